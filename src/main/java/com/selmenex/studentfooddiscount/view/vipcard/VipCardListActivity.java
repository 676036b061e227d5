package com.selmenex.studentfooddiscount.view.vipcard;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;

// Route only; the equity-and-pay issue completes this screen.
@Route(path = "/vip/cardlist")
public class VipCardListActivity extends BaseActivity {
    @Override
    protected void init() {
    }
}
