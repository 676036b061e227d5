/*
 * Provides the current version and platform id for an update check, then receives the check result
 * or a failure message.
 */
package com.selmenex.studentfooddiscount.view.mine;

import com.selmenex.studentfooddiscount.model.mine.UpdateAppVersionBean;

public interface UpdateAppVersionView
{
    String getCurVersion();

    String getAppPlatformId();

    void onUpdateAppVersionSuccess(UpdateAppVersionBean updateAppVersionBean);

    void onUpdateAppVersionFailure(String failureMessage);
}
