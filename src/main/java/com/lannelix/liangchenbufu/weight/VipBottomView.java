/*
 * A membership renewal banner that shows an expiry tip, a countdown, a buy button and an
 * underlined details link. initView inflates the layout and wires the link, which opens
 * BannerWebActivity with a fixed page. setRouterData then fills the tip and countdown from a
 * VipBean, reveals the given view, and makes the buy button open CrownUpgradeActivity with that
 * bean. When the countdown reaches zero, an UpdateLevelEvent is posted on the default EventBus.
 */
package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BannerWebActivity;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.vipmodule.activity.CrownUpgradeActivity;
import com.lannelix.liangchenbufu.vipmodule.bean.VipBean;

import org.greenrobot.eventbus.EventBus;

public class VipBottomView extends RelativeLayout {

    private AppCompatImageView tv_gobuy;
    private AppCompatTextView tv_time_text;
    private VipCountdownView vipConuntView;
    private Context mContext;

    public VipBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private View contentView;

    /**
     * Does not call initView, so every child field stays null after this constructor.
     */
    public VipBottomView(Context context) {
        super(context);
        this.mContext = context;
    }

    private void initView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.vipbottomview_layout, this);
        tv_gobuy = contentView.findViewById(R.id.iv_gobuy);
        Glide.with(mContext).load(R.drawable.vip_dz_enter).into(tv_gobuy);
        tv_time_text = contentView.findViewById(R.id.tv_time_text);
        AppCompatTextView tv_detail = contentView.findViewById(R.id.tv_detail);
        // The paint flag underlines the whole text; the UnderlineSpan below marks the same text
        // again.
        tv_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_detail.getPaint().setAntiAlias(true);//抗锯齿

        try {
            String mOrderNumber = "详情>>";
            SpannableString spannableString = new SpannableString(mOrderNumber);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // The span runs from index 0 to the string length, so all four characters of "详情>>"
            // are underlined.
            spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_detail.setText(spannableString);
        } catch (Exception e) {
        }
        tv_detail.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The extras give the target activity a referrer label, an activity flag, a page
                // title and a page address.
                Intent intent = new Intent();
                intent.setClass(mContext, BannerWebActivity.class);
                intent.putExtra("Refer", "会员页详情点击");
                intent.putExtra("IsActivity", true);
                intent.putExtra("com.lannelix.webview.name", "示例商城店主到期续费通知");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", "https://cloud.example/H5/dzxf_tz.html?unionid=[unionid]&type=94318");
                mContext.startActivity(intent);
            }
        });

        vipConuntView = contentView.findViewById(R.id.vipConuntView);

    }

    /**
     * Needs initView to have run, since it uses tv_gobuy and vipConuntView. The null checks guard
     * only the countdown block; the buy button listener is set in every case.
     */
    public void setRouterData(final VipBean vipBean, final VipBottomView vip_bottomView) {
        // Skips the tip, the countdown and the reveal when the layout was not inflated or the bean
        // has no end time.
        if (! (null == tv_time_text || null == vipBean.getPayAuth680EndTime())){
            tv_time_text.setText(vipBean.getPayAuth680EndTips());
            // The end time is passed as a count of seconds, and VipCountdownView counts it down
            // once per second.
            vipConuntView.setTime(vipBean.getPayAuth680EndTime(), true);
            // Even with a delay of 0, the reveal waits for the next pass of the current thread's
            // message loop, after the texts above are set.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    vip_bottomView.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(vip_bottomView, VISIBLE);
                }
            }, 0);
            // Replaces any earlier listener, so repeated setRouterData calls still post one event
            // at zero, not several.
            vipConuntView.setTimeChangListener(new VipCountdownView.TimeChangListener() {
                @Override
                public void setTimeChangListener() {
                    EventBus.getDefault().post(new UpdateLevelEvent());
                }
            });
        }

        tv_gobuy.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Along with the bean, the upgrade screen receives "updataLevel" as false and
                // "repay" as true.
                Intent i = new Intent(mContext, CrownUpgradeActivity.class);
                i.putExtra("huangguanbean", vipBean);
                i.putExtra("updataLevel", false);
                i.putExtra("repay",true);
                mContext.startActivity(i);
            }
        });
    }


}
