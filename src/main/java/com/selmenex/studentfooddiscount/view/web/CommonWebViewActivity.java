/*
 * Web page screen built on the framework's JS web activity, which loads the page; this class adds
 * an optional custom title, an optional WeChat share button and its own Back handling, all driven
 * by intent extras. Back first walks the web view's history and closes the screen only when there
 * is nothing to go back to. When NEED_BACK_TO_MAIN_KEY was set, the main page opens just before
 * the screen closes. The share fields are read from the intent each time a share is made, not
 * stored.
 */
package com.selmenex.studentfooddiscount.view.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseCommunicationJsWebViewAc;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.utils.WechatShareUtils;
import com.selmenex.studentfooddiscount.widget.dialog.OnShareClickListener;
import com.selmenex.studentfooddiscount.widget.dialog.StudentCardShareDialog;

/**
 * 通用网页：加载LOADURL_KEY的地址；可带自定义标题、分享；从通知打开时关闭后回到首页
 */
@Route(path = "/widget/CommonWebViewActivity")
public class CommonWebViewActivity extends BaseCommunicationJsWebViewAc {
    /**
     * Intent extra keys: boolean flags for back-to-main and sharing, strings for the title and the
     * share title, text, link and picture address, and an int for the share logo.
     */
    public static final String NEED_BACK_TO_MAIN_KEY = "NEED_BACK_TO_MAIN_KEY";
    public static final String KEY_NEED_SHARE = "KEY_NEED_SHARE";
    public static final String KEY_SHARE_TITLE = "KEY_SHARE_TITLE";
    public static final String KEY_SHARE_CONTENT = "KEY_SHARE_CONTENT";
    public static final String KEY_SHARE_URL = "KEY_SHARE_URL";
    public static final String KEY_DEFINITION_TITLE = "KEY_DEFINITION_TITLE";
    public static final String KEY_SHARE_PIC_URL = "KEY_SHARE_PIC_URL";
    public static final String KEY_SHARE_LOGO = "KEY_SHARE_LOGO";

    private WebView webView;
    private boolean needBackToMain;
    private StudentCardShareDialog shareDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base inflates the page (init) and then hides the title bar
        super.onCreate(savedInstanceState);
        // The lookup uses the framework layout's id, so it needs the base onCreate to have set the
        // content first; onBackPressed allows for it being null.
        webView = (WebView) findViewById(com.basic.framework.R.id.basic_framework_webView);
        // Defaults to false, so a plain launch closes normally with no jump to the main page.
        needBackToMain = getIntent().getBooleanExtra(NEED_BACK_TO_MAIN_KEY, false);
        String definitionTitle = getIntent().getStringExtra(KEY_DEFINITION_TITLE);
        // A missing or empty title leaves whatever title the base set.
        if (!TextUtils.isEmpty(definitionTitle)) {
            setTitle(definitionTitle);
        }
        // Without the share flag the title bar stays as the base left it and no share button is
        // added.
        if (getIntent().getBooleanExtra(KEY_NEED_SHARE, false)) {
            showTitle();
            setRightBtn(getString(R.string.web_share), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareDialog();
                }
            });
        }
    }

    /**
     * The dialog is built on first use and kept for later taps; each choice dismisses it first,
     * then moments shares with true and friends with false.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new StudentCardShareDialog(this);
            shareDialog.setOnShareClickListener(new OnShareClickListener() {
                @Override
                public void onShareToWechatMoment() {
                    shareDialog.dismiss();
                    share(true);
                }

                @Override
                public void onShareToWechatFriends() {
                    shareDialog.dismiss();
                    share(false);
                }

                @Override
                public void onShareCancel() {
                    shareDialog.dismiss();
                }
            });
        }
        shareDialog.show();
    }

    /**
     * 缩略图：有logo用logo，否则用图片地址
     */
    private void share(boolean toMoments) {
        // Missing string extras arrive here as null and a missing logo as 0.
        WechatShareUtils.shareWebPage(this, toMoments,
                getIntent().getStringExtra(KEY_SHARE_TITLE),
                getIntent().getStringExtra(KEY_SHARE_CONTENT),
                getIntent().getStringExtra(KEY_SHARE_URL),
                getIntent().getStringExtra(KEY_SHARE_PIC_URL),
                getIntent().getIntExtra(KEY_SHARE_LOGO, 0));
    }

    @Override
    public void onBackPressed() {
        // 网页内有上一页时先返回上一页
        if (webView != null && webView.canGoBack()) {
            // Consumes the press, so the screen stays open while the page has history.
            webView.goBack();
            return;
        }
        // 从通知打开时下面可能没有页面，关闭时打开首页
        if (needBackToMain) {
            RouterManager.jumpToMainPage();
        }
        // Reached in both cases, so the screen closes even after the main page has been opened.
        super.onBackPressed();
    }
}
