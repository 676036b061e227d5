/*
 * Robolectric tests that drive MemberProductDetailActivity and the screens it opens against the
 * backend AppHost starts for each test. A paid product goes through PayDialog to
 * PayResultActivity. A free product is claimed through MemberProductGetItDlg and then shows in
 * VipCardListActivity. An unknown id leaves the button disabled, and the product picture opens
 * GoodsLargePicActivity. setUp signs in as member 10001 and clears PayManager's cached WeChat
 * order, and tearDown stops the backend. open() builds the page from its two intent extras and
 * returns once loading has either enabled the main button or shown a toast.
 */
package com.selmenex.studentfooddiscount.view.equity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.vip.VipCardListBean;
import com.selmenex.studentfooddiscount.pay.PayManager;
import com.selmenex.studentfooddiscount.view.pay.PayResultActivity;
import com.selmenex.studentfooddiscount.view.vipcard.VipCardListActivity;
import com.selmenex.studentfooddiscount.widget.dialog.pay.PayDialog;
import com.selmenex.studentfooddiscount.widget.dialog.productgetit.MemberProductGetItDlg;

import com.bumptech.glide.request.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member product page: buying a paid product, claiming a free one, its large picture.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberProductDetailActivityTest {
    /**
     * Replaced in each setUp. backend.url() gives the host prefix that the expected image URLs are
     * built from.
     */
    private StandInBackend backend;

    @Before
    public void setUp() {
        backend = AppHost.startBackend();
        AppHost.signIn("10001");
        // PayManager is a singleton shared across tests. Without this, getWechatOrderBean() could
        // return an order left over from an earlier test, and the order-number checks would
        // compare against it.
        PayManager.getInstance().clearWechatOrderCache();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The wait ends in either of two cases: the main button becomes enabled after a successful
     * load, or any toast appears after a failed one, as with id 999. Callers must therefore check
     * which of the two happened.
     */
    private MemberProductDetailActivity open(String productId, boolean forPurchase) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberProductDetailActivity.class)
                .putExtra("key_product_id", productId)
                .putExtra("key_is_for_purchase_product", forPurchase);
        final MemberProductDetailActivity detail = Robolectric.buildActivity(MemberProductDetailActivity.class, intent).setup().get();
        AppHost.waitUntil(() -> detail.findViewById(R.id.member_product_btn).isEnabled() || ShadowToast.getLatestToast() != null);
        return detail;
    }

    /**
     * Pops the next intent the application started, so each call consumes one. It returns null
     * when nothing was started, which the refused-order test relies on.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aPaidProductIsOrderedAndItsPaymentEndsUnpaid() {
        MemberProductDetailActivity detail = open("201", true);
        assertEquals("视频会员月卡", text(detail, R.id.member_product_name));
        assertEquals("¥9.90", text(detail, R.id.member_product_sale_price));
        detail.findViewById(R.id.member_product_btn).performClick();
        final Dialog payDialog = ShadowDialog.getLatestDialog();
        assertTrue(payDialog instanceof PayDialog);
        // Tapping pay now asks the backend to create the order before any payment is attempted.
        payDialog.findViewById(R.id.pay_dlg_pay_now).performClick();

        // WeChat is not installed: the pay request is declined and the result page opens at once
        AppHost.waitUntil(() -> !payDialog.isShowing());
        // The order number is read now because the wait below ends only once PayManager has
        // dropped its order bean.
        String orderNo = PayManager.getInstance().getWechatOrderBean().getOrderNo();
        Intent next = nextStarted();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PayResultActivity.FROM_MEMBER_PRODUCT, next.getStringExtra("key_pay_from"));
        // Robolectric records started activities without launching them, so the result page is
        // built by hand from the captured intent.
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, next).setup().get();
        AppHost.waitUntil(() -> PayManager.getInstance().getWechatOrderBean() == null);
        assertEquals("订单未支付", text(result, R.id.pay_result_status));
        assertEquals("订单号：" + orderNo, text(result, R.id.pay_result_message));
    }

    @Test
    public void aFreeProductIsClaimedOnceAndListedAmongTheCards() {
        // Opened with forPurchase false, so tapping the button claims the product instead of
        // showing PayDialog.
        MemberProductDetailActivity detail = open("101", false);
        detail.findViewById(R.id.member_product_btn).performClick();
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MemberProductGetItDlg);
        // The button text has already switched to the claimed state by the time the claim dialog
        // is shown.
        assertEquals("已领取", text(detail, R.id.member_product_btn));

        // The dialog's use button leads to the card list, whose first available card must be the
        // claimed product.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pro_get_it_use).performClick();
        Intent next = nextStarted();
        assertEquals(VipCardListActivity.class.getName(), next.getComponent().getClassName());
        VipCardListActivity cards = Robolectric.buildActivity(VipCardListActivity.class, next).setup().get();
        final ListView available = (ListView) cards.findViewById(R.id.listview_available_card_items);
        AppHost.waitUntil(() -> available.getAdapter().getCount() > 0);
        assertEquals("视频会员周卡", ((VipCardListBean.ResultListBean) available.getAdapter().getItem(0)).getCardName());

        // A fresh page for the same product: the second claim must be refused with the
        // already-claimed toast.
        open("101", false).findViewById(R.id.member_product_btn).performClick();
        AppHost.waitUntil(() -> "您已领取过该商品".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUnknownProductShowsTheBackendsMessageAndCannotBeBought() {
        // open() returned because of the toast here, so the message is already present when it is
        // checked.
        MemberProductDetailActivity detail = open("999", true);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.findViewById(R.id.member_product_btn).isEnabled());
    }

    @Test
    public void aRefusedOrderKeepsThePayDialogAndPaysNothing() {
        // Signing in with an empty id makes the backend refuse order creation with the
        // please-log-in toast.
        AppHost.signIn("");
        open("201", true).findViewById(R.id.member_product_btn).performClick();
        Dialog payDialog = ShadowDialog.getLatestDialog();
        payDialog.findViewById(R.id.pay_dlg_pay_now).performClick();
        AppHost.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog stays up and no result page is started, because no order was created.
        assertTrue(payDialog.isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void theProductImageOpensItsLargePictureLoadedAndATapGoesBack() {
        open("201", true).findViewById(R.id.member_product_img).performClick();
        Intent next = nextStarted();
        assertEquals(GoodsLargePicActivity.class.getName(), next.getComponent().getClassName());
        // The expected URL is backend.url() plus the image path, so it carries this test's backend
        // port.
        assertEquals(backend.url() + "img/goods201_big.png", next.getStringExtra("key_large_pic_url"));
        GoodsLargePicActivity largePic = Robolectric.buildActivity(GoodsLargePicActivity.class, next).setup().get();
        final ImageView picture = (ImageView) largePic.findViewById(R.id.goods_large_pic);
        // Glide fades from the placeholder to the downloaded bitmap
        AppHost.waitUntil(() -> picture.getDrawable() instanceof TransitionDrawable);
        // Layer 1 of the TransitionDrawable is the target; a GlideBitmapDrawable there shows the
        // download finished rather than only the placeholder being shown.
        assertTrue(((TransitionDrawable) picture.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
        picture.performClick();
        assertTrue(largePic.isFinishing());
    }

    @Test
    public void aLargePictureThatCannotBeFetchedShowsTheDefaultImage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsLargePicActivity.class)
                .putExtra("key_large_pic_url", backend.url() + "img/goods201_big.png");
        // The backend is stopped after the URL is built but before the activity loads, so the
        // fetch fails.
        backend.stop();
        GoodsLargePicActivity largePic = Robolectric.buildActivity(GoodsLargePicActivity.class, intent).setup().get();
        final ImageView picture = (ImageView) largePic.findViewById(R.id.goods_large_pic);
        // Glide keeps its Request as the view's tag. Waiting on isFailed() keeps the drawable
        // check from running before the error image is set.
        AppHost.waitUntil(() -> ((Request) picture.getTag()).isFailed());
        assertEquals(R.drawable.equity_rectangle_default, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}
