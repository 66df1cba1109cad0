package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Taobao coupon page: opens the coupon link "com.lannelix.intent.id" when given, else the pasted
 * link "com.lannelix.searchtaobaoActivity.linkurl".
 */
public class TbQuanActivity extends SettingWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txt_name.setText("领券");
    }

    @Override
    protected String getUrl() {
        String click = getIntent().getStringExtra("com.lannelix.intent.id");
        return TextUtils.isEmpty(click) ? getIntent().getStringExtra("com.lannelix.searchtaobaoActivity.linkurl") : click;
    }
}
