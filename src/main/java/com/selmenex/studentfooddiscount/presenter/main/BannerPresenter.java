/*
 * Loads advertisement lists by position code and routes them to one of two views. Both
 * constructors build the same MainPageBannerService, and the two-argument one also keeps an
 * IEquityMainView. findAdvertList and findEquityCategory send the identical signed request to
 * findAdvertList on the service. They differ only in which view is checked and notified, so the
 * position string alone decides which content comes back.
 */
package com.selmenex.studentfooddiscount.presenter.main;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.banner.MainPageBannerService;
import com.selmenex.studentfooddiscount.model.banner.MainPageBannerBean;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.main.IEquityMainView;
import com.selmenex.studentfooddiscount.view.main.IMainPageView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

/**
 * 首页
 */

public class BannerPresenter {
    private IMainPageView mainPageView;
    private MainPageBannerService mainPageBannerService;
    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and findEquityCategory then sends nothing.
     */
    private IEquityMainView iEquityMainView;

    public BannerPresenter(IMainPageView mainPageView) {
        this.mainPageView = mainPageView;
        mainPageBannerService = ApiCreator.getInstance().create(MainPageBannerService.class);
    }

    public BannerPresenter(IMainPageView mainPageView, IEquityMainView iEquityMainView) {
        this.mainPageView = mainPageView;
        this.iEquityMainView = iEquityMainView;
        mainPageBannerService = ApiCreator.getInstance().create(MainPageBannerService.class);
    }

    /**
     * Requires mainPageView to be non-null, and results go to its banner callbacks. The service is
     * not null-checked because both constructors assign it.
     */
    public void findAdvertList(final String position) {
        if (mainPageView != null) {
            Map<String, String> param = new TreeMap<>();
            // The position is the only parameter, so it alone selects which advert list the server
            // returns.
            param.put(RequestAPIKey.ADVERT_POSITION, position);
            Call<BaseResponse<MainPageBannerBean>> call = mainPageBannerService.findAdvertList(HttpUtils.generateSign(param));
            call.enqueue(new BaseCallback<BaseResponse<MainPageBannerBean>>() {
                @Override
                public void onResponse(BaseResponse<MainPageBannerBean> baseResponse) {
                    if (baseResponse != null) {
                        mainPageView.onGetMainPageBannerSuccess(baseResponse.getResult());
                    }
                }

                @Override
                public void onFailure(String message) {
                    mainPageView.onGetMainPageBannerFailed(message);
                }
            });
        }
    }

    /**
     * 权益类型
     * @param position
     */
    public void findEquityCategory(final String position) {
        // Guarded by iEquityMainView rather than mainPageView, so it runs only on a presenter made
        // with the two-argument constructor.
        if (iEquityMainView != null) {
            Map<String, String> param = new TreeMap<>();
            param.put(RequestAPIKey.ADVERT_POSITION, position);
            // Same endpoint and parameter key as findAdvertList; only the position value and the
            // receiving view differ.
            Call<BaseResponse<MainPageBannerBean>> call = mainPageBannerService.findAdvertList(HttpUtils.generateSign(param));
            call.enqueue(new BaseCallback<BaseResponse<MainPageBannerBean>>() {
                @Override
                public void onResponse(BaseResponse<MainPageBannerBean> baseResponse) {
                    if (baseResponse != null) {
                        iEquityMainView.onGetEquityCategorySuccess(baseResponse.getResult());
                    }
                }

                @Override
                public void onFailure(String message) {
                    iEquityMainView.onGetEquityCategoryFailed(message);
                }
            });
        }
    }
}
