/*
 * Robolectric tests for SubmitOrderActivity, given a group-join order as the JSON the commodity
 * page sends. Paying creates the order, finishes the page and opens PayResultActivity marked as
 * coming from group booking. The test then looks up the order id PayManager kept in
 * OrderDetilsActivity to confirm the backend holds the order unpaid at the group price. Signing
 * out before paying leaves the page open with a toast and starts nothing.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.pay.PayManager;
import com.selmenex.studentfooddiscount.view.pay.PayResultActivity;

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

/**
 * Submitting a group order: the order is made, WeChat declines the payment, the order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {
    // what the group's page sends for a join of PG001
    private static final String JOIN_PG001 = "{\"actId\":\"402\",\"actPrice\":\"7.45\",\"goodsId\":\"202\",\"joinNum\":\"3\","
            + "\"orderType\":\"2\",\"groupId\":\"PG001\"}";
    private StandInBackend backend;

    @Before
    public void setUp() {
        backend = AppHost.startBackend();
        AppHost.signIn("10001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static SubmitOrderActivity open(String orderInfo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("ORDER_INFO_KEY", orderInfo);
        return Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aSubmittedOrderIsDeclinedByWechatAndStaysUnpaid() {
        final SubmitOrderActivity submit = open(JOIN_PG001);
        // The type line combines orderType 2 with joinNum 3, and the price line shows actPrice.
        assertEquals("参团 · 3人成团", text(submit, R.id.tv_submitOrder_type));
        assertEquals("拼团价：¥7.45", text(submit, R.id.tv_submitOrder_price));

        submit.findViewById(R.id.tv_submitOrder_pay).performClick();
        // The page finishing marks that the order was created and payment attempted; only after
        // that is the result intent there to pop.
        AppHost.waitUntil(submit::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PayResultActivity.FROM_GROUP_BOOKING, next.getStringExtra("key_pay_from"));

        // the order kept for the pay result is unpaid on the backend
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderDetilsActivity.class)
                .putExtra("orderId_key", PayManager.getInstance().getWechatOrderBean().getOrderId());
        // PayManager still holds the WeChat order at this point, which supplies the order id to
        // look up.
        final OrderDetilsActivity order = Robolectric.buildActivity(OrderDetilsActivity.class, detail).setup().get();
        AppHost.waitUntil(() -> text(order, R.id.tv_orderDetils_payStatus).length() > 0);
        assertEquals("未支付", text(order, R.id.tv_orderDetils_payStatus));
        assertEquals("订单金额：¥7.45", text(order, R.id.tv_orderDetils_amount));
    }

    @Test
    public void aRefusedOrderIsToastedAndNothingIsPaid() {
        SubmitOrderActivity submit = open(JOIN_PG001);
        // Signing out after the page opened makes only the order creation fail, not the page's
        // display of the order.
        AppHost.signIn("");
        submit.findViewById(R.id.tv_submitOrder_pay).performClick();
        AppHost.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The page stays open and nothing is started when the order is refused.
        assertFalse(submit.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
