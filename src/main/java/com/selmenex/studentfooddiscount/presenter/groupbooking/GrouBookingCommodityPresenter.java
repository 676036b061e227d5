/*
 * Loads the detail of one group-buying activity item and delivers it to a view. The constructor
 * stores the view and obtains GroupBookingService through ApiCreator. getPtActDetail reads the
 * activity id from the view, signs the one-entry parameter map with HttpUtils.generateSign and
 * enqueues the request. The callback then calls the view's success or failure method.
 */
package com.selmenex.studentfooddiscount.presenter.groupbooking;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.groupbooking.GroupBookingService;
import com.selmenex.studentfooddiscount.model.groupbooking.GroupBookingCommodityBean;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.groupbooking.GrouBookingCommodityView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class GrouBookingCommodityPresenter {

    /**
     * Read for the activity id when the request is built and called again from the asynchronous
     * callback, so it must still accept calls when the response arrives.
     */
    private GrouBookingCommodityView grouBookingCommodityView;
    private GroupBookingService groupBookingService;

    public GrouBookingCommodityPresenter(GrouBookingCommodityView grouBookingCommodityView){
        this.grouBookingCommodityView = grouBookingCommodityView;
        this.groupBookingService = ApiCreator.getInstance().create(GroupBookingService.class);
    }

    /**
     * 获取开团商品详情
     */
    public void getPtActDetail() {
        // If either dependency is missing the method returns without any view callback, so the
        // caller gets no failure notice.
        if (grouBookingCommodityView == null || groupBookingService == null) return;
        Map<String, String> param = new TreeMap<>();
        // The server key here is "id", although the value comes from getActId.
        param.put("id", grouBookingCommodityView.getActId());
        Call<BaseResponse<GroupBookingCommodityBean>> call = groupBookingService.getPtActDetail(HttpUtils.generateSign(param));
        call.enqueue(new BaseCallback<BaseResponse<GroupBookingCommodityBean>>() {
            @Override
            public void onResponse(BaseResponse<GroupBookingCommodityBean> grouBookingCommodityBeanBaseResponse) {
                // When the response is null neither view method is called; otherwise its result
                // goes to the view unchecked.
                if (grouBookingCommodityBeanBaseResponse != null){
                    grouBookingCommodityView.onGetGrouBookingCommoditySuccess(grouBookingCommodityBeanBaseResponse.getResult());
                }
            }

            @Override
            public void onFailure(String message) {
                grouBookingCommodityView.onGetGrouBookingCommodityFailed(message);
            }
        });
    }
}
