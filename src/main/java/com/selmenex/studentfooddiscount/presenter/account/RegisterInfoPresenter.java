/*
 * Sends the profile fields entered after registration and loads the user's grade list, both
 * through AccountService. Each call is signed with HttpUtils.generateSign and run asynchronously.
 * Results reach the view only while isBind() reports it attached.
 */
package com.selmenex.studentfooddiscount.presenter.account;

import com.basic.framework.Util.ToastUtil;
import com.basic.framework.http.ApiCreator;
import com.basic.framework.mvp2.AbsPresenter;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.account.AccountService;
import com.selmenex.studentfooddiscount.model.account.GradeInfoBean;
import com.selmenex.studentfooddiscount.model.account.RegisterInfoBean;
import com.selmenex.studentfooddiscount.presenter.account.contract.RegisterInfoContract;
import com.selmenex.studentfooddiscount.utils.HttpUtils;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class RegisterInfoPresenter extends AbsPresenter<RegisterInfoContract.View> implements
        RegisterInfoContract.Presenter {

    private AccountService mAccountService;

    public RegisterInfoPresenter() {
        mAccountService = ApiCreator.getInstance().create(AccountService.class);
    }

    @Override
    public void completeInfo(String mId, String school, String grade, String birthday) {
        Map<String, String> param = new TreeMap<>();
        param.put("mbSchool", school);
        param.put("mbGrade", grade);
        param.put("mbBirthday", birthday);
        // The member id goes into the same sorted map as the three profile fields, so all four are
        // covered by one signature.
        param.put(RequestAPIKey.MID, mId);
        Call<RegisterInfoBean> call = mAccountService.registerInfo(HttpUtils.generateSign(param));
        call.enqueue(new BaseCallback<RegisterInfoBean>() {
            @Override
            public void onResponse(RegisterInfoBean registerInfoBean) {
                if (isBind()) {
                    // Only a successful result notifies the view. A failed one shows the server
                    // message and leaves the view unchanged.
                    if (registerInfoBean.isSuccess()) {
                        mView.onCompleteInfoSuccess();
                    } else {
                        ToastUtil.show(registerInfoBean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                // This failure path shows a toast without checking isBind().
                ToastUtil.show(message);
            }
        });
    }

    @Override
    public void getRegisterInfo(String mId) {
        Map<String, String> param = new TreeMap<>();
        param.put(RequestAPIKey.MID, mId);
        Call<GradeInfoBean> call = mAccountService.getRegisterInfo(HttpUtils.generateSign(param));
        call.enqueue(new BaseCallback<GradeInfoBean>() {
            @Override
            public void onResponse(GradeInfoBean gradeInfoBean) {
                if (isBind()) {
                    // An unsuccessful result and a network failure are both ignored, so the view
                    // keeps whatever grade list it already had.
                    if (gradeInfoBean.isSuccess()) {
                        GradeInfoBean.Data data = gradeInfoBean.getResult();
                        mView.updateGradeList(data.userGradeList);
                    }
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }
}
