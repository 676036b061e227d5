/*
 * Reads screen size and status bar height from the context's resources and converts between dp and
 * px using the display density.
 */
package com.basic.framework.Util;

import android.content.Context;

/**
 * 屏幕尺寸、状态栏高度和单位换算
 */
public class ScreenUtil {

    /**
     * 状态栏高度(px)，取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimen by name. An id of 0 means the resource was not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getScreenWidth(Context context) {
        // Both sizes come from the current display metrics, so they swap when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5f rounds to the nearest pixel for positive values: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static float px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // No rounding is done: 28px at density 2.75 gives about 10.18.
        return pxValue / scale;
    }
}
