/*
 * Creates a WeChat payment order on the server for one member goods item and hands the returned
 * order data to an IWechatPayView. The service is created once in the constructor. Each call
 * builds a sorted parameter map of member id, goods id, order type and device IP, passes it
 * through HttpUtils.generateSign and enqueues one asynchronous unifyCreateOrder request.
 */
package com.selmenex.studentfooddiscount.presenter.pay;

import com.basic.framework.Util.IpUtils;
import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.StudentFoodDiscountApplication;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.pay.IPayService;
import com.selmenex.studentfooddiscount.model.pay.WechatOrderBean;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.pay.IWechatPayView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class WechatPayPresenter {
    private IPayService iPayService;
    private IWechatPayView iWechatPayView;

    public WechatPayPresenter(IWechatPayView iWechatPayView) {
        this.iWechatPayView = iWechatPayView;
        iPayService = ApiCreator.getInstance().create(IPayService.class);
    }

    /**
     * 微信支付下单接口
     *
     * @param goodsId
     */
    public void getWechatPayMemberGoodsOrder(String goodsId) {
        // When the service or the view is missing, no request is sent. A view that exists still
        // gets a failed callback with an empty message; with a null view the call does nothing.
        if (iPayService == null || iWechatPayView == null) {
            if (iWechatPayView != null) {
                iWechatPayView.onGetMemberProductWechatFailed("");
            }
        } else {
            Map<String, String> param = new TreeMap<>();
            param.put(RequestAPIKey.MID, AccountManager.getMid());
            param.put(RequestAPIKey.GOODS_ID, goodsId);
            // The order type is fixed at "0" for this flow. goodsId is sent as given, with no
            // emptiness check.
            param.put(RequestAPIKey.ORDER_TYPE, "0");
            // The device IP is looked up through the static application instance, so that instance
            // must already be set when this runs.
            param.put(RequestAPIKey.IP, IpUtils.getIpAddress(StudentFoodDiscountApplication.studentFoodDiscountApplication));
            Call<BaseResponse<WechatOrderBean>> createOrderCall = iPayService.unifyCreateOrder(HttpUtils.generateSign(param));
            createOrderCall.enqueue(new BaseCallback<BaseResponse<WechatOrderBean>>() {
                @Override
                public void onResponse(BaseResponse<WechatOrderBean> baseResponse) {
                    if (baseResponse != null && iWechatPayView != null) {
                        // The view gets the response's result body; a null response produces no
                        // callback.
                        iWechatPayView.onGetMemberProductWechatSuccess(baseResponse.getResult());
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (iWechatPayView != null) {
                        iWechatPayView.onGetMemberProductWechatFailed(message);
                    }
                }
            });
        }
    }

}
