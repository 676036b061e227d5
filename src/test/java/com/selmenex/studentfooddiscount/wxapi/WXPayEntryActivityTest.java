/*
 * Tests WXPayEntryActivity as the receiver of a WeChat pay answer. Before each test the backend is
 * started through AppHost, user 10001 is signed in and the WeChat order cache is cleared. Each
 * test builds the entry activity from an Intent, checks that it finishes, and checks which
 * activity it starts next. The WeChat SDK's MMessageActV2.send writes a PayResp into an Intent,
 * which is then taken back from Robolectric's queue of started activities.
 */
package com.selmenex.studentfooddiscount.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.pay.PayManager;
import com.selmenex.studentfooddiscount.view.pay.PayResultActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat's pay callback; the test plays WeChat's part with a result Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() {
        backend = AppHost.startBackend();
        AppHost.signIn("10001");
        // With no cached order, the cancelled answer has nothing to confirm, so the result page's
        // status check at the end depends on this.
        PayManager.getInstance().clearWechatOrderCache();
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so no test leaves the backend running.
        backend.stop();
    }

    private Intent nextStarted() {
        // Removes and returns the oldest recorded started-activity Intent, or null when none is
        // left, so each call consumes one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** WeChat's answer in the SDK's message envelope, with the token WeChat marks its messages with. */
    private Intent weChatPayAnswer(int errCode, String extData) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = extData;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts an activity through the context instead of returning an Intent. Under
        // Robolectric nothing launches, so nextStarted() collects the recorded Intent.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // WeChat would add this token itself. The last test shows that an Intent without WeChat's
        // extras only closes the activity.
        return nextStarted().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    @Test
    public void aCancelledPaymentOpensThePayResultPageUnpaid() {
        // ERR_USER_CANCEL is -2 in the SDK, the value asserted below as key_pay_result. The
        // extData travels back and is expected as key_pay_from.
        Intent intent = weChatPayAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, PayResultActivity.FROM_MEMBER_PRODUCT);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());

        Intent next = nextStarted();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(-2, next.getIntExtra("key_pay_result", 0));
        assertEquals(PayResultActivity.FROM_MEMBER_PRODUCT, next.getStringExtra("key_pay_from"));

        // no order kept: nothing is confirmed paid
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, next).setup().get();
        final TextView status = (TextView) result.findViewById(R.id.pay_result_status);
        // Waits instead of asserting at once, because the status text is expected to change after
        // setup returns.
        AppHost.waitUntil(() -> "订单未支付".equals(status.getText().toString()));
    }

    @Test
    public void anIntentNotFromWeChatJustCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
        // Null shows the entry activity started nothing, neither the result page nor any other
        // activity.
        assertNull(nextStarted());
    }
}
