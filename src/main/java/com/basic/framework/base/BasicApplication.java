/*
 * Base Application for the framework. onCreate publishes the static instance, passes the subclass
 * hooks to FrameworkConfig.init and tracks live activities through lifecycle callbacks. The
 * tracked list feeds getTopActivity and exit.
 */
package com.basic.framework.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.basic.framework.Util.permission.CheckPermissionHelp;
import com.basic.framework.config.FrameworkConfig;
import com.basic.framework.config.TitleBarConfig;
import com.basic.framework.manager.BroadcastActionManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 框架Application基类：加载框架配置，记录存活的Activity
 */
public abstract class BasicApplication extends Application {

    private static BasicApplication instance;

    /**
     * Live activities, the most recently created or resumed last.
     */
    private final LinkedList<Activity> activities = new LinkedList<>();

    /**
     * 当前运行的Application，onCreate之前为null
     */
    public static BasicApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // The instance is set before the framework config is initialised, so code run during init
        // can already call getInstance.
        instance = this;
        super.onCreate();
        // Each of the three abstract hooks is called here, once per process start.
        FrameworkConfig.init(this, getSwipeFilterActivties(), getUrlAddress(), getTitleBarConfig());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Remove-then-add keeps a single entry per activity and moves it to the end.
                // Example: A created, B created, then A resumed gives [B, A], so the top is A.
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * 栈顶Activity，没有时为null
     */
    public Activity getTopActivity() {
        // The emptiness check is needed because LinkedList.getLast throws on an empty list.
        return activities.isEmpty() ? null : activities.getLast();
    }

    /**
     * 退出应用：关闭所有Activity后结束进程
     */
    public void exit() {
        // BaseActivity finishes itself on this broadcast; the tracked activities are finished here
        // directly as well, since the process ends right after.
        sendBroadcast(new Intent(BroadcastActionManager.SAFE_EXIT));
        // The loop runs over a copy, so lifecycle callbacks that remove entries cannot change the
        // list while it is being iterated.
        List<Activity> live = new ArrayList<>(activities);
        for (Activity activity : live) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Ends this process at once; nothing after this line runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 缺少权限时的自定义提示，null时使用默认弹框
     */
    public CheckPermissionHelp.IMissPremissionResult getMissPremissionImp() {
        // The base version returns null. Subclasses override it to supply their own handling.
        return null;
    }

    /**
     * 标题栏配置
     */
    protected abstract TitleBarConfig getTitleBarConfig();

    /**
     * 不可滑动返回的Activity
     */
    protected abstract Class[] getSwipeFilterActivties();

    protected abstract String getUrlAddress();
}
