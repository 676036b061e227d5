/*
 * Checks the message list and detail screens against backend user 10001, who has five messages,
 * three of them unread. unreadCount asks for the count through a MessagePresenter whose
 * IMessageView has only one callback that does anything: it writes the count into a one-element
 * array, and the test waits for that value to leave -1. The first test goes from list to item
 * click to detail screen, then checks that the unread count falls and, after pause and resume,
 * that the row's read flag changes. The second starts with the backend down and expects loading to
 * end with an empty list.
 */
package com.selmenex.studentfooddiscount.view.message;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.message.InternalMessageBean;
import com.selmenex.studentfooddiscount.model.message.ReadInternalMessageBean;
import com.selmenex.studentfooddiscount.model.message.UnreadInternalMessageBean;
import com.selmenex.studentfooddiscount.presenter.message.MessagePresenter;
import com.selmenex.studentfooddiscount.widget.VerticalSwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {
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

    /** The stand-in's unread count, asked through MessagePresenter as the mine tab asks it. */
    private static int unreadCount() {
        // An array lets the anonymous view write the result, and -1 means no answer yet.
        final int[] count = {-1};
        new MessagePresenter(new IMessageView() {
            public void onGetInternalMessageAmountSuccess(UnreadInternalMessageBean bean) {
                count[0] = bean.getNoReadCount();
            }

            // A failure leaves -1 in place, so waitUntil in unreadCount keeps waiting.
            public void onGetInternalMessageAmountFailed(String failureMessage) {
            }

            public void onGetInternalMessageListSuccess(InternalMessageBean bean) {
            }

            public void onGetInternalMessageListFailed(String failureMessage) {
            }

            public void onReadTargetInternalMessageSuccess(ReadInternalMessageBean bean) {
            }

            public void onReadTargetInternalMessageFailed(String failureMessage) {
            }
        }).getUnreadInternalMessageAmount();
        // This blocks until the success callback has written a count, which cannot be below 0.
        AppHost.waitUntil(() -> count[0] >= 0);
        return count[0];
    }

    private static ListView list(MessageListActivity activity) {
        return (ListView) activity.findViewById(R.id.listview_message_list);
    }

    private static InternalMessageBean.ResultListBean first(ListView list) {
        // The list's items are InternalMessageBean.ResultListBean, so the cast holds for row 0.
        return (InternalMessageBean.ResultListBean) list.getAdapter().getItem(0);
    }

    @Test
    public void aMessageOpenedIsMarkedReadAndTheUnreadCountFalls() {
        // Three unread messages before anything is opened.
        assertEquals(3, unreadCount());
        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class).setup();
        final ListView list = list(controller.get());
        // Five messages in all for this user.
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 5);
        // newest first
        assertEquals("卡券即将过期", first(list).getMsgTitle());
        // An isRead of 0 marks the newest message as unread.
        assertEquals(0, first(list).getIsRead());

        // Unlike the tab tests, this click passes a real row view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is built from the intent the list started, so the title, date and
        // content all come through that intent.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
        assertEquals("卡券即将过期", ((TextView) detail.findViewById(R.id.tv_message_detail_title)).getText().toString());
        assertEquals("2018-09-12 08:00:00", ((TextView) detail.findViewById(R.id.tv_message_detail_date)).getText().toString());
        assertEquals("您有一张卡券将在7天后过期，请尽快使用。",
                ((TextView) detail.findViewById(R.id.tv_message_detail_content)).getText().toString());
        // The count falls to 2 only after the detail screen has marked the message read. Each poll
        // makes a new request through unreadCount.
        AppHost.waitUntil(() -> unreadCount() == 2);

        // back on the list, the row has lost its red dot
        controller.pause().resume();
        // This polls the adapter's first item until the list, reloaded on resume, reports isRead
        // 1.
        AppHost.waitUntil(() -> first(list).getIsRead() == 1);
    }

    @Test
    public void aListThatCannotLoadEndsItsLoadingAndStaysEmpty() {
        backend.stop();
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        final VerticalSwipeRefreshLayout refresh =
                (VerticalSwipeRefreshLayout) activity.findViewById(R.id.swiperefreshlayout_message_list);
        // isLoading turning false shows the failed first load ended its loading state.
        AppHost.waitUntil(() -> !refresh.isLoading());
        assertFalse(refresh.isRefreshing());
        // Nothing was loaded, so the adapter is empty.
        assertEquals(0, list(activity).getAdapter().getCount());
    }
}
