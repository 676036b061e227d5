/*
 * Callbacks for the result of the user's group-booking list request, and the page number and
 * account id the fragment supplies.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import com.selmenex.studentfooddiscount.model.groupbooking.GroupBookingMineBean;

public interface GroupBookingMineView {
    void onGetGroupBookingMineSuccess(GroupBookingMineBean groupBookingMineBean);
    void onGetGroupBookingMineFailed(String failureMessage);
    String getCurrentIndex();//返回当前页码
    String getMid();
}
