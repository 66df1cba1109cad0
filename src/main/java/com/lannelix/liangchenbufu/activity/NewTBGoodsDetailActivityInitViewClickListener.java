package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Passes each click on its view to the activity's onInitViewClick.
 */
final class NewTBGoodsDetailActivityInitViewClickListener implements View.OnClickListener {
  
  private final NewTBGoodsDetailActivity activity;
  
  NewTBGoodsDetailActivityInitViewClickListener(NewTBGoodsDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  @Instrumented
  public void onClick(View view) {
    // Reports the click to the analytics agent before the activity handles it.
    VdsAgent.onClick(this, view);
    activity.onInitViewClick(view);
  }
}
