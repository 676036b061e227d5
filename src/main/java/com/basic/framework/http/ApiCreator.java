/*
 * Builds Retrofit service proxies through a lazily created singleton that forwards its setup to
 * OkHttpWrapper. init passes the config to the wrapper once and sets the flag that every create
 * overload checks; before init, or with a null service, each create returns null. The progress
 * overloads copy the wrapper's OkHttpClient, add an interceptor that wraps the request or response
 * body in a progress body, and build a fresh client and Retrofit on every call.
 */
package com.basic.framework.http;

import com.basic.framework.http.config.IOkHttpConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

public class ApiCreator {
    private boolean mInitFlag = false;

    private ApiCreator() {
        // sInstance is still null while the holder builds the first instance, so this only fires
        // on a later construction, such as through reflection; the exception is caught and
        // printed, and the constructor still completes.
        if (ApiCreatorHolder.sInstance != null) {
            try {
                throw new IllegalAccessException("非法反射构造函数");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static ApiCreator getInstance() {
        return ApiCreatorHolder.sInstance;
    }

    public void init(IOkHttpConfig config) {
        // Later calls are ignored, so a different config passed after the first init has no
        // effect.
        if (!mInitFlag) {
            OkHttpWrapper.getInstance().init(config);
            mInitFlag = true;
        }
    }

    /**
     * 创建Api接口
     */
    public <T> T create(final Class<T> service) {
        return service != null && mInitFlag ? OkHttpWrapper.getInstance().getRetrofit().create(service) : null;
    }

    /**
     * 创建Api接口
     */
    public <T> T create(final Class<T> service, String baseUrl) {
        return service != null && mInitFlag ? OkHttpWrapper.getInstance().getNewRetrofit(baseUrl).create(service) : null;
    }

    /**
     * @param requestListener 文件上传监听
     */
    public <T> T create(final Class<T> service, final ProgressRequestListener requestListener) {
        T t = null;
        if (service != null && mInitFlag) {
            Retrofit retrofit = OkHttpWrapper.getInstance().getRetrofitBuilder().client(addProgressRequestListener(requestListener)).build();
            t = retrofit.create(service);
        }
        return t;
    }

    /**
     * @param responseListener 文件下载监听
     */
    public <T> T create(final Class<T> service, final ProgressResponseListener responseListener) {
        T t = null;
        if (service != null && mInitFlag) {
            Retrofit retrofit = OkHttpWrapper.getInstance().getRetrofitBuilder().client(addProgressResponseListener(responseListener)).build();
            t = retrofit.create(service);
        }
        return t;
    }

    /**
     * 添加下载监听
     */
    private OkHttpClient addProgressResponseListener(final ProgressResponseListener progressListener) {
        // newBuilder keeps the wrapper's settings and interceptors; this one is appended after
        // them, so it is the innermost application interceptor and wraps the body before earlier
        // interceptors see the response.
        OkHttpClient.Builder client = OkHttpWrapper.getInstance().getOkHttpClient().newBuilder();
        //增加拦截器
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                //包装响应体并返回
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                        .build();
            }
        });
        return client.build();
    }

    /**
     * 添加上传监听
     */
    private OkHttpClient addProgressRequestListener(final ProgressRequestListener progressListener) {
        OkHttpClient.Builder client = OkHttpWrapper.getInstance().getOkHttpClient().newBuilder();
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Keeps the original method and wraps only the body, so progress is reported as
                // the body is written. A GET or HEAD has no body to wrap.
                Request request = original.newBuilder()
                        .method(original.method(), original.body() == null ? null : new ProgressRequestBody(original.body(), progressListener))
                        .build();
                return chain.proceed(request);
            }
        });
        return client.build();
    }

    public void updateBaesUrl(String url) {
        OkHttpWrapper.getInstance().updateBaseUrl(url);
    }

    public boolean clearCache() {
        return OkHttpWrapper.getInstance().clearCache();
    }


    /**
     * The holder class is initialised on the first getInstance call, which the JVM runs once, so
     * the instance is created lazily and only once.
     */
    private static final class ApiCreatorHolder {
        private static final ApiCreator sInstance = new ApiCreator();
    }
}
