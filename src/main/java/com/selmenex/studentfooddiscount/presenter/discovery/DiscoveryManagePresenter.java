/*
 * Loads the discovery page data in one request and reports it to a DiscoveryManageView. The view
 * supplies the page index and article type while the request is built, and the result or failure
 * message goes back to that same view.
 */
package com.selmenex.studentfooddiscount.presenter.discovery;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.discovery.DiscoveryService;
import com.selmenex.studentfooddiscount.model.discovery.DiscoveryManageBean;
import com.selmenex.studentfooddiscount.pub.PubConstants;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.main.DiscoveryManageView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class DiscoveryManagePresenter {
    private DiscoveryManageView discoveryManageView;
    private DiscoveryService discoveryService;

    public DiscoveryManagePresenter(DiscoveryManageView discoveryManageView) {
        this.discoveryManageView = discoveryManageView;
        discoveryService = ApiCreator.getInstance().create(DiscoveryService.class);
    }

    /**
     * Returns without a request when no view is set; otherwise the parameters are read from the
     * view at call time, so the view must already hold the wanted page and type when this is
     * called.
     */
    public void getDiscoveryManageDate() {
        if (discoveryManageView == null) {
            return;
        }
        Map<String, String> param = new TreeMap<>();
        param.put(RequestAPIKey.PAGE_INDEX, discoveryManageView.getCurrentIndex());
        param.put("artType", discoveryManageView.getArtType());
        // The advert position is fixed to the main page banner constant, whatever page index is
        // requested.
        param.put(RequestAPIKey.ADVERT_POSITION, PubConstants.BANNER_POSITION_MAIN_PAGE);
        okhttp3.RequestBody sign = HttpUtils.generateSign(param);
        Call<BaseResponse<DiscoveryManageBean>> call = discoveryService.getDiscoveryManageDate(sign);
        call.enqueue(new BaseCallback<BaseResponse<DiscoveryManageBean>>() {
            @Override
            public void onResponse(BaseResponse<DiscoveryManageBean> discoveryManageBeanBaseResponse) {
                // A null response produces no callback, so the view gets neither success nor
                // failure.
                if (discoveryManageBeanBaseResponse != null) {
                    discoveryManageView.onGetDiscoveryManageSuccess(discoveryManageBeanBaseResponse.getResult());
                }
            }

            @Override
            public void onFailure(String message) {
                discoveryManageView.onGetDiscoveryManageFailed(message);
            }
        });

    }

}
