package com.selmenex.studentfooddiscount.api.push;

import com.selmenex.studentfooddiscount.api.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 注册推送Service
 */

public interface IPushRegisterService {
    /**
     * 注册推送信息
     *
     * @param body 请求数据
     *
     * @return Call
     */
    @POST("/app/push/relationJPushId")
    Call<BaseResponse<String>> registerPushInfo(@Body RequestBody body);


    /**
     * 注销推送信息
     *
     * @param body 请求数据
     *
     * @return Call
     */
    @POST("/app/push/removeJPushId")
    Call<BaseResponse<String>> unregisterPushInfo(@Body RequestBody body);
}
