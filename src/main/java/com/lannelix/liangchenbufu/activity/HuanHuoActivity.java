/*
 * Collects an exchange request: the user's own name, phone and address, the recipient's name,
 * phone and address, a tracking number, a reason and one or two photos, then posts them all as a
 * form to the buyback endpoint. Tapping either image view sets isFirst and opens a bottom popup
 * with gallery and camera options. isFirst then decides which preview, temp file and path string
 * each returned image goes to. Gallery picks pass through a crop activity that writes to imageUri,
 * while camera results carry a thumbnail bitmap. Both paths re-encode the image as JPEG into the
 * slot's temp file and set its path string, which gosubmit checks before attaching the file.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.R;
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
import org.json.JSONObject;

public class HuanHuoActivity extends BaseActivity implements View.OnClickListener{
    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_real_address, et_real_phone, et_real_name;
    private EditText et_address, et_phone, et_name;
    private EditText et_real_danhao;
    private ImageView iv_img_two, iv_img_one;
    private EditText et_reason;
    private TextView tv_submit;
    private PopupWindow mHeadImageWindow;
    /**
     * Static, so both temp files are shared by every instance of this screen; onCreate replaces
     * them with new names each time the screen is created.
     */
    private static File sdcardTempFile;
    private static File sdcardTempFile2;
    /**
     * Empty means photo slot one holds nothing; it becomes the temp file's absolute path once a
     * bitmap has been saved, and both validation and gosubmit test it.
     */
    private String pathStr = "";
    /**
     * True routes the next picked or captured image to slot one, false to slot two; onClick sets
     * it before the popup opens and every later result step reads it.
     */
    private boolean isFirst = true;
    private String pathStr2 = "";
    private String phone, name, address, real_name, real_address, real_phone, real_danhao, reason;
    /**
     * Request codes that onActivityResult uses to tell the camera, the gallery pick and the crop
     * result apart.
     */
    private static final int CAMERA = 100;
    private static final int PICTURE_LIB = 101;
    private Uri photoUri;

    private static final int SHOW_PICTURE = 102;
    private Uri imageUri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though the form has many text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Both names come from the clock, and the second also gets an "_2" suffix, so they differ
        // even within one millisecond, e.g. 1000.jpg and 1000_2.jpg.
        sdcardTempFile = new File(BaseApplication.LOCAL_FILE + "/" + System.currentTimeMillis() + ".jpg");
        sdcardTempFile2 = new File(BaseApplication.LOCAL_FILE + "/" + System.currentTimeMillis() + "_2.jpg");
        setContentView(R.layout.hrz_activity_huanhuo);
        inintView();

    }

    /**
     * Sends the values onClick stored in fields, so it must run after validation; the callbacks
     * dismiss the waiting dialog on a parsed reply, a parse error or a request failure.
     */
    private void gosubmit() {
        RequestParams params = new RequestParams();
        // Uses the stored user id, or 0 when none is saved, turned into a string by concatenation.
        params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        params.addBodyParameter("content", reason);
        // A slot is attached only when its path string was set, so a slot the user never filled
        // adds no thumb1 or thumb2 part.
        if (!pathStr.equals("")) {
            params.addBodyParameter("thumb1", sdcardTempFile);
        }
        if ((!pathStr2.equals(""))) {
            params.addBodyParameter("thumb2", sdcardTempFile2);
        }
        params.addBodyParameter("username", name);
        params.addBodyParameter("phonenum", phone);
        params.addBodyParameter("address", address);
        params.addBodyParameter("recipients_name", real_name);
        params.addBodyParameter("recipients_phonenum", real_phone);
        params.addBodyParameter("recipients_address", real_address);
        params.addBodyParameter("express_number", real_danhao);
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v19/buyback", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    try {
                        // The reply must be JSON with both "reason" and "status" keys; a malformed
                        // body or a missing key throws into the catch, which shows the network
                        // error toast instead.
                        JSONObject object = new JSONObject(responseInfo.result);
                        String msg = object.getString("reason");
                        // Status is compared as a string. "200" shows the server message, posts
                        // UpdateLevelEvent so subscribers can refresh, and closes the screen; any
                        // other status only shows the message and leaves the form filled for
                        // another try.
                        if (object.getString("status").equals("200")) {
                            showToast(msg, Toast.LENGTH_SHORT);
                            EventBus.getDefault().post(new UpdateLevelEvent());
                            finish();
                        } else {
                            showToast(msg, Toast.LENGTH_SHORT);
                        }
                    // Runs after either branch, so the dialog closes whether the server accepted
                    // the request or not.
                    if (dialog != null)
                        {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    private void inintView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("售后换货");
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        et_real_danhao = (EditText) findViewById(R.id.et_real_danhao);
        // The "next" action on the tracking number field hides the keyboard instead of moving
        // focus; returning true marks the action as handled.
        et_real_danhao.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        et_real_address = (EditText) findViewById(R.id.et_real_address);
        et_real_phone = (EditText) findViewById(R.id.et_real_phone);
        et_real_name = (EditText) findViewById(R.id.et_real_name);
        et_address = (EditText) findViewById(R.id.et_address);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_name = (EditText) findViewById(R.id.et_name);
        iv_img_two = (ImageView) findViewById(R.id.iv_img_two);
        iv_img_one = (ImageView) findViewById(R.id.iv_img_one);
        // Both image views share this activity's listener and are told apart by id in onClick.
        iv_img_two.setOnClickListener(this);
        iv_img_one.setOnClickListener(this);
        et_reason = (EditText) findViewById(R.id.et_reason);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before the normal handling by id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Values are trimmed and kept in fields because gosubmit reads them from there,
                // not from the views.
                reason = et_reason.getText().toString().trim();
                name = et_name.getText().toString().trim();
                phone = et_phone.getText().toString().trim();
                address = et_address.getText().toString().trim();
                real_name = et_real_name.getText().toString().trim();
                real_phone = et_real_phone.getText().toString().trim();
                real_address = et_real_address.getText().toString().trim();
                real_danhao = et_real_danhao.getText().toString().trim();

                // Checks run in a fixed order and stop at the first empty value, so each tap shows
                // one toast. For example, with a reason but no photo, the photo prompt appears and
                // the name is never checked.
                if (reason.equals("")) {
                    showToast("请您输入换货理由", Toast.LENGTH_SHORT);
                    return;
                }
                // At least one photo is needed, and either slot alone is enough.
                if ((pathStr.equals("")) && (pathStr2.equals(""))) {
                    showToast("请您上传围巾图片", Toast.LENGTH_SHORT);
                    return;
                }
                if (name.equals("")) {
                    showToast("请输入您的姓名", Toast.LENGTH_SHORT);
                    return;
                }
                if (phone.equals("")) {
                    showToast("请输入您的电话号码", Toast.LENGTH_SHORT);
                    return;
                }
                if (address.equals("")) {
                    showToast("请输入您的地址", Toast.LENGTH_SHORT);
                    return;
                }
                if (real_name.equals("")) {
                    showToast("请输入收件人的姓名", Toast.LENGTH_SHORT);
                    return;
                }
                if (real_phone.equals("")) {
                    showToast("请输入收件人的电话", Toast.LENGTH_SHORT);
                    return;
                }
                if (real_address.equals("")) {
                    showToast("请输入收件人的地址", Toast.LENGTH_SHORT);
                    return;
                }
                if (real_danhao.equals("")) {
                    showToast("请输入快递单号", Toast.LENGTH_SHORT);
                    return;


                }
                // The waiting dialog is shown before the request starts, and the request callbacks
                // close it.
                if (dialog != null) {
                    dialog.setContent("请稍等");
                    dialog.show();
                }
                gosubmit();
                break;
            case R.id.iv_img_one:
                // Must be set before the popup opens, because the result handlers read isFirst to
                // pick the preview and temp file.
                isFirst = true;
                initHeadPopwindow(iv_img_one);
                break;
            case R.id.iv_img_two:
                isFirst = false;
                initHeadPopwindow(iv_img_two);
                break;
        }
    }

    /**
     * Builds the popup only once and reuses it after that; the image passed in only serves as the
     * anchor for showing it at the bottom.
     */
    private void initHeadPopwindow(ImageView image) {

        if (mHeadImageWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View menuView = inflater.inflate(R.layout.lcbf_personal_headimg_ppwindow, null,
                    true);
            initPopView(menuView);
            mHeadImageWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mHeadImageWindow.setTouchable(true);
            mHeadImageWindow.setOutsideTouchable(true);
            // A background drawable is set so the popup can react to touches outside it and close.
            mHeadImageWindow.setBackgroundDrawable(new BitmapDrawable());
            mHeadImageWindow.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets every touch go on to normal handling.
                    return false;
                }
            });

        }
        // 弹框的显示位置
        mHeadImageWindow.showAtLocation(image,
                Gravity.BOTTOM, 0, 0);
        // Reports the same show call to VdsAgent.
        VdsAgent.showAtLocation(mHeadImageWindow, image, Gravity.BOTTOM, 0, 0);

    }

    private void initPopView(View v) {
        LinearLayout all_llyout = (LinearLayout) v.findViewById(R.id.all_llyout);
        LinearLayout photo_llyout = (LinearLayout) v.findViewById(R.id.photo_llyout);
        LinearLayout shot_llyout = (LinearLayout) v.findViewById(R.id.shot_llyout);
        LinearLayout call_llyout = (LinearLayout) v.findViewById(R.id.call_llyout);
        // These two areas only close the popup without choosing a source.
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
                File outputImage = new File(Environment.getExternalStorageDirectory(),
                        "output_image.jpg");
                // imageUri points at the current slot's temp file, so the later crop step writes
                // its output straight into that file.
                if (isFirst) {
                    imageUri = Uri.fromFile(sdcardTempFile);
                } else {
                    imageUri = Uri.fromFile(sdcardTempFile2);
                }

                Intent intent = new Intent(
                        Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                // The "output" extra carries the slot's target URI along with the gallery request.
                intent.putExtra("output", imageUri);

                startActivityForResult(intent, PICTURE_LIB);
                mHeadImageWindow.dismiss();

            }
        });
        // The popup is dismissed right after the camera request is sent.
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
     * 照相获取图片
     */
    private void takePhoto() {
        // The camera opens only when external storage is mounted; otherwise the tap does nothing
        // and shows no message.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            // No output extra is given, so the camera returns only a small bitmap in the "data"
            // extra, which onActivityResult checks for before calling doPhoto.
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intentFromCapture, CAMERA);
        }
    }

    /**
     * 取得返回的图片，显示并保存到临时文件
     */
    private void doPhoto(int requestCode, Intent data) {
        // onActivityResult calls this only with the CAMERA code, after making sure the "data"
        // extra exists.
        if (requestCode == PICTURE_LIB) {  // 从相册取图片，有些手机有异常情况，请注意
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
         String fileName = String.valueOf(System.currentTimeMillis());

        // Gets the camera thumbnail and shows it in the preview chosen by isFirst.
        Bitmap mBitmap = (Bitmap) data.getExtras().get("data");
        if (isFirst) {
            iv_img_one.setImageBitmap(mBitmap);
        } else {
            iv_img_two.setImageBitmap(mBitmap);
        }


        // 保存图片
        if (mBitmap != null) {
            // The path is set only when a bitmap exists, so validation counts the slot only when
            // it holds an image.
            if (isFirst) {
                pathStr = sdcardTempFile.getAbsolutePath();
            } else {
                pathStr2 = sdcardTempFile2.getAbsolutePath();
            }
            saveBitmap(mBitmap, fileName, this);
        }

    }

    /**
     * Writes the bitmap as JPEG at quality 100 into the temp file chosen by isFirst, replacing
     * that slot's earlier image. Open or write errors are only printed, and the caller is not
     * told.
     */
    public void saveBitmap(Bitmap bm, String picName, Context context) {
        try {
            FileOutputStream out;
            if (isFirst) {
                out = new FileOutputStream(sdcardTempFile);
            } else {
                out = new FileOutputStream(sdcardTempFile2);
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data is ignored entirely, including a cancelled pick or capture.
        if (data != null) {
            switch (requestCode) {
                case CAMERA:
                    if (data.hasExtra("data")) {
                        doPhoto(requestCode, data);
                    }
                    break;
                case PICTURE_LIB:
                    // A gallery pick is not used directly; it is sent to the system crop action
                    // for a 200 by 200 image written to imageUri.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    if (data.getData() != null) {
                        intent.setDataAndType(data.getData(), "image/*");
                        intent.putExtra("scale", true);
                        // 裁剪结果的输出路径
                        if (imageUri != null) {
                            intent.putExtra("output", imageUri);
                        }

                        intent.putExtra("outputX", 200);
                        intent.putExtra("outputY", 200);

                        // When no app handles the crop action, the upload-failed toast appears and
                        // the slot stays unchanged.
                        try {
                            startActivityForResult(intent, SHOW_PICTURE);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            showToast(R.string.uploadfilefail, Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                // Reads the cropped image back from imageUri, decodes it, shows it in the current
                // slot and saves it again as JPEG into the same temp file.
                case SHOW_PICTURE:
                    try {
                        if (imageUri != null) {
                            InputStream in = getContentResolver().openInputStream(imageUri);
                            Bitmap bitmap;
                            // The stream is closed in finally, so it is released even when
                            // decoding throws.
                            try {
                                bitmap = BitmapFactory.decodeStream(in);
                            } finally {
                                if (in != null) {
                                    in.close();
                                }
                            }

                            if (isFirst) {
                                iv_img_one.setImageBitmap(bitmap);
                            } else {
                                iv_img_two.setImageBitmap(bitmap);
                            }
                            saveBitmap(bitmap, System.currentTimeMillis() + "", this);
                            // The path string is set only after saving, so the slot counts as
                            // filled for validation and upload.
                            if (isFirst) {
                                pathStr = sdcardTempFile.getAbsolutePath();
                            } else {
                                pathStr2 = sdcardTempFile2.getAbsolutePath();
                            }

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


}
