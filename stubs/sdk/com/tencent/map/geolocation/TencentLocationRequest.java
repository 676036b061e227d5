// Stand-in for the Tencent location SDK's TencentLocationRequest: the settings of a location
// request. The stand-in manager uses allowCache; the level is kept only.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    private boolean allowCache;
    private int requestLevel;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public void setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
    }

    public void setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
    }

    boolean isAllowCache() {
        return allowCache;
    }
}
