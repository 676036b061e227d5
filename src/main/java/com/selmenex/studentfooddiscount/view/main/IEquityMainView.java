/*
 * Callbacks that the equity page receives with its results. They cover the category grid, the
 * first and later pages of the goods list, and the top-three assistant data, and each comes as a
 * success bean or a failure message.
 */
package com.selmenex.studentfooddiscount.view.main;

import com.selmenex.studentfooddiscount.model.banner.MainPageBannerBean;
import com.selmenex.studentfooddiscount.model.equity.EquityAssistantBean;
import com.selmenex.studentfooddiscount.model.equity.EquityBean;

public interface IEquityMainView {


    void onGetEquityCategorySuccess(MainPageBannerBean bean);

    void onGetEquityCategoryFailed(String msg);

    void onFindIndexGoodsListFirstPageSuccess(EquityBean equityBean);

    void onFindIndexGoodsListFirstPageFailed(String msg);

    void onFindIndexGoodsListSuccess(EquityBean equityBean);

    void onFindIndexGoodsListFailed(String msg);

    void onQrpayZLNactTopThreeSuccess(EquityAssistantBean bean);
    void onQrpayZLNactTopThreeFailed(String msg);
}
