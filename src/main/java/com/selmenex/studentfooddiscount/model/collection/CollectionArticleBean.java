/*
 * Holds one reply page of collected articles as private fields with getters only and no setters.
 * Each item carries display codes and text fields that the list screen reads as they are.
 */
package com.selmenex.studentfooddiscount.model.collection;

import java.util.List;

/**
 * One page of the articles the user collected. An empty resultList means the end of the list.
 */
public class CollectionArticleBean {

    /**
     * Null when the reply lacks the field. ArraysUtils.isNotEmpty treats null and empty alike when
     * checking for more items.
     */
    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * One collected article. artType and artDisplayType are int codes that choose the item's kind
     * and layout.
     */
    public static class ResultListBean {
        private String id;
        private int artType;//5 活动 其他 文章
        private int artDisplayType;//2 列表样式 其他 海报样式
        private String artTitle;
        private String artDes;
        private String artLogo;
        private String detailUrl;
        /**
         * Kept as text, so it is shown exactly as the server sends it.
         */
        private String readNum;//阅读数，文本显示
        /**
         * A plain string; no date format is parsed or checked here.
         */
        private String releaseTime;

        public String getId() {
            return id;
        }

        public int getArtType() {
            return artType;
        }

        public int getArtDisplayType() {
            return artDisplayType;
        }

        public String getArtTitle() {
            return artTitle;
        }

        public String getArtDes() {
            return artDes;
        }

        public String getArtLogo() {
            return artLogo;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getReadNum() {
            return readNum;
        }

        public String getReleaseTime() {
            return releaseTime;
        }
    }
}
