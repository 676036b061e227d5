/*
 * Fetches the current account's VIP card list and single card details over the network and hands
 * the results to an IVipCardView. Each request builds a TreeMap of parameters that includes the
 * stored mid from AccountManager, passes it through HttpUtils.generateSign, and enqueues the
 * resulting Retrofit call. The BaseCallback then sends success to the view's success method with
 * the response result, and failure to its failure method with the message. The view reference is
 * checked before any callback forwards anything.
 */
package com.selmenex.studentfooddiscount.presenter.vipcard;

import android.text.TextUtils;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.vipcard.IVipCardService;
import com.selmenex.studentfooddiscount.model.vip.VipCardBean;
import com.selmenex.studentfooddiscount.model.vip.VipCardListBean;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.vipcard.IVipCardView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class VipCardPresenter {
    /**
     * Values for the type argument of findMyVipcardListPage, sent under IS_USEFUL: "0" lists
     * usable cards and "1" lists unusable ones.
     */
    public static final String TYPE_AVAILABLE = "0";
    public static final String TYPE_UNAVAILABLE = "1";

    private IVipCardService iVipCardService;
    private IVipCardView iVipCardView;

    public VipCardPresenter(IVipCardView iVipCardView) {
         // The service proxy is built once per presenter and reused for every request.
         iVipCardService = ApiCreator.getInstance().create(IVipCardService.class);
         this.iVipCardView = iVipCardView;
    }

    /**
     * 会员卡列表查询
     *
     * @param type 0 为可用的 1为不可用的
     * @param currentIndex 分页页码
     */
    public void findMyVipcardListPage(String type,int currentIndex){
        if(null==iVipCardView||null==iVipCardService){
            return;
        }
        // A TreeMap iterates its keys in sorted order, so the parameters reach generateSign in the
        // same order no matter how they were inserted.
        Map<String,String> param=new TreeMap<>();
        param.put(RequestAPIKey.IS_USEFUL, type);
        // getMid returns an empty string when no mid has been saved, and the request is still sent
        // with that empty value.
        param.put(RequestAPIKey.MID, AccountManager.getMid());
        param.put(RequestAPIKey.PAGE_INDEX,String.valueOf(currentIndex));
        Call<BaseResponse<VipCardListBean>> call=iVipCardService.findMyVipcardListPage(HttpUtils.generateSign(param));
        call.enqueue(new BaseCallback<BaseResponse<VipCardListBean>>() {
            @Override
            public void onResponse(BaseResponse<VipCardListBean> baseResponse) {
                if(null==baseResponse||null==iVipCardView){
                    return;
                }
                iVipCardView.onGetVipCardListSuccess(baseResponse.getResult());
            }

            @Override
            public void onFailure(String message) {
                if(null==iVipCardView){
                    return;
                }
                iVipCardView.onGetVipCardListFailed(message);
            }
        });
    }

    /**
     * 根据会员卡keys查询会员卡详情
     * @param vipCardDetailId vipcardKeys
     */
    public void getVipCardDetail(String vipCardDetailId){
        // An empty or null id reports failure with an empty message and sends no request.
        if (TextUtils.isEmpty(vipCardDetailId)) {
            if(null!=iVipCardView){
                iVipCardView.onGetVipCardDetailFailed("");
            }
            return;
        }
        Map<String,String> param=new TreeMap<>();
        // The card id is sent under the GOODS_ID key.
        param.put(RequestAPIKey.GOODS_ID,vipCardDetailId);
        param.put(RequestAPIKey.MID,AccountManager.getMid());
        Call<BaseResponse<VipCardBean>> call=iVipCardService.getGoodsKeysDetail(HttpUtils.generateSign(param));
        call.enqueue(new BaseCallback<BaseResponse<VipCardBean>>() {
            @Override
            public void onResponse(BaseResponse<VipCardBean> baseResponse) {
                if(null==baseResponse||null==iVipCardView){
                    return;
                }
                iVipCardView.onGetVipCardDetailSuccess(baseResponse.getResult());
            }

            @Override
            public void onFailure(String message) {
                if(null==iVipCardView){
                    return;
                }
                iVipCardView.onGetVipCardDetailFailed(message);
            }
        });
    }
}
