package com.selmenex.studentfooddiscount.api.collection;

import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.model.collection.CollectionArticleBean;
import com.selmenex.studentfooddiscount.model.store.StoreListBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 收藏相关Service
 */

public interface ICollectionService {

    /**
     * 添加收藏
     *
     * @param body 参数
     */
    @POST("/app/collection/addCollection")
    Call<BaseResponse> addCollection(@Body RequestBody body);

    /**
     * 取消收藏
     *
     * @param body 参数
     */
    @POST("/app/collection/cancelCollection")
    Call<BaseResponse> cancelCollection(@Body RequestBody body);

    /**
     * 获取文章收藏列表
     *
     * @param body 参数
     *
     * @return 收藏列表
     */
    @POST("/app/collection/appArticleCollectionList")
    Call<BaseResponse<CollectionArticleBean>> getArticleCollectionList(@Body RequestBody body);

    /**
     * 获取商铺收藏列表
     *
     * @param body 参数
     *
     * @return 收藏列表
     */
    @POST("/app/collection/merchantCollectionList")
    Call<BaseResponse<StoreListBean>> getStoreCollectionList(@Body RequestBody body);
}
