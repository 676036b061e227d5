package com.selmenex.studentfooddiscount.view.equity;

import android.view.View;

/**
 * Tapping the view runs the activity's back handling.
 */
class BackClickListener implements View.OnClickListener {
  final GoodsLargePicActivity activity;

  BackClickListener(GoodsLargePicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
