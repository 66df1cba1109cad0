package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.entity.GoodDetailEntity;

/**
 * The tips link of NewTBGoodsDetailActivity (tv_bijia): passes each click to the activity's
 * onTipsLinkClick, together with the entity captured when the listener was built.
 */
final class NewTBGoodsDetailTipsLinkClickListener implements View.OnClickListener {
  
  private final NewTBGoodsDetailActivity activity;
  private final GoodDetailEntity entity;
  
  NewTBGoodsDetailTipsLinkClickListener(NewTBGoodsDetailActivity activity, GoodDetailEntity entity) {
    this.activity = activity;
    this.entity = entity;
  }
  
  @Override
  @Instrumented
  public void onClick(View view) {
    // Reports the click to the analytics agent before the activity handles it.
    VdsAgent.onClick(this, view);
    activity.onTipsLinkClick(entity, view);
  }
}
