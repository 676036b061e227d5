package com.selmenex.studentfooddiscount.view.equity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;

// Route only, so that BackClickListener compiles; the equity-and-pay issue completes this screen.
@Route(path = "/equity/member/largepic")
public class GoodsLargePicActivity extends BaseActivity {
    @Override
    protected void init() {
    }
}
