/*
 * Fetches one page of merchants near a location and gives it to an IStoreListView, in two modes
 * that share one getStoreList endpoint. Both methods build the same sorted map of page number, a
 * type flag, coordinates, a merchant name filter and the city from StudentCardLocationManager.
 * They pass that map through HttpUtils.generateSign and enqueue the call. Only the type value and
 * the view hooks differ: the distance request sends "0" and the discount request sends "1". The
 * service is created once in the constructor.
 */
package com.selmenex.studentfooddiscount.presenter.store;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.store.StoreSearchService;
import com.selmenex.studentfooddiscount.model.location.StudentCardLocationManager;
import com.selmenex.studentfooddiscount.model.store.StoreListBean;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.store.IStoreListView;
import com.tencent.map.geolocation.TencentLocation;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class StoreListPresenter {
    private StoreSearchService storeSearchService;
    private IStoreListView storeListView;


    public StoreListPresenter(IStoreListView storeListView) {
        this.storeListView = storeListView;
        storeSearchService = ApiCreator.getInstance().create(StoreSearchService.class);
    }

    /**
     * 获取商家列表 通过距离
     *
     */
    public void requestStoreListByDistance(final int pageIndex, TencentLocation tencentLocation, String merName) {
        // Without a location or a view, nothing is sent and no callback fires. pageIndex is sent
        // as its decimal string, so 2 becomes "2", and merName goes into the map as given.
        if (tencentLocation != null && storeListView != null) {
            Map<String, String> param = new TreeMap<>();
            param.put(RequestAPIKey.PAGE_NUM, String.valueOf(pageIndex));
            // Type "0" is the only parameter that separates this request from
            // requestStoreListByDiscount, which sends "1" to the same endpoint.
            param.put("type", "0");
            // Coordinates use the default double string form, so a latitude of 39.9 is sent as
            // "39.9".
            param.put(RequestAPIKey.LATITUDE, String.valueOf(tencentLocation.getLatitude()));
            param.put(RequestAPIKey.LONGITUDE, String.valueOf(tencentLocation.getLongitude()));
            param.put(RequestAPIKey.MER_NAME, merName);
            // The city comes from the location manager singleton, not from tencentLocation, so the
            // two values have separate sources.
            param.put(RequestAPIKey.CITY_NAME, StudentCardLocationManager.getInstance().getLocationCity());
            Call<BaseResponse<StoreListBean>> call = storeSearchService.getStoreList(HttpUtils.generateSign(param));
            call.enqueue(new BaseCallback<BaseResponse<StoreListBean>>() {
                @Override
                public void onResponse(BaseResponse<StoreListBean> baseResponse) {
                    if (baseResponse != null && storeListView != null) {
                        storeListView.onGetStoreListByDistanceSuccess(baseResponse.getResult());
                    }
                }

                @Override
                public void onFailure(String message) {
                    storeListView.onGetStoreListByDistanceFailed(message);
                }
            });
        }
    }

    /**
     * 获取商家列表 通过优惠
     *
     */
    public void requestStoreListByDiscount(final int pageIndex, TencentLocation tencentLocation, String merName) {
        // Mirrors requestStoreListByDistance with type "1" and the discount hooks. Any change to
        // the parameter set belongs in both methods so the two listings are built from the same
        // inputs.
        if (tencentLocation != null && storeListView != null) {
            Map<String, String> param = new TreeMap<>();
            param.put(RequestAPIKey.PAGE_NUM, String.valueOf(pageIndex));
            param.put("type", "1");
            param.put(RequestAPIKey.LATITUDE, String.valueOf(tencentLocation.getLatitude()));
            param.put(RequestAPIKey.LONGITUDE, String.valueOf(tencentLocation.getLongitude()));
            param.put(RequestAPIKey.MER_NAME, merName);
            param.put(RequestAPIKey.CITY_NAME, StudentCardLocationManager.getInstance().getLocationCity());
            Call<BaseResponse<StoreListBean>> call = storeSearchService.getStoreList(HttpUtils.generateSign(param));
            call.enqueue(new BaseCallback<BaseResponse<StoreListBean>>() {
                @Override
                public void onResponse(BaseResponse<StoreListBean> baseResponse) {
                    if (baseResponse != null && storeListView != null) {
                        // The page result goes to the discount hook; a null response produces no
                        // callback.
                        storeListView.onGetStoreListByDiscountSuccess(baseResponse.getResult());
                    }
                }

                @Override
                public void onFailure(String message) {
                    storeListView.onGetStoreListByDiscountFailed(message);
                }
            });
        }
    }

}
