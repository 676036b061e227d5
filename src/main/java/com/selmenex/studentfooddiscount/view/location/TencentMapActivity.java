package com.selmenex.studentfooddiscount.view.location;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;

// Route only; the store-and-web issue completes this screen.
@Route(path = "/map/tencentmap")
public class TencentMapActivity extends BaseActivity {
    @Override
    protected void init() {
    }
}
