/*
 * Drives the fourth main pager tab (index 3) for user 10001, keeping the ActivityController so
 * tests can pause and resume the activity. openTab waits until the phone text is filled, which
 * shows the profile has loaded, before any test reads the tab. The first test marks all unread
 * messages read by calling MessageService directly through ApiCreator with a signed parameter map,
 * outside the UI, and then expects the badge to hide after resume. The others check a failed
 * refresh and that each entry's click starts its screen or web page.
 */
package com.selmenex.studentfooddiscount.view.mine;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.api.message.MessageService;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.collection.CollectionActivity;
import com.selmenex.studentfooddiscount.view.groupbooking.GroupBookingActivity;
import com.selmenex.studentfooddiscount.view.main.MainActivity;
import com.selmenex.studentfooddiscount.view.message.MessageListActivity;
import com.selmenex.studentfooddiscount.view.vipcard.VipCardListActivity;
import com.selmenex.studentfooddiscount.view.web.CommonWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.TreeMap;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab against the stand-in's user 10001: two usable cards, three unread messages. */
@RunWith(RobolectricTestRunner.class)
public class MainMineTabTest {
    private StandInBackend backend;
    /**
     * Kept so a test can call pause().resume() on the activity.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Only openTab sets this, and text, badge and tap read it.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        backend = AppHost.startBackend();
        AppHost.signIn("10001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void openTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.main_viewpager)).setCurrentItem(3);
        // Waiting for a non-empty phone text keeps the tests from reading the profile before its
        // request has answered.
        AppHost.waitUntil(() -> text(R.id.text_phone).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View badge() {
        return activity.findViewById(R.id.tv_notificationNum);
    }

    private Intent tap(int id) {
        // performClick returns true only if the view has a click listener, so an entry with no
        // route fails before its intent is read.
        assertTrue(activity.findViewById(id).performClick());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheProfileAndTheUnreadCountUntilAllIsRead() throws Exception {
        openTab();
        assertEquals("13800000001", text(R.id.text_phone));
        assertEquals("会员卡：2", text(R.id.text_cardNo));
        assertEquals("12.50", text(R.id.text_money));
        assertEquals("3", text(R.id.text_discont_coupon));
        // The badge appears only after the unread count arrives, which happens separately from the
        // profile.
        AppHost.waitUntil(() -> badge().getVisibility() == View.VISIBLE);
        assertEquals("3", text(R.id.tv_notificationNum));
        // MSG003 to MSG005 are the three unread messages, so reading all of them leaves none.
        for (String msgId : new String[]{"MSG003", "MSG004", "MSG005"}) {
            // The TreeMap gives a fixed key order, mid before msgId, for the parameters passed to
            // HttpUtils.generateSign.
            Map<String, String> param = new TreeMap<>();
            param.put("mid", "10001");
            param.put("msgId", msgId);
            // execute() runs each call synchronously on the test thread, and every response must
            // report success.
            assertTrue(ApiCreator.getInstance().create(MessageService.class)
                    .readTargetInternalMessage(HttpUtils.generateSign(param)).execute().body().isSuccess());
        }
        // back on the tab with nothing unread
        controller.pause().resume();
        // After the resume, the tab's fresh request finds nothing unread and hides the badge.
        AppHost.waitUntil(() -> badge().getVisibility() == View.GONE);
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerAndKeepsTheProfile() {
        openTab();
        AppHost.waitUntil(() -> badge().getVisibility() == View.VISIBLE);
        backend.stop();
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.mine_VerticalSwipeRefreshLayout);
        // The spinner is switched on as a real pull would leave it, and the private listener is
        // then called directly.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The failed refresh must both stop the spinner and hide the badge.
        AppHost.waitUntil(() -> !swipe.isRefreshing() && badge().getVisibility() == View.GONE);
        // The profile text from the first load stays in place.
        assertEquals("13800000001", text(R.id.text_phone));
    }

    @Test
    public void eachEntryOpensItsRoute() {
        openTab();
        // entries[i] must open screens[i]. The two arrays are paired by index.
        int[] entries = {R.id.image_setting, R.id.layout_mine_top, R.id.layout_my_wallet, R.id.layout_notification,
                R.id.layout_collection, R.id.layout_card_bag};
        Class<?>[] screens = {SettingActivity.class, MineInformationActivity.class, MineWalletActivity.class,
                MessageListActivity.class, CollectionActivity.class, VipCardListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens[i].getName(), tap(entries[i]).getComponent().getClassName());
        }
        Intent group = tap(R.id.layout_group_booking);
        assertEquals(GroupBookingActivity.class.getName(), group.getComponent().getClassName());
        // Here isGoneBottom is true; the equity tab's group-booking category sets it to false.
        assertTrue(group.getBooleanExtra("isGoneBottom", false));
        // the web pages
        assertEquals(backend.url() + "app/appRedirect?appMenuId=1001&sourceFrom=android&typeflag=1&mid=10001",
                tap(R.id.layout_transaction_record).getStringExtra(CommonWebViewActivity.LOADURL_KEY));
        // Only the ending is compared, so the base URL does not affect this check.
        assertTrue(tap(R.id.layout_my_discont_coupon).getStringExtra(CommonWebViewActivity.LOADURL_KEY)
                .endsWith("/app/appRedirect?appMenuId=1002&sourceFrom=android&mid=10001"));
        Intent invite = tap(R.id.layout_inviteFriends);
        assertEquals(CommonWebViewActivity.class.getName(), invite.getComponent().getClassName());
        // The recommend code ends with the signed-in user's id, 10001.
        assertTrue(invite.getStringExtra(CommonWebViewActivity.LOADURL_KEY).endsWith("&recommendCode=SFD10001"));
        assertTrue(invite.getStringExtra(CommonWebViewActivity.KEY_SHARE_URL)
                .endsWith("/recommend/userRecommendInit?recommendCode=SFD10001"));
        assertEquals("学生优惠，邀你一起省", invite.getStringExtra(CommonWebViewActivity.KEY_SHARE_TITLE));
        // The share logo is passed as a drawable resource id, with 0 as the default when the extra
        // is missing.
        assertEquals(R.drawable.share, invite.getIntExtra(CommonWebViewActivity.KEY_SHARE_LOGO, 0));
    }
}
