/*
 * Holds one page of a list response shaped like HelpPowerMyBean's, but its items carry an id, an
 * activity name, a logo, and join and sales counts kept as strings.
 */
package com.selmenex.studentfooddiscount.model.helppower;

import java.util.List;

public class HelpPowerTodayBean {
    public int totalCount;
    public String currentIndex;
    public int totalPage;
    public List<HelpPowerTodayItemBean> resultList;

    public class HelpPowerTodayItemBean{
        public String id;
        public String actName;
        public String joinNum;
        public String nactLogoUrl;
        public String salesCount;
    }
}
