/*
 * Callback contract for a pre-order status check: the implementer supplies activity, group, member
 * and order-type values and receives either a status bean or an error message.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import com.selmenex.studentfooddiscount.model.groupbooking.PtActStatusBean;

/**
 * 创单之前的状态
 */
public interface CreateOrderBeforStatusView {
    void onGetCreateOrderBeforStatusSuccess(PtActStatusBean result);

    void onGetCreateOrderBeforStatusFailed(String errorMsg);

    String getActId();

    String getGroupId();

    String getMid();

    String getOrderType();
}
