/*
 * Lets the signed-in user edit nickname, gender, intro text, a shop link and an avatar, then saves
 * them to the server and to local preferences. An avatar comes from the camera, after a
 * camera-permission check that may detour through a settings screen, or from the gallery plus a
 * crop step; either way it lands in the shared temp file sdcardTempFile and pathStr is set.
 * SPUtil.getSwithPo picks the save path: JSON through UserManager, with a new avatar first
 * uploaded to object storage, or a multipart xUtils POST carrying the file. Success stores the
 * user, broadcasts, posts UpdateLevelEvent and finishes.
 */
package com.lannelix.liangchenbufu.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.PersonBean;
import com.lannelix.liangchenbufu.Bean.UpdatePersonBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.db.UserManagerDao;
import com.lannelix.liangchenbufu.entity.User;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.OmsParamUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.vipmodule.bean.StsSignBean;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Activity results, permission results and the onNext/onError callbacks, which are keyed by a
 * request number, all come back into this one instance, so the fields below carry state from one
 * callback to the next.
 */
public class PersonSettingActivity extends NewBaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_save, tv_gender_man, tv_gender_girl, tv_jieshao_num, tv_tiaoguo;
    private CircleImageView cv_head;
    private EditText et_name, et_jieshao, taobaoUrl;
    private int type = 0;
    /**
     * Empty means no new avatar was picked; it is set to the temp file's path once a photo is
     * saved, and Updata uses it to decide whether an image must be sent.
     */
    private String pathStr = "";
    /**
     * Trimmed nickname captured when Save is tapped; Updata and upimg read it later, the latter
     * only after an asynchronous upload has finished.
     */
    private String username;
    /**
     * Starts from the stored preference in initData and changes only through the two gender
     * buttons; it is sent as is on save.
     */
    private String gender = "";//男man女woman
    /**
     * Character limit for the intro field, enforced by the TextWatcher; initData writes the same
     * 40 as a literal in its counter text, so the two must be changed together.
     */
    private int num = 40;
    private InputMethodManager imm;
    private Uri photoUri;
    private RelativeLayout taobao_url;
    /**
     * Local user table; after a successful save its row is updated with the returned show id, name
     * and avatar.
     */
    public UserManagerDao userManagerDao;

    //上传图片初始化
    private String imgpath;
    /**
     * Credentials and storage location from the what=10 reply; upimg reads it to build the headImg
     * path, so it has to be set before the upload completes.
     */
    private StsSignBean stsSignBean;

    //    拍照
    private static final int CAMERA = 100;
    /**
     * PICTURE_LIB opens the gallery, whose result starts a crop whose own result returns as
     * SHOW_PICTURE; CAMERA returns only a thumbnail in the "data" extra.
     */
    private static final int PICTURE_LIB = 101;
    private static final int SHOW_PICTURE = 102;
    /**
     * Static, so it is shared by every instance; onCreate replaces it each time the screen opens,
     * and every picked, cropped or captured image overwrites this single file.
     */
    private static File sdcardTempFile;
    /**
     * Points at sdcardTempFile; set when the gallery row is chosen and handed to the crop step as
     * its output target, so SHOW_PICTURE reads the crop back from here.
     */
    private Uri imageUri;

    /**
     * Created on the first avatar tap and reused for every later tap.
     */
    private PopupWindow mHeadImageWindow;

    /**
     * Also controls the skip button's visibility and adds the usermanager extra to the success
     * broadcast.
     */
    private boolean isRegister;//该activity是从注册进-根据状态上传内容
    /**
     * Trimmed intro text read on Save; cleared to null after a successful update.
     */
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_personsetting);
        // A missing extra means a normal profile edit rather than the post-registration flow.
        isRegister = getIntent().getBooleanExtra("com.mujirenebn.register", false);
        userManagerDao = new UserManagerDao(PersonSettingActivity.this);
        // A new timestamped name on each launch, so a picture from an earlier visit is not picked
        // up; saveBitmap always writes to this file, whatever name it is passed.
        sdcardTempFile = new File(BaseApplication.LOCAL_FILE + "/"
                + System.currentTimeMillis() + ".jpg");
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // initView must run first: it assigns tv_jieshao_num, which the intro TextWatcher writes
        // to as soon as initData puts the stored text into the field.
        initView();
        initData();
    }

    private void initView() {
        // The progress dialog comes from NewBaseActivity; Save shows it and each result callback
        // dismisses it.
        dialog.setContent("正在保存...");
        taobaoUrl = (EditText) findViewById(R.id.taobaoUrl);
        taobao_url = (RelativeLayout) findViewById(R.id.taobao_url);
        // A stored auth of "2" shows the shop-link row; any other value, including the empty
        // default, hides it.
        String auth = (String) SPUtil.get(this, "auth", "");
        if (auth.equals("2")) {
            taobao_url.setVisibility(View.VISIBLE);
            // Each VdsAgent call mirrors the visibility change, click or popup/dialog show just
            // made so its instrumentation sees it; keep these paired with the real calls.
            VdsAgent.onSetViewVisibility(taobao_url, View.VISIBLE);
        } else {
            taobao_url.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(taobao_url, View.GONE);
        }
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        tv_tiaoguo = (TextView) findViewById(R.id.tv_tiaoguo);
        tv_tiaoguo.setOnClickListener(this);
        cv_head = (CircleImageView) findViewById(R.id.head_icon);
        cv_head.setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.nickname);
        //...输入框限制
        et_jieshao = (EditText) findViewById(R.id.jieshao);
        // Enforces the num limit and keeps the counter current on every edit, including the
        // programmatic setText calls in initData and inside this watcher.
        et_jieshao.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Reference kept only for the length check in afterTextChanged.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // number is the count still free, so num - number is simply the current length:
                // with 12 characters typed the counter ends in 12/40.
                int number = num - s.length();

                tv_jieshao_num.setText("最多输入" + num + "个字  " + (num - number) + "/" + num);
                selectionStart = et_jieshao.getSelectionStart();
                selectionEnd = et_jieshao.getSelectionEnd();
                // Past the limit, the character just before the cursor is removed and the text is
                // put back with the cursor restored; e.g. a 41st character typed at the end with
                // the cursor at 41 deletes range 40..41. The setText call runs this watcher again,
                // but the length is then 40, so no second deletion follows.
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    et_jieshao.setText(s);
                    et_jieshao.setSelection(tempSelection);
                }
            }
        });
        tv_gender_man = (TextView) findViewById(R.id.tv_man);
        tv_gender_man.setOnClickListener(this);
        tv_gender_girl = (TextView) findViewById(R.id.tv_girl);
        tv_gender_girl.setOnClickListener(this);
        tv_jieshao_num = (TextView) findViewById(R.id.tv_jieshao_num);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
    }

    private void initData() {
        // The skip button appears only in the post-registration flow.
        if (isRegister) {
            tv_tiaoguo.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_tiaoguo, View.VISIBLE);
        } else {
            tv_tiaoguo.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_tiaoguo, View.GONE);
        }
        // Falls back to "man" when no gender is stored, which matches the male button being
        // highlighted further down.
        gender = (String) SPUtil.get(this, "USER_GENDER", "man");
        // An empty stored icon URL shows the bundled default image; otherwise Glide loads the URL,
        // using the application context so the load is not bound to this activity's lifecycle.
        if (SPUtil.get(this, "USER_ICON", "").equals("")) {
            cv_head.setImageResource(R.mipmap.ic_luncher);
        } else {
            Glide.with(getApplicationContext()).load(SPUtil.get(this, "USER_ICON", "")).into(cv_head);
        }
        // Appending "" turns whatever SPUtil returns into a string for setText.
        et_name.setText(SPUtil.get(this, "USER_NAME", "") + "");

        taobaoUrl.setText(SPUtil.get(this, "USER_TABOBAOURL", "") + "");
        // Places the cursor at the end of the prefilled nickname.
        et_name.setSelection(et_name.getText().toString().length());
        // Setting the intro text fires the TextWatcher, which writes its own longer counter text;
        // the line after next replaces it with the short length/40 form.
        et_jieshao.setText(SPUtil.get(this, "USER_NOTE", "") + "");
        et_jieshao.setSelection(et_jieshao.getText().toString().length());
        tv_jieshao_num.setText(et_jieshao.getText().toString().length() + "/40");
        // Only a stored "woman" highlights the female button; any other value, including nothing
        // stored, highlights the male one.
        if (SPUtil.get(PersonSettingActivity.this, "USER_GENDER", "").equals("woman")) {
            tv_gender_girl.setBackgroundResource(R.mipmap.hrz_new_gender_select);
            tv_gender_man.setBackgroundResource(R.mipmap.hrz_new_gender_normal);
        } else {
            tv_gender_girl.setBackgroundResource(R.mipmap.hrz_new_gender_normal);
            tv_gender_man.setBackgroundResource(R.mipmap.hrz_new_gender_select);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the edited profile. With getSwithPo on and no new avatar it posts JSON at once through
     * subscriber 3; with a new avatar it first asks for storage credentials through subscriber 10,
     * and onNext then uploads the image and calls upimg. With getSwithPo off it posts a multipart
     * form to user/reinfo and handles the reply in the inline callback. Exceptions thrown while
     * building a request are caught at the end.
     */
    private void Updata() {
        try {
            if (SPUtil.getSwithPo(PersonSettingActivity.this)) {
                if (pathStr == null || pathStr.equals("")) {
                    JSONObject jsonObject = new JSONObject();
                    OmsParamUtils.addCommonParamMap();
                    jsonObject.put("username", username);
                    jsonObject.put("note", message);
                    jsonObject.put("taobaoUrl", taobaoUrl.getText() + "");
                    if (pathStr != null && !pathStr.equals("")) {
                        jsonObject.put("avatar", sdcardTempFile);
                    }
                    Log.i(Contant.TAG, "gender:" + gender);
                    jsonObject.put("gender", gender);
                    // The stored USER_ID, defaulting to 0, is concatenated into a string.
                    jsonObject.put("userid", SPUtil.get(PersonSettingActivity.this, "USER_ID", 0) + "");
                    jsonObject.put("uuid", BaseApplication.getInstance().UUID + "");
                    jsonObject.put("token", Contant.TOKEN_TAG);
                    // JSONObject.toString writes each '/' as '\/'; the replace undoes that, so a
                    // link such as a/b is sent as a/b rather than a\/b.
                    UserManager.getInstance().updataUserInfo(PersonSettingActivity.this.getSubscriber(3), jsonObject.toString().replace("\\/", "/"));
                } else {
                    // The common parameter map becomes the body of the credential request, whose
                    // reply reaches onNext with what 10.
                    String jsonString = JSONUtils.toJson(OmsParamUtils.addCommonParamMap());
                    UserManager.getInstance().getossInfo(PersonSettingActivity.this.getSubscriber(10), jsonString);
                }
            } else {
                // Multipart form through xUtils; unlike the JSON path, the avatar file itself
                // travels as the avatar part whenever pathStr is set.
                RequestParams params = new RequestParams();
                params.addBodyParameter("username", username);
                params.addBodyParameter("note", message);
                params.addBodyParameter("taobaoUrl", taobaoUrl.getText() + "");
                if (pathStr != null && !pathStr.equals("")) {
                    params.addBodyParameter("avatar", sdcardTempFile);
                }
                Log.i(Contant.TAG, "gender:" + gender);
                params.addBodyParameter("gender", gender);
                params.addBodyParameter("userid", SPUtil.get(PersonSettingActivity.this, "USER_ID", 0) + "");
                params.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
                params.addBodyParameter("token", Contant.TOKEN_TAG);
                BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST,
                        Contant.REQUEST_PATH + "user/reinfo", params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                // UpdatePersonBean parses the raw response string; a status of 200
                                // means success.
                                UpdatePersonBean updatePersonBean = new UpdatePersonBean(responseInfo.result);
                                int status = updatePersonBean.status;
                                // The dialog is dismissed before the status check, so it closes on
                                // success and failure alike.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                if (status == 200) {
                                    // The User overload of saveUser is chosen here because this
                                    // response type carries a User.
                                    saveUser(PersonSettingActivity.this, updatePersonBean.user);
                                    userManagerDao.UpdateUser(updatePersonBean.user.showid, updatePersonBean.user.userName, updatePersonBean.user.headIcon);
                                    // The login-action broadcast tells receivers to refresh their
                                    // logged-in view; in the register flow an extra flag is added
                                    // so they can tell the two cases apart.
                                    Intent boradIntent = new Intent();
                                    boradIntent.setAction("com.lannelix.mefrag.login");
                                    boradIntent.putExtra("com.lannelix.mefrag.islogin", true);
                                    if (isRegister) {
                                        boradIntent.putExtra("com.lannelix.usermanager", true);
                                    }
                                    sendBroadcast(boradIntent);
                                    // finish only schedules the close, so the event post, the
                                    // field reset and the toast below still run.
                                    finish();
                                    EventBus.getDefault().post(new UpdateLevelEvent());
                                    message = null;
                                    showToast(R.string.updatesuccess, Toast.LENGTH_SHORT);
                                } else {
                                    showToast(R.string.updatefail, Toast.LENGTH_SHORT);
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                // Network failure: the dialog is closed and a generic
                                // network-error toast shown; the screen stays open so the user can
                                // retry.
                                e.printStackTrace();
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                            }
                        });
            }

        } catch (Exception e) {

        }
    }

    /**
     * Stores the JSON-path response user under the same keys initData reads; the shop link is
     * taken from the input field, not from the response.
     */
    private void saveUser(Context mContext, PersonBean.User user) {
        SPUtil.put(mContext, "islogin", true);
        SPUtil.put(mContext, "USER_NAME", user.getUsername());
        SPUtil.put(mContext, "USER_ICON", user.getAvatar());
        SPUtil.put(mContext, "USER_GENDER", user.getGender());
        SPUtil.put(mContext, "USER_ID", user.getUserid());
        SPUtil.put(mContext, "USER_NOTE", user.getNote());
        SPUtil.put(mContext, "USER_locaUserState", user.getFocusp());
        SPUtil.put(mContext, "USER_TABOBAOURL", taobaoUrl.getText() + "");
    }

    /**
     * Same keys for the form-path User type; both overloads must write the same set, since
     * initData reads these keys whichever path saved them.
     */
    private void saveUser(Context mContext, User user) {
        SPUtil.put(mContext, "islogin", true);
        SPUtil.put(mContext, "USER_NAME", user.userName);
        SPUtil.put(mContext, "USER_ICON", user.headIcon);
        SPUtil.put(mContext, "USER_GENDER", user.gender);
        SPUtil.put(mContext, "USER_ID", user.userId);
        SPUtil.put(mContext, "USER_NOTE", user.note);
        SPUtil.put(mContext, "USER_locaUserState", user.locaUserState);
        SPUtil.put(mContext, "USER_TABOBAOURL", taobaoUrl.getText() + "");
    }

    /**
     * Builds the avatar-source popup on the first call and shows it at the bottom of the screen on
     * every call.
     */
    private void initHeadPopwindow() {
        if (mHeadImageWindow == null) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; the PopupWindow below decides its size, full width and
            // content height.
            View view = inflater.inflate(R.layout.lcbf_personal_headimg_ppwindow, (ViewGroup) null, true);
            initPopView(view);

            // The final true makes the popup focusable, so it takes focus while open.
            mHeadImageWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mHeadImageWindow.setTouchable(true);

            mHeadImageWindow.setOutsideTouchable(true);
            // A background drawable together with setOutsideTouchable lets a tap outside close the
            // popup; on older platform versions outside taps are ignored without one.
            mHeadImageWindow.setBackgroundDrawable(new BitmapDrawable());
            // Returning false leaves every touch to the popup's normal handling.
            mHeadImageWindow.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

        }
        // Anchored through the avatar view's window, at the bottom edge with zero offsets.
        mHeadImageWindow.showAtLocation(cv_head, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(mHeadImageWindow, cv_head, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Handles three kinds of returns: from a settings screen (code 15), from the camera, and from
     * the gallery and crop chain that ends in SHOW_PICTURE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从权限设置页返回
        if (requestCode == 15) {
            // 15 equals callbackNo, the code used when a settings screen is opened for result; the
            // camera permission is read again on return and, if now granted, the camera opens
            // immediately.
            mStoragePermissionGranted = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (mStoragePermissionGranted) {
                setMainMethod();
            } else {
                // Still denied: the same non-cancelable prompt as in onRequestPermissionsResult
                // appears, so the user cycles between settings and this dialog until the
                // permission is given or they pick the negative button, which closes the whole
                // activity.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("拍照需要打开相机权限才可以使用哦。\n")
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                finish();
                            }
                        })
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                String SDK_VERSION = Build.VERSION.SDK;
                                String PHONE_MODEL = Build.MODEL;
                                String PHONE_RELEASE = Build.VERSION.RELEASE;
                                String phoneManufacturer = Build.BRAND;
                                // The lowercased brand picks a vendor-specific permission screen;
                                // any other brand gets the generic app-details screen.
                                if (TextUtils.equals(phoneManufacturer.toLowerCase(), "redmi") ||
                                        TextUtils.equals(phoneManufacturer.toLowerCase(), "xiaomi")) {
                                    gotoMiuiPermission();
                                } else if (TextUtils.equals(phoneManufacturer.toLowerCase(), "meizu")) {
                                    gotoMeizuPermission();
                                } else if (TextUtils.equals(phoneManufacturer.toLowerCase(), "huawei") ||
                                        TextUtils.equals(phoneManufacturer.toLowerCase(), "honor")) {
                                    gotoHuaweiPermission();
                                } else if (Build.BRAND.toLowerCase().equals("vivo")) {
                                    goVivoMainager(PersonSettingActivity.this);
                                } else {
                                    // Started with startActivity, not for result, so no code 15
                                    // comes back and the permission is not rechecked automatically
                                    // on return.
                                    startActivity(getAppDetailSettingIntent());
                                }
                            }
                        })
                        .setCancelable(false);
                AlertDialog alertDialog = dialog.show();
                VdsAgent.showAlertDialogBuilder(dialog, alertDialog);
            }
        } else {
            // resultCode is not read; a non-null data Intent is the only gate, so a pick that
            // returns no data does nothing.
            if (data != null) {
                Uri uri;
                Bitmap bitmap = null;
                switch (requestCode) {
                    //从拍照选回来
                    case CAMERA:
                        // The camera was started without EXTRA_OUTPUT, so the photo arrives only
                        // as the small bitmap in the "data" extra.
                        if (data.hasExtra("data")) {
                            doPhoto(requestCode, data);
                        }
                        break;
                    //从图库取回来
                    case PICTURE_LIB:
                        // The gallery result is not used directly: it is sent to the system crop
                        // activity with a 200x200 output written to imageUri, and the crop's
                        // result returns as SHOW_PICTURE.
                        Intent intent1 = new Intent("com.android.camera.action.CROP");
                        if (data.getData() != null) {
                            intent1.setDataAndType(data.getData(), "image/*");
                            intent1.putExtra("scale", true); //可缩放
                            if (imageUri != null) {
                                intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); //将剪切的图片保存到目标Uri中
                            }
                            intent1.putExtra("outputX", 200);
                            intent1.putExtra("outputY", 200);
                            startActivityForResult(intent1, SHOW_PICTURE);
                        }
                        break;
                    case SHOW_PICTURE:
                        try {
                            // Reads the crop back from imageUri, which is the temp file, shows it,
                            // and writes it back to that same file as JPEG; pathStr then marks an
                            // avatar as ready.
                            if (imageUri != null) {
                                uri = imageUri;
                                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                                cv_head.setImageBitmap(bitmap);
                                saveBitmap(bitmap, String.valueOf(System.currentTimeMillis()), PersonSettingActivity.this);
                                pathStr = sdcardTempFile.getAbsolutePath();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Takes the thumbnail bitmap from the "data" extra, shows it on the avatar view and saves it
     * to the temp file. The PICTURE_LIB branch returns early with a toast when a gallery result
     * has no data or no Uri.
     */
    private void doPhoto(int requestCode, Intent data) {
        Bitmap mBitmap;
        String fileName;
        if (requestCode == PICTURE_LIB) {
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
        fileName = String.valueOf(System.currentTimeMillis());
        Bundle bundle = data.getExtras();
        mBitmap = (Bitmap) bundle.get("data");
        cv_head.setImageBitmap(mBitmap);
        // A null bitmap clears the avatar view but leaves pathStr unchanged, so no avatar is sent
        // on save.
        if (mBitmap != null) {
            pathStr = sdcardTempFile.getAbsolutePath();
            saveBitmap(mBitmap, fileName, PersonSettingActivity.this);
        }

    }

    /**
     * Compresses the bitmap at JPEG quality 100 into the static sdcardTempFile, replacing what was
     * there; flush and close complete the file before Updata sends or uploads it.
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
     * 拍照判断6.0相机权限管理
     */

    private Runnable mLoadingRunnable = () -> checkStoragePermission();
    /**
     * Holds the result of the most recent CAMERA permission check; each check overwrites it.
     */
    private boolean mStoragePermissionGranted = false;
    /**
     * True below Android 6.0, where runtime permissions do not exist, and for a fixed list of
     * device brands; for these the camera is probed by opening it instead of relying on
     * checkSelfPermission.
     */
    private boolean isSpecialDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                Build.BRAND.toLowerCase().equals("smartisan") ||
                Build.BRAND.toLowerCase().equals("xiaomi") ||
                Build.BRAND.toLowerCase().equals("oppo") ||
                Build.BRAND.toLowerCase().equals("vivo") ||
                Build.BRAND.toLowerCase().equals("lenovo") ||
                Build.BRAND.toLowerCase().equals("meizu");
    }

    /**
     * Opens the default camera and writes its own parameters back; success means the camera is
     * usable right now. Any exception, such as one raised when access is blocked, yields false.
     * The finally block releases the camera in every case, including after the early return, so
     * the capture activity can open it next.
     */
    public boolean getCamera() {
        boolean isSuccess = false;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameter = mCamera.getParameters();
            mCamera.setParameters(mParameter);
            isSuccess = true;
            return isSuccess;
        } catch (Exception e) {
        } finally {
            // 释放相机，以便随后的拍照界面能打开相机
            if (mCamera != null) {
                mCamera.release();
            }
        }
        return isSuccess;
    }

    /**
     * Start of the capture flow. Probed devices open the camera when the probe succeeds, else show
     * a toast and request the permission; other devices use the normal runtime check. Both request
     * paths use code 0, answered in onRequestPermissionsResult.
     */
    private void checkStoragePermission() {
        if (isSpecialDevice()) {
            if (getCamera()) {
                setMainMethod();
            } else {
                ArmsUtils.makeText(this, "拍照需要打开相机权限才可以使用哦");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
            }
        } else {
            mStoragePermissionGranted = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!mStoragePermissionGranted) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
            } else {
                setMainMethod();
            }
        }
    }

    /**
     * Request code for every settings screen opened for result; onActivityResult compares against
     * the literal 15, so the two must stay equal.
     */
    private int callbackNo = 15;
    //set权限问题
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0 is the code passed to requestPermissions above; the grant is read again with
        // checkSelfPermission rather than taken from grantResults.
        if (requestCode == 0) {
            mStoragePermissionGranted = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (mStoragePermissionGranted) {
                setMainMethod();
            } else {
                // Non-cancelable, so the user must either leave the screen or go to settings;
                // there is no way to just dismiss it and stay.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("拍照需要打开相机权限才可以使用哦。\n")
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                // Refusal closes this whole profile screen, not only the dialog.
                                finish();
                            }
                        })
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                String SDK_VERSION = Build.VERSION.SDK;
                                String PHONE_MODEL = Build.MODEL;
                                String PHONE_RELEASE = Build.VERSION.RELEASE;
                                String phoneManufacturer = Build.BRAND;
                                if (TextUtils.equals(phoneManufacturer.toLowerCase(), "redmi") ||
                                        TextUtils.equals(phoneManufacturer.toLowerCase(), "xiaomi")) {
                                    gotoMiuiPermission();
                                } else if (TextUtils.equals(phoneManufacturer.toLowerCase(), "meizu")) {
                                    gotoMeizuPermission();
                                } else if (TextUtils.equals(phoneManufacturer.toLowerCase(), "huawei") ||
                                        TextUtils.equals(phoneManufacturer.toLowerCase(), "honor")) {
                                    gotoHuaweiPermission();
                                } else if (Build.BRAND.toLowerCase().equals("vivo")) {
                                    goVivoMainager(PersonSettingActivity.this);
                                } else {
                                    startActivity(getAppDetailSettingIntent());
                                }
                            }
                        })
                        .setCancelable(false);
                AlertDialog alertDialog = dialog.show();
                VdsAgent.showAlertDialogBuilder(dialog, alertDialog);
            }
        }
    }

    /**
     * 说明：进入权限界面
     */


    public void gotoMiuiPermission() {
        // Tries one vendor permission-editor activity, then a second class name in the same
        // package, then the generic app-details screen; starting an activity that does not exist
        // throws, which moves on to the next choice. The last fallback is not started for result.
        Intent intent;
        try {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", getPackageName());
            startActivityForResult(intent, callbackNo);
        } catch (Exception e) {
            try {
                intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter",
                        "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                intent.putExtra("extra_pkgname", getPackageName());
                startActivityForResult(intent, callbackNo);
            } catch (Exception e1) {
                startActivity(getAppDetailSettingIntent());
            }
        }
    }

    private void gotoMeizuPermission() {
        try {
            // Vendor security screen for this package name; if it cannot be started, the
            // app-details screen is opened for result instead, so the return is still rechecked.
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", "com.lannelix.liangchenbufu");
            startActivityForResult(intent, callbackNo);
        } catch (Exception e) {
            e.printStackTrace();
            startActivityForResult(getAppDetailSettingIntent(), callbackNo);
        }
    }

    // 华为
    public void gotoHuaweiPermission() {
        try {
            // The explicit component decides which screen opens; if starting it fails, the
            // app-details screen is opened for result instead.
            Intent intent = new Intent("com.lannelix.liangchenbufu");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
            intent.setComponent(comp);
            startActivityForResult(intent, callbackNo);
        } catch (Exception e) {
            e.printStackTrace();
            startActivityForResult(getAppDetailSettingIntent(), callbackNo);
        }
    }

    //vivo定制
    private void goVivoMainager(Context context) {
        // Model-name checks choose between two permission activities: matching models get a tabbed
        // screen opened on tab 1, all others a per-app detail screen. Both are started for result
        // with callbackNo.
        if ((Build.MODEL.contains("Y85") && !Build.MODEL.contains("Y85A")) || Build.MODEL.contains("vivo Y53L")) {
            Intent localIntent = new Intent();
            localIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
            localIntent.putExtra("packagename", context.getPackageName());
            localIntent.putExtra("tabId", "1");
            startActivityForResult(localIntent, callbackNo);
        } else {
            Intent localIntent = new Intent();
            localIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
            localIntent.setAction("secure.intent.action.softPermissionDetail");
            localIntent.putExtra("packagename", context.getPackageName());
            startActivityForResult(localIntent, callbackNo);
        }
    }

    /**
     * 获取应用详情页面intent
     */
    private Intent getAppDetailSettingIntent() {
        // Generic settings target: on API 9 and above the standard application-details screen for
        // this package, at API 8 and below the older InstalledAppDetails activity; NEW_TASK is
        // always added.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return localIntent;
    }

    /**
     * Opens the system camera only when external storage is mounted; otherwise nothing happens and
     * no message is shown.
     */
    private void setMainMethod() {
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent2, CAMERA);// 采用ForResult打开
        }
        return;
    }

    /**
     * Wires the popup rows: two rows only close it, the gallery row opens the picker with imageUri
     * aimed at the temp file, and the camera row starts the permission-checked capture.
     */
    private void initPopView(View v) {
        LinearLayout all_llyout, call_llyout, shot_llyout, photo_llyout;

        all_llyout = (LinearLayout) v.findViewById(R.id.all_llyout);
        photo_llyout = (LinearLayout) v.findViewById(R.id.photo_llyout);
        shot_llyout = (LinearLayout) v.findViewById(R.id.shot_llyout);
        call_llyout = (LinearLayout) v.findViewById(R.id.call_llyout);

        call_llyout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mHeadImageWindow.dismiss();
            }
        });
        all_llyout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mHeadImageWindow.dismiss();
            }
        });


        photo_llyout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                File outputImage = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
                // imageUri must be set here because both the crop request and the SHOW_PICTURE
                // branch read it later.
                imageUri = Uri.fromFile(sdcardTempFile);//取得sdcardTempFile的路径
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The result returns as PICTURE_LIB and is handed on to the crop step.
                startActivityForResult(intent, PICTURE_LIB);
                mHeadImageWindow.dismiss();
            }
        });

        shot_llyout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // takePhoto only posts its work, so the dismiss on the next line runs before the
                // permission check starts.
                takePhoto();
                mHeadImageWindow.dismiss();
            }
        });
    }

    private void takePhoto() {
        // Posting to the decor view and then to mHandler defers checkStoragePermission until after
        // the current click handling and the popup's dismissal.
        getWindow().getDecorView().post(() -> {
            mHandler.post(mLoadingRunnable);
        });
    }

    /**
     * Built while the activity is constructed, so it posts to the main thread; its handleMessage
     * adds nothing, and here it only posts mLoadingRunnable.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent();
        // Dispatch for every view registered with this listener in initView.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_save:
                // The nickname is trimmed first, so a name of only spaces counts as empty.
                username = et_name.getText().toString().trim();
                if (username != null && !username.equals("")) {
                    // More than 10 characters after trimming is refused; exactly 10 is allowed.
                    if (username.length() > 10) {
                        showToast("昵称最长输入10位", Toast.LENGTH_SHORT);
                    } else {
                        // The dialog is shown before Updata runs; the result callbacks dismiss it.
                        if (dialog != null) {
                            dialog.show();
                        }
                        message = et_jieshao.getText().toString().trim();
                        Updata();
                    }
                } else {
                    showToast("昵称不能为空", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.head_icon:
                initHeadPopwindow();
                break;
            case R.id.tv_man:
                // Gender changes only the field and the button backgrounds; nothing is stored
                // until a save succeeds.
                gender = "man";
                tv_gender_girl.setBackgroundResource(R.mipmap.hrz_new_gender_normal);
                tv_gender_man.setBackgroundResource(R.mipmap.hrz_new_gender_select);
                break;
            case R.id.tv_girl:
                gender = "woman";
                tv_gender_girl.setBackgroundResource(R.mipmap.hrz_new_gender_select);
                tv_gender_man.setBackgroundResource(R.mipmap.hrz_new_gender_normal);
                break;
            // Skip, visible only after registration, leaves without saving anything.
            case R.id.tv_tiaoguo:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompleted(int i) {

    }

    @Override
    public void onError(Throwable e, int what) {
        // Dismisses the saving dialog for any failed request and says the save failed.
        if (dialog != null) {
            dialog.dismiss();
        }
        showToast(R.string.updatefail, Toast.LENGTH_SHORT);
    }

    /**
     * Second half of the avatar path: once the image is in storage, sends the profile with headImg
     * set to the cnName prefix plus the object key, through subscriber 3, so the answer reaches
     * onNext's profile branch. Does nothing when stsSignBean is null.
     */
    private void upimg() {
        try {
            if (stsSignBean != null) {
                Log.i("TTTTTTTTT", stsSignBean.getCnName() + "/" + imgpath);

                JSONObject jsonObject = new JSONObject();
                OmsParamUtils.addCommonParamMap();
                jsonObject.put("username", username);
                jsonObject.put("note", message);
                jsonObject.put("taobaoUrl", taobaoUrl.getText() + "");
                // Example: cnName "x" and imgpath "dir/123.jpg" give "x/dir/123.jpg".
                jsonObject.put("headImg", stsSignBean.getCnName() + "/" + imgpath);
                Log.i(Contant.TAG, "gender:" + gender);
                jsonObject.put("gender", gender);
                jsonObject.put("userid", SPUtil.get(PersonSettingActivity.this, "USER_ID", 0) + "");
                jsonObject.put("uuid", BaseApplication.getInstance().UUID + "");
                jsonObject.put("token", Contant.TOKEN_TAG);
                UserManager.getInstance().updataUserInfo(PersonSettingActivity.this.getSubscriber(3), jsonObject.toString().replace("\\/", "/"));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onNext(Object o, int what) {
        // what identifies the request: 10 is the credential reply for the avatar upload, and any
        // other value (3 in this class) is a profile-update reply. A null result is ignored.
        if (o != null) {
            if (what == 10) {
                stsSignBean = (StsSignBean) o;
                String endpoint = stsSignBean.getOssEndpoint();
                // The temporary key id, secret and token from the reply sign this upload.
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(stsSignBean.getAccessKeyId()
                        , stsSignBean.getAccessKeySecret(), stsSignBean.getSecurityToken());
                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                conf.setSocketTimeout(15 * 1000); // socket超时15秒
                conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                conf.setMaxErrorRetry(2); // 失败后最大重试2次
                OSSLog.enableLog(); // 开启OSS日志
                // A fresh client is built for each upload with the configuration above.
                OSS oss = new OSSClient(getApplicationContext(), endpoint, (OSSCredentialProvider) credentialProvider);
                // The object key is the server-given directory plus a millisecond timestamp, e.g.
                // directory "avatars" at time 123 gives "avatars/123.jpg"; it is kept in imgpath
                // for upimg.
                imgpath = stsSignBean.getDirectory() + "/" + System.currentTimeMillis() + ".jpg";
                // Uploads the temp file from its current path, so it must still hold the chosen
                // picture when this runs.
                PutObjectRequest put = new PutObjectRequest(stsSignBean.getBucket(), imgpath, sdcardTempFile.getAbsolutePath());
                // 异步上传时可以设置进度回调
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                    }
                });
                // On success upimg sends the profile, so the image path never reaches the server
                // before the upload has finished.
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        upimg();
                        Log.d("PutObject", "result" + imgpath);
                    }

                    // A failed upload is logged and handed to onError on the main thread; no
                    // profile request follows it.
                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // 请求异常
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                        }
                        if (serviceException != null) {
                            // 服务异常
                            Log.e("ErrorCode", serviceException.getErrorCode());
                            Log.e("RequestId", serviceException.getRequestId());
                            Log.e("HostId", serviceException.getHostId());
                            Log.e("RawMessage", serviceException.getRawMessage());
                        }
                        runOnUiThread(() -> onError(clientExcepion != null ? clientExcepion : serviceException, 10));
                    }
                });

            } else {
                // Profile reply; its status is compared as the string "200".
                PersonBean updatePersonBean = (PersonBean) o;
                String status = updatePersonBean.getStatus();
                // Dismissed first, so the dialog closes whatever the status.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (status.equals("200")) {
                    // A 200 reply without data dismisses the dialog but neither saves, finishes
                    // nor shows a toast.
                    if (updatePersonBean.getData() != null) {
                        PersonBean.User user = updatePersonBean.getData();
                        // The PersonBean.User overload of saveUser, matching this reply type.
                        saveUser(PersonSettingActivity.this, user);
                        userManagerDao.UpdateUser(updatePersonBean.getData().getShowid(), user.getUsername(), user.getAvatar());
                        Intent boradIntent = new Intent();
                        boradIntent.setAction("com.lannelix.mefrag.login");
                        boradIntent.putExtra("com.lannelix.mefrag.islogin", true);
                        if (isRegister) {
                            boradIntent.putExtra("com.lannelix.usermanager", true);
                        }
                        sendBroadcast(boradIntent);
                        finish();
                        EventBus.getDefault().post(new UpdateLevelEvent());
                        message = null;
                        showToast(R.string.updatesuccess, Toast.LENGTH_SHORT);
                    }
                } else {
                    showToast(R.string.updatefail, Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Parses UTCStr with pattern in the device's default time zone, adds eight hours through
     * Calendar.HOUR and returns epoch seconds. The lenient Calendar carries overflow: 10 PM sets
     * HOUR to 18 with PM, which rolls to 6 AM the next day. A parse failure returns 0.
     */
    public long UTCToCST(String UTCStr, String pattern) {
        long cst = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date date = sdf.parse(UTCStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.set(Calendar.HOUR, cal.get(Calendar.HOUR) + 8);
            // Dividing by 1000 drops the milliseconds: 1500 ms becomes 1 s.
            cst = cal.getTimeInMillis() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cst;
    }
}
