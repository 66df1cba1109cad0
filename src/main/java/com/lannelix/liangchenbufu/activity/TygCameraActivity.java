/*
 * Lets the user write a caption for a captured video over a background image, with a product panel
 * or an add-product button, before uploading. onCreate reads the size, product, flags, image list
 * and media paths from the intent, then registers a receiver for upload progress, error and finish
 * broadcasts, which onDestroy unregisters. The product panel is filled from the intent's goods,
 * or, when isUrl is set and isFanXian is not, from the GetDetail response through setData. isshow
 * chooses between the panel and the add-product button through changeLayout. Submitting checks the
 * image, the caption and isUpload, and the upload's progress and outcome arrive only as
 * broadcasts.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
import com.lannelix.liangchenbufu.util.SPUtil;

import java.io.Serializable;
import java.util.List;

public class TygCameraActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_addpro, tv_price, tv_fanxian, tv_proname, tv_setting, tv_submit, tv_count, tv_size;
    private ImageView iv_pro, iv_back, iv_delete, iv_bg;
    private RelativeLayout rl_pro;
    /**
     * Caption length limit. Both the counter text and the trimming in the watcher are based on it.
     */
    private int num = 150;
    private EditText et_content;
    /**
     * True shows the product panel. It is cleared by the delete icon and by a failed GetDetail,
     * and initData fills the panel from the intent only while it is true.
     */
    private boolean isshow = true;
    private BroCast broCast;
    /**
     * 0 means no size was chosen, and in that case sonSize is never read.
     */
    private int sizeid;
    private boolean isUrl;
    private boolean isFanXian;
    private NumberProgressBar numberProgressBar;
    private int downPro;
    private boolean isUploadFinish;
    private String imgPath;
    private SonSize sonSize;
    private CameraProBean.Goods goods;
    /**
     * Blocks a second submit. It is set when submit passes its checks and cleared only by the
     * upload_error broadcast.
     */
    private boolean isUpload;
    private String url;
    private List<CameraImageView> cameraImageViewList;
    private String firstUrl;
    private String goodsTitle;
    private String linkUrl;
    private String videopath;
    private String introduce;
    private boolean is_camera_addpro;
    private boolean isFuli;
    private boolean isPutong;
    private boolean isClothes;
    private SearchHistoryDao searchHistoryDao;
    private InputMethodManager imm;
    private boolean isBuyCamera;
    private String qr_url;
    private CameraQrBean cameraQrBean;
    private AddProBean addProBean;
    private int xdgoodsid;
    private int goodsid;
    private String goodsThumb;
    private int extendid;
    private String proName;
    private String price;
    private boolean isHrdAdd;
    private int videoId;
    private int ivSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_tygcamera);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        sizeid = getIntent().getIntExtra("com.lannelix.seearchtaobaoSize_id", 0);
        is_camera_addpro = getIntent().getBooleanExtra("com.lannelix.is_camera_addpro", false);
        sonSize = (SonSize) getIntent().getSerializableExtra("com.lannelix.seearchtaobaoSize");
        goods = (CameraProBean.Goods) getIntent().getSerializableExtra("com.lannelix.goods");
        isFanXian = getIntent().getBooleanExtra("com.lannelix.IS_FRISRFABU_JINRU", false);
        isUrl = getIntent().getBooleanExtra("com.lannelix.qr_url", false);
        // This is the same condition initData uses before calling GetDetail, so GetDetail always
        // posts the value read here.
        if (isUrl && !isFanXian) {
            qr_url = getIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl");
        }
        // This list is forwarded to SettingCameraBgActivity and TygSizeActivity, and the back icon
        // clears it.
        cameraImageViewList = (List<CameraImageView>) getIntent().getSerializableExtra("com.lannelix.cameraimglist");
        videopath = getIntent().getStringExtra("com.lannelix.cameraactivity.videopath"); //视频路径
        imgPath = getIntent().getStringExtra("com.lannelix.cameraactivity.imagepath");//图片路径
        broCast = new BroCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lannelix.main.download");
        intentFilter.addAction("com.lannelix.upload_error");
        intentFilter.addAction("com.lannelix.updatepro");
        // The receiver is registered before the views exist, and the matching unregisterReceiver
        // call is in onDestroy.
        registerReceiver(broCast, intentFilter);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broCast);
    }

    private void initView() {
        this.numberProgressBar = (NumberProgressBar) this.findViewById(R.id.numberbar1);
        this.tv_submit = (TextView) this.findViewById(R.id.tv_shangchuan);
        this.tv_submit.setOnClickListener(this);
        this.tv_setting = (TextView) this.findViewById(R.id.tv_setting);
        this.tv_setting.setOnClickListener(this);
        this.tv_addpro = (TextView) this.findViewById(R.id.tv_addpro);
        this.tv_addpro.setOnClickListener(this);
        this.iv_pro = (ImageView) this.findViewById(R.id.iv_pro);
        this.tv_proname = (TextView) this.findViewById(R.id.tv_proname);
        this.tv_count = (TextView) this.findViewById(R.id.tv_count);
        this.et_content = (EditText) this.findViewById(R.id.et_content);
        this.tv_price = (TextView) this.findViewById(R.id.tv_price);
        this.tv_fanxian = (TextView) this.findViewById(R.id.tv_fanxian);
        this.iv_delete = (ImageView) this.findViewById(R.id.iv_delete);
        this.tv_size = (TextView) this.findViewById(R.id.tv_size);
        this.iv_delete.setOnClickListener(this);
        this.rl_pro = (RelativeLayout) this.findViewById(R.id.rl_pro);
        this.iv_bg = (ImageView) this.findViewById(R.id.iv_bg);
        dialog.setContent("正在上传...");
        this.iv_back = (ImageView) this.findViewById(R.id.iv_back);
        this.iv_back.setOnClickListener(this);
        et_content = (EditText) this.findViewById(R.id.et_content);
        et_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text from before the edit so afterTextChanged can test its length.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Worked example: with num at 150 and 20 characters typed, number is 130, and the
                // counter shows 150 - 130, that is "20/150".
                int number = num - s.length();
                tv_count.setText(150 - number + "/150");
                selectionStart = et_content.getSelectionStart();
                selectionEnd = et_content.getSelectionEnd();
                // Over the limit, the character before the cursor is deleted, for example the
                // range 150 to 151 when the cursor stands at 151. setText then runs this watcher
                // again, and the cursor is put back at the saved start.
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    et_content.setText(s);
                    et_content.setSelection(tempSelection);
                }
            }
        });
        initData();
    }

    private void initData() {
        Glide.with(getApplicationContext()).load(imgPath).into(iv_bg);
        // The size label is shown here, while setData hides it for a product loaded from the QR
        // label.
        tv_size.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_size, View.VISIBLE);
        if (isshow) {
            // A nonzero sizeid assumes the sonSize extra was also passed.
            if (sizeid != 0) {
                this.tv_size.setText("尺码：" + sonSize.title);
            }
            if (goods != null) {
                Glide.with(getApplicationContext()).load(goods.thumb).into(iv_pro);
                tv_proname.setText(goods.title);
                tv_price.setText("售价¥ " + goods.price);
                tv_fanxian.setText(goods.profile);
            }
        }
        // Runs after the fields are filled so the visible layout matches isshow.
        changeLayout();
        if (isUrl && !isFanXian) {
            GetDetail();
        }
    }

    /**
     * Shows either the add-product button or the product panel, never both, and mirrors each
     * visibility change to VdsAgent.
     */
    public void changeLayout() {
        if (isshow) {
            tv_addpro.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_addpro, View.GONE);
            rl_pro.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_pro, View.VISIBLE);
        } else {
            tv_addpro.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_addpro, View.VISIBLE);
            rl_pro.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_pro, View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 0 is the SettingCameraBgActivity started from tv_setting. A returned path
            // replaces the background, and with no data the current image stays.
            case 0:
                if (data != null) {
                    imgPath = data.getStringExtra("com.lannelix.cameraactivity.imagepath");
                    Glide.with(getApplicationContext()).load(imgPath).into(iv_bg);
                }
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                // The keyboard is hidden before finishing. The result reports RESULT_CANCELED with
                // delete set to false.
                imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
                intent.putExtra("com.lannelix.fulivideodetailactivity.delete", false);
                setResult(RESULT_CANCELED, intent);
                cameraImageViewList.clear();
                finish();
                break;
            case R.id.tv_setting:
                intent = new Intent(TygCameraActivity.this, SettingCameraBgActivity.class);
                intent.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);//图片列表
                intent.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_addpro:
                Intent intent1 = new Intent(TygCameraActivity.this, TygSizeActivity.class);
                // Passes the current goods, which may be null, along with the paths and the image
                // list. The screen is started without waiting for a result.
                intent1.putExtra("com.lannelix.goods",goods);
         Log.i(Contant.TAG,"货物1"+(goods != null ? goods.title : null));
                intent1.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
                intent1.putExtra("com.lannelix.cameraactivity.videopath", videopath);
                intent1.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
                startActivity(intent1);
                break;
            case R.id.iv_delete:
                // The delete icon swaps the panel for the add-product button.
                isshow = false;
                changeLayout();
                break;
            case R.id.tv_shangchuan:
                // Submit checks run in this order: an image path exists, the trimmed caption is
                // not empty, and no upload is already running.
                if (imgPath == null) {
                    showToast("请先拍摄视频", Toast.LENGTH_SHORT);
                    return;
                }
                introduce = et_content.getText().toString().trim();
                if (introduce.equals("")) {
                    showToast("视频介绍不能为空", Toast.LENGTH_SHORT);
                    return;
                } else if (isUpload) {
                    showToast("视频正在上传...请稍等", Toast.LENGTH_SHORT);
                    return;
                } else {
                    // Only the flag is set here; progress and completion arrive through BroCast.
                    isUpload = true;
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled (repeat count 0). It sends the same cancel
        // result as iv_back, but it does not hide the keyboard or clear cameraImageViewList.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("com.lannelix.fulivideodetailactivity.delete", false);
            setResult(RESULT_CANCELED, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class BroCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            // The progress extra defaults to 0 when it is absent.
            if (intent.getAction().equals("com.lannelix.main.download")) {
                isUploadFinish = false;
                numberProgressBar.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(numberProgressBar, View.VISIBLE);
                downPro = intent.getIntExtra("com.lannelix.download", 0);
                numberProgressBar.setProgress(downPro);
            } else if (intent.getAction().equals("com.lannelix.upload_error")) {
                isUploadFinish = false;
                // Resetting isUpload lets the user submit again after a failed upload.
                isUpload = false;
                downPro = 0;
                numberProgressBar.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(numberProgressBar, View.INVISIBLE);
            } else if (intent.getAction().equals("com.lannelix.updatepro")) {
                // On a finished upload the progress bar is hidden and the screen closes.
                isUploadFinish = true;
                numberProgressBar.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(numberProgressBar, View.INVISIBLE);
                finish();
            }
        }
    }

    /**
     * Fills the panel from cameraQrBean, which needs goods to be non-null. It calls changeLayout
     * with isshow as it stands, which is true unless delete was tapped.
     */
    public void setData() {
        changeLayout();
        tv_size.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tv_size, View.GONE);
        Glide.with(getApplicationContext()).load(imgPath).into(iv_bg);
        Glide.with(getApplicationContext()).load(cameraQrBean.goods.thumb).into(iv_pro);
        tv_proname.setText(cameraQrBean.goods.title);
        // When priceKucun is present, only that price is shown and the cash-back line is hidden.
        // Otherwise the price and profile are shown.
        if (cameraQrBean.goods.priceKucun != null) {
            tv_price.setText("售价¥ " + cameraQrBean.goods.priceKucun);
            tv_fanxian.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_fanxian, View.GONE);
        } else {
            tv_price.setText("售价¥ " + cameraQrBean.goods.price);
            tv_fanxian.setText("买家返现¥ " + cameraQrBean.goods.profile);
        }
    }

    /**
     * Posts qr_url as the label, always for page 1. Status 200 fills the product panel, other
     * statuses show the reason, and a failure shows a message and hides the product panel.
     */
    private void GetDetail() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("label", qr_url);
        request.addBodyParameter("page", "1");
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        // Posted through the shared HTTP_UTIL. onSuccess parses the raw response string into
        // CameraQrBean before switching on its status.
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "video/uploadQr10", request, new RequestCallBack<String>() {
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
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                isshow = false;
                changeLayout();
            }
        });
    }

}
