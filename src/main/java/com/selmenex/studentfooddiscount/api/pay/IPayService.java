package com.selmenex.studentfooddiscount.api.pay;

import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.model.pay.PayFruitNotifyHandleBean;
import com.selmenex.studentfooddiscount.model.pay.QueryPayFruitBean;
import com.selmenex.studentfooddiscount.model.pay.WechatOrderBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 收银台相关Service
 */

public interface IPayService {

    /**
     * 查询核对果实支付单结果
     *
     * @param body 请求数据
     *
     * @return 请求结果数据
     */
    @POST("/app/nactOrder/queryPayFruit")
    Call<BaseResponse<QueryPayFruitBean>> queryPayFruit(@Body RequestBody body);

    /**
     * 果实支付通知处理
     *
     * @param body 请求数据
     *
     * @return 请求结果数据
     */
    @POST("/app/nactOrder/payFruitNotifyHandle")
    Call<BaseResponse<PayFruitNotifyHandleBean>> payFruitNotifyHandle(@Body RequestBody body);

    /**
     * 统一下单
     *
     * @param body 请求数据
     *
     * @return Call
     */
    @POST("/app/nactOrder/unifyCreateOrder")
    Call<BaseResponse<WechatOrderBean>> unifyCreateOrder(@Body RequestBody body);
}
