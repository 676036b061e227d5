/*
 * Fetches an equity product's details and claims a product for free for the current member,
 * reporting each outcome to an IMemberProductView. Both methods use the one service created in the
 * constructor and follow the same pattern: validate, build a sorted parameter map, make a request
 * body with generateSign, enqueue the call, then re-check the view inside the callbacks.
 */
package com.selmenex.studentfooddiscount.presenter.equity;

import android.text.TextUtils;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.equity.IEquityService;
import com.selmenex.studentfooddiscount.model.equity.EquityProductBean;
import com.selmenex.studentfooddiscount.model.equity.MemberProGetItSuccessBean;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.equity.IMemberProductView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class EquityMemberProductPresenter {

    private IEquityService iEquityService;
    private IMemberProductView iMemberProductView;

    public EquityMemberProductPresenter(IMemberProductView iMemberProductView) {
        this.iMemberProductView = iMemberProductView;
        iEquityService = ApiCreator.getInstance().create(IEquityService.class);
    }

    /**
     * With no view, no service or an empty productId, no request is sent, and if a view exists its
     * failure callback gets an empty message.
     */
    public void getGoodsDetail(String productId) {
        if (iMemberProductView == null || iEquityService == null || TextUtils.isEmpty(productId)) {
            if (iMemberProductView != null) {
                iMemberProductView.onGetGoodsDetailFailed("");
            }
            return;
        }

        Map<String, String> param = new TreeMap<>();
        // Only the product id is sent; unlike getMemberFreePro, no mid goes with it.
        param.put(RequestAPIKey.PRODUCT_ID, productId);
        okhttp3.RequestBody sign = HttpUtils.generateSign(param);
        Call<BaseResponse<EquityProductBean>> call = iEquityService.getGoodsDetail(sign);
        call.enqueue(new BaseCallback<BaseResponse<EquityProductBean>>() {
            @Override
            public void onResponse(BaseResponse<EquityProductBean> equityProductBeanBaseResponse) {
                if (iMemberProductView == null || equityProductBeanBaseResponse == null) return;
                iMemberProductView.onGetGoodsDetailSuccess(equityProductBeanBaseResponse.getResult());
            }

            @Override
            public void onFailure(String message) {
                // Server or network failure messages reach the same callback that the input check
                // above uses with an empty message.
                if (iMemberProductView != null) {
                    iMemberProductView.onGetGoodsDetailFailed(message);
                }
            }
        });
    }

    /**
     * productId is final because the anonymous callback reads it and passes it back with the
     * result.
     */
    public void getMemberFreePro(final String productId) {
        if (iMemberProductView == null || iEquityService == null || TextUtils.isEmpty(productId)) {
            if (iMemberProductView != null) {
                iMemberProductView.onGetFreeProFailed("");
            }
            return;
        }

        Map<String, String> param = new TreeMap<>();
        // The same id is sent under the goods id key here, not the product id key used by
        // getGoodsDetail, together with the member's mid.
        param.put(RequestAPIKey.GOODS_ID, productId);
        param.put(RequestAPIKey.MID, AccountManager.getMid());
        okhttp3.RequestBody sign = HttpUtils.generateSign(param);
        Call<BaseResponse<MemberProGetItSuccessBean>> call = iEquityService.goodsForFree(sign);
        call.enqueue(new BaseCallback<BaseResponse<MemberProGetItSuccessBean>>() {
            @Override
            public void onResponse(BaseResponse<MemberProGetItSuccessBean> memberProGetItSuccessBeanBaseResponse) {
                // A null response stops here with no callback to the view.
                if (iMemberProductView == null || memberProGetItSuccessBeanBaseResponse == null)
                    return;
                iMemberProductView.onGetFreeProSuccess(memberProGetItSuccessBeanBaseResponse.getResult(), productId);
            }

            @Override
            public void onFailure(String message) {
                if (iMemberProductView != null) {
                    iMemberProductView.onGetFreeProFailed(message);
                }
            }
        });
    }

}
