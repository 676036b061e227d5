/*
 * Reads and writes single keys in one private SharedPreferences file, created lazily on first use
 * together with one Editor, both cached in static fields and reused for the rest of the process.
 * Each putKeyValueCommit overload writes one value and returns commit's result; each
 * putKeyValueApply overload queues the same write through apply and returns nothing; each
 * getValueFromDefaultSP overload reads with a default. A null Context makes commit return false,
 * apply do nothing and get return the given default.
 */
package com.basic.framework.filemanager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Description:sp管理封装--定义默认sharepreferences文件
 */

public class SharedPreferencesUtils {

    /**
     * Public and shared by every put method, so each put goes through this same Editor; commit or
     * apply follows straight after, so no staged change is left behind.
     */
    public static  SharedPreferences.Editor defalut_editor;
    private static final String SP_DEFAULT_NAME ="sp_default_name";//默认存储sharepreferences文件名
    public static SharedPreferences default_sp;

    /**
     * The Context is only used the first time; later calls reuse the cached objects whatever
     * Context is passed.
     */
    private static SharedPreferences.Editor getDefalut_editor(Context context){
        if(defalut_editor ==null){
            defalut_editor =getDefault_sp(context).edit();

        }
        return defalut_editor;
    }

    private static SharedPreferences getDefault_sp(Context context){
        if (default_sp==null){
            default_sp = context.getSharedPreferences(SP_DEFAULT_NAME, Context.MODE_PRIVATE);

        }
        return default_sp;
    }

    /**
     * commit writes synchronously and returns whether the write succeeded, so it blocks the
     * calling thread until the write is done.
     */
    public static boolean putKeyValueCommit(Context context,String key,String value) {
        if(context ==null)
        return false;
        return getDefalut_editor(context).putString(key, value).commit();
    }

    public static boolean putKeyValueCommit(Context context, String key, boolean value) {
        if(context ==null)
        return false;
        return getDefalut_editor(context).putBoolean(key, value).commit();
    }

    public static boolean putKeyValueCommit(Context context, String key, float value) {
        if(context ==null)
        return false;
        return getDefalut_editor(context).putFloat(key, value).commit();
    }

    /**
     * Overloads are chosen by static type: putKeyValueCommit(ctx, "n", 5) stores an int, so it
     * must be read back with an int default such as 0, not 0L.
     */
    public static boolean putKeyValueCommit(Context context, String key, int value) {
        if(context ==null)
        return false;
        return getDefalut_editor(context).putInt(key, value).commit();
    }

    public static boolean putKeyValueCommit(Context context, String key, long value) {
        if(context ==null)
        return false;
        return getDefalut_editor(context).putLong(key, value).commit();
    }

    public static boolean putKeyValueCommit(Context context, String key, Set<String> value) {
        if(context ==null)
        return false;
        return getDefalut_editor(context).putStringSet(key, value).commit();
    }


    /**
     * apply updates the in-memory values at once and writes to disk in the background, reporting
     * no failure.
     */
    public static void putKeyValueApply(Context context,String key,String value) {
        if(context ==null)
        return;
        getDefalut_editor(context).putString(key, value).apply();
    }

    public static void putKeyValueApply(Context context,String key, int value) {
        if(context ==null)
        return;
        getDefalut_editor(context).putInt(key, value).apply();
    }

    public static void putKeyValueApply(Context context,String key, long value) {
        if(context ==null)
        return;
        getDefalut_editor(context).putLong(key, value).apply();
    }

    public static void putKeyValueApply(Context context,String key, float value) {
        if(context ==null)
        return;
        getDefalut_editor(context).putFloat(key, value).apply();
    }

    public static void putKeyValueApply(Context context,String key, boolean value) {
        if(context ==null)
            return;
            getDefalut_editor(context).putBoolean(key, value).apply();
        }

    public static void putKeyValueApply(Context context,String key, Set<String> value) {
        if(context ==null)
        return;
        getDefalut_editor(context).putStringSet(key, value).apply();
    }



    public static boolean getValueFromDefaultSP(Context context,String key, boolean defValue) {

        return context ==null ? defValue : getDefault_sp(context).getBoolean(key, defValue);
    }

    public static String getValueFromDefaultSP(Context context,String key, String defValue) {

        return context ==null ? defValue : getDefault_sp(context).getString(key, defValue);
    }

    public static int getValueFromDefaultSP(Context context,String key, int defValue) {

        // Reading a key with a getter of a different type than it was stored with throws
        // ClassCastException from SharedPreferences.
        return context ==null ? defValue : getDefault_sp(context).getInt(key, defValue);
    }

    public static long getValueFromDefaultSP(Context context,String key, long defValue) {

        return context ==null ? defValue : getDefault_sp(context).getLong(key, defValue);
    }

    public static float getValueFromDefaultSP(Context context,String key, float defValue) {

        return context ==null ? defValue : getDefault_sp(context).getFloat(key, defValue);

    }

    /**
     * The set returned by SharedPreferences should not be modified in place; copy it before
     * changing it.
     */
    public static Set<String> getValueFromDefaultSP(Context context,String key, Set<String> defValues) {

        return context ==null ? defValues : getDefault_sp(context).getStringSet(key, defValues);

    }

}
