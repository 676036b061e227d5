/*
 * Fetches the data for the group-buying result page of one group and reports it to a view. The
 * constructor stores the view and builds GroupBookingService through ApiCreator. queryPTNactDetail
 * takes the group id as an argument, adds the member id from AccountManager, signs both with
 * HttpUtils.generateSign and enqueues the call. The callback sends the detail or the failure
 * message to the view.
 */
package com.selmenex.studentfooddiscount.presenter.groupbooking;

import android.text.TextUtils;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.groupbooking.GroupBookingService;
import com.selmenex.studentfooddiscount.model.groupbooking.QueryPTNactDetailBean;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.groupbooking.IGroupBookingResultView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

/**
 * Description:拼团结果页
 */
public class GroupBookingResultPresenter {

    /**
     * The only receiver of results; unlike the other presenters here, it does not supply any
     * request values.
     */
    private IGroupBookingResultView iGroupBookingResultView;
    private GroupBookingService groupBookingService;

    public GroupBookingResultPresenter(IGroupBookingResultView iGroupBookingResultView){
        this.iGroupBookingResultView = iGroupBookingResultView;
        groupBookingService = ApiCreator.getInstance().create(GroupBookingService.class);
    }

    /**
     * 获取拼团结果页 数据
     */
    public void queryPTNactDetail(String groupId) {
        // Without a view there is nobody to tell, so it returns with no request.
        if (iGroupBookingResultView == null)return;
        // TextUtils.isEmpty is true for both null and "", so a missing group id or service reports
        // failure with an empty message instead of sending a request.
        if (TextUtils.isEmpty(groupId)||groupBookingService == null){
            iGroupBookingResultView.onQueryPTNactDetailFailed("");
            return;
        }
        Map<String, String> param = new TreeMap<>();
        param.put(RequestAPIKey.GROUP_ID, groupId);
        // The member id comes from AccountManager, not from the view, so it reflects whichever
        // account is current when the call is built.
        param.put(RequestAPIKey.MID, AccountManager.getMid());
        Call<BaseResponse<QueryPTNactDetailBean>> call = groupBookingService.queryPTNactDetail(HttpUtils.generateSign(param));
        call.enqueue(new BaseCallback<BaseResponse<QueryPTNactDetailBean>>() {

            @Override
            public void onResponse(BaseResponse<QueryPTNactDetailBean> response) {
                // The view is checked again here, and a null response produces no callback at all.
                if (response != null && iGroupBookingResultView != null){
                    iGroupBookingResultView.onQueryPTNactDetailSuccess(response.getResult());
                }
            }

            @Override
            public void onFailure(String message) {
                iGroupBookingResultView.onQueryPTNactDetailFailed(message);
            }
        });
    }

}
