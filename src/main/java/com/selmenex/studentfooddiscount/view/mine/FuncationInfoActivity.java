/*
 * Shows the function-introduction page in a WebView, using the introductionUrl from
 * AccountManager.getHtmlURLBean. When there is no bean, or TextUtil.isNull reports the URL as
 * null, nothing is loaded and the WebView stays blank.
 */
package com.selmenex.studentfooddiscount.view.mine;

import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.Util.TextUtil;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.mine.HtmlURLBean;
import com.selmenex.studentfooddiscount.pub.AccountManager;

/**
 * 功能介绍：打开设置页保存的 introductionUrl
 */
@Route(path = "/mine/FuncationInfoActivity")
public class FuncationInfoActivity extends BaseActivity {
    private WebView wv_funcation_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funcation_info);
    }

    @Override
    protected void init() {
        setTitle(R.string.mine_funcation_info_title);
        wv_funcation_info = (WebView) findViewById(R.id.wv_funcation_info);
        // The URL is read once, when init runs.
        HtmlURLBean htmlURLBean = AccountManager.getHtmlURLBean();
        if (htmlURLBean != null && !TextUtil.isNull(htmlURLBean.introductionUrl)) {
            wv_funcation_info.loadUrl(htmlURLBean.introductionUrl);
        }
    }
}
