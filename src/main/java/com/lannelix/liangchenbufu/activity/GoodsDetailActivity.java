/*
 * Shows one product's detail screen and lets the user buy it or share it. It fetches the product
 * by the id and code passed in the launching intent, and fills a banner, the price and coupon
 * views and a horizontal strip of thumbnails from the reply. Three requests go out through
 * UserManager, and onNext tells their replies apart by the what value: 1 for the detail, 2 for the
 * buy link, 3 for the share text and QR code. The buy and share clicks skip their own request when
 * the detail reply already carried the link or text. Image downloads and file writes run on plain
 * threads, which report back to the main thread through numbered Handler messages. The fields
 * click_url, wxshare, qrcodeUrl, mList and imageUris hold what the replies stored, and the click,
 * share and handler paths read them.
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
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.journeyapps.barcodescanner.CodeUtils;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.GoodsDetailAdapter;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.entity.GoodDataEntity;
import com.lannelix.liangchenbufu.entity.GoodDetailEntity;
import com.lannelix.liangchenbufu.entity.GoodShareEntity;
import com.lannelix.liangchenbufu.entity.SharePicEntity;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.lannelix.liangchenbufu.util.Utils;
import com.lannelix.liangchenbufu.weight.NetworkImageHolderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the buy, detail, upgrade and two share buttons, and as the
 * adapter's listener for thumbnail taps; onClickSelectItem is left empty.
 */
public class GoodsDetailActivity extends NewBaseActivity implements GoodsDetailAdapter.OnClickListener, View.OnClickListener, GoodsDetailAdapter.OnClickSelectListener {
    private TextView pro_price, text_title, tv_update, tv_detail, tv_good_jieshao, tv_quan_price, tv_jieshen, tv_xiaoliang, tv_introduce, v_top;
    private TextView tv_sharepyq, tv_yuexiao, tv_profilenow, tv_profileall, tv_changan;
    private TextView tv_sharefg, text, tv_select_pic, tv_yuan;
    private TextView tv_buy;
    private TextView tv_title_share, tv_price;
    private TextView text_quan_money, tv_quanmoney;
    private TextView tv_sharemoney, tv_dianpu;
    private TextView refreshText;
    private ImageView iv_sq;
    /**
     * Card view whose drawing cache the handler's worker threads snapshot into the first shared
     * image.
     */
    private View share_pic;
    private ImageView iv_icon;
    private ImageView right;
    private RelativeLayout rl_quan;
    private LinearLayout nodataLayout;
    private RelativeLayout rl_back, rl_container, rl_middle;
    private ImageView back, mImageView;
    private RecyclerView xrecyclerview;
    private ConvenientBanner convenientBanner;
    /**
     * proImageList feeds the banner pages; thumb keeps the last reply's image URLs, and its first
     * entry is loaded into iv_icon.
     */
    private List<String> proImageList, thumb;
    private TextView tv_title;
    private GoodsDetailAdapter goodsDetailAdapter;
    /**
     * Full-screen image dialog, reused by onClickItem for every thumbnail and closed by message 6
     * after a save.
     */
    private Dialog dialogpop;
    private String goodsid;
    private GoodDetailEntity goodDetailEntity;
    private ClipboardManager mClipboard;
    /**
     * URLs of the selected thumbnails, rebuilt from mList at the start of each share; the worker
     * threads drop its first entry and download the rest.
     */
    private List<String> realList = new ArrayList<>();
    /**
     * Record which share button started the request, so the what-3 reply in onNext knows which
     * screen to open; onClick always sets the pair together, one true and one false.
     */
    private boolean isWX;
    private boolean isWxFriend;
    private LinearLayout ll_bottom, ll_quan, quanhou;
    /**
     * Path of the last file written by saveImageBitmap or saveBitmap; overwritten on every save.
     */
    private String imgFile;
    private LinearLayout rl_top_copy;
    /**
     * Set by the listener on the first thumbnail's load into iv_icon: true once the image is
     * ready, false if the load fails. shareWX and sharewxFriend skip all their share preparation
     * while it is false.
     */
    private boolean isGlide;

    @Override
    protected void onPause() {
        super.onPause();
        // Stopped here and restarted in onResume, so the banner only pages while the screen is
        // visible.
        convenientBanner.stopTurning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only while the activity is not finishing.
        if (this != null && !isFinishing()) {
            // Pages the banner every 5000 ms.
            convenientBanner.startTurning(5000);
            // shareWX copies wxshare to the clipboard. When the user comes back and the clipboard
            // still holds exactly that text, it is cleared. String.valueOf turns a null clipboard
            // text into the string "null", so the comparison never throws.
            if (wxshare != null && wxshare.equals(String.valueOf(mClipboard.getText()))) {
                mClipboard.setText("");
            }
            // Closes the full-screen popup that inintPop showed before the purchase jump, so it is
            // gone when the user returns.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AlibcTradeSDK.destory();
        EventBus.getDefault().unregister(this);
        // Drops pending messages, such as the delayed 11 and 12 posted by the share methods, so no
        // share thread or jump starts after the screen is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Walks the directory tree depth first, appending every regular file to the shared mFileList
     * and returning that same list. Nothing here clears the list, so repeated calls add to earlier
     * results. listFiles returns null for a non-directory or on an I/O error, and that branch
     * simply ends.
     */
    public List<File> getFile(File file) {

        File[] fileArray = file.listFiles();
        if (fileArray != null) {
            for (File f : fileArray) {
                if (f.isFile()) {
                    mFileList.add(f);
                } else {
                    getFile(f);
                }
            }
        }
        return mFileList;
    }

    /**
     * One SharePicEntity per thumbnail URL, each with a selected flag. The same list is given to
     * the adapter and passed whole as an extra to the share screen, so the selection travels with
     * it.
     */
    private ArrayList<SharePicEntity> mList = new ArrayList<>();
    /**
     * Created by inintPop and dismissed in onResume.
     */
    private PopupWindow popupWindow;
    /**
     * Accumulator filled by getFile.
     */
    private List<File> mFileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request, so an UpdateLevelEvent that arrives during loading
        // triggers a refetch; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        setContentView(R.layout.hrz_activity_goodsdetail);
        // When an extra is absent, the field becomes null and replaces the default "0". org.json's
        // put with a null value then drops that key from the request body.
        kouling = getIntent().getStringExtra("com.lannelix.uploadtype");
        goodsid = getIntent().getStringExtra("com.lannelix.goodActivity.goodsid");
        Log.i(Contant.TAG, "Goodsid 是\t" + goodsid);
        // initView must run first, because initData and the later replies use the views it looks
        // up.
        initView();
        initData();
    }

    /**
     * Sends every file URI in imageUris to the timeline share activity of package com.tencent.mm
     * through a chooser, with wxshare under the extra key used here. Runs from message 1, after
     * message 12's worker thread has written the images. Any exception is only logged.
     */
    private void doWxFriendShare() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);// 设置分享行为
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            shareIntent.putExtra("Kdescription", wxshare);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            shareIntent.setType("image/*");
            ComponentName mComponentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            shareIntent.setComponent(mComponentName);
            startActivity(Intent.createChooser(shareIntent, "分享到朋友圈"));
            Log.i(Contant.TAG, "imgfile\t" + BaseApplication.SDIMGFILE);
            // Hides the loading dialog shown by sharewxFriend, unless the activity is finishing.
            if (dialog != null && this != null && !isFinishing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * File URIs written by saveBitmap for the current share, in write order: the card snapshot
     * first, then each further selected image. Cleared at the start of each share.
     */
    private ArrayList<Uri> imageUris = new ArrayList<Uri>();

    /**
     * Sends imageUris straight to the image share activity of com.tencent.mm, without a chooser.
     * Reached through message 3 once message 11's worker thread has saved the files. If the start
     * fails it throws, and the handler catches and logs the exception.
     */
    public void shareMultiplePictureToFriend(Context context) throws Exception {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        context.startActivity(intent);
        if (dialog != null && this != null && !isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * Creates the adapter over the still empty mList and sends the first detail request; setData
     * later fills mList and hands it back to the adapter.
     */
    private void initData() {
        proImageList = new ArrayList<>();
        goodsDetailAdapter = new GoodsDetailAdapter(this, mList);
        goodsDetailAdapter.setmOnClickListener(this);
        goodsDetailAdapter.setmonClickSelectListener(this);
        xrecyclerview.setAdapter(goodsDetailAdapter);
        getGoodsDetail();
    }

    /**
     * Refetches the detail when an UpdateLevelEvent is posted, so setData re-reads the stored auth
     * level and redraws the upgrade prompt.
     */
    @Subscribe
    public void onUpdateUer(UpdateLevelEvent event) {
        getGoodsDetail();
    }

    /**
     * Builds the request body from the stored user id (sent as the string "0" when none is
     * stored), kouling and goodsid. The reply reaches onNext as what 1, and failures reach
     * onError. questShareData and questBuyUrl build the same body.
     */
    private void getGoodsDetail() {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            object.put("kouling", kouling);
            object.put("goodsid", goodsid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserManager.getInstance().getGoods(getSubscriber(1), object.toString());
    }

    @Override
    public void onCompleted(int what) {

    }

    /**
     * Closes the loading dialog first. An error with a message is toasted and closes the screen on
     * both branches. Only an error without a message keeps the screen open, showing the no-data
     * layout, whose refresh text retries getGoodsDetail.
     */
    @Override
    public void onError(Throwable e, int what) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (e.getMessage() != null) {
            // A message containing either of these two phrases closes the screen without showing
            // the no-data layout first.
            if (e.getMessage().contains("下架") || e.getMessage().contains("不存在")) {
                showToast(e.getMessage(), Toast.LENGTH_SHORT);
                finish();
            } else {
                nodataLayout.setVisibility(View.VISIBLE);
                showToast(e.getMessage(), Toast.LENGTH_SHORT);
                finish();
            }
        } else {
            nodataLayout.setVisibility(View.VISIBLE);
            showToast(R.string.network_error, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Both start empty and are filled from the detail reply in setData or from the share reply in
     * onNext. The empty-string checks across the class treat "" as not yet known.
     */
    private String qrcodeUrl = "", wxshare = "";

    @Override
    public void onNext(Object object, int what) {
        // Reply to getGoodsDetail. A null reply keeps the earlier entity, so a refetch that
        // returns nothing redraws the last data.
        if (what == 1) {
            if (object != null) {
                goodDetailEntity = (GoodDetailEntity) object;
            }
            if (goodDetailEntity != null) {
                setData(goodDetailEntity);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            // Reply to questBuyUrl. The old click_url is kept when the reply has none, then the
            // popup opens and starts the jump through handler message 2.
            if (what == 2) {
                if (EmptyUtils.isNotEmpty(object)) {
                    GoodDataEntity goodDataEntity = (GoodDataEntity) object;
                    if (EmptyUtils.isNotEmpty(goodDataEntity.getClick_url())) {
                        click_url = goodDataEntity.getClick_url();
                    }
                    inintPop();
                }
            } else {
                // Reply to questShareData. Stores the QR code URL and share text, and draws the QR
                // as a 200 by 200 bitmap on the share card. It then repeats the click's share
                // launch, using the flags set in onClick.
                if (what == 3) {
                    if (EmptyUtils.isNotEmpty(object)) {
                        GoodShareEntity goodShareEntity = (GoodShareEntity) object;
                        if (EmptyUtils.isNotEmpty(goodShareEntity.getQrcodeUrl())) {
                            qrcodeUrl = goodShareEntity.getQrcodeUrl();
                            if (!"".equals(qrcodeUrl)) {
                                iv_sq.setImageBitmap(CodeUtils.generateBlackBitmap(qrcodeUrl, 200, 200));
                                iv_sq.setVisibility(View.VISIBLE);
                                tv_changan.setVisibility(View.VISIBLE);
                            } else {
                                iv_sq.setVisibility(View.GONE);
                                tv_changan.setVisibility(View.GONE);
                            }
                        }
                        if (EmptyUtils.isNotEmpty(goodShareEntity.getWxshare())) {
                            wxshare = goodShareEntity.getWxshare();
                        }
                        // Same launch as the tv_sharefg case of onClick, except that the code and
                        // the QR URL come from this reply instead of the detail entity.
                        if (isWX) {
                            // Sharing is allowed only when noshare is "0"; any other value only
                            // shows a toast.
                            if (!goodDetailEntity.getNoshare().equals("0")) {
                                showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
                            } else if (Utils.isFastClick()) {
                                Intent intent = new Intent();
                                intent.setClass(this, CreatkoulingActivity.class);
                                intent.putExtra("Refer", "商品详情淘宝分享赚点击");
                                intent.putExtra("com.lannelix.intent.id", mList);
                                intent.putExtra("com.lannelix.uploadtype", wxshare);
                                intent.putExtra("com.lannelix.title", goodDetailEntity.getTitle());
                                intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", goodDetailEntity.getPrice());
                                intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", goodDetailEntity.getQuanMoney());
                                intent.putExtra("com.lannelix.intent.DETAURL", goodDetailEntity.getPricep());
                                intent.putExtra("com.lannelix.ALNAME", goodDetailEntity.getIntroduce());
                                intent.putExtra("com.lannelix.goodActivity.goodsid", goodShareEntity.getKouling());
                                intent.putExtra("com.lannelix.intent.DETAITYPE", goodShareEntity.getQrcodeUrl());
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        } else {
                            // The timeline path differs only by the extra boolean
                            // com.lannelix.wx.wxurl, set to true.
                            if (isWxFriend) {
                                if (goodDetailEntity.getNoshare().equals("0")) {
                                    if (Utils.isFastClick()) {
                                        Intent intent = new Intent();
                                        intent.setClass(this, CreatkoulingActivity.class);
                                        intent.putExtra("Refer", "商品详情淘宝分享赚点击");
                                        intent.putExtra("com.lannelix.intent.id", mList);
                                        intent.putExtra("com.lannelix.uploadtype", wxshare);
                                        intent.putExtra("com.lannelix.title", goodDetailEntity.getTitle());
                                        intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", goodDetailEntity.getPrice());
                                        intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", goodDetailEntity.getQuanMoney());
                                        intent.putExtra("com.lannelix.intent.DETAURL", goodDetailEntity.getPricep());
                                        intent.putExtra("com.lannelix.ALNAME", goodDetailEntity.getIntroduce());
                                        intent.putExtra("com.lannelix.goodActivity.goodsid", goodShareEntity.getKouling());
                                        intent.putExtra("com.lannelix.intent.DETAITYPE", goodShareEntity.getQrcodeUrl());
                                        intent.putExtra("com.lannelix.wx.wxurl", true);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                    }
                                } else {
                                    showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Fills every view from one detail reply. It also copies click_url, wxshare and qrcodeUrl into
     * fields, so the buy and share clicks can skip their own requests. Runs again on each refetch,
     * and each run resets mList and its selection.
     */
    private void setData(GoodDetailEntity goodDetailEntity) {
        rl_back.setVisibility(View.VISIBLE);
        if (goodDetailEntity.getThumb() != null) {
            thumb = goodDetailEntity.getThumb();

            // Loads the first thumbnail into iv_icon. An empty list loads null, which fails and
            // leaves isGlide false. Both callbacks return false, so Glide still sets the resource
            // or the error drawable on the view itself.
            Glide.with(getApplicationContext())
                    .load(thumb.isEmpty() ? null : thumb.get(0))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            isGlide = false;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            isGlide = true;
                            return false;
                        }
                    })
                    .into(iv_icon);
            // Rebuilds the selectable list with only the first thumbnail selected; for example,
            // three URLs give the flags [true, false, false].
            mList.clear();
            for (int i = 0; i < thumb.size(); i++) {
                mList.add(new SharePicEntity(thumb.get(i), false));
            }
            if (mList.size() > 0) {
                mList.get(0).setSelected(true);
            }
        }
        goodsDetailAdapter.setmList(mList);
        iv_sq.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tv_title_share.setText(goodDetailEntity.getTitle());
        tv_price.setText("淘宝价:¥" + goodDetailEntity.getPrice());
        tv_yuan.setText("¥" + goodDetailEntity.getPrice());
        // A non-empty coupon amount shows the coupon views and strikes through the original price;
        // an empty amount hides them. For example, "5" is shown as "5元" in both coupon texts.
        if (!"".equals(goodDetailEntity.getQuanMoney())) {
            text_quan_money.setText(goodDetailEntity.getQuanMoney() + "元");
            text.setText(goodDetailEntity.getQuanMoney() + "元");
            quanhou.setVisibility(View.VISIBLE);
            rl_quan.setVisibility(View.VISIBLE);
            ll_quan.setVisibility(View.VISIBLE);
            tv_yuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_yuan.getPaint().setAntiAlias(true);
            v_top.setVisibility(View.INVISIBLE);
        } else {
            quanhou.setVisibility(View.GONE);
            rl_quan.setVisibility(View.INVISIBLE);
            ll_quan.setVisibility(View.GONE);
            v_top.setVisibility(View.GONE);

        }
        tv_sharemoney.setText("¥" + goodDetailEntity.getPricep());
        tv_good_jieshao.setText(goodDetailEntity.getIntroduce());
        share_pic.setVisibility(View.VISIBLE);
        // Turns on the share card's drawing cache, so the handler's threads can take a snapshot
        // with getDrawingCache.
        share_pic.setDrawingCacheEnabled(true);
        share_pic.buildDrawingCache();
        proImageList = goodDetailEntity.getThumb();
        // Creates one NetworkImageHolderView per thumbnail URL; the two indicator drawables are
        // the normal dot and the focused dot.
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, proImageList)
                .setPageIndicator(new int[]{R.mipmap.hrz_fragment_home_top_icon, R.mipmap.ic_page_indicator_focused});
        // Only "0" and "1" set a prefix span. Any other value leaves tv_title's earlier text, and
        // the title is then appended to it.
        switch (goodDetailEntity.getTmall()) {
            case "0":
                tv_title.setText(SpanUtil.getTmllSpan(this));
                break;
            case "1":
                tv_title.setText(SpanUtil.getTbjSpan(this));
                break;
        }
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getTitle())) {
            tv_title.append(goodDetailEntity.getTitle());
        }
        tv_dianpu.setText(goodDetailEntity.getStoretitle());
        tv_profileall.setText(goodDetailEntity.getProfileAll());
        tv_profilenow.setText(goodDetailEntity.getProfile());
        if (!"".equals(goodDetailEntity.getQuanMoney())) {
        }
        tv_quanmoney.setText(goodDetailEntity.getPricep());
        tv_yuexiao.setText("月销量:" + goodDetailEntity.getSales());
        text_title.setText(goodDetailEntity.getTitle());
        // Expects the text list to hold at least five entries. Entries 1 and 2 hide their views
        // when empty; the others are shown as they are.
        pro_price.setText(goodDetailEntity.getText().get(0));
        if (!"".equals(goodDetailEntity.getText().get(1))) {
            tv_quan_price.setText(goodDetailEntity.getText().get(1));
            tv_quan_price.setVisibility(View.VISIBLE);
        } else {
            tv_quan_price.setVisibility(View.GONE);
        }
        if (!"".equals(goodDetailEntity.getText().get(2))) {
            tv_jieshen.setText(goodDetailEntity.getText().get(2));
            tv_jieshen.setVisibility(View.VISIBLE);
        } else {
            tv_jieshen.setVisibility(View.GONE);
        }
        tv_xiaoliang.setText(goodDetailEntity.getText().get(3));
        tv_introduce.setText(goodDetailEntity.getText().get(4));
        String auth = (String) SPUtil.get(this, "auth", "");
        Log.i(Contant.TAG, "我的等级\t" + auth);
        // Level "2" shows a fixed message with no click handler and hides the arrow. Every other
        // stored level, including the default "", makes the prompt open RightsActivity through
        // onClick.
        switch (auth) {
            case "2":
                tv_update.setText("已为您申请最高优惠");
                tv_update.setOnClickListener(null);
                right.setVisibility(View.INVISIBLE);
                break;
            default:
                tv_update.setOnClickListener(this);
                tv_update.setText("点击申请更高优惠");
                right.setVisibility(View.VISIBLE);
                break;

        }

        tv_detail.setVisibility(View.VISIBLE);
        tv_yuexiao.setVisibility(View.VISIBLE);
        rl_top_copy.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
        tv_yuan.setVisibility(View.VISIBLE);
        rl_middle.setVisibility(View.VISIBLE);
        // Hides the hint only when thumbnails exist; with none, it keeps the visibility the layout
        // gives it.
        if (EmptyUtils.isNotEmpty(thumb) && thumb.size() != 0) {
            tv_select_pic.setVisibility(View.GONE);
        }
        // These three are copied only when non-empty, so a value from an earlier reply survives a
        // reply that omits it.
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getClick_url())) {
            click_url = goodDetailEntity.getClick_url();
        }
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getWxshare())) {
            wxshare = goodDetailEntity.getWxshare();
        }
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getQrcodeUrl())) {
            qrcodeUrl = goodDetailEntity.getQrcodeUrl();
        }
    }

    /**
     * Shows the base class's loading dialog and binds all views. It must run before any reply
     * arrives, because setData and onError use these fields without null checks.
     */
    private void initView() {
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }

        v_top = (TextView) findViewById(R.id.v_top);
        tv_changan = (TextView) findViewById(R.id.tv_changan);
        nodataLayout = (LinearLayout) findViewById(R.id.nodataLayout);
        refreshText = (TextView) findViewById(R.id.refreshText);
        // Retry: hides the no-data layout and requests the detail again.
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nodataLayout.setVisibility(View.GONE);
                getGoodsDetail();
            }
        });
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        back = (ImageView) findViewById(R.id.back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        share_pic = findViewById(R.id.share_pic);
        tv_title_share = (TextView) findViewById(R.id.tv_title_share);
        tv_price = (TextView) findViewById(R.id.tv_price);
        rl_quan = (RelativeLayout) findViewById(R.id.rl_quan);
        text_quan_money = (TextView) findViewById(R.id.text_quan_money);
        tv_sharemoney = (TextView) findViewById(R.id.tv_sharemoney);
        iv_sq = (ImageView) findViewById(R.id.iv_sq);
        tv_good_jieshao = (TextView) findViewById(R.id.tv_good_jieshao);
        dialogpop = new Dialog(this, R.style.AlertDialog_AppCompat_Light_);
        xrecyclerview = (RecyclerView) findViewById(R.id.xrecyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GoodsDetailActivity.this);
        // Thumbnails scroll horizontally.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xrecyclerview.setLayoutManager(linearLayoutManager);
        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        tv_sharefg = (TextView) findViewById(R.id.tv_sharefg);
        tv_sharepyq = (TextView) findViewById(R.id.tv_sharepyq);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_sharefg.setOnClickListener(this);
        tv_sharepyq.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) convenientBanner.getLayoutParams();
        // For example, a screen 1080 pixels wide gives a banner 1050 pixels tall; the 30 is raw
        // pixels, not dp.
        linearParams.height = wm.getDefaultDisplay().getWidth() - 30;// 横幅高度取屏幕宽度减30
        convenientBanner.setLayoutParams(linearParams);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_dianpu = (TextView) findViewById(R.id.tv_dianpu);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_detail.setOnClickListener(this);
        text = (TextView) findViewById(R.id.text);
        tv_quanmoney = (TextView) findViewById(R.id.tv_quanmoney);
        tv_yuexiao = (TextView) findViewById(R.id.tv_yuexiao);
        rl_top_copy = (LinearLayout) findViewById(R.id.rl_top_copy);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_select_pic = (TextView) findViewById(R.id.tv_select_pic);
        tv_yuan = (TextView) findViewById(R.id.tv_yuan);
        tv_profileall = (TextView) findViewById(R.id.tv_profileall);
        tv_profilenow = (TextView) findViewById(R.id.tv_profilenow);
        tv_update = (TextView) findViewById(R.id.tv_update);
        rl_middle = (RelativeLayout) findViewById(R.id.rl_middle);
        ll_quan = (LinearLayout) findViewById(R.id.ll_quan);
        right = (ImageView) findViewById(R.id.right);
        quanhou = (LinearLayout) findViewById(R.id.quanhou);
        text_title = (TextView) findViewById(R.id.text_title);
        pro_price = (TextView) findViewById(R.id.pro_price);
        tv_quan_price = (TextView) findViewById(R.id.tv_quan_price);
        tv_jieshen = (TextView) findViewById(R.id.tv_jieshen);
        tv_xiaoliang = (TextView) findViewById(R.id.tv_xiaoliang);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
    }

    /**
     * Creates an ImageView that fills its parent and starts an asynchronous Glide load into it, so
     * the returned view may still be blank when first shown.
     */
    private ImageView getImageView(String url) {
        final ImageView iv = new ImageView(this);
        iv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(getApplicationContext()).load(url).into(iv);
        return iv;
    }

    /**
     * Opens the tapped thumbnail in dialogpop. A tap closes it, and a long press offers a single
     * save option. Saving downloads the image on a new thread, because Glide's future get blocks,
     * and then hands the bitmap to saveImageBitmap.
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
                AlertDialog.Builder builder = new AlertDialog.Builder(GoodsDetailActivity.this);
                final String[] strings = {"保存图片"};
                builder.setItems((CharSequence[]) (strings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap myBitmap1 = null;
                                try {
                                    // Requests a 500 by 700 target. If the download fails or is
                                    // interrupted, the bitmap stays null and saveImageBitmap
                                    // deletes the empty file.
                                    myBitmap1 = Glide.with(getApplicationContext()).asBitmap()
                                            .load(sharePicEntity.getUrl().toString())
                                            .into(500, 700)    // 宽和高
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
                builder.show();
                return true;
            }
        });
    }

    /**
     * Writes the bitmap into the BaseApplication.SDIMGFILE folder as "<current
     * millis>savehrz.jpg". The data is PNG despite the extension, and PNG ignores the quality
     * value 90. On success it asks the media scanner to index the file and posts message 6, which
     * toasts and closes the image dialog on the main thread. With a null bitmap or failed
     * compression, it closes and deletes the file.
     */
    private void saveImageBitmap(final Bitmap bitmap) {
        // 首先保存图片到SD卡
        if (!new File(BaseApplication.SDIMGFILE).exists()) {
            // mkdir creates only the last folder level, so the parent folder must already exist.
            new File(BaseApplication.SDIMGFILE).mkdir();
        }
        imgFile = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis()
                + "savehrz.jpg";

        FileOutputStream out;
        try {
            out = new FileOutputStream(imgFile);
            if (out != null) {
                if (bitmap != null
                        && bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                    out.flush();
                    out.close();
                    // 更新图库
                    Intent intent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(new File(imgFile)));
                    sendBroadcast(intent);
                    handler.sendEmptyMessage(6);
                } else {
                    out.close();
                    new File(imgFile).delete();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same write as saveImageBitmap, but for sharing. The file URI is added to imageUris before
     * writing, so the list keeps save order, with the snapshot first. No media scan or message
     * follows; the calling thread posts the share message after all saves.
     */
    private void saveBitmap(Bitmap bitmap) {
        Uri imageUri;
        if (!new File(BaseApplication.SDIMGFILE).exists()) {
            new File(BaseApplication.SDIMGFILE).mkdir();
        }
        imgFile = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis()
                + "sharehrz.jpg";
        imageUri = Uri.fromFile(new File(imgFile));
        imageUris.add(imageUri);
        FileOutputStream out;
        try {
            out = new FileOutputStream(imgFile);
            if (out != null) {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                    out.flush();
                    out.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Covers rl_container with a full-screen popup inflated from hrz_activity_go_tb, then posts
     * message 2 to start the purchase jump; onResume dismisses the popup when the user returns.
     * The Message object is used only for its what value.
     */
    private void inintPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_go_tb, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(rl_container, Gravity.CENTER, 0, 0);
        Message message = new Message();
        message.what = 2;
        handler.sendEmptyMessage(message.what);
    }

    /**
     * Defaults to "0" and is replaced in onCreate by the launching intent's extra; it is sent with
     * every request.
     */
    private String kouling = "0";
    /**
     * Purchase link used by message 2's jump. It is set by the detail reply or the buy reply and
     * read when the jump runs.
     */
    private String click_url = "";

    /**
     * Every case except the detail page first checks the stored islogin flag; without it, the user
     * is sent to LoginActivity.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_buy:
                if (!(Boolean) SPUtil.get(this, "islogin", false)) {
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // When the detail reply had no click_url, the link is requested first and
                    // onNext opens the popup; otherwise the popup and jump start at once. This
                    // relies on goodDetailEntity having been set by the first reply.
                    if ("".equals(goodDetailEntity.getClick_url())) {
                        questBuyUrl();
                    } else {
                        inintPop();
                    }

                }
                break;
            case R.id.tv_detail:
                // Only a null detail URL shows the no-detail toast; an empty string still opens
                // the web view.
                if (goodDetailEntity.getDetail()==null){
                    ToastUtils.showShort(this,"此商品暂无详情");
                }else {
                    intent.setClass(this, GoodsWebViewActivity.class);
                    intent.putExtra("com.lannelix.webview.name", "详情");
                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goodDetailEntity.getDetail());
                    startActivity(intent);
                }

                break;
            case R.id.tv_update:
                if (!(Boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    intent.setClass(this, RightsActivity.class);
                    intent.putExtra("auth", SPUtil.get(this, "auth", "").toString());
                    startActivity(intent);
                }
                break;
            case R.id.tv_sharefg:
                // The flags are set before the login check, so the what-3 reply can route to the
                // matching share screen once the share request is sent.
                isWX = true;
                isWxFriend = false;
                if (!(Boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    // Empty share text in the detail reply means the share data must be fetched
                    // first, and onNext then performs the launch. Otherwise the launch below uses
                    // the detail entity's code and QR URL directly.
                    if ("".equals(goodDetailEntity.getWxshare())) {
                        questShareData();
                    } else {
                        if (goodDetailEntity.getNoshare().equals("0")) {
                            if (Utils.isFastClick()) {
                                intent.setClass(this, CreatkoulingActivity.class);
                                intent.putExtra("Refer", "商品详情淘宝分享赚点击");
                                intent.putExtra("com.lannelix.intent.id", mList);
                                intent.putExtra("com.lannelix.uploadtype", wxshare);
                                intent.putExtra("com.lannelix.title", goodDetailEntity.getTitle());
                                intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", goodDetailEntity.getPrice());
                                intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", goodDetailEntity.getQuanMoney());
                                intent.putExtra("com.lannelix.intent.DETAURL", goodDetailEntity.getPricep());
                                intent.putExtra("com.lannelix.ALNAME", goodDetailEntity.getIntroduce());
                                intent.putExtra("com.lannelix.goodActivity.goodsid", goodDetailEntity.getKouling());
                                intent.putExtra("com.lannelix.intent.DETAITYPE", goodDetailEntity.getQrcodeUrl());
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        } else {
                            showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;
            case R.id.tv_sharepyq:
                // Same as the tv_sharefg case, plus the extra boolean com.lannelix.wx.wxurl.
                isWX = false;
                isWxFriend = true;
                if (!(Boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    if ("".equals(goodDetailEntity.getWxshare())) {
                        questShareData();
                    } else {
                        if (goodDetailEntity.getNoshare().equals("0")) {
                            if (Utils.isFastClick()) {
                                intent.setClass(this, CreatkoulingActivity.class);
                                intent.putExtra("Refer", "商品详情淘宝分享赚点击");
                                intent.putExtra("com.lannelix.intent.id", mList);
                                intent.putExtra("com.lannelix.uploadtype", wxshare);
                                intent.putExtra("com.lannelix.title", goodDetailEntity.getTitle());
                                intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", goodDetailEntity.getPrice());
                                intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", goodDetailEntity.getQuanMoney());
                                intent.putExtra("com.lannelix.intent.DETAURL", goodDetailEntity.getPricep());
                                intent.putExtra("com.lannelix.ALNAME", goodDetailEntity.getIntroduce());
                                intent.putExtra("com.lannelix.goodActivity.goodsid", goodDetailEntity.getKouling());
                                intent.putExtra("com.lannelix.intent.DETAITYPE", goodDetailEntity.getQrcodeUrl());
                                intent.putExtra("com.lannelix.wx.wxurl", true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        } else {
                            showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
                        }
                    }
                }


                break;

        }
    }

    /**
     * Prepares a timeline share. It draws the QR on the share card, shows a loading dialog,
     * collects the selected thumbnail URLs and loads the first one into iv_icon, then posts
     * message 12 after 1000 ms. The delay lets that load and the QR reach the card before message
     * 12's thread takes its snapshot.
     */
    private void sharewxFriend() {
        if (goodDetailEntity.getNoshare().equals("0")) {
            if (isGlide) {
                if (!"".equals(qrcodeUrl)) {
                    iv_sq.setImageBitmap(CodeUtils.generateBlackBitmap(qrcodeUrl, 200, 200));
                    iv_sq.setVisibility(View.VISIBLE);
                    tv_changan.setVisibility(View.VISIBLE);
                } else {
                    iv_sq.setVisibility(View.GONE);
                    tv_changan.setVisibility(View.GONE);
                }
                if (dialog != null) {
                    dialog.setContent("正在赶往朋友圈...");
                    dialog.show();
                }
                imageUris.clear();
                realList.clear();

                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelected()) {
                        realList.add(mList.get(i).getUrl());
                    }
                }
                if (realList.size() > 0) {
                    if (realList.get(0).toString() != null) {
                        Glide.with(getApplicationContext()).load(realList.get(0).toString()).into(iv_icon);
                    }
                }
                handler.sendEmptyMessageDelayed(12, 1000);
            }

        } else {
            showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
        }


    }

    /**
     * Same preparation as sharewxFriend for a direct share, except two points. It first copies
     * wxshare to the clipboard, even when isGlide is false. It then posts message 11, whose thread
     * ends by calling shareMultiplePictureToFriend.
     */
    private void shareWX() {
        if (goodDetailEntity.getNoshare().equals("0")) {
            mClipboard.setText(wxshare);
            if (isGlide) {
                if (!"".equals(qrcodeUrl)) {
                    iv_sq.setImageBitmap(CodeUtils.generateBlackBitmap(qrcodeUrl, 200, 200));
                    iv_sq.setVisibility(View.VISIBLE);
                    tv_changan.setVisibility(View.VISIBLE);
                } else {
                    tv_changan.setVisibility(View.GONE);
                    iv_sq.setVisibility(View.GONE);
                }
                if (dialog != null) {
                    dialog.setContent("正在赶往微信...");
                    dialog.show();
                }
                imageUris.clear();
                realList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelected()) {
                        realList.add(mList.get(i).getUrl());
                    }
                }
                if (realList.size() > 0) {
                    if (realList.get(0).toString() != null) {
                        Glide.with(getApplicationContext()).load(realList.get(0).toString()).into(iv_icon);
                    }
                }
                handler.sendEmptyMessageDelayed(11, 1000);
            }
        } else {
            showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same body as getGoodsDetail, sent to the share endpoint; the reply reaches onNext as what 3.
     */
    private void questShareData() {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            object.put("kouling", kouling);
            object.put("goodsid", goodsid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserManager.getInstance().goShare(getSubscriber(3), object.toString());
    }

    /**
     * Same body again, sent to the buy endpoint; the reply reaches onNext as what 2.
     */
    private void questBuyUrl() {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            object.put("kouling", kouling);
            object.put("goodsid", goodsid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserManager.getInstance().goBuy(getSubscriber(2), object.toString());
    }


    @Override
    public void onClickSelectItem() {

    }

    /**
     * Created on the main thread while the activity is constructed, so messages posted from worker
     * threads run their cases on the main thread. Cases 11 and 12 start worker threads that post 3
     * or 1 back, case 2 starts the purchase jump, and case 6 reports a saved image.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    doWxFriendShare();
                    break;
                case 2:/*立即购买*/
                    // When the trade SDK session is not logged in, its login is shown first and
                    // the jump happens only on success; a failed login does nothing.
                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    boolean isLogin = alibcLogin.isLogin();
                    if (isLogin) {
                        SDKJumpUtil.TaobaoUrlJump(goodsid, click_url, "", "firstfabu", GoodsDetailActivity.this);
                    } else {
                        //先登录
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int i, String s, String s1) {
                                SDKJumpUtil.TaobaoUrlJump(goodsid, click_url, "", "firstfabu", GoodsDetailActivity.this);
                            }

                            @Override
                            public void onFailure(int i, String s) {

                            }
                        });
                    }
                    break;
                case 3:
                    try {
                        shareMultiplePictureToFriend(GoodsDetailActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Posted by saveImageBitmap from its worker thread after a successful save.
                case 6:
                    showToast("保存成功", Toast.LENGTH_SHORT);
                    if (dialogpop != null && GoodsDetailActivity.this != null && !isFinishing()) {
                        dialogpop.dismiss();
                    }
                    break;
                case 11:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The snapshot of the share card, which already shows the first
                            // selected image, is saved as the first shared file, and the cache is
                            // then released.
                            Bitmap bmp = share_pic.getDrawingCache(); //获得快照
                            saveBitmap(bmp);
                            share_pic.destroyDrawingCache();
                            // The first selected URL is dropped because the snapshot already shows
                            // it. Each remaining non-empty URL is downloaded at 500 by 500 and
                            // saved; a failed download is logged and skipped. For example, three
                            // selected images give the snapshot plus two files, three URIs in all.
                            if (realList.size() > 1) {
                                realList.remove(0);
                                for (int i = 0; i < realList.size(); i++) {
                                    if (!"".equals(realList.get(i))) {
                                        try {
                                            Log.i(Contant.TAG, "选中的集合:\t" + i);
                                            Bitmap myBitmap;
                                            myBitmap = Glide.with(getApplicationContext()).asBitmap()
                                                    .load(realList.get(i).toString())
                                                    .into(500, 500)    // 宽和高
                                                    .get();
                                            saveBitmap(myBitmap);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            // Posted only after every file is written, so the share sends the full
                            // list.
                            handler.sendEmptyMessage(3);
                        }
                    }).start();
                    break;
                // Same work as case 11, but it ends with message 1, the timeline share through a
                // chooser.
                case 12:/*微信朋友圈*/
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bmp = share_pic.getDrawingCache(); //获得快照
                            saveBitmap(bmp);
                            share_pic.destroyDrawingCache();
                            if (realList.size() > 1) {
                                realList.remove(0);
                                for (int i = 0; i < realList.size(); i++) {
                                    if (!"".equals(realList.get(i))) {
                                        try {
                                            Log.i(Contant.TAG, "选中的集合:\t" + i);
                                            Bitmap myBitmap;
                                            myBitmap = Glide.with(getApplicationContext()).asBitmap()
                                                    .load(realList.get(i).toString())
                                                    .into(500, 500)    // 宽和高
                                                    .get();
                                            saveBitmap(myBitmap);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            handler.sendEmptyMessage(1);
                        }
                    }).start();
                    break;
            }
        }
    };
}
