/*
 * Drives the main screen's second pager tab (index 1). Its single ListView has three header rows
 * (banner, category grid, assistant) above the goods, so 13 rows is one page of 10 goods and 15
 * adds the remaining 2 of the 12. row renders an adapter view, category does the same for the grid
 * inside row 1, and tap clicks a view and returns the intent it started. pullToRefresh is static
 * and package-visible so MainDiscoveryTabTest can reuse it. Each test starts its own backend and
 * signs in user 10001.
 */
package com.selmenex.studentfooddiscount.view.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.view.equity.MemberFreeProductListActivity;
import com.selmenex.studentfooddiscount.view.equity.MemberProductDetailActivity;
import com.selmenex.studentfooddiscount.view.groupbooking.GroupBookingActivity;
import com.selmenex.studentfooddiscount.view.helppower.HelpPowerActivity;
import com.selmenex.studentfooddiscount.view.web.CommonWebViewActivity;
import com.selmenex.studentfooddiscount.widget.VerticalSwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The equity tab of the main screen against the stand-in: 12 paid goods, 10 a page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainEquityTabTest {
    /**
     * Reassigned when a test restarts the backend, so tearDown always stops the current instance.
     */
    private StandInBackend backend;
    /**
     * Only openTab sets this, and every helper but tap reads it.
     */
    private ListView list;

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
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.main_viewpager)).setCurrentItem(1);
        list = (ListView) activity.findViewById(R.id.listview_equity);
    }

    private View row(int position) {
        // A new view built with no convertView, so rows below the visible area can be inspected
        // too.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static Intent tap(View view) {
        // performClick returns true only if the view has a click listener, so a view with no route
        // fails here before any intent is read.
        assertTrue(view.performClick());
        // This is null when the click started no activity, and callers would then throw on
        // getComponent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private View category(int position) {
        // The category grid is inside header row 1. Positions 0, 1 and 2 open group booking, help
        // power and free products, as tapsOpenTheRoutesOfTheirScreens checks.
        GridView grid = (GridView) row(1).findViewById(R.id.classifygridview_equity_category);
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void showsBannerCategoriesAssistantAndTheFirstPageOfGoods() {
        openTab();
        // three header rows and ten goods
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 13);
        // Row 0 is the banner header.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.main_page_scroll_banner).getVisibility());
        assertEquals("免费领", text(category(2), R.id.equity_category_item_name));
        // the open help-power activities with the most participants
        assertEquals("助力领奶茶", text(row(2), R.id.equity_zero_name_c));
        View goods = row(3);
        assertEquals("视频会员月卡", text(goods, R.id.item_equity_name));
        // The member price is shown with a yen sign and two decimals.
        assertEquals("¥9.90", text(goods, R.id.item_equity_vip_price));
        assertEquals("已售100件", text(goods, R.id.item_equity_sales_amount));
    }

    @Test
    public void reachingTheBottomLoadsTheNextPageOfGoods() {
        openTab();
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 13);
        // Selecting row 12, the last of 13, reaches the bottom and asks for page two.
        list.setSelection(12);
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 15);
        // Row 14 is the last of the two goods on page two (3 headers + 12 goods - 1).
        assertEquals("游泳馆次卡", text(row(14), R.id.item_equity_name));
        // a pull starts again from the first page
        pullToRefresh(list);
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 13);
    }

    @Test
    public void tapsOpenTheRoutesOfTheirScreens() {
        openTab();
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 13);
        Intent detail = tap(row(3).findViewById(R.id.item_equity_body_layout));
        assertEquals(MemberProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The product id travels as a string extra, and key_is_for_purchase_product true marks a
        // paid good.
        assertEquals("201", detail.getStringExtra("key_product_id"));
        assertTrue(detail.getBooleanExtra("key_is_for_purchase_product", false));

        Intent group = tap(category(0).findViewById(R.id.equity_category_item_layout));
        assertEquals(GroupBookingActivity.class.getName(), group.getComponent().getClassName());
        // The default passed is true, so asserting false proves the extra was set to false. The
        // mine tab's entry sets it to true.
        assertFalse(group.getBooleanExtra("isGoneBottom", true));
        assertEquals(HelpPowerActivity.class.getName(),
                tap(category(1).findViewById(R.id.equity_category_item_layout)).getComponent().getClassName());
        assertEquals(MemberFreeProductListActivity.class.getName(),
                tap(category(2).findViewById(R.id.equity_category_item_layout)).getComponent().getClassName());

        Intent assistant = tap(row(2).findViewById(R.id.equity_assistant_layout_a));
        assertEquals(CommonWebViewActivity.class.getName(), assistant.getComponent().getClassName());
        // The whole URL is compared, so the order of menu id 1009, source, mid and activity id 304
        // matters.
        assertEquals(backend.url() + "app/appRedirect?appMenuId=1009&sourceFrom=android&mid=10001&actId=304",
                assistant.getStringExtra(CommonWebViewActivity.LOADURL_KEY));
        // the first slide of the banner row on screen
        ViewGroup slides = (ViewGroup) ((ViewGroup) list.getChildAt(0).findViewById(R.id.main_page_scroll_banner)).getChildAt(0);
        // The banner's slides exist only in the attached view, so this reads list child 0 rather
        // than an adapter-built row. Slide 0 opens the banner page with id 4.
        assertTrue(tap(slides.getChildAt(0)).getStringExtra(CommonWebViewActivity.LOADURL_KEY).endsWith("/h5/banner?id=4"));
    }

    @Test
    public void aFailedRefreshKeepsTheGoodsAndAFailedPageIsAskedForAgain() throws Exception {
        openTab();
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 13);
        int port = new URL(backend.url()).getPort();
        backend.stop();
        // The list's parent is the refresh layout, cast to the app's subclass so the test can read
        // isLoading.
        final VerticalSwipeRefreshLayout swipe = (VerticalSwipeRefreshLayout) list.getParent();
        pullToRefresh(list);
        AppHost.waitUntil(() -> !swipe.isRefreshing());
        // The failed refresh leaves all 13 rows in place rather than clearing them.
        assertEquals(13, list.getAdapter().getCount());
        list.setSelection(12);
        ShadowLooper.idleMainLooper();
        // isLoading turning false marks the end of the failed next-page attempt.
        AppHost.waitUntil(() -> !swipe.isLoading());
        assertEquals(13, list.getAdapter().getCount());
        backend = StandInBackend.start(port);
        list.setSelection(12);
        // the second page follows the first, neither repeated nor skipped
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 15);
        // Position 13 (3 headers + 10 goods) is the first good of page two.
        assertEquals("电影代金券30元", text(row(13), R.id.item_equity_name));
    }

    /** A pull on the list at its top: the spinner shows and the tab's refresh listener runs. */
    static void pullToRefresh(ListView list) {
        // A pull starts at the top, so the list is scrolled to row 0 and the looper idled so the
        // scroll settles before the listener runs.
        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        // The spinner is switched on first, as a real pull would leave it, so tests can wait for
        // it to turn off. The private mListener is then called directly.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }
}
