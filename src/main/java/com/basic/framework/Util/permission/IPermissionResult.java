/*
 * Callbacks a permission request reports to: granted, denied, or back from settings.
 */
package com.basic.framework.Util.permission;

public interface IPermissionResult {
    void onPermissionAccept();

    void onPermissionReject();

    void onSettingsBack();//回到应用时
}
