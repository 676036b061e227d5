/*
 * Opens CommonWebViewActivity through RouterManager routes and checks its WebView and its share
 * entry. open takes the intent the route recorded, checks its target class, and builds the page
 * from it. webView finds the framework's WebView by its id from com.basic.framework. No backend is
 * started for this test.
 */
package com.selmenex.studentfooddiscount.view.web;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {
    private static final String URL = "https://api.campus.example/app/appRedirect?appMenuId=1002&sourceFrom=android&mid=10001";

    private static CommonWebViewActivity open() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    private static WebView webView(CommonWebViewActivity page) {
        return (WebView) page.findViewById(com.basic.framework.R.id.basic_framework_webView);
    }

    @Test
    public void thePageLoadsItsUrlAndGoesBackToTheMainPageWhenAsked() {
        // The true flag is what makes the back press lead to MainActivity, as the rest of the test
        // checks.
        RouterManager.jumpToCommonWebviewPage(URL, true);
        CommonWebViewActivity page = open();
        // The shadow records the URL passed to the WebView, which must be exactly the route's URL.
        assertEquals(URL, shadowOf(webView(page)).getLastLoadedUrl());

        // Back both finishes this page and starts MainActivity.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theShareEntryOffersWechatAndClosesOnAChoice() {
        // The longer route form carries the share data, which gives the page the right title
        // button used next.
        RouterManager.jumpToCommonWebviewPage("文章", URL, false, true, "标题", "描述", URL, "");
        CommonWebViewActivity page = open();
        page.getBaseView().findViewById(com.basic.framework.R.id.right_btn).performClick();
        // The share dialog is whichever dialog was shown most recently.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // WeChat is not installed here: the SDK declines the card and the dialog closes
        dialog.findViewById(R.id.share_wechat_friends).performClick();
        assertFalse(dialog.isShowing());
    }
}
