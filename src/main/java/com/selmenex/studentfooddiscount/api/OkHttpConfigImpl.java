/*
 * Supplies ApiCreator with its OkHttp and Retrofit settings: an interceptor list, a disk cache, a
 * Gson converter, the base URL from PubConstants and the timeouts. The constructor builds the
 * interceptor list, the cache and the converter list up front, and the getters only return those
 * fields. Building the cache reads the static application instance, so this class can be
 * constructed only after the application's onCreate has set it.
 */
package com.selmenex.studentfooddiscount.api;

import com.basic.framework.http.config.IOkHttpConfig;
import com.selmenex.studentfooddiscount.StudentFoodDiscountApplication;
import com.selmenex.studentfooddiscount.pub.PubConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Cache;
import okhttp3.Interceptor;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public class OkHttpConfigImpl implements IOkHttpConfig {

    private static final String CACHE_PATH = "/okhttp";
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, the most OkHttp keeps on disk before it evicts entries.
     */
    private static final int CACHE_SIZE = 5 * 1024 * 1024;

    private List<Interceptor> mInterceptors;
    private Cache mCache;
    private List<Converter.Factory> mConverterFactories;

    public OkHttpConfigImpl() {
        initInterceptors();
        initCache();
        initConverters();
    }

    private void initInterceptors() {
        mInterceptors = new ArrayList<>();
    }

    private void initCache() {
        String parentPath = getCacheParentPath();
        if (parentPath != null) {
            File cacheDir = new File(parentPath.concat(CACHE_PATH));
            // If the directory neither exists nor can be created, mCache stays null and getCache
            // returns null.
            if (cacheDir.exists() || cacheDir.mkdirs()) {
                mCache = new Cache(cacheDir, CACHE_SIZE);
            }
        }
    }

    private String getCacheParentPath() {
        File file = StudentFoodDiscountApplication.studentFoodDiscountApplication.getFilesDir();
        // Falls back to the cache directory when the files directory is null or missing. For
        // example, a files directory of /data/x/files gives a cache directory of
        // /data/x/files/okhttp.
        if (file == null || !file.exists()) {
            file = StudentFoodDiscountApplication.studentFoodDiscountApplication.getCacheDir();
        }
        return file == null ? null : file.getPath();
    }

    private void initConverters() {
        mConverterFactories = new ArrayList<>();
        mConverterFactories.add(GsonConverterFactory.create());
    }

    @Override
    public List<Interceptor> getInterceptors() {
        return mInterceptors;
    }

    @Override
    public Cache getCache() {
        return mCache;
    }

    @Override
    public String getBaseUrl() {
        return PubConstants.CURRENT_ENVIRONMENT;
    }

    @Override
    public List<Converter.Factory> getConverter() {
        return mConverterFactories;
    }

    @Override
    public File getCaFile() {
        return null;
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return null;
    }

    @Override
    public int connectTimeout() {
        return 20;
    }

    @Override
    public int readTimeout() {
        return 60;
    }

    @Override
    public int writeTimeout() {
        return 60;
    }
}
