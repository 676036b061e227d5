/*
 * Robolectric tests for MainActivity's own behaviour: the app-update prompt and back-press
 * handling. setUp starts the backend, signs in and builds the activity, so its startup update
 * check has already been sent when each test begins. The update test waits for that check's
 * dialog, then calls the success callback directly with updateType 1 to show that no dialog
 * follows. The back test presses back twice, expecting a toast first and then a finished activity
 * and a killed process.
 */
package com.selmenex.studentfooddiscount.view.main;

import android.view.KeyEvent;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.mine.UpdateAppVersionBean;
import com.selmenex.studentfooddiscount.widget.dialog.UpdateVersionDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The main screen itself: its update check and back twice to quit.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInBackend backend;
    /**
     * Built in setUp after the backend is up, so the startup requests reach it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        backend = AppHost.startBackend();
        AppHost.signIn("10001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theUpdateDialogShowsOnlyForANewerVersion() {
        // the stand-in offers 1.3 to this 1.2 build
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
        // Clears the recorded dialogs, so the null check below sees only what the direct call
        // shows.
        ShadowDialog.reset();
        UpdateAppVersionBean upToDate = new UpdateAppVersionBean();
        upToDate.updateType = 1;
        // Called directly with a bean of updateType 1, bypassing the network; the test expects no
        // dialog for it.
        main.onUpdateAppVersionSuccess(upToDate);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backOnceWarnsAndBackTwiceQuits() {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first press only shows the quit tip and leaves the activity running.
        assertEquals(main.getString(R.string.basic_framework_mainactivity_quit_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press right after the first finishes the activity and kills the process through
        // android.os.Process, which ShadowProcess records.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
