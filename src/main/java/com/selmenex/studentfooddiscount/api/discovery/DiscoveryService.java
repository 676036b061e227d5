package com.selmenex.studentfooddiscount.api.discovery;

import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.model.discovery.DiscoveryManageBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 发现相关Service
 */

public interface DiscoveryService {

    /**
     * 获取发现界面数据
     *
     * @param body 请求数据
     *
     * @return 请求结果
     */
    @POST("/app/article/qrpayArticleListPage")
    Call<BaseResponse<DiscoveryManageBean>> getDiscoveryManageDate(@Body RequestBody body);
}
