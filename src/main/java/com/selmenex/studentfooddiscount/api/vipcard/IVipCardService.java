/*
 * Retrofit endpoints for VIP cards: each POSTs a request body the caller builds and returns a Call
 * whose BaseResponse wraps the card detail or the card list.
 */
package com.selmenex.studentfooddiscount.api.vipcard;

import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.model.vip.VipCardBean;
import com.selmenex.studentfooddiscount.model.vip.VipCardListBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IVipCardService {

    /**
     * Nothing is sent until the returned Call is executed or enqueued.
     */
    @POST("/app/nact/goodskeysDetail")
    Call<BaseResponse<VipCardBean>> getGoodsKeysDetail(@Body RequestBody body);

    @POST("/app/nact/findMyVipcardListPage")
    Call<BaseResponse<VipCardListBean>> findMyVipcardListPage(@Body RequestBody body);

}
