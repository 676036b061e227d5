/*
 * Models one page of the user's own group-buying records. The page holds totals and an int current
 * index. resultList uses one flat row class for rows of different shapes: in the sample some rows
 * carry only group fields and others only activity fields, and any field a row lacks stays null or
 * 0. Rows are read and written only through getters and setters.
 */
package com.selmenex.studentfooddiscount.model.groupbooking;

import java.util.List;

public class GroupBookingMineBean {

    /**
     * totalPage : 1
     * totalCount : 6
     * currentIndex : 0
     * resultList : [{"delFlag":"1","type":1,"surplusTime":"0天19时58分18秒","groupId":"322200371447"},{"id":"1","actName":"测试","nactLogoUrl":"cort:result:936efe17-1357-4ebd-bc1c-314fcfc33fdf-0.6726573418563","actPrice":"1.00","actRemnantRepertory":"1"},{"endTime":"2017-03-01 00:00:00","type":2,"actId":"1","groupId":"123"},{"id":"1","groupStatus":"1","type":1},{"endTime":"2017-02-10 00:00:00","type":2,"actId":"1","groupId":"666"},{"id":"1","groupStatus":"0","type":1}]
     */

    private int totalPage;
    private int totalCount;
    /**
     * An int here, while the other list page beans keep the current index as a String.
     */
    private int currentIndex;
    private List<ResultListBean> resultList;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * Static nested row type; type, groupStatus, actPrice and actRemnantRepertory are primitives,
     * so a row lacking them reads 0 or 0.0, which callers cannot tell from a zero that was
     * actually sent.
     */
    public static class ResultListBean {
        /**
         * delFlag : 1
         * type : 1
         * surplusTime : 0天19时58分18秒
         * groupId : 322200371447
         * mbPhone :
         * id : 1
         * actName : 测试
         * actPrice : 1.00
         * actRemnantRepertory : 1
         * endTime : 2017-03-01 00:00:00
         * actId : 1
         * groupStatus : 1
         * surplusNum : 1/4
         * surplusNumConfig : 0/2
         * gotoUrlType：1 下订单链接，2签到
         * gotoGroupId ：传值 gotoUrlType是2时，之道不用秀自己的groupId了，jsbridge传id就可以了，
         * btnFlag : 按钮标示：0不展示，1取消组团，2我要组团，3分享。
         */
        private String actStatus;

        private int type;// 1:type =1 是组织拼团，type=2 是参加拼团

        private String groupId;
        private String mbPhone;
        /**
         * Preformatted remaining-time text with day, hour, minute and second parts, kept as a
         * string and never parsed here.
         */
        private String surplusTime;
        private String actId;
        /**
         * An int, while the same name is a String in GroupBookingCommodityBean's group rows.
         */
        private int groupStatus;
        /**
         * A String flag, not an int like type, so compare it with string equality, for example
         * "1".equals(getDelFlag()).
         */
        private String delFlag;
        private String actName;
        private String nactLogoUrl;
        /**
         * Held as a double, so a price shown in the sample with two decimals must be formatted
         * again for display.
         */
        private double actPrice;
        /**
         * No -1 marker like EquityProductBean's stock, so an unset value reads 0.
         */
        private int actRemnantRepertory;
        /**
         * Kept as the server's date-time text; nothing here parses it or compares it with
         * surplusTime.
         */
        private String endTime;
        /**
         * A two-part count as text, such as "1/4" in the sample; splitting on "/" yields the parts
         * "1" and "4", and nothing here checks the format.
         */
        private String surplusNum;
        /**
         * Same slash form as surplusNum, for example "0/2".
         */
        private String surplusNumConfig;
        private String gotoUrlType;
        /**
         * Per the row Javadoc, only meaningful when gotoUrlType is "2"; both are Strings, so
         * compare with equals.
         */
        private String gotoGroupId;
        /**
         * Holds "0" to "3" as text per the row Javadoc; any other value has no listed meaning.
         */
        private String btnFlag;
        /**
         * Absent from the sample rows above, where it would stay null.
         */
        private String orderId;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getMbPhone() {
            return mbPhone;
        }

        public void setMbPhone(String mbPhone) {
            this.mbPhone = mbPhone;
        }

        public String getSurplusNum() {
            return surplusNum;
        }

        public void setSurplusNum(String surplusNum) {
            this.surplusNum = surplusNum;
        }

        public String getSurplusTime() {
            return surplusTime;
        }

        public void setSurplusTime(String surplusTime) {
            this.surplusTime = surplusTime;
        }

        public String getActId() {
            return actId;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public int getGroupStatus() {
            return groupStatus;
        }

        public void setGroupStatus(int groupStatus) {
            this.groupStatus = groupStatus;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getActName() {
            return actName;
        }

        public void setActName(String actName) {
            this.actName = actName;
        }

        public String getNactLogoUrl() {
            return nactLogoUrl;
        }

        public void setNactLogoUrl(String nactLogoUrl) {
            this.nactLogoUrl = nactLogoUrl;
        }

        public double getActPrice() {
            return actPrice;
        }

        public void setActPrice(double actPrice) {
            this.actPrice = actPrice;
        }

        public int getActRemnantRepertory() {
            return actRemnantRepertory;
        }

        public void setActRemnantRepertory(int actRemnantRepertory) {
            this.actRemnantRepertory = actRemnantRepertory;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getBtnFlag() {
            return btnFlag;
        }

        public void setBtnFlag(String btnFlag) {
            this.btnFlag = btnFlag;
        }

        public String getActStatus() {
            return actStatus;
        }

        public void setActStatus(String actStatus) {
            this.actStatus = actStatus;
        }

        public String getSurplusNumConfig() {
            return surplusNumConfig;
        }

        public void setSurplusNumConfig(String surplusNumConfig) {
            this.surplusNumConfig = surplusNumConfig;
        }

        public String getGotoUrlType() {
            return gotoUrlType;
        }

        public void setGotoUrlType(String gotoUrlType) {
            this.gotoUrlType = gotoUrlType;
        }

        public String getGotoGroupId() {
            return gotoGroupId;
        }

        public void setGotoGroupId(String gotoGroupId) {
            this.gotoGroupId = gotoGroupId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
