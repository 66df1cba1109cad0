/*
 * Looks up the registration screen's views in the given source, stores them in the activity's
 * fields, and nulls them again on reset. Four of the views get click listeners: the back icon, the
 * register button, the send-code button and the bottom area. Each listener first passes the click
 * to VdsAgent and then calls the activity's single onViewClicked handler, which switches on the
 * view id. inject must run before the activity reads any of these fields, and reset undoes it.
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

public class RegisterActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails rather than returning null when the id is absent from source.
   * The quoted text names the field and method, so that failure says which binding broke. The view
   * is then cast to the field's widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.lannelix.liangchenbufu.activity.RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View clicked) {
          // Reporting to VdsAgent comes before the delegation, so the click is recorded even if
          // onViewClicked throws.
          VdsAgent.onClick(this, clicked);
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_msgcode, "field 'etMsgcode'");
    target.etMsgcode = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_msg, "field 'rlMsg'");
    target.rlMsg = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_repassword, "field 'etRepassword'");
    target.etRepassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View clicked) {
          VdsAgent.onClick(this, clicked);
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_submitchange, "field 'rlSubmitchange'");
    target.rlSubmitchange = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View clicked) {
          VdsAgent.onClick(this, clicked);
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.v_bottom, "field 'vBottom' and method 'onViewClicked'");
    // vBottom is stored as a plain View, so no cast is needed.
    target.vBottom = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View clicked) {
          VdsAgent.onClick(this, clicked);
          target.onViewClicked(clicked);
        }
      });
  }

  /**
   * Clears all ten fields that inject fills. After this, any handler code that touches them would
   * see null.
   */
  public static void reset(com.lannelix.liangchenbufu.activity.RegisterActivity target) {
    target.ivBack = null;
    target.etPhone = null;
    target.etMsgcode = null;
    target.rlMsg = null;
    target.etPassword = null;
    target.etRepassword = null;
    target.tvRegister = null;
    target.rlSubmitchange = null;
    target.tvSend = null;
    target.vBottom = null;
  }
}
