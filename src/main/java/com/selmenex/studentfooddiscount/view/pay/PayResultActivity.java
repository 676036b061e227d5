package com.selmenex.studentfooddiscount.view.pay;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;

// Route only; the equity-and-pay issue completes this screen.
@Route(path = "/pay/result")
public class PayResultActivity extends BaseActivity {
    @Override
    protected void init() {
    }
}
