/*
 * Sends the member's birthday, school and grade, read from the view, to MineService's
 * profile-update endpoint and reports the outcome back to that view. The constructor builds the
 * service once through ApiCreator. Each call to updateMinePageDate then reads fresh values and
 * issues one asynchronous request.
 */
package com.selmenex.studentfooddiscount.presenter.mine;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.mine.MineService;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.mine.UpdateMineInfoView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class UpdateMineInfoPresenter {
    private MineService mineService;
    private UpdateMineInfoView updateMineInfoView;

    public UpdateMineInfoPresenter(UpdateMineInfoView updateMineInfoView) {
        this.updateMineInfoView = updateMineInfoView;
        mineService = ApiCreator.getInstance().create(MineService.class);
    }

    /**
     * Does nothing when no view was given. The three profile values are read from the view at call
     * time, so the view must already hold the user's current input. The account id comes from
     * AccountManager.
     */
    public void updateMinePageDate() {
        if (updateMineInfoView != null) {
            Map<String, String> param = new TreeMap<>();
            param.put(RequestAPIKey.MID, AccountManager.getMid());
            param.put("mbBirthday", updateMineInfoView.getBirthday());
            param.put("mbSchool", updateMineInfoView.getSchool());
            param.put("mbGrade", updateMineInfoView.getGrade());
            Call<BaseResponse<String>> call = mineService.updateMinePageDate(HttpUtils.generateSign(param));
            call.enqueue(new BaseCallback<BaseResponse<String>>() {
                @Override
                public void onResponse(BaseResponse<String> stringBaseResponse) {
                    // On success the view gets the response message, not its result body.
                    updateMineInfoView.onUpdateMineInfoSuccess(stringBaseResponse.getMsg());
                }

                @Override
                public void onFailure(String message) {
                    updateMineInfoView.onUpdateMineInfoFailed(message);
                }
            });
        }
    }
}
