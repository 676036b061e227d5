/*
 * Registration screen built on the same flow as login, plus a recommend code. The presenter is
 * bound in onCreate, answers through refreshImageVerify, onSmsVerifyFailed and onRegisterSuccess,
 * and is unbound in onDestroy. A picture code is fetched once in init and again on each tap of the
 * image. The SMS request goes with smsType "0" instead of login's "1". Registering sends the
 * phone, the SMS code and the recommend code.
 */
package com.selmenex.studentfooddiscount.view.account;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.presenter.account.RegisterPresenter;
import com.selmenex.studentfooddiscount.presenter.account.contract.RegisterContract;
import com.selmenex.studentfooddiscount.widget.TimeCountTextView;

/**
 * 注册页：图形验证码、短信验证码、推荐码
 */
@Route(path = "/register/index")
public class RegisterActivity extends BaseActivity implements RegisterContract.View {
    /**
     * smsType sent with the SMS request of this screen.
     */
    private static final String SMS_TYPE_REGISTER = "0";

    private RegisterContract.Presenter mPresenter;

    private EditText etPhone;
    private EditText etImageCode;
    private EditText etSmsCode;
    private EditText etRecommendCode;
    private ImageView imageCode;
    private TimeCountTextView tvGetSmsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created and bound before setContentView, so mPresenter is ready whenever init runs.
        mPresenter = loadPresenter();
        mPresenter.bind(this);
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void init() {
        setTitle(R.string.account_register_title);
        etPhone = (EditText) findViewById(R.id.et_register_phone);
        etImageCode = (EditText) findViewById(R.id.et_register_image_code);
        etSmsCode = (EditText) findViewById(R.id.et_register_sms_code);
        etRecommendCode = (EditText) findViewById(R.id.et_register_recommend_code);
        imageCode = (ImageView) findViewById(R.id.image_register_image_code);
        tvGetSmsCode = (TimeCountTextView) findViewById(R.id.tv_register_get_sms_code);
        Button btnRegister = (Button) findViewById(R.id.btn_register);

        imageCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getImageVerify();
            }
        });
        tvGetSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts right away; a failed request comes back through
                // onSmsVerifyFailed, which calls reOnStart.
                tvGetSmsCode.onStart();
                // The picture code rides along with the SMS request; it is not sent again with
                // register.
                mPresenter.getSmsVerify(etPhone.getText().toString().trim(), SMS_TYPE_REGISTER,
                        etImageCode.getText().toString().trim());
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty recommend field is sent as "", since nothing here checks the three
                // values.
                mPresenter.register(etPhone.getText().toString().trim(), etSmsCode.getText().toString().trim(),
                        etRecommendCode.getText().toString().trim());
            }
        });

        // The first picture code is requested once the listeners are set.
        mPresenter.getImageVerify();
    }

    @Override
    public RegisterContract.Presenter loadPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void onRegisterSuccess() {
        // The info page or the main page is open.
        finish();
    }

    @Override
    public void refreshImageVerify(Bitmap bitmap) {
        // A null bitmap clears the image, and a tap asks for a new one.
        imageCode.setImageBitmap(bitmap);
    }

    @Override
    public void onSmsVerifyFailed() {
        tvGetSmsCode.reOnStart();
    }

    @Override
    protected void onDestroy() {
        // Unbound before super.onDestroy, pairing with bind in onCreate.
        mPresenter.unbind();
        super.onDestroy();
    }
}
