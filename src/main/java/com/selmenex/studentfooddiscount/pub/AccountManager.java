/*
 * Static store for account state on the device: the member id, a cached HtmlURLBean, and the
 * visibility switch for the total amount. The mid lives in the private preferences file FILE_NAME,
 * which is reached through the application singleton, so that instance must exist before any call.
 * The other two values go through SharedPreferencesUtils. logout clears that file and restarts
 * navigation at the login screen.
 */
package com.selmenex.studentfooddiscount.pub;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;

import com.basic.framework.Util.TextUtil;
import com.basic.framework.filemanager.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.selmenex.studentfooddiscount.StudentFoodDiscountApplication;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.mine.HtmlURLBean;

public class AccountManager {
    private static final String FILE_NAME = "account_share_data";
    private static final String ACCOUNT_MID_KEY = "account_mid_key";
    private static final String ACCOUNT_HTMLURL_KEY = "account_html_url_key";
    private static final String ACCOUNT_TOTLEAMOUNT_KEY = "isTotleAmountVisiable";


    private static SharedPreferences getSharedPreferences() {
        // MODE_PRIVATE keeps the file readable only by this app, and each call asks the
        // application context for it again.
        return StudentFoodDiscountApplication.studentFoodDiscountApplication.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    /**
     * 保存用户mid
     */
    public static void saveMid(String mid) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(ACCOUNT_MID_KEY, mid);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getMid sees the new value immediately.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    public static String getMid() {
        return getSharedPreferences().getString(ACCOUNT_MID_KEY, "");
    }

    private static void clear() {
        SharedPreferences.Editor editor = getEditor();
        // Removes every key in FILE_NAME, including the mid, so getMid returns an empty string
        // afterwards.
        editor.clear();
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    public static void logout() {
        // The mid is cleared before navigating, so login opens with no stored account.
        AccountManager.clear();
        // NEW_TASK together with CLEAR_TASK starts login in a fresh task and finishes the
        // activities already in it, so Back cannot return to logged-in screens.
        RouterManager.jumpToLoginActivity(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * 保存HtmlURLBean
     */
    public static void saveHtmlURLBean(HtmlURLBean htmlURLBean) {
        // A null bean is ignored and leaves any earlier saved JSON in place.
        if (htmlURLBean != null) {
            String json = new Gson().toJson(htmlURLBean);
            SharedPreferencesUtils.putKeyValueApply(StudentFoodDiscountApplication.studentFoodDiscountApplication, ACCOUNT_HTMLURL_KEY, json);
        }
    }

    public static HtmlURLBean getHtmlURLBean() {
        String htmlURLBeanJson = SharedPreferencesUtils.getValueFromDefaultSP(StudentFoodDiscountApplication.studentFoodDiscountApplication, ACCOUNT_HTMLURL_KEY, "");
        HtmlURLBean htmlURLBean;
        // When nothing has been saved this returns null; otherwise the stored JSON is parsed back
        // with Gson.
        if (TextUtil.isNull(htmlURLBeanJson)) {
            htmlURLBean = null;
        } else {
            htmlURLBean = new Gson().fromJson(htmlURLBeanJson, HtmlURLBean.class);
        }
        return htmlURLBean;
    }

    /**
     * 保存全部金额开关状态
     */
    public static void saveIsTotleAmountVisiableStatus(boolean visiable){
        SharedPreferencesUtils.putKeyValueApply(StudentFoodDiscountApplication.studentFoodDiscountApplication,ACCOUNT_TOTLEAMOUNT_KEY,visiable);
    }

    /**
     * 获取全部金额开关状态
     */
    public static boolean getIsTotleAmountVisiableStatus(){
        // Defaults to true, so the total amount is shown until the user has saved a choice.
        return SharedPreferencesUtils.getValueFromDefaultSP(StudentFoodDiscountApplication.studentFoodDiscountApplication, ACCOUNT_TOTLEAMOUNT_KEY,true);
    }
}
