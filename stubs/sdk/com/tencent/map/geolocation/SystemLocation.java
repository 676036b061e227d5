// Part of the stand-in for the Tencent location SDK: the TencentLocation the stand-in
// TencentLocationManager hands out, wrapping an android.location.Location. City and address come
// from android.location.Geocoder, looked up once on first use.
package com.tencent.map.geolocation;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;

/**
 * A failed or empty Geocoder lookup is also kept, so city and address stay null for this fix
 * without a retry; the Tencent SDK fills them from its own location service instead.
 */
final class SystemLocation implements TencentLocation {
    private final Location location;
    private final Geocoder geocoder;
    private boolean looked;
    private Address address;

    SystemLocation(Location location, Geocoder geocoder) {
        this.location = location;
        this.geocoder = geocoder;
    }

    @Override
    public double getLatitude() {
        return location.getLatitude();
    }

    @Override
    public double getLongitude() {
        return location.getLongitude();
    }

    @Override
    public String getCity() {
        Address found = lookUp();
        return found == null ? null : found.getLocality();
    }

    @Override
    public String getAddress() {
        Address found = lookUp();
        return found == null ? null : found.getAddressLine(0);
    }

    private Address lookUp() {
        if (!looked) {
            looked = true;
            try {
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    address = addresses.get(0);
                }
            } catch (IOException e) {
                address = null;
            }
        }
        return address;
    }
}
