/*
 * Checks MineWalletActivity for mid 10001. It covers the loaded total and amount, the switch that
 * masks the total as ****, and the toast shown when loading fails. openWallet builds the page and
 * polls until the total reads the expected text, which shows that the asynchronous load has
 * landed. The masked state is kept in AccountManager, so a second wallet opened in the same test
 * starts masked.
 */
package com.selmenex.studentfooddiscount.view.mine;

import android.widget.TextView;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.pub.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MineWalletActivityTest {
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

    /** Opens the wallet and waits until its total reads shown. */
    private MineWalletActivity openWallet(String shown) {
        MineWalletActivity wallet = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        AppHost.waitUntil(() -> shown.equals(total(wallet)));
        return wallet;
    }

    private static String total(MineWalletActivity wallet) {
        return ((TextView) wallet.findViewById(R.id.tv_wallet_total_amount)).getText().toString();
    }

    @Test
    public void theAmountIsShownAndHiddenAndTheSwitchIsKept() {
        MineWalletActivity wallet = openWallet("15.00");
        assertEquals("12.50", ((TextView) wallet.findViewById(R.id.tv_wallet_amount)).getText().toString());
        wallet.findViewById(R.id.tv_wallet_amount_switch).performClick();
        assertEquals("****", total(wallet));
        // The switch also stores the hidden state in AccountManager, and the next wallet reads it
        // from there.
        assertFalse(AccountManager.getIsTotleAmountVisiableStatus());

        // The new wallet settles on **** rather than 15.00 because the stored flag is still false.
        wallet = openWallet("****");
        wallet.findViewById(R.id.tv_wallet_amount_switch).performClick();
        // A second click unmasks the total and shows the loaded 15.00 again.
        assertEquals("15.00", total(wallet));
    }

    @Test
    public void aWalletThatCannotLoadIsToasted() {
        backend.stop();
        Robolectric.buildActivity(MineWalletActivity.class).setup();
        AppHost.waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    }
}
