/*
 * Fetches the data for the member's own home page and delivers it to a MainMineView. Construction
 * keeps the view and creates MineService. getMinePageDate puts the current mid in a TreeMap, signs
 * it and enqueues the call. The result arrives later through onGetMinepageDateSuccess or
 * onGetMinepageDateFailed.
 */
package com.selmenex.studentfooddiscount.presenter.mine;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.mine.MineService;
import com.selmenex.studentfooddiscount.model.mine.MinePageBean;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.mine.MainMineView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

/**
 * 我的首页
 */

public class MinePagePresenter {
    private MineService mineService;
    private MainMineView mainMineView;

    public MinePagePresenter(MainMineView mainMineView) {
        this.mainMineView = mainMineView;
        mineService = ApiCreator.getInstance().create(MineService.class);
    }

    /**
     * Returns at once, with no view callback, if the view is null.
     */
    public void getMinePageDate() {
        if (mainMineView != null) {
            Map<String, String> param = new TreeMap<>();
            // The mid is the only parameter, read from AccountManager each time the method runs.
            param.put(RequestAPIKey.MID, AccountManager.getMid());
            Call<BaseResponse<MinePageBean>> call = mineService.getMinePageDate(HttpUtils.generateSign(param));
            call.enqueue(new BaseCallback<BaseResponse<MinePageBean>>() {

                @Override
                public void onResponse(BaseResponse<MinePageBean> minePageBeanBaseResponse) {
                    // Whatever getResult() returns is forwarded, null included.
                    mainMineView.onGetMinepageDateSuccess(minePageBeanBaseResponse.getResult());
                }

                @Override
                public void onFailure(String message) {
                    mainMineView.onGetMinepageDateFailed(message);
                }
            });
        }
    }
}
