/*
 * Shows one video's detail page. onCreate reads the video id and flags from the launching intent,
 * registers a screen-state receiver, binds the views and posts a detail request. A status-200
 * reply stores the detail, then either plays the video from a cache file named after the link's
 * last path segment or downloads it there first, behind a Wi-Fi check, and setData fills counts,
 * prices, comments, the goods web page and the avatar strip. One shared MediaPlayer is built by
 * play(), which runs through StaticHandler or the surface callback. The flags isJiePing, isStop,
 * isXuanXiang and isPrepared, set by scrolling, screen events, completion and replay taps, decide
 * when it may start. Taps go through onClick to login checks and POST requests whose results are
 * shown as toasts.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.VideoBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.VideoCommentAdapter;
import com.lannelix.liangchenbufu.adapter.VideoGuanZhuAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.entity.CommentDetail;
import com.lannelix.liangchenbufu.entity.Share;
import com.lannelix.liangchenbufu.entity.Tag;
import com.lannelix.liangchenbufu.entity.VideoAvatar;
import com.lannelix.liangchenbufu.entity.VideoDetail;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.FileUtil;
import com.lannelix.liangchenbufu.util.NetUtil;
import com.lannelix.liangchenbufu.util.NumUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SizeUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.lannelix.liangchenbufu.weight.MyProgressBar;
import com.lannelix.liangchenbufu.weight.MyScrollView;
import com.lannelix.liangchenbufu.weight.VerticalImageSpan;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every view wired in initView and setListener, and as the
 * MyScrollView scroll listener. onScroll uses wHeigth and subHeight, which setData fills in, to
 * pause playback and tint the title bar.
 */
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener, MyScrollView.OnScrollListener {

    /**
     * Starts as the display height read in initView. setData replaces it with the video area
     * height derived from the window width, and onScroll compares scrollY against it to decide
     * when the video has scrolled out of view.
     */
    private int wHeigth;
    private VideoDetail videoDetail;//详情实体
    /**
     * Cleared by the receiver on ACTION_SCREEN_OFF and set again on ACTION_USER_PRESENT.
     * onPrepared only starts playback while it is true.
     */
    private boolean isJiePing = true;//锁频解屏
    /**
     * Set true by onScroll once the page scrolls past the video, and cleared when it scrolls back
     * or a replay control is tapped. onPrepared and the unlock branch of the receiver do not start
     * playback while it is true.
     */
    private boolean isStop;//用户主动暂停
    private TextView tv_video_detail;//详情介绍

    private WebView webView;
    private MediaPlayer player;//视频播放

    /**
     * Nothing in this class assigns it after its initial 0, so surfaceCreated always takes the
     * play() branch.
     */
    private int position = 0;
    private int toUserid = 0;
    private RecyclerView rv_pepple;
    private ImageView iv_video;
    private ImageView iv_start;
    private ImageView iv_delete;
    private ImageView iv_top;
    /**
     * Copied from the detail in setData. The value "not" hides the follow button.
     */
    public String focusUser;//判断用户是否关注
    private MyProgressBar myProgressBar;
    private TextView tv_play_Num;//播放量
    private TextView tv_hitory;//历史时间
    private WindowManager mWindowManager;
    /**
     * Makes setListener run only on the first setData call, so a later call does not wire the
     * listeners again.
     */
    private boolean isFirstSetListener = false;
    /**
     * Copied from the detail in setData and switched between "not" and "vote" by the collection
     * tap. While it is "not", the selected icon shows and the next tap calls CancelCollection;
     * otherwise the next tap calls Collection.
     */
    public String favoVideo;//判断是否收藏
    private Share share;  //分享实体
    /**
     * Created empty in onCreate so initData can hand it to the avatar adapter. GetDetail then
     * replaces it with the detail's avatar list, which setData passes to refreshAdapter.
     */
    private List<VideoAvatar> tongkuanList;
    /**
     * Only the first entry is used, for the tag label text and for the tag tap target.
     */
    private List<Tag> tagList;
    private Dialog deleteDialog;
    private Intent intent;
    private int windowWidth;
    private TextView tv_buy;
    private TextView tv_price;
    private ImageView iv_collection;
    private TextView tv_collection_num;
    private TextView tv_likeNum;
    /**
     * Built during field initialisation, which runs on the main thread, so its messages are
     * handled there. Message 0 makes it call play(). GetDetail sends it on a cache hit and
     * DownLoad sends it after a finished download, and onDestroy clears any that are still
     * pending.
     */
    private StaticHandler mHandler = new StaticHandler(this);
    private RelativeLayout rl_video;
    private ImageView iv_share;
    /**
     * The app cache directory plus the last path segment of the video link. It is both the
     * download target and the file play() reads, so two links that end in the same file name map
     * to the same cache file.
     */
    private String videCachePath;
    private ImageView iv_add;
    private VideoGuanZhuAdapter videoGuanZhuAdapter;
    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * finished activity reachable. Messages whose what value is not 0 are ignored.
     */
    public static class StaticHandler extends Handler {
        private final WeakReference<VideoDetailActivity> mActivity;

        public StaticHandler(VideoDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoDetailActivity activity = mActivity.get();
            switch (msg.what) {
                case 0:
                    // If the activity has already been collected, the play request is dropped.
                    if(activity != null){
                        activity.play();
                    }
                    break;
            }
        }
    }
    private SurfaceView sf_video;

    private Map<String, String> exParams;

    /**
     * Only pauses. The player stays allocated until the surface goes away, when SurfaceViewLis
     * releases it, and isStop is left unchanged.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Fetched and given its callback on the first play() call only, so the SurfaceViewLis callback
     * is registered a single time.
     */
    private SurfaceHolder holder;
    private LinearLayout ll_hava_comment;
    private RelativeLayout rl_no_comment;
    private TextView tv_comment_count;
    private ListView lv_comment;
    /**
     * Points at the detail's own comment list after setData, and that same list is passed to the
     * adapter.
     */
    private List<CommentDetail> commentDetailList;
    private VideoCommentAdapter videoCommentAdapter;
    private BroadCast broadCast;
    private int page = 1;
    /**
     * Read from an intent extra, so it may be null when the caller did not set it; this is why it
     * is null-checked before use. "brand" makes the shop tap finish, and "person" makes the avatar
     * tap finish.
     */
    private String type = "";
    private MyScrollView sc_parent;
    private TextView tv_bottom_comment_count;
    private LinearLayout ll_comment;
    private TextView tv_size;
    private ImageView iv_jubao;

    private TextView tv_tk_more;
    private String message;
    private TextView tv_shop;
    private ImageView iv_like;
    private TextView tv_profilep;
    private RelativeLayout rl_tongkuan;

    private TextView tv_video_buy;
    private TextView iv_videolike;
    private TextView tv_cart;
    private TextView tv_top_price;
    private TextView tv_profanli;
    private TextView tv_video_price;
    private ImageView iv_reset;
    private TextView tv_tag;
    private LinearLayout ll_go_buy;
    private ImageView iv_back;
    private LinearLayout ll_xuanxuang;
    private TextView tv_reset;
    /**
     * Set when playback completes and the replay overlay appears. While true, no automatic start
     * happens from onPrepared, onScroll, the top button or the unlock broadcast. Only the replay
     * controls clear it.
     */
    private boolean isXuanXiang;
    /**
     * Sent as the ordernum field by AddPlus.
     */
    private String orderId;
    private RelativeLayout title_layout;
    private GridView gv_people;
    private int buyLayoutTop;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Undoes the setup in onCreate. The receiver registered there is removed, any queued play()
     * message is discarded so it cannot run after destruction, and the trade SDK is shut down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销内部广播接收者
        VideoDetailActivity.this.unregisterReceiver(broadCast);
        mHandler.removeCallbacksAndMessages(null);
        AlibcTradeSDK.destory();
    }

    /**
     * The dialog field is not declared in this class, so it comes from BaseActivity. Every
     * findViewById here needs the layout that onCreate set just before, and initData relies on
     * these views being bound.
     */
    private void initView() {
        // The loading dialog stays up until setData dismisses it after the detail arrives, or the
        // request ends without a detail.
        dialog.setContent("正在加载...");
        dialog.show();
        webView = (WebView) findViewById(R.id.webView);//shop
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // windowWidth sets the video area size in setData and the avatar adapter in initData.
        // play() may narrow it later for a narrow video.
        windowWidth = mWindowManager.getDefaultDisplay().getWidth(); // 窗口的宽度
        wHeigth = mWindowManager.getDefaultDisplay().getHeight();
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        tv_bottom_comment_count = (TextView) findViewById(R.id.tv_bottom_comment_count);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        ll_hava_comment = (LinearLayout) findViewById(R.id.ll_have_coment);
        tv_video_buy = (TextView) findViewById(R.id.tv_video_buy);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        tv_tk_more = (TextView) findViewById(R.id.tv_tk_more);
        iv_start = (ImageView) findViewById(R.id.iv_start);
        lv_comment = (ListView) findViewById(R.id.lv_comment);
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        tv_cart = (TextView) findViewById(R.id.tv_cart);
        sc_parent = (MyScrollView) findViewById(R.id.sc_video);
        // The listener is attached before any data arrives. subHeight starts at 1, so an early
        // scroll event does not divide by zero.
        sc_parent.setOnScrollListener(this);
        tv_size = (TextView) findViewById(R.id.size);
        iv_delete = (ImageView) findViewById(R.id.delete);
        iv_jubao = (ImageView) findViewById(R.id.iv_jubao);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        iv_videolike = (TextView) findViewById(R.id.video_like);
        iv_share = (ImageView) findViewById(R.id.share);
        iv_top = (ImageView) findViewById(R.id.iv_top);
        iv_top.setOnClickListener(this);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_video = (ImageView) findViewById(R.id.video_bg);
        ll_xuanxuang = (LinearLayout) findViewById(R.id.ll_xuanxuang);
        tv_video_price = (TextView) findViewById(R.id.tv_video_price);
        iv_reset = (ImageView) findViewById(R.id.iv_reset);
        tv_tag = (TextView) findViewById(R.id.tag);
        ll_go_buy = (LinearLayout) findViewById(R.id.ll_go_buy);
        rl_tongkuan = (RelativeLayout) findViewById(R.id.rl_tongkuan);
        sf_video = (SurfaceView) findViewById(R.id.video);
        myProgressBar = (MyProgressBar) findViewById(R.id.progressBar);
        cv_head = (CircleImageView) findViewById(R.id.head_icon);
        rl_no_comment = (RelativeLayout) findViewById(R.id.rl_no_comment);
        rl_video = (RelativeLayout) findViewById(R.id.vide_layout);
        tv_video_detail = (TextView) findViewById(R.id.txt_detail);
        tv_hitory = (TextView) findViewById(R.id.hitory_time);
        tv_play_Num = (TextView) findViewById(R.id.play_num);
        rv_pepple = (RecyclerView) findViewById(R.id.tk_rv);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_price = (TextView) findViewById(R.id.tv_price);
        iv_collection = (ImageView) findViewById(R.id.collection);
        tv_collection_num = (TextView) findViewById(R.id.collectoin_num);
        iv_like = (ImageView) findViewById(R.id.iv_like);
        tv_likeNum = (TextView) findViewById(R.id.like_num);
        tv_top_price = (TextView) findViewById(R.id.tv_top_price);
        tv_profilep = (TextView) findViewById(R.id.tv_profilep);
        tv_profanli = (TextView) findViewById(R.id.tv_profanli);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ev.getAction();
        return super.onTouchEvent(ev);
    }

    /**
     * Called only from setData, so these views ignore taps until the detail has loaded. The back
     * and top buttons are wired earlier, in initView.
     */
    private void setListener() {
        iv_delete.setOnClickListener(this);
        iv_jubao.setOnClickListener(this);
        tv_video_price.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        cv_head.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        ll_comment.setOnClickListener(this);
        tv_shop.setOnClickListener(this);
        tv_cart.setOnClickListener(this);
        iv_collection.setOnClickListener(this);
        ll_hava_comment.setOnClickListener(this);
        rl_no_comment.setOnClickListener(this);
        iv_start.setOnClickListener(this);
        tv_tk_more.setOnClickListener(this);
        iv_like.setOnClickListener(this);
        iv_reset.setOnClickListener(this);
        rl_tongkuan.setOnClickListener(this);
        tv_video_buy.setOnClickListener(this);
        ll_go_buy.setOnClickListener(this);
        tv_tag.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        sf_video.setOnClickListener(this);
        tv_comment_count.setOnClickListener(this);
    }

    /**
     * Needs videoDetail to be set, because it loads goods.url; setData is its only caller.
     * JavaScript, pinch zoom and wide-viewport layout are turned on so the goods page renders as a
     * scaled full page.
     */
    private void initWebView() {
        // 设置WebView属性，能够执行Javascript脚本
        // 设置WebView可触摸放大缩小
        WebSettings webSettings = webView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when they are stale, and goes to the
        // network only on a cache miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 激活WebView为活跃状态，能正常执行网页的响应
        webView.requestFocusFromTouch();//获取焦点，可触摸放大缩小
        // 加载网页(支持URL形式)
        String url = videoDetail.goods.url;
        webView.loadUrl(url);
        VdsAgent.loadUrl(webView, url);
        // 设置Web视图
        webView.setWebViewClient(new WebViewClient() {

            // Returns true for any URL that starts with neither http: nor https:, such as a custom
            // app scheme, so the WebView does not try to load it. http and https links load inside
            // the WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isJump = false;
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    isJump = true;
                    Uri uri = Uri.parse(url);

                }
                return isJump;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each time a page finishes, the outer scroll view goes back to the top, so the
                // video area is what shows once the goods page has laid out.
                sc_parent.scrollTo(0, 0);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
    }
    /**
     * Sets up the comment list and the horizontal avatar strip before calling GetDetail, so
     * setData only has to refresh both adapters when the response arrives.
     */
    private void initData() {
        exParams = new HashMap<>();
        exParams.put("加入购物车","商品视频");
        intent = new Intent();
        tagList = new ArrayList<>();
        commentDetailList = new ArrayList<>();
        videoCommentAdapter = new VideoCommentAdapter(this, commentDetailList);//适配器
        lv_comment.setAdapter(videoCommentAdapter);
        // Any row opens the full comment list for this video. The tapped row's position and id are
        // not passed on.
        lv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(VideoDetailActivity.this, CommentListActivity.class);
                intent.putExtra("com.mujinrebn.itnent.type", "video");
                intent.putExtra("com.lannelix.intent.id", videoId);
                startActivity(intent);
            }
        });
        // Receives the empty list created in onCreate and the window width read in initView.
        // setData later passes the real avatar list to refreshAdapter.
        videoGuanZhuAdapter = new VideoGuanZhuAdapter(this, windowWidth,tongkuanList);
        rv_pepple.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        rv_pepple.setAdapter(videoGuanZhuAdapter);

        GetDetail();

    }

    /**
     * Runs from GetDetail's success branch after videoDetail, tongkuanList and tagList are
     * assigned, and reads all three. The video may already have been posted for playback by then.
     */
    public void setData() {
        if (videoDetail.commentDetailList != null && videoDetail.commentDetailList.size() > 0) {
            rl_no_comment.setVisibility(View.GONE);
            ll_hava_comment.setVisibility(View.VISIBLE);
            // From here on the field refers to the detail's own list rather than the one built in
            // initData.
            commentDetailList = videoDetail.commentDetailList;//评论实体
            videoCommentAdapter.refreshAdapter(commentDetailList);
            }else {
            rl_no_comment.setVisibility(View.VISIBLE);
            ll_hava_comment.setVisibility(View.GONE);
        }

        tv_top_price.setText("¥" + videoDetail.goods.price);
        tv_profanli.setText(videoDetail.goods.profile);

        initWebView();
        webView.setVisibility(View.VISIBLE);

        tv_comment_count.setText("所有" + videoDetail.comments+"条评论");
        tv_bottom_comment_count.setText("(" + videoDetail.comments + ")");
        tv_tk_more.setText(""+videoDetail.tongkuan.count);
        // A resolution of "1" chooses getVideoForAndroidHeight and any other value chooses
        // getVideoForIosheight. Both results are stored in wHeigth, which onScroll uses as its
        // pause threshold.
        if (!videoDetail.resolution.equals("1")) {
            wHeigth = SizeUtil.getVideoForIosheight(windowWidth);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    windowWidth, wHeigth);
            rl_video.setLayoutParams(linearParams);
        } else {
            wHeigth = SizeUtil.getVideoForAndroidHeight(windowWidth);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    windowWidth, wHeigth);
            rl_video.setLayoutParams(linearParams);

        }
        // Splits the video height into 50 bands for the title tint in onScroll. For example, a
        // wHeigth of 800 gives a subHeight of 16 through integer division.
        subHeight = wHeigth / 50;
        if (!isFirstSetListener) {
            setListener();
            isFirstSetListener = true;
        }
        // Closes the loading dialog that initView opened.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (videoDetail.size == null||videoDetail.size.equals("")) {
            tv_size.setVisibility(View.GONE);
        } else {
            tv_size.setText("尺码:" + videoDetail.size);
        }

        favoVideo = videoDetail.favoVideo;//判断是否收藏
        focusUser = videoDetail.focusUser;//判断是否关注
        // The two icons follow favoVideo as the collection tap expects. "not" shows the selected
        // icon, and a tap from that state cancels the favourite.
        if (favoVideo.equals("not")) {
            iv_collection.setImageResource(R.mipmap.lcbf_play_collection_select);
        } else {
            iv_collection.setImageResource(R.mipmap.lcbf_play_collection_normal);
        }//判断是否收藏
        if (focusUser.equals("not")) {
            iv_add.setVisibility(View.GONE);
        }//判断是否加关注
        // The stored user id defaults to 0 when none is saved. When the uploader is the current
        // user, the follow button is hidden and the delete button is shown.
        if (videoDetail.userid == (int)SPUtil.get(VideoDetailActivity.this,"USER_ID",0)){
                iv_add.setVisibility(View.GONE);
                iv_delete.setVisibility(View.VISIBLE);
        }
        if (tagList.size() > 0) {
            tv_tag.setText(tagList.get(0).title);
        } else {
            tv_tag.setVisibility(View.GONE);
        }
        // Using the application context ties the image load to the application rather than to this
        // activity.
        Glide.with(getApplicationContext()).load(videoDetail.thumb).into(iv_video);
        // The four characters "icon" are fully covered by the image span, so the description
        // starts with the user icon. Then come a space, the colored username and the introduction.
        // Both the username and the introduction go through Html.fromHtml, so any markup in them
        // is interpreted.
        VerticalImageSpan span = new VerticalImageSpan(this,R.mipmap.lcbf_video_usericon);
        SpannableString spannableString = new SpannableString("icon");
        spannableString.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_video_detail.setText(spannableString);
        tv_video_detail.append(" ");
        tv_video_detail.append(Html.fromHtml("<font color='#51759e'>" + videoDetail.username + "</font>："+videoDetail.introduce));
        Glide.with(getApplicationContext()).load(videoDetail.avatar).thumbnail(1.0f).into(cv_head);
        tv_price.setText("¥" + videoDetail.goods.price);
        tv_video_price.setText("¥" + videoDetail.goods.price);
        tv_play_Num.setText("" + videoDetail.views);
        tv_likeNum.setText("" + videoDetail.agrees);
        tv_collection_num.setText(""+videoDetail.votes);
        // A value of 1 or more shows the selected like icon. The like handlers raise this local
        // count by one per like, up to 5.
        if (videoDetail.flagAgree >= 1) {
            iv_like.setImageResource(R.mipmap.lcbf_video_like_select);
        } else {
            iv_like.setImageResource(R.mipmap.lcbf_video_like_normal);
        }
        tv_hitory.setText(videoDetail.addtime);
        videoGuanZhuAdapter.refreshAdapter(tongkuanList);
        // If the screen was opened with the istongkuan flag, an avatar tap finishes it and returns
        // to the screen below. Otherwise the tap opens FirstFaBuActivity for the detail's goodsId.
        videoGuanZhuAdapter.setOnItemClickLitener(new VideoGuanZhuAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if( isTongKuan){
                    finish();
                }else{
                    Intent intent = new Intent(VideoDetailActivity.this, FirstFaBuActivity.class);
                    intent.putExtra("com.lannelix.intent.id", videoDetail.goodsId);
                    startActivity(intent);
                }
            }
        });
        sc_parent.scrollTo(0,0);
    }

    /**
     * 获得视频播放的相关设备
     */
    public void play() {
        // Prepares the file at videCachePath asynchronously; the actual start happens in
        // onPrepared. It is called both by the handler message and by surfaceCreated, so one file
        // may be prepared twice, and each call resets the player and opens the file again. Any
        // exception is only printed.
        try {
            // The player is created lazily. After surfaceDestroyed releases it and sets it to
            // null, the next play() builds a new one. The surface callback is registered once.
            if (player == null){
                player = new MediaPlayer();
                if (holder == null) {
                    holder = sf_video.getHolder();
                    // SurfaceViewLis calls play() again when the surface is created and releases
                    // the player when the surface is destroyed.
                    holder.addCallback(new SurfaceViewLis());
                }
                holder.setKeepScreenOn(true);
                holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                // Pausing leaves the player in its completed state, and isXuanXiang stops every
                // automatic start. The thumbnail and the replay overlay come back until a replay
                // tap calls start(), which starts again from the beginning.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        isXuanXiang = true;
                        if (player != null) {
                            player.pause();
                        }
                        iv_video.setVisibility(View.VISIBLE);
                        ll_xuanxuang.setVisibility(View.VISIBLE);
                    }
                });
            }

            iv_video.setVisibility(View.INVISIBLE);
            // The surface is sized once per activity from the file's own metadata. A player
            // rebuilt later reuses that layout.
            if (!isSetting){
                isSetting = true;
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                int height;
                int width;
                try {
                    retr.setDataSource(videCachePath);
                    // extractMetadata returns the dimensions as strings, so they are parsed to int
                    // here.
                    height = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    width = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                } finally {
                    retr.release();
                }
                // Videos narrower than 480 px keep the original window width as the surface height
                // and scale the width field by getNumTwo(width, height). Wider videos keep the
                // full width, and SizeUtil.getVideoHeight derives the height from
                // getNumTwo(height, width).
                int sf_height = windowWidth;
                if(width < 480){
                    windowWidth = (int) (windowWidth* NumUtil.getNumTwo(width,height));
                }else{
                    double scale = NumUtil.getNumTwo(height,width);
                    sf_height = SizeUtil.getVideoHeight(windowWidth, (float) scale);
                }

                // CENTER_IN_PARENT centres the surface inside rl_video, so a surface narrower than
                // the area leaves equal gaps on both sides.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(windowWidth,sf_height);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                sf_video.setLayoutParams(params);
            }
            // reset returns a reused player to its idle state so setDataSource is allowed again.
            // Clearing isPrepared keeps onScroll and the top button from calling start() while the
            // player is still preparing.
            player.reset();
            isPrepared = false;
            player.setLooping(false);//是否循环播放
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            FileInputStream fis = null;
            File file = new File(videCachePath);
            fis = new FileInputStream(file);
            try {
                // The player takes its source from the file descriptor, and the stream can be
                // closed as soon as setDataSource returns.
                player.setDataSource(fis.getFD());
            } finally {
                fis.close();
            }
            player.setDisplay(sf_video.getHolder());
            // The prepared callback is delivered through this thread's looper, so the listener set
            // on the next line is in place before it can fire.
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPrepared = true;
                    // Playback starts only when the screen is unlocked, the video has not been
                    // scrolled away and the completion overlay is not up. Otherwise the prepared
                    // player is paused, so onScroll, the receiver or the replay tap can start it
                    // later.
                    if (isJiePing && !isStop) {
                        if (player != null && !isXuanXiang) {
                            player.start();
                        }
                    } else {
                        if (player != null) {
                            player.pause();
                        }
                    }

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Downloads the video link to videCachePath through xUtils; the two true flags are its resume
     * and rename options. A finished download posts message 0, so play() reads the new file.
     */
    private void DownLoad() {

        // 创建httputils对象
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.download(videoDetail.linkurl, videCachePath.trim(), true, true, new RequestCallBack<File>() {

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                try {
                    // Waits 300 ms before posting the play message.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                mHandler.sendMessage(mHandler.obtainMessage(0));
            }


            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Turns the byte counts into a value for the custom progress bar through
                // NumUtil.numWithTwo.
                myProgressBar.setProgress(NumUtil.numWithTwo(current, total));
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                if (new File(videCachePath).exists()) {
                    new File(videCachePath).delete();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String message) {
                if (new File(videCachePath).exists()) {
                    new File(videCachePath).delete();
                }

            }

        });

    }

    /**
     * Posts the video id, the device uuid, the user id and the token. The user id is sent as 0
     * when the stored login flag is false.
     */
    private void GetDetail() {

        RequestParams request = new RequestParams();
        request.addBodyParameter("type", "video");
        request.addBodyParameter("videoid", "" + videoId);

        boolean isLogin = (boolean) SPUtil.get(VideoDetailActivity.this, "islogin", false);
        int userId = 0;
        if (isLogin) {
            userId = (int) SPUtil.get(VideoDetailActivity.this, "USER_ID", 0);
        }

        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("userid", "" + userId);

        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "video/show10", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                VideoBean videoBean = new VideoBean(responseInfo.result);
                switch (videoBean.status) {
                    case 200:
                        videoDetail = videoBean.videoDetail;
                        // Keeps everything after the last slash of the link. For example, a link
                        // ending in /v/clip01.mp4 gives clip01.mp4, which is placed under the
                        // cache directory. A link with no slash gives lastIndexOf -1, plus 1 is 0,
                        // so the whole link is used.
                        String linkUrl = videoDetail.linkurl.substring(videoDetail.linkurl.lastIndexOf("/") + 1, videoDetail.linkurl.length());
                        videCachePath =  BaseApplication.getInstance().getCache_File() + "/" + linkUrl;
                        // When the file is already cached, the progress bar is hidden and playback
                        // is posted straight away. Otherwise wifiPlay decides whether to download
                        // now.
                        if (FileUtil.isHava(videCachePath)) {
                            myProgressBar.setVisibility(View.GONE);
                            mHandler.sendEmptyMessage(0);
                        } else {
                            wifiPlay();
                        }

                        share = videoDetail.share;
                        tongkuanList = videoDetail.tongkuan.avatarList;
                        tagList = videoDetail.tagList;
                        setData();
                        break;
                    // Status 400 shows the server's reason and closes the screen. Other statuses
                    // only close the loading dialog.
                    case 400:
                        showToast(videoBean.reason, Toast.LENGTH_SHORT);
                        finish();
                        break;
                    default:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                }
            }

            // A transport failure closes the loading dialog and shows the network error, and the
            // page stays empty.
            @Override
            public void onFailure(HttpException error, String msg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                error.printStackTrace();
            }
        });

    }

    /**
     * On Wi-Fi it downloads at once. On the first open over another network it clears
     * IS_FIRST_PLAY and asks first; confirming stores no_wifi_play as true and starts the
     * download. On later non-Wi-Fi opens it downloads only if no_wifi_play is stored as false;
     * otherwise, including when it is missing, it shows the start button. For example, after that
     * first confirmation the next cellular open shows iv_start, and tapping it downloads.
     */
    private void wifiPlay() {
        if (!NetUtil.isWifi(VideoDetailActivity.this)) {
            boolean isFirst = (boolean) SPUtil.get(VideoDetailActivity.this, "IS_FIRST_PLAY", true);
            if (isFirst) {
                SPUtil.put(VideoDetailActivity.this, "IS_FIRST_PLAY", false);
                DialogUtil.showWifiSelectDialog(VideoDetailActivity.this, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        SPUtil.put(VideoDetailActivity.this, "no_wifi_play", true);
                        DownLoad();
                    }
                });
            } else {
                if (!(boolean) SPUtil.get(VideoDetailActivity.this, "no_wifi_play", true)) {
                    DownLoad();
                } else {
                    iv_start.setVisibility(View.VISIBLE);
                }
            }
        } else {
            DownLoad();
        }
    }

    /**
     * Follows the video's uploader. A status of 200 hides the follow button and shows the success
     * toast; any other status shows the server's reason.
     */
    private void GuanZhu() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("action", "add");
        request.addBodyParameter("userid", "" + SPUtil.get(VideoDetailActivity.this, "USER_ID",0));
        request.addBodyParameter("id", "" + videoDetail.userid);
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "focus/index", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    String reason = json.getString("reason");
                    if (status == 200) {
                        iv_add.setVisibility(View.GONE);
                        showToast(R.string.guanzhusuccess, Toast.LENGTH_SHORT);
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
     * Removes this video from the favourites. Both outcomes toast the server's reason; onClick has
     * already switched the icon and favoVideo before this request is sent.
     */
    private void CancelCollection() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("type", "video");
        request.addBodyParameter("userid", "" + SPUtil.get(VideoDetailActivity.this, "USER_ID",0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("id", "" + videoId);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/delete", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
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
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }

    /**
     * Posts the video and user to favourite/index and reads only the status field from the reply.
     */
    private void SelectOrder() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("videoid", "" + videoId);
        request.addBodyParameter("userid", "" + SPUtil.get(VideoDetailActivity.this, "USER_ID",0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/index", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    json.getInt("status");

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
     * Checks the goods with the server. A status of 200 opens CameraActivity with the plain-video
     * flag and this video's id; any other status toasts the reason. The loading dialog is
     * dismissed in both cases.
     */
    private void GetPlus() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", "" + SPUtil.get(VideoDetailActivity.this, "USER_ID",0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("goodsid", "" + videoDetail.goods.goodsid);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "taobao/check", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    String reason = json.getString("reason");
                    int status = json.getInt("status");
                    if (status == 200) {
                        Intent intent = new Intent(VideoDetailActivity.this, CameraActivity.class);
                        intent.putExtra("com.lannelix.cameraactivity.putongshipin", true);
                        intent.putExtra("com.lannelix.videodetailactivity.video", videoId);
                        startActivity(intent);
                    } else {
                        Toast toast=  Toast.makeText(VideoDetailActivity.this, reason, Toast.LENGTH_SHORT);
                        toast.show();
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
            }
        });
    }

    /**
     * Sends an order record for this goods item and video, with orderId as ordernum and the type
     * set to "video". It dismisses the dialog first and then toasts the reason whatever the
     * status.
     */
    private void AddPlus() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", "" + SPUtil.get(VideoDetailActivity.this, "USER_ID",0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("goodsid", "" + videoDetail.goods.goodsid);
        request.addBodyParameter("videoid", "" + videoId);
        request.addBodyParameter("ordernum", orderId);
        request.addBodyParameter("type", "video");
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
     * Adds the goods item to the cart, with this video as its source. The server's reason is
     * toasted whatever the status.
     */
    private void AddCart() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", "" + SPUtil.get(VideoDetailActivity.this, "USER_ID",0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("fromvideoid", "" + videoId);
        request.addBodyParameter("id", "" + videoDetail.goods.goodsid);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "cart/add", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    String reason = json.getString("reason");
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

    /**
     * Adds this video to the favourites. onClick has already switched the icon and favoVideo, so
     * the reply only chooses between the success and failure toasts.
     */
    private void Collection() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("type", "video");
        request.addBodyParameter("userid", "" + SPUtil.get(VideoDetailActivity.this, "USER_ID",0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("id", "" + videoId);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/add", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");

                    if (status == 200) {
                        showToast(R.string.collectionsuccess, Toast.LENGTH_SHORT);
                    } else {
                        showToast(R.string.cancelcollectionfail, Toast.LENGTH_SHORT);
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
     * Reports one like for this video. The click handlers have already raised flagAgree and played
     * the animation, and the reply is only parsed for its status.
     */
    private void AddZan() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("id", "" + videoId);
        request.addBodyParameter("type", "video");
        request.addBodyParameter("userid", "" + SPUtil.get(VideoDetailActivity.this, "USER_ID",0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "agree/add", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    json.getInt("status");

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
     * Reports this video. The single default branch toasts the server's reason whatever the
     * status.
     */
    private void JuBao() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("videoid", "" + videoId);
        request.addBodyParameter("type", "video");
        request.addBodyParameter("userid", "" + SPUtil.get(VideoDetailActivity.this, "USER_ID",0));
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "video/report", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    JSONObject json = new JSONObject(responseInfo.result);

                    int status = json.getInt("status");

                    String reason = json.getString("reason");
                    switch (status) {
                        default:
                            showToast(reason, Toast.LENGTH_SHORT);
                            break;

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
     * Sends the deletion with the type "clothes". On status 200 it closes the dialog, broadcasts
     * the refresh action, sets a result with the delete extra and finishes. Result code 0 equals
     * RESULT_CANCELED, so callers learn of the deletion from the boolean extra. Any other status
     * only toasts the reason.
     */
    private void Delete() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("videoid", "" + videoId);
        request.addBodyParameter("type", "clothes");
        request.addBodyParameter("userid", "" + SPUtil.get(VideoDetailActivity.this, "USER_ID",0));
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "video/delete", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);

                    int status = json.getInt("status");

                    String reason = json.getString("reason");
                    switch (status) {
                        case 200:
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            showToast(reason, Toast.LENGTH_SHORT);
                            Intent intent = new Intent();
                            sendBroadcast(new Intent("com.lannelix.faxianfragment.refreshfaxian"));
                            intent.putExtra("com.lannelix.videodetaildelete", true);
                            setResult(0, intent);
                            finish();
                            break;
                        default:
                            showToast(reason, Toast.LENGTH_SHORT);
                            break;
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

    public void AddCartPage() {

}


    public void showTbpage(){

    }
    /**
     * 播放器生命周期
     */
    private class SurfaceViewLis implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
                                   int arg3) {
        }

        /**
         * Because position stays 0, every new surface, such as the one made when the user returns
         * to this screen, leads to play(). play() builds a new player and prepares the file again,
         * so playback restarts from the beginning.
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (position == 0) {
                try {
                    play();
                } catch (java.lang.IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Releasing the player and nulling the field makes the next play() build a fresh one. The
         * null checks in onScroll, onStop and the receiver then skip it.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One intent is shared by the branches below; each branch sets its own target class and
        // extras before starting it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Goes back to the top, clears the title tint and resumes playback. isPrepared has to
            // be checked, because calling start() on a player that is still preparing puts it in
            // an error state.
            case R.id.iv_top:
                iv_top.setVisibility(View.GONE);
                title_layout.setBackgroundResource(R.color.tranlate);
                sc_parent.scrollTo(0, 0);
                if(player != null&&!isXuanXiang&&isPrepared){
                    player.start();
                }
                break;

            case R.id.share:
                // Any exception while building or opening the share panel is caught and ignored;
                // displaylist is not declared in this class. The share entity comes from the
                // detail in GetDetail.
                try {
                        UMWeb web = new UMWeb(share.linkurl);
                        web.setTitle(share.shareTitle);
                        web.setThumb(new UMImage(getApplicationContext(), share.thumb));
                        web.setDescription(share.introduce);
                        new ShareAction(this).setDisplayList(displaylist)
                                .withMedia(web)
                                .open();
                } catch (Exception e) {

                }
                break;
            case R.id.video:
                // Two taps on the surface within 800 ms count as a like. firstTime starts at 0, so
                // the first tap only records the time. For example, taps at 0 ms and 500 ms like
                // the video, while taps at 0 ms and 900 ms only reset the timer.
                if (System.currentTimeMillis() - firstTime > 800) {
                    firstTime = System.currentTimeMillis();
                } else {
                    boolean isLogin = (boolean) SPUtil.get(VideoDetailActivity.this, "islogin", false);
                    if (isLogin) {
                        // The limit of 5 is checked against the local flagAgree count. Below it,
                        // both like triggers are detached until the fade-out animation ends, so
                        // the "+N" animations never overlap.
                        if (videoDetail.flagAgree >= 5) {
                            showToast(getString(R.string.dianzan_out), Toast.LENGTH_SHORT);
                        } else {
                            videoDetail.flagAgree++;
                            iv_videolike.setText("+" + videoDetail.flagAgree);
                            iv_like.setOnClickListener(null);
                            sf_video.setOnClickListener(null);
                            // The zoom animation is played first, and its end starts the fade-out.
                            // The fade-out's end re-attaches both click listeners and hides the
                            // label.
                            final Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lcbf_zan_anim);
                            final Animation outan = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lcbf_dianzan_out);
                            outan.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    iv_like.setOnClickListener(VideoDetailActivity.this);
                                    sf_video.setOnClickListener(VideoDetailActivity.this);
                                    iv_videolike.setVisibility(View.GONE);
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
                                    iv_videolike.startAnimation(outan);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            iv_videolike.setVisibility(View.VISIBLE);
                            iv_videolike.startAnimation(an);
                            iv_like.setImageResource(R.mipmap.lcbf_video_like_select);
                            AddZan();
                        }
                    } else {
                        intent.setClass(VideoDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                        showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.delete:
                deleteVideo();
                break;
            case R.id.collection:
                // Updates favoVideo and the icon at once, then sends the matching request. "not"
                // goes to "vote" with the normal icon and a cancel request; any other value goes
                // to "not" with the selected icon and an add request.
                boolean isLogin = (boolean) SPUtil.get(VideoDetailActivity.this, "islogin", false);
                if (isLogin) {
                    if (favoVideo.equals("not")) {
                        favoVideo = "vote";
                        iv_collection.setImageResource(R.mipmap.lcbf_play_collection_normal);
                        CancelCollection();
                    } else {
                        favoVideo = "not";
                        iv_collection.setImageResource(R.mipmap.lcbf_play_collection_select);
                        Collection();
                    }
                } else {
                    intent.setClass(VideoDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_shop:
                // When opened from a brand page, finishing returns there instead of stacking
                // another brand screen.
                if (type != null && type.equals("brand")) {
                    finish();
                } else {
                    MobclickAgent.onEvent(VideoDetailActivity.this, "Hrz_clothvideo_store");
                    intent.setClass(VideoDetailActivity.this, BrandDetailActivity.class);
                    intent.putExtra("com.lannelix.intent.id", videoDetail.store.storeid);
                    startActivity(intent);
                }
                break;
            case R.id.iv_start:
                // The manual start shown by wifiPlay: it hides the button and downloads regardless
                // of the network type.
                iv_start.setVisibility(View.GONE);
                DownLoad();
                break;
            case R.id.iv_add:
                boolean isLogins = (boolean) SPUtil.get(VideoDetailActivity.this, "islogin", false);
                if (isLogins) {
                    GuanZhu();
                } else {
                    intent.setClass(VideoDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_profilep:
                intent.setClass(VideoDetailActivity.this, FirstFaBuActivity.class);
                intent.putExtra("com.lannelix.intent.id", videoDetail.goodsId);
                startActivity(intent);
                break;

            // Checks with the server through GetPlus, which opens the camera screen when it
            // answers 200.
            case R.id.tv_upload:
                boolean isLogi = (boolean) SPUtil.get(VideoDetailActivity.this, "islogin", false);
                if (isLogi) {
                    GetPlus();
                } else {
                    intent.setClass(VideoDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_like:
                // Same like flow as the double tap on the surface, with a fixed message once the
                // limit of 5 is reached.
                boolean isLogin2 = (boolean) SPUtil.get(VideoDetailActivity.this, "islogin", false);
                if (isLogin2) {
                    if (videoDetail.flagAgree >= 5) {
                        showToast("您点赞已超过最大数，不能点了哦", Toast.LENGTH_SHORT);
                    } else {
                        videoDetail.flagAgree++;
                        iv_videolike.setText("+" + videoDetail.flagAgree);
                        sf_video.setOnClickListener(null);
                        iv_like.setOnClickListener(null);
                        final Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lcbf_zan_anim);
                        final Animation outan = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lcbf_dianzan_out);
                        outan.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                sf_video.setOnClickListener(VideoDetailActivity.this);
                                iv_like.setOnClickListener(VideoDetailActivity.this);
                                iv_videolike.setVisibility(View.GONE);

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
                                iv_videolike.startAnimation(outan);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        iv_videolike.setVisibility(View.VISIBLE);
                        iv_videolike.startAnimation(an);
                        iv_like.setImageResource(R.mipmap.lcbf_video_like_select);
                        AddZan();
                    }
                } else {
                    intent.setClass(VideoDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_video_price:
            case R.id.tv_video_buy:
            case R.id.ll_go_buy:
                // The three purchase entry points share one login check before showTbpage.
                boolean isLogin_buy = (boolean) SPUtil.get(VideoDetailActivity.this, "islogin", false);
                if (isLogin_buy) {
                    showTbpage();
                } else {
                    intent.setClass(VideoDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
                break;

            case R.id.rl_no_comment:
            case R.id.ll_have_coment:
            case R.id.tv_comment_count:
            case R.id.ll_comment:
                MobclickAgent.onEvent(VideoDetailActivity.this, "Hrz_clothvideo_comment");
                intent.setClass(VideoDetailActivity.this, CommentListActivity.class);
                intent.putExtra("com.mujinrebn.itnent.type", "video");
                intent.putExtra("com.lannelix.intent.id", videoId);
                startActivity(intent);
                break;
            case R.id.iv_jubao:
                boolean isLogin_jubao = (boolean) SPUtil.get(VideoDetailActivity.this, "islogin", false);
                if (isLogin_jubao) {
                    // Shows a confirmation dialog, and only its confirm callback sends the report.
                    // The dialog is kept in deleteDialog.
                    deleteDialog = DialogUtil.isJuBaoDialog(this, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            JuBao();
                        }
                    });
                } else {
                    intent.setClass(VideoDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
                break;

            case R.id.head_icon:
                // When opened from a person page, finishing returns there instead of opening the
                // same profile again.
                if (type != null && type.equals("person")) {
                    finish();
                } else {
                    MobclickAgent.onEvent(VideoDetailActivity.this, "Hrz_clothvideo_person");
                    intent.setClass(VideoDetailActivity.this, PersonDetailActivity.class);
                    intent.putExtra("com.lannelix.persondetailactivity.userid", videoDetail.userid);
                    startActivity(intent);
                }


                break;
            case R.id.tv_cart:
                boolean isLogin_cart = (boolean) SPUtil.get(VideoDetailActivity.this, "islogin", false);
                if (isLogin_cart) {
                    MobclickAgent.onEvent(VideoDetailActivity.this, "Hrz_clothvideo_car");
                           AddCartPage();
                } else {
                    intent.setClass(VideoDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_reset:
            case R.id.tv_reset:
                // Hides the replay overlay and clears isXuanXiang and isStop so later automatic
                // starts work again. When called on a completed player, start() begins from the
                // start of the video.
                ll_xuanxuang.setVisibility(View.GONE);
                isXuanXiang = false;
                if (player!=null){
                    isStop = false;
                    iv_video.setVisibility(View.INVISIBLE);
                    player.start();
                }
                break;
            case R.id.tag:
                // Does nothing when the detail had no tags; in that case setData has already
                // hidden the label.
                if (tagList.size() > 0) {
                    Tag tag = tagList.get(0);
                    MobclickAgent.onEvent(VideoDetailActivity.this, "Hrz_clothvideo_cate");
                    intent.setClass(VideoDetailActivity.this, SanJiFenLeiActivity.class);
                    intent.putExtra("com.lannelix.intent.id", tag.id);
                    intent.putExtra("com.lannelix.fenleidetailactivity.fenleiname", tag.title);
                    startActivity(intent);
                }
                break;
            case R.id.tv_tk_more:
                intent.setClass(VideoDetailActivity.this, FirstFaBuActivity.class);
                intent.putExtra("com.lannelix.intent.id", videoDetail.goodsId);
                startActivity(intent);
                break;
            case R.id.rl_tongkuan:
                // Same rule as the avatar items: the istongkuan flag finishes, otherwise
                // FirstFaBuActivity opens for the goods.
                if (isTongKuan){
                    finish();
                }else{
                    MobclickAgent.onEvent(VideoDetailActivity.this, "Hrz_clothvideo_tongku");
                    intent.setClass(VideoDetailActivity.this, FirstFaBuActivity.class);
                    intent.putExtra("com.lannelix.intent.id", videoDetail.goodsId);
                    startActivity(intent);
                }

                break;
        }
    }

    private void deleteVideo() {
        // On confirmation, only the text of the shared loading dialog is changed before Delete
        // runs. Delete's success branch dismisses that dialog.
        deleteDialog = DialogUtil.showVideoDeleteDialog(VideoDetailActivity.this, new DialogCallBack() {
            @Override
            public void onCallBack() {
                dialog.setContent("正在删除...");
                Delete();
            }
        });

}


    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first Back press finishes the activity and is consumed. Repeated Back events from a
        // held key, and all other keys, go to the default handling.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 滚动监听：超出视频区域暂停播放，否则按滚动距离调整标题栏透明度
     */
    @Override
    public void onScroll(int scrollY) {
        // For example, with wHeigth 800 and subHeight 16: scrollY 900 pauses, sets isStop and
        // shows the top button; scrollY 100 gives sub 6 and the second tint; scrollY 400 gives sub
        // 25 and the fourth tint; scrollY 790 gives sub 49 and the darkest tint.
        if (scrollY > wHeigth) {
            if (player != null) {
                isStop = true;
                player.pause();
            }
            iv_top.setVisibility(View.VISIBLE);
        } else {
            iv_top.setVisibility(View.GONE);
            int sub = scrollY / subHeight;
            if (sub >= 0 && sub < 5) {
                title_layout.setBackgroundResource(R.color.tranlate);
            } else if (sub >= 5 && sub < 15) {
                title_layout.setBackgroundResource(R.color.tranlateblack_2);
            } else if (sub >= 15 && sub < 25) {
                title_layout.setBackgroundResource(R.color.tranlateblack_3);
            } else if (sub >= 25 && sub < 35) {
                title_layout.setBackgroundResource(R.color.tranlateblack_4);
            } else if (sub >= 35 && sub < 45) {
                title_layout.setBackgroundResource(R.color.tranlateblack_5);
            } else if (sub >= 45) {
                title_layout.setBackgroundResource(R.color.tranlateblack_6);
            }
            // Scrolling back into the video area clears isStop and restarts playback, but only if
            // the player has finished preparing and the completion overlay is not up. start() is
            // called again on each such scroll event.
            if (player != null) {
                isStop = false;
                if (!isXuanXiang && isPrepared) {
                    player.start();
                }
            }
        }
    }

    /**
     * ACTION_SCREEN_ON changes nothing. Playback stays paused after screen off until the unlock
     * broadcast, which resumes it only if the page is not scrolled away and playback had not
     * completed.
     */
    private class BroadCast extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {

            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏，暂停视频
                isJiePing = false;
                if (player != null) {
                    player.pause();
                }

            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                isJiePing = true;
                if (player != null && !isStop && !isXuanXiang) {
                    player.start();
                }
            }
        }
    }

    private CircleImageView cv_head;
    /**
     * Read from the istongkuan extra. When true, taps on the avatar strip or its items finish this
     * screen instead of opening FirstFaBuActivity.
     */
    private boolean isTongKuan;
    /**
     * Starts at 1 so onScroll can divide by it before setData sets the real value.
     */
    private int subHeight = 1;
    /**
     * Read from the launching intent and defaults to 0 when absent. It is sent with the detail,
     * favourite, like, report, delete, cart and order requests.
     */
    private int videoId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; calling it later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lcbf_activity_videodetail);
        MobclickAgent.onEvent(VideoDetailActivity.this, "Hrz_clothvideo_open");
        tongkuanList = new ArrayList<>();
        videoId = getIntent().getIntExtra("com.lannelix.videodetailactivity.video", 0);
        type = getIntent().getStringExtra("com.lannelix.videodetailActivity.type");
        isTongKuan = getIntent().getBooleanExtra("com.lannelix.istongkuan",false);
        IntentFilter intentFilter = new IntentFilter();
        //新建内部广播接收者
        broadCast = new BroadCast();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);//开屏广播
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);//锁屏广播
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);//解锁广播
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        VideoDetailActivity.this.registerReceiver(broadCast, intentFilter);
        initView();
        initData();
    }
    /**
     * The time of the last tap on the video surface that started a double-tap window.
     */
    private long firstTime;

    /**
     * Never reset, so a player rebuilt after the surface is recreated keeps the first layout.
     */
    private boolean isSetting;//是否已经获取了高宽

    /**
     * True once the current player has finished preparing and may be started.
     */
    private boolean isPrepared;
}
