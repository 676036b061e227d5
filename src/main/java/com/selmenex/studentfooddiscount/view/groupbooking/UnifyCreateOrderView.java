/*
 * View side of order creation: it supplies the request parameter bean, then takes the resulting
 * WeChat order bean on success or failure text.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import com.selmenex.studentfooddiscount.model.groupbooking.CreateOrderRequestParamBean;
import com.selmenex.studentfooddiscount.model.pay.WechatOrderBean;

public interface UnifyCreateOrderView {
    CreateOrderRequestParamBean getRequestParam();
    void onGetUnifyCreateOrderSuccess(WechatOrderBean bean);
    void onGetUnifyCreateOrderFailed(String result);
}
