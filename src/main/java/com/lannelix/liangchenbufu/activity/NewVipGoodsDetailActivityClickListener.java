package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards every click to the activity's onInitViewClick, reporting it to the GrowingIO agent
 * first.
 */
final class NewVipGoodsDetailActivityClickListener implements View.OnClickListener {

  private final NewVipGoodsDetailActivity activity;

  NewVipGoodsDetailActivityClickListener(NewVipGoodsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    activity.onInitViewClick(view);
  }
}
