/*
 * Holds one page of a list response: a total count, the current index as a string, a page total
 * and a list of items. Each item carries group, button flag, activity, logo and navigation
 * strings.
 */
package com.selmenex.studentfooddiscount.model.helppower;

import java.util.List;

public class HelpPowerMyBean {
    public int totalCount;
    public String currentIndex;
    public int totalPage;
    public List<HelpPowerMyItemBean> resultList;

    public class HelpPowerMyItemBean{
        public String groupId;
        public String btnFlag;
        public String actId;
        public String actName;
        public String nactLogoUrl;
        public String gotoGroupId;
        public String gotoUrlType;
    }
}
