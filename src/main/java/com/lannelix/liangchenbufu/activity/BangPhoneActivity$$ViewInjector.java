/*
 * Connects an inflated BangPhoneActivity layout to the activity's fields. inject looks up each
 * required view id in source, casts it to the field's widget type and stores it on target. For the
 * back, send, bottom-area and submit views it also installs a click listener, which reports the
 * click to VdsAgent and then passes the same view to target.onViewClicked, where the view id
 * decides the action. reset clears every field that inject set.
 */
package com.lannelix.liangchenbufu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;

public class BangPhoneActivity$$ViewInjector {
  /**
   * The third argument of each findRequiredView call names the field and method being bound, for
   * the message ButterKnife gives if that id is absent from source.
   */
  public static void inject(ButterKnife.Finder finder, final BangPhoneActivity target, Object source) {

    View view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;

    // The listener is registered before the view variable is reused for the next lookup, so it
    // stays attached to the back button.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        target.onViewClicked(v);
      }
    });

    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) view;

    view = finder.findRequiredView(source, R.id.et_msgcode, "field 'etMsgcode'");
    target.etMsgcode = (EditText) view;

    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = (TextView) view;

    view.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        target.onViewClicked(v);
      }
    });

    view = finder.findRequiredView(source, R.id.rl_msg, "field 'rlMsg'");
    target.rlMsg = (RelativeLayout) view;

    view = finder.findRequiredView(source, R.id.v_bottom, "field 'vBottom' and method 'onViewClicked'");
    // vBottom is declared as a plain View, so no cast is needed; its clicks reach onViewClicked
    // the same way the buttons' clicks do.
    target.vBottom = view;

    view.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        target.onViewClicked(v);
      }
    });

    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = (TextView) view;

    view.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        target.onViewClicked(v);
      }
    });

    view = finder.findRequiredView(source, R.id.rl_submitchange, "field 'rlSubmitchange'");
    target.rlSubmitchange = (RelativeLayout) view;
  }
  /**
   * Drops the references inject stored on the target; the listeners installed by inject remain set
   * on the views themselves.
   */
  public static void reset(BangPhoneActivity target) {

    target.ivBack = null;
    target.etPhone = null;
    target.etMsgcode = null;
    target.tvSend = null;
    target.rlMsg = null;
    target.vBottom = null;
    target.tvSubmit = null;
    target.rlSubmitchange = null;
  }

}
