/*
 * Walks the sign-up flow across RegisterActivity, RegisterInfoActivity and
 * RegisterSuccessActivity. Each next screen is built from the intent the previous one started, so
 * extras such as account_id_key carry over. register types a phone and the current captcha, waits
 * for the backend to record an SMS code for that phone, then types the code and submits. A new
 * number reaches MainActivity. 13800000001, the number LoginActivityTest logs in with, stays on
 * the register screen with the backend's toast.
 */
package com.selmenex.studentfooddiscount.view.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private StandInBackend backend;
    private RegisterActivity activity;

    @Before
    public void setUp() {
        backend = AppHost.startBackend();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        final ImageView imageCode = (ImageView) activity.findViewById(R.id.image_register_image_code);
        // Waiting for the captcha image ensures lastCaptcha, read later in register, matches the
        // captcha on screen.
        AppHost.waitUntil(() -> imageCode.getDrawable() != null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Static and given the screen, so it fills fields on any Activity in the flow, not just
     * activity.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Fills the register form for phone with the SMS code the backend sends, then submits. */
    private void register(String phone) {
        type(activity, R.id.et_register_phone, phone);
        type(activity, R.id.et_register_image_code, backend.lastCaptcha());
        activity.findViewById(R.id.tv_register_get_sms_code).performClick();
        // The SMS code is sent asynchronously, so the test waits for the backend to record it
        // before reading it back.
        AppHost.waitUntil(() -> backend.sentSmsCode(phone) != null);
        type(activity, R.id.et_register_sms_code, backend.sentSmsCode(phone));
        activity.findViewById(R.id.btn_register).performClick();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void registerGoesThroughProfileInfoToSuccessAndTheMainPage() {
        // This number differs from 13800000001, which the other test expects to be already
        // registered.
        register("13900000009");
        AppHost.waitUntil(() -> activity.isFinishing());
        Intent toInfo = nextStarted();
        assertEquals(RegisterInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        // The new mid comes in the extra and must already be saved in AccountManager before the
        // profile step.
        String mid = toInfo.getStringExtra("account_id_key");
        assertFalse(mid.isEmpty());
        assertEquals(mid, AccountManager.getMid());

        // Built from toInfo, so the info screen receives the mid under account_id_key.
        final RegisterInfoActivity info = Robolectric.buildActivity(RegisterInfoActivity.class, toInfo).setup().get();
        // Only school and birthday are typed before submitting. The grade field is left as it is.
        type(info, R.id.et_register_info_school, "北京大学");
        type(info, R.id.et_register_info_birthday, "2001-09-01");
        info.findViewById(R.id.btn_register_info_submit).performClick();
        AppHost.waitUntil(() -> info.isFinishing());
        Intent toSuccess = nextStarted();
        assertEquals(RegisterSuccessActivity.class.getName(), toSuccess.getComponent().getClassName());

        RegisterSuccessActivity success = Robolectric.buildActivity(RegisterSuccessActivity.class, toSuccess).setup().get();
        success.findViewById(R.id.btn_register_success_main).performClick();
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toMain = nextStarted();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // Checks the single bit, so other flags on the intent do not affect the result.
        assertTrue((toMain.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The success screen finishes itself once it has started the main page.
        assertTrue(success.isFinishing());
    }

    @Test
    public void aRegisteredPhoneStaysOnTheRegisterScreenWithTheBackendMessage() {
        register("13800000001");

        AppHost.waitUntil(() -> "该手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // null shows that no screen was started after the refusal.
        assertNull(nextStarted());
    }
}
