/*
 * Creates a unified order whose result is the WechatOrderBean payment order, for the kind of order
 * the view requests. The constructor stores the view and gets GroupBookingService via ApiCreator.
 * unifyCreateOrder takes a CreateOrderRequestParamBean from the view, chooses which id fields to
 * send by its orderType, adds the member id, order type and IP, signs the map with
 * HttpUtils.generateSign and enqueues the call. The callback passes the payment order or the
 * failure message back to the view.
 */
package com.selmenex.studentfooddiscount.presenter.groupbooking;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.groupbooking.GroupBookingService;
import com.selmenex.studentfooddiscount.model.groupbooking.CreateOrderRequestParamBean;
import com.selmenex.studentfooddiscount.model.pay.WechatOrderBean;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.groupbooking.UnifyCreateOrderView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class UnifyCreateOrderPresenter {

    /**
     * Supplies the whole request bean and receives both callbacks.
     */
    private UnifyCreateOrderView unifyCreateOrderView;
    private GroupBookingService groupBookingService;

    public UnifyCreateOrderPresenter(UnifyCreateOrderView unifyCreateOrderView){
        this.unifyCreateOrderView = unifyCreateOrderView;
        this.groupBookingService = ApiCreator.getInstance().create(GroupBookingService.class);
    }

    /**
     * 统一下单
     */
    public void unifyCreateOrder() {
        // A missing view or service returns with no callback, unlike a missing bean, which does
        // report failure.
        if (unifyCreateOrderView == null || groupBookingService == null) return;
        // All request values come from this one bean; the view is not asked for anything else.
        CreateOrderRequestParamBean requestParam = unifyCreateOrderView.getRequestParam();
        // Without a bean no parameters can be built, so failure is reported with an empty message.
        if (requestParam == null){
            unifyCreateOrderView.onGetUnifyCreateOrderFailed("");
            return;
        }
        // 订单类型 "0"、"1"、"2" 各自需要不同的参数，其它类型直接失败
        String type = requestParam.orderType;
        Map<String, String> param = new TreeMap<>();
        param.put(RequestAPIKey.MID, requestParam.mid);
        // For example, type "2" sends the member id, group id, actId, order type and IP, while
        // type "0" sends the goods id instead of any activity or group id.
        if ("0".equals(type)){
            param.put(RequestAPIKey.GOODS_ID, requestParam.goodsId);
        }else if ("1".equals(type)){
            param.put("actId", requestParam.actId);
        }else if ("2".equals(type)){
            param.put(RequestAPIKey.GROUP_ID, requestParam.groupId);
            param.put("actId", requestParam.actId);
        }else {
            unifyCreateOrderView.onGetUnifyCreateOrderFailed("");
            return;
        }
        // These two entries are added only after a valid type is confirmed, so they are shared by
        // all three accepted types.
        param.put(RequestAPIKey.ORDER_TYPE, requestParam.orderType);
        param.put(RequestAPIKey.IP, requestParam.ip);
        Call<BaseResponse<WechatOrderBean>> call = groupBookingService.unifyCreateOrder(HttpUtils.generateSign(param));
        call.enqueue(new BaseCallback<BaseResponse<WechatOrderBean>>() {
            @Override
            public void onResponse(BaseResponse<WechatOrderBean> unifyCreateOrderBeanBaseResponse) {
                // A null response gives no callback of either kind; otherwise getResult() is
                // passed on even when it is null.
                if (unifyCreateOrderBeanBaseResponse != null){
                    unifyCreateOrderView.onGetUnifyCreateOrderSuccess(unifyCreateOrderBeanBaseResponse.getResult());
                }
            }

            @Override
            public void onFailure(String message) {
                unifyCreateOrderView.onGetUnifyCreateOrderFailed(message);
            }
        });
    }
}
