/*
 * Keeps the app's location state in one shared instance. Three TencentLocation values are held
 * only in memory. A city plus longitude and latitude are saved through SharedPreferencesUtils and
 * read back with fallback defaults, so callers get a value even before anything was saved.
 */
package com.selmenex.studentfooddiscount.model.location;

import android.text.TextUtils;

import com.basic.framework.filemanager.SharedPreferencesUtils;
import com.selmenex.studentfooddiscount.StudentFoodDiscountApplication;
import com.tencent.map.geolocation.TencentLocation;

/**
 * Describe:定位管理类   包括：无论定位显示在UI上的位置，使用的定位的位置
 */

public class StudentCardLocationManager {
    public static final String KEY_TENCENT_LOCATION_CITY = "key_tencent_location_city";
    public static final String KEY_TENCENT_LOCATION_LONGITUDE = "key_tencent_location_longitude";
    public static final String KEY_TENCENT_LOCATION_LATITUDE = "key_tencent_location_latitude";
    /**
     * These are the fallbacks that getLatitude and getLongitude return when nothing was saved;
     * they are strings because the preference reader takes its default as a string.
     */
    public static final String default_latitude = "39.0";
    public static final String default_longitude = "116.0";
    private static StudentCardLocationManager mLocationManager;

    /**
     * The three locations are set and read independently: setting one never changes the others,
     * and all are null until set.
     */
    private TencentLocation currentTencentLocation;
    private TencentLocation usingTencentLocation;
    private TencentLocation usingTencentLocationForSearch;

    private StudentCardLocationManager() {

    }

    public static StudentCardLocationManager getInstance() {
        // Locks on the class on every call, not just the first, so two threads can never each
        // create an instance.
        synchronized (StudentCardLocationManager.class) {
            if (mLocationManager == null) {
                mLocationManager = new StudentCardLocationManager();
            }
            return mLocationManager;
        }
    }

    public TencentLocation getCurrentTencentLocation() {
        return currentTencentLocation;
    }

    public void setCurrentTencentLocation(TencentLocation currentTencentLocation) {
        this.currentTencentLocation = currentTencentLocation;
    }

    public TencentLocation getUsingTencentLocation() {
        return usingTencentLocation;
    }

    public void setUsingTencentLocation(TencentLocation usingTencentLocation) {
        this.usingTencentLocation = usingTencentLocation;
    }

    public TencentLocation getUsingTencentLocationForSearch() {
        return usingTencentLocationForSearch;
    }

    public void setUsingTencentLocationForSearch(TencentLocation usingTencentLocationForSearch) {
        this.usingTencentLocationForSearch = usingTencentLocationForSearch;
    }

    public void saveLocationCity(String city) {
        // A null or empty city is ignored, so a blank value never overwrites the last saved city.
        if (!TextUtils.isEmpty(city))
            SharedPreferencesUtils.putKeyValueApply(StudentFoodDiscountApplication.studentFoodDiscountApplication, KEY_TENCENT_LOCATION_CITY, city);
    }

    public String getLocationCity() {
        // Returns an empty string when no city was ever saved.
        return SharedPreferencesUtils.getValueFromDefaultSP(StudentFoodDiscountApplication.studentFoodDiscountApplication, KEY_TENCENT_LOCATION_CITY, "");
    }

    public void saveLocationLongitudeLatitude(double longitude, double latitude) {
        // String.valueOf keeps the full double text, e.g. 116.410605 is stored as "116.410605";
        // longitude and latitude are written as two separate calls.
        SharedPreferencesUtils.putKeyValueApply(StudentFoodDiscountApplication.studentFoodDiscountApplication, KEY_TENCENT_LOCATION_LONGITUDE, String.valueOf(longitude));
        SharedPreferencesUtils.putKeyValueApply(StudentFoodDiscountApplication.studentFoodDiscountApplication, KEY_TENCENT_LOCATION_LATITUDE, String.valueOf(latitude));
    }

    public String getLatitude() {
        // Returns "39.0" until a latitude is saved; the value is text, so numeric use needs
        // parsing.
        return SharedPreferencesUtils.getValueFromDefaultSP(StudentFoodDiscountApplication.studentFoodDiscountApplication, KEY_TENCENT_LOCATION_LATITUDE, default_latitude);
    }

    public String getLongitude() {
        return SharedPreferencesUtils.getValueFromDefaultSP(StudentFoodDiscountApplication.studentFoodDiscountApplication, KEY_TENCENT_LOCATION_LONGITUDE, default_longitude);
    }
}
