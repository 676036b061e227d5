/*
 * Models one page of the group-buying list: page and item totals, the current index as text, and
 * rows with id, logo, activity name, join count and sales count, all strings.
 */
package com.selmenex.studentfooddiscount.model.groupbooking;

import java.util.List;

/**
 * 拼团列表实体
 */
public class GroupBookingMainPageBean {
    public int totalPage;
    public int totalCount;
    public String currentIndex;
    public List<GroupBookingMainPageItemBean> resultList;
    public class GroupBookingMainPageItemBean{
        /**
         * id :10030
         * nactLogoUrl : cort:result:9f9e1630-8d72-4a4a-967c-906671b3abc2-0.4123454665313
         * actName : 1元拼团
         * joinNum : 5
         * salesCount : 1000
         */

        public String id;
        public String nactLogoUrl;
        public String actName;
        public String joinNum;
        public String salesCount;
    }
}
