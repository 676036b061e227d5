/*
 * Keeps process-wide static settings: the Application, the activity classes exempt from
 * swipe-back, a URL string and an optional TitleBarConfig. One of the init overloads sets them and
 * static getters read them; getApplication throws until init has run, while getUrlAddress and
 * getTitleBarConfig just return null.
 */
package com.basic.framework.config;

import android.app.Application;

/**
 * 为了优雅的加载配置
 */
public class FrameworkConfig {
    private static Application application;
    private static TitleBarConfig titleBarConfig;
    private static String urlAddress;
    /**
     * Defaults to an empty array so the filter has a list before init runs. init replaces it;
     * null leaves an empty list.
     */
    private static Class[] swipeFilterActivitys= new Class[]{};

    public static String getUrlAddress() {
        return urlAddress;
    }

    /**
     * Each call overwrites the Application, the filter list and the URL, but leaves titleBarConfig
     * as it was.
     */
    public static void init(Application app, Class[] swipeFilterActivitys, String urlAddress){
        application = app;
        FrameworkConfig.swipeFilterActivitys = swipeFilterActivitys == null ? new Class[]{} : swipeFilterActivitys;
        FrameworkConfig.urlAddress = urlAddress;
    }

    public static TitleBarConfig getTitleBarConfig() {
        return titleBarConfig;
    }

    public static void init(Application app, Class[] swipeFilterActivitys, String urlAddress, TitleBarConfig titleBarConfig){
        init(app, swipeFilterActivitys, urlAddress);
        FrameworkConfig.titleBarConfig = titleBarConfig;
    }

    public static Application getApplication() {
        if (application == null) {
            throw new NullPointerException("application未初始化");
        }
        return application;
    }

    public static Class[] getSwipeFilterActivitys() {
        return swipeFilterActivitys;
    }
}
