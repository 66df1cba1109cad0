/*
 * actionStart packs the amount and the note into the intent, and onCreate reads them back into the
 * two text views under a fixed title.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;

/**
 * Shown once a withdrawal is taken: the amount and the server's note on it; the button closes it.
 */
public class WithdrawSuccessActivity extends TitleBaseActivity {

    /**
     * Both values are strings passed straight through. The amount gets the ¥ sign only when shown,
     * so "12.50" shows as "¥12.50".
     */
    public static void actionStart(Context context, String money, String content) {
        Intent intent = new Intent(context, WithdrawSuccessActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_success);
        ((TextView) findViewById(R.id.money)).setText("¥" + getIntent().getStringExtra("money"));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));
        // The submit button only closes the screen.
        findViewById(R.id.submit).setOnClickListener(v -> finish());
    }

    @Override
    public String getTitleName() {
        return "提现成功";
    }
}
