/*
 * Drives the card bag and card detail pages against the backend. The first test loads
 * VipCardListActivity for mid 10001 and waits for both lists to fill. It then clicks the first
 * usable card and builds VipCardDetailActivity from the recorded intent to read its fields. The
 * second test signs in as mid 10002 and opens the same card id directly, expecting a not-found
 * toast and an empty name.
 */
package com.selmenex.studentfooddiscount.view.vipcard;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.vip.VipCardListBean;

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

/**
 * The card bag: usable and unusable cards, and an exchange voucher's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class VipCardDetailActivityTest {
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

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void anExchangeVoucherInTheCardBagOpensItsDetailWithTheCardKey() {
        VipCardListActivity cards = Robolectric.buildActivity(VipCardListActivity.class).setup().get();
        final ListView available = (ListView) cards.findViewById(R.id.listview_available_card_items);
        final ListView unavailable = (ListView) cards.findViewById(R.id.listview_unavailable_card_items);
        // Both lists fill from asynchronous replies, so their counts are polled together: two
        // usable cards and two unusable ones.
        AppHost.waitUntil(() -> available.getAdapter().getCount() == 2 && unavailable.getAdapter().getCount() == 2);
        // GD0003 is used and GD0004 expired
        assertEquals("GD0003", ((VipCardListBean.ResultListBean) unavailable.getAdapter().getItem(0)).getGoodsDetailId());

        // The row view is made through getView because the ListView may have no laid-out children,
        // and clicking its card layout starts the detail page.
        available.getAdapter().getView(0, null, available).findViewById(R.id.item_card_layout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VipCardDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail page receives only the goods detail id, under this extra key.
        assertEquals("GD0002", next.getStringExtra("key_vip_card_goods_detail_id"));

        final VipCardDetailActivity detail = Robolectric.buildActivity(VipCardDetailActivity.class, next).setup().get();
        // Waiting for any name skips the empty text shown before the detail reply.
        AppHost.waitUntil(() -> text(detail, R.id.vip_card_detail_name).length() > 0);
        assertEquals("视频会员月卡", text(detail, R.id.vip_card_detail_name));
        assertEquals("兑换券", text(detail, R.id.vip_card_detail_type));
        assertEquals("可用", text(detail, R.id.vip_card_detail_status));
        // The key text carries the 卡密： label in front of the key.
        assertEquals("卡密：VIP-7F3K-92QD-X1ZA", text(detail, R.id.vip_card_detail_key));
    }

    @Test
    public void anotherUsersCardIsNotFound() {
        AppHost.signIn("10002");
        // The intent is built by hand with a card id that belongs to 10001, not to the user now
        // signed in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipCardDetailActivity.class)
                .putExtra("key_vip_card_goods_detail_id", "GD0002");
        VipCardDetailActivity detail = Robolectric.buildActivity(VipCardDetailActivity.class, intent).setup().get();
        AppHost.waitUntil(() -> "会员卡不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The failed lookup leaves the name empty.
        assertEquals("", text(detail, R.id.vip_card_detail_name));
    }
}
