/*
 * Checks with the server whether a newer app build exists and reports the answer to an
 * UpdateAppVersionView. The view supplies the current version and the platform id.
 * updateAppVersion signs them and enqueues the request. The result comes back through
 * onUpdateAppVersionSuccess or onUpdateAppVersionFailure.
 */
package com.selmenex.studentfooddiscount.presenter.mine;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.mine.MineService;
import com.selmenex.studentfooddiscount.model.mine.UpdateAppVersionBean;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.mine.UpdateAppVersionView;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 检查更新
 */

public class UpdateAppVersionPresenter {
    private MineService mineService;
    private UpdateAppVersionView updateAppVersionView;

    public UpdateAppVersionPresenter(UpdateAppVersionView updateAppVersionView) {
        this.updateAppVersionView =updateAppVersionView;
        mineService = ApiCreator.getInstance().create(MineService.class);
    }

    public void updateAppVersion() {
        // Sends no request when the view is null.
        if (updateAppVersionView!=null) {
            // A HashMap is used here, so its iteration order is not sorted by key as with the
            // TreeMap in the other presenters.
            HashMap<String,String> param = new HashMap<>();
            // Keys are written as literal strings here instead of RequestAPIKey constants.
            param.put("curVersion", updateAppVersionView.getCurVersion());
            param.put("appPlatformId", updateAppVersionView.getAppPlatformId());

            Call<BaseResponse<UpdateAppVersionBean>> call = mineService.getUpdateAppVersionDate(HttpUtils.generateSign(param));
            call.enqueue(new BaseCallback<BaseResponse<UpdateAppVersionBean>>() {

                @Override
                public void onResponse(BaseResponse<UpdateAppVersionBean> updateAppVersionBeanBaseResponse) {
                    // The UpdateAppVersionBean result is forwarded as received.
                    updateAppVersionView.onUpdateAppVersionSuccess(updateAppVersionBeanBaseResponse.getResult());
                }

                @Override
                public void onFailure(String message) {
                    updateAppVersionView.onUpdateAppVersionFailure(message);
                }
            });
        }
    }
}
