/*
 * Login screen with phone, picture-code and SMS-code fields. Every action goes to the
 * LoginContract presenter, which is bound in onCreate and unbound in onDestroy. The presenter
 * answers through refreshImageVerify, onSmsVerifyFailed and onLoginSuccess. One picture code is
 * fetched when init runs, and another on each tap of the image. The SMS request sends the phone
 * and picture code, and login sends the phone and SMS code. Register opens through RouterManager
 * and leaves this screen open below it.
 */
package com.selmenex.studentfooddiscount.view.account;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.presenter.account.LoginPresenter;
import com.selmenex.studentfooddiscount.presenter.account.contract.LoginContract;
import com.selmenex.studentfooddiscount.widget.TimeCountTextView;

/**
 * 登录页：图形验证码、短信验证码登录
 */
@Route(path = "/login/index")
public class LoginActivity extends BaseActivity implements LoginContract.View {
    /**
     * smsType sent with the SMS request of this screen.
     */
    private static final String SMS_TYPE_LOGIN = "1";

    private LoginContract.Presenter mPresenter;

    private EditText etPhone;
    private EditText etImageCode;
    private EditText etSmsCode;
    private ImageView imageCode;
    private TimeCountTextView tvGetSmsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and bound before the layout is set. Keep this order so
        // mPresenter is non-null when init runs and wires listeners that call it.
        mPresenter = loadPresenter();
        mPresenter.bind(this);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void init() {
        setTitle(R.string.account_login_title);
        etPhone = (EditText) findViewById(R.id.et_login_phone);
        etImageCode = (EditText) findViewById(R.id.et_login_image_code);
        etSmsCode = (EditText) findViewById(R.id.et_login_sms_code);
        imageCode = (ImageView) findViewById(R.id.image_login_image_code);
        tvGetSmsCode = (TimeCountTextView) findViewById(R.id.tv_login_get_sms_code);
        Button btnLogin = (Button) findViewById(R.id.btn_login);
        TextView tvRegister = (TextView) findViewById(R.id.tv_login_register);

        // A tap on the image fetches a new one.
        imageCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getImageVerify();
            }
        });
        tvGetSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts before the request is made. When the request fails,
                // onSmsVerifyFailed calls reOnStart on this same view.
                tvGetSmsCode.onStart();
                // Inputs are trimmed but not checked here, so an empty phone or code reaches the
                // presenter as "".
                mPresenter.getSmsVerify(etPhone.getText().toString().trim(), SMS_TYPE_LOGIN,
                        etImageCode.getText().toString().trim());
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login sends only the SMS code; the picture code is used only by the SMS request.
                mPresenter.login(etPhone.getText().toString().trim(), etSmsCode.getText().toString().trim());
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.jumpToRegisterActivity();
            }
        });

        // This is the first picture code, requested as soon as the listeners are in place.
        mPresenter.getImageVerify();
    }

    @Override
    public LoginContract.Presenter loadPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onLoginSuccess(String mid) {
        // The main page is open and the mid saved by the presenter.
        finish();
    }

    @Override
    public void refreshImageVerify(Bitmap bitmap) {
        // null leaves the grey background; a tap tries again.
        imageCode.setImageBitmap(bitmap);
    }

    @Override
    public void onSmsVerifyFailed() {
        tvGetSmsCode.reOnStart();
    }

    @Override
    protected void onDestroy() {
        // This pairs with bind in onCreate and runs before the base class tears down.
        mPresenter.unbind();
        super.onDestroy();
    }
}
