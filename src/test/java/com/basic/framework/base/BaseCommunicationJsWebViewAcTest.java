/*
 * Robolectric tests of how the framework's JS web activity loads its URL. Each test launches the
 * activity with a given intent and reads its web view through the shadow, which records the last
 * URL loaded.
 */
package com.basic.framework.base;

import android.content.Intent;
import android.webkit.WebView;

import com.basic.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseCommunicationJsWebViewAcTest {

    /**
     * Builds the activity to a visible state with the intent and returns its web view, found by
     * the framework's own view id.
     */
    private WebView launch(Intent intent) {
        BaseCommunicationJsWebViewAc activity = Robolectric.buildActivity(BaseCommunicationJsWebViewAc.class, intent).setup().get();
        return (WebView) activity.findViewById(R.id.basic_framework_webView);
    }

    @Test
    public void loadsTheUrlOfItsExtraWithScriptsOn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseCommunicationJsWebViewAc.class)
                .putExtra(BaseCommunicationJsWebViewAc.LOADURL_KEY, "http://127.0.0.1/page");
        WebView page = launch(intent);
        // The URL from the extra must reach the web view unchanged, with JavaScript enabled.
        assertEquals("http://127.0.0.1/page", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void loadsNothingWithoutAUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseCommunicationJsWebViewAc.class);
        // Without LOADURL_KEY no load call happens at all, so the recorded URL stays null rather
        // than some blank page.
        assertNull(shadowOf(launch(intent)).getLastLoadedUrl());
    }
}
