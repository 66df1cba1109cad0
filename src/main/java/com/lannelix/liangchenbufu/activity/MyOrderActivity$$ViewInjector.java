/*
 * Binds MyOrderActivity's annotated view fields and click handling. inject looks up each required
 * view in the source and stores it in the target's field. For every view except the title, it also
 * attaches a listener that reports the click to VdsAgent and then calls target.onViewClicked.
 * reset clears the same six fields.
 */
package com.lannelix.liangchenbufu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;

public class MyOrderActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lannelix.liangchenbufu.activity.MyOrderActivity target, Object source) {
    View view;
    // findRequiredView is given a description naming the field and method, which appears in its
    // error message when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (ImageView) view;
    // Every listener funnels into the single onViewClicked, which tells the views apart by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View view
        ) {
          VdsAgent.onClick(this,view);
          target.onViewClicked(view);
        }
      });
    // title is only bound, with no click listener.
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_taobao, "field 'tvTaobao' and method 'onViewClicked'");
    target.tvTaobao = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View view
        ) {
          VdsAgent.onClick(this,view);
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_mgj, "field 'tvMgj' and method 'onViewClicked'");
    target.tvMgj = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View view
        ) {
          VdsAgent.onClick(this,view);
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_underline, "field 'tvUnderline' and method 'onViewClicked'");
    target.tvUnderline = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View view
        ) {
          VdsAgent.onClick(this,view);
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.activist_order, "field 'activistOrder' and method 'onViewClicked'");
    target.activistOrder = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View view
        ) {
          VdsAgent.onClick(this,view);
          target.onViewClicked(view);
        }
      });
  }

  /**
   * Drops the view references so the target no longer holds them; the fields stay null until
   * inject runs again.
   */
  public static void reset(com.lannelix.liangchenbufu.activity.MyOrderActivity target) {
    target.back = null;
    target.title = null;
    target.tvTaobao = null;
    target.tvMgj = null;
    target.tvUnderline = null;
    target.activistOrder = null;
  }
}
