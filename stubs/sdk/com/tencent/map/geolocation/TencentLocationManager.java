// Stand-in for the Tencent location SDK's TencentLocationManager (the served AAR needs a phone): it
// hands on to Android's own android.location.LocationManager for the position and to
// android.location.Geocoder for city and address.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    private static TencentLocationManager instance;

    private final Context context;
    private final LocationManager systemManager;
    // One geocoder for all fixes of this manager
    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context;
        this.systemManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.geocoder = new Geocoder(context);
    }

    /**
     * One manager per application.
     */
    public static synchronized TencentLocationManager getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != appContext) {
            instance = new TencentLocationManager(appContext);
        }
        return instance;
    }

    /**
     * Fixes of the network provider (else gps) go to the listener on the main looper, with error 0.
     * When the request allows the cache, the last known fix is handed on first. Requesting again
     * with the same listener replaces its earlier request.
     */
    public void requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        LocationListener systemListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(wrap(location), 0, "");
            }
        };
        listeners.put(listener, systemListener);
        try {
            systemManager.requestLocationUpdates(pickProvider(), 0, 0, systemListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // No location permission: no fix arrives.
            e.printStackTrace();
        }
        if (request != null && request.isAllowCache()) {
            final LocationListener registered = systemListener;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Skipped when the listener was removed or re-registered in the meantime
                    if (listeners.get(listener) == registered) {
                        TencentLocation cached = getLastKnownLocation();
                        if (cached != null) {
                            listener.onLocationChanged(cached, 0, "");
                        }
                    }
                }
            });
        }
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener systemListener = listeners.remove(listener);
        if (systemListener != null) {
            systemManager.removeUpdates(systemListener);
        }
    }

    /**
     * The newest fix of any provider, or null when there is none.
     */
    public TencentLocation getLastKnownLocation() {
        Location newest = null;
        for (String provider : systemManager.getAllProviders()) {
            try {
                Location location = systemManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                // No permission for this provider
            }
        }
        return newest == null ? null : wrap(newest);
    }

    private String pickProvider() {
        if (systemManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        if (systemManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return LocationManager.NETWORK_PROVIDER;
    }

    private TencentLocation wrap(Location location) {
        return location == null ? null : new SystemLocation(location, geocoder);
    }
}
