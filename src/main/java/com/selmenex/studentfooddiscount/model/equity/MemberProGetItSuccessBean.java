package com.selmenex.studentfooddiscount.model.equity;

/**
 * Reply of goodsForFree: the card the claim created, for MemberProductGetItDlg(couponId, productId).
 */
public class MemberProGetItSuccessBean {

    private String couponId;
    private String goodsId;
    private String goodsDetailId;

    public String getCouponId() {
        return couponId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsDetailId() {
        return goodsDetailId;
    }
}
