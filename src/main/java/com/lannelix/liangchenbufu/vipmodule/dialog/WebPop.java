/*
 * Shows a fixed web page in a full-screen popup with two controls that close it. The constructor
 * wraps the inflated layout in an inner PopupWindow and configures it. If the activity is still
 * live, it wires the views and shows the popup at the bottom of mView, raised by the navigation
 * bar height when isHasNav is true. The WebPop object itself is not the window that is shown; all
 * display and dismissal go through webCartPop.
 */
package com.lannelix.liangchenbufu.vipmodule.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.NavigationUtil;

public class WebPop extends PopupWindow {
    /**
     * Final so the click listeners in ininView can capture it and dismiss it.
     */
    private final PopupWindow webCartPop;

    public WebPop(Activity mActivity, View mView, boolean isHasNav) {
        View viewItem = LayoutInflater.from(mActivity).inflate(R.layout.webdialog_layout, null);
        // Fills the parent both ways; focusable is true, so the popup takes key input and Back can
        // close it.
        webCartPop = new PopupWindow(viewItem, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        webCartPop.setTouchable(true);
        webCartPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // With clipping off, the popup may extend past the screen edges, for example under the
        // status bar.
        webCartPop.setClippingEnabled(false);
        webCartPop.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        webCartPop.setBackgroundDrawable(dw);
        // Replaces the transparent drawable just set; a non-null background is what lets outside
        // touches dismiss the popup on older platforms.
        webCartPop.setBackgroundDrawable(new BitmapDrawable());
        // Returning false lets every touch reach the popup's normal handling.
        webCartPop.setTouchInterceptor((v, event) -> {
                return false;

        });

        // A finishing or null activity cannot host a window, so the popup is configured but never
        // shown or wired.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        ininView(viewItem);
        if (isHasNav) {
            // With a 48 px navigation bar, the popup sits 48 px above the bottom edge so the bar
            // does not cover it.
            int navigationBarHeight = NavigationUtil.getNavigationBarHeight(mActivity);
            webCartPop.showAtLocation(mView, Gravity.BOTTOM, 0, navigationBarHeight);
            // Reports the show to the analytics instrumentation.
            VdsAgent.showAtLocation(webCartPop, mView, Gravity.BOTTOM, 0, navigationBarHeight);
        } else {
            webCartPop.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
            VdsAgent.showAtLocation(webCartPop, mView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void ininView(View viewItem) {

        WebView web_view = viewItem.findViewById(R.id.web_view);
        web_view.loadUrl("https://ws-download.shop.example/H5/ServiceNotes.html");
        VdsAgent.loadUrl(web_view, "https://ws-download.shop.example/H5/ServiceNotes.html");

        // Tapping the top area closes the popup the same way as the close control.
        viewItem.findViewById(R.id.ll_top).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                webCartPop.dismiss();
            }
        });
        TextView iv_close = viewItem.findViewById(R.id.close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                webCartPop.dismiss();
            }
        });
    }
}
