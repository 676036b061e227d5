package com.selmenex.studentfooddiscount.presenter.account.contract;

import android.graphics.Bitmap;

import com.basic.framework.mvp2.BasePresenter;
import com.basic.framework.mvp2.BaseView;

/**
 * Same shape as LoginContract, except that success carries no mid and register takes a recommend
 * code along with the SMS code.
 */
public interface RegisterContract {
    interface View extends BaseView<Presenter> {

        void onRegisterSuccess();

        void refreshImageVerify(Bitmap bitmap);

        void onSmsVerifyFailed();
    }


    interface Presenter extends BasePresenter<View> {

        void register(String mobile, String smsVerify, String recommendCode);

        void getImageVerify();

        void getSmsVerify(String phone, String smsType, String imgCode);
    }
}
