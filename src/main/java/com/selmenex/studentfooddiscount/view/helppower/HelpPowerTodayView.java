/*
 * Callbacks a help-power list screen offers: page result, failure message, and the current page
 * number as text.
 */
package com.selmenex.studentfooddiscount.view.helppower;

import com.selmenex.studentfooddiscount.model.helppower.HelpPowerTodayBean;

/**
 * @Description: 助力列表接口
 */
public interface HelpPowerTodayView {
    void onGetHelpPowerTodaySuccess(HelpPowerTodayBean helpPowerTodayBean);
    void onGetHelpPowerTodayFailed(String failureMessage);
    String getCurrentIndex();
}
