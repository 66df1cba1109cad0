/*
 * Builds a product-sharing screen from a list of picture entities and share texts passed in the
 * launching Intent. It copies the share text to the clipboard on open and fills a share card
 * (`share_pic`) with title, sales count, prices, coupon and a QR code. It also shows the pictures
 * in a three-column grid where the user selects some. Pressing share rebuilds `realList` from the
 * selection and posts a delayed handler message (11 or 12). A worker thread then writes a snapshot
 * of the card plus each selected picture to external storage, collecting their Uris in
 * `imageUris`, and posts message 3 or 1 back to launch the send. `onDestroy` removes the
 * "sharehrz" files that this flow wrote.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.journeyapps.barcodescanner.CodeUtils;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.GoodsDetailAdapter;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.entity.SharePicEntity;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.CommonUtils;
import com.lannelix.liangchenbufu.util.ContextUtils;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.ShareUtil;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.lannelix.liangchenbufu.util.Wxutil;
import com.lannelix.liangchenbufu.util.wxhelper.WeiXinHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Acts as its own listener for grid taps, grid selection and the copy and share buttons, so every
 * user action routes back into methods of this class.
 */
public class CreatkoulingActivity extends TitleBaseActivity implements GoodsDetailAdapter.OnClickListener,
        GoodsDetailAdapter.OnClickSelectListener, View.OnClickListener {


    /**
     * Picture entities from the Intent; each entity's `isSelected()` flag is read only when a
     * share starts, to rebuild `realList`.
     */
    private List<SharePicEntity> mList = new ArrayList<>();
    /**
     * File Uris written by `saveBitmap`, in call order, so the card snapshot comes first and the
     * selected pictures follow; cleared at the start of each share and sent as `EXTRA_STREAM`.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();
    private ArrayList<Uri> SigleimageUris = new ArrayList<>();

    private TextView quan_text;
    private TextView tv_title_share;
    private TextView tv_sale;
    private ImageView iv_icon;

    private TextView text_quan_money;


    private RecyclerView xrecyclerview;

    /**
     * Share text placed on the clipboard both in `onCreate` and when the copy button is pressed.
     */
    private String wxshare;
    private String title;
    private String price;
    private String pricep;
    private String introduce;
    private String kouling;
    private String sqcode;
    private String mall;
    private String xiaoliang;
    private String platform;
    private String pddbuyurl;
    private String quanmoney;
    private ImageView mImageView;
    private boolean isGlide;
    /**
     * Chooses the share path: true goes through `goFriendShare` and message 12, false through
     * `shareWX` and message 11.
     */
    private boolean isFriendWay;
    private TextView tv_goshare;
    private TextView tv_copy;
    private Dialog dialogpop;
    private TextView tv_tips;
    private String minBijia = "";
    private String miniProfile;
    private String tipsH5;
    private PopupWindow popupwindow;
    private LinearLayout parityLayout;
    private String refer;



    /**
     * Empty callbacks: nothing in this class reacts to these results.
     */
    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
    }

    @Override
    public void onNext(Object object, int what) {
    }

    /**
     * Snapshot of `share_pic` stored by message 12 on a worker thread and later encoded by
     * `doWxFriendShare` on the main thread.
     */
    private Bitmap bmp;


    private TextView tv_sharemoney;
    private TextView tv_good_jieshao;

    private TextView tv_text3;
    /**
     * Creates a full-size ImageView for the preview dialog; Glide loads the URL asynchronously
     * with the application context, so the view is returned before the image arrives.
     */
    private ImageView getImageView(String ulr) {

        ImageView iv = new ImageView(this);
        iv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Glide.with(getApplicationContext()).load(ulr).into(iv);

        return iv;
    }
    /**
     * Message codes: 11 and 12 prepare files on a worker thread, 3 sends several pictures, 1 does
     * the timeline share, and 6 confirms a single save; worker threads post back here so UI work
     * runs on the main thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A repeated tap inside the guard's window only shows a "sharing, please wait"
                    // toast instead of starting a second share.
                    if (!CommonUtils.isFastDoubleClick()) {
                        doWxFriendShare();
                    } else {
                        ToastUtils.show(CreatkoulingActivity.this, "分享中，请稍等", Toast.LENGTH_SHORT);
                    }
                    break;
                case 3:
                    try {
                        if (!CommonUtils.isFastDoubleClick()) {
                            shareMultiplePictureToFriend(CreatkoulingActivity.this);
                        } else {
                            ToastUtils.show(CreatkoulingActivity.this, "分享中，请稍等", Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    showToast("保存成功", Toast.LENGTH_SHORT);
                    // Dismisses the preview dialog only while the activity is not finishing, since
                    // message 6 can arrive after the user has left.
                    if (dialogpop != null && CreatkoulingActivity.this != null && !isFinishing()) {
                        dialogpop.dismiss();
                    }
                    break;
                case 11:
                    try {
                        // Glide's `into(w, h).get()` blocks until the bitmap is ready, so
                        // downloading and file writing run on a new thread rather than the main
                        // thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // With nothing selected, no file is written. Otherwise the card
                                // snapshot is saved first, then each selected picture; for
                                // example, two selected URLs give three Uris: card, picture 1,
                                // picture 2.
                                if (realList.size() >= 1) {
                                    Bitmap bmp = null;
                                    try {
                                        // If capturing throws, `bmp` stays null and is still
                                        // passed to `saveBitmap`, whose own catch absorbs a
                                        // failing write.
                                        bmp = share_pic.getDrawingCache();         //获取当前页面的截图
                                    } catch (Exception e) {
                                    }
                                    saveBitmap(bmp);
                                    for (int i = 0; i < realList.size(); i++) {
                                        // Empty URL strings are skipped, so they add no file or
                                        // Uri.
                                        if (!"".equals(realList.get(i))) {
                                            try {
                                                Log.i(Contant.TAG, "选中的集合:	" + i);
                                                // Each picture is fetched synchronously at 500x500;
                                                // a failure is logged and the loop continues with
                                                // the next URL.
                                                Bitmap myBitmap1 = Glide.with(getApplicationContext())
                                                        .asBitmap()
                                                        .load(realList.get(i).toString())
                                                        .into(500, 500).get();
                                                saveBitmap(myBitmap1);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                // Always posted, even with an empty selection;
                                // `shareMultiplePictureToFriend` then sees no Uris and shows the
                                // "please select a picture" toast.
                                handler.sendEmptyMessage(3);
                            }
                        }).start();
                    } catch (Exception e) {
                    }
                    break;
                case 12:
                    try {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Same preparation as message 11, but the snapshot goes into the
                                // `bmp` field because `doWxFriendShare` needs it after this thread
                                // ends.
                                if (realList.size() >= 1) {
                                    bmp = share_pic.getDrawingCache();         //获取当前页面的截图
                                    saveBitmap(bmp);
                                    for (int i = 0; i < realList.size(); i++) {
                                        if (!"".equals(realList.get(i))) {
                                            try {
                                                Log.i(Contant.TAG, "选中的集合:	" + i);
                                                Bitmap myBitmap1 = Glide.with(getApplicationContext())
                                                        .asBitmap()
                                                        .load(realList.get(i).toString())
                                                        .into(500, 500).get();
                                                saveBitmap(myBitmap1);
                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                }
                                // Hands control back to the main thread for the timeline share.
                                handler.sendEmptyMessage(1);
                            }
                        }).start();
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    private TextView tv_changan;
    private List<String> ShareUrl = new ArrayList<>();


    private String imgFile;
    private View share_pic;
    private RelativeLayout rl_quan;
    private TextView tv_price;

    private List<File> mFileList = new ArrayList<File>();


    /**
     * Title text supplied to the base activity's title bar.
     */
    @Override
    public String getTitleName() {
        return "分享商品";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        setContentView(R.layout.hrz_activity_createkouling);
        Intent intent = getIntent();
        try {
            // If the extra is missing, `mList` is null and `size()` throws; the catch below only
            // logs it, leaving the screen without initialized views.
            mList = (ArrayList<SharePicEntity>) intent.getSerializableExtra("com.lannelix.intent.id");
            // An empty list ends the activity at once with a network-error toast, before any view
            // is bound.
            if (mList.size() == 0) {
                showToast("网络问题请重试", Toast.LENGTH_SHORT);
                finish();
            } else {
                wxshare = intent.getStringExtra("com.lannelix.uploadtype");
                title = intent.getStringExtra("com.lannelix.title");
                price = intent.getStringExtra("com.muirenben.fenleidetailactivity.fenlei");
                quanmoney = intent.getStringExtra("com.muirenben.fenleidetailactivity.fenleiid");

                pricep = intent.getStringExtra("com.lannelix.intent.DETAURL");
                introduce = intent.getStringExtra("com.lannelix.ALNAME");
                isFriendWay = intent.getBooleanExtra("com.lannelix.wx.wxurl", false);
                kouling = intent.getStringExtra("com.lannelix.goodActivity.goodsid");
                sqcode = intent.getStringExtra("com.lannelix.intent.DETAITYPE");
                mall = intent.getStringExtra("mall");
                xiaoliang = intent.getStringExtra("XIAOLIANG");
                minBijia = intent.getStringExtra("minBijia");
                miniProfile = intent.getStringExtra("miniProfile");
                tipsH5 = intent.getStringExtra("tipsH5");

                // The load event is logged only when a Refer extra is present; the same value is
                // later attached to the copy and share events.
                if (getIntent().getStringExtra("Refer") != null) {
                    refer = getIntent().getStringExtra("Refer");
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Refer", refer);
                    Bundle bundle = new Bundle();
                    bundle.putString("Refer", refer);
                    FirebaseLogUtils.putHasparamer(this, "ItemShare_Load", hashMap, bundle);
                }

                // Copied on open so the "already copied" label set in `inintView` is true without
                // a tap.
                ContextUtils.saveToClipBoard(this, wxshare);
                // `inintView` must run first because it assigns `xrecyclerview`, which `initData`
                // uses.
                inintView();
                initData();
            }

        } catch (Exception e) {
            Log.i("Test", "错误:	" + e.getMessage());
        }
    }

    /**
     * Shows a full-screen tip popup over `share_pic`, used when several pictures go to the
     * timeline. If the inflater service were null, `popupwindow` would keep its earlier value, and
     * a null popup's failure is swallowed by the catch.
     */
    private void initHoDongPopwindow() {
        try {
            if (this.getSystemService(LAYOUT_INFLATER_SERVICE) != null) {
                LayoutInflater inflater = (LayoutInflater) this
                        .getSystemService(LAYOUT_INFLATER_SERVICE);

                View huodongView = inflater.inflate(R.layout.hrz_share_pop_tip, null, true);

                popupwindow = new PopupWindow(huodongView,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popupwindow.setTouchable(true);
                popupwindow.setAnimationStyle(R.style.mypopwindow_anim_style);
                popupwindow.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupwindow.setOutsideTouchable(true);
                popupwindow.setBackgroundDrawable(new BitmapDrawable());
                popupwindow.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        return false;
                        // 这里如果返回true的话，touch事件将被拦截
                        // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                    }
                });
            }
            // The popup is shown only while the activity is not finishing, since a window cannot
            // attach to a finishing activity.
            if (this != null && !isFinishing()) {
                popupwindow.showAtLocation(share_pic, Gravity.NO_GRAVITY, 0, 0);
                VdsAgent.showAtLocation(popupwindow, share_pic, Gravity.NO_GRAVITY, 0, 0);
            }
        } catch (Exception e) {

        }

    }

    /**
     * 遍历文件夹
     *
     * @param file 文件夹路径
     */
    public List<File> getFile(File file) {

        //获取文件夹中的文件夹及文件数量
        File[] fileArray = file.listFiles();

        // `listFiles` returns null for a non-directory or an I/O error, which ends the walk. Files
        // accumulate in the `mFileList` field rather than a local list, so every call adds to the
        // same list, and subdirectories are walked recursively.
        if (fileArray != null) {
            //循环遍历，获取文件名
            for (File f : fileArray) {

                // Only plain files are collected; directories are descended into, not added.
                if (f.isFile()) {
                    //得到文件添加到filelist中
                    mFileList.add(f);
                } else {
                    //得到文件夹的地址递归调用
                    getFile(f);
                }
            }
        }
        //返回存放文件夹中文件的file对象集合
        return mFileList;
    }

    /**
     * Writes one bitmap into the share directory and records its Uri. The directory path is
     * resolved lazily: if `BaseApplication.SDIMGFILE` is empty, it becomes the external storage
     * root plus "/hongrenzhuang", and `mkdir` creates only that one level.
     */
    private void saveBitmap(Bitmap bitmap) {
        try {
            if (EmptyUtils.isEmpty(BaseApplication.SDIMGFILE)) {
                File SDIMGFILE = new File(android.os.Environment.getExternalStorageDirectory().toString() + "/hongrenzhuang");
                BaseApplication.SDIMGFILE = SDIMGFILE.toString();
            }
            if (!new File(BaseApplication.SDIMGFILE).exists()) {

                // 创建文件夹
                new File(BaseApplication.SDIMGFILE).mkdir();

            }
            // The name is the current millis plus "sharehrz.jpg", for example "12345sharehrz.jpg";
            // `onDestroy` deletes files by that "sharehrz" marker.
            imgFile = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis() + "sharehrz.jpg";

            //将文件转换成Uri地址
            Uri imageUri = Uri.fromFile(new File(imgFile));

            // The Uri is added before the write, so `imageUris` order matches call order.
            imageUris.add(imageUri);

            FileOutputStream out = new FileOutputStream(imgFile);
            if (out != null) {
                // The bitmap is encoded as PNG whatever the file suffix; PNG is lossless, so the
                // quality argument has no effect.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                    out.flush();
                    out.close();
                    // The media-scanner broadcast registers the new file so other apps, including
                    // the share target, can see it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgFile))));
                }
            }
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing pending messages stops a delayed 11 or 12 from starting work after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if(handler!=null){
               handler.removeCallbacksAndMessages(null);
            }
            // Cleanup runs only when `isFinishing()` is false at this point; for each file whose
            // path contains "sharehrz", the MediaStore row matching its DATA path is removed, then
            // the file itself.
            if (CreatkoulingActivity.this != null && !isFinishing()) {
                if ( BaseApplication.SDIMGFILE!=null&&new File( BaseApplication.SDIMGFILE).exists()) {
                    File file = new File( BaseApplication.SDIMGFILE);
                    List<File> fileList = getFile(file);
                    for ( int i = 0; i < fileList.size(); i++) {
                        if (fileList.get(i) != null) {
                            File fileFild = fileList.get(i);
                            Log.i(Contant.TAG,"fileFild\t"+fileFild.getPath());
                            // Only files from the share flow match; pictures saved with the
                            // "savehrz" name from the preview dialog are kept.
                            if (fileFild.getPath().contains("sharehrz")) {
                                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        MediaStore.Images.Media.DATA + "=\"" + fileFild.getPath() + "\"",
                                        null);
                                fileFild.delete();
                            }
                        }
                    }
                }
            }
        }catch (Exception e){

        }

    }

    /**
     * Binds the grid adapter over `mList`, with this activity receiving both the tap and selection
     * callbacks.
     */
    private void initData() {

        GoodsDetailAdapter goodsDetailAdapter = new GoodsDetailAdapter(this, mList);
        goodsDetailAdapter.setmOnClickListener(this);
        goodsDetailAdapter.setmonClickSelectListener(this);
        xrecyclerview.setAdapter(goodsDetailAdapter);
    }

    /**
     * Binds all views and fills the share card from the Intent fields; all of this runs once,
     * before any share.
     */
    private void inintView() {

        tv_tips = (TextView) findViewById(R.id.tv_tips);
        parityLayout = (LinearLayout) findViewById(R.id.parityLayout);
        // The tips text is set only when `miniProfile` is non-empty, but the parity layout is
        // hidden in both branches.
        if (EmptyUtils.isNotEmpty(miniProfile)) {
            tv_tips.setText(minBijia);
            parityLayout.setVisibility(View.GONE);
        } else {
            parityLayout.setVisibility(View.GONE);
        }
        TextView tv_text1 = (TextView) findViewById(R.id.tv_text1);

        tv_sale = (TextView) findViewById(R.id.tv_sale);

        ImageView iv_sq = (ImageView) findViewById(R.id.iv_sq);

        tv_changan = (TextView) findViewById(R.id.tv_changan);

        tv_text3 = (TextView) findViewById(R.id.tv_text3);

        tv_copy = (TextView) findViewById(R.id.tv_copy);

        // Switching on a null String throws `NullPointerException`, which propagates to the catch
        // in `onCreate`; mall codes "0" and "1" share the command-text labels.
        switch (mall) {
            case "0"://淘宝
            case "1"://天猫
                tv_text1.setText("已为您复制淘口令");

                tv_copy.setText("一键复制口令");
                break;
            default:
                tv_text1.setText("已为您复制文案");
                tv_copy.setText("复制分享文案");
                break;
        }
        tv_copy.setOnClickListener(this);


        tv_goshare = (TextView) findViewById(R.id.tv_goshare);
        tv_goshare.setOnClickListener(this);

        xrecyclerview = (RecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        xrecyclerview.setFocusable(false);

        share_pic = (View) findViewById(R.id.share_pic);
        share_pic.setVisibility(View.VISIBLE);
        // Enabling the drawing cache lets the worker thread call `getDrawingCache()` to capture
        // the card as a bitmap.
        share_pic.setDrawingCacheEnabled(true);
        share_pic.buildDrawingCache();

        quan_text = (TextView) findViewById(R.id.quan_text);

        iv_icon = (ImageView) findViewById(R.id.iv_icon);

        tv_title_share = (TextView) findViewById(R.id.tv_title_share);
        if (EmptyUtils.isNotEmpty(title)) {
            // A platform-specific span prefixes the title; any mall code other than "0", "1", "2"
            // or "7" falls to the default span.
            switch (mall) {
                case "0"://淘宝
                    tv_title_share.setText(SpanUtil.getTmllSpan(this));
                    break;
                case "1"://天猫
                    tv_title_share.setText(SpanUtil.getTbjSpan(this));
                    break;
                case "2"://京东
                    tv_title_share.setText(SpanUtil.getjdSpan(this));
                    break;
                case "7"://拼多多
                    tv_title_share.setText(SpanUtil.getpddSpan(this));
                    break;
                default://vip
                    tv_title_share.setText(SpanUtil.getvipSpan(this));
                    break;
            }
            // Titles over 76 characters are cut to the first 75 plus "..."; for example, an
            // 80-character title shows 75 characters and "...", while a 76-character one appears
            // whole.
            if (title.length() > 76) {
                String substring = title.substring(0, 75);
                tv_title_share.append(substring + "...");
            } else {
                tv_title_share.append(title);
            }
        }


        tv_sale.setText(xiaoliang + "人购买");

        tv_price = (TextView) findViewById(R.id.tv_price);

        rl_quan = (RelativeLayout) findViewById(R.id.rl_quan);
        final RelativeLayout real_quan = (RelativeLayout) findViewById(R.id.real_quan);

        text_quan_money = (TextView) findViewById(R.id.text_quan_money);


        // A coupon value of "" or "0" means no coupon: the coupon block, the price and the
        // post-coupon text are hidden. Any other value shows the coupon amount and the original
        // price struck through.
        if ("".equals(quanmoney) || "0".equals(quanmoney)) {
            rl_quan.setVisibility(View.VISIBLE);
            real_quan.setVisibility(View.GONE);
            tv_price.setText("¥" + price);
            tv_price.setTextSize(30);
            tv_price.setTextColor(0xfff94c74);
            tv_price.setVisibility(View.GONE);
            quan_text.setVisibility(View.GONE);
        } else {
            quan_text.setVisibility(View.VISIBLE);
            real_quan.setVisibility(View.VISIBLE);
            rl_quan.setVisibility(View.VISIBLE);
            text_quan_money.setText("¥" + quanmoney);
            tv_price.setText("原价:" + "¥" + price);
            tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        String realPrice = "券后价¥" + pricep;
        SpannableString spannableString = new SpannableString(realPrice);

        // The span starts at index 3, skipping the three-character label, so only "¥" and the
        // price are enlarged to 25 dip (the `true` flag means dip units).
        spannableString.setSpan(new AbsoluteSizeSpan(25, true), 3, realPrice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        quan_text.append(spannableString);

        tv_sharemoney = (TextView) findViewById(R.id.tv_sharemoney);
        tv_sharemoney.setText("¥" + pricep);

        tv_good_jieshao = (TextView) findViewById(R.id.tv_good_jieshao);
        tv_good_jieshao.setText(introduce);

        // Preview dialog reused for every tapped picture; `onClickItem` swaps its content view
        // each time.
        dialogpop = new Dialog(this, R.style.AlertDialog_AppCompat_Light_);
        // A null `sqcode` leaves the QR views in their layout state; an empty one hides them but
        // keeps their space (INVISIBLE); otherwise a 200x200 QR bitmap is generated from the code.
        if (sqcode != null) {
            if (!"".equals(sqcode)) {
                iv_sq.setVisibility(View.VISIBLE);
                tv_changan.setVisibility(View.VISIBLE);

                Bitmap mBitmap = CodeUtils.generateBlackBitmap(sqcode, 200, 200);

                iv_sq.setImageBitmap(mBitmap);
            } else {
                iv_sq.setVisibility(View.INVISIBLE);
                tv_changan.setVisibility(View.INVISIBLE);
            }
        }
        // The paste hint matches the share path chosen by `isFriendWay`.
        if (isFriendWay) {
            tv_text3.setText("在朋友圈评论区下长按粘贴文案");
        } else {
            tv_text3.setText("长按粘贴在发信息的页面");
        }
    }

    /**
     * Opens the tapped picture in the preview dialog: a tap closes it, and a long press offers a
     * single "save picture" action.
     */
    @Override
    public void onClickItem(final SharePicEntity sharePicEntity) {
        mImageView = getImageView(sharePicEntity.getUrl());
        dialogpop.setContentView(mImageView);
        dialogpop.show();
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogpop.dismiss();
            }
        });


        mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CreatkoulingActivity.this);
                final String[] PHOTO = {"保存图片"};
                builder.setItems(PHOTO, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The save downloads on a new thread because Glide's blocking `get()`
                        // cannot run on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // If the download is interrupted or fails, `myBitmap1` stays null
                                // and `saveImageBitmap` skips encoding, so no success toast
                                // appears.
                                Bitmap myBitmap1 = null;
                                try {
                                    myBitmap1 = Glide.with(getApplicationContext()).asBitmap().load(sharePicEntity.getUrl().toString()).into(500, 700)
                                            .get();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                }
                                saveImageBitmap(myBitmap1);
                            }
                        }).start();

                    }
                });
               AlertDialog alertDialog= builder.show();
               VdsAgent.showAlertDialogBuilder(builder,alertDialog);
                return true;
            }
        });
    }

    /**
     * Runs on a worker thread and relies on `BaseApplication.SDIMGFILE` already being set; the
     * "savehrz" name keeps the file out of `onDestroy`'s cleanup.
     */
    private void saveImageBitmap(Bitmap bitmap) {
        if (!new File(BaseApplication.SDIMGFILE).exists()) {
            // 创建SD卡Pic文件夹
            new File(BaseApplication.SDIMGFILE).mkdir();
        }
        imgFile = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis() + "savehrz.jpg";

        try {
            FileOutputStream out = new FileOutputStream(imgFile);
            if (out != null && bitmap != null) {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {

                    out.flush();
                    out.close();
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgFile))));
                    // The success toast is routed through message 6 because a toast cannot be
                    // shown from this worker thread.
                    handler.sendEmptyMessage(6);
                }
            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens here; selection lives in each entity's `isSelected()` flag and is read when
     * a share starts.
     */
    @Override
    public void onClickSelectItem() {
    }

    /**
     * With exactly one selected picture, the card snapshot in `bmp` goes to the timeline through
     * the WeChat SDK; with zero or several, it calls `Wxutil.getWechatApi` instead. Either way,
     * the card's drawing cache is then dropped and the progress dialog and popup are closed.
     */
    private void doWxFriendShare() {
        try {
            if (realList.size() == 1) {
                if (this != null && !isFinishing()) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The snapshot is encoded to PNG bytes and decoded again through Glide, whose
                    // `onResourceReady` delivers a fresh bitmap on the main thread for the
                    // message.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] bytes = baos.toByteArray();
                    Glide.with(this).asBitmap().load(bytes).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            WXImageObject imageObject = new WXImageObject(resource);

                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imageObject;

                            // A 150x150 scaled copy supplies the thumbnail bytes the share message
                            // carries next to the full image.
                            Bitmap thumbBitmap = Bitmap.createScaledBitmap(resource, 150, 150, true);
                            msg.thumbData = ShareUtil.bmpToByteArray(thumbBitmap, true); // 设置缩略图

                            //构造一个req
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.message = msg;
                            // `WXSceneTimeline` sends to the timeline rather than to a chat.
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;//分享到朋友圈
                            // 调用api接口发送数据
                            WeiXinHelper.getBuilder(CreatkoulingActivity.this).build().wxShare(req);
                        }
                    });
                }
            } else {
                Wxutil.getWechatApi(this);
            }
            // Dropping the cache makes the next `getDrawingCache()` rebuild from the card's
            // current contents, such as a newly loaded `iv_icon`.
            share_pic.destroyDrawingCache();
            if (this != null && !isFinishing()) {
                dialog.dismiss();
                if (popupwindow != null) {
                    popupwindow.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends all prepared files at once by targeting the WeChat share-image activity directly with
     * `ACTION_SEND_MULTIPLE`. If that activity is absent, `startActivity` throws, and the
     * handler's catch for message 3 absorbs it.
     */
    public void shareMultiplePictureToFriend(Context context) throws Exception {
        if (imageUris.size() == 0) {
            // 选择发送图片
            showToast("请先选择图片", Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            context.startActivity(intent);
            share_pic.destroyDrawingCache();
        }
        // The progress dialog shown by `shareWX` is closed on both branches, including the
        // empty-list toast.
        if (dialog != null && CreatkoulingActivity.this != null && !isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The platform label is derived first because both buttons attach it to their analytics
        // event.
        switch (mall) {

            case "0"://淘宝
            case "1"://天猫
                platform = "淘宝";
                break;
            case "2"://京东
                platform = "京东";
                break;
            case "7"://拼多多
                platform = "拼多多";
                break;
            default:
                platform = "唯品会";
                break;
        }

        switch (v.getId()) {
            case R.id.tv_copy:
                ContextUtils.saveToClipBoard(this, wxshare);
                showToast("复制成功", Toast.LENGTH_SHORT);

                Bundle bundles = new Bundle();
                bundles.putString("Refer", refer);
                bundles.putString("Platform", platform);
                // The member ID comes from stored preferences, defaulting to 0 when no user ID is
                // stored.
                bundles.putString("Member_ID", SPUtil.get(this, "USER_ID", 0) + "");
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Refer", refer);
                hashMap.put("Platform", platform);
                hashMap.put("Member_ID", SPUtil.get(this, "USER_ID", 0) + "");
                FirebaseLogUtils.putHasparamer(this, "ItemShare_CopyCode", hashMap, bundles);
                break;
            case R.id.tv_goshare:
                Bundle bundle = new Bundle();
                bundle.putString("Refer", refer);
                bundle.putString("Platform", platform);
                bundle.putString("ShareStatus", "");
                HashMap<String, String> map = new HashMap<>();
                map.put("Refer", refer);
                map.put("Platform", platform);
                map.put("ShareStatus", "");
                // The share event is logged after either path starts, including when the WeChat
                // check inside it fails; `ShareStatus` is always sent empty.
                if (isFriendWay) {
                    goFriendShare();
                    bundle.putString("ShareType", "朋友圈/Moment");
                    map.put("ShareType", "朋友圈/Moment");
                } else {
                    shareWX();
                    bundle.putString("ShareType", "好友/Friend");
                    map.put("ShareType", "好友/Friend");
                }
                FirebaseLogUtils.putHasparamer(this, "ItemShare_Share", map, bundle);
                break;
        }
    }

    /**
     * Checks that the app is installed, shows the progress dialog and rebuilds `realList` from the
     * selection in `mList` order. It loads the first selected picture into the card's `iv_icon`
     * and, one second later, starts message 11 so the card is captured after `iv_icon` has had
     * time to load.
     */
    private void shareWX() {
        if (!BaseApplication.iwxapi.isWXAppInstalled()) {
            ArmsUtils.makeText(this, "检查到您手机没有安装微信，请安装后使用该功能");
        } else {
            if (dialog != null) {
                dialog.setContent("已为您复制文案...");
                dialog.show();
            }
            // Clearing both lists drops the previous share's Uris and selection, so repeated
            // shares never resend old files.
            imageUris.clear();
            realList.clear();
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelected()) {
                    realList.add(mList.get(i).getUrl());
                }
            }
            if (realList.size() > 0) {
                if (realList.get(0) != null) {
                    Glide.with(getApplicationContext()).load(realList.get(0).toString()).into(iv_icon);
                }
            }
            handler.sendEmptyMessageDelayed(11, 1000);
        }

    }


    /**
     * Filled on the main thread and read by the worker threads of messages 11 and 12, as well as
     * by `doWxFriendShare`.
     */
    private List<String> realList = new ArrayList<>();

    /**
     * Same preparation as `shareWX` for the timeline: zero or one selected picture shows the
     * progress dialog, while several show the tip popup instead. Message 12 then follows after two
     * seconds.
     */
    private void goFriendShare() {
        if (!BaseApplication.iwxapi.isWXAppInstalled()) {
            ArmsUtils.makeText(this, "检查到您手机没有安装微信，请安装后使用该功能");
        } else {
            imageUris.clear();
            realList.clear();
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelected()) {
                    realList.add(mList.get(i).getUrl());
                }
            }
            if (realList.size() > 0) {
                if (realList.get(0) != null) {
                    Glide.with(getApplicationContext()).load(realList.get(0)).into(iv_icon);
                }
            }
            if (realList.size() == 1 || realList.size() == 0) {
                if (dialog != null) {
                    dialog.setContent("已为您复制文案...");
                    dialog.show();
                }

            } else {
                initHoDongPopwindow();
            }
            handler.sendEmptyMessageDelayed(12, 2000);
        }

    }
}
