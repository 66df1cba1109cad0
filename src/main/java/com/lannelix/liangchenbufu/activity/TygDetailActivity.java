/*
 * Shows the Tyg detail layout and creates an empty image list. Its upload-video text gets a click
 * listener whose only action is passing the click to VdsAgent.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.entity.CameraImageView;

import java.util.ArrayList;
import java.util.List;

public class TygDetailActivity extends BaseActivity {
    private List<CameraImageView> cameraImageViewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_tygdetail_main);
        cameraImageViewList = new ArrayList<>();
        TextView tv_updata_video = (TextView) findViewById(R.id.tv_updata_video);
        tv_updata_video.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
    }
}
