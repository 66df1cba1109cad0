/*
 * Shows and edits the signed-in user's profile: avatar, real name, nickname, age, sex, province
 * and city. Loading fills the form from values stored through SPUtil, with wxhead, wxnick and
 * wxsex as fallbacks when the stored profile lacks a value. A new avatar comes from the camera
 * thumbnail or from a gallery pick followed by a 200x200 crop, and either path writes it to the
 * shared sdcardTempFile and records pathStr. Tapping submit snapshots the form, and Updata posts
 * the avatar to uploadAvatar. Only a status of "200" from that upload leads to submit, which sends
 * the profile through PersonInfoLoader. On success it saves the returned user, posts an
 * UpdateLevelEvent and closes the screen.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.loader.PersonInfoLoader;
import com.lannelix.liangchenbufu.result.ImgUrlResult;
import com.lannelix.liangchenbufu.result.UserResult;
import com.lannelix.liangchenbufu.util.NumUtil;
import com.lannelix.liangchenbufu.util.QuestUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StringUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class PersonInfoActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.iv_icon)
    CircleImageView ivIcon;
    @InjectView(R.id.tv_touxiang)
    TextView tvTouxiang;
    @InjectView(R.id.rl_touxiang)
    RelativeLayout rlTouxiang;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.et_realname)
    EditText etRealname;
    @InjectView(R.id.rl_name)
    RelativeLayout rlName;
    @InjectView(R.id.tv_nick)
    TextView tvNick;
    @InjectView(R.id.et_realnick)
    EditText etRealnick;
    @InjectView(R.id.rl_nick)
    RelativeLayout rlNick;
    @InjectView(R.id.tv_old)
    TextView tvOld;
    @InjectView(R.id.et_realold)
    EditText etRealold;
    @InjectView(R.id.rl_old)
    RelativeLayout rlOld;
    @InjectView(R.id.tv_sex)
    TextView tvSex;
    @InjectView(R.id.et_realsex)
    EditText etRealsex;
    @InjectView(R.id.rl_sex)
    RelativeLayout rlSex;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.tv_realaddress)
    TextView tvRealaddress;
    @InjectView(R.id.rl_address)
    RelativeLayout rlAddress;
    @InjectView(R.id.v_rbottom)
    View vRbottom;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;
    @InjectView(R.id.rl_submitchange)
    RelativeLayout rlSubmitchange;
    private PopupWindow mHeadImageWindow;
    /**
     * Static so the static saveBitmap can write to it. Each onCreate replaces it with a new
     * timestamped name, and Updata uploads whatever was last saved here.
     */
    private static File sdcardTempFile;
    /**
     * The three request codes are routed in onActivityResult: CAMERA goes to doPhoto, PICTURE_LIB
     * starts the crop, and SHOW_PICTURE reads the cropped result.
     */
    private static final int CAMERA = 100;
    private static final int PICTURE_LIB = 101;
    private static final int SHOW_PICTURE = 102;
    /**
     * Set only after an image has reached the temp-file path, and Updata attaches the avatar part
     * only when it is non-empty.
     */
    private String pathStr;

    /**
     * imageUri points at sdcardTempFile once the gallery is chosen. It is handed to the crop as
     * its output and read back under SHOW_PICTURE.
     */
    private Uri imageUri, photoUri;
    /**
     * The real* strings are the form text captured when submit is tapped. imgurL holds the "data"
     * value from the upload response, or a fallback chosen in submit.
     */
    private String realname, realnick, realold, realsex, imgurL;
    /**
     * sex uses the codes 1, 2 and 3, mapped to the unknown, male and female labels in inintData
     * and mapped back in submit.
     */
    private int age, sex;
    private String header_img, real_name, nick_name;
    private PersonInfoLoader personinfoLoader;


    private String uploadToken = "";
    private String wxhead, wxnick, wxsex, province, city;
    /**
     * shengfen and chengshi start from the stored profile, are replaced by a picker selection, and
     * are sent as province and city.
     */
    private String shengfen = "", chengshi = "";
    private CityPicker cityPicker;
    private boolean ischangeType;
    private String selectQu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else so every capture in this instance writes to a fresh file
        // such as LOCAL_FILE/<millis>.jpg.
        sdcardTempFile = new File(BaseApplication.LOCAL_FILE + "/" + System.currentTimeMillis() + ".jpg");
        setContentView(R.layout.hrz_activity_personinfo_index);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run before inintData, which writes into the injected views.
        ButterKnife.inject(this);
        inintData();
    }

    /**
     * Reads the stored profile and fills the form. Every SPUtil read has a default, so a fresh
     * install gets empty strings, sex 1 and age 0.
     */
    private void inintData() {
        wxhead = (String) SPUtil.get(PersonInfoActivity.this, "com.lannelix.WXHEAD", "");
        wxnick = (String) SPUtil.get(PersonInfoActivity.this, "com.lannelix.WXNICK", "");
        wxsex = (String) SPUtil.get(PersonInfoActivity.this, "com.lannelix.WXSEX", "");

        header_img = (String) SPUtil.get(this, "UserInfo_header_img", "");
        real_name = (String) SPUtil.get(this, "UserInfo_real_name", "");
        nick_name = (String) SPUtil.get(this, "UserInfo_nick_name", "");
        shengfen = (String) SPUtil.get(this, "UserInfo_province", "");
        chengshi = (String) SPUtil.get(this, "UserInfo_city", "");
        sex = (int) SPUtil.get(this, "UserInfo_sex", 1);
        age = (int) SPUtil.get(this, "UserInfo_age", 0);

        // header_img counts as a remote image only if it contains "http". Otherwise wxhead is
        // used, and if that is empty too, the fixed placeholder URL is shown.
        if (!header_img.contains("http")) {
            if (!(wxhead.equals(""))) {
                Glide.with(getApplicationContext())
                        .load(wxhead)
                        .into(ivIcon);
            } else {
                Glide.with(getApplicationContext())
                        .load("http://cdn.example/thumb/2016-06-07/14652895711709.png")
                        .into(ivIcon);
            }
        } else {
            Glide.with(getApplicationContext())
                    .load(SPUtil.get(this, "UserInfo_header_img", ""))
                    .into(ivIcon);
        }
        // A non-empty stored nickname is passed through NumUtil.base64Decode before display. An
        // empty one falls back to wxnick, then to the FIRSTNICK value.
        if (nick_name.equals("")) {
            if (!(wxnick.equals(""))) {
                etRealnick.setText(wxnick);
            } else {
                etRealnick.setText((String) SPUtil.get(PersonInfoActivity.this, "com.lannelix.FIRSTNICK", ""));
            }
        } else {
            String realnick = NumUtil.base64Decode(nick_name);
            etRealnick.setText(realnick);
        }
        etRealname.setText(real_name);
        if (shengfen != null && chengshi != null) {
            tvRealaddress.setText(shengfen + "\t" + chengshi);
        }
        // Both branches yield text. For example, age 25 shows "25", and a stored 0 shows "0".
        if (age != 0) {
            etRealold.setText("" + age);
        } else {
            etRealold.setText("0");
        }
        // Codes 1, 2 and 3 map to the unknown, male and female labels. Any other code uses wxsex:
        // "man" shows male, any other non-empty value shows female, and an empty value shows
        // unknown.
        switch (sex) {
            case 1:
                etRealsex.setText("未知");
                break;
            case 2:
                etRealsex.setText("男");
                break;
            case 3:
                etRealsex.setText("女");
                break;
            default:
                if (!(wxsex.equals(""))) {
                    if (wxsex.equals("man")) {
                        etRealsex.setText("男");
                    } else {
                        etRealsex.setText("女");
                    }
                } else {
                    etRealsex.setText("未知");
                }
                break;
        }
        // Created last, and submit and getTokenAndKey both depend on it.
        personinfoLoader = new PersonInfoLoader();
    }

    /**
     * Requests an upload token with an empty parameter map. Only server code 200 stores the token,
     * and other codes and errors are ignored.
     */
    private void getTokenAndKey() {
        Map<String, String> map = new HashMap<>();
        RequestBody questBody = QuestUtil.getQuestBody(map);
        personinfoLoader.getImgUrlResult(questBody)
                .subscribe(new Subscriber<ImgUrlResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ImgUrlResult imgUrlResult) {
                        Log.i(Contant.TAG, "imgurl token状态码" + "\t" + imgUrlResult.getServerNo());

                        switch (imgUrlResult.getServerNo()) {
                            case 200:
                                uploadToken = imgUrlResult.getServerData().getUploadToken();

                                break;
                        }

                    }
                });

    }

    /**
     * Writes bm as a JPEG at quality 100 into sdcardTempFile, whatever the other arguments are.
     * Any exception is only printed, so the caller is never told that the write failed.
     */
    public static void saveBitmap(Bitmap bm, String picName, Context context) {

        try {


            FileOutputStream out = new FileOutputStream(sdcardTempFile);
            // 第一个参数为图片格式，第二个参数为图片质量，第三个为输出流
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
     * Reached only from the CAMERA result after a "data" extra was found. The PICTURE_LIB checks
     * return early with the uploadfilefail toast when the intent or its URI is null.
     */
    private void doPhoto(int requestCode, Intent data) {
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

        String fileName = String.valueOf(System.currentTimeMillis());

        // The "data" extra is the small thumbnail the camera returns when no output URI was given.
        // It is shown at once, and saved and recorded in pathStr only when non-null.
        Bitmap mBitmap = (Bitmap) data.getExtras().get("data");
        ivIcon.setImageBitmap(mBitmap);
        if (mBitmap != null) {
            pathStr = sdcardTempFile.getAbsolutePath();

            saveBitmap(mBitmap, fileName, this);
        }

    }

    /**
     * Results without an intent are dropped entirely, and routing depends only on requestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case PICTURE_LIB:
                    // Starts the system crop action on the picked image, scaled to 200x200 and
                    // written to imageUri when one is set. Its result returns as SHOW_PICTURE.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    if (data.getData() != null) {
                        intent.setDataAndType(data.getData(), "image/*");

                        intent.putExtra("scale", true);

                        if (imageUri != null) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        }

                        intent.putExtra("outputX", 200);
                        intent.putExtra("outputY", 200);
                        this.startActivityForResult(intent, SHOW_PICTURE);

                    }
                    break;

                case SHOW_PICTURE:

                    // Decodes the cropped file from imageUri and closes the stream in finally even
                    // if decoding throws. It then shows the image and copies it into
                    // sdcardTempFile for upload.
                    try {
                        if (imageUri != null) {
                            InputStream in = getContentResolver().openInputStream(imageUri);
                            Bitmap bitmap;
                            try {
                                bitmap = BitmapFactory.decodeStream(in);
                            } finally {
                                in.close();
                            }
                            ivIcon.setImageBitmap(bitmap);
                            saveBitmap(bitmap, String.valueOf(System.currentTimeMillis()), this);
                            pathStr = sdcardTempFile.getAbsolutePath();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case CAMERA:
                    if (data.hasExtra("data")) {
                        doPhoto(requestCode, data);
                    }
                    break;
            }
        }
    }

    /**
     * Row clicks move the cursor to the end of the matching field, for example to position 3 for
     * the text "Tom". Submit copies all four texts into fields first, because submit reads them
     * after the upload finishes.
     */
    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.rl_address, R.id.rl_touxiang,
            R.id.rl_name, R.id.rl_nick, R.id.rl_old, R.id.rl_sex,
            R.id.et_realname, R.id.et_realnick, R.id.et_realold, R.id.et_realsex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                realname = etRealname.getText().toString();
                realnick = etRealnick.getText().toString();
                realold = etRealold.getText().toString();
                realsex = etRealsex.getText().toString();
                Updata();
                break;
            case R.id.rl_address:
                getMainAddress();
                break;
            case R.id.rl_touxiang:
                initHeadPopwindow();
                break;
            case R.id.rl_name:
                String realName = etRealname.getText().toString();
                Log.i(Contant.TAG, "realname" + "\t" + realName);
                etRealname.setSelection(realName.length());
                break;
            case R.id.rl_nick:
                etRealnick.setSelection(etRealnick.getText().length());
                break;
            case R.id.rl_old:
                etRealold.setSelection(etRealold.getText().length());
                break;
            case R.id.rl_sex:
                etRealsex.setSelection(etRealsex.getText().length());
                break;
        }
    }

    /**
     * The picker opens at the stored province and city only when ischangeType is true. Otherwise
     * it starts from the fixed default pair.
     */
    private void getMainAddress() {
        String startProvince = shengfen, startCity = chengshi;
        if (!(ischangeType)) {
            startProvince = "陕西省";
            startCity = "西安市";
        }
        cityPicker = new CityPicker.Builder(this)
                .textSize(20)
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .province(startProvince)
                .city(startCity)
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(true)
                .build();

        cityPicker.show();
        //监听选择点击事件及返回结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // A selection overwrites the values submit will send, while cancel leaves them
                // unchanged.
                shengfen = citySelected[0];
                chengshi = citySelected[1];
                tvRealaddress.setText(citySelected[0] + " " + citySelected[1] + " ");
            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * Posts a multipart form to REQUEST_PATH + "v20/uploadAvatar" with userid, uuid and token,
     * adding the avatar file only when pathStr is set. submit runs only when the response's status
     * string equals "200". Any other status, a JSON error or a transport failure is just logged,
     * so the profile is not sent.
     */
    private void Updata() {
        RequestParams request = new RequestParams();
        if (pathStr != null && !pathStr.equals("")) {
            request.addBodyParameter("avatar", sdcardTempFile);
        }
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);

        Log.i(Contant.TAG, "avatar\t" + sdcardTempFile + "\tuserid\t" + SPUtil.get(this, "USER_ID", 0)
                + "\tuuid\t" + BaseApplication.getInstance().UUID + "\ttoken\t" + Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v20/uploadAvatar",
                request, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.getString("status").equals("200")) {
                                imgurL = jsonObject.getString("data");

                                submit();
                                Log.i(Contant.TAG, "imgUrl\t" + imgurL);
                            } else {
                                Log.i(Contant.TAG, "status\t" + jsonObject.getString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        e.printStackTrace();

                    }
                });
    }

    /**
     * Maps the sex label back to a code: male gives 2, female gives 3, and empty or unknown gives
     * 1. Any other text leaves sex at its loaded value.
     */
    private void submit() {

        if (realsex.equals("男")) {
            sex = 2;
        } else if (realsex.equals("女")) {
            sex = 3;
        } else if (realsex.equals("") || realsex.equals("未知")) {
            sex = 1;
        }
        // An empty upload result falls back to the placeholder URL when no header image is stored.
        // Otherwise the stored header image is kept.
        if (imgurL.equals("")) {
            if (header_img.equals("")) {
                imgurL = "http://cdn.example/thumb/2016-06-07/14652895711709.png";
            } else {
                imgurL = (String) SPUtil.get(this, "UserInfo_header_img", "");
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put("realName", realname);
        map.put("nickName", realnick);
        map.put("headerImg", imgurL);
        map.put("country", "中国");
        map.put("province", shengfen);
        map.put("city", chengshi);
        map.put("sex", sex + "");
        // An empty age field is sent as "0".
        if (realold.equals("")) {
            realold = "0";
        }
        map.put("age", realold);
        Log.i(Contant.TAG, "age：\t" + realold);
        map.put("guid", (String) SPUtil.get(this, "UserInfo_user_guid", ""));
        map.put("time", StringUtil.getTime());
        map.put("token", (String) SPUtil.get(this, "UserInfo_token", ""));

        RequestBody questBody = QuestUtil.getQuestBody(map);
        personinfoLoader.getResult(questBody)
                .subscribe(new Subscriber<UserResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(Contant.TAG, "错误状态：\t" + e.getMessage());
                    }

                    @Override
                    public void onNext(UserResult userResult) {


                        Log.i(Contant.TAG, "信息状态：" + "\t" + userResult.getServerNo() + "\t信息\t" + userResult.getServerData().getAge());

                        // Code 200 stores the returned user, notifies subscribers through the
                        // UpdateLevelEvent and closes the screen. Any other code shows the
                        // server's message and keeps the form open.
                        switch (userResult.getServerNo()) {
                            case 200:
                                SPUtil.saveUserInfo(PersonInfoActivity.this, userResult.getServerData());
                                EventBus.getDefault().post(new UpdateLevelEvent());
                                showToast("信息更改成功", Toast.LENGTH_SHORT);
                                finish();
                                break;

                            default:
                                showToast(userResult.getServerMsg(), Toast.LENGTH_SHORT);

                                break;
                        }

                    }
                });
    }

    /**
     * Wires the four rows of the avatar popup. The call and all rows only dismiss the popup, while
     * the other two rows launch the gallery or the camera and then dismiss it.
     */
    private void initPopView(View v) {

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

                File file = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");

                // Assigned before the picker starts so the later crop writes into, and
                // SHOW_PICTURE reads from, the same temp file.
                imageUri = Uri.fromFile(sdcardTempFile);
                Intent intent = new Intent(Intent.ACTION_PICK, null);

                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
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
     * Does nothing unless external storage is mounted. No output URI is passed, so the camera
     * returns a thumbnail in the "data" extra for doPhoto.
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, CAMERA);
        }
    }

    /**
     * Built once on first use and reused after that. The background drawable lets outside touches
     * dismiss it, and the interceptor returns false so touches keep their normal handling. It is
     * shown at the bottom, anchored to ivIcon, and VdsAgent is told of the same placement.
     */
    private void initHeadPopwindow() {
        if (mHeadImageWindow == null) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View menuView = inflater.inflate(R.layout.lcbf_personal_headimg_ppwindow, null, true);
            initPopView(menuView);
            mHeadImageWindow = new PopupWindow(menuView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            mHeadImageWindow.setTouchable(true);
            mHeadImageWindow.setOutsideTouchable(true);
            mHeadImageWindow.setBackgroundDrawable(new BitmapDrawable());
            mHeadImageWindow.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });


        }
        mHeadImageWindow.showAtLocation(ivIcon, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(mHeadImageWindow, ivIcon, Gravity.BOTTOM, 0, 0);
    }
}
