/*
 * Declares the login screen's view and presenter pair: the presenter fetches an image code,
 * requests an SMS code using it, then logs in, and the view receives each outcome.
 */
package com.selmenex.studentfooddiscount.presenter.account.contract;

import android.graphics.Bitmap;

import com.basic.framework.mvp2.BasePresenter;
import com.basic.framework.mvp2.BaseView;

public interface LoginContract {
    interface View extends BaseView<Presenter> {

        void onLoginSuccess(String mid);

        void refreshImageVerify(Bitmap bitmap);

        void onSmsVerifyFailed();
    }


    interface Presenter extends BasePresenter<View> {

        void login(String mobile, String smsVerify);

        void getImageVerify();

        void getSmsVerify(String phone, String smsType, String imgCode);
    }
}
