/*
 * Drives the app from its launcher screen under Robolectric and prints what each screen shows
 * instead of asserting anything. start launches WelcomeActivity twice, once signed in with an
 * empty mid and once with mid 10001, and uses follow to build whichever Activity welcome started,
 * with that same intent. settle then gives replies time to arrive. For the signed-in run it steps
 * through every tab of main_viewpager and hands the visible page to dump. dump and collect walk
 * view trees recursively and flatten lists by asking their adapters for every row, not just the
 * rows laid out on screen.
 */
package com.selmenex.studentfooddiscount;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.view.welcome.WelcomeActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.StandInBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README: mvn -B -Pstart test): starts the stand-in backend, lets Robolectric create the
 * manifest's Application, gives the device a position and its address, points the app and its web
 * pages at the backend, launches the launcher Activity and follows it, printing what each screen
 * shows. Kept out of the normal test run by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // The backend is started before any Activity so requests made during setup reach it. It is
        // stopped at the end only if nothing before that throws.
        StandInBackend backend = AppHost.startBackend();
        System.out.println("stand-in backend at " + backend.url());
        // The device's place is set once, before either launch, so both runs see the same location
        // and address.
        AppHost.placeDevice(39.985, 116.32, "北京市", "北京市海淀区中关村大街27号");

        System.out.println("== with no saved mid");
        // Each run signs in before launching, so the welcome screen decides its next screen from
        // the mid saved just before.
        AppHost.signIn("");
        show(follow(launchWelcome()));

        System.out.println("== with the saved mid 10001");
        AppHost.signIn("10001");
        // The tab loop below needs follow to have reached a screen holding main_viewpager. On any
        // other screen tabs is null and the loop stops on its first getAdapter call.
        Activity main = follow(launchWelcome());
        ViewPager tabs = (ViewPager) main.findViewById(R.id.main_viewpager);
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            // Passing false for smoothScroll jumps straight to the page, so scrollX equals that
            // page's left edge at once, which findPage relies on.
            tabs.setCurrentItem(i, false);
            // Gives the newly shown tab time for its requests to come back before its views are
            // printed.
            settle();
            System.out.println("-- tab " + i + ": " + tabs.getAdapter().getPageTitle(i));
            // When no child's left edge matches the pager's scroll, the whole pager is dumped
            // instead.
            View page = tabs.getChildCount() > 0 ? findPage(tabs, i) : null;
            dump(page != null ? page : tabs, "  ");
        }
        backend.stop();
    }

    /**
     * setup runs the welcome Activity through create, start and resume. Any startActivity call it
     * makes is recorded by the shadow Application, and getNextStartedActivity removes and returns
     * that intent, or null if none was started.
     */
    private static Intent launchWelcome() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Activity follow(Intent intent) throws ClassNotFoundException {
        // The target is named by class, so it is loaded by name and built with the same intent,
        // keeping every extra welcome put on it.
        String name = intent.getComponent().getClassName();
        System.out.println("welcome -> " + name);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    private static void show(Activity activity) {
        dump(activity.getWindow().getDecorView(), "  ");
    }

    /** Lets the app's requests come back (two seconds of the main looper). */
    private static void settle() {
        // This is a two-second wall-clock window that idles the main looper every 20 ms.
        // ShadowRetrofitPlatform makes Retrofit post replies to the main thread, so they are
        // delivered only when this loop idles it.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the caller goes on with whatever replies
                // have already been delivered.
                return;
            }
        }
    }

    /**
     * ViewPager lays its pages side by side and scrolls across them, so the page on screen is the
     * one whose left edge equals scrollX. Decor children are skipped because they are not pages.
     */
    private static View findPage(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
            if (!lp.isDecor && child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        return null;
    }

    /** Prints the visible texts of a view tree; lists print every row of their adapter. */
    private static void dump(View view, String indent) {
        // A hidden or gone view is skipped together with all of its children.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // This branch is tested first, so a Banner prints one summary line and its children are
        // never walked.
        if (view instanceof Banner) {
            System.out.println(indent + bannerText((Banner) view));
        } else if (view instanceof AbsListView) {
            AdapterView<?> list = (AdapterView<?>) view;
            Adapter adapter = list.getAdapter();
            // Header views are real children at the top of the list, so the first getHeadersCount
            // children are dumped as views. The adapter is then unwrapped so rows counts only data
            // rows. For example, with 2 headers and 5 children laid out, children 0 and 1 are
            // dumped.
            if (adapter instanceof HeaderViewListAdapter) {
                for (int i = 0; i < list.getChildCount() && i < ((HeaderViewListAdapter) adapter).getHeadersCount(); i++) {
                    dump(list.getChildAt(i), indent);
                }
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            int rows = adapter == null ? 0 : adapter.getCount();
            System.out.println(indent + "[list] " + rows + " rows");
            // Passing null as convertView makes the adapter build each row fresh, so rows scrolled
            // off screen are printed too.
            for (int i = 0; i < rows; i++) {
                List<String> texts = new ArrayList<>();
                collect(adapter.getView(i, null, (ViewGroup) view), texts);
                System.out.println(indent + "  " + String.join(" | ", texts));
            }
        } else if (view instanceof ViewPager) {
            // A nested pager prints only its current page, found by the same scroll match findPage
            // uses.
            View page = findPage((ViewPager) view, ((ViewPager) view).getCurrentItem());
            dump(page, indent);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
    }

    private static String bannerText(Banner banner) {
        // The banner's first child is taken to be its ViewPager, and the image count is that pager
        // adapter's count, or 0 with no adapter.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        return "[banner] " + (pager.getAdapter() == null ? 0 : pager.getAdapter().getCount()) + " images";
    }

    /** The texts of one list row, with the banner and the grid a row may hold. */
    private static void collect(View view, List<String> texts) {
        // Unlike dump, collect does not accept null and gathers texts into one list. A nested
        // list, such as a grid inside a row, is expanded through its adapter, and its texts join
        // the row's line.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Banner) {
            texts.add(bannerText((Banner) view));
        } else if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null) {
            Adapter adapter = ((AbsListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ViewGroup) view), texts);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
    }
}
