package com.selmenex.studentfooddiscount.view.collection;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;

// Route only; the store-and-web issue completes this screen.
@Route(path = "/mine/collection")
public class CollectionActivity extends BaseActivity {
    @Override
    protected void init() {
    }
}
