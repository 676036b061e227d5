package com.selmenex.studentfooddiscount.view.helppower;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;

// Route only; the group-booking issue completes this screen.
@Route(path = "/helppower/HelpPowerActivity")
public class HelpPowerActivity extends BaseActivity {
    @Override
    protected void init() {
    }
}
