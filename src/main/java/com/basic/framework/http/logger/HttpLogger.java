/*
 * Sends each line from OkHttp's logging interceptor to LoggerUtils.debug under one fixed tag.
 */
package com.basic.framework.http.logger;

import com.basic.framework.Util.LoggerUtils;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络日志，经LoggerUtils输出，只在DEBUG时打印
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {

    private static final String TAG = "HttpLogger";

    @Override
    public void log(String message) {
        LoggerUtils.debug(TAG, message);
    }
}
