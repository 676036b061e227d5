/*
 * Callbacks for the two share targets and the cancel action.
 */
package com.selmenex.studentfooddiscount.widget.dialog;

/**
 * @Description 分享点击监听
 */

public interface OnShareClickListener {
    void onShareToWechatMoment();
    void onShareToWechatFriends();
    void onShareCancel();
}
