package com.selmenex.studentfooddiscount.api.store;

import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.model.store.StoreListBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 商铺搜索Service
 */

public interface StoreSearchService {
    /**
     * 获取商铺列表信息
     *
     * @param body 请求数据
     *
     * @return 请求结果
     */
    @POST("/app/bmerMerchant/queryBmerMerchant")
    Call<BaseResponse<StoreListBean>> getStoreList(@Body RequestBody body);
}
