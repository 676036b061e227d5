/*
 * Drives MineInformationActivity for the user signed in as mid 10001, against the backend from
 * AppHost.startBackend. Each test polls with AppHost.waitUntil until the loaded text or a toast
 * appears, because the page fills itself from asynchronous replies. The first test takes the full
 * route: the school row opens SchoolSearchActivity, a query is typed, the single match is chosen,
 * and the profile is reopened to read the saved school back. The other tests post a
 * SchoolSearchBean on EventBus after signing out, and stop the backend before opening, to check
 * the failure toasts.
 */
package com.selmenex.studentfooddiscount.view.mine;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.mine.SchoolSearchBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.StandInBackend;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile: read, a school chosen on the search screen saved, and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class MineInformationActivityTest {
    private StandInBackend backend;
    /**
     * Every test assigns this, through openProfileAndWaitForSchool or directly, because tearDown
     * destroys it without a null check.
     */
    private ActivityController<MineInformationActivity> controller;

    @Before
    public void setUp() {
        backend = AppHost.startBackend();
        AppHost.signIn("10001");
    }

    @After
    public void tearDown() {
        // unregisters it from EventBus
        controller.destroy();
        backend.stop();
    }

    private TextView openProfileAndWaitForSchool(String school) {
        controller = Robolectric.buildActivity(MineInformationActivity.class).setup();
        final TextView tv = (TextView) controller.get().findViewById(R.id.tv_mine_info_school);
        // The school text arrives only after the profile reply, so it is polled, not read once.
        AppHost.waitUntil(() -> school.equals(tv.getText().toString()));
        return tv;
    }

    @Test
    public void theSchoolChosenOnTheSearchScreenIsSavedAndReadBack() {
        openProfileAndWaitForSchool("北京大学");
        assertEquals("13800000001", ((TextView) controller.get().findViewById(R.id.tv_mine_info_phone)).getText().toString());

        // Robolectric only records the started intent, so the search page is built by hand from
        // that intent.
        controller.get().findViewById(R.id.layout_mine_info_school).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SchoolSearchActivity.class.getName(), next.getComponent().getClassName());
        SchoolSearchActivity search = Robolectric.buildActivity(SchoolSearchActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.et_school_search)).setText("清华");
        final ListView list = (ListView) search.findViewById(R.id.lv_school_search);
        // The adapter can still be null before the first reply, and the query 清华 must match
        // exactly one school.
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Choosing a row finishes the search page, but the save is confirmed only by the later
        // toast.
        assertTrue(search.isFinishing());

        AppHost.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first profile is destroyed before reopening so that it leaves EventBus and the field
        // can take the new controller for tearDown.
        controller.destroy();
        openProfileAndWaitForSchool("清华大学");
    }

    @Test
    public void aRejectedSaveShowsTheSavedSchoolAgain() {
        TextView school = openProfileAndWaitForSchool("北京大学");
        // An empty mid makes the save request fail with 请先登录 while this profile is still open.
        AppHost.signIn("");
        SchoolSearchBean chosen = new SchoolSearchBean();
        chosen.id = "S02";
        chosen.name = "清华大学";
        EventBus.getDefault().post(chosen);
        // The posted bean changes the row at once, before any reply, and after the rejected save
        // the row returns to 北京大学.
        assertEquals("清华大学", school.getText().toString());
        AppHost.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("北京大学", school.getText().toString());
    }

    @Test
    public void aProfileThatCannotLoadIsToasted() {
        // Stopping the backend before setup makes the profile request fail, which the page shows
        // as 网络异常.
        backend.stop();
        controller = Robolectric.buildActivity(MineInformationActivity.class).setup();
        AppHost.waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    }
}
