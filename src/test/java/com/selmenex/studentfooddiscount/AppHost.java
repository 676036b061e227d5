package com.selmenex.studentfooddiscount;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.pub.AccountManager;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import backend.StandInBackend;

import static org.junit.Assert.fail;

/**
 * The host's part shared by the tests: the stand-in backend, the setting that points the app at
 * it, and waiting on the main looper for the app's asynchronous replies.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts a fresh stand-in backend and points the running app at it. */
    public static StandInBackend startBackend() {
        StandInBackend backend = StandInBackend.start(0);
        ApiCreator.getInstance().updateBaesUrl(backend.url());
        return backend;
    }

    public static void signIn(String mid) {
        AccountManager.saveMid(mid);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting for the app");
    }
}
