/*
 * Presenter for the registration success view, with no state of its own. Its checkRedPacket method
 * has an empty body, so calling it has no effect.
 */
package com.selmenex.studentfooddiscount.presenter.account;

import com.basic.framework.mvp2.AbsPresenter;
import com.selmenex.studentfooddiscount.presenter.account.contract.RegisterSuccessContract;

public class RegisterSuccessPresenter extends AbsPresenter<RegisterSuccessContract.View> implements
        RegisterSuccessContract.Presenter {

    public RegisterSuccessPresenter() {
    }

    //检查是否有优惠红包
    @Override
    public void checkRedPacket() {
    }
}
