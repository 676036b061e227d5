/*
 * Drives the home tab of MainActivity, whose store list adapter is wrapped in a
 * HeaderViewListAdapter. awaitRows(n) therefore waits for n stores plus one extra row, and
 * adapter() unwraps the StoreListAdapter to get typed items. setUp clears the location manager's
 * current position, so no store load should start until a position arrives. launchPlaced places
 * the device before launching and waits for the first 10 stores, while launch alone leaves that
 * load to a later onLocationChanged call. home finds the MainPageFragment so tests can pass it
 * location callbacks directly.
 */
package com.selmenex.studentfooddiscount.view.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.store.StoreListBean;
import com.selmenex.studentfooddiscount.view.store.StoreDetailActivity;
import com.selmenex.studentfooddiscount.view.store.StoreListAdapter;
import com.selmenex.studentfooddiscount.model.location.StudentCardLocationManager;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab as the main screen hosts it, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageFragmentTest {
    /**
     * Stopped in tearDown, including when a test has already stopped it.
     */
    private StandInBackend backend;
    private MainActivity main;
    private ListView stores;

    @Before
    public void setUp() {
        backend = AppHost.startBackend();
        AppHost.signIn("10001");
        // as on a fresh start, no fix has come yet
        StudentCardLocationManager.getInstance().setCurrentTencentLocation(null);
    }

    private void launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The store list is read through this field by every helper after launch.
        stores = (ListView) main.findViewById(R.id.listview_stores_items);
    }

    private void launchPlaced() {
        // The first position. theNextDiscountPageBelongsToThePlaceOfTheFirst moves the device to
        // 39.90, 116.40 and checks that this latitude stays in use.
        AppHost.placeDevice(39.985, 116.32, "北京市", "北京市海淀区中关村大街27号");
        launch();
        // 10 stores is one full page.
        awaitRows(10);
    }

    private MainPageFragment home() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainPageFragment) {
                return (MainPageFragment) f;
            }
        }
        // Null until MainActivity has added the home tab fragment.
        return null;
    }

    /** The device's newest position, as the location service reports it. */
    private static TencentLocation fix() {
        // Returns the position the test hands to onLocationChanged, read back from
        // TencentLocationManager's last known location.
        return TencentLocationManager.getInstance(RuntimeEnvironment.getApplication()).getLastKnownLocation();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private StoreListAdapter adapter() {
        // The cast holds only while the list has a header or footer view, which is what makes
        // ListView wrap its adapter.
        return (StoreListAdapter) ((HeaderViewListAdapter) stores.getAdapter()).getWrappedAdapter();
    }

    private void awaitRows(final int rows) {
        // The + 1 counts the one extra view the wrapper adds, so 10 stores give 11 and 20 give 21.
        AppHost.waitUntil(() -> stores.getAdapter().getCount() == rows + 1);
    }

    private void pullToRefresh() {
        // Unlike MainEquityTabTest.pullToRefresh, this neither scrolls nor shows the spinner. It
        // only calls the private listener.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) main.findViewById(R.id.swiperefreshlayout_stores_items);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    @Test
    public void storesComeByDistanceAndByDiscount() {
        launchPlaced();
        // Pairs 0-1 through 8-9 check that distance never decreases down the page.
        for (int i = 1; i < 10; i++) {
            assertTrue(adapter().getItem(i - 1).getDistance() <= adapter().getItem(i).getDistance());
        }
        // The items are read again through adapter() after the click, because the discount order
        // reloads the list.
        main.findViewById(R.id.main_page_header_discount).performClick();
        for (int i = 0; i < 10; i++) {
            StoreListBean.ListBean store = adapter().getItem(i);
            // Each discount must be strictly between 0 and 100, and the page must be in ascending
            // order.
            assertTrue(store.getDiscount() > 0 && store.getDiscount() < 100);
            assertTrue(i == 0 || adapter().getItem(i - 1).getDiscount() <= store.getDiscount());
        }
    }

    @Test
    public void theNextPageIsAppendedAndPullToRefreshReloadsPageOne() {
        launchPlaced();
        StoreListBean.ListBean first = adapter().getItem(0);
        // scrolls down and up, as a user would, until the next page has come
        AppHost.waitUntil(() -> {
            // Each poll switches the selection between the top and the last row, so the bottom is
            // reached again and again until 20 stores (21 rows) are shown.
            stores.setSelection(stores.getSelectedItemPosition() > 0 ? 0 : stores.getCount() - 1);
            return stores.getAdapter().getCount() == 21;
        });
        // assertSame shows that page two was appended to the same objects rather than the list
        // being reloaded.
        assertSame(first, adapter().getItem(0));
        // back at the top, where the pull starts
        stores.setSelection(0);
        // The pull is tested from the top, as the comment above says, so this waits until row 0 is
        // really the first visible row.
        AppHost.waitUntil(() -> stores.getFirstVisiblePosition() == 0);
        pullToRefresh();
        awaitRows(10);
        // A refresh brings new objects, so only the merId is compared.
        assertEquals(first.getMerId(), adapter().getItem(0).getMerId());
    }

    @Test
    public void aFailedRequestKeepsTheListAndShowsTheMessage() {
        launchPlaced();
        backend.stop();
        pullToRefresh();
        AppHost.waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The message must be the app's network-error string.
        assertEquals(main.getString(R.string.student_card_network_error), ShadowToast.getTextOfLatestToast());
        // 11 rows, the same 10 stores plus the extra view, so the failed refresh kept the list.
        assertEquals(11, stores.getAdapter().getCount());
    }

    @Test
    public void theBannerShowsTheHomeAdvertsAndAStoreOpensItsDetail() {
        launchPlaced();
        Banner banner = (Banner) main.findViewById(R.id.main_page_scroll_banner);
        // The Banner's first child is its ViewPager, which has an adapter only once the adverts
        // have arrived.
        AppHost.waitUntil(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        StoreListBean.ListBean store = adapter().getItem(0);
        // Position 0 of the wrapped list is the header, so scrolling to 1 puts the first store,
        // adapter item 0, at child 0.
        stores.setSelection(1);
        AppHost.waitUntil(() -> stores.getFirstVisiblePosition() == 1 && stores.getChildCount() > 0);
        stores.getChildAt(0).findViewById(R.id.layout_main_page_store_item).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the store's merId under KEY_MER_ID.
        assertEquals(store.getMerId(), detail.getStringExtra(StoreDetailActivity.KEY_MER_ID));
    }

    @Test
    public void aFailedFirstFixLeavesTheFirstLoadToTheNextFix() {
        launch();
        // A callback with error code 404 and no position must not start a load.
        home().onLocationChanged(null, 404, "no fix");
        AppHost.placeDevice(39.985, 116.32, "北京市", "北京市海淀区中关村大街27号");
        // Error code 0 with a real position then starts the first load, so 10 stores must appear.
        home().onLocationChanged(fix(), 0, "");
        awaitRows(10);
    }

    @Test
    public void relocatingWithNoPositionKnownStopsItsSpinner() {
        launch();
        main.findViewById(R.id.main_page_header_layout_location).performClick();
        // With no position known, tapping the location header must not leave the spinner running.
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swiperefreshlayout_stores_items)).isRefreshing());
    }

    @Test
    public void theNextDiscountPageBelongsToThePlaceOfTheFirst() {
        launchPlaced();
        // the device moves on before the user scrolls down
        AppHost.placeDevice(39.90, 116.40, "北京市", "北京市东城区东长安街1号");
        // The new position arrives before the discount order is chosen.
        home().onLocationChanged(fix(), 0, "");
        main.findViewById(R.id.main_page_header_discount).performClick();
        AppHost.waitUntil(() -> {
            stores.setSelection(stores.getSelectedItemPosition() > 0 ? 0 : stores.getCount() - 1);
            return stores.getAdapter().getCount() == 21;
        });
        // The first latitude, compared with a delta of 0, shows the location in use stayed the one
        // page one was loaded for.
        assertEquals(39.985, StudentCardLocationManager.getInstance().getUsingTencentLocation().getLatitude(), 0);
    }
}
