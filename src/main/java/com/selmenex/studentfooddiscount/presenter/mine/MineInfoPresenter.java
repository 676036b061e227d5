/*
 * Loads the signed-in member's basic profile and reports it to a MineInfoView. The constructor
 * builds MineService once. getMineInfoDate signs the member id from AccountManager and enqueues
 * the request. The view learns the outcome later through onMineInfoSuccess or onMineInfoFailed.
 */
package com.selmenex.studentfooddiscount.presenter.mine;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.mine.MineService;
import com.selmenex.studentfooddiscount.model.mine.MineInfoBean;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.mine.MineInfoView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

/**
 * 我的基本信息
 *
 */

public class MineInfoPresenter {
    private MineService mineService;
    private MineInfoView mineInfoView;

    public MineInfoPresenter(MineInfoView mineInfoView) {
        this.mineInfoView = mineInfoView;
        mineService = ApiCreator.getInstance().create(MineService.class);
    }

    /**
     * Sends no request and calls back nothing when the view is null.
     */
    public void getMineInfoDate() {
        if (mineInfoView != null) {
            Map<String, String> param = new TreeMap<>();
            // The mid is read at call time, so calling this after a different member signs in
            // fetches that member's data.
            param.put(RequestAPIKey.MID, AccountManager.getMid());
            Call<BaseResponse<MineInfoBean>> call = mineService.getMineInfoDate(HttpUtils.generateSign(param));
            call.enqueue(new BaseCallback<BaseResponse<MineInfoBean>>() {

                @Override
                public void onResponse(BaseResponse<MineInfoBean> mineInfoBeanBaseResponse) {
                    // The parsed MineInfoBean is passed straight on, and the view decides what to
                    // show.
                    mineInfoView.onMineInfoSuccess(mineInfoBeanBaseResponse.getResult());
                }

                @Override
                public void onFailure(String message) {
                    mineInfoView.onMineInfoFailed(message);
                }
            });
        }
    }
}
