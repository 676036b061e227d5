/*
 * Click listener that sends a view's click to the given map activity's onBackPressed, as the
 * system back button would.
 */
package com.selmenex.studentfooddiscount.view.location;

import android.view.View;

/**
 * 功能：返回点击事件
 */
class TencentMapBackClickListener implements View.OnClickListener {

    final TencentMapActivity activity;

    TencentMapBackClickListener(TencentMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
