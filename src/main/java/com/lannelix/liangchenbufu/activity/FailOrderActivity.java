/*
 * Shows the screen for a failed payment, which offers two ways out: go back to the main screen or
 * try paying again. The isrealBack intent extra only changes the hardware back key. When it is
 * false or missing, the key opens MainActivity before this screen finishes; when it is true, the
 * screen just finishes. The back icon always opens MainActivity. The repay button opens a mini
 * program at a fixed payment page through AppToMinprogramUtil and leaves this screen open.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.util.AppToMinprogramUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;

/**
 * 支付失败界面
 */
public class FailOrderActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView repay;
    /**
     * Read once in onCreate and never changed; only onKeyDown looks at it.
     */
    private boolean isrealBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarWhite(this);
        isrealBack = getIntent().getBooleanExtra("isrealBack", false);
        setContentView(R.layout.hrz_activity_failorder);
        initView();
    }


    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        repay = findViewById(R.id.repay);
        repay.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in both branches by returning true, so the default back
        // handling does not also run. Every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isrealBack) {
                Intent intent = new Intent();
                intent.setClass(FailOrderActivity.this, MainActivity.class);
                // FLAG_ACTIVITY_SINGLE_TOP reuses MainActivity if it is already on top of the task
                // instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        switch (v.getId()) {
            // Unlike the back key, the back icon ignores isrealBack and always returns to
            // MainActivity.
            case R.id.back:
                intent.setClass(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.repay:
                // The screen does not finish here, so it is still there if the user comes back
                // after the mini program.
                AppToMinprogramUtil.appToMinprogram("YOUR_MINIPROGRAM_ID", "/pages/pay/pay?mediaUserId=YOUR_MEDIA_USER_ID&payeeid=YOUR_PAYEE_ID&mid=88888888&mtags=11111111", 2);
                break;
        }
    }
}
