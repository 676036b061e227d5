package com.selmenex.studentfooddiscount;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.pub.AccountManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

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

    /** Gives the device a position fix, as the phone's location service would. */
    public static void placeDevice(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Runs the main looper until the condition holds (10 s at most), letting its clock go on by
     * 10 ms a turn so that frames and delayed posts run too.
     */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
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
