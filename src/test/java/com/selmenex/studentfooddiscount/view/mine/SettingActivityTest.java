/*
 * Tests SettingActivity for mid 10001: logging out, opening the function intro page, and the
 * update check. nextStarted takes the next intent that Robolectric recorded, so each click that
 * leaves the page is checked by its target class before that page is built from the intent. The
 * logout test first sets up MainActivity to get a push binding, then watches the backend's
 * pushTarget for the device change from 10001 to null.
 */
package com.selmenex.studentfooddiscount.view.mine;

import android.content.Intent;
import android.webkit.WebView;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.view.account.LoginActivity;
import com.selmenex.studentfooddiscount.view.main.MainActivity;
import com.selmenex.studentfooddiscount.widget.dialog.UpdateVersionDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInBackend;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private StandInBackend backend;
    private SettingActivity setting;

    @Before
    public void setUp() {
        backend = AppHost.startBackend();
        AppHost.signIn("10001");
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Intent nextStarted() {
        // Each call consumes one recorded start, so two calls in a row return different intents.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void logoutUnbindsPushClearsTheMidAndOpensTheLoginRoute() {
        // the main screen binds this device to the user
        Robolectric.buildActivity(MainActivity.class).setup();
        final String device = JPushInterface.getRegistrationID(setting);
        // The binding is made asynchronously, so the test waits until the backend reports this
        // user for the device's registration id before it logs out.
        AppHost.waitUntil(() -> "10001".equals(backend.pushTarget(device)));
        setting.findViewById(R.id.btn_setting_logout).performClick();
        // The mid is cleared at once on the click, while the unbind reaches the backend later.
        assertEquals("", AccountManager.getMid());
        AppHost.waitUntil(() -> backend.pushTarget(device) == null);
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Masking with both flags checks that both are set, whatever other flags the intent
        // carries. Together they make LoginActivity the root of a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void theFunctionIntroShowsThePageTheSettingsKept() {
        // a reply to an earlier test's settings page may still land first
        AppHost.waitUntil(() -> AccountManager.getHtmlURLBean() != null
                && AccountManager.getHtmlURLBean().introductionUrl.startsWith(backend.url()));
        setting.findViewById(R.id.tv_setting_funcation_info).performClick();
        Intent next = nextStarted();
        assertEquals(FuncationInfoActivity.class.getName(), next.getComponent().getClassName());
        // The intro page is built from the recorded intent, and its WebView's last loaded URL is
        // then read through the shadow.
        FuncationInfoActivity info = Robolectric.buildActivity(FuncationInfoActivity.class, next).setup().get();
        String url = shadowOf((WebView) info.findViewById(R.id.wv_funcation_info)).getLastLoadedUrl();
        // The page must load the introduction address on this test's backend URL.
        assertEquals(backend.url() + "h5/introduction?from=app", url);
    }

    @Test
    public void anOlderVersionIsOfferedTheUpdate() {
        setting.findViewById(R.id.layout_setting_update).performClick();
        // The version check replies asynchronously, so the test polls until the latest dialog is
        // an UpdateVersionDialog.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
