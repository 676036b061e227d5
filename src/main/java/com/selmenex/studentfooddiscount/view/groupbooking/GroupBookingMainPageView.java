/*
 * Callbacks for the result of a group-booking activity page request, and the current page number
 * the fragment reports as text.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import com.selmenex.studentfooddiscount.model.groupbooking.GroupBookingMainPageBean;

public interface GroupBookingMainPageView {
    void onGetGroupBookingMainPageSuccess(GroupBookingMainPageBean groupBookingMainPageBean);
    void onGetGroupBookingMainPageFailed(String failureMessage);
    String getCurrentIndex();//返回当前页码
}
