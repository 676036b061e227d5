/*
 * Holds one merchant's details as private fields with plain accessors: id, name, address, phone,
 * industry, coordinates, discount, notes, picture and flags. Coordinates and discount are strings.
 * The highlight, collection and activity-amount values are numbers.
 */
package com.selmenex.studentfooddiscount.model.store;

/**
 * Describe:model
 */

public class StoreBean {
    /**
     * Per its comment, merId holds the merchant code.
     */
    private String merId;//": "",//商家Id(merCode)
    /**
     * Here discount is a String, while StoreListBean.ListBean holds its discount as an int.
     */
    private String discount;//": "",//折扣
    private String merAddress;//": "",//商家地址
    /**
     * Codes are compared as strings, so "00", "01" and "02" only match exactly; "0" or "1" would
     * not match.
     */
    private String merType;//00:老商户 01:外卖商家 02:新商家

    /**
     * Latitude is text such as "23.075689" and must be parsed before numeric use; its longitude
     * partner, merLng, is declared further down.
     */
    private String merLat;//": "23.075689",//商家纬度
    private String merIndusName;//": "",//行业
    private String msgText;//": "",//备注
    private String reason;//": "",//理由
    private String merLng;//": "113.465854",//商家经度,
    private String merName;//": "",//商家名称
    private String contactPhone;//": "",//商家电话

    private String picUrl;
    /**
     * Defaults to 0, so a store is not highlighted unless set to 1; the accessor names keep the
     * spelling highligh.
     */
    private int highligh = 0;//高亮 1显示
    private double actAmount;//标签
    /**
     * Its comment lists codes "00" and "01", but as an int those arrive only as 0 and 1.
     */
    private int collectionFlag;//是否收藏,00:未收藏,01:已收藏

    public int getHighligh() {
        return highligh;
    }

    public void setHighligh(int highligh) {
        this.highligh = highligh;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMerLat() {
        return merLat;
    }

    public void setMerLat(String merLat) {
        this.merLat = merLat;
    }

    public String getMerIndusName() {
        return merIndusName;
    }

    public void setMerIndusName(String merIndusName) {
        this.merIndusName = merIndusName;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public String getMerAddress() {
        return merAddress;
    }

    public void setMerAddress(String merAddress) {
        this.merAddress = merAddress;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getMerLng() {
        return merLng;
    }

    public void setMerLng(String merLng) {
        this.merLng = merLng;
    }

    public double getActAmount() {
        return actAmount;
    }

    public void setActAmount(double actAmount) {
        this.actAmount = actAmount;
    }

    public String getMerType() {
        return merType;
    }

    public void setMerType(String merType) {
        this.merType = merType;
    }

    public int getCollectionFlag() {
        return collectionFlag;
    }

    public void setCollectionFlag(int collectionFlag) {
        this.collectionFlag = collectionFlag;
    }
}
