/*
 * Reduces Retrofit's callback to two app-level methods. A body whose isSuccess is true goes to
 * onResponse(T). A null response, a null body, a body that is not successful, or any transport
 * failure goes to onFailure(String).
 */
package com.selmenex.studentfooddiscount.api;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T extends BaseResponse> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response == null) {
            onFailure("数据异常");
        } else if (response.body() != null) {
            BaseResponse baseResponse = response.body();
            // Business failures arrive as HTTP responses with a body, so the server's getMsg text
            // is passed on unchanged, even when it is null.
            if (baseResponse.isSuccess()) {
                onResponse(response.body());
            } else {
                onFailure(baseResponse.getMsg());
            }
        } else {
            onFailure("数据异常");
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (t != null) {
            t.printStackTrace();
            Log.d(getClass().getSimpleName(), String.valueOf(t.getMessage()));
            onFailure("网络异常");
        } else {
            onFailure("网络异常");
        }
    }

    public abstract void onResponse(T response);

    public abstract void onFailure(String msg);
}
