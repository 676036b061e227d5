package com.selmenex.studentfooddiscount.view.location;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 功能：返回点击事件
 */
@NBSInstrumented
class TencentMapBackClickListener implements View.OnClickListener {

    final TencentMapActivity activity;

    /**
     * Holds the activity whose back handling this click triggers.
     */
    TencentMapBackClickListener(TencentMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // This goes through onBackPressed, so the button behaves like the system back key.
        activity.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
