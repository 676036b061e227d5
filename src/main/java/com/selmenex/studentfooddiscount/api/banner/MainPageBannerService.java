package com.selmenex.studentfooddiscount.api.banner;

import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.model.banner.MainPageBannerBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 主页Banner的Service
 */

public interface MainPageBannerService {
    /**
     * 获取主页的Banner
     *
     * @param body Json参数
     *
     * @return Banner
     */
    @POST("/app/advert/findAdvertList")
    Call<BaseResponse<MainPageBannerBean>> findAdvertList(@Body RequestBody body);
}
