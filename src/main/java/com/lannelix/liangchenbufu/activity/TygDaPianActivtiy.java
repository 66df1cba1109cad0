/*
 * Shows a product video page and runs two order flows from it. onCreate reads a video id,
 * GetDetail posts it to v19/videoMarket, and setData fills the player, price labels, icons and an
 * embedded WebView from the parsed TygVideoBean. onClick then handles liking, favouriting,
 * sharing, the brand page, and a purchase path that logs in through AlibcLogin and jumps out via
 * SDKJumpUtil. The second path, an order with a chosen size, color and salesman, runs requestWifi,
 * then the popup built by inintSizePop, then goRequest, then the queue-number popup, and the
 * Handler carries the delayed steps between them. daPianBean, the selection fields and
 * paiHaoResult are shared across these callbacks, so the popups and most buttons assume GetDetail
 * has already succeeded.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.Size;
import com.lannelix.liangchenbufu.Bean.TygVideoBean;
import com.lannelix.liangchenbufu.Listener.HomeListener;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.TygSizeAdapter;
import com.lannelix.liangchenbufu.adapter.TygVideoWanOuAdapter;
import com.lannelix.liangchenbufu.adapter.TygVideocolorAdapter;
import com.lannelix.liangchenbufu.adapter.TygWanghongAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.entity.CameraImageView;
import com.lannelix.liangchenbufu.entity.CommentDetail;
import com.lannelix.liangchenbufu.entity.TygGoodsDetail;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.TygPaiHaoApi;
import com.lannelix.liangchenbufu.retrofit.result.TygPaiHaoResult;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.NetUtil;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SizeUtil;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.lannelix.liangchenbufu.util.jcvideolib.JCMediaManager;
import com.lannelix.liangchenbufu.util.jcvideolib.JCVideoPlayer;
import com.lannelix.liangchenbufu.util.jcvideolib.JCVideoPlayerStandard;
import com.lannelix.liangchenbufu.weight.MyGridView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 大片视频详情界面
 */
public class TygDaPianActivtiy extends BaseActivity implements View.OnClickListener, TygWanghongAdapter.OnGuanZhuClickListener {

    private WebView webView;
    private TextView tv_video_like, tv_upload, tv_zengson, tv_shoming, tv_shiyi, tv_detail, tv_price, tv_go_price, tv_now_fan, tv_high_fan, tv_size_submit, tv_num_summit, tv_tyg_price;
    private ImageView iv_shuoming, iv_back, iv_brand, iv_share, iv_collection, iv_like, tv_cancel;
    /**
     * mycolor and mysize hold the picks from the size popup and are sent by goRequest.
     * inintSizePop resets them to null and sets either to "1" when the SKUs carry an empty size or
     * color, so the submit checks pass without a pick. orderId is sent as ordernum by AddPlus.
     */
    private String mycolor, mysize, orderId;
    /**
     * mapsize maps each SKU's Size to that SKU's color list. mapcolor maps each Color object to a
     * one-element list holding the size of the SKU it came from. Both are rebuilt by inintSizePop
     * and read by the grid click listeners.
     */
    private Map<Size, List<TygVideoBean.Color>> mapsize;
    private Map<TygVideoBean.Color, List<Size>> mapcolor;
    /**
     * listcolor flattens the colors of every SKU in SKU order, so a color offered in two sizes
     * appears twice. Its indexes are the ones the color grid listener uses for getChildAt.
     */
    private List<TygVideoBean.Color> listcolor;
    private List<Size> listSize;
    private List<CameraImageView> cameraImageViewList;
    private TygVideoBean daPianBean;
    /**
     * videoId comes from the launching intent, 0 when absent, and identifies the video for
     * GetDetail, AddZan and both favourite calls. videoheight is the player height that initView
     * derives from the screen width.
     */
    private int videoId = 0, videoheight;
    private RelativeLayout rl_out, rl_parent;
    private JCVideoPlayerStandard jcVideoPlayerStandard;
    private LinearLayout ll_have_coment;
    private List<CommentDetail> commentDetailList;
    private int width;
    private Long firstTime = 0L;
    private LinearLayout ll_go_tb;
    private RelativeLayout rl_middle;
    private List<TygVideoBean.Sku> skulist;
    private ScrollView scroll_view;
    /**
     * Set when the home key stops a playing video and cleared in onResume. While it is set, the
     * unlock broadcast does not restart playback.
     */
    private boolean isHome;
    /**
     * guanzhuAction and updateUser are written by GuanZhuClick just before AddGuanZhu reads them.
     */
    private String guanzhuAction;
    private TygVideoBean.User updateUser;
    /**
     * Id of the salesman picked in the popup, with 0 meaning none. The submit step refuses 0, and
     * a second tap on the same salesman puts it back to 0.
     */
    private int salesmanid;
    private TygVideoBean.Goods goods;
    private int goodsId;
    private RelativeLayout rl_num_out, rl_pop_all;
    private TextView tv_commet_count;
    /**
     * Holds the last order response. goRequest stores it and inintnumPop reads its data two
     * seconds later through handler message 0.
     */
    private TygPaiHaoResult paiHaoResult;
    private HomeListener mHomeWatcher;
    private BroadCast broadCast;
    private List<String> onclickColorList;
    /**
     * These flags decide which grid acts as the primary filter. Whichever of size or color is
     * tapped first clears the other flag, so later taps on the other grid take the simpler
     * highlight branch. inintSizePop sets both back to true each time the popup opens.
     */
    private boolean issize = true, iscolor = true;
    /**
     * Taken from the tapped color's id. goRequest only logs it.
     */
    private int skuid;
    private MyGridView gridview_wanou;
    private Size size;
    private List<TygVideoBean.Color> colorList;
    private TygVideoBean.Color color1;
    /**
     * popupWindow is the full-screen overlay shown before the shop jump, popnum is the
     * order-number popup, and popsize is the size/color/salesman popup.
     */
    private PopupWindow popupWindow, popnum, popsize;
    /**
     * Runs the delayed steps on the main thread. what 0 comes from setPaiHaoData two seconds after
     * a successful order, and what 1 comes from inintPop one second after the overlay appears.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Closes the submit dialog, then opens the number popup unless the activity is
                    // finishing, so no popup is opened over a closing screen.
                    if (dialog != null)
                        dialog.dismiss();
                    if (!isFinishing())
                        showNumPopWindow();
                    break;
                case 1:
                    // If AlibcLogin already reports a session, the shop page opens at once.
                    // Otherwise the login screen opens first and the page is shown only on its
                    // success callback; a failure does nothing here.
                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    boolean isLogin = alibcLogin.isLogin();
                    if (isLogin) {
                        showTbpage();
                    } else {
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int i, String s, String s1) {
                                showTbpage();
                            }

                            @Override
                            public void onFailure(int i, String s) {

                            }
                        });
                    }

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_tygdapian);
        // The extra key must match the one the launching screen uses. A missing extra leaves
        // videoId at 0, and that 0 is still sent to the server.
        videoId = getIntent().getIntExtra("com.lannelix.videodetailactivity.video", 0);
        Log.i(Contant.TAG, "videoId" + videoId);
        //注册广播监听屏幕状态
        IntentFilter intentfilter = new IntentFilter();
        // The receiver stops and restarts playback on screen-off and unlock. onDestroy unregisters
        // it, pairing with this registration.
        broadCast = new BroadCast();
        intentfilter.addAction(Intent.ACTION_SCREEN_ON);
        intentfilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentfilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(broadCast, intentfilter);
        //注册点击home键广播
        registerHomeListener();
        // initView must run before initData, because GetDetail's callback writes into the views
        // and the player that initView looks up.
        initView();
        initData();

    }

    /**
     * Opens the product page through SDKJumpUtil with the goods' open_iid. It is reached only from
     * handler message 1 after the Alibc login check, and needs daPianBean loaded.
     */
    public void showTbpage() {
        String open_iid = daPianBean.goods.open_iid;
        SDKJumpUtil.TaobaoUrlJump("", open_iid, "", "", this);
    }
    /**
     * Posts the user id, device UUID, goodsId and orderId (as ordernum) to trade/add12. The
     * server's reason is toasted for any status, and a network failure is only logged.
     */
    private void AddPlus() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        params.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        params.addBodyParameter("goodsid", goodsId + "");
        params.addBodyParameter("ordernum", orderId);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "trade/add12", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String reason = jsonObject.getString("reason");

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
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the page clears the home flag, so later unlock broadcasts can resume
        // playback again.
        if (isHome) {
            isHome = false;
        }

        // Closes the overlay opened by inintPop, which is still up when the user returns from the
        // shop jump.
        if (popupWindow != null && !isFinishing()) {
            popupWindow.dismiss();
        }
    }

    //停止播放视频
    private void stopVideo() {
        // Stops only when the shared media player exists and is playing and this player is in
        // state 1 or 2; in every other case nothing happens.
        if (JCMediaManager.instance().mediaPlayer != null && JCMediaManager.instance().mediaPlayer.isPlaying()) {
            if (jcVideoPlayerStandard.mCurrentState == 2 || jcVideoPlayerStandard.mCurrentState == 1) {
                jcVideoPlayerStandard.stop();
            }
        }
    }

    private void initView() {
        // The player height is computed from the screen width, so the video box keeps whatever
        // proportion SizeUtil.getDaPianHeight gives for that width.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = windowManager.getDefaultDisplay().getWidth();
        videoheight = SizeUtil.getDaPianHeight(width);

        // This loading dialog is closed in GetDetail's callbacks.
        dialog.setContent("正在加载");
        dialog.show();
        iv_shuoming = (ImageView) findViewById(R.id.iv_shuoming);
        iv_shuoming.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        iv_back.setOnClickListener(this);
        tv_video_like = (TextView) findViewById(R.id.video_like);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        tv_tyg_price = (TextView) findViewById(R.id.tv_tyg_price);

        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        ll_have_coment = (LinearLayout) findViewById(R.id.ll_have_coment);
        tv_commet_count = (TextView) findViewById(R.id.tv_comment_count);
        iv_brand = (ImageView) findViewById(R.id.iv_brand);

        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_price = (TextView) findViewById(R.id.tv_price_tb);
        iv_collection = (ImageView) findViewById(R.id.iv_collection);
        iv_like = (ImageView) findViewById(R.id.iv_like);
        tv_upload = (TextView) findViewById(R.id.tv_upload);

        tv_shiyi = (TextView) findViewById(R.id.tv_shiyi);

        ll_go_tb = (LinearLayout) findViewById(R.id.ll_go_tb);
        tv_go_price = (TextView) findViewById(R.id.tv_go_price);
        tv_now_fan = (TextView) findViewById(R.id.tv_now_fan);
        tv_high_fan = (TextView) findViewById(R.id.tv_high_fan);
        rl_middle = (RelativeLayout) findViewById(R.id.rl_middle);
        tv_zengson = (TextView) findViewById(R.id.tv_zengson);

        tv_shoming = (TextView) findViewById(R.id.tv_shoming);
        tv_shoming.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.custwebview);
        // JavaScript is on and caching is off, so the detail page loaded in setData is fetched
        // fresh on each visit.
        WebSettings ws = webView.getSettings();
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setJavaScriptEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.requestFocusFromTouch();
        jcVideoPlayerStandard = (JCVideoPlayerStandard) findViewById(R.id.custom_videoplayer_standard);
        // Replaces the player's layout params so it fills the parent's width at the computed
        // videoheight.
        jcVideoPlayerStandard.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoheight));
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);// 获取屏幕的宽和高
        int WindowWidth = point.x;
        int WindowHeight = point.y;
        Rect WindowRect = new Rect(0, 0, WindowWidth, WindowHeight);

    }

    private void initData() {
        // Every list and map is created before GetDetail starts, so the popups built later work on
        // existing containers.
        cameraImageViewList = new ArrayList<CameraImageView>();
        skulist = new ArrayList<>();
        mapsize = new HashMap<>();
        mapcolor = new HashMap<>();
        listcolor = new ArrayList<>();
        listSize = new ArrayList<>();
        onclickColorList = new ArrayList<>();
        GetDetail();
        tv_shiyi.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop the video, release the Alibc SDK and all players, stop the home
        // watcher, then unregister the screen receiver registered in onCreate.
        super.onDestroy();
        stopVideo();
        AlibcTradeSDK.destory();
        JCVideoPlayer.releaseAllVideos();
        mHomeWatcher.stopWatch();
        unregisterReceiver(broadCast);
    }

    /**
     * 注册点击home键广播接收者
     */
    private void registerHomeListener() {
        // The home listener stops a video only in state 2 and then sets isHome. That flag keeps
        // the unlock receiver from restarting playback until onResume clears it.
        mHomeWatcher = new HomeListener(this);
        mHomeWatcher.setOnHomePressedListener(new HomeListener.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                if (JCMediaManager.instance().mediaPlayer != null && JCMediaManager.instance().mediaPlayer.isPlaying()) {
                    if (jcVideoPlayerStandard.mCurrentState == 2) {
                        jcVideoPlayerStandard.stop();
                        isHome = true;
                    }
                }
            }

            @Override
            public void onHomeLongPressed() {
            }
        });

        mHomeWatcher.startWatch();
    }

    /**
     * Fills the page after a status-200 detail response. The like, share, brand, upload and
     * favourite listeners are attached only here, so those buttons do nothing until the detail has
     * loaded.
     */
    private void setData() {
        Log.i(Contant.TAG,"\ttmall\t"+ daPianBean.goods.tmall);
        if (daPianBean != null) {

            iv_like.setOnClickListener(this);
            iv_share.setOnClickListener(this);
            iv_brand.setOnClickListener(this);
            tv_upload.setOnClickListener(this);
            iv_collection.setOnClickListener(this);
            if (daPianBean.goods != null) {
                goodsId = daPianBean.goods.goodsid;
                if (daPianBean.goods.title != null)
                    tv_detail.setText(daPianBean.goods.title);
                if (daPianBean.goods.price != null) {
                    // tmall 0 puts the Taobao span before the price and tmall 1 the Tmall span;
                    // any other value keeps the view's current text. The price is appended in
                    // every case, e.g. tmall 1 with price "59" shows the Tmall label then ¥59.
                    switch (daPianBean.goods.tmall) {
                        case 0:
                            //淘宝
                            tv_price.setText(SpanUtil.getTbjSpan(this));
                            break;
                        case 1:
                            //天猫
                            tv_price.setText(SpanUtil.getTmllSpan(this));
                            break;
                    }
                    tv_price.append("\u00A5" + daPianBean.goods.price);
                }


            }
            if (daPianBean.thumb != null) {
                Glide.with(getApplicationContext()).load(daPianBean.thumb).into(jcVideoPlayerStandard.thumbImageView);
            }
            // flagFavourite "not" shows the selected favourite icon and any other value shows the
            // normal one. A flagAgress above 0 shows the liked icon. Both icons are set only when
            // flagFavourite is present.
            if (daPianBean.flagFavourite != null) {
                if (daPianBean.flagFavourite.equals("not"))
                    iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_select);
                else
                    iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_normal);

                if (daPianBean.flagAgress > 0)
                    iv_like.setImageResource(R.mipmap.hrz_shangxin_like_select);
                else iv_like.setImageResource(R.mipmap.hrz_shangxin_like_normal);
            }
            if (daPianBean.store.avatar != null) {
                Glide.with(getApplicationContext()).load(daPianBean.store.avatar).into(iv_brand);
            }
            // On Wi-Fi the video is prepared at once. Off Wi-Fi, the first visit ever clears
            // IS_FIRST_PLAY and asks in a dialog, whose callback stores no_wifi_play as true and
            // prepares the video. On later visits the video is prepared only when no_wifi_play
            // reads false, and that read defaults to true.
            if (!NetUtil.isWifi(this)) {
                boolean isFirstPlay = (boolean) SPUtil.get(this, "IS_FIRST_PLAY", true);
                if (isFirstPlay) {
                    SPUtil.put(this, "IS_FIRST_PLAY", false);
                    DialogUtil.showWifiSelectDialog(this, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            SPUtil.put(TygDaPianActivtiy.this, "no_wifi_play", true);
                            jcVideoPlayerStandard.prepareVideo();
                        }
                    });
                } else {
                    boolean isNoWifiPlay = (boolean) SPUtil.get(this, "no_wifi_play", true);
                    if (!isNoWifiPlay)
                        jcVideoPlayerStandard.prepareVideo();
                }
            } else {
                jcVideoPlayerStandard.prepareVideo();
            }
            String detail = daPianBean.goods.detail;
            // goods.type "1" shows the purchase bar with the goods price and hides the hall price
            // and rebate texts; rl_middle also appears when profile is not "0". Any other type
            // hides the bar and shows priceKucun, so ll_go_tb gets its click listener only for
            // type "1".
            if (daPianBean.goods.type.equals("1")) {
                tv_tyg_price.setVisibility(View.GONE);
                tv_now_fan.setVisibility(View.GONE);
                tv_high_fan.setVisibility(View.GONE);
                if (!daPianBean.goods.profile.equals("0")) {
                    rl_middle.setVisibility(View.VISIBLE);
                    tv_zengson.setVisibility(View.GONE);
                }

                ll_go_tb.setVisibility(View.VISIBLE);
                tv_go_price.setText("\u00A5" + daPianBean.goods.price);
                ll_go_tb.setOnClickListener(this);

            } else {
                rl_middle.setVisibility(View.GONE);

                tv_now_fan.setVisibility(View.GONE);
                tv_high_fan.setVisibility(View.GONE);
                tv_tyg_price.setVisibility(View.VISIBLE);
                tv_tyg_price.setText("体验馆：\u00A5" + daPianBean.goods.priceKucun);
                ll_go_tb.setVisibility(View.GONE);
            }
            webView.loadUrl(detail);
            if (webView != null) {
                webView.loadUrl(detail);
                webView.setWebViewClient(new WebViewClient() {
                    //设置不用系统浏览器打开,直接显示在当前Webview
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        boolean isLoadUrl = false;
                        if (url.startsWith("http:") || url.startsWith("https:")) {
                            return isLoadUrl;
                        }

                        Uri uri = Uri.parse(url);
                        if (url.startsWith("tel:")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                        return true;
                    }


                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }

                    @Override
                    public void onLoadResource(WebView view, String url) {
                        super.onLoadResource(view, url);
                    }
                });
            }
        }


    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Loads the detail for videoId. On status 200 the video link goes to the player before setData
     * runs, so prepareVideo has a source. Any other status finishes the page and toasts the
     * server's reason.
     */
    private void GetDetail() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("videoid", videoId + "");
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v19/videoMarket", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // TygVideoBean parses the raw response string, and its status field drives the
                // switch below.
                daPianBean = new TygVideoBean(responseInfo.result);
                switch (daPianBean.status) {
                    case 200:
                        if (daPianBean.linkurl != null)
                            jcVideoPlayerStandard.setUp(daPianBean.linkurl, "");
                        setData();
                        break;
                    default:
                        finish();
                        showToast(daPianBean.reason, Toast.LENGTH_SHORT);
                        break;
                }
                if (dialog != null)
                    dialog.dismiss();

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (dialog != null)
                    dialog.dismiss();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                error.printStackTrace();
            }
        });
    }

    /**
     * Sends guanzhuAction ("add" or "delete") with the target user's id to focus/index. The
     * server's reason is toasted for any status.
     */
    private void AddGuanZhu() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("action", guanzhuAction);
        params.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        params.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        params.addBodyParameter("id", updateUser.userid + "");
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "focus/index", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String reason = jsonObject.getString("reason");
                    showToast(reason, Toast.LENGTH_SHORT);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }

    @Override
    public void GuanZhuClick(TygVideoBean.User updateUser) {
        if (!(boolean) SPUtil.get(this, "islogin", false)) {
            Intent intent = new Intent();

            intent.setClass(this, LoginActivity.class);

            startActivity(intent);
            showToast(R.string.not_login, Toast.LENGTH_SHORT);
            return;
        }
        if (updateUser.focus.equals("focus")) {
            updateUser.focus = "not";

            guanzhuAction = "add";
            this.updateUser = updateUser;
            AddGuanZhu();
        } else {
            updateUser.focus = "focus";
            this.updateUser = updateUser;
            guanzhuAction = "delete";
            AddGuanZhu();
        }
    }

    /**
     * 请求红人装无线网，成功后弹出尺码颜色选择框
     */
    private void requestWifi() {
        // Probes shorturl/ with its own HttpUtils built with 1000 instead of the shared HTTP_UTIL.
        // Only status 200 opens the size popup. A network failure is reported with the same
        // "connect to the wireless network first" toast that onClick uses.
        HttpUtils httpUtils = new HttpUtils(1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, Contant.REQUEST_PATH + "shorturl/", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    Log.i(Contant.TAG, "状态码\t" + status);
                    if (status == 200)
                        showPopWindow();
                    else
                        showToast(jsonObject.getString("reason"), Toast.LENGTH_LONG);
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
     * Posts a like for videoId with type dapian to agree/add. Only a non-200 status is toasted and
     * a network failure is only logged, so the count and icon already changed in onClick stay as
     * they are.
     */
    private void AddZan() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", videoId + "");
        params.addBodyParameter("type", "dapian");
        params.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        params.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "agree/add", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String reason = jsonObject.getString("reason");
                    if (status != 200) {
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
     * Adds the video to favourites through favourite/add and toasts success or failure by status.
     * The icon was already switched in onClick before this call.
     */
    private void Collection() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "dapian");
        params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        params.addBodyParameter("id", videoId + "");
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/add", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    if (status == 200)
                        showToast(R.string.collectionsuccess, Toast.LENGTH_SHORT);
                    else
                        showToast(R.string.collectionfail, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }

    /**
     * Same request shape as Collection, sent to favourite/delete, with the cancel messages.
     */
    private void CancelCollection() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "dapian");
        params.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        params.addBodyParameter("id", videoId + "");
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/delete", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    if (status == 200)
                        showToast(R.string.cancelcollectionsuccess, Toast.LENGTH_SHORT);
                    else
                        showToast(R.string.cancelcollectionfail, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One Intent is built for each tap and used only by the branches that start another
        // screen.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
            // Both the close icon and rl_out dismiss the size popup here.
            case R.id.rl_out:
                if (popsize != null)
                    popsize.dismiss();
                break;
            case R.id.iv_share:
                // Playback stops before the share sheet opens. Sharing needs share.linkurl, and
                // the title, thumbnail and description come from the same share block. displaylist
                // and umShareListener are not declared in this class.
                stopVideo();
                if (daPianBean.share.linkurl != null) {
                    UMWeb web = new UMWeb(daPianBean.share.linkurl);
                    web.setTitle(daPianBean.share.shareTitle);//标题
                    web.setThumb(new UMImage(getApplicationContext(), daPianBean.share.thumb));  //缩略图
                    web.setDescription(daPianBean.share.introduce);//描述
                    new ShareAction(this).setDisplayList(displaylist).withMedia(web).setCallback(umShareListener).open();
                }
                break;
            case R.id.tv_shoming:
                intent.setClass(this, SettingWebViewActivity.class);
                // Passes the readme title and URL under the extra keys that SettingWebViewActivity
                // reads.
                intent.putExtra("com.lannelix.webview.name", daPianBean.readmeTitle);
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", daPianBean.readmeUrl);
                startActivity(intent);
                break;
            case R.id.iv_shuoming:
                intent.setClass(this, SettingWebViewActivity.class);
                // Opens SettingWebViewActivity with no extras.
                startActivity(intent);
                break;
            case R.id.tv_upload://上传视频
                // Logged-out users go to login. For logged-in users this branch does nothing more.
                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                break;
            case R.id.tv_shiyi:
                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    return;
                }
                try {
                    // requestWifi is asynchronous, so this catch only covers exceptions thrown
                    // while the request starts. The request's own failures arrive in its
                    // onFailure.
                    requestWifi();
                } catch (Exception e) {

                    showToast("请先连接红人装无线网", Toast.LENGTH_SHORT);

                }
                break;
            case R.id.ll_go_tb:
                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                //跳转淘宝
                if (!isFinishing())
                    inintPop();
                break;
            case R.id.rl_num_out:
                if (popnum != null)
                    popnum.dismiss();
                break;
            case R.id.tv_size_submit:
                // The popup closes before validation, so a missing pick closes it with a toast.
                // Reopening it through tv_shiyi rebuilds it and clears the earlier picks.
                if (popsize != null)
                    popsize.dismiss();
                // Checks run in the order color, size, salesman and stop at the first gap. The "1"
                // placeholders from inintSizePop count as picks.
                if (mycolor == null || mycolor.equals("")) {
                    showToast("您还没选择商品颜色", Toast.LENGTH_SHORT);
                    return;
                }
                if (mysize == null || mysize.equals("")) {
                    showToast("您还没选择商品尺码", Toast.LENGTH_SHORT);
                    return;
                }
                if (salesmanid == 0) {
                    showToast("您还没选择送货服务", Toast.LENGTH_SHORT);
                    return;
                }
                // This dialog stays up during goRequest. It is closed either by the failure, null
                // or non-200 paths there or by handler message 0 after the two-second delay.
                dialog.setContent("可爱的派送员正在处理订单，别让他在懒人区等太久哦");
                dialog.show();
                //下单排号请求
                goRequest();
                break;
            case R.id.iv_like:
                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    stopVideo();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    return;
                }
                // Likes are capped by flagAgress: at 5 or more only a toast shows. Otherwise the
                // count rises and floats up as a label, e.g. 2 becomes 3 and "+3" appears, and
                // AddZan records it.
                if (daPianBean.flagAgress >= 5) {
                    showToast(getString(R.string.dianzan_out), Toast.LENGTH_SHORT);
                } else {
                    daPianBean.flagAgress++;
                    tv_video_like.setText("+" + daPianBean.flagAgress);
                    // The two animations chain: when the rise animation ends the fade-out starts,
                    // and when that ends the label is hidden again.
                    Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lcbf_zan_anim);
                    final Animation outan = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lcbf_dianzan_out);
                    outan.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            tv_video_like.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    an.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            tv_video_like.startAnimation(outan);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    tv_video_like.setVisibility(View.VISIBLE);
                    tv_video_like.startAnimation(an);
                    iv_like.setImageResource(R.mipmap.hrz_shangxin_like_select);
                    AddZan();
                }
                break;
            case R.id.iv_collection:
                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    stopVideo();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    return;
                }
                // Toggles on the local flag before the server replies. "favourite" becomes "not"
                // and calls Collection; anything else becomes "favourite" and calls
                // CancelCollection. The icon pairing matches setData, where "not" shows the
                // selected icon.
                if (daPianBean.flagFavourite.equals("favourite")) {
                    daPianBean.flagFavourite = "not";
                    iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_select);
                    Collection();
                } else {
                    daPianBean.flagFavourite = "favourite";
                    iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_normal);
                    CancelCollection();
                }
                break;
            case R.id.iv_brand:
                stopVideo();
                // Records a Umeng event, then opens the brand page with the store id.
                MobclickAgent.onEvent(this, "Hrz_dapianvideo_brand");
                intent.setClass(this, BrandDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id", daPianBean.store.id);
                startActivity(intent);
                break;
        }
    }

    /**
     * 跳转淘宝加载布局
     */
    private void inintPop() {
        // Stops the video, covers the page with a full-screen overlay and posts handler message 1
        // after one second; that message does the login check and the shop jump. The Message
        // object only supplies its what value.
        stopVideo();
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_go_tb, null, false);
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(rl_parent, Gravity.CENTER, 0, 0);

        Message message = new Message();
        message.what = 1;
        handler.sendEmptyMessageDelayed(message.what, 1000);
    }

    /**
     * 下单请求
     */
    private void goRequest() {

        // Sends userid, color, size, salesmanid and goodsid through the Retrofit TygPaiHaoApi;
        // skuid is only logged. onClick already rejected missing picks, so each value is either a
        // real pick or a "1" placeholder.
        Map<String, String> map = new HashMap<>();
        map.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        map.put("color", "" + mycolor);
        map.put("size", "" + mysize);
        map.put("salesmanid", "" + salesmanid);
        map.put("goodsid", goodsId + "");
        android.util.Log.i(Contant.TAG, "skuid" + "\t" + skuid + "\t" + "salesmanid" + "\t" + salesmanid + "\t" + "goodsid" + "\t" + goodsId);
        RetrofitSingle retrofitSingle = RetrofitSingle.getInstance(this);
        Retrofit retrofit = retrofitSingle.retrofit;
        TygPaiHaoApi paiHaoApi = retrofit.create(TygPaiHaoApi.class);
        Call<TygPaiHaoResult> call = paiHaoApi.getTygPaiHaoResult(map);
        call.enqueue(new retrofit2.Callback<TygPaiHaoResult>() {
            @Override
            public void onResponse(Call<TygPaiHaoResult> call, Response<TygPaiHaoResult> response) {
                paiHaoResult = response.body();
                // A null body only closes the dialog. Only status 200 moves on to the number popup.
                if (paiHaoResult != null) {
                    if (paiHaoResult.getStatus() == 200) {
                        setPaiHaoData();
                    } else {
                        if (dialog != null)
                            dialog.dismiss();
                        showToast(paiHaoResult.getReason(), Toast.LENGTH_SHORT);
                    }
                } else if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<TygPaiHaoResult> call, Throwable t) {
                if (dialog != null)
                    dialog.dismiss();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Does not open the popup itself. The handler does that, which keeps the number popup two
     * seconds behind the server reply.
     */
    private void setPaiHaoData() {
        Message message = new Message();
        message.what = 0;
        handler.sendMessageDelayed(message, 2000);
    }

    /**
     * 显示下单排号弹框
     */
    private void showNumPopWindow() {
        // popnum is built without focus, and setTouchable lets its content receive taps.
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_tyggoodsdetail_num_pop, null, true);

        popnum = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        popnum.setTouchable(true);
        inintnumPop(view);
        popnum.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popnum.setOutsideTouchable(true);
        // The BitmapDrawable set second replaces the transparent ColorDrawable as the background.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popnum.setBackgroundDrawable(dw);
        popnum.setBackgroundDrawable(new BitmapDrawable());
        // Consumes touches outside the window while it is not focusable, so tapping outside does
        // not close it. The click on rl_num_out, handled in onClick, closes it.
        popnum.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !popnum.isFocusable()) {
                    return true;
                }
                return false;
            }
        });

        //设置弹出窗体显示的位置
        popnum.showAtLocation(rl_parent, Gravity.CENTER, 0, 0);

    }

    /**
     * Binds paiHaoResult.getData() into the number popup. The thumbnail, order time, salesman and
     * queue number are always shown; color and size only when non-empty. It then posts
     * UpdateLevelEvent on the default EventBus for any subscriber.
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
        tv_no.setText("您的订单排号：" + paiHaoResult.getData().getNum() + "号");
        EventBus.getDefault().post(new UpdateLevelEvent());

    }

    /**
     * 尺码颜色选择弹框
     */
    private void showPopWindow() {
        // The content is filled before the PopupWindow exists, and filling is skipped while the
        // activity is finishing. Unlike popnum this popup is focusable and its interceptor returns
        // false, so outside taps get the default PopupWindow handling.
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_tyggoodsdetail_size_pop, null, true);
        if (!isFinishing())
            inintSizePop(view);
        popsize = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        popsize.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popsize.setOutsideTouchable(true);
        popsize.setTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popsize.setBackgroundDrawable(dw);
        popsize.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        //设置弹出窗体显示的位置
        popsize.showAtLocation(rl_parent, Gravity.BOTTOM, 0, 0);

    }

    private void inintSizePop(View view) {

        // Rebuilds all selection state from daPianBean each time the popup opens. Lists, maps,
        // flags, picks and salesman selection are reset before the SKUs are read again.
        tv_cancel = (ImageView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        rl_out = (RelativeLayout) view.findViewById(R.id.rl_out);
        rl_pop_all = (RelativeLayout) view.findViewById(R.id.rl_pop_all);
        TextView tv_chima = (TextView) view.findViewById(R.id.tv_chima);
        TextView tv_yanse = (TextView) view.findViewById(R.id.tv_yanse);
        TextView tv_tygtishi = (TextView) view.findViewById(R.id.tv_tygtishi);
        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        Glide.with(getApplicationContext()).load(daPianBean.goods.thumb).into(iv_icon);
        MyGridView gridview_size = (MyGridView) view.findViewById(R.id.gridview_size);
        // The adapter receives listSize before the list is cleared and refilled; the
        // refreshAdapter call below hands it the filled list.
        TygSizeAdapter sizeAdapter = new TygSizeAdapter(this, listSize);
        gridview_size.setAdapter(sizeAdapter);
        listSize.clear();
        listcolor.clear();
        mapsize.clear();
        mapcolor.clear();
        iscolor = true;
        issize = true;
        mycolor = null;
        mysize = null;
        salesmanid = 0;
        // Clears every salesman's select flag so an earlier pick does not carry over into the new
        // popup.
        for (TygVideoBean.Man man : daPianBean.salesmanlist) {
            man.setSelect(false);
        }
        skulist = daPianBean.skulist;
        // Each SKU adds one Size, mapped to its color list, and appends each of its colors to
        // listcolor, mapped to a list holding just that size. Example: SKU S with red and blue
        // plus SKU M with red gives listSize [S, M], listcolor [red, blue, red], and one mapcolor
        // entry per Color object: red→[S], blue→[S], red→[M].
        for (int i = 0; i < skulist.size(); i++) {
            size = new Size(skulist.get(i).size);
            listSize.add(size);
            mapsize.put(size, skulist.get(i).color);
            colorList = skulist.get(i).color;
            for (int j = 0; j < colorList.size(); j++) {
                color1 = colorList.get(j);
                listcolor.add(color1);
                List<Size> strings = new ArrayList<>();
                strings.add(size);
                mapcolor.put(color1, strings);
            }
            colorList = skulist.get(i).color;
        }

        // Logs each color together with the first size in its list.
        for (Map.Entry<TygVideoBean.Color, List<Size>> entry : mapcolor.entrySet()) {
            android.util.Log.i(Contant.TAG, "Key = " + entry.getKey() + ", Value = " + entry.getValue().get(0).size);
        }
        sizeAdapter.refreshAdapter(listSize);
        // A single empty size string hides the size grid and its title.
        for (int i = 0; i < listSize.size(); i++) {
            if (listSize.get(i).size.equals("")) {
                gridview_size.setVisibility(View.GONE);
                tv_chima.setVisibility(View.GONE);
            }
        }
        MyGridView gridview_yanse = (MyGridView) view.findViewById(R.id.gridview_yanse);
        TygVideocolorAdapter colorAdapter = new TygVideocolorAdapter(this, listcolor);
        gridview_yanse.setAdapter(colorAdapter);
        // A single empty color name hides the color grid and its title.
        for (int i = 0; i < listcolor.size(); i++) {
            if (listcolor.get(i).color.equals("")) {
                gridview_yanse.setVisibility(View.GONE);
                tv_yanse.setVisibility(View.GONE);
            }
        }
        colorAdapter.refreshAdapter(listcolor);
        // An SKU with an empty size sets mysize to "1", and any empty color sets mycolor to "1",
        // so goods without sizes or colors can still pass the submit checks.
        for (int i = 0; i < skulist.size(); i++) {
            if (skulist.get(i).size.equals("")) {
                gridview_size.setVisibility(View.GONE);
                tv_chima.setVisibility(View.GONE);
                mysize = "1";
            }
            for (int j = 0; j < skulist.get(i).color.size(); j++) {
                if (skulist.get(i).color.get(j).color.equals("")) {
                    gridview_yanse.setVisibility(View.GONE);
                    tv_yanse.setVisibility(View.GONE);
                    mycolor = "1";
                }
            }
        }
        tv_size_submit = (TextView) view.findViewById(R.id.tv_size_submit);
        tv_size_submit.setOnClickListener(this);
        gridview_wanou = (MyGridView) view.findViewById(R.id.gridview_wanou);
        // The salesman grid shows daPianBean.salesmanlist directly, so the select flags toggled
        // below live on those same objects that were cleared above.
        TygVideoWanOuAdapter wanOuAdapter = new TygVideoWanOuAdapter(this, daPianBean.salesmanlist);
        gridview_wanou.setAdapter(wanOuAdapter);
        wanOuAdapter.refreshAdapter(daPianBean.salesmanlist);

        tv_tygtishi.setText("请选择以下规格");
        gridview_size.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped size, then branches by mode. If size is the first grid used,
                // visible color cells are greyed and disabled, the tapped cell is highlighted, the
                // other size cells are reset, and iscolor is cleared. Otherwise the tapped cell is
                // highlighted and only cells with the same size stay clickable.
                Size size = listSize.get(position);
                mysize = size.size;
                if (issize) {
                    for (int i = 0; i < listcolor.size(); i++) {
                        // getChildAt returns null for an index with no child view, and those
                        // indexes are skipped without styling.
                        if (gridview_yanse.getChildAt(i) != null) {
                            gridview_yanse.getChildAt(i).setClickable(false);
                            gridview_yanse.getChildAt(i).setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
                        }
                    }
                    List<TygVideoBean.Color> list = mapsize.get(size);
                    List<TygGoodsDetail.Color> temp = new ArrayList<>();
                    temp.clear();
                    List<TygVideoBean.Color> set = mapsize.get(size);
                    // For each color the tapped size offers, color cells with a different name are
                    // greyed and disabled.
                    for (int j = 0; j < set.size(); j++) {
                        android.util.Log.i(Contant.TAG, "点击的尺寸为\t" + size.size + "\t点击的颜色为\t" + set.get(j).color);
                        for (int i = 0; i < listcolor.size(); i++) {
                            if (!set.get(j).color.equals(listcolor.get(i).color)) {
                                if (gridview_yanse.getChildAt(i) != null) {
                                    gridview_yanse.getChildAt(i).setClickable(false);
                                    gridview_yanse.getChildAt(i).setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
                                }
                            }

                        }
                    }
                    for (int i = 0; i < listSize.size(); i++) {
                        Size size1 = listSize.get(i);
                        if (!size.size.equals(size1.size)) {
                            if (gridview_size.getChildAt(i) != null)
                                gridview_size.getChildAt(i).setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
                        } else {
                            // view is the tapped cell, and it receives the selected background.
                            view.setBackgroundResource(R.drawable.hrz_gyfenlei_select);
                        }
                    }
                    iscolor = false;
                } else {
                    view.setBackgroundResource(R.drawable.hrz_gyfenlei_select);
                    for (int i = 0; i < listSize.size(); i++) {
                        Size size1 = listSize.get(i);
                        if (!size.size.equals(size1.size)) {
                            if (gridview_size.getChildAt(i) != null) {
                                gridview_size.getChildAt(i).setClickable(false);
                                gridview_size.getChildAt(i).setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
                            }
                        } else {
                            if (gridview_size.getChildAt(i) != null) {
                                gridview_size.getChildAt(i).setClickable(true);
                                gridview_size.getChildAt(i).setBackgroundResource(R.drawable.hrz_gyfenlei_select);
                            }
                        }
                    }
                }
            }
        });
        gridview_yanse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped color's name and its id as skuid, then mirrors the size
                // handler with the roles swapped.
                TygVideoBean.Color color = listcolor.get(position);
                skuid = color.id;
                mycolor = color.color;
                if (iscolor) {
                    for (int i = 0; i < listcolor.size(); i++) {
                        if (gridview_size.getChildAt(i) != null) {
                            gridview_size.getChildAt(i).setClickable(false);
                            gridview_size.getChildAt(i).setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
                        }
                    }
                    // Gathers the sizes from every mapcolor entry whose color name equals the
                    // tapped one. With the example above, tapping red gathers S and M.
                    List<Size> list = mapcolor.get(color);
                    List<Size> newlist = new ArrayList<Size>();
                    newlist.clear();
                    for (Map.Entry<TygVideoBean.Color, List<Size>> entry : mapcolor.entrySet()) {
                        if (color.color.equals(entry.getKey().color)) {
                            List<Size> sizeList = mapcolor.get(entry.getKey());
                            newlist.addAll(sizeList);
                        }
                    }
                    // Each gathered size greys and disables the size cell at the matching listSize
                    // index.
                    for (int i = 0; i < newlist.size(); i++) {
                        for (int j = 0; j < listSize.size(); j++) {

                            if (newlist.get(i).size == listSize.get(j).size) {
                                android.util.Log.i(Contant.TAG, "点击的颜色为\t" + color.color + "\t点击的尺寸为\t" + newlist.get(i).size);
                                if (gridview_size.getChildAt(j) != null) {
                                    gridview_size.getChildAt(j).setClickable(false);
                                    gridview_size.getChildAt(j).setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
                                }
                            }
                        }

                    }
                    // Highlights the tapped color cell and resets the others. issize is then
                    // cleared so later size taps take the simple branch.
                    for (int i = 0; i < listcolor.size(); i++) {
                        TygVideoBean.Color color1 = listcolor.get(i);
                        if (!color.color.equals(color1.color)) {
                            if (gridview_yanse.getChildAt(i) != null)
                                gridview_yanse.getChildAt(i).setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
                        } else {
                            view.setBackgroundResource(R.drawable.hrz_gyfenlei_select);
                        }
                    }
                    issize = false;
                } else {
                    // Size was chosen first, so only cells with the tapped color name stay
                    // clickable and highlighted; cells with other colors are greyed and disabled.
                    view.setBackgroundResource(R.drawable.hrz_gyfenlei_select);

                    for (int i = 0; i < listcolor.size(); i++) {
                        TygVideoBean.Color color1 = listcolor.get(i);
                        if (!color.color.equals(color1.color)) {
                            if (gridview_yanse.getChildAt(i) != null) {
                                gridview_yanse.getChildAt(i).setClickable(false);
                                gridview_yanse.getChildAt(i).setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
                            }
                        } else {
                            if (gridview_yanse.getChildAt(i) != null) {
                                gridview_yanse.getChildAt(i).setClickable(true);
                                gridview_yanse.getChildAt(i).setBackgroundResource(R.drawable.hrz_gyfenlei_select);
                            }
                        }
                    }
                }
            }
        });
        gridview_wanou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // onclickColorList sets the tapped cell's clickable flag: false when the list is
                // empty, true otherwise.
                if (onclickColorList.size() == 0)
                    view.setClickable(false);
                else view.setClickable(true);
                // Salesmen are matched by name: every salesman with a different name is
                // deselected, and the tapped one toggles. salesmanid takes the tapped id when the
                // tap selects and returns to 0 when it deselects.
                TygVideoBean.Man category = daPianBean.salesmanlist.get(position);
                for (int j = 0; j < daPianBean.salesmanlist.size(); j++) {
                    TygVideoBean.Man falsecategory = daPianBean.salesmanlist.get(j);
                    if (!falsecategory.name.equals(category.name)) {
                        falsecategory.setSelect(false);
                    }
                }
                if (!category.isSelect())
                    category.setSelect(true);
                else
                    category.setSelect(false);
                salesmanid = category.isSelect() ? category.id : 0;
                wanOuAdapter.refreshAdapter(daPianBean.salesmanlist);

            }
        });

    }

    /**
     * Pauses playback when the screen turns off and resumes it on unlock, using the same shared
     * player checks as stopVideo.
     */
    private class BroadCast extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                // Only state 2 is stopped here, while stopVideo also stops state 1.
                if (JCMediaManager.instance().mediaPlayer != null && JCMediaManager.instance().mediaPlayer.isPlaying()) {
                    if (jcVideoPlayerStandard.mCurrentState == 2) {
                        jcVideoPlayerStandard.stop();
                    }
                }

            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                // Resumes only when the home key did not cause the stop, the shared player exists
                // but is not playing, and this player is in state 5.
                if (!isHome) {
                    if (JCMediaManager.instance().mediaPlayer != null && !JCMediaManager.instance().mediaPlayer.isPlaying()) {
                        if (jcVideoPlayerStandard.mCurrentState == 5) {
                            jcVideoPlayerStandard.start();
                        }
                    }
                }


            }
        }

    }
}
