/*
 * Shows three entry rows plus a back button, and starts a different screen for each row with
 * boolean extras that tell the target which flow to run. onCreate sets the layout before initView
 * because the view lookups need the inflated layout. Every click goes through the activity's
 * single onClick, which switches on the view id.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;

public class SelectCameraActivity extends  BaseActivity implements View.OnClickListener{
    private ImageView iv_back;
    private RelativeLayout rl_fuli_video_layout;
    private RelativeLayout rl_yiyou_video_layout;
    private RelativeLayout rl_yimai_video_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_cameraselect);
        initView();
    }

    private void initView() {
        // The back icon and all three rows share this activity as their click listener.
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        rl_fuli_video_layout = (RelativeLayout) findViewById(R.id.fuli_video_layout);
        rl_fuli_video_layout.setOnClickListener(this);

        rl_yiyou_video_layout = (RelativeLayout) findViewById(R.id.yiyou_video_layout);
        rl_yiyou_video_layout.setOnClickListener(this);
        rl_yimai_video_layout = (RelativeLayout) findViewById(R.id.yimai_video_layout);
        rl_yimai_video_layout.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }



    @Override
    public void onClick(View v) {
        // A fresh Intent is made on each click, so extras from an earlier tap never carry over;
        // the back case never uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.fuli_video_layout:
                // This row opens the same camera screen as the next one and differs only by the
                // fuli extra, set only here, and by the type extra being false instead of true.
                intent.setClass(this,CameraActivity.class);
                intent.putExtra("fuli",true);
                intent.putExtra("com.lannelix.cameraactivity.putongshipin",true);
                intent.putExtra("com.lannelix.videodetailActivity.type",false);
                startActivity(intent);
                break;
            case R.id.yiyou_video_layout:
                intent.setClass(this,CameraActivity.class);
                intent.putExtra("com.lannelix.cameraactivity.putongshipin",true);
                intent.putExtra("com.lannelix.videodetailActivity.type",true);
                startActivity(intent);
                break;
            case R.id.yimai_video_layout:
                // Unlike the other two rows, this one opens BuySuccessActivity and marks the
                // launch with the buy extra.
                intent.setClass(this, BuySuccessActivity.class);
                intent.putExtra("com.lannelix.cameraactivity.putongshipin",true);
                intent.putExtra("com.lannelix.selectcameraactivity.buy",true);
                startActivity(intent);
                break;
        }

    }


}
