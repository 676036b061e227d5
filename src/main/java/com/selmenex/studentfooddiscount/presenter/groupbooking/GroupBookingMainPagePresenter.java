/*
 * Loads one page of the group-buying activity list for a view. The constructor keeps the view and
 * creates GroupBookingService via the ApiCreator singleton. findPtActList asks the view for the
 * current page index, signs that single parameter with HttpUtils.generateSign and enqueues the
 * call. The asynchronous callback passes the page result or the failure message back to the same
 * view.
 */
package com.selmenex.studentfooddiscount.presenter.groupbooking;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.groupbooking.GroupBookingService;
import com.selmenex.studentfooddiscount.model.groupbooking.GroupBookingMainPageBean;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.groupbooking.GroupBookingMainPageView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class GroupBookingMainPagePresenter {

    /**
     * Supplies the page index and receives the outcome; paging state lives in the view, not in
     * this presenter.
     */
    private GroupBookingMainPageView groupBookingMainPageView;
    private GroupBookingService groupBookingService;

    public GroupBookingMainPagePresenter(GroupBookingMainPageView groupBookingMainPageView){
        this.groupBookingMainPageView = groupBookingMainPageView;
        this.groupBookingService = ApiCreator.getInstance().create(GroupBookingService.class);
    }

    /**
     * 获取开团列表
     */
    public void findPtActList() {
        // Returns silently when the view or service is null, so no failure callback is made in
        // that case.
        if (groupBookingMainPageView == null || groupBookingService == null) return;
        Map<String, String> param = new TreeMap<>();
        // The index is sent exactly as the view returns it; this presenter neither checks nor
        // advances it, so the next page is requested only after the view changes its index.
        param.put(RequestAPIKey.PAGE_INDEX, groupBookingMainPageView.getCurrentIndex());
        Call<BaseResponse<GroupBookingMainPageBean>> call = groupBookingService.findPtActList(HttpUtils.generateSign(param));
        call.enqueue(new BaseCallback<BaseResponse<GroupBookingMainPageBean>>() {
            @Override
            public void onResponse(BaseResponse<GroupBookingMainPageBean> groupBookingMainPageBeanBaseResponse) {
                // A null response gets no callback of either kind; a non-null one forwards
                // getResult() even if that is null.
                if (groupBookingMainPageBeanBaseResponse != null){
                    groupBookingMainPageView.onGetGroupBookingMainPageSuccess(groupBookingMainPageBeanBaseResponse.getResult());
                }
            }

            @Override
            public void onFailure(String message) {
                groupBookingMainPageView.onGetGroupBookingMainPageFailed(message);
            }
        });
    }
}
