/*
 * Pairs a view that has no callbacks with a presenter whose only request is a red packet check.
 */
package com.selmenex.studentfooddiscount.presenter.account.contract;

import com.basic.framework.mvp2.BasePresenter;
import com.basic.framework.mvp2.BaseView;

public interface RegisterSuccessContract {
    interface View extends BaseView<Presenter> {

    }


    interface Presenter extends BasePresenter<View> {
        void checkRedPacket();
    }
}
