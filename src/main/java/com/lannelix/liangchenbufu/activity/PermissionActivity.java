/*
 * Shows the app's runtime permission status for location, camera, photo album storage and
 * microphone, each in its own row with a title, a description and a state label. onCreate binds
 * every row through initId, and onResume rechecks each permission, so the labels update after the
 * user returns from system settings. The screen never requests permissions itself: tapping any row
 * opens the app's system settings page through goSetting. When storage access is missing, a
 * permission dialog is shown, kept in a field and dismissed in onDestroy.
 */
package com.lannelix.liangchenbufu.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.util.CommonUtils;
import com.lannelix.liangchenbufu.weight.HrzPermissionInvalidDialog;

/**
 * 系统权限界面
 */
public class PermissionActivity extends TitleBaseActivity {
    /**
     * State labels, one per row. onResume writes to them, so initId must have assigned them before
     * the first resume; the lifecycle order onCreate then onResume guarantees this.
     */
    private TextView tv_location_state;
    private TextView tv_camera_state;
    private TextView tv_photoalbum_state;
    private TextView microphone_state;
    private TextView tv_phonestate_state;
    private TextView tv_addressbook_state;
    private TextView tv_gramlist_state;
    private boolean isFrist=true;
    /**
     * Created on the first resume that finds storage access missing, then reused on later resumes
     * instead of being built again.
     */
    private HrzPermissionInvalidDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_permission);
        isFrist=true;
        initId();
    }

    @Override
    public String getTitleName() {
        return "系统权限";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A granted row reads "已允许" in color_black_999. A denied row reads "权限设置" in frame_4778F6,
        // inviting a tap that leads to settings.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED){
            microphone_state.setText("已允许");
            microphone_state.setTextColor(getResources().getColor(R.color.color_black_999));
        }else {
            microphone_state.setTextColor(getResources().getColor(R.color.frame_4778F6));
            microphone_state.setText("权限设置");
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
            tv_camera_state.setText("已允许");
            tv_camera_state.setTextColor(getResources().getColor(R.color.color_black_999));
        }else {
            tv_camera_state.setTextColor(getResources().getColor(R.color.frame_4778F6));
            tv_camera_state.setText("权限设置");
        }
        // The photo album row counts as allowed only when both write and read external storage are
        // granted. If either is denied, the row is marked and the dialog is shown, and this
        // repeats on every resume while that holds.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                &&ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            tv_photoalbum_state.setText("已允许");
            tv_photoalbum_state.setTextColor(getResources().getColor(R.color.color_black_999));
        }else {
            tv_photoalbum_state.setTextColor(getResources().getColor(R.color.frame_4778F6));
            tv_photoalbum_state.setText("权限设置");
            if(null == dialog){
                dialog = new HrzPermissionInvalidDialog(this);
            }
            // isFinishing keeps the dialog from being shown for an activity that is already
            // closing, where adding its window would fail.
            if (this != null && !isFinishing()) {
                dialog.show();
            }
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            tv_location_state.setText("已允许");
            tv_location_state.setTextColor(getResources().getColor(R.color.color_black_999));
        }else {
            tv_location_state.setTextColor(getResources().getColor(R.color.frame_4778F6));
            tv_location_state.setText("权限设置");
        }

    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed before super.onDestroy runs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Must run after setContentView, because each init method looks up its row in the inflated
     * layout; rows are bound in this order.
     */
    private void initId() {
        initLocationPermission();
        initCameraPermission();
        initPhotoalbumPermission();
        initMicrophonePermission();
    }

    /**
     * 设备信息
     */
    private void initPhonestatePermission() {

    }



    /**
     * 麦克风权限
     */
    private void initMicrophonePermission() {
        // Every row reuses the same child ids (tv_permission_title, tv_permission_content,
        // tv_state), so each lookup goes through this row's view to reach its own children rather
        // than another row's.
        View rl_microphone = findViewById(R.id.microphone);
        rl_microphone.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View v) {
                // VdsAgent.onClick forwards the tap to the GrowingIO tracking hook before the
                // app's own handling runs.
                VdsAgent.onClick(this, v);
                // isFastDoubleClick filters repeated taps, so one burst of clicks opens the
                // settings page only once.
                if (!CommonUtils.isFastDoubleClick()){
                    goSetting();
                }
            }
        });
        TextView tv_microphone_title = (TextView) rl_microphone.findViewById(R.id.tv_permission_title);
        TextView tv_microphone_content = (TextView) rl_microphone.findViewById(R.id.tv_permission_content);
        microphone_state = (TextView) rl_microphone.findViewById(R.id.tv_state);
        tv_microphone_title.setText("允许红人装访问麦克风权限");
        tv_microphone_content.setText("为您提供语音购物或联系客服服务");

    }


    /**
     * 相册权限
     */
    private void initPhotoalbumPermission() {
        View rl_photoalbum = findViewById(R.id.rl_photoalbum);
        rl_photoalbum.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!CommonUtils.isFastDoubleClick()) {
                    goSetting();
                }
            }
        });
        TextView tv_photoalbum_title = (TextView) rl_photoalbum.findViewById(R.id.tv_permission_title);
        TextView tv_photoalbum_content = (TextView) rl_photoalbum.findViewById(R.id.tv_permission_content);
        // Only the state label is kept in a field, because onResume updates it; the title and
        // description are set once here and never change.
        tv_photoalbum_state = (TextView) rl_photoalbum.findViewById(R.id.tv_state);
        tv_photoalbum_title.setText("允许红人装访问相册权限");
        tv_photoalbum_content.setText("帮助您实现图片和文件的保存和读取");
    }



    /**
     * 通讯录权限
     */
    private void initAddressbookPermission() {

    }

     /**
     * 相机权限
     */
    private void initCameraPermission() {
        View rl_camera = findViewById(R.id.rl_camera);
        rl_camera.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!CommonUtils.isFastDoubleClick()) {
                    goSetting();
                }
            }
        });
        TextView tv_camera_title = (TextView) rl_camera.findViewById(R.id.tv_permission_title);
        TextView tv_camera_content = (TextView) rl_camera.findViewById(R.id.tv_permission_content);
        tv_camera_state = (TextView) rl_camera.findViewById(R.id.tv_state);
        tv_camera_title.setText("允许红人装访问相机权限");
        tv_camera_content.setText("进行扫码、拍摄，用于登录、购物等");
    }

    /**
     * 地理位置
     */
    private void initLocationPermission() {
        View rl_location = findViewById(R.id.rl_location);
        rl_location.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!CommonUtils.isFastDoubleClick()) {
                    goSetting();
                }
            }
        });
        TextView tv_location_title = (TextView) rl_location.findViewById(R.id.tv_permission_title);
        TextView tv_location_content = (TextView) rl_location.findViewById(R.id.tv_permission_content);
        tv_location_state = (TextView) rl_location.findViewById(R.id.tv_state);
        tv_location_title.setText("允许红人装访问位置信息权限");
        tv_location_content.setText("根据您位置提供更契合您需求的页面展示");
    }

    /**
     * 跳转到应用详情设置页开启权限
     */
    public void goSetting() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two conditions together cover every SDK level, so one branch always fills the
        // intent. From Gingerbread on, it uses the APPLICATION_DETAILS_SETTINGS action with a URI
        // of the form "package:" followed by this app's package name. At Froyo and below, it
        // targets the settings app's InstalledAppDetails component and passes the package name as
        // an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }
}
