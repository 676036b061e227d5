/*
 * Robolectric tests for GroupBookingCommodityAc, an activity's goods page with its list of open
 * groups, and for where its buttons lead. Depending on the case this is SubmitOrderActivity with
 * the order as JSON, GroupBookingResultActivity for a member already in the group, or
 * OpenGroupFaileAc when the group has filled. openPage builds the page and waits for the title to
 * be filled, so each test starts with the data loaded. join finds the rows with the wanted
 * groupId, taps their join button and returns the next started intent. One test calls the account
 * and group-booking APIs directly as a second phone, and another checks that the row countdown
 * stops when the page is destroyed.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.basic.framework.http.ApiCreator;
import com.google.gson.Gson;
import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.api.account.AccountService;
import com.selmenex.studentfooddiscount.api.groupbooking.GroupBookingService;
import com.selmenex.studentfooddiscount.model.groupbooking.GroupBookingCommodityBean;
import com.selmenex.studentfooddiscount.utils.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An activity's page: its goods, starting a group, and where a join ends.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBookingCommodityAcTest {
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

    private static GroupBookingCommodityAc open(String actId) {
        return openPage(actId).get();
    }

    /**
     * Returns the controller rather than the activity so a test can later drive pause, stop and
     * destroy.
     */
    private static ActivityController<GroupBookingCommodityAc> openPage(String actId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBookingCommodityAc.class).putExtra("actionId", actId);
        ActivityController<GroupBookingCommodityAc> controller = Robolectric.buildActivity(GroupBookingCommodityAc.class, intent).setup();
        // The title is empty until the backend's answer arrives, so non-empty text means the page
        // has loaded.
        AppHost.waitUntil(() -> text(controller.get(), R.id.tv_groupBookingCommodity_title).length() > 0);
        return controller;
    }

    /**
     * Returns the bean the adapter holds. Writes to it, such as surplusTime, show up in the next
     * getView, and the countdown's changes show up here.
     */
    private static GroupBookingCommodityBean.GrouBookingCommodityItemBean group(GroupBookingCommodityAc page, int position) {
        return (GroupBookingCommodityBean.GrouBookingCommodityItemBean) ((ListView) page.findViewById(R.id.list_groupBookingCommodity)).getItemAtPosition(position);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the join button of the row showing groupId and returns the page it opens. */
    private static Intent join(GroupBookingCommodityAc page, String groupId) {
        // Every row whose groupId matches is clicked. Its view is made through getView, so the
        // click reaches the adapter's listener.
        ListView list = (ListView) page.findViewById(R.id.list_groupBookingCommodity);
        for (int i = 0; i < list.getCount(); i++) {
            if (groupId.equals(((GroupBookingCommodityBean.GrouBookingCommodityItemBean) list.getItemAtPosition(i)).groupId)) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.tv_go_group_booking).performClick();
            }
        }
        // The click may start the next page only after a network call. The wait therefore peeks
        // without consuming, and the intent is popped afterwards.
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static GroupBookingCommodityBean orderOf(Intent submit) {
        assertEquals(SubmitOrderActivity.class.getName(), submit.getComponent().getClassName());
        // The order arrives as a JSON string under ORDER_INFO_KEY. Parsing it back with Gson lets
        // the tests check orderType and groupId.
        return new Gson().fromJson(submit.getStringExtra("ORDER_INFO_KEY"), GroupBookingCommodityBean.class);
    }

    @Test
    public void theGoodsAndOpenGroupsAreShownAndJoiningOrStartingAGroupReachesTheSubmitOrderPage() {
        GroupBookingCommodityAc page = open("402");
        assertEquals("三人拼火锅套餐", text(page, R.id.tv_groupBookingCommodity_title));
        assertEquals("3人成团", text(page, R.id.tv_groupBookingCommodity_num));
        assertEquals(2, ((ListView) page.findViewById(R.id.list_groupBookingCommodity)).getCount());

        GroupBookingCommodityBean order = orderOf(join(page, "PG001"));
        // Joining an existing group sends orderType 2 and carries that group's id.
        assertEquals("2", order.orderType);
        assertEquals("PG001", order.groupId);

        // starting a new group orders for the activity only
        page.findViewById(R.id.tv_groupBookingCommodity_open).performClick();
        order = orderOf(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A new group is orderType 1 with an empty groupId.
        assertEquals("1", order.orderType);
        assertEquals("", order.groupId);
    }

    @Test
    public void aGroupRunningOutLeavesTheOthersCountingDownUntilThePageCloses() {
        ActivityController<GroupBookingCommodityAc> controller = openPage("402");
        GroupBookingCommodityAc page = controller.get();
        // Setting the first group's remaining time to 0 makes its freshly inflated row read
        // 00:00:00.
        group(page, 0).surplusTime = "0";
        ListView list = (ListView) page.findViewById(R.id.list_groupBookingCommodity);
        assertEquals("00:00:00", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.ct_group_preson)).getText().toString());
        long left = Long.parseLong(group(page, 1).surplusTime);
        // Idling the main looper for two seconds runs the posted ticks. The second group's
        // surplusTime must have fallen, so left ends up positive.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        left -= Long.parseLong(group(page, 1).surplusTime);
        assertTrue(left > 0);

        // After destroy, a further two seconds must leave surplusTime unchanged, which shows the
        // ticking stops with the page.
        controller.pause().stop().destroy();
        String stopped = group(page, 1).surplusTime;
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(stopped, group(page, 1).surplusTime);
    }

    @Test
    public void aMemberOfTheGroupIsSentToItsResultPage() {
        // Joining PG005 of activity 404 as member 10001 leads to the result page, and the group id
        // is passed as the extra.
        Intent next = join(open("404"), "PG005");
        assertEquals("PG005", next.getStringExtra("key_group_booking_pay_result_activity_id"));
        final GroupBookingResultActivity result = Robolectric.buildActivity(GroupBookingResultActivity.class, next).setup().get();
        AppHost.waitUntil(() -> text(result, R.id.tv_groupBookingResult_status).length() > 0);
        assertEquals("拼团中", text(result, R.id.tv_groupBookingResult_status));
        // The result page shows one seat missing and two members in the grid.
        assertEquals("还差1人成团", text(result, R.id.tv_groupBookingResult_lack));
        assertEquals(2, ((GridView) result.findViewById(R.id.grid_groupBookingResult)).getAdapter().getCount());
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_groupBookingResult_moreBenefit).getVisibility());
    }

    @Test
    public void aGroupFilledMeanwhileSendsToTheFailedPageWithTheReason() throws Exception {
        GroupBookingCommodityAc page = open("402");
        // another phone signs in and takes the last seat of PG002 (two of three)
        Map<String, String> p = new TreeMap<>();
        // A verification code is requested for the second phone and read back from the backend's
        // sent codes, then used to log in. The returned mid identifies that user.
        p.put("phone", "13900000099");
        ApiCreator.getInstance().create(AccountService.class).getSmsVerify(HttpUtils.generateSign(new TreeMap<>(p))).execute();
        p.put("smsCode", backend.sentSmsCode("13900000099"));
        String mid = ApiCreator.getInstance().create(AccountService.class).login(HttpUtils.generateSign(p)).execute().body().getResult().mid;
        // The map is cleared so the order request carries only mid, orderType, actId and groupId,
        // signed again by generateSign.
        p.clear();
        p.put("mid", mid);
        p.put("orderType", "2");
        p.put("actId", "402");
        p.put("groupId", "PG002");
        // The second user's join must succeed, filling PG002 while the page still shows the list
        // it loaded earlier.
        assertTrue(ApiCreator.getInstance().create(GroupBookingService.class).unifyCreateOrder(HttpUtils.generateSign(p)).execute().body().isSuccess());

        // PG002 is still listed from the earlier load, so it can be tapped. The join is rejected
        // and OpenGroupFaileAc shows the backend's reason.
        Intent next = join(page, "PG002");
        assertEquals(OpenGroupFaileAc.class.getName(), next.getComponent().getClassName());
        OpenGroupFaileAc failed = Robolectric.buildActivity(OpenGroupFaileAc.class, next).setup().get();
        assertEquals("名额已满", text(failed, R.id.tv_openGroupFaile_reason));
    }

    @Test
    public void anUnknownGroupShowsTheBackendsMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBookingResultActivity.class)
                .putExtra("key_group_booking_pay_result_activity_id", "PG999");
        GroupBookingResultActivity result = Robolectric.buildActivity(GroupBookingResultActivity.class, intent).setup().get();
        AppHost.waitUntil(() -> "拼团不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Without a loaded group, the more-benefit link stays hidden.
        assertEquals(View.GONE, result.findViewById(R.id.tv_groupBookingResult_moreBenefit).getVisibility());
    }
}
