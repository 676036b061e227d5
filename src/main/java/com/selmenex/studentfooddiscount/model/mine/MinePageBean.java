package com.selmenex.studentfooddiscount.model.mine;

public class MinePageBean {
    public String phone;
    /**
     * Balance and counts arrive as text, so parse them before arithmetic or comparison.
     */
    public String amount;//现金余额
    public String voucherCount;//优惠券数量
    public String vipCard;//":"0"//会员卡数量
    public String recommendCode;//推荐码
    public String shareTitle;//分享标题
    public String shareDesc;//分享描述
}
