/*
 * Receives the wallet load result: a MyWalletBean on success, or a failure message otherwise.
 */
package com.selmenex.studentfooddiscount.view.mine;

import com.selmenex.studentfooddiscount.model.mine.MyWalletBean;

public interface MyWalletView {
    //获取我的钱包成功
    void onMyWalletSuccess(MyWalletBean myWalletBean);

    //获取我的钱包失败
    void onMyWalletFailed(String failureMessage);

}
