/*
 * Dialog asking the user to continue to a purchase page. setBuyUrl stores a native URL, a web URL
 * and the Activity. The go button passes these to SDKJumpUtil.pddJump and then dismisses the
 * dialog. When that Activity is H5WebViewActivity or BannerWebActivity, it is finished too.
 * setBuyUrl has to run before the button is pressed, since the click reads the fields at that
 * moment.
 */
package com.lannelix.liangchenbufu.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BannerWebActivity;
import com.lannelix.liangchenbufu.activity.H5WebViewActivity;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;

public class PddAuthDialog extends Dialog {

    private String NativeBuyUrl;
    private String WebBuyUrl;
    private Activity activity;
    private Context mContext;
    public PddAuthDialog(@NonNull Context context) {
        super(context);
        mContext=context;
    }

    public PddAuthDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext=context;
    }

    public PddAuthDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext=context;
    }

    public void setBuyUrl(String NativeBuyUrl, String WebBuyUrl, Activity activity) {
        this.NativeBuyUrl = NativeBuyUrl;
        this.WebBuyUrl = WebBuyUrl;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_kouling_pdd_auth_dialog);
        // Outside touches are ignored. Back still cancels unless a constructor passed cancelable
        // false.
        setCanceledOnTouchOutside(false);
        View pdd_close = findViewById(R.id.pdd_close);
        // The close control is hidden, so its dismiss listener only fires if something makes it
        // visible again.
        pdd_close.setVisibility(View.GONE);
        pdd_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View view = findViewById(R.id.containerLayout);
        view.setVisibility(View.VISIBLE);
        TextView goPdd = findViewById(R.id.gopdd);
        goPdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKJumpUtil.pddJump(NativeBuyUrl,WebBuyUrl,activity);
                PddAuthDialog.this.dismiss();
                // A null activity fails both instanceof checks, so nothing is finished in that
                // case.
                if (activity instanceof H5WebViewActivity||activity instanceof BannerWebActivity){
                    activity.finish();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The default window background is replaced with transparent so only the layout's own
        // shape shows. This is done in onStart, once the window exists.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//去掉默认窗口背景
    }
}
