/*
 * Settings a caller supplies to build the OkHttp client and Retrofit: interceptors, cache, base
 * URL, converters, certificate and hostname checks, and timeouts.
 */
package com.basic.framework.http.config;

import java.io.File;
import java.util.List;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Cache;
import okhttp3.Interceptor;

import retrofit2.Converter;

/**
 * OkHttp/Retrofit配置，由ApiCreator.init传入
 */
public interface IOkHttpConfig {

    /**
     * 应用拦截器，按顺序添加
     */
    List<Interceptor> getInterceptors();

    Cache getCache();

    String getBaseUrl();

    /**
     * 为空时使用Gson
     */
    List<Converter.Factory> getConverter();

    /**
     * 自签名证书文件，null时使用系统证书
     */
    File getCaFile();

    HostnameVerifier getHostnameVerifier();

    /**
     * 超时时间，单位秒；不大于0时使用OkHttp默认值
     */
    int connectTimeout();

    /**
     * Also in seconds, with the same rule as connectTimeout; this holds for writeTimeout too.
     */
    int readTimeout();

    int writeTimeout();
}
