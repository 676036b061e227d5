/*
 * Callbacks for push registration and unregistration, each reporting a result string or an error
 * message.
 */
package com.selmenex.studentfooddiscount.view.push;

/**
 * 推送注册和取消注册相关接口回调
 */
public interface IPushView {
    void onRegisterPushInfoSuccess(String data);
    void onRegisterPushInfoFailed(String errorMsg);
    void onUnRegisterPushInfoSuccess(String data);
    void onUnRegisterPushInfoFailed(String errorMsg);
}
