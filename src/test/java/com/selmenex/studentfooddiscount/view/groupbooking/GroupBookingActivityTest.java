/*
 * Robolectric tests for GroupBookingActivity's two lists and for OrderDetilsActivity, run against
 * a backend started per test with member 10001 signed in. The open-groups list loads in pages and
 * asks for the next page when scrolled to its end, and asks again after a page fails. The
 * isGoneBottom extra hides the tab layout and shows the member's own groups, whose rows open order
 * details. An order looked up while signed out is refused.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.groupbooking.GroupBookingMainPageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group-booking page: the open groups, my groups and an order's details.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBookingActivityTest {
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

    /**
     * With isGoneBottom true the tab layout is gone, as the mine-groups test asserts, and the mine
     * list is shown.
     */
    private static GroupBookingActivity open(boolean isGoneBottom) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBookingActivity.class)
                .putExtra("isGoneBottom", isGoneBottom);
        return Robolectric.buildActivity(GroupBookingActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void openGroupsAreListedAndTheBottomLoadsTheNextPage() {
        GroupBookingActivity page = open(false);
        final ListView list = (ListView) page.findViewById(R.id.groupBookingMainPage_list);
        // the rules header and the first ten activities
        AppHost.waitUntil(() -> list.getCount() == 11);
        // Position 0 is the rules header, so the first activity sits at position 1.
        assertEquals("两人拼咖啡", ((GroupBookingMainPageBean.GroupBookingMainPageItemBean) list.getItemAtPosition(1)).actName);

        // Selecting the last row, position 10, triggers the next page, and the count grows by two
        // to 13.
        list.setSelection(10);
        // twelve open activities in all (one has ended)
        AppHost.waitUntil(() -> list.getCount() == 13);
        assertEquals("三人拼外卖会员", ((GroupBookingMainPageBean.GroupBookingMainPageItemBean) list.getItemAtPosition(12)).actName);
    }

    @Test
    public void aFailedNextPageOfOpenGroupsIsAskedForAgain() throws Exception {
        final ListView list = (ListView) open(false).findViewById(R.id.groupBookingMainPage_list);
        AppHost.waitUntil(() -> list.getCount() == 11);
        // The port is kept so a new backend can be started at the same address the app already
        // uses.
        int port = new URL(backend.url()).getPort();
        backend.stop();
        list.setSelection(10);
        // showedToast checks every toast shown, not only the latest one.
        AppHost.waitUntil(() -> ShadowToast.showedToast("网络异常"));
        backend = StandInBackend.start(port);
        // The same selection is repeated after the restart. Reaching 13 shows that a failed page
        // is requested again rather than skipped.
        list.setSelection(10);
        AppHost.waitUntil(() -> list.getCount() == 13);
    }

    @Test
    public void myGroupsAreListedAndARowOpensItsOrderDetails() {
        GroupBookingActivity page = open(true);
        assertEquals(View.GONE, page.findViewById(R.id.group_booking_tab_layout).getVisibility());
        final ListView list = (ListView) page.findViewById(R.id.groupBookingMine_list);
        // no rules header from the mine page's entry; newest first
        AppHost.waitUntil(() -> list.getCount() == 2);
        // Rows are inflated through the adapter's getView rather than read from the ListView's
        // children.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("¥12.45", ((TextView) row.findViewById(R.id.tv_groupBookingMine_price)).getText().toString());
        assertEquals("拼团中", ((TextView) row.findViewById(R.id.tv_groupBookingMine_state)).getText().toString());
        assertEquals("参团成功", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_groupBookingMine_state)).getText().toString());

        row.findViewById(R.id.tv_groupBookingMine_orderDetils).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetilsActivity.class.getName(), next.getComponent().getClassName());
        final OrderDetilsActivity order = Robolectric.buildActivity(OrderDetilsActivity.class, next).setup().get();
        // The order fields start empty, so non-empty text marks the moment the details have
        // loaded.
        AppHost.waitUntil(() -> text(order, R.id.tv_orderDetils_orderNo).length() > 0);
        assertEquals("订单号：SFD20180909000001", text(order, R.id.tv_orderDetils_orderNo));
        assertEquals("已支付", text(order, R.id.tv_orderDetils_payStatus));
        assertEquals("订单金额：¥12.45", text(order, R.id.tv_orderDetils_amount));
    }

    @Test
    public void anOrderIsShownOnlyToItsOwner() {
        // With no one signed in, the backend answers for O000001 with the not-found toast, and the
        // order number field stays empty.
        AppHost.signIn("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetilsActivity.class)
                .putExtra("orderId_key", "O000001");
        OrderDetilsActivity order = Robolectric.buildActivity(OrderDetilsActivity.class, intent).setup().get();
        AppHost.waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(order, R.id.tv_orderDetils_orderNo));
    }
}
