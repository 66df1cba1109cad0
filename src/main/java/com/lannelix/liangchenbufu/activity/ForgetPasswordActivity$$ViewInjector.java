/*
 * Binds the views of ForgetPasswordActivity's layout to its fields and wires four of them to the
 * activity's one click handler. ButterKnife.inject runs this code for that activity. inject looks
 * up each id in source through the Finder and casts the view into the matching field. For the back
 * icon, send button, bottom view and submit button, it also sets a listener that passes the click
 * to VdsAgent and then to target.onViewClicked. reset sets every bound field back to null.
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

public class ForgetPasswordActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it. findRequiredView throws, quoting
   * the description string, when source has no view with the id, so injection fails if any of
   * these ten ids is absent from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final ForgetPasswordActivity target, Object source) {
    View view;
    // The same view variable is reused for each lookup, and each listener is attached to the view
    // just found.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
          // Every listener hands the click to VdsAgent first; the activity then tells the four
          // views apart by switching on the id.
          VdsAgent.onClick(this, v);
          target.onViewClicked(v);
        }
      });
    // Views with no click method are cast straight from the lookup and get no listener.
    target.etPhone = (EditText) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_msgcode, "field 'etMsgcode'");
    target.etMsgcode = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
          VdsAgent.onClick(this, v);
          target.onViewClicked(v);
        }
      });
    target.rlMsg = (RelativeLayout) finder.findRequiredView(source, R.id.rl_msg, "field 'rlMsg'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_repassword, "field 'etRepassword'");
    target.etRepassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.v_bottom, "field 'vBottom' and method 'onViewClicked'");
    // vBottom is kept as a plain View, so no cast is needed.
    target.vBottom = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
          VdsAgent.onClick(this, v);
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
          VdsAgent.onClick(this, v);
          target.onViewClicked(v);
        }
      });
    target.rlSubmitchange = (RelativeLayout) finder.findRequiredView(source, R.id.rl_submitchange, "field 'rlSubmitchange'");
  }

  /**
   * Clears the ten fields that inject set; the listeners stay attached to the views themselves.
   */
  public static void reset(ForgetPasswordActivity target) {
    target.ivBack = null;
    target.etPhone = null;
    target.etMsgcode = null;
    target.tvSend = null;
    target.rlMsg = null;
    target.etPassword = null;
    target.etRepassword = null;
    target.vBottom = null;
    target.tvSubmit = null;
    target.rlSubmitchange = null;
  }
}
