/*
 * Shows a static screen from its layout: onCreate inflates the layout, then inintView binds the
 * views and sets one price view to draw struck-through text. Only the back button gets a click
 * listener, and a click on it closes the screen.
 */
package com.lannelix.liangchenbufu.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;

public class YouHuiCardActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView tv_guize;
    private TextView tv_price;
    private TextView tv_guize1;
    private TextView tv_time;
    private TextView tv_lingqu;
    private ImageView iv_icon;
    private TextView tv_title;
    private TextView tv_tb_price;
    private TextView tv_my_price;
    private TextView tv_fan_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_youhuicard);
        // This has to run after setContentView, because findViewById searches the inflated layout;
        // called any earlier, every lookup would return null.
        inintView();
    }

    private void inintView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_guize=(TextView)findViewById(R.id.tv_guize);
        tv_price=(TextView)findViewById(R.id.tv_price);
        tv_time=(TextView)findViewById(R.id.tv_time);
        tv_lingqu=(TextView)findViewById(R.id.tv_lingqu);
        iv_icon=(ImageView) findViewById(R.id.iv_icon);
        tv_title=(TextView) findViewById(R.id.tv_title);
        tv_tb_price=(TextView) findViewById(R.id.tv_tb_price);
        // setFlags replaces the whole flag set of this view's Paint with this single flag instead
        // of adding it to the existing flags.
        tv_tb_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_my_price=(TextView)findViewById(R.id.tv_my_price);
        tv_fan_price=(TextView)findViewById(R.id.tv_fan_price);

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent is handed every click first, before the activity acts on it.
        VdsAgent.onClick(this, view);
        // Only the back id is handled; a click on any other view does nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
