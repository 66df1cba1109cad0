/*
 * Lets the user pick a background image from a list handed over by the calling activity, and sends
 * the choice back. onCreate reads the image list and the current path from intent extras. initView
 * wires the views, and initData fills the horizontal list and previews the current image. Taps on
 * list items arrive through OnImgSelectListener, which updates imagePath and the preview.
 * tv_submit returns imagePath as the result, while iv_back closes without one.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.SelectCameraBgAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.entity.CameraImageView;
import com.lannelix.liangchenbufu.util.SpacesItemDecoration;

import java.util.List;

public class SettingCameraBgActivity extends BaseActivity implements View.OnClickListener, SelectCameraBgAdapter.OnImgSelectListener {

    private RecyclerView rv_img;
    private ImageView iv_bg;
    private ImageView iv_back;
    private TextView tv_submit;

    private SelectCameraBgAdapter selectCameraAdapter;

    private List<CameraImageView> cameraImageViewList;
    /**
     * Size of cameraImageViewList, taken once in initData for the search loop.
     */
    private int lvSize;
    private String imagePath;

    /**
     * Index of the image previewed on open; it stays 0 when no url matches imagePath, so the first
     * image is shown.
     */
    private int selection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_settingcamera);

        // Both extras must be read before initData, which uses them.
        cameraImageViewList = (List) getIntent().getSerializableExtra("com.lannelix.cameraimglist");
        imagePath = getIntent().getStringExtra("com.lannelix.cameraactivity.imagepath");

        initView();
        initData();
    }

    private void initView() {
        iv_bg = findViewById(R.id.iv_bg);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rv_img = findViewById(R.id.rv_img);
        rv_img.addItemDecoration(new SpacesItemDecoration(20));
        rv_img.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
    }

    private void initData() {
        lvSize = cameraImageViewList.size();

        selectCameraAdapter = new SelectCameraBgAdapter(this, cameraImageViewList);

        selectCameraAdapter.setOnImgSelectListener(this);

        rv_img.setAdapter(selectCameraAdapter);

        // Scroll to the image that is currently in use
        for (int i = 0; i < lvSize; i++) {
            // The first match wins: with urls a, b, b and imagePath b, selection becomes 1.
            if (cameraImageViewList.get(i).url.equals(imagePath)) {
                selection = i;
                break;
            }
        }

        Glide.with(getApplicationContext()).load(cameraImageViewList.get(selection).url).into(iv_bg);
        rv_img.scrollToPosition(selection);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
                finish();
                break;
            case R.id.tv_submit:
                Intent intent = new Intent();
                intent.putExtra("com.lannelix.cameraactivity.imagepath", imagePath);
                // Result code 1, with the path under the same key it arrived with, so the caller
                // reads it back the same way.
                setResult(1, intent);
                finish();
                break;
        }
    }

    @Override
    public void OnImgSelectListener(CameraImageView cameraImageView) {

        imagePath = cameraImageView.url;
        Glide.with(getApplicationContext()).load(imagePath).into(iv_bg);

        // Every flag is cleared first so only the tapped item stays marked when refreshAdapter
        // redraws the list.
        for (int i = 0; i < cameraImageViewList.size(); i++) {
            cameraImageViewList.get(i).isSelect = false;
        }

        cameraImageView.isSelect = true;
        selectCameraAdapter.refreshAdapter(cameraImageViewList);
    }


}
