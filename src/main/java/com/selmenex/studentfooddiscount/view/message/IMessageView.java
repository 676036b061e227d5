/*
 * Callbacks a message presenter uses to report to its view: a success and a failure method for
 * each of three requests (unread amount, message list, marking a message read), failures carrying
 * only a message string.
 */
package com.selmenex.studentfooddiscount.view.message;

import com.selmenex.studentfooddiscount.model.message.InternalMessageBean;
import com.selmenex.studentfooddiscount.model.message.ReadInternalMessageBean;
import com.selmenex.studentfooddiscount.model.message.UnreadInternalMessageBean;

//消息模块Presenter与View之间的接口
public interface IMessageView {

    void onGetInternalMessageAmountSuccess(UnreadInternalMessageBean internalMessageAmountBean);
    void onGetInternalMessageAmountFailed(String failureMessage);

    void onGetInternalMessageListSuccess(InternalMessageBean internalMessageListBean);
    void onGetInternalMessageListFailed(String failureMessage);

    void onReadTargetInternalMessageSuccess(ReadInternalMessageBean readMessageBean);
    void onReadTargetInternalMessageFailed(String failureMessage);
}
