/*
 * Holds the result of a payment query for one order: the same seven fields as
 * PayFruitNotifyHandleBean, with group type and pay status as ints and every id as a string.
 * Accessors only store and return values.
 */
package com.selmenex.studentfooddiscount.model.pay;

public class QueryPayFruitBean {

    /**
     * groupType : 0
     * orderNo : 20180927081LP014
     * goodsId : c32c6bd7175949fc99ebfd82dbb7d9b7
     * groupId : c739e9b8b23e4c9e9f351b49be3c7f57
     * goodsDetailId : 1a2dc06bbc4943bf916cbeefd0e56b16
     * actId : 7065c5e8d45a4bca9d9b88e39ae730bc
     * payStatus : 1
     */

    private int groupType;
    /**
     * The sample order number contains letters, so it must stay a string and cannot be parsed as a
     * number.
     */
    private String orderNo;
    private String goodsId;
    private String groupId;
    private String goodsDetailId;
    private String actId;
    /**
     * payStatus reads 0 until it is set, so a query that never filled it looks like a status of 0.
     */
    private int payStatus;

    /**
     * groupType is also an int that defaults to 0, the same value the sample shows.
     */
    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGoodsDetailId() {
        return goodsDetailId;
    }

    public void setGoodsDetailId(String goodsDetailId) {
        this.goodsDetailId = goodsDetailId;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
