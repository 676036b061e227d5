package com.selmenex.studentfooddiscount.model.mine;

public class SchoolSearchBean {
    /**
     * Both fields stay null when they are absent from the response.
     */
    public String id;//"id": "5eccfa4209154894acc26bfd9f633ac7",
    public String name;//"name": "南京信息职业技术学院"
}
