/*
 * Passes each request down the OkHttp chain unchanged and returns whatever response the next stage
 * produces.
 */
package com.selmenex.studentfooddiscount.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        return chain.proceed(request);
    }
}
