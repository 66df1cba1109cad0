/*
 * Shows a chooser screen that receives a captured image path, a video path and a list of
 * CameraImageView items, and passes all three on unchanged to whichever next screen the user
 * picks. onCreate reads the extras into fields, initView wires the back button and four text
 * options to onClick, and onClick builds a new Intent for each tap. Two options go to
 * CameraProActivity with different upload types, one goes to ContinuousCaptureActivity with a
 * goods flag, and one goes to CameraAddTbActivity with no extra flag.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.entity.CameraImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CameraTypeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * imgPath and videopath are read once in onCreate under the same extra keys that onClick
     * writes back out, so the next screen receives them under unchanged names.
     */
    public String imgPath;
    public String videopath;
    private ImageView iv_back;
    private TextView tv_hrd, tv_qr, tv_tb, tv_buy;
    private List<CameraImageView> cameraImageViewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_cameratype);
        cameraImageViewList = new ArrayList<>();
        Intent intent = getIntent();
        // The empty list built just above is replaced by whatever the caller put under this key.
        // If the caller put nothing there, the field becomes null, and that null is what onClick
        // forwards.
        cameraImageViewList = (List<CameraImageView>) intent.getSerializableExtra("com.lannelix.cameraimglist");
        videopath = getIntent().getStringExtra("com.lannelix.cameraactivity.videopath");
        imgPath = getIntent().getStringExtra("com.lannelix.cameraactivity.imagepath");
        // initView must run after setContentView, because it looks its views up in that layout.
        initView();
        initData();

    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_hrd = (TextView) findViewById(R.id.tv_hrd);
        tv_hrd.setOnClickListener(this);
        tv_qr = (TextView) findViewById(R.id.tv_qr);
        tv_qr.setOnClickListener(this);
        tv_tb = (TextView) findViewById(R.id.tv_tb);
        tv_tb.setOnClickListener(this);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
    }

    /**
     * Has no body; nothing is loaded beyond the extras that onCreate reads.
     */
    private void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A new Intent is made on each click, so extras from one choice never carry into another.
        // The back case creates one but never uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // tv_hrd and tv_buy both open CameraProActivity. They differ only in the
            // "com.lannelix.uploadtype" value ("hongrendian" or "yigou").
            case R.id.tv_hrd:

                intent.setClass(CameraTypeActivity.this, CameraProActivity.class);
                intent.putExtra("com.lannelix.uploadtype", "hongrendian");
                intent.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
                intent.putExtra("com.lannelix.cameraactivity.videopath", videopath);
                // The cast is needed because putExtra takes a Serializable. The list arrived in
                // onCreate through a serializable extra of the same key.
                intent.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
                startActivity(intent);
                break;
            case R.id.tv_qr:
                // tv_qr sends "com.lannelix.isgoodstype" = true and no upload type.
                intent.setClass(CameraTypeActivity.this, ContinuousCaptureActivity.class);
                intent.putExtra("com.lannelix.isgoodstype", true);
                intent.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
                intent.putExtra("com.lannelix.cameraactivity.videopath", videopath);
                intent.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
                startActivity(intent);
                break;
            case R.id.tv_tb:
                // tv_tb forwards only the two paths and the list, with neither an upload type nor
                // the goods flag.
                intent.setClass(CameraTypeActivity.this, CameraAddTbActivity.class);
                intent.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
                intent.putExtra("com.lannelix.cameraactivity.videopath", videopath);
                intent.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
                startActivity(intent);
                break;
            case R.id.tv_buy:
                intent.setClass(CameraTypeActivity.this, CameraProActivity.class);
                intent.putExtra("com.lannelix.uploadtype", "yigou");
                intent.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
                intent.putExtra("com.lannelix.cameraactivity.videopath", videopath);
                intent.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
                startActivity(intent);
                break;
        }
    }
}
