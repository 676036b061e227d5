/*
 * Holds app-wide constants and picks the server base address for the build. The static block runs
 * once, when the class is first loaded. It maps BuildConfig.FLAVOR to a base address and a
 * LoggerUtils.DEBUG setting, then derives H5URL and SHAREH5URL from that base.
 */
package com.selmenex.studentfooddiscount.pub;

import com.basic.framework.Util.LoggerUtils;
import com.selmenex.studentfooddiscount.BuildConfig;

public class PubConstants {
    /**
     * 微信支付商家id
     */
    public static final String PAY_WECHAT_APP_BUSINESS = "YOUR_WECHAT_MCH_ID";

    /**
     * 微信应用id
     */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final  String DEV_ENVIRONMENT_TEST_A  = "https://test-a.campus.example";
    public static final    String DEV_ENVIRONMENT_TEST_B  = "https://test-b.campus.example";
    public static final    String PRO_ENVIRONMENT ="https://api.campus.example";
    //banner位置编码
    //我的  学子卡折扣页面顶部轮播图 最上面  position_code = 201807200002
    public static final String BANNER_POSITION_MAIN_PAGE = "201807200002";

    //学子卡折扣页面顶部轮播图 权益页面顶部
    public static final String BANNER_POSITION_EQUITY_PAGE_TOP = "201809060002";
    // position_code = 201809060003
    public static final String BANNER_POSITION_EQUITY_PAGE_CATEGORY = "201809060003";
    /**
     * This is a mutable static so the static block can replace it; the production address is only
     * its starting value.
     */
    public static String CURRENT_ENVIRONMENT = PubConstants.PRO_ENVIRONMENT;
    public static String H5URL = "";
    public static String SHAREH5URL = "";
    public static String SHARE_STORE_DETAIL = "";


    static {
        // Only "release" turns logging off. "release_log" uses production with logging on, and any
        // flavor not listed falls back to test A with logging on.
        switch (BuildConfig.FLAVOR) {
            case "release":
                LoggerUtils.DEBUG = false;
                CURRENT_ENVIRONMENT = PRO_ENVIRONMENT;
                break;
            case "debug":
                LoggerUtils.DEBUG = true;
                CURRENT_ENVIRONMENT = DEV_ENVIRONMENT_TEST_A;
                break;
            case "debug_a":
                LoggerUtils.DEBUG = true;
                CURRENT_ENVIRONMENT = DEV_ENVIRONMENT_TEST_A;
                break;
            case "debug_b":
                LoggerUtils.DEBUG = true;
                CURRENT_ENVIRONMENT = DEV_ENVIRONMENT_TEST_B;
                break;
            case "release_log":
                LoggerUtils.DEBUG = true;
                CURRENT_ENVIRONMENT = PRO_ENVIRONMENT;
                break;
            default:
                LoggerUtils.DEBUG = true;
                CURRENT_ENVIRONMENT = DEV_ENVIRONMENT_TEST_A;
                break;
        }

        // For example, the "debug_b" flavor gives H5URL = DEV_ENVIRONMENT_TEST_B +
        // "/app/appRedirect".
        H5URL = CURRENT_ENVIRONMENT + "/app/appRedirect";
        SHAREH5URL = CURRENT_ENVIRONMENT + "/";
        //门店详情分享路径
        SHARE_STORE_DETAIL = "/bmerMerchant/bmerMerchantDetail?regTypeFlag=1&shareFlag=1&merid=";
    }
}
