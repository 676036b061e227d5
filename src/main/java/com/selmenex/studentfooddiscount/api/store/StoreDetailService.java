package com.selmenex.studentfooddiscount.api.store;

import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.model.store.StoreBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 商铺详情Service
 */

public interface StoreDetailService {
    /**
     * 获取商铺的详细信息
     *
     * @param body 请求数据
     *
     * @return 请求结果
     */
    @POST("/app/bmerMerchant/merchantDetail")
    Call<BaseResponse<StoreBean>> getStoreDetail(@Body RequestBody body);
}
