/*
 * Callback pair that delivers the main-page banner result or a failure message.
 */
package com.selmenex.studentfooddiscount.view.main;

import com.selmenex.studentfooddiscount.model.banner.MainPageBannerBean;

public interface IMainPageView {

    void onGetMainPageBannerSuccess(MainPageBannerBean result);

    void onGetMainPageBannerFailed(String msg);
}
