/*
 * Checks the grade wheel on RegisterInfoActivity. The screen opens with mid 10001 in
 * account_id_key. The test clicks the grade row until the picker popup appears, drags the wheel
 * with synthetic touch events, then presses confirm. The chosen grade must end up as the row's
 * text.
 */
package com.selmenex.studentfooddiscount.view.account;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.widget.pickerview.popwindow.GradePickerPopWin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterInfoActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() {
        backend = AppHost.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static PopupWindow latestPopup() {
        // Returns the most recent popup the shadow Application recorded, or null if none has been
        // shown yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Drags the wheel up by the given number of rows and lets go. */
    private static void dragUp(View wheel, int rows) {
        // The wheel is measured with UNSPECIFIED, and a fifth of its height is taken as one row.
        // For example, a height of 500 gives rows of 100, so from is 300 and a drag of 2 rows ends
        // at 100.
        wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        float rowHeight = wheel.getMeasuredHeight() / 5f;
        float from = 3 * rowHeight;
        float to = from - rows * rowHeight;
        long t = SystemClock.uptimeMillis();
        // The events are a second apart, which keeps the drag slow. The second MOVE repeats the
        // same y, so the finger is still just before it lifts.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, from, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 0, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 0, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 0, to, 0));
    }

    @Test
    public void theGradePickedOnTheWheelIsShownOnTheInfoScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterInfoActivity.class)
                .putExtra("account_id_key", "10001");
        RegisterInfoActivity info = Robolectric.buildActivity(RegisterInfoActivity.class, intent).setup().get();
        final View gradeRow = info.findViewById(R.id.tv_register_info_grade);
        // The picker opens once the grade list has arrived.
        AppHost.waitUntil(() -> {
            // The click is repeated on each check because, before the grade list arrives, clicking
            // opens no popup.
            gradeRow.performClick();
            return latestPopup() != null;
        });
        GradePickerPopWin picker = (GradePickerPopWin) latestPopup();

        // The popup's wheel and confirm button are reached through its fields directly.
        dragUp(picker.gradeLoopView, 2);
        picker.confirmBtn.performClick();

        assertEquals("大三", ((TextView) gradeRow).getText().toString());
    }
}
