/*
 * Stores, per app version, whether the suggest-notifications dialog was shown, and opens the
 * system notification settings for this app. The preference key has the version name appended, so
 * each new version starts unrecorded and the dialog can show again.
 */
package com.basic.framework.Util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.basic.framework.filemanager.SharedPreferencesUtils;

/**
 * 通知权限引导相关
 */
public class PushUtils {

    private static final String KEY_NOTIFICATION_SUG_OPEN_DLG_SHOWED = "notification_sug_open_dlg_showed_";

    /**
     * 记录当前版本已显示过"建议打开通知"弹框
     */
    public static void recordCurrentVersionNotificationSugOpenDlgShowed(Context context) {
        SharedPreferencesUtils.putKeyValueCommit(context, getShowedKey(context), true);
    }

    /**
     * 当前版本是否已显示过"建议打开通知"弹框
     */
    public static boolean isCurrentVersionNotificationSugOpenDlgShowed(Context context) {
        return SharedPreferencesUtils.getValueFromDefaultSP(context, getShowedKey(context), false);
    }

    /**
     * 跳转到本应用的通知设置页
     */
    public static void jumpToNotificationSettingPage(Context context) {
        Intent intent;
        // Android O (API 26) and later have a per-app notification page that takes the package as
        // an extra. Older versions open the app details page through a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        // Called with the Application context, so a new task is needed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String getShowedKey(Context context) {
        // Example: version name "2.1.0" gives the key "notification_sug_open_dlg_showed_2.1.0".
        return KEY_NOTIFICATION_SUG_OPEN_DLG_SHOWED + PhoneDeviceUtil.getAppVersionName(context);
    }
}
