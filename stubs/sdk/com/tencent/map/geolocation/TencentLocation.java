// Stand-in for the Tencent location SDK's TencentLocation (the served AAR needs a phone): a
// position fix with the members the app reads.
package com.tencent.map.geolocation;

public interface TencentLocation {

    double getLatitude();

    double getLongitude();

    String getCity();

    String getAddress();
}
