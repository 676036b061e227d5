package com.selmenex.studentfooddiscount.view.store;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;

// Route only; the store-and-web issue completes this screen.
@Route(path = "/store/searchstore")
public class StoreSearchActivity extends BaseActivity {
    @Override
    protected void init() {
    }
}
