/*
 * Asks the server for page addresses tied to the running app version and passes them to an
 * HtmlURLView. The constructor stores the view and builds MineService. getHtmlURL reads the
 * version name from the application object, signs it as the only parameter and enqueues the
 * request. It returns before any callback runs.
 */
package com.selmenex.studentfooddiscount.presenter.mine;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.StudentFoodDiscountApplication;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.mine.MineService;
import com.selmenex.studentfooddiscount.model.mine.HtmlURLBean;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.utils.StudentCardAppUtils;
import com.selmenex.studentfooddiscount.view.mine.HtmlURLView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

/**
 * 获取H5的url
 */

public class HtmlURLPresenter {
    private HtmlURLView htmlURLView;
    private MineService mineService;


    public HtmlURLPresenter(HtmlURLView htmlURLView) {
        this.htmlURLView = htmlURLView;
        mineService = ApiCreator.getInstance().create(MineService.class);
    }

    public void getHtmlURL() {
        if (htmlURLView != null) {
            Map<String, String> param = new TreeMap<>();
            // The version name is taken from the static application instance, so that instance
            // must already be set when this runs.
            param.put(RequestAPIKey.VERSION, StudentCardAppUtils.getVersionName(StudentFoodDiscountApplication.studentFoodDiscountApplication));
            Call<BaseResponse<HtmlURLBean>> call = mineService.getHtmlURL(HttpUtils.generateSign(param));
            call.enqueue(new BaseCallback<BaseResponse<HtmlURLBean>>() {
                @Override
                public void onResponse(BaseResponse<HtmlURLBean> htmlURLBeanBaseResponse) {
                    // getResult() is passed on as is, with no check of its content.
                    htmlURLView.onHtmlURLSuccess(htmlURLBeanBaseResponse.getResult());
                }

                @Override
                public void onFailure(String message) {
                    // The failure text from BaseCallback is forwarded unchanged.
                    htmlURLView.onHtmlURLFaile(message);
                }
            });
        }
    }
}
