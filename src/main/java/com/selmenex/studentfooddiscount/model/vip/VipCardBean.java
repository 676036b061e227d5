package com.selmenex.studentfooddiscount.model.vip;

/**
 * Detail of one owned VIP card (goodskeysDetail), looked up by its goodsDetailId.
 */
public class VipCardBean {

    private String goodsDetailId;
    private String goodsId;
    private String cardName;
    private String goodsLogoUrl;
    private String effectTime;//有效期
    private int isFree;//0 免费券 其他 兑换券
    private int isUseful;//0 可用 1 不可用
    private String cardKey;//卡密
    private String goodsDetail;//使用说明

    public String getGoodsDetailId() {
        return goodsDetailId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getGoodsLogoUrl() {
        return goodsLogoUrl;
    }

    public String getEffectTime() {
        return effectTime;
    }

    public int getIsFree() {
        return isFree;
    }

    public int getIsUseful() {
        return isUseful;
    }

    public String getCardKey() {
        return cardKey;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }
}
