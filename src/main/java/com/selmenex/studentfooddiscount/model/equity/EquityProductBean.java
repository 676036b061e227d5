/*
 * Holds one equity product for sale: identity and batch, name and texts, two prices, sold and
 * remaining counts, images and a usage end time. Each field is exposed through a getter and setter
 * pair, and three numeric fields start at -1 instead of Java's 0 default.
 */
package com.selmenex.studentfooddiscount.model.equity;

/**
 * 权益产品bean
 */

public class EquityProductBean {

    private int id;//商品ID
    private int goodsBetch;//权益产品批次
    private String goodsName;//商品名称
    private String goodsDes;//商品描述
    /**
     * Starts at -1, not 0, so a product whose price was never set can be told apart from one
     * priced at zero; offPrice follows the same rule.
     */
    private double salePrice = -1;//销售价-进货价
    private double offPrice = -1;//优惠价
    private int saleCount;//卖出数量
    private String goodsImgUrl;//商品图片
    private String goodsLogoUrl;//商品缩略图片
    /**
     * Kept as text; nothing here parses or checks it, so any comparison with the current time is
     * left to the caller.
     */
    private String effectEndTime;//商品使用截止时间
    private String goodsDetail;//商品详情
    /**
     * Starts at -1 as well, so an unset stock differs from a stock of 0; saleCount has no such
     * marker and reads 0 when unset.
     */
    private int remnantRepertory = -1; //剩余数量

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGoodsBetch() {
        return goodsBetch;
    }

    public void setGoodsBetch(int goodsBetch) {
        this.goodsBetch = goodsBetch;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDes() {
        return goodsDes;
    }

    public void setGoodsDes(String goodsDes) {
        this.goodsDes = goodsDes;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getOffPrice() {
        return offPrice;
    }

    public void setOffPrice(double offPrice) {
        this.offPrice = offPrice;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public String getGoodsLogoUrl() {
        return goodsLogoUrl;
    }

    public void setGoodsLogoUrl(String goodsLogoUrl) {
        this.goodsLogoUrl = goodsLogoUrl;
    }

    public String getEffectEndTime() {
        return effectEndTime;
    }

    public void setEffectEndTime(String effectEndTime) {
        this.effectEndTime = effectEndTime;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public int getRemnantRepertory() {
        return remnantRepertory;
    }

    public void setRemnantRepertory(int remnantRepertory) {
        this.remnantRepertory = remnantRepertory;
    }
}
