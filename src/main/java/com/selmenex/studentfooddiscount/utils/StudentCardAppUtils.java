package com.selmenex.studentfooddiscount.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.basic.framework.Util.PhoneDeviceUtil;
import com.basic.framework.Util.UriUtil;
import com.selmenex.studentfooddiscount.StudentFoodDiscountApplication;

import java.io.File;

/**
 * App-level helpers: version name, bringing the app to the front, installing a downloaded APK.
 */
public class StudentCardAppUtils {

    /**
     * The installed versionName, the same value HttpUtils sends as "version".
     */
    public static String getVersionName(Context context) {
        return PhoneDeviceUtil.getAppVersionName(context);
    }

    /**
     * 拉起app：启动本应用的启动页
     */
    public static void launchApp() {
        Context context = StudentFoodDiscountApplication.studentFoodDiscountApplication;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 安装下载好的apk。API 24 起通过 FileProvider 的 content uri 交给安装器
     */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = UriUtil.getUri(context, new File(apkPath));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
