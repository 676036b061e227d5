package com.selmenex.studentfooddiscount.presenter.account.contract;

import android.graphics.Bitmap;

import com.basic.framework.mvp2.BasePresenter;
import com.basic.framework.mvp2.BaseView;

/**
 * Same shape as LoginContract, except that success carries no mid and register takes the SMS code
 * along with the password.
 */
public interface RegisterContract {
    interface View extends BaseView<Presenter> {

        void onRegisterSuccess();

        void refreshImageVerify(Bitmap bitmap);

        void onSmsVerifyFailed();
    }


    interface Presenter extends BasePresenter<View> {

        void register(String phoneNo, String password, String smsCode);

        void getImageVerify();

        void getSmsVerify(String phoneNo, String imageVCode, String imageVKey);
    }
}
