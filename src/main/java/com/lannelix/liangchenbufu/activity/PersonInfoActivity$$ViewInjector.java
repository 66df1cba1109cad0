/*
 * Binds the views of the personal-info layout to the fields of a PersonInfoActivity and wires
 * their clicks, then clears those fields again. inject looks up each id through the ButterKnife
 * Finder on the given source and casts the view to the field's declared type. For the ids that
 * also name onViewClicked, it installs a listener that reports the click to VdsAgent and then
 * hands the view to target.onViewClicked, where the view id selects the action. reset nulls the
 * same twenty-two fields that inject assigns.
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
import com.lannelix.liangchenbufu.weight.CircleImageView;

/**
 * Holds the binding logic for PersonInfoActivity as two static methods and keeps no state of its
 * own.
 */
public class  PersonInfoActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source, and the description string names the
   * field and method so that failure points at the broken binding. target is final because each
   * anonymous listener below captures it.
   */
  public static void inject(ButterKnife.Finder finder, final PersonInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    // The same listener pattern repeats for every clickable binding below: VdsAgent receives the
    // click first, then onViewClicked receives it with this view, so the switch there decides what
    // happens.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override @Instrumented public void onClick(View p0) {
          VdsAgent.onClick(this, p0);
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_touxiang, "field 'tvTouxiang'");
    target.tvTouxiang = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_touxiang, "field 'rlTouxiang' and method 'onViewClicked'");
    target.rlTouxiang = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override @Instrumented public void onClick(View p0) {
          VdsAgent.onClick(this, p0);
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    // The EditTexts get click listeners too, but onViewClicked has no case for their ids, so a tap
    // on one does nothing beyond the VdsAgent report. Their rows' listeners handle the cursor
    // placement.
    view = finder.findRequiredView(source, R.id.et_realname, "field 'etRealname' and method 'onViewClicked'");
    target.etRealname = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override @Instrumented public void onClick(View p0) {
          VdsAgent.onClick(this, p0);
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
    target.rlName = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override @Instrumented public void onClick(View p0) {
          VdsAgent.onClick(this, p0);
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_realnick, "field 'etRealnick' and method 'onViewClicked'");
    target.etRealnick = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override @Instrumented public void onClick(View p0) {
          VdsAgent.onClick(this, p0);
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_nick, "field 'rlNick' and method 'onViewClicked'");
    target.rlNick = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override @Instrumented public void onClick(View p0) {
          VdsAgent.onClick(this, p0);
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_old, "field 'tvOld'");
    target.tvOld = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_realold, "field 'etRealold' and method 'onViewClicked'");
    target.etRealold = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override @Instrumented public void onClick(View p0) {
          VdsAgent.onClick(this, p0);
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_old, "field 'rlOld' and method 'onViewClicked'");
    target.rlOld = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override @Instrumented public void onClick(View p0) {
          VdsAgent.onClick(this, p0);
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_realsex, "field 'etRealsex' and method 'onViewClicked'");
    target.etRealsex = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override @Instrumented public void onClick(View p0) {
          VdsAgent.onClick(this, p0);
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onViewClicked'");
    target.rlSex = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override @Instrumented public void onClick(View p0) {
          VdsAgent.onClick(this, p0);
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    // tvRealaddress gets no listener. Address picking starts from rlAddress, and the picker's
    // result is written back into this view.
    view = finder.findRequiredView(source, R.id.tv_realaddress, "field 'tvRealaddress'");
    target.tvRealaddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override @Instrumented public void onClick(View p0) {
          VdsAgent.onClick(this, p0);
          target.onViewClicked(p0);
        }
      });
    // vRbottom is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.v_rbottom, "field 'vRbottom'");
    target.vRbottom = view;
    // tvSubmit is the only binding here whose click starts the avatar upload followed by the
    // profile submission.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override @Instrumented public void onClick(View p0) {
          VdsAgent.onClick(this, p0);
          target.onViewClicked(p0);
        }
      });
    // rlSubmitchange is bound without a listener, so it takes no part in the submit flow.
    view = finder.findRequiredView(source, R.id.rl_submitchange, "field 'rlSubmitchange'");
    target.rlSubmitchange = (RelativeLayout) view;
  }

  /**
   * Drops every reference that inject set, in the same order, so the activity stops holding its
   * views. The listeners already attached to those views are not removed here.
   */
  public static void reset(PersonInfoActivity target) {
    target.ivBack = null;
    target.ivIcon = null;
    target.tvTouxiang = null;
    target.rlTouxiang = null;
    target.tvName = null;
    target.etRealname = null;
    target.rlName = null;
    target.tvNick = null;
    target.etRealnick = null;
    target.rlNick = null;
    target.tvOld = null;
    target.etRealold = null;
    target.rlOld = null;
    target.tvSex = null;
    target.etRealsex = null;
    target.rlSex = null;
    target.tvAddress = null;
    target.tvRealaddress = null;
    target.rlAddress = null;
    target.vRbottom = null;
    target.tvSubmit = null;
    target.rlSubmitchange = null;
  }
}
