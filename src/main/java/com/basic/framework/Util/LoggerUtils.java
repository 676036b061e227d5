package com.basic.framework.Util;

import android.util.Log;

/**
 * 日志工具，DEBUG为true时才输出
 */
public class LoggerUtils {

    /**
     * Set by the app at start-up (PubConstants); false until then.
     */
    public static boolean DEBUG = false;

    public static void debug(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void infoN(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
