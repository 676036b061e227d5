package com.selmenex.studentfooddiscount.view.account;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;

// Route only; the account issue completes this screen.
@Route(path = "/login/index")
public class LoginActivity extends BaseActivity {
    @Override
    protected void init() {
    }
}
