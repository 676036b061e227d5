/*
 * Holds a list of activity rows for the equity assistant. Each row carries an id, a name, a join
 * count and two untyped fields, all reached through plain getter and setter pairs.
 */
package com.selmenex.studentfooddiscount.model.equity;

import java.util.List;

public class EquityAssistantBean {

    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * Static nested class, so rows can be created without an outer EquityAssistantBean.
     */
    public static class ResultListBean {
        /**
         * nactLogoUrl : null
         * actName : 各见各爱工艺风康复科技犯得上各个风景高光交换机感觉蓝华房价都很
         * joinNum : 344560
         * salesCount : null
         * id : 10119
         */

        private Object nactLogoUrl;
        private String actName;
        /**
         * An int, so a row whose count is never set reads 0.
         */
        private int joinNum;
        /**
         * Typed as Object, as is nactLogoUrl, so readers must check for null and cast before using
         * it.
         */
        private Object salesCount;
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getNactLogoUrl() {
            return nactLogoUrl;
        }

        public void setNactLogoUrl(Object nactLogoUrl) {
            this.nactLogoUrl = nactLogoUrl;
        }

        public String getActName() {
            return actName;
        }

        public void setActName(String actName) {
            this.actName = actName;
        }

        public int getJoinNum() {
            return joinNum;
        }

        public void setJoinNum(int joinNum) {
            this.joinNum = joinNum;
        }

        public Object getSalesCount() {
            return salesCount;
        }

        public void setSalesCount(Object salesCount) {
            this.salesCount = salesCount;
        }
    }
}
