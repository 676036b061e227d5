/*
 * Holds a store list response: the query's longitude, latitude and merchant type, a total count,
 * and a list of entries. Each entry, a static nested type, carries a merchant's name, address,
 * distance, discount, display flags and ids. Most entry fields have defaults, so an entry that is
 * never filled still reads empty strings and preset flags rather than nulls.
 */
package com.selmenex.studentfooddiscount.model.store;

import java.util.List;

public class StoreListBean {
    /**
     * lng and lat start as "" rather than null, so getLng and getLat return an empty string until
     * set.
     */
    private String lng = "";// 116.410605",
    /**
     * type has no default and is null until set; its comment lists codes "00" and "01" as strings.
     */
    private String type;//  " 01", 商户类型：  00:老商户  01:新商家
    private String lat = ""; //"31.010789", 纬度
    /**
     * totalCount is kept apart from list, so nothing in this class makes it equal list.size().
     */
    private int totalCount;
    /**
     * The list is null until setList is called, and getList returns the same reference that was
     * stored.
     */
    private List<ListBean> list;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Because it is static, an entry can be created without an enclosing StoreListBean, unlike the
     * inner item types of the help-power beans.
     */
    public static class ListBean {
        /**
         * distance is 0.0 until set; no unit is stated.
         */
        private double distance;
        private String merName = "";//商户名称
        private String merAddress = ""; //商户地址
        private String merIndusOne = ""; //行业标签
        /**
         * discount is an int that defaults to 0.
         */
        private int discount = 0;//折扣额度
        private String picUrl = ""; //微信广告图
        private String msgText = "";//祝福语
        /**
         * highLight is 0 (not highlighted) unless it is set to 1.
         */
        private int highLight = 0; //0:不高亮  1 高亮
        /**
         * Defaults to 1, meaning new merchant by its comment; here it is an int 0 or 1, while the
         * outer type field uses the strings "00" and "01".
         */
        private int merType = 1; //商户是否为新入商户：0老商户，1新商家
        /**
         * actTips defaults to 1, so the schedule is shown unless it is set to 0.
         */
        private int actTips = 1;//档期 0不显示档期，1显示档期

        /**
         * These last four fields have no defaults, so the strings are null and merTop is 0 until
         * set.
         */
        private String merId;
        private String merMid;
        private int merTop;//置顶标志
        private String merCountyName;//所在县名称

        public String getMerMid() {
            return merMid;
        }

        public void setMerMid(String merMid) {
            this.merMid = merMid;
        }

        public String getMerName() {
            return merName;
        }

        public void setMerName(String merName) {
            this.merName = merName;
        }

        public String getMerCountyName() {
            return merCountyName;
        }

        public void setMerCountyName(String merCountyName) {
            this.merCountyName = merCountyName;
        }

        public String getMerAddress() {
            return merAddress;
        }

        public void setMerAddress(String merAddress) {
            this.merAddress = merAddress;
        }

        public String getMerIndusOne() {
            return merIndusOne;
        }

        public void setMerIndusOne(String merIndusOne) {
            this.merIndusOne = merIndusOne;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getMerId() {
            return merId;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }


        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getMsgText() {
            return msgText;
        }

        public void setMsgText(String msgText) {
            this.msgText = msgText;
        }


        public int getHighLight() {
            return highLight;
        }

        public void setHighLight(int highLight) {
            this.highLight = highLight;
        }

        public int getMerTop() {
            return merTop;
        }

        public void setMerTop(int merTop) {
            this.merTop = merTop;
        }

        public int getMerType() {
            return merType;
        }

        public void setMerType(int merType) {
            this.merType = merType;
        }

        public int getActTips() {
            return actTips;
        }

        public void setActTips(int actTips) {
            this.actTips = actTips;
        }

    }
}
