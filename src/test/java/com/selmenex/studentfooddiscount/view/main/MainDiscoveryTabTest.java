/*
 * Drives the main screen's third pager tab (index 2) through Robolectric against a StandInBackend,
 * with user 10001 signed in before each test and the backend stopped after it. openTab builds
 * MainActivity and switches the pager. page and listOf then find the wanted page inside the tab
 * fragment's child fragment manager, and text renders an adapter row to read one of its TextViews.
 * The tests check paging by adapter count (10 rows, then 16), the web screen a row opens, the
 * empty image after a failed first load, and a next page asked for again once the backend restarts
 * on its old port.
 */
package com.selmenex.studentfooddiscount.view.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.view.web.CommonWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discovery tab against the stand-in: 16 activities and 16 articles, 10 a page, newest first. */
@RunWith(RobolectricTestRunner.class)
public class MainDiscoveryTabTest {
    /**
     * aFailedNextPageIsAskedForAgain reassigns this when it restarts the backend, so tearDown
     * stops the running instance and not the one already stopped.
     */
    private StandInBackend backend;
    /**
     * Only openTab sets this, so page and listOf must run after openTab.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        backend = AppHost.startBackend();
        // Sign-in comes before any activity is built, and the mid=10001 in the expected URLs comes
        // from this id.
        AppHost.signIn("10001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void openTab() {
        // setup() takes the activity through create, start and resume, so its pager and fragments
        // exist before the tab is switched.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.main_viewpager)).setCurrentItem(2);
    }

    /** The tab keeps its pages in its own child fragment manager. */
    private View page(Class<? extends DiscoveryManageFragment> c) {
        // The pages are not in the activity's own manager, so the search goes two levels deep:
        // first the MainDiscoveryFragment, then its child manager for an instance of c.
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MainDiscoveryFragment) {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (c.isInstance(f)) {
                        return f.getView();
                    }
                }
            }
        }
        // Null when the tab or page fragment has not been added yet; listOf would then throw a
        // NullPointerException.
        return null;
    }

    private ListView listOf(Class<? extends DiscoveryManageFragment> c) {
        return (ListView) page(c).findViewById(R.id.discovery_list);
    }

    private static String text(ListView list, int position, int id) {
        // This builds a new row from the adapter with no convertView instead of reading an
        // on-screen child, so rows outside the visible area, such as position 10, can still be
        // read.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void eachPageListsItsTypeTheNextPageFollowsAndARowOpensItsWebPage() {
        openTab();
        final ListView activities = listOf(DiscoveryManagerActivityFragment.class);
        // The first page is 10 rows, and waiting for that count lets the asynchronous request
        // finish before any row is read.
        AppHost.waitUntil(() -> activities.getAdapter().getCount() == 10);
        // the first page holds the left-image rows, the second the large-image rows
        assertEquals("迎新晚会福利", text(activities, 0, R.id.tv_discovery_content));
        // A null view and id 0 are enough to reach the list's item click listener for position 0,
        // the newest activity.
        activities.performItemClick(null, 0, 0);
        // getNextStartedActivity takes the intent the click recorded with the Robolectric
        // application.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("活动", web.getStringExtra(CommonWebViewActivity.KEY_DEFINITION_TITLE));
        // The load URL ends with the row's article id and the signed-in user's mid.
        assertTrue(web.getStringExtra(CommonWebViewActivity.LOADURL_KEY).endsWith("/h5/article?id=A015&mid=10001"));
        assertEquals("迎新晚会福利", web.getStringExtra(CommonWebViewActivity.KEY_SHARE_TITLE));
        // Selecting the last of the 10 rows scrolls to the end, which asks for the next page.
        // Reaching 16 means the remaining 6 were appended after the first 10.
        activities.setSelection(9);
        AppHost.waitUntil(() -> activities.getAdapter().getCount() == 16);
        // Position 10 is the first row of the second page.
        assertEquals("寒假返乡礼", text(activities, 10, R.id.tv_discovery_title));

        ((ViewPager) activity.findViewById(R.id.viewpager_discovery_type)).setCurrentItem(1);
        // Index 1 of the inner type pager is the article page, which is found the same way as the
        // activity page.
        final ListView articles = listOf(DiscoveryManagerArticleFragment.class);
        AppHost.waitUntil(() -> articles.getAdapter().getCount() == 10);
        assertEquals("老北京小吃地图", text(articles, 0, R.id.tv_discovery_content));
    }

    @Test
    public void aFailedFirstLoadToastsAndShowsTheEmptyImage() {
        // With the backend stopped before the activity is built, the very first request fails.
        backend.stop();
        openTab();
        AppHost.waitUntil(() -> ShadowToast.showedToast("网络异常"));
        View page = page(DiscoveryManagerActivityFragment.class);
        // After the failure the empty image takes the list's place rather than showing beside it.
        assertEquals(View.VISIBLE, page.findViewById(R.id.list_no_data).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.discovery_list).getVisibility());
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        openTab();
        final ListView activities = listOf(DiscoveryManagerActivityFragment.class);
        AppHost.waitUntil(() -> activities.getAdapter().getCount() == 10);
        // The port is kept so the restarted backend answers at the same base URL the app already
        // uses.
        int port = new URL(backend.url()).getPort();
        backend.stop();
        activities.setSelection(9);
        // This runs the main-looper work queued by the scroll, so the page-two request goes out
        // while the backend is down.
        ShadowLooper.idleMainLooper();
        AppHost.waitUntil(() -> ShadowToast.showedToast("网络异常"));
        backend = StandInBackend.start(port);
        // Scrolling to the end again must ask for page two once more. 16 rows, with the same row
        // at position 10 as in the first test, shows the failed attempt neither skipped nor
        // repeated a page.
        activities.setSelection(9);
        AppHost.waitUntil(() -> activities.getAdapter().getCount() == 16);
        assertEquals("寒假返乡礼", text(activities, 10, R.id.tv_discovery_title));
        // a pull starts again from the first page
        MainEquityTabTest.pullToRefresh(activities);
        // Falling back to 10 shows the refresh replaced the 16 rows with page one instead of
        // appending to them.
        AppHost.waitUntil(() -> activities.getAdapter().getCount() == 10);
    }
}
