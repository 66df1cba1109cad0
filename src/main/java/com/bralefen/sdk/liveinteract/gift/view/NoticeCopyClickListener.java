/*
 * Click handler that copies the clicked view's tag text to the system clipboard and shows a
 * confirmation toast.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;

class NoticeCopyClickListener implements View.OnClickListener {
    final NoticeAnimView noticeView;

    NoticeCopyClickListener(NoticeAnimView view) {
        this.noticeView = view;

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getTag() != null) {
            // The tag must be a String: any other non-null tag throws ClassCastException, while a
            // null or empty tag does nothing.
            String check_relateid = (String) v.getTag();
            if (!TextUtils.isEmpty(check_relateid)) {
                ClipboardManager cmb = (ClipboardManager) noticeView.getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // ClipboardManager.setText replaces the current clipboard content with this plain
                // text.
                cmb.setText(check_relateid);
                ToastUtils.showShort(AppConfig.getAppContext(), "收礼主播花椒号已复制到剪贴板");
            }
        }
    }
}
