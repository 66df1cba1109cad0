/*
 * Shows the hrz_activity_bianji_index layout and adds no behaviour of its own.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;

public class CheckUpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_bianji_index);
    }
}
