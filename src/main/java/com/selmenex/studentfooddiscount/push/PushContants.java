/*
 * Push message type constants; msg_type 2 selects the coupon handling.
 */
package com.selmenex.studentfooddiscount.push;

public class PushContants {
    /**
     * 推送消息类型为优惠券类型msg_type = 2
     */
    public static final int PUSH_MSG_TYPE_COUPON=2;
}
