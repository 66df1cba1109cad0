/*
 * Shows a full-screen popup with two action buttons and a close icon, reporting button taps
 * through OnBaseStatusPopListener. Callers construct it, set the listener and optionally hide the
 * close icon, then call showPop. The inner baseStatusPopupWindows is what gets displayed and
 * dismissed, not this PopupWindow subclass. All clicks go through one onClick that dispatches on
 * the view id.
 */
package com.lannelix.liangchenbufu.vipmodule.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;

public class BaseStatusPopupWindows extends PopupWindow implements View.OnClickListener {
    private RelativeLayout rl_parent;
    private LinearLayout ll_content;
    private ImageView iv_close;
    private TextView tv_contact_kefu, tv_try_more;

    /**
     * Public, so callers can dismiss or query the shown window directly.
     */
    public PopupWindow baseStatusPopupWindows;
    private OnBaseStatusPopListener onBaseStatusPopListener;
    private Context mContext;
    private View mView;

    public BaseStatusPopupWindows(Context context) {
        mContext = context;

        View viewItem = LayoutInflater.from(context).inflate(
                R.layout.pop_basestatus, null);
        // Views are found on the inflated layout before the window exists, so isShowClose works
        // right after construction.
        initView(viewItem);
        baseStatusPopupWindows = new PopupWindow(viewItem,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        baseStatusPopupWindows.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        baseStatusPopupWindows.setClippingEnabled(false);
        baseStatusPopupWindows.setTouchable(true);
        baseStatusPopupWindows.setFocusable(true);

        baseStatusPopupWindows.setOutsideTouchable(true);

        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        baseStatusPopupWindows.setBackgroundDrawable(colorDrawable);
        baseStatusPopupWindows.setBackgroundDrawable(new BitmapDrawable());
        baseStatusPopupWindows.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return false;
            }
        });
    }

    private void initView(View mView) {
        tv_contact_kefu = mView.findViewById(R.id.tv_contact_kefu);
        tv_try_more = mView.findViewById(R.id.tv_try_more);
        iv_close = mView.findViewById(R.id.iv_close);
        rl_parent = mView.findViewById(R.id.rl_parent);
        ll_content = mView.findViewById(R.id.ll_content);

        rl_parent.setOnClickListener(this);
        // ll_content gets a listener that does nothing, so taps on the content are consumed there.
        // They do not reach rl_parent, whose click dismisses the popup.
        ll_content.setOnClickListener(this);
        tv_contact_kefu.setOnClickListener(this);
        tv_try_more.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }


    public void setBaseStatusPopListener(OnBaseStatusPopListener onBaseStatusPopListener) {
        this.onBaseStatusPopListener = onBaseStatusPopListener;
    }

    public void setLeftTxt(String txt) {
    }

    public void setRightTxt(String txt) {
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden icon also frees its layout space.
     */
    public void isShowClose(boolean isClose) {
        if (isClose) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
        }
    }

    /**
     * Shows at the bottom with no offset; because the window matches the parent size, it covers
     * the whole area.
     */
    public void showPop(View mView) {
        baseStatusPopupWindows.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(baseStatusPopupWindows, mView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_contact_kefu:
                // The listener is called without a null check, so set it before showing; the popup
                // closes after the callback returns.
                onBaseStatusPopListener.onLeftClick();
                baseStatusPopupWindows.dismiss();
                break;
            case R.id.tv_try_more:
                onBaseStatusPopListener.onRightClick();
                baseStatusPopupWindows.dismiss();
                break;
            case R.id.iv_close:
            case R.id.rl_parent:
                baseStatusPopupWindows.dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnBaseStatusPopListener {
        void onLeftClick();

        void onRightClick();
    }
}
