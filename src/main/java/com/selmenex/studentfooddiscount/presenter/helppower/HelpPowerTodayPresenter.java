/*
 * Fetches one page of the day's help-power list and reports it to a HelpPowerTodayView. The
 * presenter builds its service once, in the constructor. Each findZlNactListPage call takes the
 * page index from the view and the mid from AccountManager, signs the pair and enqueues the
 * request. The result arrives later through the view's success or failure callback.
 */
package com.selmenex.studentfooddiscount.presenter.helppower;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.helppower.HelpPowerService;
import com.selmenex.studentfooddiscount.model.helppower.HelpPowerTodayBean;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.helppower.HelpPowerTodayView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

/**
 *  赠力共享——当天
 */

public class HelpPowerTodayPresenter {
    private HelpPowerService helpPowerService;
    private HelpPowerTodayView helpPowerTodayView;

    public HelpPowerTodayPresenter(HelpPowerTodayView helpPowerTodayView) {
        this.helpPowerTodayView = helpPowerTodayView;
        helpPowerService = ApiCreator.getInstance().create(HelpPowerService.class);
    }

    /**
     * Skipped silently if the view or the service is null, so no callback fires in that case.
     */
    public void findZlNactListPage() {
        if (helpPowerTodayView != null && helpPowerService != null) {
            Map<String, String> param = new TreeMap<>();
            param.put(RequestAPIKey.PAGE_INDEX, helpPowerTodayView.getCurrentIndex());
            // The member id is read from AccountManager when the request is built, so it reflects
            // whoever is signed in at that moment, not when the presenter was made.
            param.put(RequestAPIKey.MID, AccountManager.getMid());
            Call<BaseResponse<HelpPowerTodayBean>> call = helpPowerService.findZlNactListPage(HttpUtils.generateSign(param));
            call.enqueue(new BaseCallback<BaseResponse<HelpPowerTodayBean>>() {
                @Override
                public void onResponse(BaseResponse<HelpPowerTodayBean> helpPowerTodayBeanBaseResponse) {
                    // A null response object leads to no view callback at all, neither success nor
                    // failure.
                    if (helpPowerTodayBeanBaseResponse != null) {
                        helpPowerTodayView.onGetHelpPowerTodaySuccess(helpPowerTodayBeanBaseResponse.getResult());
                    }
                }

                @Override
                public void onFailure(String message) {
                    helpPowerTodayView.onGetHelpPowerTodayFailed(message);
                }
            });
        }
    }
}
