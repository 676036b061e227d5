/*
 * Callbacks for the in-store payment result page, in two success/failure pairs: one for querying
 * the payment result and one for handling the payment notification. Each failure carries an error
 * message.
 */
package com.selmenex.studentfooddiscount.view.pay;

import com.selmenex.studentfooddiscount.model.pay.PayFruitNotifyHandleBean;
import com.selmenex.studentfooddiscount.model.pay.QueryPayFruitBean;

/**
 * 到店支付结果页相关操作接口
 */
public interface IPayResultView {
    void onQueryPayFruitSuccess(QueryPayFruitBean queryPayFruitBean);
    void onQueryPayFruitFailed(String errorMessage);
    void onPayFruitNotifyHandleSuccess(PayFruitNotifyHandleBean payFruitNotifyHandleBean);
    void onPayFruitNotifyHandleFailed(String errorMessage);
}
