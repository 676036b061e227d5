/*
 * Holds the detail of one group-buying activity: its prices, images and share texts, the linked
 * goods and group ids, join and group counts, timing, and flags for joining and the newcomer
 * display. All state is private fields reached through getter and setter pairs.
 */
package com.selmenex.studentfooddiscount.model.groupbooking;

public class QueryPTNactDetailBean {
    private String actId;
    private String actName;
    private String nactImgUrl;
    /**
     * shareTitle, shareUrl and shareDesc are separate strings with no check that they are set
     * together.
     */
    private String shareTitle;
    /**
     * goodsPrice, goodsSalePrice and actPrice are doubles that read 0.0 when never set, so a zero
     * price cannot be told from a missing one.
     */
    private double goodsPrice;
    private double goodsSalePrice;
    private String shareUrl;
    private String nactLogoUrl;
    private int joinNum;
    private double actPrice;
    private String shareDesc;
    private String goodsId;
    /**
     * An int flag read through getIsJoinGroup; like the other int fields it is 0 until set.
     */
    private int isJoinGroup;

    /**
     * Plain int with no range check, so negative values pass through unchanged.
     */
    private int countTime;

    //是否显示可享受新人0是不显示，1是显示
    private int isZwGroup;

    /**
     * Returns 0 when the field was never set, which by the field's rule hides the newcomer notice.
     */
    public int getIsZwGroup() {
        return isZwGroup;
    }

    public void setIsZwGroup(int isZwGroup) {
        this.isZwGroup = isZwGroup;
    }

    //开团最多个数0没有限制
    private int countNum;
    private int groupStatus;
    private int zwNum;

    /**
     * Because the field defaults to 0, a bean whose count was never set reports no limit by the
     * rule above.
     */
    public int getCountNum() {
        return countNum;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Declared between methods, yet an ordinary instance field like the rest; Java does not care
     * where it sits.
     */
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getZwNum() {
        return zwNum;
    }

    public void setZwNum(int zwNum) {
        this.zwNum = zwNum;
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

    public int getCountTime() {
        return countTime;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }


    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getNactImgUrl() {
        return nactImgUrl;
    }

    public void setNactImgUrl(String nactImgUrl) {
        this.nactImgUrl = nactImgUrl;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }


    public String getNactLogoUrl() {
        return nactLogoUrl;
    }

    public void setNactLogoUrl(String nactLogoUrl) {
        this.nactLogoUrl = nactLogoUrl;
    }


    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public int getIsJoinGroup() {
        return isJoinGroup;
    }

    public void setIsJoinGroup(int isJoinGroup) {
        this.isJoinGroup = isJoinGroup;
    }

    public double getActPrice() {
        return actPrice;
    }

    public void setActPrice(double actPrice) {
        this.actPrice = actPrice;
    }

    public double getGoodsSalePrice() {
        return goodsSalePrice;
    }

    public void setGoodsSalePrice(double goodsSalePrice) {
        this.goodsSalePrice = goodsSalePrice;
    }
}
