/*
 * Loads one merchant's details for the current member and passes them to an IStoreDetailView. It
 * also offers a static helper that formats a distance in metres for display. The detail request
 * builds a sorted map of merchant id and member id, passes it through HttpUtils.generateSign and
 * enqueues one asynchronous call.
 */
package com.selmenex.studentfooddiscount.presenter.store;

import android.text.TextUtils;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.store.StoreDetailService;
import com.selmenex.studentfooddiscount.model.store.StoreBean;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.store.IStoreDetailView;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class StoreDetailPresenter {
    private StoreDetailService storeDetailService;
    private IStoreDetailView storeDetailView;

    public StoreDetailPresenter(IStoreDetailView storeDetailView) {
        this.storeDetailView = storeDetailView;
        storeDetailService = ApiCreator.getInstance().create(StoreDetailService.class);
    }

    /**
     * 获取商家详情
     *
     * @param merId
     */
    public void getStoreDetail(final String merId) {
        // An empty or null merId skips the request and notifies no one. The view is checked only
        // inside the callbacks.
        if (!TextUtils.isEmpty(merId)) {
            Map<String, String> param = new TreeMap<>();
            param.put(RequestAPIKey.MER_ID, merId);
            param.put(RequestAPIKey.MID, AccountManager.getMid());
            Call<BaseResponse<StoreBean>> call = storeDetailService.getStoreDetail(HttpUtils.generateSign(param));
            call.enqueue(new BaseCallback<BaseResponse<StoreBean>>() {
                @Override
                public void onResponse(BaseResponse<StoreBean> baseResponse) {
                    if (baseResponse != null && storeDetailView != null) {
                        storeDetailView.onGetStoreDetailSuccess(baseResponse.getResult());
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (storeDetailView != null) {
                        storeDetailView.onGetStoreDetailFailed(message);
                    }
                }
            });
        }
    }

    /**
     * Above 1000 the value is shown in kilometres with two decimals: 1500 gives "1.50km" and
     * 12345.678 gives "12.35km". At or below 1000 the fraction is truncated: 1000 gives "1000m"
     * and 999.9 gives "999m". DecimalFormat follows the default locale, so the decimal separator
     * can differ by device.
     */
    public static String convertDistance(double distance) {
        String converDistance;
        if (distance > 1000) {
            DecimalFormat df = new DecimalFormat("#.00");
            converDistance = df.format(distance / 1000) + "km";
        } else {
            converDistance = (int) distance + "m";
        }
        return converDistance;
    }
}
