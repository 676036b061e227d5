/*
 * Requests one page of the member's own help-power group list and hands it to a HelpPowerMyView.
 * The constructor keeps the view and builds the service through ApiCreator.
 * findZlNactGroupListPage reads the page index and mid from the view, signs them and enqueues the
 * call. It returns at once, and the answer reaches the view later through its success or failure
 * callback.
 */
package com.selmenex.studentfooddiscount.presenter.helppower;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.helppower.HelpPowerService;
import com.selmenex.studentfooddiscount.model.helppower.HelpPowerMyBean;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.helppower.HelpPowerMyView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

/**
 *  赠力共享——我的助力
 */

public class HelpPowerMyPresenter {
    private HelpPowerService helpPowerService;
    private HelpPowerMyView helpPowerMyView;

    public HelpPowerMyPresenter(HelpPowerMyView helpPowerMyView) {
        this.helpPowerMyView = helpPowerMyView;
        helpPowerService = ApiCreator.getInstance().create(HelpPowerService.class);
    }

    /**
     * Does nothing, and calls no view method, when the view or the service is null.
     */
    public void findZlNactGroupListPage() {
        if (helpPowerMyView != null && helpPowerService != null) {
            // A TreeMap iterates its keys in ascending order, so the parameters reach
            // HttpUtils.generateSign in the same order on every call.
            Map<String, String> param = new TreeMap<>();
            param.put(RequestAPIKey.PAGE_INDEX, helpPowerMyView.getCurrentIndex());
            // The mid here comes from the view, not from AccountManager as in the day-list
            // presenter.
            param.put(RequestAPIKey.MID, helpPowerMyView.getMid());
            Call<BaseResponse<HelpPowerMyBean>> call = helpPowerService.findZlNactGroupListPage(HttpUtils.generateSign(param));
            call.enqueue(new BaseCallback<BaseResponse<HelpPowerMyBean>>() {
                @Override
                public void onResponse(BaseResponse<HelpPowerMyBean> helpPowerMyBeanBaseResponse) {
                    // When the response object is null, the view receives neither a success nor a
                    // failure callback.
                    if (helpPowerMyBeanBaseResponse != null) {
                        helpPowerMyView.onGetHelpPowerMySuccess(helpPowerMyBeanBaseResponse.getResult());
                    }
                }

                @Override
                public void onFailure(String message) {
                    helpPowerMyView.onGetHelpPowerMyFailed(message);
                }
            });
        }
    }
}
