/*
 * Detects MIUI by reading a system property through reflection on the hidden
 * android.os.SystemProperties class.
 */
package com.basic.framework.Util;

import java.lang.reflect.Method;

/**
 * MIUI系统判断
 */
public class MIUIUtils {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    /**
     * True when the system property ro.miui.ui.version.name is set.
     */
    public static boolean isMIUI() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // get is static, so the receiver argument passed to invoke is ignored.
            String versionName = (String) get.invoke(c, KEY_MIUI_VERSION_NAME);
            return !TextUtil.isNull(versionName);
        } catch (Exception e) {
            // Any reflection failure, such as a missing class or method, reports false.
            return false;
        }
    }
}
