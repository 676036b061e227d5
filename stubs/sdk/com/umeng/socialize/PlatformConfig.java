// Stand-in for the Umeng share SDK's PlatformConfig: setWeixin keeps the WeChat app id and secret
// and does nothing else.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinAppId;
    private static String weixinSecret;

    public static void setWeixin(String appId, String secret) {
        weixinAppId = appId;
        weixinSecret = secret;
    }
}
