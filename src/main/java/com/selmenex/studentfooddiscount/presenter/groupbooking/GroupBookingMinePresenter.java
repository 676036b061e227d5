/*
 * Loads one page of the groups the current member has opened and returns it to a view. The
 * constructor stores the view and gets GroupBookingService from ApiCreator. queryMyNactGroupList
 * reads the page index and member id from the view, signs them with HttpUtils.generateSign and
 * enqueues the call. The callback delivers the result or the failure message to the same view.
 */
package com.selmenex.studentfooddiscount.presenter.groupbooking;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.groupbooking.GroupBookingService;
import com.selmenex.studentfooddiscount.model.groupbooking.GroupBookingMineBean;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.groupbooking.GroupBookingMineView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class GroupBookingMinePresenter {

    /**
     * The view supplies both the page index and the member id and is called back asynchronously,
     * so it must remain usable until the request finishes.
     */
    private GroupBookingMineView groupBookingMineView;
    private GroupBookingService groupBookingService;

    public GroupBookingMinePresenter(GroupBookingMineView groupBookingMineView){
        this.groupBookingMineView = groupBookingMineView;
        this.groupBookingService = ApiCreator.getInstance().create(GroupBookingService.class);
    }

    /**
     * 查询我的开团
     */
    public void queryMyNactGroupList() {
        // A missing view or service ends the method with no callback at all.
        if (groupBookingMineView == null || groupBookingService == null) return;
        // TreeMap orders the two keys by their string values, so the order of the two puts below
        // does not affect what generateSign receives.
        Map<String, String> param = new TreeMap<>();
        param.put(RequestAPIKey.PAGE_INDEX, groupBookingMineView.getCurrentIndex());
        param.put(RequestAPIKey.MID, groupBookingMineView.getMid());
        Call<BaseResponse<GroupBookingMineBean>> call = groupBookingService.queryMyNactGroupList(HttpUtils.generateSign(param));
        call.enqueue(new BaseCallback<BaseResponse<GroupBookingMineBean>>() {
            @Override
            public void onResponse(BaseResponse<GroupBookingMineBean> groupBookingMineBeanBaseResponse) {
                // A null response leaves both view methods uncalled; otherwise the result is
                // passed through without checking.
                if (groupBookingMineBeanBaseResponse != null){
                    groupBookingMineView.onGetGroupBookingMineSuccess(groupBookingMineBeanBaseResponse.getResult());
                }
            }

            @Override
            public void onFailure(String message) {
                groupBookingMineView.onGetGroupBookingMineFailed(message);
            }
        });
    }
}
