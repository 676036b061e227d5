/*
 * Covers the store pages for mid 10001 against the backend. openStore goes through RouterManager
 * and builds StoreDetailActivity from the recorded intent, so the route is part of what is tested.
 * One test collects a store on its detail page, finds it first in CollectionActivity and cancels
 * it from the long-press popup. Another seeds collections through ICollectionService and checks
 * paging when a scroll event arrives while the next page loads. The last opens an unknown store
 * and checks that the fields passed by the route outlive the failed request.
 */
package com.selmenex.studentfooddiscount.view.store;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.api.collection.ICollectionService;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.store.StoreListBean;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.collection.CollectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import backend.StandInBackend;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreDetailActivityTest {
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
     * Only the mer id goes through this route, so the name and address checked later can come only
     * from the detail reply.
     */
    static StoreDetailActivity openStore(String merId) {
        RouterManager.jumpToStoreDetailPage(merId);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aStoreCollectedOnItsPageIsListedInTheCollectionsAndCancelledThere() {
        final StoreDetailActivity detail = openStore("M002");
        final View page = detail.getWindow().getDecorView();
        // The detail reply is asynchronous, so the name is polled and the other fields are read
        // once it has landed.
        AppHost.waitUntil(() -> text(page, R.id.store_detail_name).equals("学子餐厅"));
        assertEquals("北京市海淀区中关村大街17号", text(page, R.id.store_detail_address));
        assertEquals("9折", text(page, R.id.store_detail_discount));
        // Before the click this user has not collected the store.
        assertEquals("收藏", text(page, R.id.store_detail_collect));

        detail.findViewById(R.id.store_detail_collect).performClick();
        // The button text changes only after the add-collection reply, so it is polled.
        AppHost.waitUntil(() -> text(page, R.id.store_detail_collect).equals("已收藏"));

        RouterManager.jumpToCollectionPage();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), intent.getComponent().getClassName());
        CollectionActivity collections = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        final ListView stores = (ListView) collections.findViewById(R.id.listview_stores_items);
        // the seeded user had collected two stores before; the newest comes first
        AppHost.waitUntil(() -> stores.getChildCount() == 3);
        // Newest first puts the store collected just now at row 0.
        assertEquals("学子餐厅", text(stores.getChildAt(0), R.id.main_page_stores_item_name));

        // a long press offers the cancel action, and lifting the finger opens nothing
        longPress(stores.getChildAt(0).findViewById(R.id.layout_main_page_store_item));
        // Null means the long press took the touch, and the ACTION_UP started no page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's delete entry sends the cancel request, and the count falls from 3 to 2 once
        // the reply is handled.
        menu.getContentView().findViewById(R.id.popwin_delete).performClick();
        AppHost.waitUntil(() -> stores.getAdapter().getCount() == 2);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // With 学子餐厅 removed, 川味小馆 moves up from row 1 to row 0.
        assertEquals("川味小馆", ((StoreListBean.ListBean) stores.getAdapter().getItem(0)).getMerName());
    }

    /**
     * Holds a finger on the view: ACTION_DOWN, then main-looper time is advanced past the
     * long-press timeout, then ACTION_UP at the same point.
     */
    private static void longPress(View v) {
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advancing by the timeout plus 100 ms runs the delayed long-press check that ACTION_DOWN
        // posted.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs whatever the ACTION_UP or the long click posted, such as showing the popup.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void scrollingAtTheBottomDuringALoadAsksForTheNextPageOnce() throws Exception {
        // the seeded user has two stores collected; eleven more make thirteen
        for (int i = 20; i <= 30; i++) {
            // Each add-collection call is signed by HttpUtils.generateSign from these parameters,
            // runs synchronously through execute, and must report success.
            Map<String, String> p = new TreeMap<>();
            p.put("mid", "10001");
            p.put("collectionType", "1");
            // i from 20 to 30 gives ids M020 to M030, which is eleven stores.
            p.put("collectionId", "M0" + i);
            assertTrue(ApiCreator.getInstance().create(ICollectionService.class).addCollection(HttpUtils.generateSign(p)).execute().body().isSuccess());
        }
        RouterManager.jumpToCollectionPage();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CollectionActivity collections = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        final ListView stores = (ListView) collections.findViewById(R.id.listview_stores_items);
        // The first page holds ten of the thirteen collections.
        AppHost.waitUntil(() -> stores.getAdapter().getCount() == 10);
        // the layout at the last row asks for the next page; a second scroll event follows while it is on its way
        stores.setSelection(9);
        // Measuring and laying out at the current size applies the selection, so row 9 is on
        // screen and the layout asks for page two.
        stores.measure(View.MeasureSpec.makeMeasureSpec(stores.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(stores.getHeight(), View.MeasureSpec.EXACTLY));
        stores.layout(stores.getLeft(), stores.getTop(), stores.getRight(), stores.getBottom());
        assertEquals(9, stores.getLastVisiblePosition());
        // The list's scroll listener is read from its ListView field so that a second scroll event
        // can be sent by hand while the page-two request runs.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(stores, "mOnScrollListener");
        // A total of 10 with row 9 visible reports the bottom again while the first request is
        // still on its way.
        listener.onScroll(stores, stores.getFirstVisiblePosition(), stores.getChildCount(), 10);
        // every reply is in once no call is running
        Object http = ReflectionHelpers.callStaticMethod(Class.forName("com.basic.framework.http.OkHttpWrapper"), "getInstance");
        // The client is reached through the framework's OkHttpWrapper by reflection, so that its
        // dispatcher can show whether any request is still in flight.
        final OkHttpClient client = ReflectionHelpers.callInstanceMethod(http, "getOkHttpClient");
        // Waiting for both the count and zero running calls also lets any second page-two request
        // finish.
        AppHost.waitUntil(() -> stores.getAdapter().getCount() >= 13 && client.dispatcher().runningCallsCount() == 0);
        // Delivers any reply still posted to the main thread before the final count is read.
        ShadowLooper.idleMainLooper();
        // 13 is the 10 first-page rows plus the 3 rows of page two, added once.
        assertEquals(13, stores.getAdapter().getCount());
    }

    @Test
    public void aFailedDetailRequestIsToldAndKeepsWhatTheListSent() {
        // The longer route form carries the list's fields, and 1500 is expected to show as 1.50km,
        // which is 1500 divided by 1000 with two decimals.
        RouterManager.jumpToStoreDetailPage("M999", "旧名称", "旧地址", "美食", 1500, 85, "", "", 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
        View page = detail.getWindow().getDecorView();
        // M999 is unknown to the backend, so the detail request fails with 商户不存在.
        AppHost.waitUntil(() -> "商户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The failed reply must leave the name and distance that the route supplied.
        assertEquals("旧名称", text(page, R.id.store_detail_name));
        assertEquals("1.50km", text(page, R.id.store_detail_distance));
    }
}
