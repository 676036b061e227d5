/*
 * View side of an activity-status request: it supplies mid and activity id, then takes the status
 * bean or failure text.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import com.selmenex.studentfooddiscount.model.groupbooking.PtActStatusBean;

public interface PtActStatusView {
    String getMid();

    String getActId();

    void onGetPtActStatusSuccess(PtActStatusBean bean);

    void onGetPtActStatusFailed(String result);
}
