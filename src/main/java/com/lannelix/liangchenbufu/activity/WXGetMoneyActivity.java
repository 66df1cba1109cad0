/*
 * Fetches a per-user image URL through the Retrofit SignApi, and on status 200 shows the image
 * with share and download controls. Share and submit get no click listeners until setData runs, so
 * neither can act before url is known. Sharing opens a share panel with the image URL. Downloading
 * saves the image under SDIMGFILE with a timestamped name, asks the media scanner to index it, and
 * closes the screen whether the download succeeds or fails. A non-200 reply toasts the server's
 * reason and posts an UpdateLevelEvent.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.SignApi;
import com.lannelix.liangchenbufu.retrofit.result.SignResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WXGetMoneyActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView tv_hint;
    private ImageView share;
    private ImageView iv_sign;
    private String url;
    private Bitmap bitmap;
    private TextView tv_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_wxgetmoney);
        inintView();
        inintData();
    }

    private void inintData() {
        getDetailData();
    }

    /**
     * 获取签名结果
     */
    private void getDetailData() {
        Map<String, String> map = new HashMap<>();
        // The stored user id, defaulting to 0 when absent, and the device UUID identify the
        // request.
        map.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        map.put("uuid", BaseApplication.UUID);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        SignApi signApi = retrofit.create(SignApi.class);
        Call<SignResult> call = signApi.getSignResult(map);
        // Asynchronous; on Android, Retrofit delivers these callbacks on the main thread, so they
        // can touch views directly.
        call.enqueue(new retrofit2.Callback<SignResult>() {
            @Override
            public void onResponse(Call<SignResult> call, Response<SignResult> response) {
                SignResult signResult = response.body();
                // An HTTP error status carries no body
                if (signResult == null) {
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    return;
                }
                if (signResult.getStatus() == 200) {
                    setData(signResult);
                } else {
                    showToast(signResult.getReason(), Toast.LENGTH_SHORT);
                    // Posted on every non-200 status, after the reason is toasted; the screen
                    // stays open with its controls hidden.
                    EventBus.getDefault().post(new UpdateLevelEvent());
                }
            }

            @Override
            public void onFailure(Call<SignResult> call, Throwable t) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 设置数据
     */
    private void setData(SignResult bean) {
        // The answer may come after back closed the screen; Glide cannot load into a destroyed one.
        if (isDestroyed()) return;
        // Set before the listeners are attached, so the share and download handlers always see
        // this URL.
        url = bean.getData().getUrl();
        share.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        Glide.with(this).load(url).into(iv_sign);
        tv_hint.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_hint, View.VISIBLE);
        tv_submit.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_submit, View.VISIBLE);
        share.setVisibility(View.VISIBLE);
    }

    private void inintView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        iv_sign = (ImageView) findViewById(R.id.iv_sign);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        share = (ImageView) findViewById(R.id.share);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

    }


    /**
     * 点击事件
     */

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            // Shares the remote URL as an image, using the displaylist and umShareListener fields.
            case R.id.share:
                // 分享图片
                new ShareAction(this).setDisplayList(displaylist)
                        .withMedia(new UMImage(getApplicationContext(), url))//图片
                        .setCallback(umShareListener)
                        .open();
                break;
            case R.id.tv_submit://下载按钮
                // The screen closes once the download ends, after its callbacks have shown their
                // toast and dismissed the dialog.
                DownloadPic(url);//下载图片
                break;
        }
    }

    /**
     * 下载图片
     */
    private void DownloadPic(String url) {
        dialog.setContent("正在保存");
        dialog.show();
        HttpUtils httpUtils = new HttpUtils();
        // mkdir creates only the last directory level, not missing parents.
        File file = new File(BaseApplication.SDIMGFILE);
        if (!file.exists()) {
            file.mkdir();
        }
        // The millisecond prefix gives each save a new name, e.g. SDIMGFILE + "/" + millis +
        // "hrz.jpg".
        final String imgFile = BaseApplication.SDIMGFILE + "/"
                + System.currentTimeMillis() + "hrz.jpg";
        httpUtils.download(url, imgFile, true, true, new RequestCallBack<File>() {


            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // 当图片下载到SD卡，发送广播通知系统扫描新图片

                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(imgFile))));
                showToast(getString(R.string.save_success), Toast.LENGTH_SHORT);
                if (dialog != null)
                    dialog.dismiss();
                finish();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                if (dialog != null)
                    dialog.dismiss();
                finish();
            }
        });
    }
}
