/*
 * View side of an order-details request: it supplies mid and order id, then takes the details bean
 * or failure text.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import com.selmenex.studentfooddiscount.model.groupbooking.OrderDetailsBean;

public interface OrderDetailsView {
    String getMid();

    String getOrderId();

    void onGetOrderDetilsSuccess(OrderDetailsBean bean);

    void onGetOrderDetilsrFailed(String result);
}
