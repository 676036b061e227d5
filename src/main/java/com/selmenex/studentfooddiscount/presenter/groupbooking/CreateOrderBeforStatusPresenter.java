/*
 * Fetches the group-buying activity status that must be checked before an order is created, and
 * hands the outcome back to a view. The constructor keeps the view and gets a GroupBookingService
 * from the ApiCreator singleton. createOrderBeforStatus reads member, activity, group and
 * order-type values from that view, passes them through HttpUtils.generateSign and enqueues the
 * call. The asynchronous callback reports either the result or the failure message to the same
 * view.
 */
package com.selmenex.studentfooddiscount.presenter.groupbooking;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.groupbooking.GroupBookingService;
import com.selmenex.studentfooddiscount.model.groupbooking.PtActStatusBean;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.groupbooking.CreateOrderBeforStatusView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class CreateOrderBeforStatusPresenter {

    /**
     * The view both supplies the request values and receives the results; when it is null,
     * createOrderBeforStatus returns before building any request.
     */
    private CreateOrderBeforStatusView createOrderBeforStatusView;
    private GroupBookingService groupBookingService;

    public CreateOrderBeforStatusPresenter(CreateOrderBeforStatusView createOrderBeforStatusView){
        this.createOrderBeforStatusView = createOrderBeforStatusView;
        this.groupBookingService = ApiCreator.getInstance().create(GroupBookingService.class);
    }

    /**
     * 获取活动状态
     */
    public void createOrderBeforStatus() {
        if (createOrderBeforStatusView == null) return;
        // A TreeMap iterates keys in sorted order, so generateSign sees the same key order
        // whatever order the puts happen in.
        Map<String, String> param = new TreeMap<>();
        param.put(RequestAPIKey.MID, createOrderBeforStatusView.getMid());
        param.put("actId", createOrderBeforStatusView.getActId());
        param.put(RequestAPIKey.GROUP_ID, createOrderBeforStatusView.getGroupId());
        param.put(RequestAPIKey.ORDER_TYPE, createOrderBeforStatusView.getOrderType());
        Call<BaseResponse<PtActStatusBean>> call = groupBookingService.createOrderBeforStatus(HttpUtils.generateSign(param));
        call.enqueue(new BaseCallback<BaseResponse<PtActStatusBean>>() {
            @Override
            public void onResponse(BaseResponse<PtActStatusBean> ptActStatusBeanBaseResponse) {
                // A null response triggers neither view callback, so the view gets no notice for
                // that request; a non-null response passes getResult() on even if that result is
                // null.
                if (ptActStatusBeanBaseResponse != null){
                    createOrderBeforStatusView.onGetCreateOrderBeforStatusSuccess(ptActStatusBeanBaseResponse.getResult());
                }
            }

            @Override
            public void onFailure(String message) {
                createOrderBeforStatusView.onGetCreateOrderBeforStatusFailed(message);
            }
        });
    }
}
