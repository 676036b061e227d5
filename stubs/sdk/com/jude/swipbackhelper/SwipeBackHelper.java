// Stand-in for SwipeBackHelper's SwipeBackHelper (com.jude:swipebackhelper, not served): keeps one
// SwipeBackPage of settings per activity from onCreate to onDestroy. The swipe-back gesture itself
// is a phone feature and is not rebuilt here.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class SwipeBackHelper {
    private static final Map<Activity, SwipeBackPage> pages = new HashMap<>();

    public static void onCreate(Activity activity) {
        if (!pages.containsKey(activity)) {
            pages.put(activity, new SwipeBackPage());
        }
    }

    /**
     * The page made in onCreate; null when onCreate was not called for this activity.
     */
    public static SwipeBackPage getCurrentPage(Activity activity) {
        return pages.get(activity);
    }

    public static void onPostCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        pages.remove(activity);
    }
}
