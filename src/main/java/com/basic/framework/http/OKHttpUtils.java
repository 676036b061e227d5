/*
 * Static helpers send HTTP calls through one lazily built, shared OkHttpClient and deliver results
 * asynchronously to a Callback. The general request method picks a strategy from CacheType. Its
 * fallback cases wrap the caller's callback in an anonymous one that tries the other source
 * (network or cache) before forwarding. The request builders mark each call with FORCE_NETWORK or
 * FORCE_CACHE, and they use POST only when POST and a body are both given. Upload helpers post
 * files, multipart bodies or JPEG-encoded bitmaps, while downloadFile builds its own client so it
 * can attach a progress interceptor. Calling initOKHttpClient before any other method is what
 * gives the shared client a disk cache.
 */
package com.basic.framework.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OKHttpUtils {
    /**
     * Shared client, created on first use by getOkHttpClient or initOKHttpClient. Whichever of the
     * two runs first decides whether it has a cache, and later calls reuse it unchanged.
     */
    private static OkHttpClient okHttpClient;

    /**
     * Connect timeout in seconds. The read and write timeouts are fixed at 20 seconds in the
     * builders below, and downloadFile sets only this connect timeout.
     */
    private final static int TIME_OUT = 60;

    /**
     * Content type used for the string body built in requestPostJSONRequestBody.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 强制取网络
     */
    public static final CacheControl FORCE_NETWORK = new CacheControl.Builder().noCache().build();

    /**
     * 强制取缓存
     */
    public static final CacheControl FORCE_CACHE = new CacheControl.Builder()
            .onlyIfCached()
            .maxStale(Integer.MAX_VALUE, TimeUnit.SECONDS).build();

    /**
     * Selects how request(...) dispatches: a single network or cache call, or one source followed
     * by the other when the first fails or answers with a status other than 200.
     */
    public enum CacheType {
        /**
         * 只取网络
         */
        ONLY_NETWORK,

        /**
         * 只取缓存
         */
        ONLY_CACHED,

        /**
         * 先去缓存，没有再取网络
         */
        CACHED_ELSE_NETWORK,

        /**
         * 先取网络，没有再取缓存
         */
        NETWORK_ELSE_CACHED
    }

    /**
     * Only POST changes the request. GET and null both leave OkHttp's default GET, and a POST
     * without a body also stays GET.
     */
    public enum NetworkMethod {
        /**
         * Get
         */
        GET,

        /**
         * Post
         */
        POST
    }

    /**
     * Builds the shared client without a cache when none exists yet. Every request path except
     * downloadFile goes through here, so if this runs before initOKHttpClient the disk cache is
     * never installed.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS);

            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    /**
     * Installs a 10 MB cache (10 * 1024 * 1024 = 10485760 bytes) in a "cache" folder under the
     * app's external cache directory, with the same timeouts as getOkHttpClient. It has no effect
     * once a client exists, so it must run before the first request.
     */
    public static OkHttpClient initOKHttpClient(Context context) {
        if (okHttpClient == null) {
            String cacheDirectory = context.getExternalCacheDir().toString();
            int cacheSize = 10 * 1024 * 1024;
            File cacheFile = new File(cacheDirectory, "cache");
            Cache cache = new Cache(cacheFile, cacheSize);

            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .cache(cache)
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS);

            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    /**
     * Shortcut for a network-only GET with no body, headers or tag.
     */
    public static void request(String url, Callback callback) {
        request(url, CacheType.ONLY_NETWORK, null, null, null, null, callback);
    }

    /**
     * Wraps requestBodyStr as a JSON body. The body is sent only when networkMethod is POST,
     * because the request builders ignore it otherwise.
     */
    public static void requestPostJSONRequestBody(String url, CacheType cacheType,
                                                  NetworkMethod networkMethod, String requestBodyStr,
                                                  Headers headers, Object tag, Callback callback) {
        RequestBody requestBody = RequestBody.create(JSON, requestBodyStr);
        request(url, cacheType, networkMethod, requestBody, headers, tag, callback);
    }

    /**
     * 请求 URL
     *
     * @param url           请求 URL
     * @param cacheType     缓存类型
     * @param networkMethod 请求类型(GET/POST)
     * @param requestBody   请求参数
     * @param headers       请求头
     * @param tag           请求 API 标识
     * @param callback      回调
     */
    public static void request(final String url, CacheType cacheType,
                               final NetworkMethod networkMethod, final RequestBody requestBody,
                               final Headers headers, final Object tag, final Callback callback) {
        // onStart fires here before anything is queued. With an empty url,
        // requestFromNetwork/requestFromCached then return early, so the caller gets onStart and
        // nothing after it.
        if (callback != null) {
            callback.onStart();
        }
        // cacheType must be non-null, since switching on a null enum throws NullPointerException.
        switch (cacheType) {
            case ONLY_NETWORK:
                requestFromNetwork(url, networkMethod, requestBody, headers, tag, callback);
                break;
            case ONLY_CACHED:
                requestFromCached(url, networkMethod, requestBody, headers, tag, callback);
                break;
            case CACHED_ELSE_NETWORK:
                // The wrapper callback is never null, so the cache lookup is issued even when the
                // caller passed no callback. In that case the network retry returns early on the
                // null callback.
                requestFromCached(url, networkMethod, requestBody, headers, tag, new Callback() {
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Any cache-side IOException falls through to a real network call, which
                        // reports straight to the caller's callback.
                        requestFromNetwork(url, networkMethod, requestBody, headers, tag, callback);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // With FORCE_CACHE, OkHttp answers a missing or unusable cache entry with
                        // a synthetic 504 response. For example, a url never fetched before yields
                        // code 504 and takes the network branch instead of being delivered.
                        if (response.code() == 200) {
                            if (callback != null) {
                                // onFinish is sent here only on the cache-hit path. On the
                                // fallback, the caller's callback receives the network result
                                // directly.
                                callback.onResponse(call, response);
                                callback.onFinish();
                            }
                        } else {
                            requestFromNetwork(url, networkMethod, requestBody, headers, tag, callback);
                        }
                    }
                });
                break;
            case NETWORK_ELSE_CACHED:
                // Mirror of the case above: the network is tried first, then the cache on an
                // IOException or a non-200 status.
                requestFromNetwork(url, networkMethod, requestBody, headers, tag, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        requestFromCached(url, networkMethod, requestBody, headers, tag, callback);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.code() == 200) {
                            if (callback != null) {
                                callback.onResponse(call, response);
                                callback.onFinish();
                            }
                        } else {
                            // The unsuccessful network response is closed before the cache call so
                            // its body and connection are released.
                            response.close();
                            // The cache result, either a stored hit or OkHttp's 504 for a miss,
                            // goes straight to the caller's callback.
                            requestFromCached(url, networkMethod, requestBody, headers, tag, callback);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
                break;
        }
    }

    /**
     * 强制从网络获取数据
     *
     * @param url           请求 URL
     * @param networkMethod 请求类型(GET/POST)
     * @param requestBody   请求参数
     * @param headers       请求头
     * @param tag           请求 API 标识
     * @param callback      回调
     */
    private static void requestFromNetwork(String url, NetworkMethod networkMethod,
                                           RequestBody requestBody, Headers headers,
                                           Object tag, Callback callback) {
        // Returns silently on an empty url or null callback, without raising onFailure.
        if (TextUtils.isEmpty(url) || callback == null) {
            return;
        }
        // FORCE_NETWORK (no-cache) makes OkHttp go to the server instead of serving a stored
        // response unchecked.
        Request.Builder builder = new Request.Builder().url(url).cacheControl(FORCE_NETWORK);
        // POST needs both the POST method and a non-null body. Any other combination keeps the
        // default GET and drops the body.
        if (networkMethod != null && requestBody != null) {
            // 如果有POST请求
            if (networkMethod == NetworkMethod.POST) {
                builder = builder.post(requestBody);
            }
        }
        if (headers != null) {
            builder = builder.headers(headers);
        }
        if (tag != null) {
            // The tag travels with the request, so callers can recognise this call later through
            // call.request().tag().
            builder = builder.tag(tag);
        }
        Request request = builder.build();
        OkHttpClient okHttpClient = getOkHttpClient();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the call on OkHttp's dispatcher threads, so the callback methods are
        // invoked off the calling thread.
        call.enqueue(callback);
    }

    /**
     * 只取缓存的数据
     *
     * @param url           请求 URL
     * @param networkMethod 请求类型(GET/POST)
     * @param requestBody   请求参数
     * @param headers       请求头
     * @param tag           请求 API 标识
     * @param callback      回调
     */
    private static void requestFromCached(String url, NetworkMethod networkMethod,
                                          RequestBody requestBody, Headers headers,
                                          Object tag, Callback callback) {
        // Same guard as requestFromNetwork: an empty url or null callback sends nothing.
        if (TextUtils.isEmpty(url) || callback == null) {
            return;
        }
        // FORCE_CACHE combines only-if-cached with an unlimited max-stale. Any stored response is
        // accepted however old, and no network traffic occurs.
        Request.Builder builder = new Request.Builder().url(url).cacheControl(FORCE_CACHE);
        if (networkMethod != null && requestBody != null) {
            // 如果有POST请求
            if (networkMethod == NetworkMethod.POST) {
                builder = builder.post(requestBody);
            }
        }
        if (headers != null) {
            builder = builder.headers(headers);
        }
        if (tag != null) {
            builder = builder.tag(tag);
        }
        Request request = builder.build();
        OkHttpClient okHttpClient = getOkHttpClient();
        Call call = okHttpClient.newCall(request);
        // Whatever the cache holds, or OkHttp's 504 for a miss, arrives through the callback's
        // onResponse.
        call.enqueue(callback);
    }

    /**
     * 上传文件
     *
     * @param url                    请求 URL
     * @param filePath               文件路径
     * @param headers                请求头
     * @param tag                    请求 API 标识
     * @param callback               回调
     * @param progressRequestListener 上传进度监听
     */
    public static void uploadFile(String url, String filePath, Headers headers, Object tag,
                                  Callback callback, ProgressRequestListener progressRequestListener) {
        // An empty path returns without touching the callback. Otherwise the File is passed on
        // without checking that it exists.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        uploadFile(url, file, headers, tag, callback, progressRequestListener);
    }

    /**
     * 上传文件
     *
     * @param url                    请求 URL
     * @param file                   文件
     * @param headers                请求头
     * @param tag                    请求 API 标识
     * @param callback               回调
     * @param progressRequestListener 上传进度监听
     */
    public static void uploadFile(String url, File file, Headers headers, Object tag,
                                  Callback callback, ProgressRequestListener progressRequestListener) {
        // Returns without notifying anyone when file is null or url is empty. Unlike request, the
        // upload helpers never call onStart.
        if (file == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Every file is sent with this text/x-markdown type, whatever its real content.
        final MediaType MEDIA_TYPE_MARKDOWN
                = MediaType.parse("text/x-markdown; charset=utf-8");

        Request request;
        // Without a listener, the plain file body is posted. With one, the body is wrapped in
        // ProgressRequestBody together with the listener, which reports bytes written against
        // content length.
        if (progressRequestListener == null) {
            RequestBody fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
            Request.Builder builder = new Request.Builder().url(url).post(fileBody);
            if (headers != null) {
                builder = builder.headers(headers);
            }
            if (tag != null) {
                builder = builder.tag(tag);
            }
            request = builder.build();
        } else {
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(
                    RequestBody.create(MEDIA_TYPE_MARKDOWN, file),
                    progressRequestListener
            );
            Request.Builder builder = new Request.Builder().url(url).post(progressRequestBody);
            if (headers != null) {
                builder = builder.headers(headers);
            }
            if (tag != null) {
                builder = builder.tag(tag);
            }
            request = builder.build();
        }
        // Uses the shared client, so its timeouts and any installed cache apply to uploads as
        // well.
        OkHttpClient okHttpClient = getOkHttpClient();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 上传文件
     *
     * @param url                    请求 URL
     * @param requestBody            请求参数
     * @param headers                请求头
     * @param tag                    请求 API 标识
     * @param callback               回调
     * @param progressRequestListener 上传进度监听
     */
    public static void uploadFile(String url, MultipartBody requestBody, Headers headers,
                                  Object tag, Callback callback,
                                  ProgressRequestListener progressRequestListener) {
        // A null body or empty url aborts silently.
        if (requestBody == null || TextUtils.isEmpty(url)) {
            return;
        }
        Request request;
        // (见 ProgressRequestBody 类)
        if (progressRequestListener == null) {
            Request.Builder builder = new Request.Builder().url(url).post(requestBody);
            if (headers != null) {
                builder = builder.headers(headers);
            }
            if (tag != null) {
                builder = builder.tag(tag);
            }
            request = builder.build();
        } else {
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(
                    requestBody,
                    progressRequestListener
            );
            Request.Builder builder = new Request.Builder().url(url).post(progressRequestBody);
            if (headers != null) {
                builder = builder.headers(headers);
            }
            if (tag != null) {
                builder = builder.tag(tag);
            }
            request = builder.build();
        }
        OkHttpClient okHttpClient = getOkHttpClient();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 上传bitmap
     *
     * @param url      请求 URL
     * @param bitmap   Bitmap
     * @param headers  请求头
     * @param tag      请求 API 标识
     * @param callback 回调
     */
    public static void uploadBitmap(String url, Bitmap bitmap, Headers headers, Object tag, Callback callback) {
        // A null bitmap or empty url returns without sending.
        if (bitmap == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The whole JPEG at quality 100 is held in memory in bos and copied again by toByteArray
        // into the request body.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // 将Bitmap压缩成JPEG编码，质量为100%存储
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        // 构造上传请求
        // multipart/form-data类型文本组合
        MultipartBody body = new MultipartBody.Builder("AaB03x")
                .setType(MultipartBody.FORM)
                .addFormDataPart("files", null, new MultipartBody.Builder("BbC04y")
                        .addPart(
                                Headers.of("Content-Disposition", "form-data; filename=\"img.jpg\""),
                                RequestBody.create(
                                        MediaType.parse("image/jpeg"),
                                        bos.toByteArray()
                                )
                        ).build()
                ).build();
        // The body above is a form with the fixed boundary AaB03x and one field named files. That
        // field's value is itself a multipart body (boundary BbC04y, OkHttp's default mixed type)
        // holding a single image/jpeg part with filename img.jpg.
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (headers != null) {
            builder = builder.headers(headers);
        }
        if (tag != null) {
            builder = builder.tag(tag);
        }
        Request request = builder.build();
        OkHttpClient okHttpClient = getOkHttpClient();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Posts requestBody when one is given, otherwise GETs. Each call builds a new client with only
     * the 60-second connect timeout set: it has OkHttp's default read and write timeouts, no
     * cache, and it is not the shared instance.
     */
    public static void downloadFile(String url, RequestBody requestBody, Headers headers,
                                    Object tag, Callback callback,
                                    final ProgressResponseListener progressResponseListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (requestBody != null) {
            builder = builder.post(requestBody);
        }
        if (headers != null) {
            builder = builder.headers(headers);
        }
        if (tag != null) {
            builder = builder.tag(tag);
        }
        Request request = builder.build();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        // With a listener, a network interceptor replaces each response body with a
        // ProgressResponseBody bound to that listener. Without one, the body reaches the callback
        // unwrapped.
        if (progressResponseListener != null) {
            clientBuilder.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // 拦截
                    Response originalResponse = chain.proceed(chain.request());
                    // 包装响应体并返回
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(
                                    originalResponse.body(),
                                    progressResponseListener
                            )).build();
                }
            });
        }
        OkHttpClient okHttpClient = clientBuilder.build();
        okHttpClient.newCall(request).enqueue(callback);
    }
}
