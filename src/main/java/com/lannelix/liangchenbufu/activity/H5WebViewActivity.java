/*
 * Adds a share button to the settings web screen: onCreate reads the share link once and shows the
 * button only when the link is non-empty, and onClick handles that button itself and passes every
 * other click to the parent.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;

/**
 * H5 page that can be shared: when "com.lannelix.sharelinkurl" is set, the share button sends the
 * share title, text and link.
 */
public class H5WebViewActivity extends SettingWebViewActivity {
    private String shareLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareLink = getIntent().getStringExtra("com.lannelix.sharelinkurl");
        iv_share.setVisibility(TextUtils.isEmpty(shareLink) ? View.GONE : View.VISIBLE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_share) {
            VdsAgent.onClick(this, v);
            // The title and text are read from the intent at click time rather than stored, so a
            // missing extra passes null to share.
            share(getIntent().getStringExtra("com.lannelix.shretitle"), getIntent().getStringExtra("com.lannelix.sharetxt"), shareLink);
        } else {
            super.onClick(v);
        }
    }
}
