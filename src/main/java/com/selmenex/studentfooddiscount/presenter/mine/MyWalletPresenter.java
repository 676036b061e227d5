/*
 * Loads the signed-in member's wallet data and passes it to a MyWalletView. The constructor keeps
 * the view and builds MineService. getMyWalletDate signs the current mid and enqueues the request,
 * returning before the reply. The outcome reaches the view later through onMyWalletSuccess or
 * onMyWalletFailed.
 */
package com.selmenex.studentfooddiscount.presenter.mine;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.mine.MineService;
import com.selmenex.studentfooddiscount.model.mine.MyWalletBean;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.mine.MyWalletView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class MyWalletPresenter {
    private MineService mineService;
    private MyWalletView myWalletView;

    public MyWalletPresenter(MyWalletView myWalletView) {
        this.myWalletView = myWalletView;
        mineService = ApiCreator.getInstance().create(MineService.class);
    }

    /**
     * Does nothing, and notifies nobody, when the view is null.
     */
    public void getMyWalletDate() {
        if (myWalletView != null) {
            Map<String, String> param = new TreeMap<>();
            // The mid is read from AccountManager when the request is built, so it always matches
            // the member signed in at that moment.
            param.put(RequestAPIKey.MID, AccountManager.getMid());
            Call<BaseResponse<MyWalletBean>> call = mineService.getMyWalletDate(HttpUtils.generateSign(param));
            call.enqueue(new BaseCallback<BaseResponse<MyWalletBean>>() {

                @Override
                public void onResponse(BaseResponse<MyWalletBean> myWalletBeanBaseResponse) {
                    // The MyWalletBean result is handed over as received.
                    myWalletView.onMyWalletSuccess(myWalletBeanBaseResponse.getResult());
                }

                @Override
                public void onFailure(String message) {
                    myWalletView.onMyWalletFailed(message);
                }
            });
        }
    }
}
