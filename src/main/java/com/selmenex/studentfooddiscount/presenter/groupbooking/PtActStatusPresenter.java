/*
 * Fetches the status of a group-buying activity for the current member and hands it to a view. The
 * constructor stores the view and creates GroupBookingService through ApiCreator. getPtActStatus
 * reads the member id and activity id from the view, signs them with HttpUtils.generateSign and
 * enqueues the call. The callback reports the status or the failure message to the same view.
 */
package com.selmenex.studentfooddiscount.presenter.groupbooking;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.groupbooking.GroupBookingService;
import com.selmenex.studentfooddiscount.model.groupbooking.PtActStatusBean;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.groupbooking.PtActStatusView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class PtActStatusPresenter {

    /**
     * Provides both request values and receives the asynchronous result, so it must remain valid
     * until the call completes.
     */
    private PtActStatusView ptActStatusView;
    private GroupBookingService groupBookingService;

    public PtActStatusPresenter(PtActStatusView ptActStatusView){
        this.ptActStatusView = ptActStatusView;
        this.groupBookingService = ApiCreator.getInstance().create(GroupBookingService.class);
    }

    /**
     * 获取活动状态
     */
    public void getPtActStatus() {
        // With no view or service the method returns and the view is not told of any failure.
        if (ptActStatusView == null || groupBookingService == null) return;
        Map<String, String> param = new TreeMap<>();
        param.put(RequestAPIKey.MID, ptActStatusView.getMid());
        // The activity id goes under the literal key "actId", the same key the pre-order status
        // request uses.
        param.put("actId", ptActStatusView.getActId());
        Call<BaseResponse<PtActStatusBean>> call = groupBookingService.getPtActStatus(HttpUtils.generateSign(param));
        call.enqueue(new BaseCallback<BaseResponse<PtActStatusBean>>() {
            @Override
            public void onResponse(BaseResponse<PtActStatusBean> ptActStatusBeanBaseResponse) {
                // When the response is null no callback fires; otherwise its result is passed to
                // the view unchecked.
                if (ptActStatusBeanBaseResponse != null){
                    ptActStatusView.onGetPtActStatusSuccess(ptActStatusBeanBaseResponse.getResult());
                }
            }

            @Override
            public void onFailure(String message) {
                ptActStatusView.onGetPtActStatusFailed(message);
            }
        });
    }
}
