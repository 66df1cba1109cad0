/*
 * Lets the user enter a WeChat ID, optionally pick and crop an image, and post both to the
 * "user/wx12" endpoint. onCreate fixes one timestamped temp JPEG in the static sdcardTempFile, and
 * the image flow writes into that file: an iv_submit click starts a pick (PICTURE_LIB), then a
 * square crop (SHOW_PICTURE), then a decode, display and re-save. A successful re-save sets
 * pathStr, and getWXData attaches the file as "thumb" only when pathStr is set. inintView fills
 * the form from intent extras and the stored "wxnumber", and locks it as already uploaded when
 * both a number and an image URL are present.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private EditText et_wx;
    private ImageView iv_submit;
    private TextView tv_submit;
    private String wxNumber;
    /**
     * Stays "" until a cropped image has been saved in this screen; getWXData treats a non-empty
     * value as the signal to attach sdcardTempFile.
     */
    private String pathStr = "";
    /**
     * Image URL passed in by the caller; null when the extra is absent, which inintView treats
     * like "".
     */
    private String url = "";
    private String bcimg = "";
    private static final int PICTURE_LIB = 101;
    private static final int SHOW_PICTURE = 102;
    private Uri imageUri;
    /**
     * Static, so every instance of this activity shares it and each onCreate repoints it; the crop
     * output URI, saveBitmap and the upload all read this one field.
     */
    private static File sdcardTempFile;
    private int windowsWidth;
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Named by the current time in milliseconds, so each opening of the screen gets a fresh
        // file name under LOCAL_FILE.
        sdcardTempFile = new File(BaseApplication.LOCAL_FILE + "/"
                + System.currentTimeMillis() + ".jpg");
        setContentView(R.layout.hrz_activity_wx);
        url = getIntent().getStringExtra("com.lannelix.wx.wxurl");
        bcimg = getIntent().getStringExtra("com.lannelix.ISWXIMG");
        inintView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 上传微信号
     */
    private void getWXData() {
        // Both callbacks dismiss this dialog on every path: after the status switch, in the JSON
        // catch, and in onFailure.
        dialog.setContent("正在上传");
        dialog.show();
        WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
        windowsWidth = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        RequestParams request = new RequestParams();
        // USER_ID defaults to 0, so "0" is sent when no user id is stored.
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        request.addBodyParameter("wx", wxNumber);
        // The file is attached only after a crop in this screen has been saved; otherwise only the
        // text fields are posted.
        if (pathStr != null && !pathStr.equals("")) {
            request.addBodyParameter("thumb", sdcardTempFile);

        }
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH
                + "user/wx12", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int status = obj.getInt("status");
                    String reason = obj.getString("reason");
                    // 200 stores the number and closes the screen, 400 clears the input and stays,
                    // 401 closes, and any other status only reaches the toast below.
                    switch (status) {
                        case 200:
                            // Stored so that inintView can prefill the field, and lock the form
                            // when an image URL is also given.
                            SPUtil.put(WXActivity.this, "wxnumber", et_wx.getText());
                            EventBus.getDefault().post(new UpdateLevelEvent());
                            finish();
                            break;
                        case 400:
                            et_wx.setText("");
                            break;
                        case 401:
                            showToast(reason, Toast.LENGTH_SHORT);
                            finish();
                            break;
                        default:
                            break;
                    }
                    // Reached only when the body parsed as JSON. A JSONException is handled by the
                    // catch below.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The server's reason is toasted for every status, including the cases that
                    // have already called finish().
                    showToast(reason, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    private void inintView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        et_wx = (EditText) findViewById(R.id.et_wx);
        iv_submit = (ImageView) findViewById(R.id.iv_submit);
        ImageView iv_jiaocheng = (ImageView) findViewById(R.id.iv_jiaocheng);
        // The guide image is loaded only when its URL was passed.
        if(bcimg != null && !bcimg.equals("")) {
            Glide.with(this).load(bcimg).into(iv_jiaocheng);
        }

        wxNumber = (String) SPUtil.get(this, "wxnumber", "");
        if (EmptyUtils.isNotEmpty(wxNumber)) {
            et_wx.setText(wxNumber);
        } else {
            et_wx.setText("");
        }
        // The scale type doubles as a state marker: CENTER_CROP means a real image is shown,
        // CENTER_INSIDE the placeholder, and the lock check below reads it back.
        if (url != null && !url.equals("")) {
            iv_submit.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(url).into(iv_submit);
        } else {
            iv_submit.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iv_submit.setImageResource(R.mipmap.hrz_me_wx_submit);
        }
        iv_submit.setOnClickListener(this);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        // Locks only when a number is prefilled and a URL image was loaded; for example, a stored
        // number with no URL leaves submit enabled so an image can still be added.
        if (!et_wx.getText().toString().equals("")&&!iv_submit.getScaleType().equals(ImageView.ScaleType.CENTER_INSIDE)) {
            tv_submit.setText("已上传");
            tv_submit.setBackgroundColor(getResources().getColor(R.color.red));
            tv_submit.setOnClickListener(null);
            iv_submit.setOnClickListener(null);
            et_wx.setFocusable(false);
            et_wx.setEnabled(false);
        } else {
            tv_submit.setText("确认上传");
            tv_submit.setBackgroundColor(getResources().getColor(R.color.theam_color));
            tv_submit.setOnClickListener(this);
            iv_submit.setOnClickListener(this);
            et_wx.setFocusable(true);
            et_wx.setEnabled(true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop returns no data, so nothing changes.
        if (data == null)
            return;
        Bitmap bitmap;
        switch (requestCode) {
            case PICTURE_LIB:
                // Asks a crop app for a 1:1 crop at 200x200, written to imageUri (the temp file)
                // rather than returned in data.
                Intent intent1 = new Intent("com.android.camera.action.CROP");
                intent1.setDataAndType(data.getData(), "image/*");
                intent1.putExtra("scale", true);// 可剪裁
                intent1.putExtra("output", imageUri);
                intent1.putExtra("aspectY", 1);
                intent1.putExtra("aspectX", 1);
                intent1.putExtra("outputX", 200);// 输出图片大小
                intent1.putExtra("outputY", 200);
                startActivityForResult(intent1, SHOW_PICTURE);
                break;
            case SHOW_PICTURE:
                try {
                    // Reads the crop output from the temp file; if it cannot be opened, the catch
                    // below leaves the image and pathStr unchanged.
                    InputStream in = getContentResolver().openInputStream(imageUri);
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    iv_submit.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv_submit.setImageBitmap(bitmap);
                    // Re-encodes the decoded image as JPEG into the same temp file it was read
                    // from.
                    WXActivity.saveBitmap(bitmap,
                            String.valueOf(System.currentTimeMillis()), this);
                    // Set only after the save call, so the next submit attaches the file.
                    pathStr = sdcardTempFile.getAbsolutePath();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Compresses bm at JPEG quality 100 into sdcardTempFile, whatever picName is; errors are
     * printed and swallowed, so the caller cannot detect a failed write.
     */
    public static void saveBitmap(Bitmap bm, String picName, Context context) {
        try {
            FileOutputStream out = new FileOutputStream(sdcardTempFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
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
            case R.id.tv_submit:
                // The trimmed text becomes the "wx" parameter sent by getWXData.
                wxNumber = et_wx.getText().toString().trim();
                if (wxNumber != null | wxNumber.equals("")) {
                    getWXData();
                }
                break;
            case R.id.iv_submit:
                File file = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
                // Set before the pick starts because both onActivityResult steps rely on it: the
                // crop writes to it and the decode reads from it.
                imageUri = Uri.fromFile(sdcardTempFile);
                // Picks from the media store's images; the result returns through the PICTURE_LIB
                // branch.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, PICTURE_LIB);
                break;
        }
    }
}
