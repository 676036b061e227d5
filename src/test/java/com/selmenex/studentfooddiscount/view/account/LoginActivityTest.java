/*
 * Drives LoginActivity against the backend. setUp waits for the image captcha to load and types
 * PHONE, then each test requests an SMS code and either logs in or checks a refusal. The backend's
 * lastCaptcha and sentSmsCode let the tests read codes that a person would only see on the screen
 * or on the phone. Outcomes are checked through started intents, the latest toast, and the mid
 * saved in AccountManager.
 */
package com.selmenex.studentfooddiscount.view.account;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.view.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13800000001";

    private StandInBackend backend;
    private LoginActivity activity;

    @Before
    public void setUp() {
        backend = AppHost.startBackend();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        final ImageView imageCode = (ImageView) activity.findViewById(R.id.image_login_image_code);
        // Waiting for the captcha image ensures the backend has issued a captcha, so lastCaptcha
        // matches what the screen shows.
        AppHost.waitUntil(() -> imageCode.getDrawable() != null);
        // PHONE is typed once for every test. The SMS tests look up their code by this same
        // number.
        type(R.id.et_login_phone, PHONE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void requestSmsCode(String imageCode) {
        type(R.id.et_login_image_code, imageCode);
        activity.findViewById(R.id.tv_login_get_sms_code).performClick();
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void loginWithTheSmsCodeOpensTheMainPageAndSavesTheMid() {
        requestSmsCode(backend.lastCaptcha());
        // The SMS request runs asynchronously, so the test waits until the backend has recorded a
        // code for PHONE.
        AppHost.waitUntil(() -> backend.sentSmsCode(PHONE) != null);
        type(R.id.et_login_sms_code, backend.sentSmsCode(PHONE));
        activity.findViewById(R.id.btn_login).performClick();

        // The screen finishing marks a completed login, and the intent it started is checked after
        // that.
        AppHost.waitUntil(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("10001", AccountManager.getMid());
    }

    @Test
    public void aWrongSmsCodeKeepsTheLoginScreenWithTheBackendMessage() {
        requestSmsCode(backend.lastCaptcha());
        AppHost.waitUntil(() -> backend.sentSmsCode(PHONE) != null);
        // Chooses a code that cannot match the one sent: 111111 if the backend sent 000000,
        // otherwise 000000.
        type(R.id.et_login_sms_code, backend.sentSmsCode(PHONE).equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.btn_login).performClick();

        AppHost.waitUntil(() -> "短信验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // null shows that no screen was started after the refusal.
        assertNull(nextStarted());
        // The saved mid is still the empty value, so a failed login saves nothing.
        assertEquals("", AccountManager.getMid());
    }

    @Test
    public void aWrongImageCodeSendsNoSmsAndStopsTheCountdown() {
        // This value is not expected to match any captcha the backend issues, so the SMS request
        // should be refused.
        requestSmsCode("????");

        AppHost.waitUntil(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backend.sentSmsCode(PHONE));
        // The label going back to its retry text shows that the countdown started by the click was
        // stopped.
        assertEquals("重新获取", ((TextView) activity.findViewById(R.id.tv_login_get_sms_code)).getText().toString());
    }

    @Test
    public void theRegisterLinkOpensTheRegisterScreen() {
        activity.findViewById(R.id.tv_login_register).performClick();

        // peekNextStartedActivity leaves the intent in place, so nextStarted can still take it.
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
