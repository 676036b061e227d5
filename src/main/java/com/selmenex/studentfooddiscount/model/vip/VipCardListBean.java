/*
 * Holds one page of card summaries, read only through getters. Each entry carries the
 * goodsDetailId that the detail request in VipCardBean is looked up by. No page count is kept, so
 * paging can only stop on the list itself.
 */
package com.selmenex.studentfooddiscount.model.vip;

import java.util.List;

/**
 * One page of the user's VIP cards (findMyVipcardListPage). An empty resultList ends the list.
 */
public class VipCardListBean {

    /**
     * A reply without the list leaves this null, which is not the same as an empty list, so check
     * for null before reading its size.
     */
    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private String goodsId;
        private String goodsDetailId;
        private String cardName;
        private String goodsLogoUrl;
        private String effectTime;//有效期
        /**
         * Unlike VipCardBean, a summary has no isUseful or cardKey; those come only with the
         * detail.
         */
        private int isFree;//0 免费券 其他 兑换券

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsDetailId() {
            return goodsDetailId;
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
    }
}
