/*
 * Models one page of a paged discovery list: totals, a current index kept as text, and the item
 * rows. Each row holds display fields and a display type that getArtDisplayType turns into "1" or
 * "2".
 */
package com.selmenex.studentfooddiscount.model.discovery;

import java.util.List;

/**
 *发现list实体对象
 */

public class DiscoveryManageBean {
    public int totalCount;
    public String currentIndex;
    public int totalPage;
    public List<DiscoveryManageItemBean> resultList;
    /**
     * Non-static inner class, so creating an item needs an enclosing DiscoveryManageBean instance.
     */
    public class DiscoveryManageItemBean{
        /**
         * id :10015
         * artLogo : cort:result:e4c13ee1-ba7b-41a2-bc84-35f85d403bf6-0.5123734045392
         * artTitle : 阿斯蒂芬
         * artDes :
         * artType : 1
         * artDisplayType : 1
         * readNum : 1
         * detailUrl :
         */

        public String id;
        public String artLogo;
        public String artTitle;
        public String artDes;
        public int artType;
        public int artDisplayType;
        public String readNum;
        public String detailUrl;
        public String releaseTime;
        // 展示类型只区分"1"和"2"，其他值按"1"处理
        public String getArtDisplayType(){
            return 1 == this.artDisplayType ? "1" : 2 == this.artDisplayType ? "2" : "1";
        }
    }
}
