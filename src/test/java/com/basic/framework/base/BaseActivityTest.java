/*
 * Robolectric tests of BaseActivity behaviour, run through a fresh BaseCommunicationJsWebViewAc
 * built before each test. They cover a permission request that goes to the system with no dialog,
 * the reset of a layout height shrunk for the keyboard, and placing a view into the title bar's
 * left slot.
 */
package com.basic.framework.base;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.basic.framework.R;
import com.basic.framework.Util.permission.PermissionInfo;
import com.basic.framework.widget.custom.BaseLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every screen gets from BaseActivity: its title bar layout, the keyboard fitting and the
 * runtime permission check.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private BaseCommunicationJsWebViewAc activity;

    @Before
    public void setUp() {
        // setup() takes the activity through creation to a visible, laid-out screen, with no
        // intent extras.
        activity = Robolectric.buildActivity(BaseCommunicationJsWebViewAc.class).setup().get();
    }

    @Test
    public void aPermissionNotGrantedYetIsAskedForBySystemPrompt() {
        // Camera has not been granted in the test app, so the check is expected to ask the system.
        activity.checkSelfPermission(new PermissionInfo(new String[]{Manifest.permission.CAMERA}));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // No app dialog may have been shown before or instead of the system request.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void resettingTheKeyboardFitGivesTheContentItsFullHeightBack() {
        BaseLayout layout = activity.baseView;
        layout.setLayoutChange(null);
        // as the fitting sets it while the keyboard is open
        layout.getLayoutParams().height = 300;
        // The height of 300 set just above stands for a layout shrunk while the keyboard was open.
        layout.resetLayoutHeight();
        // Runs the main looper 500 ms ahead so that any posted or delayed relayout from the reset
        // happens before the check.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(((View) layout.getParent()).getHeight(), layout.getHeight());
    }

    @Test
    public void aViewGoesIntoTheLeftSlotOfTheTitleBar() {
        TextView logo = new TextView(activity);
        activity.baseView.setLeftStub(logo);
        View slot = (View) logo.getParent();
        // The added view's parent must be the left_stub container, and that container must be
        // shown.
        assertEquals(R.id.left_stub, slot.getId());
        assertEquals(View.VISIBLE, slot.getVisibility());
    }
}
