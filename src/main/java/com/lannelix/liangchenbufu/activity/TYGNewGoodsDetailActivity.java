/*
 * Shows one product's detail page and drives its buy, share and in-store queue flows. onCreate
 * reads the goods id and share-type extras, then getGoodsDetail asks UserManager for the detail.
 * Replies reach onNext with the code given to getSubscriber (1 detail, 2 buy link, 3 share data),
 * and setData fills the views from the detail. Share and buy taps either open CreatkoulingActivity
 * or fetch missing data first, and the buy path ends in an Alibc login check before jumping out.
 * The try-on path checks a network endpoint, opens a size/color/salesman picker, submits a queue
 * request with Retrofit and shows the returned queue number, while the main-thread handler
 * sequences these steps by message code.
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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.Size;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.GoodsDetailAdapter;
import com.lannelix.liangchenbufu.adapter.TygSizeAdapter;
import com.lannelix.liangchenbufu.adapter.TygWanOuAdapter;
import com.lannelix.liangchenbufu.adapter.TygcolorAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.entity.GoodDataEntity;
import com.lannelix.liangchenbufu.entity.GoodShareEntity;
import com.lannelix.liangchenbufu.entity.NewTygEntity;
import com.lannelix.liangchenbufu.entity.SharePicEntity;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.TygPaiHaoApi;
import com.lannelix.liangchenbufu.retrofit.result.TygPaiHaoResult;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.lannelix.liangchenbufu.util.Utils;
import com.lannelix.liangchenbufu.weight.MyGridView;
import com.lannelix.liangchenbufu.weight.NetworkImageHolderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements the image strip adapter's callbacks and View.OnClickListener; every screen button and
 * every popup control is routed through onClick by view id.
 */
public class TYGNewGoodsDetailActivity extends NewBaseActivity implements GoodsDetailAdapter.OnClickListener, View.OnClickListener, GoodsDetailAdapter.OnClickSelectListener {
    private RelativeLayout rl_back;
    private LinearLayout nodataLayout;
    private TextView refreshText;
    private ImageView right;
    /**
     * Bare dialog used as a full-screen image preview; onClickItem swaps its content view on each
     * tap, and message 6 dismisses it after an image is saved.
     */
    private Dialog dialogpop;
    private ImageView mImageView;
    /**
     * 是否是微信
     */
    private boolean isWX;
    /**
     * URLs of the thumbnails marked selected, rebuilt by shareWX and sharewxFriend; the share
     * workers drop its first entry, which was loaded into iv_icon before the capture, and download
     * the rest.
     */
    private List<String> realList = new ArrayList<>();
    /**
     * 加载是否成功
     */
    private boolean isGlide;
    private TextView tv_storeTitle;
    private LinearLayout quanhou;
    private ImageView back;
    private ImageView iv_icon;
    private TextView tv_title_share;
    private TextView tv_quanhou;
    private RelativeLayout rl_quan;
    private TextView text_quan_money;
    private TextView tv_sharemoney;
    private ImageView iv_sq;
    private TextView tv_changan;
    private TextView tv_good_jieshao;
    /**
     * An empty value means no QR code: the QR image and its caption are hidden instead of
     * generated.
     */
    private String qrcodeUrl = "";
    private RecyclerView xrecyclerview;
    /**
     * Layout captured as a bitmap for sharing; setData enables and builds its drawing cache, and
     * the message 11 and 12 workers read it and then destroy the cache.
     */
    private View share_pic;
    private RelativeLayout rl_container;
    private TextView tv_sharefg;
    private TextView tv_sharepyq;
    private TextView tv_buy;
    private ConvenientBanner convenientBanner;//顶部广告栏控件
    private List<String> proImageList;//专题图片Url
    private TextView tv_price;
    private TextView tv_title;
    private TextView tv_dianpu;
    private TextView tv_detail;
    private TextView text;
    private TextView tv_quanmoney;
    private TextView tv_yuexiao;
    private LinearLayout rl_top_copy;
    private LinearLayout ll_bottom;
    private TextView tv_select_pic;
    private TextView tv_yuan;
    private TextView tv_profileall;
    private TextView tv_profilenow;
    private TextView tv_update;
    private RelativeLayout rl_middle;
    private LinearLayout ll_quan;
    private TextView text_title;
    private TextView pro_price;
    private TextView tv_quan_price;
    private TextView tv_jieshen;
    private TextView tv_xiaoliang;
    private TextView tv_introduce;
    private GoodsDetailAdapter goodsDetailAdapter;
    /**
     * Taken from the launch intent and sent with every detail, share and buy request.
     */
    private String goodsid;
    /**
     * Last detail reply; it stays null until the first code 1 reply, and most click handlers
     * dereference it, so they rely on setData having run.
     */
    private NewTygEntity goodDetailEntity;
    /**
     * Thumbnails shown in the horizontal strip, the first pre-selected; the whole list is also
     * passed to CreatkoulingActivity as an extra.
     */
    private ArrayList<SharePicEntity> mList = new ArrayList<>();
    /**
     * Buy link, filled by setData or by the code 2 reply and read by handler message 2 when
     * jumping out.
     */
    private String click_url;
    private ClipboardManager mClipboard;
    /**
     * Full-screen overlay shown while jumping out to buy; onResume dismisses it when the user
     * comes back.
     */
    private PopupWindow popupWindow;
    /**
     * Path of the file most recently written by either save method; both workers and the main
     * thread write it, so it only describes the latest write.
     */
    private String imgFile;
    private PopupWindow popsize;
    private RelativeLayout rl_out;
    private RelativeLayout rl_pop_all;
    private List<NewTygEntity.SkulistBean> skulist;
    private RelativeLayout rl_num_out;
    private ImageView tv_cancel;
    private TextView tv_size_submit;
    /**
     * Each Size built in inintSizePop maps to the color list of its own SKU, so a size tap can
     * find the colors sold in that size.
     */
    private Map<Size, List<NewTygEntity.SkulistBean.ColorBean>> mapsize;
    /**
     * Each color object maps to a one-element list holding the size of the SKU it came from.
     */
    private Map<NewTygEntity.SkulistBean.ColorBean, List<Size>> mapcolor;
    /**
     * All colors of all SKUs flattened in SKU order; duplicates across SKUs are kept, so color
     * grid positions index straight into this list.
     */
    private List<NewTygEntity.SkulistBean.ColorBean> listcolor;
    /**
     * One Size per SKU in SKU order; size grid positions index into it.
     */
    private List<Size> listSize;
    private Size size;
    private NewTygEntity.SkulistBean.ColorBean color1;
    private int colorposition, sizeposition;
    private View viewsize, viewcolor;
    private MyGridView gridview_wanou;
    /**
     * Set only by the salesman grid and reset whenever the picker is rebuilt.
     */
    private int salesmanid;
    /**
     * Only its emptiness is read, by the salesman grid, to decide whether a tapped cell is marked
     * clickable.
     */
    private List<String> onclickColorList;
    private TextView tv_try;
    /**
     * Parsed from the tapped color's id; goRequest logs it but does not send it.
     */
    private int skuid;
    private List<NewTygEntity.SkulistBean.ColorBean> colorList;
    /**
     * 是否是朋友圈
     */
    private boolean isWxFriend;
    /**
     * Current picker choices; an empty value means not chosen and blocks submit. inintSizePop sets
     * either one to "1" when the SKU data has no such dimension, so submit can pass.
     */
    private String mycolor = "", mysize = "";
    /**
     * Last successful queue reply; inintnumPop reads its data when message 0 fires.
     */
    private TygPaiHaoResult paiHaoResult;
    /**
     * Record which dimension was picked first: a first size tap clears iscolor and a first color
     * tap clears issize, so later taps on the other grid take its simpler else branch.
     */
    private boolean issize = true, iscolor = true;
    /**
     * Created with the activity on the main thread, so worker threads can post UI steps here.
     * Codes: 0 shows the queue number, 1 and 3 launch the share intents, 2 does the login check
     * and buy jump, 6 reports a saved image, 11 and 12 build the share images on a worker.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent 2000 ms after a successful queue reply, so the loading dialog stays up for
                // that delay; the isFinishing check avoids showing a popup over a closing
                // activity.
                case 0:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (!isFinishing()) {
                        showNumPopWindow();
                    }
                    break;
                // Sent by the message 12 worker once all share images are on disk.
                case 1:
                    doWxFriendShare();
                    break;
                case 2:
                    // Sent by inintPop after the overlay is shown. With an Alibc session the jump
                    // happens at once; otherwise it waits for the login callback, and a failed
                    // login leaves the overlay up until onResume dismisses it.
                    final AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    boolean isLogin = alibcLogin.isLogin();
                    if (isLogin) {
                        SDKJumpUtil.TaobaoUrlJump(goodsid, click_url, "", "firstfabu", TYGNewGoodsDetailActivity.this);
                    } else {
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int i, String s, String s1) {
                                SDKJumpUtil.TaobaoUrlJump(goodsid, click_url, "", "firstfabu", TYGNewGoodsDetailActivity.this);
                            }

                            @Override
                            public void onFailure(int i, String s) {

                            }
                        });
                    }
                    break;
                case 3:
                    // Sent by the message 11 worker. startActivity throws when no activity matches
                    // the explicit component, so the exception is caught and logged here.
                    try {
                        shareMultiplePictureToFriend(TYGNewGoodsDetailActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    // Posted from the save worker so the toast and the dismissal run on the main
                    // thread.
                    showToast("保存成功", Toast.LENGTH_SHORT);
                    if (dialogpop != null && TYGNewGoodsDetailActivity.this != null && !isFinishing()) {
                        dialogpop.dismiss();
                    }
                    break;
                case 11:
                    // Builds the share images off the main thread: the share_pic snapshot first,
                    // then each remaining selected image. Example: three selected URLs give the
                    // snapshot plus two downloads, so imageUris ends with three entries before
                    // message 3 fires.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The snapshot is saved first, so it leads imageUris.
                            Bitmap bmp = share_pic.getDrawingCache();
                            saveBitmap(bmp);
                            share_pic.destroyDrawingCache();
                            Bitmap myBitmap1;
                            // With a single selected URL nothing more is fetched, since that image
                            // was loaded into iv_icon before the capture.
                            if (realList.size() > 1) {
                                realList.remove(0);
                                for (int j = 0; j < realList.size(); j++) {
                                    if (!"".equals(realList.get(j))) {
                                        try {
                                            Log.i(Contant.TAG, "选中的集合:\t" + j);
                                            // Blocking Glide fetch at 500x500, allowed because
                                            // this is a worker thread; a failed URL is logged and
                                            // skipped so the other images still go out.
                                            myBitmap1 = Glide.with(getApplicationContext()).asBitmap()
                                                    .load(realList.get(j).toString())
                                                    .into(500, 500)
                                                    .get();
                                            saveBitmap(myBitmap1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            // Posted even when some downloads failed, so sharing proceeds with
                            // whatever was written.
                            handler.sendEmptyMessage(3);
                        }
                    }).start();
                    break;
                case 12:
                    // Same work as message 11, but it ends in message 1, the timeline share
                    // intent.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bmp = share_pic.getDrawingCache();
                            saveBitmap(bmp);
                            share_pic.destroyDrawingCache();
                            Bitmap myBitmap1;
                            if (realList.size() > 1) {
                                realList.remove(0);
                                for (int j = 0; j < realList.size(); j++) {
                                    if (!"".equals(realList.get(j))) {
                                        try {
                                            Log.i(Contant.TAG, "选中的集合:\t" + j);
                                            myBitmap1 = Glide.with(getApplicationContext()).asBitmap()
                                                    .load(realList.get(j).toString())
                                                    .into(500, 500)
                                                    .get();
                                            saveBitmap(myBitmap1);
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
    /**
     * Share text from the detail or share reply; shareWX copies it to the clipboard, onResume
     * clears it from there, and it is passed to CreatkoulingActivity.
     */
    private String wxshare;
    /**
     * File URIs handed to the share intents; cleared before each share build and appended by
     * saveBitmap in write order.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * 是否是口令分享跳转
     */
    private String kouling = "0";
    /**
     * Accumulator for getFile; being a field, files found by earlier calls stay in it.
     */
    private List<File> mFileList = new ArrayList<>();
    private List<String> thumb;

    /**
     * Stops banner auto-paging while hidden; onResume restarts it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        convenientBanner.stopTurning();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this != null && !isFinishing()) {
            // Banner pages every 5000 ms.
            convenientBanner.startTurning(5000);

            // Clears the clipboard only when it still holds this screen's share text, so anything
            // the user copied meanwhile is left alone.
            if (wxshare != null && wxshare.equals(String.valueOf(mClipboard.getText()))) {
                mClipboard.setText("");
            }
            // Closes the buy overlay once the user returns from the external jump.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the trade SDK; the unregister pairs with the register in onCreate.
        AlibcTradeSDK.destory();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            // Drops pending messages such as the delayed 0, 11 and 12, so none of them runs after
            // destroy.
            handler.removeCallbacksAndMessages(null);
        }
        // Deletes each file under the image folder whose path contains "sharehrz", the temporary
        // share images from saveBitmap; images written by saveImageBitmap carry "savehrz" and are
        // kept.
        if (new File(BaseApplication.SDIMGFILE).exists()) {
            File file = new File(BaseApplication.SDIMGFILE);
            List<File> fileList = getFile(file);
            for (int x = 0; x < fileList.size(); x++) {
                if (fileList.get(x) != null) {
                    File file1 = fileList.get(x);
                    Log.i(Contant.TAG, "fileFild\t" + file1.getPath());
                    if (file1.getPath().contains("sharehrz")) {
                        file1.delete();
                    }

                }
            }

        }
    }

    /**
     * Collects plain files under the given directory depth first; listFiles returns null for a
     * non-directory or unreadable path, and that case adds nothing.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        setContentView(R.layout.hrz_tyg_goodsdetail);
        kouling = getIntent().getStringExtra("com.lannelix.uploadtype");
        goodsid = getIntent().getStringExtra("com.lannelix.goodActivity.goodsid");
        Log.i(Contant.TAG, "Goodsid 是\t" + goodsid);
        initView();
        initData();
    }

    /**
     * Sends the saved images and the wxshare text as one explicit ACTION_SEND_MULTIPLE to a fixed
     * timeline share component, wrapped in a chooser. Any exception is only logged, and if it
     * happens before the dismiss the loading dialog stays open.
     */
    private void doWxFriendShare() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            shareIntent.putExtra("Kdescription", wxshare);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            shareIntent.setType("image/*");
            ComponentName mComponentName = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            shareIntent.setComponent(mComponentName);
            startActivity(Intent.createChooser(shareIntent, "分享到朋友圈"));
            Log.i(Contant.TAG, "imgfile\t" + BaseApplication.SDIMGFILE);
            if (dialog != null && this != null && !isFinishing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the saved images to another component of the same external package, without chooser or
     * text; startActivity throws ActivityNotFoundException when that package is missing, and the
     * message 3 caller catches it.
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
     * Creates the picker collections and wires the image strip adapter, then fires the first
     * detail request; the loading dialog shown by initView is dismissed by onNext or onError.
     */
    private void initData() {
        skulist = new ArrayList<>();
        mapsize = new HashMap<>();
        mapcolor = new HashMap<>();
        listcolor = new ArrayList<>();
        listSize = new ArrayList<>();
        onclickColorList = new ArrayList<>();
        proImageList = new ArrayList<>();
        goodsDetailAdapter = new GoodsDetailAdapter(this, mList);
        goodsDetailAdapter.setmOnClickListener(this);
        goodsDetailAdapter.setmonClickSelectListener(this);
        xrecyclerview.setAdapter(goodsDetailAdapter);
        getGoodsDetail();
    }

    @Subscribe
    public void onUpdateUer(UpdateLevelEvent updateLevelEvent) {
        getGoodsDetail();
    }

    /**
     * The reply arrives as code 1 in onNext or onError; the user id falls back to 0 when none is
     * stored.
     */
    private void getGoodsDetail() {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            object.put("kouling", kouling);
            object.put("goodsid", goodsid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UserManager.getInstance().goodsMarket(getSubscriber(1), object.toString());
    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Messages containing either of the two removed-or-missing marker phrases close the screen
        // after a toast; any other error shows the retry layout instead.
        if (e.getMessage().contains("下架") || e.getMessage().contains("不存在")) {
            showToast(e.getMessage(), Toast.LENGTH_SHORT);
            finish();
        } else {
            nodataLayout.setVisibility(View.VISIBLE);
            Log.i(Contant.TAG, "messsage\t" + e.getMessage() + "\twhat\t" + what);
            showToast(R.string.network_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onNext(Object object, int what) {
        // Code 1, the detail reply. A null reply keeps the previous entity, so a failed refresh
        // does not blank the page.
        if (what == 1) {
            if (object != null) {
                goodDetailEntity = (NewTygEntity) object;
            }
            if (goodDetailEntity != null) {
                setData(goodDetailEntity);
            }
            if (dialog != null) {
                dialog.dismiss();
            }

        } else if (what == 2) {
            GoodDataEntity goodDataEntity = (GoodDataEntity) object;
            click_url = goodDataEntity.getClick_url();
            inintPop();
        } else if (what == 3) {
            GoodShareEntity goodShareEntity = (GoodShareEntity) object;
            qrcodeUrl = goodShareEntity.getQrcodeUrl();
            wxshare = goodShareEntity.getWxshare();

            if (!"".equals(qrcodeUrl)) {
                // The QR bitmap is generated locally from the URL at 200x200 pixels.
                iv_sq.setImageBitmap(CodeUtils.generateBlackBitmap(qrcodeUrl, 200, 200));
                iv_sq.setVisibility(View.VISIBLE);
                tv_changan.setVisibility(View.VISIBLE);
            } else {
                iv_sq.setVisibility(View.GONE);
                tv_changan.setVisibility(View.GONE);
            }
            if (isWX) {
                //分享到微信
                if (Utils.isFastClick()) {
                    // Opens CreatkoulingActivity only when Utils.isFastClick() returns true.
                    Intent intent = new Intent();
                    intent.setClass(TYGNewGoodsDetailActivity.this, CreatkoulingActivity.class);
                    intent.putExtra("com.lannelix.intent.id", mList);
                    intent.putExtra("com.lannelix.uploadtype", wxshare);
                    intent.putExtra("com.lannelix.title", goodDetailEntity.getTitle());
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", goodDetailEntity.getPrice());
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", goodDetailEntity.getQuanMoney());
                    intent.putExtra("com.lannelix.intent.DETAURL", goodDetailEntity.getPricep());
                    intent.putExtra("com.lannelix.ALNAME", goodDetailEntity.getIntroduce());
                    // In this path kouling and the QR URL come from the share reply; the button
                    // path in onClick reads them from the detail entity instead.
                    intent.putExtra("com.lannelix.goodActivity.goodsid", goodShareEntity.getKouling());
                    intent.putExtra("com.lannelix.intent.DETAITYPE", goodShareEntity.getQrcodeUrl());
                    intent.putExtra("mall", goodDetailEntity.getTmall());

                    startActivity(intent);
                }
            } else if (isWxFriend) {
                // Only the timeline branch rechecks noshare here; "0" is the value that allows
                // sharing.
                if (goodDetailEntity.getNoshare().equals("0")) {
                    if (Utils.isFastClick()) {
                        Intent intent = new Intent();
                        intent.setClass(TYGNewGoodsDetailActivity.this, CreatkoulingActivity.class);
                        intent.putExtra("com.lannelix.intent.id", mList);
                        intent.putExtra("com.lannelix.uploadtype", wxshare);
                        intent.putExtra("com.lannelix.title", goodDetailEntity.getTitle());
                        intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", goodDetailEntity.getPrice());
                        intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", goodDetailEntity.getQuanMoney());
                        intent.putExtra("com.lannelix.intent.DETAURL", goodDetailEntity.getPricep());
                        intent.putExtra("com.lannelix.ALNAME", goodDetailEntity.getIntroduce());
                        intent.putExtra("com.lannelix.goodActivity.goodsid", goodShareEntity.getKouling());
                        intent.putExtra("com.lannelix.intent.DETAITYPE", goodShareEntity.getQrcodeUrl());
                        // Marks the timeline variant for CreatkoulingActivity; the plain share
                        // path leaves this extra out.
                        intent.putExtra("com.lannelix.wx.wxurl", true);
                        intent.putExtra("mall", goodDetailEntity.getTmall());

                        startActivity(intent);
                    }
                } else {
                    showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Fills the views from one detail entity and refreshes the cached share fields. It clears and
     * rebuilds mList, so it can run again on refresh; getText() must hold at least five entries or
     * the indexed reads throw.
     */
    private void setData(NewTygEntity goodDetailEntity) {
        rl_back.setVisibility(View.VISIBLE);
        mList.clear();
        thumb = goodDetailEntity.getThumb();
        if (thumb != null && !thumb.isEmpty()) {
            // isGlide records whether the first thumbnail loaded, and shareWX and sharewxFriend
            // stop unless it is true; both callbacks return false so Glide still sets the image.
            Glide.with(getApplicationContext()).load(thumb.get(0)).listener(new RequestListener<Drawable>() {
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
            }).into(iv_icon);
            for (int x = 0; x < thumb.size(); x++) {
                mList.add(new SharePicEntity(thumb.get(x), false));
            }
            // Pre-selects the first image, so a share includes it unless the user deselects it.
            if (mList.size() > 0) {
                mList.get(0).setSelected(true);
            }
        }
        goodsDetailAdapter.setmList(mList);
        iv_sq.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tv_title_share.setText(goodDetailEntity.getTitle());
        tv_price.setText("淘宝价:¥" + goodDetailEntity.getPrice());
        tv_yuan.setText(goodDetailEntity.getPrice());
        // A non-empty coupon amount switches to the coupon layout: original price struck through,
        // coupon value in two places, and tv_quanmoney showing pricep. Example: price 99 with
        // coupon 20 shows 99 crossed out beside pricep.
        if (!"".equals(goodDetailEntity.getQuanMoney())) {
            text_quan_money.setText(goodDetailEntity.getQuanMoney() + "元");
            text.setText(goodDetailEntity.getQuanMoney() + "元");
            quanhou.setVisibility(View.VISIBLE);
            rl_quan.setVisibility(View.VISIBLE);
            ll_quan.setVisibility(View.VISIBLE);
            tv_yuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tv_yuan.getPaint().setAntiAlias(true);
            tv_storeTitle.setVisibility(View.GONE);
            tv_quanmoney.setText(goodDetailEntity.getPricep());
            tv_yuan.setVisibility(View.VISIBLE);
            tv_dianpu.setVisibility(View.VISIBLE);
            tv_quanhou.setText("价格");

        } else {
            // No coupon: shows the store title and the plain price in tv_quanmoney, and hides the
            // coupon views.
            tv_quanhou.setText("价格");
            tv_quanhou.setVisibility(View.GONE);
            ll_quan.setVisibility(View.VISIBLE);
            tv_storeTitle.setVisibility(View.VISIBLE);
            tv_storeTitle.setText("" + goodDetailEntity.getStoretitle());
            tv_dianpu.setVisibility(View.GONE);
            tv_yuan.setVisibility(View.INVISIBLE);
            quanhou.setVisibility(View.GONE);
            rl_quan.setVisibility(View.INVISIBLE);
            tv_quanmoney.setText(goodDetailEntity.getPrice());
        }
        tv_sharemoney.setText("¥" + goodDetailEntity.getPricep());
        tv_good_jieshao.setText(goodDetailEntity.getIntroduce());
        share_pic.setVisibility(View.VISIBLE);
        // The cache is built now so the share workers can read the captured layout later.
        share_pic.setDrawingCacheEnabled(true);
        share_pic.buildDrawingCache();
        proImageList = goodDetailEntity.getThumb();

        // The banner pages through the same thumb list that feeds the image strip.
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, proImageList).setPageIndicator(new int[]{R.mipmap.hrz_fragment_home_top_icon, R.mipmap.ic_page_indicator_focused});
        // getTmall() values "0" and "1" pick one of two prefix spans; any other value skips the
        // prefix before the title is appended.
        switch (goodDetailEntity.getTmall()) {
            case "0":
                tv_title.setText(SpanUtil.getTmllSpan(this));
                break;
            case "1":
                tv_title.setText(SpanUtil.getTbjSpan(this));
                break;
            default:
                break;
        }
        tv_title.append(goodDetailEntity.getTitle());
        tv_dianpu.setText(goodDetailEntity.getStoretitle());
        tv_profileall.setText(goodDetailEntity.getProfileAll());
        tv_profilenow.setText(goodDetailEntity.getProfile());
        if (!"".equals(goodDetailEntity.getQuanMoney())) {
        }
        tv_yuexiao.setText("月销量:" + goodDetailEntity.getSales());
        text_title.setText(goodDetailEntity.getTitle());
        // Entries 0, 3 and 4 are always shown; entries 1 and 2 are hidden when empty.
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
        // Level "2" gets a non-clickable label and no arrow; every other value, including nothing
        // stored, gets the upgrade link handled by onClick.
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

        // These containers are made visible here, once a detail has loaded.
        tv_detail.setVisibility(View.VISIBLE);
        tv_yuexiao.setVisibility(View.VISIBLE);
        rl_top_copy.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
        rl_middle.setVisibility(View.VISIBLE);

        if (thumb != null && thumb.size() != 0) {
            tv_select_pic.setVisibility(View.GONE);
        }
        // Overwrites the cached buy link, share text and QR URL with this detail's values; an
        // empty click_url or wxshare makes the buttons fetch them first.
        click_url = goodDetailEntity.getClick_url();
        wxshare = goodDetailEntity.getWxshare();
        qrcodeUrl = goodDetailEntity.getQrcodeUrl();

    }


    /**
     * Shows the loading dialog, binds views and click listeners, and sizes the banner from the
     * display width; it must run before setData touches any view.
     */
    private void initView() {
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        tv_try = findViewById(R.id.tv_try);
        tv_try.setOnClickListener(this);
        tv_storeTitle = findViewById(R.id.tv_storeTitle);
        tv_quanhou = (TextView) findViewById(R.id.tv_quanhou);
        tv_changan = findViewById(R.id.tv_changan);
        nodataLayout = (LinearLayout) findViewById(R.id.nodataLayout);
        refreshText = (TextView) findViewById(R.id.refreshText);
        // Retry hides the error layout and reissues the detail request without reopening the
        // loading dialog.
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nodataLayout.setVisibility(View.GONE);
                getGoodsDetail();
            }
        });
        rl_back = findViewById(R.id.rl_back);
        back = findViewById(R.id.back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_icon = findViewById(R.id.iv_icon);
        share_pic = findViewById(R.id.share_pic);
        tv_title_share = findViewById(R.id.tv_title_share);
        tv_price = findViewById(R.id.tv_price);
        rl_quan = findViewById(R.id.rl_quan);
        text_quan_money = findViewById(R.id.text_quan_money);
        tv_sharemoney = findViewById(R.id.tv_sharemoney);
        iv_sq = findViewById(R.id.iv_sq);
        tv_good_jieshao = findViewById(R.id.tv_good_jieshao);
        dialogpop = new Dialog(this, R.style.AlertDialog_AppCompat_Light_);
        xrecyclerview = findViewById(R.id.xrecyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal strip of selectable thumbnails backed by mList.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xrecyclerview.setLayoutManager(linearLayoutManager);
        rl_container = findViewById(R.id.rl_container);

        tv_sharefg = findViewById(R.id.tv_sharefg);
        tv_sharepyq = findViewById(R.id.tv_sharepyq);
        tv_buy = findViewById(R.id.tv_buy);
        tv_sharefg.setOnClickListener(this);
        tv_sharepyq.setOnClickListener(this);
        tv_buy.setOnClickListener(this);

        convenientBanner = findViewById(R.id.convenientBanner);
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);


        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) convenientBanner.getLayoutParams();
        // Banner height equals display width minus 30 px, keeping it nearly square; a 1080 px wide
        // display gives 1050 px.
        linearParams.height = wm.getDefaultDisplay().getWidth() - 30;// 控件的高强制设成wm.getDefaultDisplay().getWidth()-30
        convenientBanner.setLayoutParams(linearParams);
        tv_title = findViewById(R.id.tv_title);
        tv_dianpu = findViewById(R.id.tv_dianpu);
        tv_detail = findViewById(R.id.tv_detail);
        tv_detail.setOnClickListener(this);
        text = findViewById(R.id.text);
        tv_quanmoney = findViewById(R.id.tv_quanmoney);
        tv_yuexiao = findViewById(R.id.tv_yuexiao);
        rl_top_copy = (LinearLayout) findViewById(R.id.rl_top_copy);
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_select_pic = findViewById(R.id.tv_select_pic);
        tv_yuan = findViewById(R.id.tv_yuan);
        tv_profileall = findViewById(R.id.tv_profileall);
        tv_profilenow = findViewById(R.id.tv_profilenow);
        tv_update = findViewById(R.id.tv_update);
        rl_middle = findViewById(R.id.rl_middle);
        ll_quan = findViewById(R.id.ll_quan);
        right = findViewById(R.id.right);
        quanhou = findViewById(R.id.quanhou);
        text_title = findViewById(R.id.text_title);
        pro_price = findViewById(R.id.pro_price);
        tv_quan_price = findViewById(R.id.tv_quan_price);
        tv_jieshen = findViewById(R.id.tv_jieshen);
        tv_xiaoliang = findViewById(R.id.tv_xiaoliang);
        tv_introduce = findViewById(R.id.tv_introduce);

    }

    /**
     * Builds a match-parent ImageView and starts an async Glide load, so the view may be shown
     * before the image arrives.
     */
    private ImageView getImageView(String url) {
        ImageView iv = new ImageView(this);
        iv.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        Glide.with(getApplicationContext()).load(url).into(iv);
        return iv;
    }


    @Override
    public void onClickItem(final SharePicEntity sharePicEntity) {
        mImageView = getImageView(sharePicEntity.getUrl());
        dialogpop.setContentView(mImageView);
        dialogpop.show();
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogpop.dismiss();
            }
        });
        mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TYGNewGoodsDetailActivity.this);
                builder.setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap myBitmap1 = null;
                                try {
                                    // Blocking fetch at 500x700 on the worker; on failure
                                    // myBitmap1 stays null, and saveImageBitmap then keeps no
                                    // file.
                                    myBitmap1 = Glide.with(getApplicationContext()).asBitmap().
                                            load(sharePicEntity.getUrl().toString())
                                            .into(500, 700)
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
     * Writes the bitmap as PNG data to a timestamped "savehrz" file, asks the media scanner to
     * index it and posts message 6. A null bitmap or failed compress closes and deletes the file
     * and reports nothing; mkdir creates only the last folder level.
     */
    private void saveImageBitmap(Bitmap imageBitmap) {
        if (!new File(BaseApplication.SDIMGFILE).exists()) {
            new File(BaseApplication.SDIMGFILE).mkdir();
        }
        imgFile = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis() + "savehrz.jpg";
        try {
            FileOutputStream out = new FileOutputStream(imgFile);
            if (out != null && imageBitmap != null) {
                if (imageBitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                    out.flush();
                    out.close();
                    // Broadcasts the new file so gallery apps can index it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgFile))));                //保存成功后，将图片进行广播
                    handler.sendEmptyMessage(6);
                    return;
                }
            }
            out.close();
            new File(imgFile).delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one share image as a timestamped "sharehrz" file, which onDestroy later deletes. The
     * Uri is queued before the write, so each call adds one entry to imageUris whether or not the
     * bytes were written.
     */
    private void saveBitmap(Bitmap imageBitmap) {

        if (!new File(BaseApplication.SDIMGFILE).exists()) {
            new File(BaseApplication.SDIMGFILE).mkdir();
        }
        imgFile = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis() + "sharehrz.jpg";
        Uri imageUri = Uri.fromFile(new File(imgFile));
        imageUris.add(imageUri);
        try {
            FileOutputStream out = new FileOutputStream(imgFile);
            if (out != null && imageBitmap != null && imageBitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                out.flush();
            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Covers the screen with a full-screen overlay, then hands off to handler message 2 for the
     * login check and jump; onResume dismisses the overlay.
     */
    private void inintPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_go_tb, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(rl_container, Gravity.CENTER, 0, 0);
        // The Message object only carries its what value; sendEmptyMessage sends a new message
        // with that code.
        Message message = new Message();
        message.what = 2;
        handler.sendEmptyMessage(message.what);
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_detail:
                if (goodDetailEntity.getDetail() == null) {
                    ToastUtils.showShort(this, "此商品暂无详情");
                } else {
                    intent.setClass(TYGNewGoodsDetailActivity.this, GoodsWebViewActivity.class);
                    intent.putExtra("com.lannelix.webview.name", "详情");
                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goodDetailEntity.getDetail());
                    startActivity(intent);
                }

                break;

            case R.id.tv_update:
                // Login state is read from SPUtil; logged-out users go to LoginActivity instead.
                if ((Boolean) SPUtil.get(TYGNewGoodsDetailActivity.this, "islogin", false)) {
                    intent.setClass(TYGNewGoodsDetailActivity.this, RightsActivity.class);
                    intent.putExtra("auth", SPUtil.get(TYGNewGoodsDetailActivity.this, "auth", "").toString());
                    startActivity(intent);
                } else {
                    intent.setClass(TYGNewGoodsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_sharefg:
                // Sets the flags that onNext code 3 reads to pick the share variant, before any
                // request. With share text present it opens CreatkoulingActivity directly;
                // otherwise questShareData fetches it and onNext continues.
                isWX = true;
                isWxFriend = false;
                if (!(Boolean) SPUtil.get(TYGNewGoodsDetailActivity.this, "islogin", false)) {
                    intent.setClass(TYGNewGoodsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    // noshare "0" is the only value that allows sharing; any other value shows the
                    // referrer toast.
                    if (goodDetailEntity.getNoshare().equals("0")) {
                        if ("".equals(goodDetailEntity.getWxshare())) {
                            questShareData();
                        } else {
                            if (Utils.isFastClick()) {
                                intent.setClass(TYGNewGoodsDetailActivity.this, CreatkoulingActivity.class);
                                intent.putExtra("com.lannelix.intent.id", mList);
                                intent.putExtra("com.lannelix.uploadtype", wxshare);
                                intent.putExtra("com.lannelix.title", goodDetailEntity.getTitle());
                                intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", goodDetailEntity.getPrice());
                                intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", goodDetailEntity.getQuanMoney());
                                intent.putExtra("com.lannelix.intent.DETAURL", goodDetailEntity.getPricep());
                                intent.putExtra("com.lannelix.ALNAME", goodDetailEntity.getIntroduce());
                                intent.putExtra("com.lannelix.goodActivity.goodsid", goodDetailEntity.getKouling());
                                intent.putExtra("com.lannelix.intent.DETAITYPE", goodDetailEntity.getQrcodeUrl());
                                // SINGLE_TOP reuses CreatkoulingActivity when it is already on top
                                // instead of stacking a new one.
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        }
                    } else {
                        showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.tv_sharepyq:
                // Same flow as tv_sharefg for the timeline variant, which adds the wxurl extra.
                isWX = false;
                isWxFriend = true;
                if (!(Boolean) SPUtil.get(TYGNewGoodsDetailActivity.this, "islogin", false)) {
                    intent.setClass(TYGNewGoodsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    if (goodDetailEntity.getNoshare().equals("0")) {
                        if ("".equals(goodDetailEntity.getWxshare())) {
                            questShareData();
                        } else {
                            if (Utils.isFastClick()) {
                                intent.setClass(TYGNewGoodsDetailActivity.this, CreatkoulingActivity.class);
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
                        }
                    } else {
                        showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.tv_buy:
                if ((Boolean) SPUtil.get(TYGNewGoodsDetailActivity.this, "islogin", false)) { //判断是否登陆了
                    // An empty click_url on the entity triggers a fetch whose code 2 reply opens
                    // the overlay; otherwise the overlay opens now.
                    if ("".equals(goodDetailEntity.getClick_url())) { //判断是否为空
                        questBuyUrl();
                    } else {
                        inintPop();
                    }
                } else {
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    intent.setClass(TYGNewGoodsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_num_out:
                if (popnum != null) {
                    popnum.dismiss();
                }
                break;
            case R.id.tv_cancel:
            case R.id.rl_out:
                if (popsize != null) {
                    popsize.dismiss();
                }
                break;

            case R.id.tv_size_submit:
                // Closes the picker first, then checks color before size; the "1" placeholders
                // from inintSizePop let products without a dimension pass. Valid choices show the
                // loading dialog and submit.
                if (popsize != null) {
                    popsize.dismiss();
                }
                if (mycolor.equals("")) {
                    showToast("您还没选择商品颜色", Toast.LENGTH_SHORT);
                } else if (mysize.equals("")) {
                    showToast("您还没选择商品尺码", Toast.LENGTH_SHORT);
                } else {
                    dialog.setContent("可爱的派送员正在处理订单，别让他在懒人区等太久哦");
                    dialog.show();
                    goRequest();
                }
                break;
            case R.id.tv_try:
                if ((Boolean) SPUtil.get(TYGNewGoodsDetailActivity.this, "islogin", false)) {
                    // This catch only sees synchronous exceptions; network failures arrive in
                    // requestWifi's onFailure callback.
                    try {
                        requestWifi();
                    } catch (Exception e) {
                        showToast("请先连接红人装无线网", Toast.LENGTH_SHORT);
                    }

                } else {
                    intent.setClass(TYGNewGoodsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Submits the chosen color, size, salesman and goods id to the queue endpoint with Retrofit. A
     * status 200 body moves on to setPaiHaoData; any other status, a null body or a network
     * failure dismisses the loading dialog.
     */
    private void goRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", "" + SPUtil.get(TYGNewGoodsDetailActivity.this, "USER_ID", 0));
        map.put("color", "" + mycolor);
        map.put("size", "" + mysize);
        // salesmanid is 0 when no salesman is picked.
        map.put("salesmanid", "" + salesmanid);
        map.put("goodsid", "" + goodDetailEntity.getGoodsid());

        Log.i(Contant.TAG, "skuid\t" + skuid + "\tsalesmanid\t" + salesmanid + "\tgoodsid\t" + goodDetailEntity.getGoodsid());
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        TygPaiHaoApi api = retrofit.create(TygPaiHaoApi.class);
        Call<TygPaiHaoResult> call = api.getTygPaiHaoResult(map);
        call.enqueue(new Callback<TygPaiHaoResult>() {
            @Override
            public void onResponse(Call<TygPaiHaoResult> call, Response<TygPaiHaoResult> response) {
                // Retrofit gives a null body for a non-2xx response, which falls to the plain
                // dismiss below.
                paiHaoResult = response.body();
                if (paiHaoResult != null) {
                    if (paiHaoResult.getStatus() == 200) {
                        setPaiHaoData();
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showToast(paiHaoResult.getReason(), Toast.LENGTH_SHORT);
                    }
                } else if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<TygPaiHaoResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Shows the result through handler message 0 after a fixed 2000 ms delay; onDestroy removes
     * the message if the screen closes first.
     */
    private void setPaiHaoData() {
        Message message = new Message();
        message.what = 0;
        handler.sendMessageDelayed(message, 2000);
    }

    private PopupWindow popnum;

    /**
     * Builds the full-screen queue result popup and centers it on rl_container. It is created
     * without the focusable flag, so the interceptor consumes outside touches and the popup closes
     * through rl_num_out.
     */
    private void showNumPopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_tyggoodsdetail_num_pop, null, true);
        popnum = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popnum.setTouchable(true);
        inintnumPop(view);
        popnum.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popnum.setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        popnum.setBackgroundDrawable(colorDrawable);
        // Replaces the transparent ColorDrawable set just above.
        popnum.setBackgroundDrawable(new BitmapDrawable());
        popnum.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the outside touch before the popup's own handling, which
                // applies while popnum is unfocusable.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

                    if (!popnum.isFocusable()) {
                        return true;
                    }
                }
                return false;
            }
        });
        popnum.showAtLocation(rl_container, Gravity.CENTER, 0, 0);
    }

    /**
     * Fills the popup from paiHaoResult; the color and size lines keep their layout text when
     * empty. Posting UpdateLevelEvent makes this activity reload the detail through onUpdateUer.
     */
    private void inintnumPop(View view) {
        ImageView iv_icon_num = (ImageView) view.findViewById(R.id.iv_icon_num);

        Glide.with(getApplicationContext()).load(paiHaoResult.getData().getThumb()).into(iv_icon_num);
        rl_num_out = (RelativeLayout) view.findViewById(R.id.rl_num_out);
        rl_num_out.setOnClickListener(this);
        TextView tv_num_size = (TextView) view.findViewById(R.id.tv_num_size);
        TextView tv_num_color = (TextView) view.findViewById(R.id.tv_num_color);
        TextView tv_num_time = (TextView) view.findViewById(R.id.tv_num_time);
        TextView tv_num_who = (TextView) view.findViewById(R.id.tv_num_who);

        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);

        if (!paiHaoResult.getData().getColor().equals("")) {
            tv_num_color.setText("颜色：" + paiHaoResult.getData().getColor());
        }
        if (!paiHaoResult.getData().getSize().equals("")) {
            tv_num_size.setText("尺寸：" + paiHaoResult.getData().getSize());
        }
        tv_num_time.setText("下单时间：" + paiHaoResult.getData().getAddtime());
        tv_num_who.setText("派送员：" + paiHaoResult.getData().getSalesman());
        // Shows the queue number from the reply with a unit suffix.
        tv_no.setText("您的订单排号：" + paiHaoResult.getData().getNum() + "号");
        EventBus.getDefault().post(new UpdateLevelEvent());
    }

    /**
     * GET with a 1000 ms connection timeout to the shorturl endpoint, used as a reachability
     * check: status 200 opens the picker, other statuses toast the server's reason, and connection
     * failures ask the user to join the store network. Malformed JSON is only logged.
     */
    private void requestWifi() {
        HttpUtils HTTP_UTIL = new HttpUtils(1000);
        HTTP_UTIL.send(HttpRequest.HttpMethod.GET, Contant.REQUEST_PATH + "shorturl/", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    Log.i(Contant.TAG, "状态码\t" + status);
                    if (status == 200) {
                        showPopWindow();
                    } else {
                        showToast(json.getString("reason"), Toast.LENGTH_LONG);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast("请先连接红人装无线网", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Inflates and fills the picker before creating the focusable popup, then shows it at the
     * bottom of rl_container; the interceptor never consumes touches, so outside taps close it
     * normally.
     */
    private void showPopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_tyggoodsdetail_size_pop, null, true);
        inintSizePop(view);
        popsize = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popsize.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popsize.setOutsideTouchable(true);
        popsize.setTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        popsize.setBackgroundDrawable(colorDrawable);
        popsize.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popsize.showAtLocation(rl_container, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Resets all picker state, rebuilds the size, color and salesman grids from the detail, and
     * wires their tap handlers. Example: SKUs M with red and blue and L with red give listSize [M,
     * L], listcolor [red, blue, red], mapsize M to [red, blue] and L to [red].
     */
    private void inintSizePop(View view) {

        tv_cancel = (ImageView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        rl_out = (RelativeLayout) view.findViewById(R.id.rl_out);
        rl_pop_all = (RelativeLayout) view.findViewById(R.id.rl_pop_all);
        TextView tv_chima = (TextView) view.findViewById(R.id.tv_chima);
        TextView tv_yanse = (TextView) view.findViewById(R.id.tv_yanse);
        TextView tv_tygtishi = (TextView) view.findViewById(R.id.tv_tygtishi);

        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        // Needs at least one thumbnail; an empty thumb list throws here.
        Glide.with(getApplicationContext()).load(goodDetailEntity.getThumb().get(0)).into(iv_icon);

        final MyGridView gridview_size = (MyGridView) view.findViewById(R.id.gridview_size);
        final TygSizeAdapter tygSizeAdapter = new TygSizeAdapter(this, listSize);
        gridview_size.setAdapter(tygSizeAdapter);
        // Cleared after the adapter is attached; refreshAdapter below pushes the rebuilt list.
        listSize.clear();
        listcolor.clear();
        mapsize.clear();
        mapcolor.clear();
        // Reset so each opening starts with no choice and no first-picked dimension.
        iscolor = true;
        issize = true;
        mycolor = "";
        mysize = "";
        salesmanid = 0;
        // Clears earlier salesman marks so the grid opens with none selected, matching salesmanid
        // 0.
        if (goodDetailEntity.getSalesmanlist() != null) {
            for (NewTygEntity.SalesmanlistBean man : goodDetailEntity.getSalesmanlist()) {
                man.setSelect(false);
            }
        }
        skulist = goodDetailEntity.getSkulist();
        int i = 0, j = 0;
        for (i = 0; i < skulist.size(); i++) {
            size = new Size(skulist.get(i).getSize());
            listSize.add(size);
            mapsize.put(size, skulist.get(i).getColor());
            List<NewTygEntity.SkulistBean.ColorBean> color = skulist.get(i).getColor();
            for (j = 0; j < color.size(); j++) {
                color1 = color.get(j);
                listcolor.add(color1);
                List<Size> sizes = new ArrayList<>();
                sizes.add(size);
                mapcolor.put(color1, sizes);
            }
            colorList = skulist.get(i).getColor();
        }
        // Logs each mapcolor entry; get(0) is safe because every value list is created with one
        // size.
        for (Map.Entry<NewTygEntity.SkulistBean.ColorBean, List<Size>> entry : mapcolor.entrySet()) {
            Log.i(Contant.TAG, "Key = " + entry.getKey() + ", Value = " + entry.getValue().get(0).size);
        }
        tygSizeAdapter.refreshAdapter(listSize);

        // A single SKU with an empty size hides the whole size grid.
        for (i = 0; i < listSize.size(); i++) {
            if (listSize.get(i).size.equals("")) {
                gridview_size.setVisibility(View.GONE);
                tv_chima.setVisibility(View.GONE);
            }
        }
        final MyGridView gridview_yanse = (MyGridView) view.findViewById(R.id.gridview_yanse);
        final TygcolorAdapter tygcolorAdapter = new TygcolorAdapter(this, listcolor);
        gridview_yanse.setAdapter(tygcolorAdapter);
        tygcolorAdapter.refreshAdapter(listcolor);
        for (i = 0; i < listcolor.size(); i++) {
            if (listcolor.get(i).getColor().equals("")) {
                gridview_yanse.setVisibility(View.GONE);
                tv_yanse.setVisibility(View.GONE);
            }
        }
        // An empty size or color marks that dimension as absent: its grid is hidden and a "1"
        // placeholder lets submit pass validation.
        for (i = 0; i < skulist.size(); i++) {
            if (skulist.get(i).getSize().equals("")) {
                gridview_size.setVisibility(View.GONE);
                tv_chima.setVisibility(View.GONE);
                mysize = "1";
            }
            for (j = 0; j < skulist.get(i).getColor().size(); j++) {
                if (skulist.get(i).getColor().get(j).getColor().equals("")) {
                    gridview_yanse.setVisibility(View.GONE);
                    tv_yanse.setVisibility(View.GONE);
                    mycolor = "1";
                }
            }
        }
        tv_size_submit = (TextView) view.findViewById(R.id.tv_size_submit);
        tv_size_submit.setOnClickListener(this);
        /*万欧点选*/
        gridview_wanou = (MyGridView) view.findViewById(R.id.gridview_wanou);
        final TygWanOuAdapter tygWanOuAdapter = new TygWanOuAdapter(this, goodDetailEntity.getSalesmanlist());
        gridview_wanou.setAdapter(tygWanOuAdapter);
        tygWanOuAdapter.refreshAdapter(goodDetailEntity.getSalesmanlist());
        // Sets the picker's prompt text.
        tv_tygtishi.setText("请选择以下规格");
        gridview_size.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
                Size size = listSize.get(i);
                sizeposition = i;
                viewsize = view;

                mysize = size.size;
                if (issize) {
                    for (int x = 0; x < listcolor.size(); x++) {
                        // getChildAt indexes visible children; the null checks skip positions with
                        // no child view.
                        if (gridview_yanse.getChildAt(x) != null) {
                            gridview_yanse.getChildAt(x).setClickable(true);
                            gridview_yanse.getChildAt(x).setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
                        }

                    }
                    List<NewTygEntity.SkulistBean.ColorBean> list1 = mapsize.get(size);
                    List<NewTygEntity.SkulistBean.ColorBean> list = new ArrayList<NewTygEntity.SkulistBean.ColorBean>();
                    list.clear();
                    list = mapsize.get(size);
                    for (int q = 0; q < list.size(); q++) {
                        Log.i(Contant.TAG, "点击的尺寸为\t" + size.size + "\t点击的颜色为\t" + list.get(q).getColor());
                        for (int z = 0; z < listcolor.size(); z++) {
                            if (list.get(q).getColor().equals(listcolor.get(z).getColor())) {
                                if (gridview_yanse.getChildAt(z) != null) {
                                    // A child marked clickable handles its own taps, so the grid's
                                    // item listener does not fire for it; making the matching
                                    // colors unclickable leaves them selectable through
                                    // onItemClick.
                                    gridview_yanse.getChildAt(z).setClickable(false);
                                    gridview_yanse.getChildAt(z).setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
                                }
                            }
                        }
                    }
                    for (int l2 = 0; l2 < listSize.size(); l2++) {
                        Size size1 = listSize.get(l2);
                        if (!size.size.equals(size1.size)) {
                            if (gridview_size.getChildAt(l2) != null) {
                                gridview_size.getChildAt(l2).setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
                            }

                        } else {
                            view.setBackgroundResource(R.drawable.hrz_gyfenlei_select);
                        }
                    }
                    iscolor = false;
                } else {
                    // When a color was picked first, size taps only restyle the size grid: the
                    // tapped size highlighted and clickable, the others normal and unclickable.
                    view.setBackgroundResource(R.drawable.hrz_gyfenlei_select);
                    for (int l1 = 0; l1 < listSize.size(); l1++) {
                        Size size1 = listSize.get(l1);
                        if (!size.size.equals(size1.size)) {
                            if (gridview_size.getChildAt(l1) != null) {
                                gridview_size.getChildAt(l1).setClickable(false);
                                gridview_size.getChildAt(l1).setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
                            }

                        } else {
                            if (gridview_size.getChildAt(l1) != null) {
                                gridview_size.getChildAt(l1).setClickable(true);
                                gridview_size.getChildAt(l1).setBackgroundResource(R.drawable.hrz_gyfenlei_select);
                            }
                        }
                    }
                }
            }
        });

        gridview_yanse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
                NewTygEntity.SkulistBean.ColorBean color = listcolor.get(i);
                skuid = Integer.parseInt(color.getId());
                mycolor = color.getColor();
                if (iscolor) {

                    colorposition = i;
                    viewcolor = view;

                    for (int a = 0; a < listcolor.size(); a++) {
                        if (gridview_size.getChildAt(a) != null) {
                            gridview_size.getChildAt(a).setClickable(true);
                            gridview_size.getChildAt(a).setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
                        }
                    }
                    List<Size> list = mapcolor.get(color);
                    List<Size> list1 = new ArrayList<Size>();
                    list1.clear();
                    int p = 0, q = 0;
                    // Matching by color name rather than object gathers sizes from every SKU
                    // holding this color; red in both M and L makes list1 [M, L].
                    for (Map.Entry<NewTygEntity.SkulistBean.ColorBean, List<Size>> entry : mapcolor.entrySet()) {
                        if (color.getColor().equals(entry.getKey().getColor())) {
                            list = mapcolor.get(entry.getKey());
                            list1.addAll(list);
                        }
                    }

                    for (p = 0; p < list1.size(); p++) {
                        for (q = 0; q < listSize.size(); q++) {
                            if (list1.get(p).size == listSize.get(q).size) {
                                Log.i(Contant.TAG, "点击的颜色为\t" + color.getColor() + "\t点击的尺寸为\t" + list1.get(p).size);
                                if (gridview_size.getChildAt(q) != null) {
                                    gridview_size.getChildAt(q).setClickable(false);
                                    gridview_size.getChildAt(q).setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
                                }
                            }
                        }
                    }
                    for (int l2 = 0; l2 < listcolor.size(); l2++) {
                        NewTygEntity.SkulistBean.ColorBean color2 = listcolor.get(l2);
                        if (!color.getColor().equals(color2.getColor())) {
                            if (gridview_yanse.getChildAt(l2) != null) {
                                gridview_yanse.getChildAt(l2).setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
                            }
                        } else {
                            view.setBackgroundResource(R.drawable.hrz_gyfenlei_select);
                        }
                    }
                    issize = false;
                } else {
                    // When a size was picked first, color taps only restyle the color grid: the
                    // tapped color highlighted and clickable, the others normal and unclickable.
                    view.setBackgroundResource(R.drawable.hrz_gyfenlei_select);
                    for (int l1 = 0; l1 < listcolor.size(); l1++) {
                        NewTygEntity.SkulistBean.ColorBean color3 = listcolor.get(l1);
                        if (!color.getColor().equals(color3.getColor())) {
                            if (gridview_yanse.getChildAt(l1) != null) {
                                gridview_yanse.getChildAt(l1).setClickable(false);
                                gridview_yanse.getChildAt(l1).setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
                            }
                        } else {
                            if (gridview_yanse.getChildAt(l1) != null) {
                                gridview_yanse.getChildAt(l1).setClickable(true);
                                gridview_yanse.getChildAt(l1).setBackgroundResource(R.drawable.hrz_gyfenlei_select);
                            }
                        }
                    }
                }
            }
        });

        gridview_wanou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped cell's clickable flag follows whether onclickColorList is empty.
                if (onclickColorList.size() == 0) {
                    view.setClickable(false);
                } else {
                    view.setClickable(true);
                }
                // Selection is toggled on the tapped bean, then refreshAdapter redraws the grid
                // from the beans' flags.
                NewTygEntity.SalesmanlistBean category = goodDetailEntity.getSalesmanlist().get(i);
                for (int j = 0; j < goodDetailEntity.getSalesmanlist().size(); j++) {
                    NewTygEntity.SalesmanlistBean falsecategory = goodDetailEntity.getSalesmanlist().get(j);
                    // Selection is exclusive by name. Tapping the selected person again clears the
                    // mark and salesmanid.
                    if (!falsecategory.getName().equals(category.getName())) {
                        falsecategory.setSelect(false);
                    }
                }
                if (!category.isSelect()) {
                    category.setSelect(true);
                } else {
                    category.setSelect(false);
                }
                // A non-numeric id throws NumberFormatException here.
                salesmanid = category.isSelect() ? Integer.parseInt(category.getId()) : 0;
                tygWanOuAdapter.refreshAdapter(goodDetailEntity.getSalesmanlist());
            }
        });
    }

    @Override
    public void onClickSelectItem() {

    }

    /**
     * Prepares a timeline share: needs noshare "0" and a loaded first thumbnail, else it toasts or
     * does nothing. It redraws the QR code, collects the selected URLs, loads the first into
     * iv_icon and waits 1000 ms before message 12 so that load can finish before the capture.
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
                // Cleared so the worker fills imageUris and realList for this share only.
                imageUris.clear();
                realList.clear();
                for (int x = 0; x < mList.size(); x++) {
                    if (mList.get(x).isSelected()) {
                        realList.add(mList.get(x).getUrl());
                    }
                }

                // With nothing selected, iv_icon keeps its current image and the worker shares the
                // snapshot alone.
                if (realList.size() > 0 && realList.get(0).toString() != null) {
                    Glide.with(getApplicationContext()).load(realList.get(0).toString()).into(iv_icon);
                }
                handler.sendEmptyMessageDelayed(12, 1000);


            }
        } else {
            showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);

        }
    }

    /**
     * Same preparation as sharewxFriend, ending in message 11 and the friend share. It copies
     * wxshare to the clipboard even when isGlide is false; onResume clears it later if unchanged.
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
                for (int x = 0; x < mList.size(); x++) {
                    if (mList.get(x).isSelected()) {
                        realList.add(mList.get(x).getUrl());
                    }
                }
                if (realList.size() > 0 && realList.get(0).toString() != null) {
                    Glide.with(getApplicationContext()).load(realList.get(0).toString()).into(iv_icon);
                }
                handler.sendEmptyMessageDelayed(11, 1000);
            }
        } else {
            showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Requests share data; the reply arrives as code 3 in onNext, which reads the isWX and
     * isWxFriend flags set by the tapped button.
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
     * Requests the buy link; the code 2 reply stores click_url and opens the overlay.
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

}
