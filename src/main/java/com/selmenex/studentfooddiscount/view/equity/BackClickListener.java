package com.selmenex.studentfooddiscount.view.equity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Tapping the view runs the activity's back handling, wrapped in click tracing calls.
 */
@NBSInstrumented
class BackClickListener implements View.OnClickListener {
  final GoodsLargePicActivity activity;

  BackClickListener(GoodsLargePicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    activity.onBackPressed();
    NBSEventTraceEngine.onClickEventExit();
  }
}
