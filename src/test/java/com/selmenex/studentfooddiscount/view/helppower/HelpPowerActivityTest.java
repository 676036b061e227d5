/*
 * Robolectric tests for HelpPowerActivity's two lists against a per-test backend with member 10001
 * signed in. The first list holds today's open activities under a rules header. The second, shown
 * after switching tab, holds the member's own help groups, and each row's button text depends on
 * that group's state. A second test stops the backend first and expects each list to report the
 * failure with its own toast.
 */
package com.selmenex.studentfooddiscount.view.helppower;

import android.widget.ListView;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.helppower.HelpPowerTodayBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;

/**
 * The help-power page: today's activities and the user's own help groups.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpPowerActivityTest {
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
     * Inflates the row through the adapter and reads its action button, which uses the
     * group-booking-mine layout's id.
     */
    private static String button(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_groupBookingMine_gbDetils)).getText().toString();
    }

    @Test
    public void todaysActivitiesAndMyGroupsAreListed() {
        HelpPowerActivity page = Robolectric.buildActivity(HelpPowerActivity.class).setup().get();
        final ListView today = (ListView) page.findViewById(R.id.groupBookingMainPage_list);
        // the rules header and the four open activities (one has ended)
        AppHost.waitUntil(() -> today.getCount() == 5);
        assertEquals("助力领奶茶", ((HelpPowerTodayBean.HelpPowerTodayItemBean) today.getItemAtPosition(1)).actName);

        // Switching to the my tab loads the member's groups into the second list.
        page.findViewById(R.id.tv_help_power_tab_my).performClick();
        final ListView mine = (ListView) page.findViewById(R.id.groupBookingMine_list);
        AppHost.waitUntil(() -> mine.getCount() == 4);
        // in progress, done, failed while the activity is still open
        assertEquals("去分享", button(mine, 1));
        assertEquals("再去开团", button(mine, 2));
        assertEquals("再次领取", button(mine, 3));
    }

    @Test
    public void anUnreachableBackendIsReportedByBothLists() {
        // Stopping the backend before the page is built makes both list requests fail.
        backend.stop();
        Robolectric.buildActivity(HelpPowerActivity.class).setup();
        // Two toasts show that each list reports the failure on its own, and the latest one
        // carries the network error text.
        AppHost.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}
