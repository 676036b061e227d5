/*
 * Opens the free member products list as user 10001 and checks claiming and paging through each
 * row's claim button. openList waits for a first page of at least ten rows. button builds a new
 * row view from the adapter every time it is called, so the label always reflects the current item
 * data rather than an earlier view.
 */
package com.selmenex.studentfooddiscount.view.equity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.equity.EquityBean;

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
 * The free member products list: claiming from a row, paging.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberFreeProductListActivityTest {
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

    private ListView openList() {
        MemberFreeProductListActivity list = Robolectric.buildActivity(MemberFreeProductListActivity.class).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.listview_free_product_items);
        // The wait needs at least ten rows before the tests index into the list.
        AppHost.waitUntil(() -> rows.getAdapter().getCount() >= 10);
        return rows;
    }

    private static TextView button(ListView rows, int position) {
        View row = rows.getAdapter().getView(position, null, rows);
        return (TextView) row.findViewById(R.id.item_free_product_get_it);
    }

    @Test
    public void aClaimTurnsItsRowToGotIt() {
        final ListView rows = openList();
        // Rows come in id order starting at 101, so row 0 is 101 and row 2 is 103.
        EquityBean.ResultListBean first = (EquityBean.ResultListBean) rows.getAdapter().getItem(0);
        assertEquals("101", first.getId());
        assertEquals("领取", button(rows, 0).getText().toString());
        button(rows, 0).performClick();
        // button rebuilds row 0 on each check, so the wait ends once the claim reply has updated
        // the item behind it.
        AppHost.waitUntil(() -> "已领取".equals(button(rows, 0).getText().toString()));
        // the seeded user already holds 103 and 104
        assertEquals("已领取", button(rows, 2).getText().toString());
        assertEquals("领取", button(rows, 1).getText().toString());
    }

    @Test
    public void theLastPageLoadsAtTheBottomAndASoldOutProductIsRefused() {
        final ListView rows = openList();
        // Selecting the last row scrolls to the bottom. That loads the next page, which brings the
        // total to 12.
        rows.setSelection(rows.getAdapter().getCount() - 1);
        AppHost.waitUntil(() -> rows.getAdapter().getCount() == 12);
        EquityBean.ResultListBean last = (EquityBean.ResultListBean) rows.getAdapter().getItem(11);
        assertEquals("112", last.getId());
        button(rows, 11).performClick();
        AppHost.waitUntil(() -> "商品已领完".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the row's label still offers a claim.
        assertEquals("领取", button(rows, 11).getText().toString());
    }
}
