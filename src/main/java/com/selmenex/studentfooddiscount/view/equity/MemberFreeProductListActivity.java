package com.selmenex.studentfooddiscount.view.equity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;

// Route only; the equity-and-pay issue completes this screen.
@Route(path = "/equity/member/freeproductlist")
public class MemberFreeProductListActivity extends BaseActivity {
    @Override
    protected void init() {
    }
}
