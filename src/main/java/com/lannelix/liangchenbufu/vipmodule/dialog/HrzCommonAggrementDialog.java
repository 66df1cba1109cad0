/*
 * A dialog that shows an agreement page in a WebView, with a title and cancel/agree buttons. The
 * constructors inflate the layout and wire the buttons at once, so the title and callback can be
 * set any time after construction. show() loads whatever webUrl holds at that moment before the
 * dialog appears, so setWebUrl must be called first. Agree runs the callback, if one is set, and
 * then cancels, while cancel only closes the dialog.
 */
package com.lannelix.liangchenbufu.vipmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.vipmodule.WebUtils;

public class HrzCommonAggrementDialog extends Dialog {
    private TextView tv_title;
    private AgreementCallback agreementCallback;
    private WebView webView;
    private String webUrl;

    /**
     * Read only by show(), so it takes effect on the next show.
     */
    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public HrzCommonAggrementDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public HrzCommonAggrementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private boolean isShopUpgrade = false;

    public void setShopUpgrade(boolean shopUpgrade) {
        isShopUpgrade = shopUpgrade;

    }

    /**
     * Has an effect only once initView has bound tv_title, which both constructors do.
     */
    public void setTv_title(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    public void setAgreementCallback(AgreementCallback agreementCallback) {
        this.agreementCallback = agreementCallback;
    }

    /**
     * Uses setContentView before any findViewById, since the dialog's lookups search its content
     * view; the WebView is then given the shared WebUtils settings.
     */
    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_aggrement, null);
        setContentView(inflate);
        webView = findViewById(R.id.wv);
        tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            cancel();
        });

        // The callback runs before the dialog closes; with no callback set, agree behaves like
        // cancel.
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            if (agreementCallback != null) {
                agreementCallback.aggree();
            }
            cancel();
        });
        WebUtils.setCommonWebSetting(webView);
    }

    public interface AgreementCallback {
        void aggree();
    }

    @Override
    public void show() {
        // Each show reloads the page, and the same load is passed to VdsAgent before the dialog is
        // displayed.
        webView.loadUrl(webUrl);
        VdsAgent.loadUrl(webView, webUrl);
        super.show();
        VdsAgent.showDialog(this);
    }
}
