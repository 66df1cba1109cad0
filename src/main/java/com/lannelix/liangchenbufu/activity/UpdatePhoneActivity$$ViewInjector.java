/*
 * Binds UpdatePhoneActivity's layout views to its fields, wires their clicks, and later clears the
 * fields again. inject looks up each required view id in source through the Finder, casts it to
 * the field's type and stores it on target. For the back icon, the send-code text, the submit text
 * and the bottom view it also installs a listener. That listener reports the click to VdsAgent and
 * then forwards it to target.onViewClicked. reset nulls the same nine fields so the activity no
 * longer holds the views.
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

public class UpdatePhoneActivity$$ViewInjector {
  /**
   * target is final because each anonymous listener captures it; a single onViewClicked receives
   * every click and tells the source apart by view id.
   */
  public static void inject(ButterKnife.Finder finder, final UpdatePhoneActivity target, Object source) {
    View view;
    // The description string names the field and method, so a missing id produces an error that
    // points at the right member.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
          // The click is reported to VdsAgent first and then handled by the activity; the same two
          // steps repeat for each of the four clickable views.
          VdsAgent.onClick(this, v);
          target.onViewClicked(v);
        }
      });
    // Views that need no click handler are cast and assigned in one step, without going through
    // the shared view variable.
    target.etPassword = (EditText) finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_newphone, "field 'etNewphone'");
    target.etNewphone = (EditText) view;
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
    view = finder.findRequiredView(source, R.id.v_bottom, "field 'vBottom' and method 'onViewClicked'");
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
  }

  /**
   * Clears exactly the fields that inject assigned, so any field added to inject needs a matching
   * line here.
   */
  public static void reset(UpdatePhoneActivity target) {
    target.ivBack = null;
    target.etPassword = null;
    target.etNewphone = null;
    target.etMsgcode = null;
    target.tvSend = null;
    target.rlMsg = null;
    target.tvSubmit = null;
    target.rlSubmitchange = null;
    target.vBottom = null;
  }
}
