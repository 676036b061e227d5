/*
 * Runs Android runtime permission requests for one activity and reports the outcome through a
 * PermissionInfo callback object. checkSelfPermission stores the PermissionInfo, then either
 * accepts at once or asks the system. The activity must forward onRequestPermissionsResult and
 * onActivityResult here so that the stored object gets onPermissionAccept, onPermissionReject or
 * onSettingsBack. On denial, a dialog names the missing permission groups and can open the app's
 * system settings page, or exit the process when the request was marked constraint.
 */
package com.basic.framework.Util.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.basic.framework.R;
import com.basic.framework.base.App;

/**
 * 动态申请运行时权限内部处理
 */
public class CheckPermissionHelp {
    /**
     * Request code for the settings screen; onActivityResult reacts only to this value.
     */
    private static final int ACTION_APPLICATION_DETAILS_SETTINGS_CODE = 2017;

    //动态获取权限码值
    private static final int GET_PERMISSION_CODE = 20170925;

    /**
     * Activity used for checks, requests, dialogs and starting settings; requestPermissions and
     * startActivityForResult need an Activity, not a plain Context.
     */
    AppCompatActivity context;

    /**
     * Request currently in flight; each checkSelfPermission call replaces it, so results arriving
     * later are reported to the most recent request.
     */
    private PermissionInfo permissionInfo;

    public CheckPermissionHelp(AppCompatActivity context) {
        this.context = context;
    }

    public void checkSelfPermission(PermissionInfo permissionInfo) {
        try {
            this.permissionInfo = permissionInfo;
            boolean isAccept = true;
            // Below Android M, permissions are granted at install, and a null or empty name list
            // has nothing to ask, so both cases fall to the else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionInfo.permissionNames != null && permissionInfo.permissionNames.length > 0) {
                for (String permissionName : permissionInfo.permissionNames) {
                    // One ungranted name is enough to request the whole list again, including the
                    // names already granted.
                    if (ContextCompat.checkSelfPermission(context, permissionName) != PackageManager.PERMISSION_GRANTED) {
                        isAccept = false;
                    }
                }
                if (isAccept) {
                    permissionInfo.onPermissionAccept();
                } else {
                    // A denial comes back to onRequestPermissionsResult, which offers the settings.
                    context.requestPermissions(permissionInfo.permissionNames, GET_PERMISSION_CODE);
                }
            } else {
                // isAccept is still true on this branch, so it always accepts.
                if (isAccept)
                    permissionInfo.onPermissionAccept();
            }
        } catch (Exception e) {
            // An exception is only printed, so the caller then gets neither accept nor reject.
            e.printStackTrace();
        }
    }

    /**
     * Adds the readable group label of a permission as a tab-indented quoted line, skipping a
     * label the buffer already contains. Example: denied CAMERA, READ_CALENDAR and WRITE_CALENDAR
     * give "\n\t\"相机\"\n\t\"日历\"\n", because both calendar names share one label. A name unknown
     * to PermissonConfig maps to a label that contains() always finds, so nothing is added for it.
     */
    public void appandPermissionName(StringBuffer sb, String permissionName) {
        String str = PermissonConfig.redPermissionDesc(permissionName);
        if (!TextUtils.isEmpty(permissionName)) {
            if (!sb.toString().contains(str)) {
                sb.append("\t")
                        .append("\"")
                        .append(str)
                        .append("\"")
                        .append("\n");
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Results for other request codes belong to other callers and are ignored, as is a
            // result with no entries.
            if (requestCode == GET_PERMISSION_CODE && grantResults.length > 0) {
                boolean isAccept = true;
                StringBuffer sb = new StringBuffer("\n");
                int index = 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isAccept = false;
                        // permissions and grantResults are parallel arrays, so index ties each
                        // result to its name.
                        String permissionName = permissions[index];
                        appandPermissionName(sb, permissionName);
                    }
                    index++;
                }
                if (isAccept) {
                    permissionInfo.onPermissionAccept();
                } else {
                    // Reject is reported before the dialog appears, so the callback runs whichever
                    // button the user later picks.
                    permissionInfo.onPermissionReject();
                    showOpenPermissionDialog(sb.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOpenPermissionDialog(String missPermission) {

        // An app-wide handler, when set, replaces the built-in dialog entirely, including its
        // settings and quit buttons.
        IMissPremissionResult premissionImp = App.getInstance().getMissPremissionImp();
        if (premissionImp != null) {
            premissionImp.showMissPermissionDialog(context, missPermission);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.basic_framework_help);
        // A label list made only of whitespace, such as the lone starting newline, is not put into
        // the message text.
        builder.setMessage(context.getString(R.string.basic_framework_help_text, TextUtils.isEmpty(missPermission.trim()) ? "" : missPermission));
        builder.setNegativeButton(R.string.basic_framework_quit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only constraint requests end the process, after a 500 ms delay posted on the
                // current thread's looper; otherwise the quit button just closes the dialog.
                if (permissionInfo.isConstraintOpen) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 强制权限未开启时直接退出应用
                            System.exit(0);
                        }
                    }, 500);
                }
            }
        });
        builder.setPositiveButton(R.string.basic_framework_settings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The user's return is seen in onActivityResult under
                // ACTION_APPLICATION_DETAILS_SETTINGS_CODE.
                startAppSettings();
            }
        });

        builder.show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details page.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivityForResult(intent, ACTION_APPLICATION_DETAILS_SETTINGS_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ACTION_APPLICATION_DETAILS_SETTINGS_CODE) {
            try {
                // Runs for any resultCode; permissions are not checked again here, so any re-check
                // is left to onSettingsBack.
                permissionInfo.onSettingsBack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hook the App can supply to show its own missing-permission message; it receives the activity
     * and the label list.
     */
    public interface IMissPremissionResult {
        void showMissPermissionDialog(Context context, String missPermission);
    }
}
