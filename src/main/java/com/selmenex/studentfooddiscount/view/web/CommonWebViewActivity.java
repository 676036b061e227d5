package com.selmenex.studentfooddiscount.view.web;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseCommunicationJsWebViewAc;

// Route and the keys other classes read only; the store-and-web issue completes this screen.
@Route(path = "/widget/CommonWebViewActivity")
public class CommonWebViewActivity extends BaseCommunicationJsWebViewAc {
    public static final String NEED_BACK_TO_MAIN_KEY = "NEED_BACK_TO_MAIN_KEY";
    public static final String KEY_NEED_SHARE = "KEY_NEED_SHARE";
    public static final String KEY_SHARE_TITLE = "KEY_SHARE_TITLE";
    public static final String KEY_SHARE_CONTENT = "KEY_SHARE_CONTENT";
    public static final String KEY_SHARE_URL = "KEY_SHARE_URL";
    public static final String KEY_DEFINITION_TITLE = "KEY_DEFINITION_TITLE";
    public static final String KEY_SHARE_PIC_URL = "KEY_SHARE_PIC_URL";
    public static final String KEY_SHARE_LOGO = "KEY_SHARE_LOGO";
}
