/*
 * Runs searches on StoreSearchActivity, opened through RouterManager with the device placed at a
 * fixed spot by AppHost.placeDevice. search types the keyword, clicks the search button and waits
 * until the result list becomes visible, which marks the reply as handled. One test checks that
 * part of a name returns its two matching stores. The other checks that a name with no match
 * yields a single placeholder row that shows the no-data layout.
 */
package com.selmenex.studentfooddiscount.view.store;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.store.StoreListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreSearchActivityTest {
    private StandInBackend backend;
    private StoreSearchActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        backend = AppHost.startBackend();
        // The place is set before the page opens so that it starts with this position and city.
        AppHost.placeDevice(39.985, 116.32, "北京市", "北京市海淀区中关村大街27号");
        RouterManager.jumpToSearchStoreActivity();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(StoreSearchActivity.class, intent).setup().get();
        // The list is read once here, and search then polls its visibility.
        list = (ListView) activity.findViewById(R.id.store_search_list);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void search(String keyword) {
        ((EditText) activity.findViewById(R.id.store_search_input)).setText(keyword);
        activity.findViewById(R.id.store_search_btn).performClick();
        // The list stays hidden until results arrive, so its visibility marks the reply as
        // handled.
        AppHost.waitUntil(() -> list.getVisibility() == View.VISIBLE);
    }

    @Test
    public void partOfANameListsTheMatchingStores() {
        search("拉面");
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((StoreListBean.ListBean) adapter.getItem(i)).getMerName());
        }
        // Sorting by natural order keeps the check independent of the order the backend returns.
        names.sort(null);
        assertEquals(Arrays.asList("兰州拉面馆", "日式拉面屋"), names);
    }

    @Test
    public void aNameNoStoreHasShowsTheNoDataRow() {
        search("没有这家店");
        assertEquals(1, list.getAdapter().getCount());
        // The no-data row is a bean without a mer id, which is why the count is 1 and not 0.
        assertNull(((StoreListBean.ListBean) list.getAdapter().getItem(0)).getMerId());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.layout_no_data).getVisibility());
    }
}
