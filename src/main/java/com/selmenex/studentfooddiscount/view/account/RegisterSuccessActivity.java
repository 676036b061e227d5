/*
 * Last step of registration. It binds its presenter in onCreate and unbinds it in onDestroy, and
 * asks the presenter for a red-packet check once init has run. Its single button starts the main
 * page with a cleared task and then finishes this screen.
 */
package com.selmenex.studentfooddiscount.view.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.presenter.account.RegisterSuccessPresenter;
import com.selmenex.studentfooddiscount.presenter.account.contract.RegisterSuccessContract;

/**
 * 注册成功页，去首页
 */
@Route(path = "/register/success")
public class RegisterSuccessActivity extends BaseActivity implements RegisterSuccessContract.View {

    private RegisterSuccessContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created and bound before the layout, so mPresenter is set when init calls
        // checkRedPacket.
        mPresenter = loadPresenter();
        mPresenter.bind(this);
        setContentView(R.layout.activity_register_success);
    }

    @Override
    protected void init() {
        setTitle(R.string.account_register_success_title);
        Button btnMain = (Button) findViewById(R.id.btn_register_success_main);
        btnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mid is saved already; the main page replaces the login screens below.
                RouterManager.jumpToMainPage(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // finish runs straight after the start request, so this screen closes whether or
                // not the flags have cleared it yet.
                finish();
            }
        });
        // The check takes no input from this screen; its result is left to the presenter.
        mPresenter.checkRedPacket();
    }

    @Override
    public RegisterSuccessContract.Presenter loadPresenter() {
        return new RegisterSuccessPresenter();
    }

    @Override
    protected void onDestroy() {
        mPresenter.unbind();
        super.onDestroy();
    }
}
