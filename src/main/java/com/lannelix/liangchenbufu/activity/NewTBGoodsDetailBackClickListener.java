package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The back button of NewTBGoodsDetailActivity: passes each click on it to the activity's
 * onBackClick.
 */
final class NewTBGoodsDetailBackClickListener implements View.OnClickListener {
  
  private final NewTBGoodsDetailActivity activity;
  
  NewTBGoodsDetailBackClickListener(NewTBGoodsDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  @Instrumented
  public void onClick(View view) {
    // Reports the click to the analytics agent before the activity handles it.
    VdsAgent.onClick(this, view);
    activity.onBackClick(view);
  }
}
