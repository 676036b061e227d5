/*
 * Receives the result of loading the user's own profile: a MineInfoBean, or a failure message.
 */
package com.selmenex.studentfooddiscount.view.mine;

import com.selmenex.studentfooddiscount.model.mine.MineInfoBean;

public interface MineInfoView {
    //获取我的信息成功
    void onMineInfoSuccess(MineInfoBean mineInfoBean);

    //获取我的信息失败
    void onMineInfoFailed(String failureMessage);
}
