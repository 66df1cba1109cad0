/*
 * Lets the user write a post for a recorded video: it shows the chosen background image, an
 * optional product card and a description box, then starts UploadService on submit. onCreate reads
 * intent flags that decide where the product data comes from: a CameraProBean.Goods, an
 * AddProBean, or a server lookup by QR link. It then registers a broadcast receiver and calls
 * initView, which ends by calling initData. Upload progress, failure and completion come back as
 * broadcasts that move the progress bar, re-enable submitting or close the screen. The description
 * is saved through SearchHistoryDao on every click and restored on the next open unless the Flage
 * extra is set.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.AddProBean;
import com.lannelix.liangchenbufu.Bean.CameraProBean;
import com.lannelix.liangchenbufu.Bean.CameraQrBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.entity.CameraImageView;
import com.lannelix.liangchenbufu.entity.SonSize;
import com.lannelix.liangchenbufu.service.UploadService;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.io.Serializable;
import java.util.List;

public class CameraActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_setting;
    private TextView tv_addpro;
    private ImageView iv_pro;
    private TextView tv_proname;
    private TextView tv_count;
    private EditText et_content;
    private TextView tv_price;
    private TextView tv_fanxian;
    private ImageView iv_delete;
    private TextView tv_size;
    private RelativeLayout rl_pro;
    private ImageView iv_bg;
    /**
     * True while the product card is shown. It starts from the intent, setData sets it, the delete
     * button clears it, and changeLayout reads it to switch the layout.
     */
    private boolean isHavePro;
    private CameraProBean.Goods goods;
    private ImageView iv_back;
    private String imgPath;
    /**
     * Taken from the launching intent and handed on unchanged to SettingCameraBgActivity and
     * CameraTypeActivity. The back button clears it.
     */
    private List<CameraImageView> cameraImageViewList;
    private String videopath;
    private TextView tv_submit;
    private int videoId;
    private int ivSize;
    private int sizeid;
    private int extendid;
    private SonSize sonSize;
    private boolean isClothes;
    private String url;
    private AddProBean addProBean;
    private boolean is_camera_addpro;
    private NumberProgressBar numberProgressBar;
    /**
     * Set by the first accepted submit tap and cleared only by the upload_error broadcast. While
     * it is true, later taps show a wait message instead of starting the service again.
     */
    private boolean isUpload;
    private boolean isUploadFinish;
    private boolean flage;
    private boolean xintiyanguan;
    private BroCast broCast;
    private int downPro;
    private int goodsid;
    private boolean isHrdAdd;
    private String linkUrl;
    private String qr_url;
    private CameraQrBean cameraQrBean;
    private String proName;
    private String price;
    private boolean isFuli;
    private String goodsThumb;
    private String goodsTitle;
    private SearchHistoryDao searchHistoryDao;
    /**
     * Description length limit used by the TextWatcher in initView. The counter text itself uses
     * the literal 150.
     */
    private int num = 150;
    private boolean isUrl;
    private int xdgoodsid;
    private String introduce;
    private boolean isFanXian;
    private InputMethodManager imm;
    private String firstUrl;
    private boolean isPutong;
    private boolean isBuyCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_camera);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A value of 0 means no size was picked. initData reads sonSize.title only when this is
        // non-zero.
        sizeid = getIntent().getIntExtra("com.lannelix.seearchtaobaoSize_id", 0);
        xintiyanguan = getIntent().getBooleanExtra("com.lannelix.XINTIYANGUAN", false);
        isHavePro = getIntent().getBooleanExtra("com.lannelix.ishavegoods", false);
        is_camera_addpro = getIntent().getBooleanExtra("com.lannelix.is_camera_addpro", false);
        flage = getIntent().getBooleanExtra("com.lannelix.Flage", false);
        // Product extras are read only when a product is attached. is_camera_addpro decides
        // whether the same "com.lannelix.goods" key is read as an AddProBean or as a
        // CameraProBean.Goods, and initData uses the same flag to pick which object it displays.
        if (isHavePro) {
            sonSize = (SonSize) getIntent().getSerializableExtra("com.lannelix.seearchtaobaoSize");
            if (is_camera_addpro) {
                isHrdAdd = getIntent().getBooleanExtra("com.lannelix.CAMERA_ADD_HRD", false);
                // In the add-product path, isHrdAdd chooses between reading a goods id and extend
                // id, or reading a link URL.
                if (isHrdAdd) {
                    goodsid = getIntent().getIntExtra("com.lannelix.camera_goods_id", 0);
                    extendid = getIntent().getIntExtra("com.lannelix.extendid", 0);
                } else {
                    linkUrl = getIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl");
                }

                addProBean = (AddProBean) getIntent().getSerializableExtra("com.lannelix.goods");
            } else {
                goods = (CameraProBean.Goods) getIntent().getSerializableExtra("com.lannelix.goods");
            }
        }
        isFanXian = getIntent().getBooleanExtra("com.lannelix.IS_FRISRFABU_JINRU", false);
        isUrl = getIntent().getBooleanExtra("com.lannelix.qr_url", false);
        // qr_url is read under the same isUrl && !isFanXian condition that makes initData call
        // GetDetail, so GetDetail posts the value read here.
        if (isUrl) {
            if (!isFanXian) {
                qr_url = getIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl");
            }
        }
        cameraImageViewList = (List<CameraImageView>) getIntent().getSerializableExtra("com.lannelix.cameraimglist");
        videopath = getIntent().getStringExtra("com.lannelix.cameraactivity.videopath");
        imgPath = getIntent().getStringExtra("com.lannelix.cameraactivity.imagepath");
        // The receiver is registered here and unregistered in onDestroy, so it only listens while
        // this activity exists.
        broCast = new BroCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lannelix.main.download");
        intentFilter.addAction("com.lannelix.upload_error");
        intentFilter.addAction("com.lannelix.updatepro");
        registerReceiver(broCast, intentFilter);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broCast);
    }

    /**
     * Handles the three actions registered in onCreate: progress updates, upload failure and
     * upload completion.
     */
    private class BroCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.lannelix.main.download")) {
                isUploadFinish = false;
                numberProgressBar.setVisibility(View.VISIBLE);
                // The progress value comes from the "com.lannelix.download" extra and defaults to
                // 0 when it is absent.
                downPro = intent.getIntExtra("com.lannelix.download", 0);
                numberProgressBar.setProgress(downPro);
            } else if (intent.getAction().equals("com.lannelix.upload_error")) {
                // Clearing isUpload here is what lets the next submit tap start a fresh upload
                // after a failure.
                isUploadFinish = false;
                isUpload = false;
                downPro = 0;
                numberProgressBar.setVisibility(View.INVISIBLE);
            } else if (intent.getAction().equals("com.lannelix.updatepro")) {
                // A finished upload closes the screen without calling setResult.
                isUploadFinish = true;
                numberProgressBar.setVisibility(View.INVISIBLE);
                finish();
            }
        }
    }

    private void initView() {
        numberProgressBar = (NumberProgressBar) findViewById(R.id.numberbar1);
        tv_submit = (TextView) findViewById(R.id.tv_shangchuan);
        tv_submit.setOnClickListener(this);
        tv_setting = (TextView) findViewById(R.id.tv_setting);
        tv_setting.setOnClickListener(this);
        tv_addpro = (TextView) findViewById(R.id.tv_addpro);
        tv_addpro.setOnClickListener(this);
        iv_pro = (ImageView) findViewById(R.id.iv_pro);
        tv_proname = (TextView) findViewById(R.id.tv_proname);
        tv_count = (TextView) findViewById(R.id.tv_count);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_fanxian = (TextView) findViewById(R.id.tv_fanxian);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        tv_size = (TextView) findViewById(R.id.tv_size);
        iv_delete.setOnClickListener(this);
        rl_pro = (RelativeLayout) findViewById(R.id.rl_pro);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        dialog.setContent("正在上传...");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        et_content = (EditText) findViewById(R.id.et_content);
        et_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length: with 37 characters, number = 150 - 37 =
                // 113 and the label shows 150 - 113 = 37, as "37/150".
                int number = num - s.length();
                tv_count.setText(150 - number + "/" + 150);
                selectionStart = et_content.getSelectionStart();
                selectionEnd = et_content.getSelectionEnd();
                // Over the limit, the text from one character before the cursor to the selection
                // end is removed. The text is then set again, which runs this watcher again on the
                // shorter text, and the cursor goes back to the saved start position.
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    et_content.setText(s);
                    et_content.setSelection(tempSelection);
                }
            }
        });
        searchHistoryDao = new SearchHistoryDao(this);
        // With flage the saved description is deleted. Otherwise any non-empty saved description
        // is restored into the box.
        if (flage) {
            searchHistoryDao.deleteContentHistory();
        } else {
            if (!searchHistoryDao.getcontent().equals("")) {
                et_content.setText(searchHistoryDao.getcontent());
            }
        }

        RelativeLayout rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        // The xintiyanguan extra hides the whole bottom bar.
        if (xintiyanguan) {
            rl_bottom.setVisibility(View.GONE);
        } else {
            rl_bottom.setVisibility(View.VISIBLE);
        }
        initData();
    }

    private void initData() {
        // The background is loaded again in setData and in onActivityResult whenever imgPath or
        // the product changes.
        Glide.with(getApplicationContext()).load(imgPath).into(iv_bg);
        tv_size.setVisibility(View.VISIBLE);
        if (isHavePro) {
            if (sizeid != 0) {
                tv_size.setText("尺码：" + sonSize.title);
            }
            if (is_camera_addpro) {
                // Only the first thumbnail of the AddProBean is shown.
                Glide.with(getApplicationContext()).load(addProBean.thumbList.get(0)).into(iv_pro);
                tv_proname.setText(addProBean.title);
                tv_price.setText("售价¥ " + addProBean.price);
                tv_fanxian.setText(addProBean.profile);
            } else {
                Glide.with(getApplicationContext()).load(goods.thumb).into(iv_pro);
                tv_proname.setText(goods.title);
                tv_price.setText("售价¥ " + goods.price);
                tv_fanxian.setText(goods.profile);
            }
        }
        changeLayout();
        // For QR entries the product card is filled in later by GetDetail and setData, once the
        // server replies.
        if (isUrl) {
            if (!isFanXian) {
                GetDetail();
            }
        }
    }

    /**
     * Shows either the add-product button or the product card, never both, depending on isHavePro.
     */
    public void changeLayout() {
        if (isHavePro) {
            tv_addpro.setVisibility(View.GONE);
            rl_pro.setVisibility(View.VISIBLE);
        } else {
            tv_addpro.setVisibility(View.VISIBLE);
            rl_pro.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the tv_setting button. resultCode is not checked: any returned
        // data replaces imgPath and the background, and null data keeps the old image.
        switch (requestCode) {
            case 0:
                if (data != null) {
                    imgPath = data.getStringExtra("com.lannelix.cameraactivity.imagepath");
                    Glide.with(getApplicationContext()).load(imgPath).into(iv_bg);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Before the switch runs, every click stores the trimmed description. That is what
        // initView restores on the next open.
        Intent intent = new Intent();
        SearchHistoryDao searchHistoryDao = new SearchHistoryDao(this);
        searchHistoryDao.insertcontent(et_content.getText().toString().trim());
        switch (view.getId()) {
            case R.id.iv_back:
                imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
                intent.putExtra("com.lannelix.fulivideodetailactivity.delete", false);
                // The back button returns result code 0 with the delete extra set to false. It
                // also hides the keyboard and clears the image list before finishing.
                setResult(0, intent);
                cameraImageViewList.clear();
                finish();
                break;
            case R.id.tv_setting:
                intent = new Intent(this, SettingCameraBgActivity.class);
                intent.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
                intent.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_addpro:
                Intent intent1 = new Intent(this, CameraTypeActivity.class);
                intent1.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
                intent1.putExtra("com.lannelix.cameraactivity.videopath", videopath);
                intent1.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
                startActivity(intent1);
                break;
            case R.id.iv_delete:
                // Only goods and the flag are reset here. The card is hidden and the add button
                // shown again through changeLayout.
                goods = null;
                isHavePro = false;
                changeLayout();
                break;
            case R.id.tv_shangchuan:
                // Submitting needs a background image path and a non-blank description. Each
                // missing item gives its own toast and stops the tap.
                if (imgPath == null) {
                    showToast("请先拍摄视频", Toast.LENGTH_SHORT);
                    return;
                }
                introduce = et_content.getText().toString().trim();
                if (introduce.equals("")) {
                    showToast("视频介绍不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                // Only the first tap sets isUpload and starts the upload with the extras the
                // callers handed on. Later taps just show the "please wait" message.
                if (!isUpload) {
                    isUpload = true;
                    // The service gets every extra this activity was started with, so product ids,
                    // flags and paths pass through unchanged. The description and the current
                    // imgPath, which onActivityResult may have replaced, are then added on top.
                    intent = new Intent(this, UploadService.class).putExtras(getIntent());
                    intent.putExtra("com.lannelix.introduce", introduce);
                    intent.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
                    startService(intent);
                } else {
                    showToast("视频正在上传...请稍等", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here. It sends the same result as the back
        // button but does not hide the keyboard or clear the image list.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("com.lannelix.fulivideodetailactivity.delete", false);
            setResult(0, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called only after a status-200 reply in GetDetail. It marks a product as attached, hides the
     * size label, and fills the card from cameraQrBean.goods.
     */
    public void setData() {
        isHavePro = true;
        changeLayout();
        tv_size.setVisibility(View.GONE);
        Glide.with(getApplicationContext()).load(imgPath).into(iv_bg);
        Glide.with(getApplicationContext()).load(cameraQrBean.goods.thumb).into(iv_pro);
        tv_proname.setText(cameraQrBean.goods.title);
        // When priceKucun is present, that price is shown and the cashback line is hidden.
        // Otherwise price and profile are shown as sale price and buyer cashback.
        if (cameraQrBean.goods.priceKucun != null) {
            tv_price.setText("售价¥ " + cameraQrBean.goods.priceKucun);
            tv_fanxian.setVisibility(View.GONE);
        } else {
            tv_price.setText("售价¥ " + cameraQrBean.goods.price);
            tv_fanxian.setText("买家返现¥ " + cameraQrBean.goods.profile);
        }

    }

    /**
     * Posts the QR label with page 1, the stored user id (0 if none), the app UUID and the token.
     * A reply with status 200 fills the card through setData, any other status shows its reason as
     * a toast, and a network failure only prints the stack trace.
     */
    private void GetDetail() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("label", qr_url);
        request.addBodyParameter("page", "1");
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "video/uploadQr10", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                cameraQrBean = new CameraQrBean(responseInfo.result);
                switch (cameraQrBean.status) {
                    case 200:
                        setData();
                        break;
                    default:
                        showToast(cameraQrBean.reason, Toast.LENGTH_SHORT);
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
            }
        });
    }

}
