package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.lannelix.liangchenbufu.base.Contant;

/**
 * The 360 docking page that the web screens' hrz360() opens for a signed-in user.
 */
public class DockingActivity extends SettingWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(name)) {
            txt_name.setText("360对接");
        }
    }

    @Override
    protected String getUrl() {
        String link = super.getUrl();
        return TextUtils.isEmpty(link) ? Contant.REQUEST_PATH + "H5/docking.html" : link;
    }
}
