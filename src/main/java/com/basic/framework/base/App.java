/*
 * Minimal concrete BasicApplication that supplies no title bar config, no swipe-filtered
 * activities and no URL address.
 */
package com.basic.framework.base;

import com.basic.framework.config.TitleBarConfig;

public class App extends BasicApplication {


    @Override
    protected TitleBarConfig getTitleBarConfig() {
        return null;
    }

    @Override
    protected Class[] getSwipeFilterActivties() {
        return new Class[0];
    }

    @Override
    protected String getUrlAddress() {
        return null;
    }
}
