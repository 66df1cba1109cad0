package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The back button of NewVipGoodsDetailActivity: forwards every click to its onBackClick, reporting
 * it to the GrowingIO agent first.
 */
final class NewVipGoodsDetailBackClickListener implements View.OnClickListener {

  private final NewVipGoodsDetailActivity activity;

  NewVipGoodsDetailBackClickListener(NewVipGoodsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    activity.onBackClick(view);
  }
}
