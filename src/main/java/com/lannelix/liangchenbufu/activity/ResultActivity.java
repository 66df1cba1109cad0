/*
 * Displays the string passed in the "data" intent extra after converting it with
 * JSONTool.stringToJSON. When the extra is missing or empty, the text view keeps its layout
 * default.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.JSONTool;

public class ResultActivity extends Activity  {

    private TextView tvResult;
    private String result;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result2);
        tvResult = (TextView) findViewById(R.id.tv_result);
        result = getIntent().getStringExtra("data");
        // A null or empty extra skips the conversion entirely.
        if(!TextUtils.isEmpty(result)) {
            tvResult.setText(JSONTool.stringToJSON(result));
        }
    }
}
