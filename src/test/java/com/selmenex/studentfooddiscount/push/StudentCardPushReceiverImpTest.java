/*
 * Sends the broadcast JPush uses when a notification is opened and checks which screen the
 * receiver starts. The receiver's choice depends on msg_type in the JSON extra: 2 opens
 * CommonWebViewActivity on a redirect URL carrying the signed-in mid, and 1 opens WelcomeActivity.
 */
package com.selmenex.studentfooddiscount.push;

import android.content.Intent;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.view.web.CommonWebViewActivity;
import com.selmenex.studentfooddiscount.view.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudentCardPushReceiverImpTest {

    private static Intent openNotification(String extra) {
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        opened.addCategory(RuntimeEnvironment.getApplication().getPackageName());
        opened.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        // Idling the main looper delivers the broadcast to the receiver, so by the time the
        // started intent is read the receiver has run. The result is null if the receiver started
        // nothing.
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anOpenedCouponNotificationOpensTheCouponPage() {
        AppHost.signIn("10001");
        Intent next = openNotification("{\"msg_type\":2}");
        assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The mid from signIn, 10001, must appear in the query. endsWith leaves the base URL in
        // front of the path unchecked.
        assertTrue(next.getStringExtra(CommonWebViewActivity.LOADURL_KEY).endsWith("/app/appRedirect?appMenuId=1002&sourceFrom=android&mid=10001"));
        // The default of false means this assertion passes only if the receiver put the extra on
        // the intent and set it to true.
        assertTrue(next.getBooleanExtra(CommonWebViewActivity.NEED_BACK_TO_MAIN_KEY, false));
    }

    @Test
    public void anyOtherNotificationStartsTheApp() {
        AppHost.signIn("10001");
        Intent next = openNotification("{\"msg_type\":1}");
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
