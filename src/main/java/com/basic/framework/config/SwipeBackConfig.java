/*
 * Forwards activity lifecycle calls to SwipeBackHelper and gives every page the same swipe-back
 * settings, turning the gesture off for activities listed in FrameworkConfig. The static block
 * copies that list once, when this class is first loaded, so FrameworkConfig.init must run before
 * the first onCreate here or the list stays empty.
 */
package com.basic.framework.config;

import android.app.Activity;

import com.jude.swipbackhelper.SwipeBackHelper;

public class SwipeBackConfig {
    static Class[] claz = new Class[]{};

    static {
        claz = FrameworkConfig.getSwipeFilterActivitys();
    }

    public static void onCreate(final Activity activity) {
        SwipeBackHelper.onCreate(activity);
        //全局配置实例
        SwipeBackHelper.getCurrentPage(activity)//当前页面的实例
                .setSwipeBackEnable(filter(activity))//设置是否可滑动
                .setSwipeEdge(20)//可滑动的范围。px。200表示为左边200px的屏幕
                .setSwipeSensitivity(0.5f)//对横向滑动手势的敏感程度。0为迟钝 1为敏感
                .setSwipeRelateEnable(true)//是否与下一级联动(微信效果)
                .setSwipeRelateOffset(200)//联动时下级页面偏移距离
                .setDisallowInterceptTouchEvent(false);//不抢占事件，穿透到下面的view（比如recyclerview）
    }

    /**
     * 过滤activity，在过滤列表中的activity不可滑动返回
     */
    private static boolean filter(final Activity activity) {
        for (Class clz : claz) {
            // Matches exact class names, so a subclass of a listed activity can still swipe back.
            if (clz.getName().equals(activity.getClass().getName())) {
                return false;
            }
        }

        return true;
    }

    public static void onPostCreate(Activity activity) {
        SwipeBackHelper.onPostCreate(activity);
    }

    public static void onDestroy(Activity activity) {
        SwipeBackHelper.onDestroy(activity);
    }
}
