/*
 * Builds two dialogs on a bare Robolectric Activity, sets their content through setters after
 * construction, calls show(), then reads the resulting TextViews by id. Each test checks that
 * values set before the first show reach the screen.
 */
package com.selmenex.studentfooddiscount.widget.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.widget.dialog.pay.PayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The app's dialogs take what their caller sets before they are first shown.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * If the id is missing from the dialog's layout, findViewById gives null and getText() fails
     * with a NullPointerException instead of an assertion error.
     */
    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aConfirmMessageSetBeforeShowingIsShown() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setConfirmMessage("确定删除？");
        dialog.show();
        assertEquals("确定删除？", text(dialog, R.id.confirm_message));
    }

    @Test
    public void aNewOrderSetBeforeTheFirstShowIsTheOneToPay() {
        PayDialog dialog = new PayDialog(activity, "视频会员月卡", "¥9.90");
        // Replaces the monthly order given to the constructor before the first show, so the
        // assertions expect the quarterly name and ¥14.90.
        dialog.setData("视频会员季卡", "¥14.90");
        dialog.show();
        assertEquals("¥14.90", text(dialog, R.id.pay_dlg_money));
        assertEquals("视频会员季卡", text(dialog, R.id.pay_dlg_order_info));
    }
}
