/*
 * Shows a full-screen image and then opens MainActivity, either after a four-second countdown or
 * when the image or the countdown text is tapped. The image string comes from SPUtil under
 * AdvIMGFIRST and is loaded with Glide only when non-empty. The inner TimeCount timer rewrites the
 * text each second and opens MainActivity when it runs out; onDestroy cancels it. Key "1" in
 * SPUtil is written "1" at start and on a text tap, and "0" only on an image tap.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.util.SPUtil;

public class AdvActivity extends BaseActivity {

    private TimeCount timeCount;
    private AppCompatTextView adv_text;
    private AppCompatImageView adv_icon;
    private AppCompatTextView go_detail;
    private String img;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lcbf_activity_adv);
        img= (String)SPUtil.get(this,"AdvIMGFIRST", "");
        try {
            // Writing "1" up front means leaving through the timer keeps "1"; the try drops any
            // error from this write.
            SPUtil.put(AdvActivity.this,"1", "1");
        }catch (Exception e){

        }
        initView();
    }

    private void initView() {

        adv_icon = (AppCompatImageView) findViewById(R.id.adv_icon);
        adv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An image tap is the only path that stores "0" before opening MainActivity.
                SPUtil.put(AdvActivity.this,"1", "0");
               Intent intent = new Intent(AdvActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        go_detail=(AppCompatTextView) findViewById(R.id.go_detail);
        adv_text = (AppCompatTextView) findViewById(R.id.adv_text);
        adv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtil.put(AdvActivity.this,"1", "1");
                Intent intent = new Intent(AdvActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        if(!"".equals(img)){
            Glide.with(this).load(img).into(adv_icon);
        }
        // 4000 ms in total with a 1000 ms interval gives a tick about every second until onFinish
        // opens MainActivity.
        timeCount = new TimeCount(4000, 1000);
        timeCount.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from opening MainActivity a second time after a tap has
        // already finished this activity.
        timeCount.cancel();
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发

            Intent intent = new Intent(AdvActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
             // Integer division shows whole seconds; e.g. 3999 ms left shows 3.
             adv_text.setText(millisUntilFinished/1000+"秒跳过广告");
        }
    }

}
