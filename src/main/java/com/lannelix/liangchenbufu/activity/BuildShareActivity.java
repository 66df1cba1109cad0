/*
 * Loads the share data for one goods id, fills an on-screen poster with it, and lets the user copy
 * the share code or text or share images through an explicit multi-image intent. The call path
 * starts at onCreate, then goes initView, initData and getShareData; the response arrives in
 * onNext, which builds the image list and calls setData to fill the poster and the horizontal
 * picker. A share button opens a popup. Its two share items collect the selected image URLs into
 * realList, load the first one into the poster, and then start a background thread. That thread
 * writes the captured poster and the other images to files and collects their URIs in imageUris.
 * The thread then posts a delayed handler message that launches the share intent. onDestroy
 * deletes the files written for sharing.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.journeyapps.barcodescanner.CodeUtils;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.BuildShareAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.entity.ShareMoneyEntity;
import com.lannelix.liangchenbufu.entity.SharePicEntity;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.ContextUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最后建立分享和复制淘口令和文案的 Activity
 */
public class BuildShareActivity extends TitleBaseActivity implements View.OnClickListener, BuildShareAdapter.OnClickListener {
    //分享商品的id
    private String goodid;
    /**
     * tv_select_num shows the count held in num; tv_share and tv_share_bt both open the share
     * popup.
     */
    private TextView tv_copy, tv_share, tv_title, tv_yhq, tv_kl_message, tv_select_num, tv_share_bt;
    private RelativeLayout rl_select_one, rl_top;
    private ImageView iv_icon_one, iv_select_one, iv_icon;
    private ClipboardManager mClipboard;
    private RecyclerView xrecyclerview;
    private BuildShareAdapter mBuildShareAdapter;
    /**
     * Backs the picker adapter; onNext fills it with one entry per thumb and marks the first as
     * selected.
     */
    private List<SharePicEntity> mList = new ArrayList<>();
    /**
     * isSelect and num drive only the rl_select_one toggle and its "已选N张" label; num starts at 1
     * to match the selected state.
     */
    private boolean isSelect = true;
    /**
     * Null until the first response reaches onNext; every share and copy path reads from it.
     */
    private ShareMoneyEntity sharemoneyEntity;
    /**
     * Screen size in pixels, read in initView; width sets the square size of the poster image.
     */
    private int height, width;
    //图片头
    private TextView tv_title_share, tv_price, tv_kouling, tv_sharemoney, tv_quan_price, text_title, text, pro_price;
    private ImageView iv_sq;
    private RelativeLayout rl_quan;
    private PopupWindow sharepop;
    private View share_pic;
    /**
     * Path of the file written last by saveBitmap or saveImageBitmap; each call overwrites it.
     */
    private String imgFile;
    /**
     * When true, the request sends kouling "1", otherwise "0".
     */
    private boolean booleanExtra;
    //选择的分享图片集合
    private List<String> realList = new ArrayList<>();
    /**
     * Holds the file URIs handed to the share intents, in the order saveBitmap wrote them, so the
     * captured poster comes first. Each share click clears it, and the worker thread fills it
     * before the handler reads it.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();
    private int num = 1;
    //显示图片的弹窗
    private Dialog dialogpop;
    private ImageView mImageView;
    private SharePicEntity sharePicEntity;
    /**
     * Created on the main thread during activity construction, so its messages run on the main
     * looper. This is how the worker threads get UI work done. Message 1 opens the timeline share,
     * 3 opens the image share, 6 reports a saved preview image, and 2 sends only the text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://分享微信朋友圈
                    doWxFriendShare();
                    break;
                case 2:
                    doShareTitle();
                    break;
                case 3:
                    try {
                        // If the share screen cannot be opened, e.g. WeChat is missing, the popup
                        // and loading dialog close and a toast is shown.
                        shareMultiplePictureToFriend(BuildShareActivity.this, sharemoneyEntity.getWxshare());
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (sharepop != null && !BuildShareActivity.this.isFinishing()) {
                            sharepop.dismiss();
                            sharepop = null;
                        }
                        if (dialog != null && !BuildShareActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        showToast("分享失败", Toast.LENGTH_SHORT);
                    }
                    break;
                case 6://保存图片
                    showToast("保存成功", Toast.LENGTH_SHORT);
                    if (dialogpop != null && BuildShareActivity.this != null && !BuildShareActivity.this.isFinishing()) {
                        dialogpop.dismiss();
                    }
                    break;
            }

        }
    };

    /**
     * Shares only the wxshare text through the ShareAction library on its WEIXIN platform, and
     * reports to umShareListener.
     */
    private void doShareTitle() {
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.WEIXIN)//微信好友
                .withText(sharemoneyEntity.getWxshare())
                .setCallback(umShareListener)
                .share();

    }

    /**
     * The extras are read before initView and initData run, because getShareData sends goodid and
     * booleanExtra with its request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_buildshare);
        mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        Log.i(Contant.TAG, "aaa\t" + "=========");
        goodid = getIntent().getStringExtra("com.lannelix.intent.id");
        Log.i(Contant.TAG, "bbb\t" + goodid);
        booleanExtra = getIntent().getBooleanExtra("com.muirenben.fenleidetailactivity.fenlei", false);
        initView();
        initData();
    }

    /**
     * The adapter is attached before the request goes out, because setData calls refreshAdapter on
     * it when the response arrives.
     */
    private void initData() {
        realList.clear();
        mBuildShareAdapter = new BuildShareAdapter(this, mList);
        xrecyclerview.setAdapter(mBuildShareAdapter);
        mBuildShareAdapter.setmOnClickListener(this);
        getShareData();

    }

    /**
     * 分享页商品信息
     */
    private void getShareData() {
        // Builds the JSON body: userid is the stored USER_ID turned into a string (0 if none is
        // stored), plus the goods id and the kouling flag.
        JSONObject object = new JSONObject();
        try {
            //登录的用户id
            object.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            //分享商家商品id
            object.put("goodsid", goodid);
            if (booleanExtra) {
                object.put("kouling", "1");
            } else {
                object.put("kouling", "0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The subscriber is created with what = 1, the value onNext and onError receive for this
        // request.
        UserManager.getInstance().getShareApi(getSubscriber(1), object.toString());

    }

    /**
     * A failure message of exactly "400" closes the page with a toast; other failures only dismiss
     * the dialog and leave the page open with no data.
     */
    @Override
    public void onError(Throwable e, int what) {
        super.onError(e, what);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (e.getMessage() != null && e.getMessage().equals("400")) {
            showToast("商品已下架", Toast.LENGTH_SHORT);
            finish();
        }
    }

    /**
     * Handles the share-data response: turns each thumb URL into an unselected SharePicEntity,
     * selects the first one, then fills the views.
     */
    @Override
    public void onNext(Object object, int what) {
        super.onNext(object, what);
        if (what == 1) {
            sharemoneyEntity = (ShareMoneyEntity) object;
            for (int i = 0; i < sharemoneyEntity.getThumb().size(); i++) {
                mList.add(new SharePicEntity(sharemoneyEntity.getThumb().get(i).toString(), false));
            }
            // The first image is selected by default; setData also reads thumb 0 for the poster,
            // so this response is expected to carry at least one thumb.
            mList.get(0).setSelected(true);
            setData();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Shows the inherited dialog with the loading text, if one exists, before the request starts,
     * and binds every view used later.
     */
    private void initView() {
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding)).show();
        }
        // A single preview dialog is reused; onClickItem swaps its content view for each image
        // that is tapped.
        dialogpop = new Dialog(this, R.style.AlertDialog_AppCompat_Light_);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        text_title = (TextView) findViewById(R.id.text_title);
        pro_price = (TextView) findViewById(R.id.pro_price);
        tv_quan_price = (TextView) findViewById(R.id.tv_quan_price);
        tv_kouling = (TextView) findViewById(R.id.tv_kouling);
        tv_share_bt = (TextView) findViewById(R.id.tv_share_bt);
        tv_share_bt.setOnClickListener(this);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        tv_copy.setOnClickListener(this);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_share.setOnClickListener(this);
        rl_select_one = (RelativeLayout) findViewById(R.id.rl_select_one);
        rl_select_one.setOnClickListener(this);
        tv_yhq = (TextView) findViewById(R.id.tv_yhq);
        //复制文案
        tv_kl_message = (TextView) findViewById(R.id.tv_kl_message);
        //图片选中个数
        tv_select_num = (TextView) findViewById(R.id.tv_select_num);
        //图片一
        iv_icon_one = (ImageView) findViewById(R.id.iv_icon_one);
        //图片选中
        iv_select_one = (ImageView) findViewById(R.id.iv_select_one);
        xrecyclerview = (RecyclerView) findViewById(R.id.xrecyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        xrecyclerview.setLayoutManager(linearLayoutManager);
        //头部分享视图
        share_pic = findViewById(R.id.share_pic);
        // The drawing cache is turned on here so that the share threads can later capture the
        // poster with getDrawingCache.
        share_pic.setDrawingCacheEnabled(true);
        share_pic.buildDrawingCache();
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        // The poster image is made a square as wide as the screen.
        iv_icon.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        //名称
        tv_title_share = (TextView) findViewById(R.id.tv_title_share);
        //价格
        tv_price = (TextView) findViewById(R.id.tv_price);
        //标题
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_sharemoney = (TextView) findViewById(R.id.tv_sharemoney);
        //二维码
        iv_sq = (ImageView) findViewById(R.id.iv_sq);
        rl_quan = (RelativeLayout) findViewById(R.id.rl_quan);
        text = (TextView) findViewById(R.id.text);

    }

    /**
     * Builds a full-size ImageView for the preview dialog; Glide fills it asynchronously, so it
     * can show empty at first.
     */
    private ImageView getImageView(String url) {

        ImageView iv = new ImageView(this);
        iv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(getApplicationContext()).load(url).into(iv);
        return iv;
    }

    @Override
    public String getTitleName() {
        return "创建分享";
    }

    /**
     * Fills the poster and the page from sharemoneyEntity. The prices come from the text after the
     * first colon of text2 and text3, and a coupon line shows only when text3 is non-empty.
     */
    public void setData() {
        Log.i(Contant.TAG, "图片\t" + sharemoneyEntity.getThumb().get(0));
        Glide.with(getApplicationContext()).load(sharemoneyEntity.getThumb().get(0)).into(iv_icon);
        text_title.setText(sharemoneyEntity.getText1());
        pro_price.setText(sharemoneyEntity.getText2());
        // With an empty text3 the coupon block is made INVISIBLE, so it keeps its space in the
        // layout.
        if (!"".equals(sharemoneyEntity.getText3())) {
            tv_quan_price.setText(sharemoneyEntity.getText3());
            tv_quan_price.setVisibility(View.VISIBLE);
            Double price = Double.valueOf(sharemoneyEntity.getText2().split(":")[1]);
            Double quanprice = Double.valueOf(sharemoneyEntity.getText3().split(":")[1]);
            // The price after the coupon keeps its decimals, e.g. 39.9 − 10 = 29.9 is shown
            // as "29.9元".
            BigDecimal quanprice1 = BigDecimal.valueOf(price).subtract(BigDecimal.valueOf(quanprice)).stripTrailingZeros();
            // toPlainString keeps whole results readable: 20 − 10 would strip to 1E+1 in
            // scientific form, but it shows here as "10元".
            text.setText(quanprice1.toPlainString() + "元");
            tv_sharemoney.setText("¥" + sharemoneyEntity.getText3().split(":")[1]);
        } else {
            rl_quan.setVisibility(View.INVISIBLE);
        }
        tv_kouling.setText(sharemoneyEntity.getText4());
        Log.i(Contant.TAG, "图片aaaaa\t" + sharemoneyEntity.getThumb().get(0));
        //适配器刷新
        mBuildShareAdapter.refreshAdapter(mList);
        //去分享
        tv_share_bt.setVisibility(View.VISIBLE);
        tv_title_share.setText(sharemoneyEntity.getTitle());
        // The label reuses the number parsed from text2, so "x:59" becomes "淘宝价:¥59".
        tv_price.setText("淘宝价:¥"+sharemoneyEntity.getText2().split(":")[1]);
        iv_sq.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // CodeUtils turns the QR code URL into a 200×200 bitmap that is drawn into the poster.
        iv_sq.setImageBitmap(CodeUtils.generateBlackBitmap(sharemoneyEntity.getQrcodeUrl(), 200, 200));
        share_pic.setVisibility(View.VISIBLE);
    }

    /**
     * Creates a new full-screen, focusable share popup on each call, replacing any earlier
     * reference in sharepop, and shows it from the bottom of rl_top.
     */
    private void initPopUpWindow() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.hrz_activity_share_pop, null, true);

        sharepop = new PopupWindow(menuView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sharepop.setTouchable(true);
        sharepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharepop.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);

        sharepop.setBackgroundDrawable(new BitmapDrawable());

        // Returning false lets every touch continue to the popup's normal handling.
        sharepop.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {

                return false;
            }
        });
        // The popup is shown only while the activity is not finishing, since showing it on a
        // window that is being torn down can fail.
        if (this != null && !this.isFinishing()) {
            ininView(menuView);

            sharepop.showAtLocation(rl_top, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Runs on every return to the page, including a return from the share app, so text copied for
     * sharing does not stay on the clipboard.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mClipboard.setText("");
        realList.clear();
    }

    /**
     * The popup is dismissed but its reference is kept; the next share click creates a new one
     * anyway.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (sharepop != null && BuildShareActivity.this != null && !BuildShareActivity.this.isFinishing()) {
            sharepop.dismiss();
        }

    }

    /**
     * Removing all handler messages stops a delayed share message (what 1 or 3) from launching an
     * intent after the page is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (sharepop != null) {
            sharepop.dismiss();
            sharepop = null;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // Walks SDIMGFILE recursively and deletes only files whose path contains "sharehrz", which
        // are the files saveBitmap wrote. Images saved to the gallery by saveImageBitmap end in
        // "hrz.jpg" without that part and are kept.
        if (new File(BaseApplication.SDIMGFILE).exists()) {
            File file = new File(BaseApplication.SDIMGFILE);
            List<File> fileList = getFile(file);
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i) != null) {
                    File fileFild = fileList.get(i);
                    Log.i(Contant.TAG, "fileFild\t" + fileFild.getPath());
                    if (fileFild.getPath().contains("sharehrz")) {
                        fileFild.delete();
                    }
                }
            }
        }
    }

    /**
     * 初始化popuwindow
     */
    private void ininView(View menuView) {
        // Wires the popup items to this activity's onClick and makes the copy-text item visible.
        TextView tv_wxchat, tv_wxfriend, tv_cancel, tv_copy_text;
        tv_wxchat = (TextView) menuView.findViewById(R.id.tv_wxchat);
        tv_wxchat.setOnClickListener(this);
        tv_wxfriend = (TextView) menuView.findViewById(R.id.tv_wxfriend);
        tv_wxfriend.setOnClickListener(this);
        tv_cancel = (TextView) menuView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_copy_text = (TextView) menuView.findViewById(R.id.tv_copy_text);
        tv_copy_text.setVisibility(View.VISIBLE);
        tv_copy_text.setOnClickListener(this);

    }

    /**
     * Routes clicks from the page, the share popup and the select toggle. Both share items follow
     * the same order: copy the text, rebuild realList from the selection, load the poster, capture
     * it on a thread, then post a handler message.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wxchat://分享微信
                // The share text is put on the clipboard first, as well as being sent as an intent
                // extra.
                mClipboard.setText(sharemoneyEntity.getWxshare());
                if (dialog != null) {
                    dialog.setContent("正在赶往微信...");
                    dialog.show();
                }
                // imageUris and realList are cleared before refilling, so one share never sends
                // files from an earlier one.
                imageUris.clear();
                realList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelected()) {
                        realList.add(mList.get(i).getUrl());
                    }
                }
                // The first selected image is loaded into the poster, and the poster is captured
                // only once it is drawn in. File writes and the blocking Glide downloads run off
                // the main thread. imageUris is filled here and read later by the handler.
                loadPosterThen(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a background thread once the poster image is in place. The
                        // poster bitmap is saved first, so it becomes the first URI in imageUris.
                        Bitmap bmp = share_pic.getDrawingCache();
                        saveBitmap(bmp);
                        share_pic.destroyDrawingCache();
                        // The first selected image is already in the poster, so it is dropped and
                        // only the others are downloaded. For example, three selected images give
                        // the poster plus two files. With one or none selected, only the poster is
                        // sent.
                        if (realList.size() > 1) {
                            realList.remove(0);
                            for (int i = 0; i < realList.size(); i++) {
                                // Empty URLs are skipped. A failed download is only logged, so
                                // that image is missing from the share.
                                if (!realList.get(i).equals("")) {
                                    Bitmap myBitmap1 = null;
                                    try {
                                        myBitmap1 = Glide.with(getApplicationContext())
                                                .asBitmap()
                                                .load(realList.get(i).toString())
                                                .into(500, 500)
                                                .get();
                                        saveBitmap(myBitmap1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // The image share opens one second after the files are written, through
                        // message 3 on the main thread.
                        handler.sendEmptyMessageDelayed(3, 1000);

                    }
                }));
                break;
            case R.id.tv_wxfriend://分享微信朋友圈
                mClipboard.setText(sharemoneyEntity.getWxshare());
                if (dialog != null) {
                    dialog.setContent("正在赶往微信朋友圈...");
                    dialog.show();
                }
                imageUris.clear();
                realList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelected()) {
                        realList.add(mList.get(i).getUrl());
                    }
                }
                // Same capture and download sequence as the chat share, but it ends in message 1,
                // which opens the timeline share.
                loadPosterThen(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bmp = share_pic.getDrawingCache();
                        saveBitmap(bmp);
                        share_pic.destroyDrawingCache();
                        if (realList.size() > 1) {
                            realList.remove(0);
                            for (int i = 0; i < realList.size(); i++) {
                                if (!realList.get(i).equals("")) {
                                    Bitmap myBitmap1 = null;
                                    try {
                                        Log.i(Contant.TAG, "选中的集合:\t" + i);

                                        myBitmap1 = Glide.with(getApplicationContext())
                                                .asBitmap()
                                                .load(realList.get(i).toString())
                                                .into(500, 500)
                                                .get();
                                        saveBitmap(myBitmap1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Message 1 runs doWxFriendShare on the main thread one second after the
                        // last file is written.
                        handler.sendEmptyMessageDelayed(1, 1000);

                    }
                }));
                break;
            // Copies the share text and closes the popup, but keeps its reference.
            case R.id.tv_copy_text:
                ContextUtils.saveToClipBoard(this, sharemoneyEntity.getWxshare());
                showToast("复制成功", Toast.LENGTH_SHORT);
                if (sharepop != null) {
                    sharepop.dismiss();
                }
                break;
            case R.id.tv_cancel://取消
                // Cancel dismisses the popup and drops the reference.
                if (sharepop != null && BuildShareActivity.this != null && !BuildShareActivity.this.isFinishing()) {
                    sharepop.dismiss();
                    sharepop = null;
                }
                break;
            case R.id.tv_share://分享按钮
            case R.id.tv_share_bt:
                // Nothing to share until the goods' share data has arrived (a failed load leaves none).
                if (sharemoneyEntity == null) {
                    break;
                }
                // Each tap builds a new popup through initPopUpWindow.
                initPopUpWindow();
                break;
            case R.id.rl_select_one:
                // Toggles the single select mark: num goes 1 → 0 → 1, and the label shows "已选0张"
                // or "已选1张".
                if (isSelect) {
                    iv_select_one.setImageResource(R.mipmap.hrz_tiyan_buy_nomal);
                    isSelect = false;
                    --num;
                } else {
                    iv_select_one.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                    isSelect = true;
                    ++num;
                }
                tv_select_num.setText("已选" + num + "张");
                break;
            case R.id.tv_copy://复制淘口令
                if (sharemoneyEntity == null) {
                    break;
                }
                // Copies the code string from kouling, not the longer wxshare text.
                ContextUtils.saveToClipBoard(this, sharemoneyEntity.getKouling());
                showToast("淘口令已经复制好了。", Toast.LENGTH_SHORT);
                break;

        }
    }

    /**
     * Loads the first selected image into the poster and starts the capture once it is drawn in
     * (or failed to load); with no image selected the capture starts at once.
     */
    private void loadPosterThen(final Thread capture) {
        // With nothing selected, the poster keeps the image setData put in iv_icon, and the
        // capture starts at once.
        if (realList.size() == 0) {
            capture.start();
            return;
        }
        // Glide calls these callbacks on the main thread. The super calls put the drawable into
        // iv_icon, so the capture sees the new image.
        Glide.with(getApplicationContext()).load(realList.get(0).toString()).into(new DrawableImageViewTarget(iv_icon) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                // Glide retries a failed load when the network comes back; the capture runs once.
                if (capture.getState() == Thread.State.NEW) {
                    // getState is NEW only until start, so a second callback cannot start the same
                    // thread again.
                    capture.start();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (capture.getState() == Thread.State.NEW) {
                    capture.start();
                }
            }
        });
    }

    /**
     * 保存图片
     */
    private void saveImageBitmap(Bitmap bitmap) {
        // mkdir creates only the last directory level of SDIMGFILE.
        if (!new File(BaseApplication.SDIMGFILE).exists()) {
            new File(BaseApplication.SDIMGFILE).mkdir();
        }
        // The file name is the current time in milliseconds plus "hrz.jpg", so this file is
        // outside the "sharehrz" cleanup in onDestroy.
        imgFile = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis() + "hrz.jpg";
        try (FileOutputStream out = new FileOutputStream(imgFile)) {
            // PNG is lossless, so the quality value 90 has no effect on the output.
            if (out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                out.flush();
                out.close();
                // The media-scan broadcast makes the saved file visible to gallery apps. Message 6
                // then shows the toast and closes the preview on the main thread.
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgFile))));
                handler.sendEmptyMessage(6);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 保存图片
     */
    private void saveBitmap(Bitmap bitmap) {

        if (!new File(BaseApplication.SDIMGFILE).exists()) {
            new File(BaseApplication.SDIMGFILE).mkdir();
        }
        // The "sharehrz" part of the name marks the file for deletion in onDestroy.
        imgFile = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis() + "sharehrz.jpg";
        Uri imageUri = Uri.fromFile(new File(imgFile));
        // The URI is added only after a successful write, so a failed write leaves no entry in imageUris.
        try (FileOutputStream out = new FileOutputStream(imgFile)) {
            if (out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                out.flush();
                out.close();
                // The URI is appended in save order, so the first call in a share (the poster)
                // supplies the first stream.
                imageUris.add(imageUri);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * 分享
     */
    private void doWxShare() {
        // Rebuilds realList from the selection. With no image selected it shares only the text
        // through ShareAction and closes the popup and dialog; otherwise it opens the multi-image
        // intent.
        realList.clear();
        imageUris.clear();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelected()) {
                realList.add(mList.get(i).getUrl());
            }
        }
        if (realList.size() == 0) {
            try {
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)//微信好友
                        .withText(sharemoneyEntity.getWxshare())
                        .setCallback(umShareListener)
                        .share();
                if (sharepop != null && BuildShareActivity.this != null && !BuildShareActivity.this.isFinishing()) {
                    sharepop.dismiss();
                    sharepop = null;
                }
                if (dialog != null && BuildShareActivity.this != null && !BuildShareActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                shareMultiplePictureToFriend(BuildShareActivity.this, sharemoneyEntity.getWxshare());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 打开微信分享
     *
     * @param context
     */
    public void shareMultiplePictureToFriend(Context context, String description) throws Exception {


        // Sends the files in imageUris and the description as EXTRA_TEXT to the explicit
        // ShareImgUI component of com.tencent.mm. If that component is not installed,
        // startActivity throws before the popup closes, and handler case 3 catches it.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        intent.putExtra(Intent.EXTRA_TEXT, description);
        // The popup and dialog are closed only after the launch succeeds.
        context.startActivity(intent);
        if (sharepop != null && BuildShareActivity.this != null && !BuildShareActivity.this.isFinishing()) {
            sharepop.dismiss();
            sharepop = null;
        }
        if (dialog != null && BuildShareActivity.this != null && !BuildShareActivity.this.isFinishing()) {
            dialog.dismiss();
        }

    }

    private List<File> mFileList = new ArrayList<>();

    /**
     * 级联操作文件夹
     */
    public List<File> getFile(File file) {

        // listFiles returns null for a path that is not a directory or cannot be read, and the
        // method then adds nothing for it.
        File[] fileArray = file.listFiles();
        if (fileArray != null) {
            for (File f : fileArray) {
                if (f.isFile()) {
                    // Files from every call collect in the field mFileList, and the method returns
                    // that same list.
                    mFileList.add(f);
                } else {
                    // 递归
                    getFile(f);
                }
            }
        }

        return mFileList;
    }

    /**
     * Opens the ShareToTimeLineUI component of com.tencent.mm through a chooser, with imageUris as
     * streams and the share text in the "Kdescription" extra.
     */
    private void doWxFriendShare() {
        //worldcirle
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        // NEW_TASK makes the chooser start in a new task.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            shareIntent.putExtra("Kdescription", sharemoneyEntity.getWxshare());
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            shareIntent.setType("image/*");
            ComponentName mComponentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            shareIntent.setComponent(mComponentName);
            // If startActivity throws, the exception is only logged, and the popup and dialog stay
            // open.
            startActivity(Intent.createChooser(shareIntent, "分享到朋友圈"));
            if (sharepop != null && BuildShareActivity.this != null && !BuildShareActivity.this.isFinishing()) {
                sharepop.dismiss();
                sharepop = null;
            }
            if (dialog != null && BuildShareActivity.this != null && !BuildShareActivity.this.isFinishing()) {
                dialog.dismiss();
            }
            Log.i(Contant.TAG, "imgfile\t" + BaseApplication.SDIMGFILE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the tapped picker image in the reusable preview dialog. A tap closes it; a long press
     * offers a single "保存图片" action.
     */
    @Override
    public void onClickItem(SharePicEntity sharePicEntity) {
        mImageView = getImageView(sharePicEntity.getUrl());
        dialogpop.setContentView(mImageView);
        dialogpop.show();
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the preview leaves the selection unchanged.
                dialogpop.dismiss();
            }
        });
        mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BuildShareActivity.this);
                builder.setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The blocking Glide get() call runs on a new thread, because it would
                        // block the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap myBitmap1 = null;

                                try {
                                    // Downloads the image at 500×700. An interrupted or failed
                                    // load leaves myBitmap1 null, so nothing is saved.
                                    myBitmap1 = Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(sharePicEntity.getUrl().toString())
                                            .into(500, 700)
                                            .get();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                }

                                // 加载失败时没有图片可保存
                                if (myBitmap1 != null) {
                                    saveImageBitmap(myBitmap1);
                                }

                            }
                        }).start();


                    }
                });
                // VdsAgent receives both the builder and the dialog that was shown.
                AlertDialog dialog = builder.show();
                VdsAgent.showAlertDialogBuilder(builder,dialog);
                return true;
            }
        });

    }
}
