/*
 * Binds UpdatePwActivity's layout views to its seven fields and wires clicks for the back icon,
 * the bottom view and the submit text. inject fetches each required view by id from source, casts
 * it and assigns it to target. On the three clickable views it installs a listener that reports to
 * VdsAgent and then calls target.onViewClicked. reset sets all seven fields back to null.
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

public class UpdatePwActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it; one handler serves all three
   * clickable views and tells them apart by id.
   */
  public static void inject(ButterKnife.Finder finder, final UpdatePwActivity target, Object source) {
    View view;
    // The description string names the field and method, so a missing id produces an error
    // pointing at the member that needed it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
          VdsAgent.onClick(this, v);
          target.onViewClicked(v);
        }
      });
    // The three password inputs are bound without listeners; the activity reads their text only
    // when submit is clicked.
    target.etOldpassword = (EditText) finder.findRequiredView(source, R.id.et_oldpassword, "field 'etOldpassword'");
    view = finder.findRequiredView(source, R.id.et_newpassword, "field 'etNewpassword'");
    target.etNewpassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_repassword, "field 'etRepassword'");
    target.etRepassword = (EditText) view;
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
   * Clears exactly the fields that inject assigned, so both lists must stay in step when views are
   * added or removed.
   */
  public static void reset(UpdatePwActivity target) {
    target.ivBack = null;
    target.etOldpassword = null;
    target.etNewpassword = null;
    target.etRepassword = null;
    target.vBottom = null;
    target.tvSubmit = null;
    target.rlSubmitchange = null;
  }
}
