package com.selmenex.studentfooddiscount.view.store;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;

// Route and the keys other classes read only; the store-and-web issue completes this screen.
@Route(path = "/store/storedetail")
public class StoreDetailActivity extends BaseActivity {
    public static final String KEY_MER_ID = "KEY_MER_ID";
    public static final String KEY_MER_NAME = "KEY_MER_NAME";
    public static final String KEY_MER_ADDRESS = "KEY_MER_ADDRESS";
    public static final String KEY_MER_CATEGORY = "KEY_MER_CATEGORY";
    public static final String KEY_MER_DISTANCE = "KEY_MER_DISTANCE";
    public static final String KEY_MER_DISCOUNT = "KEY_MER_DISCOUNT";
    public static final String KEY_MER_HORN_MESSAGE = "KEY_MER_HORN_MESSAGE";
    public static final String KEY_MER_IMG_URL = "KEY_MER_IMG_URL";
    public static final String KEY_MER_MSG_HIGHLIGHT = "KEY_MER_MSG_HIGHLIGHT";

    @Override
    protected void init() {
    }
}
