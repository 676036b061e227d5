/*
 * Launch screen with no view of its own: it checks whether a member id is stored, sends the user
 * to the login screen when none is and to the main page otherwise, then finishes so that it does
 * not stay under either screen.
 */
package com.selmenex.studentfooddiscount.view.welcome;

import android.os.Bundle;

import com.basic.framework.Util.TextUtil;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.pub.AccountManager;

/**
 * 启动页：已登录进入首页，否则进入登录页
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void init() {
        // An empty mid means logged out.
        if (TextUtil.isNull(AccountManager.getMid())) {
            RouterManager.jumpToLoginActivity();
        } else {
            RouterManager.jumpToMainPage();
        }
        finish();
    }
}
