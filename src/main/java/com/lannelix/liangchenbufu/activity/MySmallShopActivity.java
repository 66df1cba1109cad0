/*
 * Shows the user's own shop: a header with cover picture, avatar, title and goods count above a
 * paged list of goods loaded by POST through the app's shared xUtils client. Each time the screen
 * resumes it reads the clipboard. Text containing "jd.com" goes to one Retrofit lookup and any
 * other text to a Taobao code lookup. A 200 reply opens a full-screen popup whose buttons buy,
 * take a coupon, share or add the item. Tapping a JD row shows an interstitial and opens the page
 * after a Handler delay. The cover can be replaced from the gallery with a crop, or from the
 * camera, and is uploaded from one temp file. Paging counters, the goods list and the last lookup
 * results live in fields that later callbacks and click handlers read.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bumptech.glide.Glide;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.SmallShopBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.MySmallShopAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.AddProApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.JdKouLingApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.TbQuanApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.TbkouLingApi;
import com.lannelix.liangchenbufu.retrofit.result.AddProResult;
import com.lannelix.liangchenbufu.retrofit.result.AddTaoKouLingResult;
import com.lannelix.liangchenbufu.retrofit.result.JDKouLingResult;
import com.lannelix.liangchenbufu.retrofit.result.TbBean;
import com.lannelix.liangchenbufu.retrofit.result.TbKouLingResult;
import com.lannelix.liangchenbufu.retrofit.result.TbQuanResult;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SizeUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

/**
 * Serves as its own click listener for header, popup and toolbar views, dispatching by view id in
 * onClick. It is also the adapter's callback for a tap, a long press or a share on a goods row.
 */
public class MySmallShopActivity extends BaseActivity implements View.OnClickListener, MySmallShopAdapter.OnSmallShopClickListener {
    private XRecyclerView mXREcyclerView;
    private MySmallShopAdapter adapter;
    private CircleImageView cv_head;
    private ImageView iv_top, iv_back, iv_share, iv_jd_cancel;
    private TextView tv_shopNum, tv_brand, tv_detail, tv_no_data, tv__jd_no, tv_gojd;
    private RelativeLayout rl_add;
    /**
     * page is the 1-based page last requested, and GetDetail sends it. pageAll is the total page
     * count taken from the first page's reply. onLoadMore only advances page while page < pageAll.
     */
    private int page = 1, pageAll;
    private int catid;
    private LinearLayout ll_caozuo;
    private View view_top, view_edit;
    private SmallShopBean smallShopBean;
    private List<SmallShopBean.Goods> goodsList;
    /**
     * goods is the row last tapped; proClick and inintPop(Goods) set it, and Handler messages 1
     * and 8 read it later. editGoods receives the returned text for request code 1 in
     * onActivityResult.
     */
    private SmallShopBean.Goods goods, editGoods;
    /**
     * Static, so it is shared by all instances of this screen. onCreate names it after the
     * creation time in milliseconds under BaseApplication.LOCAL_FILE. The crop output, saveBitmap
     * and Upload all use this one file.
     */
    private static File sdcardTempFile;
    private String pathStr = "", text;
    /**
     * Request codes for startActivityForResult. SHOW_PICTURE has the same value as the literal 102
     * passed when the crop screen is started.
     */
    private static final int CAMERA = 100;
    private static final int PICTURE_LIB = 101;
    private static final int SHOW_PICTURE = 102;
    private Bitmap bitmap;
    private Uri imageUri, photoUri;
    private PopupWindow mBgImageWindow, pop, jdpop;
    private BroCast broCast;

    public static final int timeOut = 15;
    private String orderId = "";
    private ClipboardManager mClipboard;
    private Dialog deleteDialog, dialog1;
    private int width;
    private String taoCode = "";
    private String finalText;
    private AnimationDrawable animationDrawable;
    private RelativeLayout pop_layout;
    private ImageView iv_jiantou;
    private PopupWindow popupWindow;
    private AddTaoKouLingResult result;
    private TbKouLingResult tbKouLingResult;
    private TbQuanResult tbQuanResult;
    private JDKouLingResult kouLingResult;
    private String jdmedia, jdmainurl;
    private String orderkouing;
    /**
     * Read from the launch intent. When it is true, the back button hands RESULT_OK to the caller
     * before finishing.
     */
    private boolean tkl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_mysmallshop);
        mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The extra is absent on a normal launch, so the flag defaults to false.
        tkl = getIntent().getBooleanExtra("com.lannelix.ISTAOKOULINGBACK", false);
        // The header is inflated before initView because initView looks up the header's child
        // views inside view_top and adds it to the list.
        view_top = LayoutInflater.from(this).inflate(R.layout.hrz_activity_mysmallshop_top, null);
        sdcardTempFile = new File(BaseApplication.LOCAL_FILE + "/" + System.currentTimeMillis() + ".jpg");
        broCast = new BroCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lannelix.smallbrandfenlei.add");
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        registerReceiver(broCast, intentFilter);
        // initView must run first. initData sets the adapter on mXREcyclerView, which initView
        // looks up.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the looping loading animation and closes dialog1 so that neither outlives the
        // activity's window.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        if (dialog1 != null) {
            dialog1.dismiss();
        }
        unregisterReceiver(broCast);
        // Frees the last decoded cover bitmap unless something already recycled it.
        if (bitmap != null && (!bitmap.isRecycled())) {
            bitmap.recycle();
        }
    }

    /**
     * Builds a dialog without a title bar using the given layout. The back key cancels it, but a
     * touch outside does not. getCilpo uses it for the animated loading dialog dialog1.
     */
    public Dialog getDialog(Context context, int layout) {
        Dialog dlgs = new Dialog(context);
        dlgs.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlgs.setContentView(layout);
        dlgs.setCancelable(true);
        dlgs.setCanceledOnTouchOutside(false);
        return dlgs;
    }

    /**
     * Builds a 19-frame back-and-forth loop. Frames 1 to 10 last 100 ms each, then 9 down to 1
     * last 50 ms each, so one cycle takes 10*100 + 9*50 = 1450 ms and setOneShot(false) repeats
     * it. Each call replaces the animationDrawable field, so the callbacks and onDestroy stop the
     * newest animation.
     */
    private void setSrc2FrameAnim(ImageView imageView) {
        animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading1), 100);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading2), 100);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading3), 100);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading4), 100);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading5), 100);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading6), 100);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading7), 100);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading8), 100);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading9), 100);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading10), 100);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading9), 50);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading8), 50);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading7), 50);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading6), 50);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading5), 50);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading4), 50);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading3), 50);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading2), 50);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading1), 50);
        animationDrawable.setOneShot(false);
        // Set as the background rather than the image source, so any image in the view's layout
        // stays in place.
        imageView.setBackground(animationDrawable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses the "go to JD" interstitial left over from before the user left for the
        // external page.
        if (popupWindow != null && (!isFinishing())) {
            popupWindow.dismiss();
        }
        // Runs on every return to the foreground. That is why each path that handles a lookup
        // result clears the clipboard, or the same popup would come back.
        getCilpo();
    }

    /**
     * Reads only the first item of the primary clip. A non-empty text starts one network lookup,
     * and its callback decides whether to show a popup. The text is kept in both text and
     * finalText, which the popups, addProMyShop and the coupon paths read later.
     */
    private void getCilpo() {
        // 从粘贴板获取数据
        if (mClipboard.hasPrimaryClip()) {
            ClipData clip = mClipboard.getPrimaryClip();
            ClipData.Item item = clip.getItemAt(0);
            if (item != null) {
                text = String.valueOf(item.getText());
                Log.i(Contant.TAG, "粘贴的内容为：\t" + text);
                if (text != null && (!text.equals(""))) {
                    finalText = text;
                    // The substring test picks the service. Any text containing "jd.com" takes the
                    // JD lookup, and all other text is sent to the Taobao code lookup.
                    if (text.contains("jd.com")) {
                        Map<String, String> map = new HashMap<String, String>();
                        // The user id comes from shared preferences with 0 as the default, and it
                        // is sent as a string.
                        map.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
                        map.put("url", finalText);
                        Log.i(Contant.TAG, "TAOKOULING" + "\t" + finalText);
                        Retrofit retrofit = RetrofitSingle.getInstance(MySmallShopActivity.this).retrofit;
                        JdKouLingApi api = retrofit.create(JdKouLingApi.class);
                        Call<JDKouLingResult> call = api.getResult(map);
                        // enqueue runs the call off the main thread, and Retrofit delivers the
                        // callback on the Android main thread, so the popup can be shown directly.
                        call.enqueue(new Callback<JDKouLingResult>() {
                            @Override
                            public void onResponse(Call<JDKouLingResult> call, Response<JDKouLingResult> response) {
                                // A null body, such as on a non-2xx reply, ends the lookup without
                                // any message.
                                if (response.body() == null) {
                                    return;
                                }
                                kouLingResult = response.body();
                                // Status is compared as the string "200". Any other status shows
                                // nothing, and the clipboard is left as it is.
                                if (kouLingResult.getStatus().equals("200")) {
                                    showJDpop(kouLingResult, finalText);
                                }
                            }

                            @Override
                            public void onFailure(Call<JDKouLingResult> call, Throwable t) {
                            }
                        });
                    } else {
                        // Any earlier loading dialog is closed first so that dialog1 holds only
                        // the one on screen. The animation starts only after show, once the image
                        // view is attached.
                        if (finalText.contains(taoCode)) {
                            if (dialog1 != null) {
                                dialog1.dismiss();
                            }
                            dialog1 = getDialog(MySmallShopActivity.this, R.layout.dialog_showan);
                            ImageView imageView = (ImageView) dialog1.findViewById(R.id.image);
                            setSrc2FrameAnim(imageView);
                            dialog1.show();
                            if (animationDrawable != null && (!animationDrawable.isRunning())) {
                                animationDrawable.start();
                            }
                        }

                        Map<String, String> map = new HashMap<String, String>();
                        map.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
                        map.put("url", finalText);
                        Retrofit retrofit = RetrofitSingle.getInstance(MySmallShopActivity.this).retrofit;
                        TbkouLingApi api = retrofit.create(TbkouLingApi.class);
                        Call<TbKouLingResult> call = api.getTbKouLingResult(map);
                        call.enqueue(new Callback<TbKouLingResult>() {
                            @Override
                            public void onResponse(Call<TbKouLingResult> call, Response<TbKouLingResult> response) {
                                if (response.body() == null) {
                                    return;
                                }
                                // Kept in a field because the popup's buttons (tv_next, tv_yes,
                                // share_price, right_quan, tv_no) read it later in onClick.
                                tbKouLingResult = response.body();
                                if (tbKouLingResult.getStatus().equals("200")) {
                                    // Closes the loading dialog under the same condition that
                                    // opened it in getCilpo.
                                    if (finalText.contains(taoCode)) {
                                        if (animationDrawable != null && animationDrawable.isRunning()) {
                                            animationDrawable.stop();
                                        }
                                        dialog1.dismiss();
                                    }
                                    // Clears the clipboard before showing the popup, so the next
                                    // onResume does not look up the same text again.
                                    mClipboard.setText("");
                                    showPopWindow(tbKouLingResult);
                                } else {
                                    // A non-200 reply clears the clipboard, shows a toast saying
                                    // the item earns no share commission, and closes the loading
                                    // UI.
                                    if (finalText.contains(taoCode)) {
                                        mClipboard.setText("");
                                        showToast("该商品没有分享赚佣金", Toast.LENGTH_SHORT);
                                        if (animationDrawable != null && animationDrawable.isRunning()) {
                                            animationDrawable.stop();
                                        }
                                        dialog1.dismiss();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<TbKouLingResult> call, Throwable t) {
                                // Failure only tears down the loading UI. The isFinishing checks
                                // keep it from touching windows of an activity that is closing.
                                if (!text.contains("jd.com")) {
                                    if (MySmallShopActivity.this == null || isFinishing()) {
                                        return;
                                    }
                                    if (animationDrawable != null && animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                    }
                                    if (MySmallShopActivity.this == null || isFinishing()) {
                                        return;
                                    }
                                    if (dialog1 != null) {
                                        dialog1.dismiss();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Posts a link to the coupon API. On "200" it clears the clipboard and opens TbQuanActivity
     * with the URL from kouLingResult, the last JD lookup result, and not a value from the coupon
     * reply. The base dialog is dismissed on every reply and on failure.
     */
    private void getQuanData(String link_url) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        map.put("url", link_url);
        Retrofit retrofit = RetrofitSingle.getInstance(MySmallShopActivity.this).retrofit;
        TbQuanApi api = retrofit.create(TbQuanApi.class);
        Call<TbQuanResult> call = api.getTbQuanResult(map);
        call.enqueue(new Callback<TbQuanResult>() {
            @Override
            public void onResponse(Call<TbQuanResult> call, Response<TbQuanResult> response) {
                if (response.body() == null) {
                    return;
                }
                tbQuanResult = response.body();
                if (tbQuanResult.getStatus().equals("200")) {
                    mClipboard.setText("");
                    // Guards against a JD lookup result that has no data or URL; in that case no
                    // screen opens.
                    if (kouLingResult.getData() != null && kouLingResult.getData().getUrl() != null) {
                        Intent intent = new Intent();
                        intent.setClass(MySmallShopActivity.this, TbQuanActivity.class);
                        intent.putExtra("com.lannelix.searchtaobaoActivity.linkurl", kouLingResult.getData().getUrl());
                        startActivity(intent);
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<TbQuanResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Clears the clipboard first so onResume will not repeat the lookup. It then builds a
     * focusable full-screen popup, fills it, and shows it centred over the list, which serves only
     * as the window anchor. If the activity is finishing it returns without showing anything.
     */
    private void showJDpop(JDKouLingResult result, String text) {
        mClipboard.setText("");
        View view = getLayoutInflater().inflate(R.layout.hrz_activity_main_jd_pop, null);
        jdpop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        jdpop.setFocusable(true);
        jdpop.setOutsideTouchable(true);
        jdpop.update();
        // In ARGB, 0x000000 has alpha 0, so the popup background is fully transparent and only the
        // inflated layout is visible.
        ColorDrawable colorDrawable = new ColorDrawable(0x000000);
        jdpop.setBackgroundDrawable(colorDrawable);
        jdpop.setAnimationStyle(R.style.multPopShowTheme);
        if (jdpop == null || isFinishing()) {
            return;
        }
        inintjdData(view, text, result);
        jdpop.showAtLocation(mXREcyclerView, Gravity.CENTER, 0, 0);
    }

    /**
     * Fills the JD popup from result.getData(). Each optional field is checked for null, and the
     * picture uses the first element of the thumb list. Cancel clears text and drops jdpop. The
     * "no" button reaches onClick, which adds the copied link to the cart. The "go" button opens
     * the interstitial that loads the JD page one second later.
     */
    private void inintjdData(View view, String url, JDKouLingResult result) {
        iv_jd_cancel = (ImageView) view.findViewById(R.id.iv_jd_cancel);
        ImageView iv_jd_pro = (ImageView) view.findViewById(R.id.iv_jd_pro);
        TextView tv_jd_title = (TextView) view.findViewById(R.id.tv_jd_title);
        TextView tv_fan_jd = (TextView) view.findViewById(R.id.tv_fan_jd);
        TextView tv_high_jd = (TextView) view.findViewById(R.id.tv_high_jd);
        if (result.getData().getProfile() != null) {
            // Shows the commission with a currency prefix; the line below shows the price the same
            // way.
            tv_high_jd.setText("当前返¥" + result.getData().getProfile());
        }
        if (result.getData().getPrice() != null) {
            tv_fan_jd.setText("¥" + result.getData().getPrice());
        }
        if (result.getData().getThumb() != null) {
            Glide.with(getApplicationContext()).load(result.getData().getThumb().get(0)).into(iv_jd_pro);
        }
        if (result.getData().getTitle() != null) {
            tv_jd_title.setText(result.getData().getTitle());
        }
        iv_jd_cancel.setOnClickListener(this);
        iv_jd_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jdpop != null) {
                    // Clearing text here, like the clipboard clear in showJDpop, keeps the
                    // dismissed link from being reused.
                    text = "";
                    jdpop.dismiss();
                    jdpop = null;
                }
            }
        });
        tv__jd_no = (TextView) view.findViewById(R.id.tv__jd_no);
        tv__jd_no.setOnClickListener(this);
        tv_gojd = (TextView) view.findViewById(R.id.tv_gojd);
        tv_gojd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the saved text and the clipboard before leaving, so returning to
                // this screen does not reopen the popup.
                text = "";
                mClipboard.setText("");
                if (jdpop != null) {
                    jdpop.dismiss();
                    jdpop = null;
                }
                inintPop();
            }
        });
    }

    /**
     * Shows the full-screen JD interstitial, then posts message 7 after 1000 ms to open the page
     * stored in kouLingResult. onResume dismisses popupWindow when the user comes back. The
     * overload with a Goods argument does the same for Taobao using message 1.
     */
    private void inintPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_go_jd, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(mXREcyclerView, Gravity.CENTER, 0, 0);
        handler.sendEmptyMessageDelayed(7, 1000);
    }

    /**
     * Created without a Looper argument on the main thread, so messages run on the UI thread.
     * Message 1 opens the Taobao page for goods, logging in first if needed. Message 7 opens the
     * JD lookup URL, and message 8 opens the tapped row's linkurl.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (goods != null) {
                        AlibcLogin alibcLogin = AlibcLogin.getInstance();
                        // Already logged in opens the page at once. Otherwise the login screen is
                        // shown and the page opens only from onSuccess. A failed login does
                        // nothing.
                        boolean login = alibcLogin.isLogin();
                        if (login) {
                            showTbpage(goods);
                        } else {
                            alibcLogin.showLogin(new AlibcLoginCallback() {
                                @Override
                                public void onSuccess(int i, String s, String s1) {
                                    showTbpage(goods);
                                }

                                @Override
                                public void onFailure(int i, String s) {
                                }
                            });
                        }
                    }
                    break;
                case 7:// 打开京东口令商品页
                    // return leaves handleMessage when the JD lookup has no URL, so nothing opens.
                    if (kouLingResult == null || kouLingResult.getData() == null || kouLingResult.getData().getUrl() == null) {
                        return;
                    }
                    // The URL is stored in jdmedia because the status callback's fallback for
                    // status 3 opens this same address in a web view.
                    jdmedia = kouLingResult.getData().getUrl();
                    try {
                        KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
                        // The attach parameter carries the user id along with the opened page.
                        mKeplerAttachParameter.putKeplerAttachParameter("hongrenzhuang", "" + SPUtil.get(MySmallShopActivity.this, "USER_ID", 0));
                        KeplerApiManager.getWebViewService().
                                openAppWebViewPage(MySmallShopActivity.this, jdmedia, mKeplerAttachParameter, mOpenAppAction);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    try {
                        // Relies on proClick having stored the tapped row in goods before message
                        // 8 was posted. Any exception from the call is caught and printed.
                        jdmainurl = goods.linkurl;
                        KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
                        mKeplerAttachParameter.putKeplerAttachParameter("hongrenzhuang", "" + SPUtil.get(MySmallShopActivity.this, "USER_ID", 0));
                        KeplerApiManager.getWebViewService().
                                openAppWebViewPage(MySmallShopActivity.this, goods.linkurl, mKeplerAttachParameter, mOpenAppAction);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Each status report is posted to the main-thread handler, so the toast and startActivity run
     * on the UI thread whichever thread reports it.
     */
    OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(final int status, String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(Contant.TAG, "京东status" + "\t" + status);
                    // Status 1 is ignored and status 4 shows a toast asking the user to log in
                    // again. Status 3 opens the page in SettingWebViewActivity using jdmedia, the
                    // URL saved by message 7. Any other value does nothing.
                    if (status == 1) {
                        return;
                    }
                    if (status == 4) {
                        showToast("你的账号已在别处登录，请重新登录", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (status == 3) {
                        Intent intent = new Intent();
                        intent.setClass(MySmallShopActivity.this, SettingWebViewActivity.class);
                        intent.putExtra("com.lannelix.webview.name", "商品详情");
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", jdmedia);
                        startActivity(intent);
                    }
                }
            });
        }
    };

    /**
     * Sizes and fills the Taobao popup. Most buttons are routed to onClick by their id, so any new
     * button needs a matching case there.
     */
    private void inintPopData(View view, TbKouLingResult result) {
        RelativeLayout rl_middle = (RelativeLayout) view.findViewById(R.id.rl_middle);
        // The card is width-50 pixels wide with height (width-50)/1.29, cast down. For example, a
        // width of 1080 gives 1030 × 798, because 1030/1.29 ≈ 798.4.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width - 50, (int) ((width - 50) / 1.29));
        rl_middle.setLayoutParams(layoutParams);
        ImageView iv_pro = (ImageView) view.findViewById(R.id.iv_pro);
        TextView tv_pro = (TextView) view.findViewById(R.id.tv_pro);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
        TextView view1 = (TextView) view.findViewById(R.id.tv_zengson);
        pop_layout = (RelativeLayout) view.findViewById(R.id.pop_layout);
        TextView view2 = (TextView) view.findViewById(R.id.tv_profile);
        ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(this);
        // Needs at least one entry in the thumb list, since it loads element 0.
        Glide.with(getApplicationContext()).load(result.getData().getThumb().get(0)).into(iv_pro);
        tv_pro.setText(result.getData().getTitle());
        tv_price.setText("¥" + result.getData().getPrice());
        if (!result.getData().getProfile().equals("0")) {
        }
        tv_no.setOnClickListener(this);
        TextView tv_next = (TextView) view.findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        TextView tv_quanmoney = (TextView) view.findViewById(R.id.tv_quanmoney);
        tv_quanmoney.setText(result.getData().getCouponMoney());
        TextView right_quan = (TextView) view.findViewById(R.id.right_quan);
        right_quan.setOnClickListener(this);
        RelativeLayout rl_quan = (RelativeLayout) view.findViewById(R.id.rl_quan);
        // The empty-string test must match the one in onClick's right_quan case. No coupon hides
        // the coupon block and labels the button as buy, and a coupon labels it as get coupon.
        if (result.getData().getCouponMoney().equals("")) {
            rl_quan.setVisibility(View.GONE);
            right_quan.setText("去购买");
        } else {
            rl_quan.setVisibility(View.VISIBLE);
            right_quan.setText("去领券");
        }
        TextView share_price = (TextView) view.findViewById(R.id.share_price);
        share_price.setOnClickListener(this);
        share_price.setVisibility(View.VISIBLE);
        // The share button is always shown, with the profile money appended to its label.
        share_price.setText("点击分享赚:" + result.getData().getProfileMoney());
    }

    /**
     * Builds the Taobao popup in the same way as showJDpop. It is stored in pop so that onPause
     * and the popup's buttons can dismiss it. If the activity is finishing it returns before
     * filling or showing anything.
     */
    private void showPopWindow(TbKouLingResult result) {
        View view = getLayoutInflater().inflate(R.layout.hrz_activity_main_tkl_pop, null);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.update();
        ColorDrawable colorDrawable = new ColorDrawable(0x000000);
        pop.setBackgroundDrawable(colorDrawable);
        pop.setAnimationStyle(R.style.multPopShowTheme);
        if (isFinishing()) {
            return;
        }
        inintPopData(view, result);
        pop.showAtLocation(mXREcyclerView, Gravity.CENTER, 0, 0);
    }

    /**
     * Shows BaseActivity's loading dialog at once and reads the screen width in pixels, which
     * sizes the header picture and the popup card. Header views are looked up inside view_top, not
     * in the activity layout.
     */
    private void initView() {
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        rl_add = (RelativeLayout) findViewById(R.id.rl_addpro);
        rl_add.setOnClickListener(this);
        tv_no_data = (TextView) view_top.findViewById(R.id.tv_no_data);
        view_edit = view_top.findViewById(R.id.view_edit);
        iv_jiantou = (ImageView) view_top.findViewById(R.id.iv_jiantou);
        ll_caozuo = (LinearLayout) view_top.findViewById(R.id.ll_caozuo);
        tv_detail = (TextView) view_top.findViewById(R.id.tv_detail);
        mXREcyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        // The second argument false is passed along with the header view as the list's fixed
        // header.
        mXREcyclerView.addHeaderView(view_top, false);
        mXREcyclerView.setLayoutManager(new LinearLayoutManager(this));
        mXREcyclerView.setRefreshProgressStyle(22);
        mXREcyclerView.setLoadingMoreProgressStyle(7);
        mXREcyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh restarts paging at page 1, and setData replaces the whole
                // list.
                page = 1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                // Load more requests the next page only while pages remain. Otherwise it shows a
                // toast and ends the spinner so the footer does not keep spinning.
                if (page < pageAll) {
                    page++;
                    GetDetail();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mXREcyclerView.loadMoreComplete();
                }
            }
        });
        iv_top = (ImageView) view_top.findViewById(R.id.iv_top);
        // Height comes from SizeUtil.getMySmallShopHeight(width), and center crop fills that box
        // without changing the picture's proportions.
        iv_top.setLayoutParams(new RelativeLayout.LayoutParams(width, SizeUtil.getMySmallShopHeight(width)));
        iv_top.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cv_head = (CircleImageView) view_top.findViewById(R.id.cv_head);
        tv_brand = (TextView) view_top.findViewById(R.id.tv_brand);
        tv_shopNum = (TextView) view_top.findViewById(R.id.tv_pro);
    }

    /**
     * Attaches the adapter with an empty list before the first request, so the list is ready when
     * setData calls refreshAdapter. page starts at 1, so GetDetail loads the first page.
     */
    private void initData() {
        goodsList = new ArrayList<>();
        adapter = new MySmallShopAdapter(this, goodsList);
        mXREcyclerView.setAdapter(adapter);
        adapter.setOnSmallShopClickListener(this);
        if (dialog != null) {
            dialog.show();
        }
        GetDetail();
    }

    /**
     * Runs only for a status 200 reply. Page 1 replaces the list, sets pageAll, fills the header
     * and ends the refresh. Later pages append to the current list and end the load more. The
     * share, avatar and cover listeners are attached here, so those taps need a loaded bean.
     */
    private void setData() {
        iv_share.setOnClickListener(this);
        if (page == 1) {
            pageAll = smallShopBean.pageAll;
            cv_head.setOnClickListener(this);
            iv_top.setOnClickListener(this);
            // Takes the reply's list only when one is present; otherwise the previous list stays
            // in the adapter.
            if (smallShopBean != null && smallShopBean.goodsList != null) {
                goodsList = smallShopBean.goodsList;
            }
            adapter.refreshAdapter(goodsList);
            Glide.with(getApplicationContext()).load(smallShopBean.thumb).into(iv_top);
            Glide.with(getApplicationContext()).load(smallShopBean.user.avatar).into(cv_head);
            tv_shopNum.setText("全部商品" + " " + smallShopBean.goodscount);
            tv_brand.setText(smallShopBean.title);
            // The empty label follows the reported count, not the size of the list.
            if (smallShopBean.goodscount == 0) {
                tv_no_data.setVisibility(View.VISIBLE);
            } else {
                if (tv_no_data.getVisibility() == View.VISIBLE) {
                    tv_no_data.setVisibility(View.GONE);
                }
            }
            mXREcyclerView.refreshComplete();
        } else {
            mXREcyclerView.loadMoreComplete();
            goodsList.addAll(smallShopBean.goodsList);
            adapter.refreshAdapter(goodsList);
        }
    }

    /**
     * Asks for confirmation first. Only the confirm callback switches the base dialog to a
     * deleting message and calls DeletePro.
     */
    @Override
    public void longProClick(final SmallShopBean.Goods goods) {
        deleteDialog = DialogUtil.isDeleteSmallPro(this, new DialogCallBack() {
            @Override
            public void onCallBack() {
                if (dialog != null) {
                    dialog.setContent("正在删除...");
                    dialog.show();
                }
                DeletePro(goods);
            }
        });
    }

    /**
     * Same interstitial as inintPop(), but message 8 opens the tapped row's linkurl instead of the
     * JD lookup URL.
     */
    private void inintjdPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_go_jd, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(mXREcyclerView, Gravity.CENTER, 0, 0);
        handler.sendEmptyMessageDelayed(8, 1000);
    }

    /**
     * Stores the row for the Handler, then branches on tmall. The value "3" takes the JD path: it
     * clears text, closes any JD lookup popup and shows the interstitial. Any other value opens
     * GoodsDetailActivity with goodsid and upload type "0".
     */
    @Override
    public void proClick(SmallShopBean.Goods goods) {
        this.goods = goods;
        Intent intent = new Intent();
        if (goods.tmall.equals("3")) {
            text = "";
            intent.setClass(MySmallShopActivity.this, JDTaoKoulingWebViewActivity.class);
            intent.putExtra("com.lannelix.webview.name", "京东商品详情");
            intent.putExtra("com.lannelix.intent.id", goods.linkurl);
            Log.i(Contant.TAG, "货物：\t" + goods.linkurl);
            if (jdpop != null) {
                jdpop.dismiss();
                jdpop = null;
            }
            inintjdPop();
        } else {
            if (isFinishing()) {
                return;
            }
            intent.setClass(MySmallShopActivity.this, GoodsDetailActivity.class);
            intent.putExtra("com.lannelix.intent.id", goods.goodsid);
            intent.putExtra("com.lannelix.uploadtype", "0");
            startActivity(intent);
        }
    }

    /**
     * Shows the Taobao interstitial, stores the row, and posts what=1 after 1500 ms. Message 1
     * then handles the login check and the jump.
     */
    private void inintPop(SmallShopBean.Goods goods) {
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_go_tb, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(mXREcyclerView, Gravity.CENTER, 0, 0);
        this.goods = goods;
        Message message = new Message();
        message.what = 1;
        handler.sendEmptyMessageDelayed(message.what, 1500);
    }

    /**
     * Posts finalText, the clipboard text last read, to the add-product API. Unlike the lookup
     * replies, status here is an int compared with 200. Success shows a fixed toast, other
     * statuses show the server's reason, and a null body or failure shows the network error
     * string.
     */
    private void addProMyShop() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        map.put("url", finalText);
        Retrofit retrofit = RetrofitSingle.getInstance(MySmallShopActivity.this).retrofit;
        AddProApi api = retrofit.create(AddProApi.class);
        Call<AddProResult> call = api.getAddProResult(map);
        call.enqueue(new Callback<AddProResult>() {
            @Override
            public void onResponse(Call<AddProResult> call, Response<AddProResult> response) {
                AddProResult addProResult = response.body();
                if (addProResult == null) {
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    return;
                }
                if (addProResult.getStatus() == 200) {
                    showToast("已经加入到您的红人装购物车", Toast.LENGTH_SHORT);
                } else {
                    showToast(addProResult.getReason(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<AddProResult> call, Throwable t) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Opens the share panel with a web card built from the row's share link, title, thumbnail and
     * text. The list of platforms comes from displaylist, and the result goes to umShareListener.
     */
    @Override
    public void shareClickItem(SmallShopBean.Goods goods) {
        UMWeb web = new UMWeb(goods.sharelinkurl);
        web.setTitle(goods.shareTitle);
        web.setThumb(new UMImage(getApplicationContext(), goods.thumb));
        web.setDescription(goods.shareText);
        new ShareAction(this).setDisplayList(displaylist).withMedia(web).setCallback(umShareListener).open();
    }

    /**
     * Posts to REQUEST_PATH + "v18/cart" with the user id, sent as both userid and myuserid, plus
     * the page and token. SmallShopBean parses the reply for the current page. Status 200 hands it
     * to setData, other statuses show the reason, and either way the base dialog closes.
     */
    private void GetDetail() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("page", "" + page);
        request.addBodyParameter("myuserid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v18/cart", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                smallShopBean = new SmallShopBean(responseInfo.result, page);
                switch (smallShopBean.status) {
                    case 200:
                        setData();
                        break;
                    default:
                        showToast(smallShopBean.reason, Toast.LENGTH_SHORT);
                        break;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Steps page back so the failed page is requested again. For example, if page 3
                // fails, page becomes 2 and the next load more asks for 3 again. Page 1 only ends
                // the refresh spinner.
                if (page > 1) {
                    page--;
                    mXREcyclerView.loadMoreComplete();
                } else {
                    mXREcyclerView.refreshComplete();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Posts the goods id to xiaodian/goodsDelete. On 200 it removes that goods object from
     * goodsList and redraws the list. Other statuses show the reply's reason.
     */
    private void DeletePro(final SmallShopBean.Goods goods) {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("goodsid", "" + goods.goodsid);
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "xiaodian/goodsDelete", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int status = obj.getInt("status");
                    switch (status) {
                        case 200:
                            goodsList.remove(goods);
                            adapter.refreshAdapter(goodsList);
                            // Lowers goodscount before building the label, so a count of 5 becomes
                            // 4 and the label ends in 4. Reaching 0 shows the empty label.
                            tv_shopNum.setText("全部商品" + --smallShopBean.goodscount);
                            if (smallShopBean.goodscount == 0) {
                                tv_no_data.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            String reason = obj.getString("reason");
                            showToast(reason, Toast.LENGTH_SHORT);
                            break;
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Sends sdcardTempFile as the multipart field "thumb". On 200 it shows the bitmap already in
     * memory in the header without reloading it from the server. The reply's reason is shown for
     * any status.
     */
    private void Upload() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        request.addBodyParameter("thumb", sdcardTempFile);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "xiaodian/uploadThumb", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int status = obj.getInt("status");
                    String reason = obj.getString("reason");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    switch (status) {
                        case 200:
                            if (bitmap != null) {
                                iv_top.setImageBitmap(bitmap);
                            }
                            break;
                        default:
                            break;
                    }
                    showToast(reason, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * A null data intent returns before any request code is handled. Code 0 reloads from page 1
     * with catid reset when the add flag comes back. Code 1 stores returned text on editGoods.
     * CAMERA takes the thumbnail from the "data" extra. PICTURE_LIB starts the crop, and
     * SHOW_PICTURE reads the cropped file and uploads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 0:
                if (data != null) {
                    boolean isadd = data.getBooleanExtra("com.lannelix.smallbrandeditproactivity.addpro", false);
                    if (isadd) {
                        if (dialog != null) {
                            dialog.setContent(getString(R.string.is_loding));
                            dialog.show();
                        }
                        // Restarting at page 1 makes setData replace the list, so the added item
                        // shows in its server order.
                        page = 1;
                        catid = 0;
                        GetDetail();
                    }
                }
                break;
            case 1:
                if (data != null) {
                    String txt = data.getStringExtra("com.muijirenben.smallbrandproliyou");
                    editGoods.introduce = txt;
                }
                break;
            case CAMERA:
                if (data.hasExtra("data")) {
                    doPhoto(requestCode, data);
                }
                break;
            case PICTURE_LIB:
                // The crop asks for a 600:220 aspect and 600 × 220 output pixels, a 30:11 ratio.
                // It writes to imageUri when one is set.
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(data.getData(), "image/*");
                intent.putExtra("crop", false);
                intent.putExtra("aspectX", 600);
                intent.putExtra("aspectY", 220);
                if (imageUri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                }
                intent.putExtra("outputX", 600);
                intent.putExtra("outputY", 220);
                // 102 is SHOW_PICTURE, so the cropped result comes back to the case below.
                startActivityForResult(intent, 102);
                break;
            case SHOW_PICTURE:
                try {
                    // imageUri is the temp file set when the gallery was opened, so this reads the
                    // crop output from that file. The stream is closed in finally before
                    // saveBitmap writes the same file again.
                    InputStream in = getContentResolver().openInputStream(imageUri);
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    saveBitmap(bitmap, String.valueOf(System.currentTimeMillis()), this);
                    // Records the path of the file that was just written and uploaded.
                    pathStr = sdcardTempFile.getAbsolutePath();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is created up front, and each case sets its own target class and extras.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_next:
                if (pop != null) {
                    pop.dismiss();
                }
                // Opens TbLowPriceWebActivity with the aitaobao value from the last Taobao lookup
                // result.
                intent.setClass(MySmallShopActivity.this, TbLowPriceWebActivity.class);
                intent.putExtra("com.lannelix.search.txt", tbKouLingResult.getData().getAitaobao());
                startActivity(intent);
                break;
            case R.id.iv_back:
                // Returns RESULT_OK only when the screen was opened with the flag; otherwise it
                // just finishes.
                if (tkl){
                    setResult(RESULT_OK,intent);
                }
                finish();
                break;
            case R.id.iv_top:
                initHeadPopwindow();
                break;
            case R.id.iv_cancel:
                if (pop != null) {
                    pop.dismiss();
                }
                break;
            case R.id.tv_yes:
                if (pop != null) {
                    pop.dismiss();
                }
                // An empty coupon list jumps straight to the item by open_iid. Otherwise the
                // coupon screen opens with the copied text, and the clipboard is cleared in both
                // cases.
                if (tbKouLingResult.getData().getQuan().size() == 0) {
                    showTbpageKouling();
                } else {
                    intent.setClass(MySmallShopActivity.this, TbQuanActivity.class);
                    intent.putExtra("com.lannelix.searchtaobaoActivity.linkurl", finalText);
                    startActivity(intent);
                }
                mClipboard.setText("");
                break;
            case R.id.tv__jd_no:
                // return leaves onClick if the JD popup is gone or the activity is finishing.
                // Otherwise the popup closes and the copied link is added to the cart.
                if (jdpop == null || isFinishing()) {
                    return;
                }
                jdpop.dismiss();
                addProMyShop();
                break;
            case R.id.share_price://分享赚
                // "0" opens the goods detail in upload mode "1" for the reply's goodsid. Any other
                // value shows a toast saying the referrer's QR code must be scanned first.
                if (tbKouLingResult.getData().getNoshare().equals("0")) {
                    intent.setClass(this, GoodsDetailActivity.class);
                    intent.putExtra("com.lannelix.uploadtype", "1");
                    intent.putExtra("com.lannelix.goodActivity.goodsid", tbKouLingResult.getData().getGoodsid());
                    startActivity(intent);
                } else {
                    showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.right_quan:
                TbBean dataBean = tbKouLingResult.getData();
                // Needs a non-null coupon money, since a String switch throws NullPointerException
                // on null. An empty value buys through SDKJumpUtil with the "tbkouling" tag; any
                // other value opens the coupon screen.
                switch (dataBean.getCouponMoney()) {
                    case ""://去购买
                        SDKJumpUtil.TaobaoUrlJump(dataBean.getGoodsid(), dataBean.getClick_url(), dataBean.getOpen_iid(), "tbkouling", this);
                        break;
                    default://去领券
                        intent.setClass(this, TbQuanActivity.class);
                        intent.putExtra("com.lannelix.intent.id", tbKouLingResult.getData().getClick_url());
                        intent.putExtra("com.lannelix.searchtaobaoActivity.linkurl", finalText);
                        startActivity(intent);
                        break;
                }
                break;
            case R.id.tv_no:
                // An empty title shows a toast saying the link cannot be empty, and the popup
                // stays open. Otherwise the popup is closed.
                if (tbKouLingResult.getData().getTitle().equals("")) {
                    showToast("淘宝链接不能为空", Toast.LENGTH_SHORT);
                } else {
                    if (pop != null) {
                        pop.dismiss();
                    }
                }
                break;
            case R.id.iv_share:
                // Shares the whole shop only when the loaded reply contained a share block.
                if (smallShopBean.share != null) {
                    UMWeb web = new UMWeb(smallShopBean.share.linkurl);
                    web.setTitle(smallShopBean.share.shareTitle);
                    web.setThumb(new UMImage(getApplicationContext(), smallShopBean.share.thumb));
                    web.setDescription(smallShopBean.share.introduce);
                    new ShareAction(this).setDisplayList(displaylist).withMedia(web).setCallback(umShareListener).open();
                }
                break;
            case R.id.rl_addpro:
                // Records the analytics event before opening the add-category screen.
                MobclickAgent.onEvent(this, "Hrz_MyStore_add");
                intent.setClass(this, SmallBrandAddAndUpdateFenLeiActivity.class);
                intent.putExtra("com.lannelix.fenleiactivty.add", true);
                startActivity(intent);
                break;
            case R.id.rl_edit:
                intent.setClass(this, SmallBrandFenLeiListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Calls the jump helper with open_iid as the second argument and every other argument empty,
     * unlike right_quan, which passes goodsid, click URL and open_iid.
     */
    private void showTbpageKouling() {
        SDKJumpUtil.TaobaoUrlJump("", tbKouLingResult.getData().getOpen_iid(), "", "", this);
    }

    /**
     * Posts to trade/add12 with the goods id from the JD lookup and orderkouing. Both reply
     * statuses show the server's reason, and failure is only logged.
     */
    private void AddPluskou() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("xdgoodsid", kouLingResult.getData().getGoodsid());
        request.addBodyParameter("ordernum", orderkouing);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "trade/add12", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    String reason = json.getString("reason");
                    if (status == 200) {
                        showToast(reason, Toast.LENGTH_SHORT);
                    } else {
                        showToast(reason, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Taobao popup is closed and dropped whenever the screen pauses, so it is not on
        // screen on return.
        if (pop != null) {
            pop.dismiss();
            pop = null;
        }
    }

    /**
     * Jumps to the row's linkurl with the "firstfabu" tag and the other arguments empty.
     */
    public void showTbpage(SmallShopBean.Goods goods) {
        SDKJumpUtil.TaobaoUrlJump("", goods.linkurl, "", "firstfabu", this);
    }

    /**
     * Same request and handling as AddPluskou, but it uses the row's goodsid and orderId.
     */
    private void AddPlus(SmallShopBean.Goods goods) {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("xdgoodsid", "" + goods.goodsid);
        request.addBodyParameter("ordernum", orderId);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "trade/add12", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    String reason = json.getString("reason");
                    if (status == 200) {
                        showToast(reason, Toast.LENGTH_SHORT);
                    } else {
                        showToast(reason, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Built once on first use and then reused on each tap of the cover. The fourth argument makes
     * it focusable. The BitmapDrawable background lets outside touches dismiss it. The interceptor
     * returns false, so touches go through normal handling.
     */
    private void initHeadPopwindow() {
        if (mBgImageWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View menuView = inflater.inflate(R.layout.lcbf_personal_headimg_ppwindow, null, true);
            initPopView(menuView);
            mBgImageWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mBgImageWindow.setTouchable(true);
            mBgImageWindow.setOutsideTouchable(true);
            mBgImageWindow.setBackgroundDrawable(new BitmapDrawable());
            mBgImageWindow.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    return false;
                }
            });
        }
        // Shown at the bottom of the window; cv_head serves only as the anchor that supplies the
        // window token.
        mBgImageWindow.showAtLocation(cv_head, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The CAMERA case calls this with an intent that has a "data" extra, and that extra bitmap is
     * saved and uploaded. The PICTURE_LIB branch shows the upload-failed toast and returns when
     * there is no intent or URI.
     */
    private void doPhoto(int requestCode, Intent data) {
        if (requestCode == PICTURE_LIB) { // 从相册取图片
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
        bitmap = (Bitmap) data.getExtras().get("data");
        if (bitmap != null) {
            saveBitmap(bitmap, fileName, this);
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to sdcardTempFile, whatever picName and context
     * are. If the write fails, it shows a toast and returns before uploading. The file is closed
     * before Upload runs, so the upload reads a complete file.
     */
    public void saveBitmap(Bitmap bm, String picName, Context context) {
        try {
            FileOutputStream out = new FileOutputStream(sdcardTempFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showToast(R.string.uploadfilefail, Toast.LENGTH_SHORT);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            showToast(R.string.uploadfilefail, Toast.LENGTH_SHORT);
            return;
        }
        if (dialog != null) {
            dialog.setContent("正在设置...");
            dialog.show();
        }
        Upload();
    }

    /**
     * Wires the picture menu. Cancel and the background area close it, the gallery entry starts a
     * pick, and the camera entry calls takePhoto. Each entry closes the menu after starting its
     * action.
     */
    private void initPopView(View v) {
        LinearLayout all_llyout = (LinearLayout) v.findViewById(R.id.all_llyout);
        LinearLayout photo_llyout = (LinearLayout) v.findViewById(R.id.photo_llyout);
        LinearLayout shot_llyout = (LinearLayout) v.findViewById(R.id.shot_llyout);
        LinearLayout call_llyout = (LinearLayout) v.findViewById(R.id.call_llyout);
        call_llyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBgImageWindow.dismiss();
            }
        });

        all_llyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBgImageWindow.dismiss();
            }
        });

        photo_llyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
                // imageUri must be set before the pick starts, because the crop and the
                // SHOW_PICTURE case in onActivityResult both use it.
                imageUri = Uri.fromFile(sdcardTempFile);
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, PICTURE_LIB);
                mBgImageWindow.dismiss();
            }
        });

        shot_llyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 执行拍照前，应该先判断SD卡是否存在
                takePhoto();
                mBgImageWindow.dismiss();
            }
        });
    }

    private void takePhoto() {
        // Starts the camera only when external storage is mounted. No output URI is given, so the
        // camera returns a small bitmap in the "data" extra, which the CAMERA case requires.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, CAMERA);
        }
    }

    /**
     * Reloads the shop when another screen broadcasts that a category was added. It is registered
     * without a Handler, so onReceive runs on the main thread and can touch page and the list.
     */
    private class BroCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the one registered action arrives, so action is non-null here. The reload
            // starts again at page 1.
            switch (action) {
                case "com.lannelix.smallbrandfenlei.add":
                    page = 1;
                    GetDetail();
                    break;
            }
        }
    }
}
