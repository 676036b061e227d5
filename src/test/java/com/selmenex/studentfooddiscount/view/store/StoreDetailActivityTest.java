package com.selmenex.studentfooddiscount.view.store;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.store.StoreListBean;
import com.selmenex.studentfooddiscount.view.collection.CollectionActivity;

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
        AppHost.waitUntil(() -> text(page, R.id.store_detail_name).equals("学子餐厅"));
        assertEquals("北京市海淀区中关村大街17号", text(page, R.id.store_detail_address));
        assertEquals("9折", text(page, R.id.store_detail_discount));
        assertEquals("收藏", text(page, R.id.store_detail_collect));

        detail.findViewById(R.id.store_detail_collect).performClick();
        AppHost.waitUntil(() -> text(page, R.id.store_detail_collect).equals("已收藏"));

        RouterManager.jumpToCollectionPage();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), intent.getComponent().getClassName());
        CollectionActivity collections = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        final ListView stores = (ListView) collections.findViewById(R.id.listview_stores_items);
        // the seeded user had collected two stores before; the newest comes first
        AppHost.waitUntil(() -> stores.getChildCount() == 3);
        assertEquals("学子餐厅", text(stores.getChildAt(0), R.id.main_page_stores_item_name));

        // a long press offers the cancel action
        stores.getChildAt(0).findViewById(R.id.layout_main_page_store_item).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.popwin_delete).performClick();
        AppHost.waitUntil(() -> stores.getAdapter().getCount() == 2);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("川味小馆", ((StoreListBean.ListBean) stores.getAdapter().getItem(0)).getMerName());
    }

    @Test
    public void aFailedDetailRequestIsToldAndKeepsWhatTheListSent() {
        RouterManager.jumpToStoreDetailPage("M999", "旧名称", "旧地址", "美食", 1500, 85, "", "", 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
        View page = detail.getWindow().getDecorView();
        AppHost.waitUntil(() -> "商户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("旧名称", text(page, R.id.store_detail_name));
        assertEquals("1.50km", text(page, R.id.store_detail_distance));
    }
}
