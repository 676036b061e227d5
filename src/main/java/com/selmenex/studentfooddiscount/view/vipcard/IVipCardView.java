package com.selmenex.studentfooddiscount.view.vipcard;

import com.selmenex.studentfooddiscount.model.vip.VipCardBean;
import com.selmenex.studentfooddiscount.model.vip.VipCardListBean;

/**
 * 卡券VIP接口
 */
public interface IVipCardView {

    /**
     * 加载会员卡片列表成功
     */
    public void onGetVipCardListSuccess(VipCardListBean vipCardListBean);

    /**
     * 加载会员卡片列表失败
     */
    public void onGetVipCardListFailed(String failureMessage);

    /**
     * 加载会员卡片详情成功
     */
    public void onGetVipCardDetailSuccess(VipCardBean vipCardBean);

    /**
     * 加载会员卡片详情失败
     */
    public void onGetVipCardDetailFailed(String failureMessage);
}
