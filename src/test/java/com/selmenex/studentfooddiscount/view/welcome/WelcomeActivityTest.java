/*
 * Starts the app through WelcomeActivity with the backend running and the device placed at a fixed
 * spot. launchWelcome builds the page, checks that it finishes at once, and returns the intent it
 * started, so each test reads where the launch went. A saved mid leads to MainActivity, which is
 * then built to check its first store page and the location shown. An empty mid leads to
 * LoginActivity.
 */
package com.selmenex.studentfooddiscount.view.welcome;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.location.StudentCardLocationManager;
import com.selmenex.studentfooddiscount.view.account.LoginActivity;
import com.selmenex.studentfooddiscount.view.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start through the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() {
        backend = AppHost.startBackend();
        // The place is set before launch so that the main page can show this address and city.
        AppHost.placeDevice(39.985, 116.32, "北京市", "北京市海淀区中关村大街27号");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Intent launchWelcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome page picks its target during setup and finishes straight away.
        assertTrue(welcome.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aSavedMidOpensTheMainPageWithStoresListed() {
        AppHost.signIn("10001");
        Intent next = launchWelcome();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final ListView stores = (ListView) main.findViewById(R.id.listview_stores_items);
        // the header and ten stores of the first page
        AppHost.waitUntil(() -> stores.getAdapter().getCount() == 11);
        // the address of the place the device is at, and its city for the store requests
        assertEquals("北京市海淀区中关村大街27号", ((TextView) main.findViewById(R.id.main_page_header_location_now)).getText().toString());
        // The city of the placed device is kept by StudentCardLocationManager for later requests.
        assertEquals("北京市", StudentCardLocationManager.getInstance().getLocationCity());
    }

    @Test
    public void noMidOpensTheLoginRoute() {
        // An empty mid counts as not signed in.
        AppHost.signIn("");
        assertEquals(LoginActivity.class.getName(), launchWelcome().getComponent().getClassName());
    }
}
