/*
 * Confirmation dialog shown after a VIP upgrade, a shop re-upgrade or a shop renewal; its icon and
 * expiry line depend on which of three state constants is set. setState must run before the views
 * are built, because setView reads state to choose the icon and whether the expiry text shows. For
 * the shop states that text is a label without a date. setEndTime then adds the date through the
 * same switch. It writes to views that setView assigns, so it must be called after setView. The
 * confirm button cancels the dialog and calls the LifeListener's onDestroy.
 */
package com.lannelix.liangchenbufu.vipmodule.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.vipmodule.listener.LifeListener;

public class HrzVipUpgradeDialog extends HrzBaseDialog{
    public static final int UPGRADE_STATE_VIP = 1;//vip升级
    public static final int UPGRADE_STATE_SHOP_REUPGRADE = 2;//店铺重新升级
    public static final int UPGRADE_STATE_SHOP_RENEWAL = 3;//店铺续费
    /**
     * Expected to be one of the UPGRADE_STATE constants; any other value, including the default 0,
     * matches no case in either switch, so the layout's own defaults stay.
     */
    private int state;
    private String endTime;
    /**
     * Only stored by setBuyNum; nothing shown reads it.
     */
    private int buyNum;//购买数量
    private double buySum;//购买的总价
    private LifeListener lifeListener;

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setBuySum(double buySum) {
        this.buySum = buySum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


    /**
     * Assigned in setView and null until then; setEndTime writes to them.
     */
    ImageView mIvUpgradeIcon;
    TextView mTvOuttime;
    TextView mTvSure;
    public void setEndTime(String endTime) {

        Log.i("Test",endTime);

        this.endTime = endTime;
        // For UPGRADE_STATE_SHOP_RENEWAL and endTime "X", the text becomes the label, a line
        // break, then X; the VIP state hides the text and ignores endTime.
        switch (state) {
            case UPGRADE_STATE_VIP:
                mTvOuttime.setVisibility(View.GONE);
                // Mirrors the visibility change to the analytics instrumentation.
                VdsAgent.onSetViewVisibility(mTvOuttime, View.GONE);
                mIvUpgradeIcon.setImageResource(R.mipmap.common_upgrade_vip_icon);
                break;
            case UPGRADE_STATE_SHOP_REUPGRADE:
                mTvOuttime.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvOuttime, View.VISIBLE);
                mIvUpgradeIcon.setImageResource(R.mipmap.common_upgrade_shop_icon);
                mTvOuttime.setText("店铺有效期至\n" + endTime);
                break;
            case UPGRADE_STATE_SHOP_RENEWAL:
                mTvOuttime.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvOuttime, View.VISIBLE);
                mIvUpgradeIcon.setImageResource(R.mipmap.common_upgrade_shop_icon);
                mTvOuttime.setText("店铺有效期至\n" + endTime);
                break;
        }
    }

    public HrzVipUpgradeDialog(@NonNull Context context) {
        super(context);
    }

    public void setLifeListener(LifeListener lifeListener) {
        this.lifeListener = lifeListener;
    }

    public HrzVipUpgradeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void setView() {
        // Kept in fields so setEndTime can update them later.
        mIvUpgradeIcon = findViewById(R.id.iv_upgrade_icon);
        mTvOuttime = findViewById(R.id.tv_outtime);
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                tv_sure();
            }
        });

        // Same state mapping as setEndTime, but the shop states get the label with an empty date
        // until setEndTime supplies one.
        switch (state) {
            case UPGRADE_STATE_VIP:
                mTvOuttime.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvOuttime, View.GONE);
                mIvUpgradeIcon.setImageResource(R.mipmap.common_upgrade_vip_icon);
                break;
            case UPGRADE_STATE_SHOP_REUPGRADE:
                mTvOuttime.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvOuttime, View.VISIBLE);
                mIvUpgradeIcon.setImageResource(R.mipmap.common_upgrade_shop_icon);
                mTvOuttime.setText("店铺有效期至\n");
                break;
            case UPGRADE_STATE_SHOP_RENEWAL:
                mTvOuttime.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvOuttime, View.VISIBLE);
                mIvUpgradeIcon.setImageResource(R.mipmap.common_upgrade_shop_icon);
                mTvOuttime.setText("店铺有效期至\n");
                break;
        }

    }

    @Override
    public int getLayout() {
        return R.layout.common_dialog_vipupgrade;
    }

    /**
     * Both branches cancel the dialog and then notify lifeListener, which must be set or this
     * throws a NullPointerException.
     */
    public void tv_sure() {
        switch (state) {
            case UPGRADE_STATE_VIP:
                cancel();
                lifeListener.onDestroy();
                break;
            default:
                cancel();
                lifeListener.onDestroy();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
