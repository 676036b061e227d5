/*
 * Drives the phone login screen through three asynchronous AccountService calls. Each call is
 * built from a TreeMap of parameters passed through HttpUtils.generateSign and started with
 * enqueue. getImageVerify makes a random code, keeps it in mCode and fetches a captcha image for
 * it. getSmsVerify sends that same mCode along with the typed image code, so mCode is null until
 * getImageVerify has run. login sends the phone number and SMS code and, on success, opens the
 * main page and saves the returned mid.
 */
package com.selmenex.studentfooddiscount.presenter.account;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.basic.framework.Util.ToastUtil;
import com.basic.framework.http.ApiCreator;
import com.basic.framework.mvp2.AbsPresenter;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.account.AccountService;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.account.LoginBean;
import com.selmenex.studentfooddiscount.model.account.SmsCodeBean;
import com.selmenex.studentfooddiscount.presenter.account.contract.LoginContract;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.utils.HttpUtils;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter extends AbsPresenter<LoginContract.View> implements
        LoginContract.Presenter {

    private static final String TAG = LoginPresenter.class.getSimpleName();
    private AccountService mAccountService;
    /**
     * Holds the code from the latest getImageVerify call. It is replaced on every image refresh,
     * so the SMS request always carries the code of the most recently requested image.
     */
    private String mCode;

    public LoginPresenter() {
        // Creates one service proxy per presenter, and all three requests share it.
        mAccountService = ApiCreator.getInstance().create(AccountService.class);
    }

    @Override
    public void getImageVerify() {
        // TreeMap keeps the keys in sorted order, so generateSign always receives the parameters
        // in a stable key order.
        Map<String, String> param = new TreeMap<>();
        mCode = UUID.randomUUID().toString();
        param.put("code", mCode);
        Call<ResponseBody> call = mAccountService.getImageVerify(HttpUtils.generateSign(param));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (isBind()) {
                    // A response with no body counts as a failure: a toast is shown and the view
                    // receives null instead of a bitmap.
                    if (response.body() != null) {
                        InputStream image = response.body().byteStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(image);
                        // The body is closed once decoding has finished. If the bytes are not an
                        // image, decodeStream returns null, and that null reaches the view
                        // unchanged.
                        response.body().close();
                        mView.refreshImageVerify(bitmap);
                    } else {
                        ToastUtil.show("获取图形验证码失败");
                        mView.refreshImageVerify(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // String.valueOf turns a missing message into the text "null" before it is logged.
                Log.d(TAG, String.valueOf(t.getMessage()));
                if (isBind()) {
                    ToastUtil.show("获取图形验证码失败");
                    mView.refreshImageVerify(null);
                }
            }
        });
    }

    @Override
    public void getSmsVerify(String phone, String smsType, String imgCode) {
        Map<String, String> param = new TreeMap<>();
        param.put("phone", phone);
        param.put("smsType", smsType);
        param.put("imgCode", imgCode);
        param.put("code", mCode);
        Call<SmsCodeBean> call = mAccountService.getSmsVerify(HttpUtils.generateSign(param));
        call.enqueue(new BaseCallback<SmsCodeBean>() {
            @Override
            public void onResponse(SmsCodeBean smsCodeBean) {
                if (isBind()) {
                    // Both branches toast the server message, but only a failed result also calls
                    // onSmsVerifyFailed on the view.
                    if (!smsCodeBean.isSuccess()) {
                        ToastUtil.show(smsCodeBean.getMsg());
                        mView.onSmsVerifyFailed();
                    } else {
                        ToastUtil.show(smsCodeBean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                if (isBind()) {
                    ToastUtil.show(message);
                    mView.onSmsVerifyFailed();
                }
            }
        });
    }

    @Override
    public void login(String mobile, String smsVerify) {
        Map<String, String> param = new TreeMap<>();
        param.put("phone", mobile);
        param.put("smsCode", smsVerify);
        Call<LoginBean> call = mAccountService.login(HttpUtils.generateSign(param));
        call.enqueue(new BaseCallback<LoginBean>() {
            @Override
            public void onResponse(LoginBean loginBean) {
                if (isBind()) {
                    if (loginBean.isSuccess()) {
                        final LoginBean.Data data = loginBean.getResult();
                        // A successful result without a mid does nothing at all: there is no
                        // navigation, no saved account and no toast.
                        if (!TextUtils.isEmpty(data.mid)) {
                            // The bound view is cast to Activity, so it must be one.
                            // onLoginSuccess runs only when navigation reports arrival, while
                            // saveMid runs right after jumpToMainPage returns, not inside the
                            // callback.
                            RouterManager.jumpToMainPage(((Activity) mView), new NavCallback() {
                                @Override
                                public void onArrival(Postcard postcard) {
                                    mView.onLoginSuccess(data.mid);
                                }
                            });
                            AccountManager.saveMid(data.mid);
                        }
                    } else {
                        ToastUtil.show(loginBean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                // Unlike onResponse, this path shows the toast without first checking isBind().
                ToastUtil.show(message);
            }
        });
    }
}
