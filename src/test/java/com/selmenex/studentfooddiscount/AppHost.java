package com.selmenex.studentfooddiscount;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.pub.PubConstants;
import com.tencent.map.geolocation.TencentLocationManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Locale;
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
        // the app's own web pages are served there too
        PubConstants.CURRENT_ENVIRONMENT = backend.url().substring(0, backend.url().length() - 1);
        PubConstants.H5URL = PubConstants.CURRENT_ENVIRONMENT + "/app/appRedirect";
        PubConstants.SHAREH5URL = backend.url();
        return backend;
    }

    public static void signIn(String mid) {
        AccountManager.saveMid(mid);
    }

    /**
     * Gives the device a position fix, as the phone's location service would, and its geocoder
     * the address (in city) of that place.
     */
    public static void placeDevice(double latitude, double longitude, String city, String addressLine) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setLocality(city);
        address.setAddressLine(0, addressLine);
        Geocoder geocoder = ReflectionHelpers.getField(TencentLocationManager.getInstance(RuntimeEnvironment.getApplication()), "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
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
