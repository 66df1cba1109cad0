/*
 * Binds each view field of the activity to the view with the matching id and wires up its click
 * handlers, then clears those fields again. inject looks each id up through the finder on source,
 * casts the result to the field's type and stores it on target. For the nine ids that also name
 * onViewClicked, it installs a listener that reports the click to VdsAgent and then passes the
 * same view to target.onViewClicked. reset nulls every field that inject set, so fields are
 * readable only between an inject and the next reset.
 */
package com.lannelix.liangchenbufu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;

import xrecyclerview.XRecyclerView;

public class TbMenuActivity$$ViewInjector {
    /**
     * Every lookup is a required one: in ButterKnife, findRequiredView fails with the given
     * description when the id is absent from source, so one missing view stops the binding. The
     * local view is reused for each id that needs more than a cast, namely a click listener or a
     * plain View field.
     */
    public static void inject(ButterKnife.Finder finder, final TbMenuActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = (ImageView) view;
        // The listener captures target, which is why the parameter is final. It forwards the
        // clicked view itself, so onViewClicked can tell the nine sources apart by their ids.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override @Instrumented public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        target.onViewClicked(v);
                    }
                });
        // Fields with no click handler are cast straight from the lookup, without going through
        // the shared view variable.
        target.ivSearch = (ImageView) finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override @Instrumented public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        target.onViewClicked(v);
                    }
                });
        target.rlTop = (RelativeLayout) finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
        view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
        target.llTop = (LinearLayout) view;
        // vTop is a plain View, so the lookup result is stored without a cast; vZonghe, vPrice,
        // vXiaoliang and vMiddle follow the same pattern.
        view = finder.findRequiredView(source, R.id.v_top, "field 'vTop'");
        target.vTop = view;
        target.tvZonghe = (TextView) finder.findRequiredView(source, R.id.tv_zonghe, "field 'tvZonghe'");
        view = finder.findRequiredView(source, R.id.v_zonghe, "field 'vZonghe'");
        target.vZonghe = view;
        view = finder.findRequiredView(source, R.id.rl_zonghe, "field 'rlZonghe' and method 'onViewClicked'");
        target.rlZonghe = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override @Instrumented public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        target.onViewClicked(v);
                    }
                });
        target.tvPrice = (TextView) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.v_price, "field 'vPrice'");
        target.vPrice = view;
        view = finder.findRequiredView(source, R.id.rl_price, "field 'rlPrice' and method 'onViewClicked'");
        target.rlPrice = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override @Instrumented public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        target.onViewClicked(v);
                    }
                });
        target.tvXiaoliang = (TextView) finder.findRequiredView(source, R.id.tv_xiaoliang, "field 'tvXiaoliang'");
        view = finder.findRequiredView(source, R.id.v_xiaoliang, "field 'vXiaoliang'");
        target.vXiaoliang = view;
        view = finder.findRequiredView(source, R.id.rl_xiaoliang, "field 'rlXiaoliang' and method 'onViewClicked'");
        target.rlXiaoliang = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override @Instrumented public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        target.onViewClicked(v);
                    }
                });
        target.llMiddle = (LinearLayout) finder.findRequiredView(source, R.id.ll_middle, "field 'llMiddle'");
        view = finder.findRequiredView(source, R.id.v_middle, "field 'vMiddle'");
        target.vMiddle = view;
        // The list widget is only bound here; its layout manager, adapter and loading listener are
        // set by the activity after injection.
        target.xrecyclerview = (XRecyclerView) finder.findRequiredView(source, R.id.xrecyclerview, "field 'xrecyclerview'");
        target.ivDown = (ImageView) finder.findRequiredView(source, R.id.iv_down, "field 'ivDown'");
        view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override @Instrumented public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        target.onViewClicked(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_tm, "field 'tvTm' and method 'onViewClicked'");
        target.tvTm = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override @Instrumented public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        target.onViewClicked(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_tb, "field 'tvTb' and method 'onViewClicked'");
        target.tvTb = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override @Instrumented public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        target.onViewClicked(v);
                    }
                });
        // The tab container forwards its own clicks as well as holding the tvAll, tvTm and tvTb
        // labels, each of which has its own listener.
        view = finder.findRequiredView(source, R.id.ll_tab, "field 'llTab' and method 'onViewClicked'");
        target.llTab = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override @Instrumented public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        target.onViewClicked(v);
                    }
                });
        // This is the last lookup, and like ivSearch and ivDown it gets a field but no click
        // handler.
        target.ivQuanIcon = (ImageView) finder.findRequiredView(source, R.id.iv_quan_icon, "field 'ivQuanIcon'");
    }

    /**
     * Clears the 25 fields in the same order inject set them. The listeners stay attached to the
     * views, because only the activity's references are dropped.
     */
    public static void reset(TbMenuActivity target) {
        target.back = null;
        target.ivSearch = null;
        target.etSearch = null;
        target.tvSearch = null;
        target.rlTop = null;
        target.llTop = null;
        target.vTop = null;
        target.tvZonghe = null;
        target.vZonghe = null;
        target.rlZonghe = null;
        target.tvPrice = null;
        target.vPrice = null;
        target.rlPrice = null;
        target.tvXiaoliang = null;
        target.vXiaoliang = null;
        target.rlXiaoliang = null;
        target.llMiddle = null;
        target.vMiddle = null;
        target.xrecyclerview = null;
        target.ivDown = null;
        target.tvAll = null;
        target.tvTm = null;
        target.tvTb = null;
        target.llTab = null;
        target.ivQuanIcon = null;
    }
}
