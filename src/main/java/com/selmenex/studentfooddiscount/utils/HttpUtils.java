/*
 * Builds signed JSON request bodies for OkHttp. generateSign adds fixed client fields and a
 * timestamp to the caller's map, concatenates the values, appends a salt and the timestamp, and
 * stores the MD5 hex of that string under "sign". The app version name is read once from
 * PackageManager and cached in a static field for later calls.
 */
package com.selmenex.studentfooddiscount.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.selmenex.studentfooddiscount.StudentFoodDiscountApplication;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 描述：HttpUtils帮助类
 */

public class HttpUtils {
    private static String mVersion;
    private static final String SYSTEM_KEY = "system";
    private static final String CHANNEL_KEY = "channel";
    private static final String VERSION_KEY = "version";
    private static final String VALUE_CHANNEL = "3";
    private static final String TIMESTAMP_KEY = "timestamp";
    private static final String SALT_KEY= "SIGN_SALT_PLACEHOLDER";
    private static final String SIGN_KEY = "sign";


    /**
     * Mutates the map it is given, so the caller's map also ends up holding the added fields and
     * the sign.
     */
    public static RequestBody generateSign(Map<String, String> param) {
        param.put(SYSTEM_KEY, "Android");
        param.put(CHANNEL_KEY, VALUE_CHANNEL);
        param.put(VERSION_KEY, getVersion());
        param.put(TIMESTAMP_KEY, String.valueOf(System.currentTimeMillis()));

        // Values are joined in the map's own iteration order, so the signature depends on the Map
        // implementation the caller passes in.
        Iterator<String> it = param.keySet().iterator();
        StringBuilder sign = new StringBuilder();
        while (it.hasNext()) {
            String key = it.next();
            // The timestamp is left out here because it is appended once, at the very end, after
            // the salt.
            if (!"key".equals(key) && !TIMESTAMP_KEY.equals(key)) {
                sign.append(param.get(key));
            }
        }
        sign.append(SALT_KEY).append(param.get(TIMESTAMP_KEY));//尾部拼接时间戳
        //MD5签名
        String md5Sign = MD5(sign.toString(), "UTF-8");
        // The sign is added only after the digest is computed, so it is not part of its own input.
        param.put(SIGN_KEY,md5Sign);

        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject(param);
        return RequestBody.create(mediaType, jsonObject.toString());
    }

    private static String getVersion() {
        String version = "";
        // An empty versionName returns early without being cached, so the lookup runs again on the
        // next call.
        if (TextUtils.isEmpty(mVersion)) {
            try {
                PackageManager manager = StudentFoodDiscountApplication.studentFoodDiscountApplication.getPackageManager();
                PackageInfo info = manager.getPackageInfo(StudentFoodDiscountApplication.studentFoodDiscountApplication.getPackageName(), 0);
                version = info.versionName;
                if (null == version || version.length() <= 0) {
                    return "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mVersion = version;
        } else {
            version = mVersion;
        }
        return version;
    }




























    //MD5摘要，返回32位小写十六进制字符串
    private static String  MD5(String str,String charset)
    {
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.reset();

            messageDigest.update(str.getBytes(charset));
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] byteArray = messageDigest.digest();

        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < byteArray.length; i++) {
            // Pads bytes below 0x10 with a leading zero; for example, 0x0A becomes "0a" rather
            // than "a", which keeps every byte at two characters and all 16 bytes at 32
            // characters.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
            {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            }else
            {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }

        return md5StrBuff.toString();
    }
}
