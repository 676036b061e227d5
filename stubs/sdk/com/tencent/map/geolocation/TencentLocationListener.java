// Stand-in for the Tencent location SDK's TencentLocationListener: receives the fixes that
// TencentLocationManager hands on.
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    /**
     * error is 0 when tencentLocation holds a fix.
     */
    void onLocationChanged(TencentLocation tencentLocation, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
