/*
 * Declares the account endpoints as Retrofit calls. Each call posts a RequestBody built by the
 * caller to a fixed path. Every response except the image captcha is parsed into a bean by the
 * Gson converter from OkHttpConfigImpl.
 */
package com.selmenex.studentfooddiscount.api.account;

import com.selmenex.studentfooddiscount.model.account.GradeInfoBean;
import com.selmenex.studentfooddiscount.model.account.LoginBean;
import com.selmenex.studentfooddiscount.model.account.RegisterBean;
import com.selmenex.studentfooddiscount.model.account.RegisterInfoBean;
import com.selmenex.studentfooddiscount.model.account.SmsCodeBean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each path starts with a slash, so Retrofit resolves it from the host root of the base URL and
 * drops any path the base URL has. getImageVerify returns a raw ResponseBody, which BaseCallback
 * cannot wrap because ResponseBody is not a BaseResponse.
 */
public interface AccountService {
    /**
     * 登陆
     */
    @POST("/app/user/doLogin")
    Call<LoginBean> login(@Body RequestBody body);

    /**
     * 注册
     */
    @POST("/app/user/doRegister")
    Call<RegisterBean> register(@Body RequestBody body);

    /**
     * 注册
     */
    @POST("/app/user/doRegister2")
    Call<RegisterInfoBean> registerInfo(@Body RequestBody body);

    /**
     * 获取注册提示
     */
    @POST("/app/user/regint2")
    Call<GradeInfoBean> getRegisterInfo(@Body RequestBody body);

    /**
     * 获取图片验证码
     */
    @POST("/app/msg/imgCode")
    Call<ResponseBody> getImageVerify(@Body RequestBody body);

    /**
     * 获取短信验证码
     */
    @POST("/app/msg/sendMessage")
    Call<SmsCodeBean> getSmsVerify(@Body RequestBody requestBody);


}
