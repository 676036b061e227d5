package com.selmenex.studentfooddiscount.api.equity;

import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.model.equity.EquityAssistantBean;
import com.selmenex.studentfooddiscount.model.equity.EquityBean;
import com.selmenex.studentfooddiscount.model.equity.EquityProductBean;
import com.selmenex.studentfooddiscount.model.equity.MemberProGetItSuccessBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 权益相关Service
 */

public interface IEquityService {

    /**
     * 获取权益数据
     *
     * @param body 请求数据
     *
     * @return 请求结果
     */
    @POST("/app/nact/findIndexGoodsList")
    Call<BaseResponse<EquityBean>> findIndexGoodsList(@Body RequestBody body);

    /**
     * 获取商品详情数据
     *
     * @param body 请求数据
     *
     * @return 商品详情数据
     */
    @POST("/app/nact/getGoodsDetail")
    Call<BaseResponse<EquityProductBean>> getGoodsDetail(@Body RequestBody body);

    /**
     * 免费领取商品
     *
     * @param body 请求数据
     *
     * @return 返回数据
     */
    @POST("/app/nact/goodsForFree")
    Call<BaseResponse<MemberProGetItSuccessBean>> goodsForFree(@Body RequestBody body);

    /**
     * 查询助力前三名
     *
     * @param body 请求数据
     *
     * @return 返回数据
     */
    @POST("/app/nact/qrpayZLNactTopThree")
    Call<BaseResponse<EquityAssistantBean>> qrpayZLNactTopThree(@Body RequestBody body);
}
