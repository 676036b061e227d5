/*
 * Robolectric test that follows a store from RouterManager to StoreDetailActivity and on to
 * TencentMapActivity. It checks that the map receives the store's name and coordinates and that
 * its back button closes it. The store page is built from the intent the router started, and the
 * test waits for the name to load before tapping the address.
 */
package com.selmenex.studentfooddiscount.view.location;

import android.content.Intent;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.view.store.StoreDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TencentMapActivityTest {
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

    @Test
    public void theStoreAddressOpensTheMapWithTheStoreTitleAndPosition() {
        RouterManager.jumpToStoreDetailPage("M002");
        // RouterManager starts the page through the application, so its intent is taken from the
        // application's shadow. The map is later started from the activity, hence
        // shadowOf(detail).
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.store_detail_name);
        // contentEquals is used because getText returns a CharSequence, not a String.
        AppHost.waitUntil(() -> "学子餐厅".contentEquals(name.getText()));

        detail.findViewById(R.id.store_detail_layout_address).performClick();
        Intent mapIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(TencentMapActivity.class.getName(), mapIntent.getComponent().getClassName());
        TencentMapActivity map = Robolectric.buildActivity(TencentMapActivity.class, mapIntent).setup().get();
        assertEquals("学子餐厅", ((TextView) map.findViewById(R.id.tencent_map_title)).getText().toString());
        // The map view's text is the title, then latitude and longitude on a second line.
        assertEquals("学子餐厅\n39.994056, 116.285795", ((TextView) map.findViewById(R.id.tencent_map_view)).getText().toString());

        map.findViewById(R.id.tencent_map_back).performClick();
        assertTrue(map.isFinishing());
    }
}
