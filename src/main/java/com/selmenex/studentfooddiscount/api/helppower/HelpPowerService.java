package com.selmenex.studentfooddiscount.api.helppower;

import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.model.helppower.HelpPowerMyBean;
import com.selmenex.studentfooddiscount.model.helppower.HelpPowerTodayBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 助力相关Service
 */

public interface HelpPowerService {
    /**
     * 获取今日助力数据
     *
     * @param body 请求数据
     *
     * @return Retrofit对象
     */
    @POST("/app/nact/findZlNactListPage")
    Call<BaseResponse<HelpPowerTodayBean>> findZlNactListPage(@Body RequestBody body);

    /**
     * 获取我的助力数据
     *
     * @param body 请求数据
     *
     * @return Retrofit对象
     */
    @POST("/app/nact/findZlNactGroupListPage")
    Call<BaseResponse<HelpPowerMyBean>> findZlNactGroupListPage(@Body RequestBody body);
}
