/*
 * Maps dangerous Android permission names to the short Chinese group labels that the denial dialog
 * lists.
 */
package com.basic.framework.Util.permission;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class PermissonConfig {
    /**
     * Several names share one label, which lets CheckPermissionHelp list a group once;
     * LinkedHashMap keeps insertion order.
     */
    static Map<String, String> permissionDesc = new LinkedHashMap<>();

    static {
        permissionDesc.put("android.permission.CAMERA", "相机");

        permissionDesc.put("android.permission.READ_CALENDAR", "日历");
        permissionDesc.put("android.permission.WRITE_CALENDAR", "日历");

        permissionDesc.put("android.permission.READ_CONTACTS", "联系人/通讯录");
        permissionDesc.put("android.permission.WRITE_CONTACTS", "联系人/通讯录");
        permissionDesc.put("android.permission.GET_ACCOUNTS", "联系人/通讯录");

        permissionDesc.put("android.permission.ACCESS_FINE_LOCATION", "位置");
        permissionDesc.put("android.permission.ACCESS_COARSE_LOCATION", "位置");

        permissionDesc.put("android.permission.RECORD_AUDIO", "麦克风");

        permissionDesc.put("android.permission.READ_PHONE_STATE", "电话/手机");
        permissionDesc.put("android.permission.CALL_PHONE", "电话/手机");
        permissionDesc.put("android.permission.READ_CALL_LOG", "电话/手机");
        permissionDesc.put("android.permission.WRITE_CALL_LOG", "电话/手机");
        permissionDesc.put("android.permission.ADD_VOICEMAIL", "电话/手机");
        permissionDesc.put("android.permission.USE_SIP", "电话/手机");
        // This label differs from the other phone names, and deduplication is a substring check.
        // So if "电话/手机" is already listed, "手机" is skipped; but if "手机" comes first, "电话/手机" is
        // still added.
        permissionDesc.put("android.permission.PROCESS_OUTGOING_CALLS", "手机");

        permissionDesc.put("android.permission.BODY_SENSORS", "传感器");

        permissionDesc.put("android.permission.SEND_SMS", "短信");
        permissionDesc.put("android.permission.READ_SMS", "短信");
        permissionDesc.put("android.permission.RECEIVE_WAP_PUSH", "短信");
        permissionDesc.put("android.permission.RECEIVE_MMS", "短信");

        permissionDesc.put("android.permission.READ_EXTERNAL_STORAGE", "存储卡");
        permissionDesc.put("android.permission.WRITE_EXTERNAL_STORAGE", "存储卡");

    }

    /**
     * Looks the name up and never returns null: a missing or null name gives an empty label.
     */
    public static String redPermissionDesc(String name) {
        String desc = permissionDesc.get(name);
        if(TextUtils.isEmpty(desc)) {
            desc = "";
        }
        return desc;
    }
}
