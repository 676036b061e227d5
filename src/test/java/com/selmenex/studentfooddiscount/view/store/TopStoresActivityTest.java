/*
 * Checks that RouterManager.jumpToTopStoresPage starts TopStoresActivity. It also checks that the
 * page's grid holds a TopStoresAdapter with no items. No backend is started for this test.
 */
package com.selmenex.studentfooddiscount.view.store;

import android.content.Intent;
import android.widget.GridView;

import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopStoresActivityTest {

    @Test
    public void theRouteOpensThePageHostingTheTopStoresWhichHaveNoSource() {
        RouterManager.jumpToTopStoresPage();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopStoresActivity.class.getName(), intent.getComponent().getClassName());
        TopStoresActivity page = Robolectric.buildActivity(TopStoresActivity.class, intent).setup().get();
        GridView grid = (GridView) page.findViewById(R.id.top_stores_grid);
        // The adapter exists even though nothing feeds it.
        assertTrue(grid.getAdapter() instanceof TopStoresAdapter);
        // Zero items is the expected state, because the grid has no source to fill it.
        assertEquals(0, grid.getAdapter().getCount());
    }
}
