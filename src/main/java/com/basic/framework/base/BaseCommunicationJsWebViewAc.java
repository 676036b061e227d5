/*
 * Shows a full-screen web page whose URL comes from the launch intent, and links the page with
 * native code. onCreate sets the layout, which makes BaseActivity call init once it is inflated.
 * init finds the web view, moves it below the status bar since the title is hidden, and loads the
 * URL. It keeps link navigation in the same view and exposes JsInteration to the page.
 * nativeCallJs sends JSON back to a page function named nativeCallJs.
 */
package com.basic.framework.base;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.basic.framework.R;
import com.basic.framework.Util.ScreenUtil;
import com.basic.framework.Util.TextUtil;
import com.basic.framework.widget.custom.ProgressWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * <p/>
 * 配合h5交互的webview界面
 */
public class BaseCommunicationJsWebViewAc extends BaseActivity {


    private ProgressWebView webView;
    private String loadUrl;
    /**
     * Intent extra key holding the URL to load.
     */
    public static String LOADURL_KEY = "LOADURL";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_common_webview);
        hideTitle();
    }

    @Override
    protected void init() {
        webView = (ProgressWebView) findViewById(R.id.basic_framework_webView);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //允许js自动打开窗口
        //webview 顶部留出状态栏高度
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
        // The cast requires the web view's parent in the layout to be a LinearLayout; another
        // parent throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) webView.getLayoutParams();
        lp.setMargins(0, statusBarHeight, 0, 0);
        webView.setLayoutParams(lp);
        //webview url
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            loadUrl = bundle.getString(LOADURL_KEY);
            // With no usable URL, nothing is loaded and neither the client nor the JS interface is
            // installed.
            if (!TextUtil.isNull(loadUrl)) {
                webView.loadUrl(loadUrl);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loading the URL here and returning true keeps every link inside this
                        // WebView instead of handing it to another app.
                        view.loadUrl(url);
                        return true;
                    }
                });
                // Page script reaches this object as window.android. On API 17 and above only
                // @JavascriptInterface methods are callable, so the no-argument jsCallNative is
                // not reachable from the page.
                webView.addJavascriptInterface(new JsInteration(), "android");
            }
        }
    }


    /**
     * 供js调用的本地接口
     */
    public class JsInteration {

        @JavascriptInterface
        public void jsCallNative(String jsonStr) {

        }

        @JavascriptInterface
        public String jsCallNativeRetunValue() {
            return null;
        }

        public void jsCallNative() {
        }
    }

    /**
     * 本地调用h5接口
     * <p/>
     *
     * @param jsonObject 传给js的数据，会附加type和action字段
     */
    public void nativeCallJs(JsonObject jsonObject) {
        // Null input is ignored. webView is only set in init, so this must run after the layout
        // has inflated, on the UI thread as WebView requires.
        if (jsonObject !=null) {
            jsonObject.addProperty("type", "");
            jsonObject.addProperty("action", "");
            // 以转义后的js字符串传入，避免json中的引号破坏脚本
            webView.loadUrl("javascript:nativeCallJs(" + new JsonPrimitive(" " + jsonObject.toString()).toString() + ")");
        }
    }

}
