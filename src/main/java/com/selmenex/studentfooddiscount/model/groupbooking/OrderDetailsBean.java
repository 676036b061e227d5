/*
 * Holds one order from the orderDetail reply, read only through getters. There are no setters or
 * constructor logic, so each field keeps the value it was given when the reply became this object:
 * a missing string stays null and a missing number stays 0.
 */
package com.selmenex.studentfooddiscount.model.groupbooking;

/**
 * Reply of orderDetail: one order of the user, looked up by orderId.
 */
public class OrderDetailsBean {

    private String orderId;
    private String orderNo;
    /**
     * This is held as text, so compare it with string codes such as "1", not with int values.
     */
    private String orderType;//0 会员商品 1 开团 2 参团
    /**
     * A reply without this field leaves the int default 0, which reads the same as unpaid.
     */
    private int payStatus;//0 未支付 1 已支付
    private String createTime;
    private String actId;
    private String actName;
    private String groupId;
    private String goodsId;
    private String goodsName;
    private String nactLogoUrl;
    private double amount;//订单金额

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getActId() {
        return actId;
    }

    public String getActName() {
        return actName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getNactLogoUrl() {
        return nactLogoUrl;
    }

    public double getAmount() {
        return amount;
    }
}
