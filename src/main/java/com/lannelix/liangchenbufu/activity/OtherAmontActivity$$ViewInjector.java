/*
 * Binds the views and click handlers of OtherAmontActivity for ButterKnife's older inject API,
 * with no reflection at run time. inject looks up four views in the source and stores each in a
 * package-visible field of the target. Three of them get a listener that reports the click to the
 * GrowingIO agent and then calls the target's onViewClicked. reset clears those fields again.
 */
package com.lannelix.liangchenbufu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;

// Looked up by ButterKnife through its class name, which must stay as is.
public class OtherAmontActivity$$ViewInjector {
  /**
   * Each lookup is required, so its description string names the field and method the view serves,
   * for ButterKnife's message if the id is absent from the layout; the view cast to RelativeLayout
   * gets no listener.
   */
  public static void inject(final ButterKnife.Finder finder, final OtherAmontActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
        VdsAgent.onClick(this, view);
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_weixin, "field 'tvWeixin' and method 'onViewClicked'");
    target.tvWeixin = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
        VdsAgent.onClick(this, view);
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_weibo, "field 'tvWeibo' and method 'onViewClicked'");
    target.tvWeibo = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
        VdsAgent.onClick(this, view);
          target.onViewClicked(view);
        }
      });
    target.rlSubmitchange = (RelativeLayout) finder.findRequiredView(source, R.id.rl_submitchange, "field 'rlSubmitchange'");
  }

  /**
   * Drops the target's references to the bound views; the listeners set in inject are not touched.
   */
  public static void reset(OtherAmontActivity target) {
    target.ivBack = null;
    target.tvWeixin = null;
    target.tvWeibo = null;
    target.rlSubmitchange = null;
  }
}
