/*
 * Holds the unifyCreateOrder reply, read only through getters. orderNo and orderId identify the
 * new order. The other seven strings, from appid to sign, are the fields the WeChat pay request is
 * built from. With no setters, any field the reply lacks stays null.
 */
package com.selmenex.studentfooddiscount.model.pay;

/**
 * Reply of unifyCreateOrder: the new order and the parameters of the WeChat pay request.
 */
public class WechatOrderBean {

    private String orderNo;//订单号，支付结果查询用
    private String orderId;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageValue;
    private String noncestr;
    /**
     * This is kept as text, so it passes through exactly as the reply gave it.
     */
    private String timestamp;
    private String sign;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
