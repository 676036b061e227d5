/*
 * Reports a finished payment to the server and queries the server's record of an order, relaying
 * each answer to an IPayResultView. Both methods take the same path: check the view, check the
 * order number and service, put the member id and order number into a sorted map, pass it through
 * HttpUtils.generateSign and enqueue the call. The notify call also adds a result code. Invalid
 * input is reported through the same failed hook as a request failure.
 */
package com.selmenex.studentfooddiscount.presenter.pay;

import android.text.TextUtils;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.pay.IPayService;
import com.selmenex.studentfooddiscount.model.pay.PayFruitNotifyHandleBean;
import com.selmenex.studentfooddiscount.model.pay.QueryPayFruitBean;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.pay.IPayResultView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class PayResultPresenter {
    /**
     * Public result codes kept with the presenter. The methods here pass resultStr through
     * unchanged and never compare it with these values.
     */
    public final static String RESULT_SUCCESS = "SUCCESS"; // 成功
    public final static String RESULT_FAIL = "FAIL"; // 失败
    public final static String RESULT_CANCEL = "CANCEL"; // 取消
    private IPayResultView iPayResultView;
    private IPayService iPayService;


    public PayResultPresenter(IPayResultView iPayResultView) {
        this.iPayResultView = iPayResultView;
        iPayService = ApiCreator.getInstance().create(IPayService.class);
    }

    /**
     * Sends resultStr for the given order unchanged. With a null view the call is dropped silently
     * and nothing is sent.
     */
    public void payFruitNotifyHandle(String orderNum, String resultStr) {
        if (iPayResultView != null) {
            if (!TextUtils.isEmpty(orderNum) && iPayService != null) {
                // TreeMap keeps its keys in sorted string order, so generateSign sees the
                // parameters in the same order on every call.
                Map<String, String> param = new TreeMap<>();
                param.put(RequestAPIKey.MID, AccountManager.getMid());
                param.put(RequestAPIKey.ORDER_NUMBER, orderNum);
                param.put(RequestAPIKey.RESULT_CODE, resultStr);
                Call<BaseResponse<PayFruitNotifyHandleBean>> call = iPayService.payFruitNotifyHandle(HttpUtils.generateSign(param));
                call.enqueue(new BaseCallback<BaseResponse<PayFruitNotifyHandleBean>>() {
                    @Override
                    public void onResponse(BaseResponse<PayFruitNotifyHandleBean> baseResponse) {
                        // Only a non-null response is forwarded, and the view receives its result
                        // body.
                        if (baseResponse != null && iPayResultView != null) {
                            iPayResultView.onPayFruitNotifyHandleSuccess(baseResponse.getResult());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (iPayResultView != null) {
                            iPayResultView.onPayFruitNotifyHandleFailed(message);
                        }
                    }
                });
            } else {
                // An empty order number or a missing service becomes a failure with an empty
                // message. For example, orderNum "" leads to onPayFruitNotifyHandleFailed(""), so
                // the view handles bad input the same way as a failed request.
                iPayResultView.onPayFruitNotifyHandleFailed("");
            }
        }
    }

    /**
     * Asks the server for its record of the order. It uses the same guards and failure reporting
     * as payFruitNotifyHandle but sends no result code.
     */
    public void queryPayFruit(String orderNum) {
        if (iPayResultView != null) {
            if (!TextUtils.isEmpty(orderNum) && iPayService != null) {
                Map<String, String> param = new TreeMap<>();
                param.put(RequestAPIKey.MID, AccountManager.getMid());
                param.put(RequestAPIKey.ORDER_NUMBER, orderNum);
                Call<BaseResponse<QueryPayFruitBean>> call = iPayService.queryPayFruit(HttpUtils.generateSign(param));
                call.enqueue(new BaseCallback<BaseResponse<QueryPayFruitBean>>() {
                    @Override
                    public void onResponse(BaseResponse<QueryPayFruitBean> baseResponse) {
                        if (baseResponse != null && iPayResultView != null) {
                            iPayResultView.onQueryPayFruitSuccess(baseResponse.getResult());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (iPayResultView != null) {
                            iPayResultView.onQueryPayFruitFailed(message);
                        }
                    }
                });
            } else {
                // Bad input is reported with an empty message, just as in the notify path.
                iPayResultView.onQueryPayFruitFailed("");
            }
        }
    }

}
