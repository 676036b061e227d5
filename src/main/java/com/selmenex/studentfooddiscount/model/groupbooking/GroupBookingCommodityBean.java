/*
 * Describes one group-buying product with its prices, ids and images, plus resultList of open
 * groups, each holding a phone, remaining time and count, status and end time.
 */
package com.selmenex.studentfooddiscount.model.groupbooking;

import java.util.List;

public class GroupBookingCommodityBean {
    public List<GrouBookingCommodityItemBean> resultList;
    public String actId;
    public String actName;
    public String actPrice;
    public String goodsSalePrice;
    public String goodsPrice;
    public String goodsName;
    public String joinNum;
    public String nactImgUrl;
    public String goodsId;
    public String orderType;
    public String goodsLogoUrl;
    /**
     * Starts as an empty string, not null, unlike the other fields here.
     */
    public String groupId = "";
    public int listIndex;

    public class GrouBookingCommodityItemBean {
        public String mbPhone;
        public String surplusTime;
        public String surplusNum;
        public String groupId;
        public String actId;
        public String groupStatus;
        public String endTime;
    }
}
