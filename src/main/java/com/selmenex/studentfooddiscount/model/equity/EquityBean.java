package com.selmenex.studentfooddiscount.model.equity;

import java.util.List;

/**
 * One page of equity goods (findIndexGoodsList): paid goods on the equity tab, free goods on the
 * member free-product list.
 */
public class EquityBean {

    /**
     * Text, parsed by the callers with Integer.valueOf.
     */
    private String totalPage;
    private List<ResultListBean> resultList;

    public String getTotalPage() {
        return totalPage;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private String id;
        private String goodsName;
        private String goodsLogoUrl;
        private double salePrice;//会员价
        private double offPrice;//原价
        private int saleCount;//已售数量
        private String effectEndTime;//有效期截止时间
        private int receiveFlag;//2 已领取

        public String getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsLogoUrl() {
            return goodsLogoUrl;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public double getOffPrice() {
            return offPrice;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public String getEffectEndTime() {
            return effectEndTime;
        }

        public int getReceiveFlag() {
            return receiveFlag;
        }

        public void setReceiveFlag(int receiveFlag) {
            this.receiveFlag = receiveFlag;
        }
    }
}
