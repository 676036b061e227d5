/*
 * Callback contract for loading a group-buy commodity listing: implementers supply the activity id
 * and receive the result bean or an error message.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import com.selmenex.studentfooddiscount.model.groupbooking.GroupBookingCommodityBean;

public interface GrouBookingCommodityView {
    void onGetGrouBookingCommoditySuccess(GroupBookingCommodityBean result);

    void onGetGrouBookingCommodityFailed(String errorMsg);

    String getActId();
}
