package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.view.View;

/**
 * A protocol document (a PDF on the server) under its name: "title" and "url" from the caller.
 */
public class RemotePDFActivity extends SettingWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txt_name.setText(getIntent().getStringExtra("title"));
        iv_share.setVisibility(View.GONE);
    }

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }
}
