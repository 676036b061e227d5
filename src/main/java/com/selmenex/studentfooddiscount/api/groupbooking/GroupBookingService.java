/*
 * Declares group-booking endpoints as a Retrofit interface. Every method sends a caller-built
 * RequestBody by POST to a fixed path and returns an unexecuted Call, which the caller must
 * execute or enqueue. The response is parsed into a BaseResponse that wraps the typed bean. The
 * interface keeps no state and its methods need no particular call order.
 */
package com.selmenex.studentfooddiscount.api.groupbooking;

import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.model.groupbooking.GroupBookingCommodityBean;
import com.selmenex.studentfooddiscount.model.groupbooking.GroupBookingMainPageBean;
import com.selmenex.studentfooddiscount.model.groupbooking.GroupBookingMineBean;
import com.selmenex.studentfooddiscount.model.groupbooking.OrderDetailsBean;
import com.selmenex.studentfooddiscount.model.groupbooking.PtActStatusBean;
import com.selmenex.studentfooddiscount.model.groupbooking.QueryPTNactDetailBean;
import com.selmenex.studentfooddiscount.model.pay.WechatOrderBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 拼团相关Service
 */

public interface GroupBookingService {
    /**
     * 获取拼团主页数据
     *
     * @param body 请求数据
     *
     * @return 请求数据
     */
    @POST("/app/nact/findPtActList")
    Call<BaseResponse<GroupBookingMainPageBean>> findPtActList(@Body RequestBody body);

    /**
     * 获取拼团商品详情数据
     *
     * @param body 请求数据
     *
     * @return 拼团商品详情
     */
    @POST("/app/nact/getPtActDetail")
    Call<BaseResponse<GroupBookingCommodityBean>> getPtActDetail(@Body RequestBody body);

    /**
     * 获取特定拼团商品状态
     *
     * @param body 请求数据
     *
     * @return 拼团商品状态
     */
    @POST("/app/nact/getPtActStatus")
    Call<BaseResponse<PtActStatusBean>> getPtActStatus(@Body RequestBody body);


    /**
     * Uses the same path and the same WechatOrderBean result as unifyCreateOrder in IPayService,
     * so both interfaces reach the same endpoint.
     */
    @POST("/app/nactOrder/unifyCreateOrder")
    Call<BaseResponse<WechatOrderBean>> unifyCreateOrder(@Body RequestBody body);

    /**
     * The server reads the query key from the body, since the path carries no parameters.
     */
    @POST("/app/nact/queryPTNactDetail")
    Call<BaseResponse<QueryPTNactDetailBean>> queryPTNactDetail(@Body RequestBody body);

    /**
     * The response is mapped to GroupBookingMineBean.
     */
    @POST("/app/nact/queryMyNactGroupList")
    Call<BaseResponse<GroupBookingMineBean>> queryMyNactGroupList(@Body RequestBody body);

    /**
     * 下单前校验
     *
     * @param body 请求数据
     *
     * @return 请求结果
     */
    @POST("/app/nact/createOrderBeforStatus")
    Call<BaseResponse<PtActStatusBean>> createOrderBeforStatus(@Body RequestBody body);

    /**
     * The response is mapped to OrderDetailsBean.
     */
    @POST("/app/nact/orderDetail")
    Call<BaseResponse<OrderDetailsBean>> orderDetail(@Body RequestBody body);
}
