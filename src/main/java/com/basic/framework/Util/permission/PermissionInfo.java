/*
 * Describes one permission request: the permission names, and whether a denial should end the app.
 * By default it only logs each outcome, so callers override the callbacks to act on them.
 */
package com.basic.framework.Util.permission;

import android.util.Log;

public class PermissionInfo implements IPermissionResult {
    /**
     * When true, the quit button of the denial dialog exits the process.
     */
    public boolean isConstraintOpen;// 是否强制打开
    public String[] permissionNames;

    public PermissionInfo(String[] permissionNames, boolean isConstraint) {
        this.permissionNames = permissionNames;
        this.isConstraintOpen = isConstraint;
    }

    /**
     * Leaves isConstraintOpen false, so a denial never exits the app.
     */
    public PermissionInfo(String[] permissionName) {
        this.permissionNames = permissionName;
    }

    @Override
    public void onPermissionAccept() {
        Log.i("PermissionInfo", "onPermissionAccept");
    }

    @Override
    public void onPermissionReject() {
        Log.i("PermissionInfo", "onPermissionReject");
    }

    @Override
    public void onSettingsBack() {
        Log.i("PermissionInfo", "onSettingsBack");
    }
}
