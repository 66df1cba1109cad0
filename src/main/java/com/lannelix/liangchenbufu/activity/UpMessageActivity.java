/*
 * Collects up to three identity-card photos (front, back, and one held in hand) and posts them
 * with the user id to the card upload endpoint. Tapping one of the three image views sets `type`
 * to 1, 2 or 3 and opens a bottom popup offering the gallery or the camera. Every later step reads
 * that shared `type`: the output URI, the decode, the preview view, the path field and the file
 * saveBitmap writes. So it must not change between starting a pick and its result arriving.
 * Gallery picks go through a crop activity (PICTURE_LIB, then SHOW_PICTURE), while camera shots go
 * straight to doPhoto. A non-empty pathStr field marks a side as ready, and UpPicData attaches
 * files only for those sides.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UpMessageActivity extends TitleBaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: camera
     * capture, gallery pick, and the crop result.
     */
    private static final int CAMERA = 100;
    private static final int PICTURE_LIB = 101;
    private static final int SHOW_PICTURE = 102;
    private PopupWindow mHeadImageWindow;//头像弹出框
    private RelativeLayout rl_parent;
    private Uri photoUri;//uri 资源标识
    private ImageView iv_face, iv_back, iv_ident;
    private TextView tv_sumit, name;
    /**
     * Absolute path of each side's file once a picture for it has been shown; the empty string
     * means nothing has been chosen yet, which both the submit check and UpPicData test.
     */
    private String pathStrface = "";
    private String pathStrback = "";
    private String pathStrident = "";
    private String username, faceimg, backimg, identimg;
    /**
     * Static, so all instances share them, and each onCreate replaces them with new timestamped
     * names; the camera, the crop and saveBitmap write into these files and UpPicData uploads
     * them.
     */
    private static File sdcardTempFileface;//正面照文件
    private static File sdcardTempFileback;//反面照文件
    private static File sdcardTempFileident;//手持身份证文件
    /**
     * Set only when the gallery option is chosen for that side; onActivityResult needs the
     * matching one to be non-null before it crops or decodes.
     */
    private Uri imageUri1, imageUri2, imageUri3;//裁剪输出的uri
    private int type = 1;//通知上传的照片类型,1:正面照,2,反正面,3:手持身份证
    private boolean isAlReay;//是否以前提交过

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a resubmission the earlier image URLs come in the intent and are shown, and initView
        // disables the submit button.
        isAlReay = getIntent().getBooleanExtra("com.lannelix.uploadtype", false);
        username = getIntent().getStringExtra("com.lannelix.fenleidetailactivity.fenleiname");
        if (isAlReay) {
            faceimg = getIntent().getStringExtra("com.lannelix.THUMB1");
            backimg = getIntent().getStringExtra("com.lannelix.THUMB2");
            identimg = getIntent().getStringExtra("com.lannelix.THUMB3");
        }
        // The three names read the clock in quick succession, so they may share the same number,
        // and the a/b/c suffix keeps them apart; with a time of 123 the front file is
        // LOCAL_FILE/123a.jpg.
        sdcardTempFileface = new File(BaseApplication.LOCAL_FILE + "/" + System.currentTimeMillis() + "a.jpg");
        sdcardTempFileback = new File(BaseApplication.LOCAL_FILE + "/" + System.currentTimeMillis() + "b.jpg");
        sdcardTempFileident = new File(BaseApplication.LOCAL_FILE + "/" + System.currentTimeMillis() + "c.jpg");
        setContentView(R.layout.hrz_activity_upmessage);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        tv_sumit = (TextView) findViewById(R.id.tv_sumit);
        tv_sumit.setOnClickListener(this);
        iv_face = (ImageView) findViewById(R.id.iv_face);
        iv_face.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_ident = (ImageView) findViewById(R.id.iv_ident);
        iv_ident.setOnClickListener(this);
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        name = (TextView) findViewById(R.id.name);
        // String concatenation turns a missing name into the text null, e.g. Hi,[null]; with a
        // name abc it reads Hi,[abc].
        name.setText("Hi," + "[" + username + "]");
        // faceimg, backimg and identimg are only assigned when isAlReay is true, so on a first
        // visit these loads get null.
        Glide.with(getApplicationContext()).load(faceimg).into(iv_face);
        Glide.with(getApplicationContext()).load(backimg).into(iv_back);
        Glide.with(getApplicationContext()).load(identimg).into(iv_ident);
        if (isAlReay) {
            // With the listener removed, taps on the button do nothing while the earlier
            // submission is under review.
            tv_sumit.setOnClickListener(null);
            tv_sumit.setText("资料审核中");
        }
    }

    @Override
    public String getTitleName() {
        return "填写资料";
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent before it is handled.
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_face:
                // type records which side the popup serves; it stays set until another image view
                // is tapped, and the picker, crop and camera results all read it.
                type = 1;
                initHeadPopwindow();
                break;
            case R.id.iv_back:
                type = 2;
                initHeadPopwindow();
                break;
            case R.id.iv_ident:
                type = 3;
                initHeadPopwindow();
                break;
            case R.id.tv_sumit:
                //判断有没有至少上传一张图片
                if ("".equals(pathStrface) && "".equals(pathStrback) && "".equals(pathStrident)) {
                    showToast("请上传对应身份证照片", Toast.LENGTH_SHORT);
                } else {
                    // dialog belongs to the base activity and may be null; the same check guards
                    // each show and dismiss below.
                    if (dialog != null) {
                        dialog.setContent("正在上传");
                        dialog.show();
                    }
                    // Upload starts once at least one side has a path; missing sides are simply
                    // left out of the request.
                    UpPicData();

                }
                break;
        }
    }

    /**
     * 上传数据
     */
    private void UpPicData() {
        Log.i(Contant.TAG, "第一个\t" + sdcardTempFileface + "\t第二个\t" + sdcardTempFileback + "\tsdcardTempFileident\t" + sdcardTempFileident);
        RequestParams paramsfenlei = new RequestParams();

        // A side is sent only when its path was set after a pick or shot, as thumb1 for front,
        // thumb2 for back and thumb3 for the hand-held photo.
        if (pathStrface != null && !pathStrface.equals("")) {
            paramsfenlei.addBodyParameter("thumb1", sdcardTempFileface);
        }
        if (pathStrback != null && !pathStrback.equals("")) {
            paramsfenlei.addBodyParameter("thumb2", sdcardTempFileback);
        }
        if (pathStrident != null && !pathStrident.equals("")) {
            paramsfenlei.addBodyParameter("thumb3", sdcardTempFileident);
        }
        // USER_ID falls back to 0 when nothing is stored, and it is sent as text, so 0 becomes
        // "0".
        paramsfenlei.addBodyParameter("userid", SPUtil.get(UpMessageActivity.this, "USER_ID", 0) + "");
        paramsfenlei.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        paramsfenlei.addBodyParameter("token", Contant.TOKEN_TAG);

        // POSTs the multipart body to REQUEST_PATH plus v25/uploadCard; one of the callbacks below
        // runs when the request ends.
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH
                + "v25/uploadCard", paramsfenlei, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The reply is JSON with an integer status and a text reason; status 200 means
                    // the upload was accepted.
                    JSONObject json = new JSONObject(responseInfo.result);
                    final int status = json.getInt("status");
                    String reason = json.getString("reason");
                    if (status == 200) {
                        // On success the button takes the under-review look and loses its
                        // listener, the same state initView sets for an earlier submission.
                        tv_sumit.setText("资料审核中");
                        tv_sumit.setBackground(getResources().getDrawable(R.drawable.noinfo));
                        tv_sumit.setOnClickListener(null);
                    } else {
                        // Any other status shows the server's reason and leaves the button active,
                        // so the user can submit again.
                        showToast(reason, Toast.LENGTH_SHORT);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                } catch (JSONException e) {
                    // A body that is not the expected JSON closes the dialog and shows the
                    // upload-failed string.
                    e.printStackTrace();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    showToast(R.string.uploadfilefail, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only logs and closes the dialog; no message reaches the user.
                e.printStackTrace();
                Log.i(Contant.TAG, "请求错误" + s);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * 初始化头像弹出框窗口
     */
    private void initHeadPopwindow() {
        // The popup is built once and reused for all three sides; only type decides which file a
        // chosen picture goes to.
        if (mHeadImageWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            View menuView = inflater
                    .inflate(R.layout.lcbf_personal_headimg_ppwindow, null, true);

            initPopView(menuView);
            mHeadImageWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, true);
            mHeadImageWindow.setTouchable(true);
            mHeadImageWindow.setOutsideTouchable(true);

            // A background together with outside-touchable lets a tap outside the popup dismiss
            // it.
            mHeadImageWindow.setBackgroundDrawable(new BitmapDrawable());
            // Returning false passes every touch on to the popup's normal handling.
            mHeadImageWindow.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

        }
        // Shown at the bottom of the root layout, and the same call is reported to VdsAgent.
        mHeadImageWindow.showAtLocation(rl_parent, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(mHeadImageWindow, rl_parent, Gravity.BOTTOM, 0, 0);
    }

    private void initPopView(View v) {

        // The whole-popup layout and call_llyout only dismiss; photo_llyout opens the gallery and
        // shot_llyout the camera.
        LinearLayout all_llyout = (LinearLayout) v.findViewById(R.id.all_llyout);
        LinearLayout photo_llyout = (LinearLayout) v.findViewById(R.id.photo_llyout);
        LinearLayout shot_llyout = (LinearLayout) v.findViewById(R.id.shot_llyout);
        LinearLayout call_llyout = (LinearLayout) v.findViewById(R.id.call_llyout);
        call_llyout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mHeadImageWindow.dismiss();
            }
        });
        all_llyout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mHeadImageWindow.dismiss();
            }
        });
        photo_llyout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                File outImage = new File(Environment.getExternalStorageDirectory(),
                        "output_image.jpg");
                // ACTION_PICK on the media store images lets the user choose an existing picture;
                // the result comes back with PICTURE_LIB.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                // 把文件地址转换成Uri格式

                switch (type) {
                    case 1:
                        // The side's file URI is kept for the crop step in onActivityResult, which
                        // names it as the crop output.
                        imageUri1 = Uri.fromFile(sdcardTempFileface);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri1);
                        break;
                    case 2:
                        imageUri2 = Uri.fromFile(sdcardTempFileback);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri2);
                        break;
                    case 3:
                        imageUri3 = Uri.fromFile(sdcardTempFileident);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri3);
                        break;
                    default:
                        break;
                }
                startActivityForResult(intent, PICTURE_LIB);
                mHeadImageWindow.dismiss();
            }
        });
        shot_llyout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                takePhoto();
                mHeadImageWindow.dismiss();
            }
        });
    }

    /**
     * 拍摄照片
     **/
    private void takePhoto() {

        // The camera starts only when external storage is mounted; otherwise the tap just closes
        // the popup.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full picture into the file of the side being taken
            File photo = type == 1 ? sdcardTempFileface : type == 2 ? sdcardTempFileback : sdcardTempFileident;
            // The file is shared through FileProvider under the package name plus .fileprovider,
            // and the write grant lets the camera app write into it.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, CAMERA);

        }
    }

    /**
     * 处理返回的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an intent are dropped except for CAMERA, whose picture is read from the
        // side's file instead.
        if (data != null || requestCode == CAMERA) {

            switch (requestCode) {
                case CAMERA:
                    // The picture is in the side's file; the camera may answer without an intent
                    if (resultCode == RESULT_OK) {
                        doPhoto(requestCode, data);
                    }
                    break;
                case PICTURE_LIB:
                    //从图库获取图片
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    if (data.getData() != null) {
                        intent.setDataAndType(data.getData(), "image/*");
                        intent.putExtra("scale", true);
                        // Asks the crop activity for a 500 by 400 output, scaled to fit.
                        intent.putExtra("outputX", 500);
                        intent.putExtra("outputY", 400);
                        // Only the block for the current type can run, and only if the gallery
                        // option set that side's URI; otherwise no crop starts and the pick is
                        // ignored.
                        if (imageUri1 != null && type == 1) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri1);
                            startActivityForResult(intent, SHOW_PICTURE);
                        }
                        if (imageUri2 != null && type == 2) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri2);
                            startActivityForResult(intent, SHOW_PICTURE);
                        }
                        if (imageUri3 != null && type == 3) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri3);
                            startActivityForResult(intent, SHOW_PICTURE);
                        }
                    }
                    break;
                case SHOW_PICTURE:
                    try {

                        // The cropped image is read back from the side's URI, written again as
                        // JPEG by saveBitmap, shown in its view, and its path is recorded to mark
                        // the side ready; if decodeUri throws, the path stays unset and the side
                        // is not uploaded.
                        Bitmap mBitmap = null;
                        if (imageUri1 != null && type == 1) {
                            mBitmap = decodeUri(imageUri1);

                            String fileName1 = String.valueOf(System
                                    .currentTimeMillis() + "a");
                            saveBitmap(mBitmap, fileName1,
                                    UpMessageActivity.this);
                            iv_face.setImageBitmap(mBitmap);
                            pathStrface = sdcardTempFileface.getAbsolutePath();
                        }
                        if (imageUri2 != null && type == 2) {
                            mBitmap = decodeUri(imageUri2);
                            String fileName2 = String.valueOf(System
                                    .currentTimeMillis() + "b");
                            saveBitmap(mBitmap, fileName2,
                                    UpMessageActivity.this);
                            iv_back.setImageBitmap(mBitmap);
                            pathStrback = sdcardTempFileback.getAbsolutePath();
                        }
                        if (imageUri3 != null && type == 3) {
                            mBitmap = decodeUri(imageUri3);
                            String fileName3 = String.valueOf(System
                                    .currentTimeMillis() + "c");
                            saveBitmap(mBitmap, fileName3,
                                    UpMessageActivity.this);
                            iv_ident.setImageBitmap(mBitmap);
                            pathStrident = sdcardTempFileident.getAbsolutePath();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;


                default:
                    break;
            }
        }

    }

    /**
     * Handles camera results: decodes the full picture the camera wrote into the side's file,
     * shows it and records its path. onActivityResult calls it only with CAMERA, so the
     * PICTURE_LIB checks are not reached from there. A file that does not decode gives a null
     * bitmap, and nothing changes.
     */
    private void doPhoto(int requestCode, Intent data) {

        if (requestCode == PICTURE_LIB) {// 从相册取图片
            if (data == null) {
                showToast(R.string.uploadfilefail, Toast.LENGTH_SHORT);
                return;
            }
            photoUri = data.getData();
            if (photoUri == null) {
                showToast(R.string.uploadfilefail, Toast.LENGTH_SHORT);
                return;
            }
        }
        Bitmap mBitmap = BitmapFactory.decodeFile((type == 1 ? sdcardTempFileface : type == 2 ? sdcardTempFileback : sdcardTempFileident).getPath());
        if (mBitmap != null) {
            switch (type) {
                case 1:
                    String fileName1 = String.valueOf(System
                            .currentTimeMillis() + "a");
                    iv_face.setImageBitmap(mBitmap);
                    pathStrface = sdcardTempFileface.getAbsolutePath();
                    // Rewrites the same file from the decoded bitmap as JPEG at quality 100.
                    saveBitmap(mBitmap, fileName1, UpMessageActivity.this);
                    break;
                case 2:
                    String fileName2 = String.valueOf(System
                            .currentTimeMillis() + "b");
                    iv_back.setImageBitmap(mBitmap);
                    pathStrback = sdcardTempFileback.getAbsolutePath();
                    saveBitmap(mBitmap, fileName2, UpMessageActivity.this);
                    break;

                case 3:
                    String fileName3 = String.valueOf(System
                            .currentTimeMillis() + "c");
                    iv_ident.setImageBitmap(mBitmap);
                    pathStrident = sdcardTempFileident.getAbsolutePath();
                    saveBitmap(mBitmap, fileName3, UpMessageActivity.this);
                    break;
                default:
                    break;
            }
        }

    }

    private Bitmap decodeUri(Uri uri) throws IOException {
        // Any failure to open the URI arrives as an IOException, which the SHOW_PICTURE case
        // catches; the finally block closes the stream even when decoding throws.
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /**
     * 保存bitmap.
     */
    public void saveBitmap(Bitmap bm, String picName, Context context) {
        try {
            FileOutputStream out = null;
            // The target file is chosen by type alone, so it overwrites whichever side is current.
            switch (type) {
                case 1:
                    out = new FileOutputStream(sdcardTempFileface);
                    break;
                case 2:
                    out = new FileOutputStream(sdcardTempFileback);
                    break;
                case 3:
                    out = new FileOutputStream(sdcardTempFileident);
                    break;
                default:
                    break;
            }
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
