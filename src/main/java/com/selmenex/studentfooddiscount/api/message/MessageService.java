package com.selmenex.studentfooddiscount.api.message;

import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.model.message.InternalMessageBean;
import com.selmenex.studentfooddiscount.model.message.ReadInternalMessageBean;
import com.selmenex.studentfooddiscount.model.message.UnreadInternalMessageBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 消息相关Service
 */

public interface MessageService {
    /**
     * 获取未读消息数量
     *
     * @param body Json格式参数
     *
     * @return 请求结果
     */
    @POST("/app/internalMsg/queryNoReadMsg")
    Call<BaseResponse<UnreadInternalMessageBean>> getUnreadMessageAmount(@Body RequestBody body);

    /**
     * 获取系统信息（按页签）
     *
     * @param body Json格式参数
     *
     * @return 请求结果
     */
    @POST("/app/internalMsg/internalMsgListPage")
    Call<BaseResponse<InternalMessageBean>> getInternalMessages(@Body RequestBody body);

    /**
     * 阅读指定系统消息
     *
     * @param body Json格式参数
     *
     * @return 请求结果
     */
    @POST("/app/internalMsg/readInternalMsg")
    Call<BaseResponse<ReadInternalMessageBean>> readTargetInternalMessage(@Body RequestBody body);
}
