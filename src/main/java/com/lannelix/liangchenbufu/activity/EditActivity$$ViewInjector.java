/*
 * Binds EditActivity's views and click handling in one pass over its layout. inject looks up each
 * id through the ButterKnife Finder, casts the view to the field's type and stores it on the
 * target. Ten of the views also get an anonymous listener that reports the click to the GrowingIO
 * agent and then calls the target's onViewClicked. reset clears every field that inject assigned,
 * so the target holds no view references after the pair has run.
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
import com.lannelix.liangchenbufu.weight.CircleImageView;

public class EditActivity$$ViewInjector {
  /**
   * source is the object the Finder searches, here the activity handed to ButterKnife.inject; a
   * missing id makes findRequiredView fail, and the description string names the field and method
   * involved.
   */
  public static void inject(final ButterKnife.Finder finder, final EditActivity target, Object source) {
    View view;
    // The local view is reused for every binding that also needs a listener, so each
    // setOnClickListener applies to the view looked up just before it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    // Each listener captures the final target, so clicks always reach the activity passed to this
    // call.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View view) {
          VdsAgent.onClick(this,view);
          // Passing the clicked view lets the target's single handler switch on its id.
          target.onViewClicked(view);
        }
      });
    // Views with no click method are cast and assigned directly without going through the local.
    target.ivIcon = (CircleImageView) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_person, "field 'rlPerson' and method 'onViewClicked'");
    target.rlPerson = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View view) {
          VdsAgent.onClick(this,view);
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_changephone, "field 'tvChangephone' and method 'onViewClicked'");
    target.tvChangephone = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View view) {
          VdsAgent.onClick(this,view);
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_changpassword, "field 'tvChangpassword' and method 'onViewClicked'");
    target.tvChangpassword = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View view) {
          VdsAgent.onClick(this,view);
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onViewClicked'");
    target.tvOther = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View view) {
          VdsAgent.onClick(this,view);
          target.onViewClicked(view);
        }
      });
    // tv_check and rl_check each get their own listener, but both route into the same
    // onViewClicked(View).
    view = finder.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClicked'");
    target.tv_check = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View view) {
          VdsAgent.onClick(this,view);
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_check, "field 'rlCheck' and method 'onViewClicked'");
    target.rlCheck = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View view) {
          VdsAgent.onClick(this,view);
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClicked'");
    target.tvExit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View view) {
          VdsAgent.onClick(this,view);
          target.onViewClicked(view);
        }
      });
    target.tvTb = (TextView) finder.findRequiredView(source, R.id.tv_tb, "field 'tvTb'");
    view = finder.findRequiredView(source, R.id.tv_tbstate, "field 'tvTbstate'");
    target.tvTbstate = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_exchange_tb, "field 'rlExchangeTb' and method 'onViewClicked'");
    target.rlExchangeTb = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View view) {
          VdsAgent.onClick(this,view);
          target.onViewClicked(view);
        }
      });
    target.ivNew = (ImageView) finder.findRequiredView(source, R.id.iv_new, "field 'ivNew'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'onViewClicked'");
    target.tvVersion = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View view) {
          VdsAgent.onClick(this,view);
          // Unlike the other listeners, this one calls the no-argument onViewClicked, because the
          // tv_version binding names that overload.
          target.onViewClicked();
        }
      });
    target.ivRight = (ImageView) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
  }

  /**
   * Nulls all seventeen fields that inject assigned; listeners already attached to the views stay
   * in place.
   */
  public static void reset(EditActivity target) {
    target.ivBack = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvDetail = null;
    target.rlPerson = null;
    target.tvChangephone = null;
    target.tvChangpassword = null;
    target.tvOther = null;
    target.tv_check = null;
    target.rlCheck = null;
    target.tvExit = null;
    target.tvTb = null;
    target.tvTbstate = null;
    target.rlExchangeTb = null;
    target.ivNew = null;
    target.tvVersion = null;
    target.ivRight = null;
  }
}
