/*
 * Loads the details of one order and passes them to a view. The constructor keeps the view and
 * gets GroupBookingService from the ApiCreator singleton. orderDetail reads the member id and
 * order id from the view, signs them with HttpUtils.generateSign and enqueues the request. The
 * callback reports the details or the failure message to the same view.
 */
package com.selmenex.studentfooddiscount.presenter.groupbooking;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.groupbooking.GroupBookingService;
import com.selmenex.studentfooddiscount.model.groupbooking.OrderDetailsBean;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.groupbooking.OrderDetailsView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class OrderDetailPresenter {

    /**
     * Source of the member and order ids and receiver of both callbacks; a null value makes
     * orderDetail do nothing.
     */
    private OrderDetailsView orderDetilsView;
    private GroupBookingService groupBookingService;

    public OrderDetailPresenter(OrderDetailsView orderDetilsView){
        this.orderDetilsView = orderDetilsView;
        this.groupBookingService = ApiCreator.getInstance().create(GroupBookingService.class);
    }

    /**
     * 获取订单详情
     */
    public void orderDetail() {
        // A missing view or service returns before any request and without any failure callback.
        if (orderDetilsView == null || groupBookingService == null) return;
        Map<String, String> param = new TreeMap<>();
        param.put(RequestAPIKey.MID, orderDetilsView.getMid());
        // "orderId" is written as a literal key, while the member key comes from RequestAPIKey.
        param.put("orderId", orderDetilsView.getOrderId());
        Call<BaseResponse<OrderDetailsBean>> call = groupBookingService.orderDetail(HttpUtils.generateSign(param));
        call.enqueue(new BaseCallback<BaseResponse<OrderDetailsBean>>() {
            @Override
            public void onResponse(BaseResponse<OrderDetailsBean> orderDetilsBeanBaseResponse) {
                // A null response means neither view method runs; otherwise getResult() is
                // forwarded even when it is null.
                if (orderDetilsBeanBaseResponse != null){
                    orderDetilsView.onGetOrderDetilsSuccess(orderDetilsBeanBaseResponse.getResult());
                }
            }

            @Override
            public void onFailure(String message) {
                orderDetilsView.onGetOrderDetilsrFailed(message);
            }
        });
    }
}
