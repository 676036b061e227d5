package com.selmenex.studentfooddiscount.model.groupbooking;

public class CreateOrderRequestParamBean {
    /**
     * "mid":"", 会员号
     * "orderType":"", 订单类型
     * "actId":"", 活动id
     * "groupId":"", 组团id
     * "goodsId":"", 商品id(活动id和商品id最少必须要传一个，若都传，则以商品id为准)
     * "ip":"", 机器ip
     */

    public String mid = "";
    public String orderType = "";
    public String actId = "";
    public String groupId = "";
    public String goodsId = "";
    public String ip = "";
}
