/*
 * A web page for one shop. startSelf stores the shop id in the intent. getUrl, overriding the base
 * web screen, appends that id to the H5 shop detail path, and onCreate sets the title text.
 */
package com.lannelix.liangchenbufu.alliance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lannelix.liangchenbufu.activity.SettingWebViewActivity;
import com.lannelix.liangchenbufu.base.Contant;

/**
 * Page of one alliance shop (offline merchant), opened by its id from orders and scanned codes.
 */
public class ShopDetailActivity extends SettingWebViewActivity {

    public static void startSelf(Context context, int shopId) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("com.lannelix.shopId", shopId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txt_name.setText("店铺详情");
    }

    @Override
    protected String getUrl() {
        // A missing id falls back to 0; for example, id 12 gives REQUEST_PATH +
        // "H5/shopdetail.html?shopId=12".
        return Contant.REQUEST_PATH + "H5/shopdetail.html?shopId=" + getIntent().getIntExtra("com.lannelix.shopId", 0);
    }
}
