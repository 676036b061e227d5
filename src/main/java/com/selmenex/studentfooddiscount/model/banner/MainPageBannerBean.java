package com.selmenex.studentfooddiscount.model.banner;

import java.util.List;

/**
 * Reply of findAdvertList: the main-page banner, the equity-tab banner and the equity category
 * grid, told apart by the advertPosition sent.
 */
public class MainPageBannerBean {

    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private String imgUrl;//图片地址
        private String linkedUrl;//点击跳转地址
        private String advertContent;//分类名称
        private int appMenuType;//1 拼团 2 助力 3 会员免费商品

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkedUrl() {
            return linkedUrl;
        }

        public String getAdvertContent() {
            return advertContent;
        }

        public int getAppMenuType() {
            return appMenuType;
        }
    }
}
