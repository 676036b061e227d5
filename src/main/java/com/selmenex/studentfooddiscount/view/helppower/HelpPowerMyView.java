/*
 * Contract for the help-power list page: it supplies the page number and mid, and takes the page
 * bean or failure text.
 */
package com.selmenex.studentfooddiscount.view.helppower;

import com.selmenex.studentfooddiscount.model.helppower.HelpPowerMyBean;

public interface HelpPowerMyView {

    void onGetHelpPowerMySuccess(HelpPowerMyBean bean);

    void onGetHelpPowerMyFailed(String result);

    String getCurrentIndex();

    String getMid();
}
