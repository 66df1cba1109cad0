package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;

import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.SPUtil;

/**
 * The user's Mogujie orders: the order page of the backend in the settings web view.
 */
public class MgjOrderActivity extends SettingWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("com.lannelix.webview.name", "蘑菇街订单")
                .putExtra("com.lannelix.videoDetailActivity.linkurl", Contant.REQUEST_PATH + "H5/mgjorder.html?userid=" + SPUtil.get(this, "USER_ID", 0));
        super.onCreate(savedInstanceState);
    }
}
