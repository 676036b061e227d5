package com.selmenex.studentfooddiscount.view.groupbooking;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;

// Route only; the group-booking issue completes this screen.
@Route(path = "/groupbooking/SubmitOrderActivity")
public class SubmitOrderActivity extends BaseActivity {
    @Override
    protected void init() {
    }
}
