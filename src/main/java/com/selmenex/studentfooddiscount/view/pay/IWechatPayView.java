/*
 * Callbacks for fetching a member product payment order: the order bean on success, or an error
 * message on failure.
 */
package com.selmenex.studentfooddiscount.view.pay;

import com.selmenex.studentfooddiscount.model.pay.WechatOrderBean;

/**
 *微信小程序支付相关回调
 */
public interface IWechatPayView {
    void onGetMemberProductWechatSuccess(WechatOrderBean wechatOrderBean);
    void onGetMemberProductWechatFailed(String errorMessage);
}
