/*
 * Runs a school name lookup and hands the matching schools to a SchoolSearchView. The view
 * supplies the search text through getParam. getSchoolSearchDate signs that text under the NAME
 * key and enqueues the request. The reply, a list of SchoolSearchBean, comes back through
 * onSchoolSearchSuccess, or an error message through onSchoolSearchFailed.
 */
package com.selmenex.studentfooddiscount.presenter.mine;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.mine.MineService;
import com.selmenex.studentfooddiscount.model.mine.SchoolSearchBean;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.mine.SchoolSearchView;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

/**
 * 模糊查询学校
 */

public class SchoolSearchPresenter {
    private MineService mineService;
    private SchoolSearchView schoolSearchView;

    public SchoolSearchPresenter(SchoolSearchView schoolSearchView) {
        this.schoolSearchView = schoolSearchView;
        mineService = ApiCreator.getInstance().create(MineService.class);
    }

    /**
     * Each call sends its own request. Earlier requests still in flight are not cancelled, so
     * replies can arrive in any order.
     */
    public void getSchoolSearchDate() {
        if (schoolSearchView != null) {
            Map<String, String> param = new TreeMap<>();
            // The search text is read when the method runs, so the view must already hold the
            // current text.
            param.put(RequestAPIKey.NAME, schoolSearchView.getParam());
            Call<BaseResponse<List<SchoolSearchBean>>> call = mineService.getSchoolSearchDate(HttpUtils.generateSign(param));
            call.enqueue(new BaseCallback<BaseResponse<List<SchoolSearchBean>>>() {

                @Override
                public void onResponse(BaseResponse<List<SchoolSearchBean>> listBaseResponse) {
                    // The list is forwarded as received, and an empty list reaches the success
                    // callback like any other.
                    schoolSearchView.onSchoolSearchSuccess(listBaseResponse.getResult());
                }

                @Override
                public void onFailure(String message) {
                    schoolSearchView.onSchoolSearchFailed(message);
                }
            });
        }
    }
}
