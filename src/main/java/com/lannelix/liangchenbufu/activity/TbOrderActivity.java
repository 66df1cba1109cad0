package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;

import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.SPUtil;

/**
 * The user's Taobao orders: the order page of the backend in the settings web view.
 */
public class TbOrderActivity extends SettingWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("com.lannelix.webview.name", "淘宝订单")
                .putExtra("com.lannelix.videoDetailActivity.linkurl", Contant.REQUEST_PATH + "H5/tborder.html?userid=" + SPUtil.get(this, "USER_ID", 0));
        super.onCreate(savedInstanceState);
    }
}
