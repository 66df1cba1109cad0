/*
 * General settings screen: a switch stores the "no_wifi_play" preference (true when unset), and a
 * row shows the application cache size and deletes the cache when tapped. onCreate finds the
 * views, then initData sets the switch, attaches its listener and fills in the size, and onClick
 * acts only on the cache row.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.util.FileUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class CustomSettingActivity extends TitleBaseActivity implements View.OnClickListener{

    private SwitchCompat switch_wifi;
    private RelativeLayout rl_delete_cache;
    private TextView tv_cache;
    private String fileCaheSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        rl_delete_cache = (RelativeLayout) findViewById(R.id.delete_cache);
        rl_delete_cache.setOnClickListener(this);
        tv_cache = (TextView) findViewById(R.id.cache);

        switch_wifi = (SwitchCompat)findViewById(R.id.switch_wifi);
        // Clicks on the switch reach onClick, but no case there matches it; the preference is
        // saved by the checked-change listener set in initData.
        switch_wifi.setOnClickListener(this);
        this.initData();
    }


    @Override
    public String getTitleName() {
        return "通用";
    }




    private void initData(){
        // The initial state is set before the listener is attached, so loading the screen neither
        // logs the event nor rewrites the preference.
        if (((boolean) SPUtil.get(this, "no_wifi_play", true))) {
            switch_wifi.setChecked(true);
        } else {
            switch_wifi.setChecked(false);
        }
        switch_wifi.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MobclickAgent.onEvent(CustomSettingActivity.this, "Hrz_mine_set_4");
            if (isChecked) {
                SPUtil.put(CustomSettingActivity.this, "no_wifi_play", true);
            } else {
                SPUtil.put(CustomSettingActivity.this, "no_wifi_play", false);
            }
        });

        try {
            // Any failure reading the size is printed and leaves the text as laid out.
            fileCaheSize = FileUtil.getAutoFileOrFilesSize(BaseApplication.getInstance().getCache_File());
            tv_cache.setText(fileCaheSize);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.delete_cache:
                try {
                    // Deletion is skipped when the size already reads "0B", and the label is reset
                    // only when DeleteFile reports success.
                    if (!FileUtil.getAutoFileOrFilesSize(BaseApplication.getInstance().CACHE_FILE).equals("0B")) {
                        if (FileUtil.DeleteFile(new File(BaseApplication.getInstance().CACHE_FILE)))
                            tv_cache.setText("0B");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }
}
