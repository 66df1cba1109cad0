/*
 * Generated ButterKnife binder for InitPwActivity. inject looks up eleven views in the source,
 * stores them in the activity's fields and gives four of them click listeners that forward to
 * onViewClicked. reset nulls those same eleven fields.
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

public class InitPwActivity$$ViewInjector {
  /**
   * findRequiredView throws if the id is not found in source. The quoted text names the field, and
   * the method where there is one, in that error.
   */
  public static void inject(ButterKnife.Finder finder, final InitPwActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    // Each listener calls VdsAgent.onClick first and then passes the clicked view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View clicked
        ) {
          VdsAgent.onClick(this, clicked);
          target.onViewClicked(clicked);
        }
      });
    // Views without a click handler are only cast and stored.
    target.etPhone = (EditText) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_msgcode, "field 'etMsgcode'");
    target.etMsgcode = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View clicked
        ) {
          VdsAgent.onClick(this, clicked);
          target.onViewClicked(clicked);
        }
      });
    target.rlMsg = (RelativeLayout) finder.findRequiredView(source, R.id.rl_msg, "field 'rlMsg'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_repassword, "field 'etRepassword'");
    target.etRepassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.v_bottom, "field 'vBottom' and method 'onViewClicked'");
    // vBottom is declared as a plain View, so no cast is needed.
    target.vBottom = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View clicked
        ) {
          VdsAgent.onClick(this, clicked);
          target.onViewClicked(clicked);
        }
      });
    // tv_submit's click starts the form validation in onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View clicked
        ) {
          VdsAgent.onClick(this, clicked);
          target.onViewClicked(clicked);
        }
      });
    target.rlSubmitchange = (RelativeLayout) finder.findRequiredView(source, R.id.rl_submitchange, "field 'rlSubmitchange'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
  }

  /**
   * Clears every field that inject assigned, in the same order.
   */
  public static void reset(InitPwActivity target) {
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
    target.tvTitle = null;
  }
}
