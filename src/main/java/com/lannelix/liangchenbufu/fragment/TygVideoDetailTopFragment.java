/*
 * Shows the top of a video detail screen: a video player sized to the screen width, a WebView that
 * loads a link URL taken from the arguments, and the title of the first goods item. onCreateView
 * reads the serialized video bean and id from the arguments, registers a screen-state receiver and
 * a home-key watcher, then runs initView and initData, and initData ends in setData. The same
 * check guards every stop: a live media player that is playing and a player state of 2. That check
 * is used on home press, screen off, scrolling out of view and destroy. The selected goods is
 * announced through a broadcast that carries it as an extra.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.ShangXinVideoBean;
import com.lannelix.liangchenbufu.Listener.HomeListener;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.ShangXinVideoProAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.BaseFragment;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.NetUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SizeUtil;
import com.lannelix.liangchenbufu.util.jcvideolib.JCMediaManager;
import com.lannelix.liangchenbufu.util.jcvideolib.JCVideoPlayer;
import com.lannelix.liangchenbufu.util.jcvideolib.JCVideoPlayerStandard;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TygVideoDetailTopFragment extends BaseFragment implements View.OnClickListener, JCVideoPlayer.OnProgressListener {
    public JCVideoPlayerStandard videoPlayerStandard;
    private BroadCast broadCast;
    private Context mContext;
    private WebView webView;
    private String url;
    private int width;
    private int videoheight;
    private View mView;
    private ScrollView scroll_view;
    private String orderId;
    private int id;
    private TextView tv_jieshao;
    private ShangXinVideoBean shangXinVideoBean;
    private List<ShangXinVideoBean.User> userList;
    private List<ShangXinVideoBean.Goods> goodsList;
    /**
     * Set to the first goods entry in setData and replaced by changeSelectGoods; it is the goods
     * sent in each selection broadcast.
     */
    public ShangXinVideoBean.Goods selectGoods;
    private ShangXinVideoProAdapter proAdapter;
    public TextView tv_like;
    private HomeListener mHomeWatcher;
    /**
     * Set only when a home press actually stopped playback; onResume clears it and gives focus
     * back to the player.
     */
    private boolean isHome;
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Non-null only when the view is created again for the same fragment instance. The
        // receiver and home watcher from the earlier creation are released first, through the
        // context saved then, so only one pair stays registered.
        if (broadCast != null) {
            mContext.unregisterReceiver(broadCast);
            mHomeWatcher.stopWatch();
        }
        mContext = getActivity();
        mView = inflater.inflate(R.layout.hrz_tygvideodetail_top, null);
        // getArguments() must not be null, and a missing bean leaves this field null, so setData
        // fails on its first access to it.
        shangXinVideoBean = (ShangXinVideoBean) getArguments().getSerializable("com.lannelix.shangxinvideo.detail");
        id = getArguments().getInt("com.lannelix.intent.id", 0);
        IntentFilter filter = new IntentFilter();
        broadCast = new BroadCast();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered on the activity context. The next view creation or onDestroy unregisters this
        // same instance, so the calls must stay paired.
        mContext.registerReceiver(broadCast, filter);
        registerHomeListener();
        // initView must run before initData, because setData configures the player and text view
        // that initView looks up.
        initView();
        initData();
        return mView;
    }

    /**
     * Stops playback if it is running, unregisters the receiver registered in onCreateView,
     * releases all players through JCVideoPlayer and stops the home watcher.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopVideo();
        mContext.unregisterReceiver(broadCast);
        JCVideoPlayer.releaseAllVideos();
        mHomeWatcher.stopWatch();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Uses reflection to set the support Fragment's private mChildFragmentManager field to
            // null once the view is gone. If the field is missing or not accessible, the error is
            // rethrown as a RuntimeException during view teardown.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isHome){
            isHome = false;
            videoPlayerStandard.requestFocus();
        }
    }

    /**
     * 注册home键监听
     */
    private void registerHomeListener(){
        mHomeWatcher = new HomeListener(mContext);
        mHomeWatcher.setOnHomePressedListener(new HomeListener.OnHomePressedListener() {

            @Override
            public void onHomePressed() {
                // Stops only when a media player exists, is playing and the player reports state
                // 2; in any other case isHome stays unchanged.
                if (JCMediaManager.instance().mediaPlayer != null && JCMediaManager.instance().mediaPlayer.isPlaying() && videoPlayerStandard.mCurrentState == 2) {
                    videoPlayerStandard.stop();
                    isHome = true;
                }
            }

            @Override
            public void onHomeLongPressed() {
            }
        });
        mHomeWatcher.startWatch();
    }
    @Override
    public void onProgress(int progress) {
    }





    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initView() {
        WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The display width sets the player's width, SizeUtil derives the height from it, and the
        // pair is applied as layout params below.
        width = mWindowManager.getDefaultDisplay().getWidth();
        videoheight = SizeUtil.getDaPianHeight(width);
        tv_like = (TextView) mView.findViewById(R.id.video_like);
        videoPlayerStandard = (JCVideoPlayerStandard) mView.findViewById(R.id.custom_videoplayer_standard);
        tv_jieshao = (TextView) mView.findViewById(R.id.tv_jieshao);
        videoPlayerStandard.setLayoutParams(new RelativeLayout.LayoutParams(width, videoheight));
        webView = (WebView) mView.findViewById(R.id.custwebview);
        WebSettings settings = webView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);//允许javascript脚本
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.requestFocusFromTouch();
        scroll_view = (ScrollView) mView.findViewById(R.id.scroll_view);
        Point point = new Point();
        mWindowManager.getDefaultDisplay().getSize(point);
        int width = point.x;
        int height = point.y;
        // getLocalVisibleRect overwrites this rect on every scroll, so the display bounds are only
        // its starting value.
        final Rect rect = new Rect(0,0,width,height);
        // 播放器滚出屏幕时暂停，滚回可见区域时继续播放
        scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Resuming needs player state 5 and a media player that is not playing, while
                // pausing needs state 2 and a playing one; a scroll in any other state does
                // nothing.
                if (videoPlayerStandard.getLocalVisibleRect(rect)){
                    if (JCMediaManager.instance().mediaPlayer != null && !JCMediaManager.instance().mediaPlayer.isPlaying() && videoPlayerStandard.mCurrentState == 5){
                        videoPlayerStandard.start();
                    }
                }else {
                    if (JCMediaManager.instance().mediaPlayer != null && JCMediaManager.instance().mediaPlayer.isPlaying() && videoPlayerStandard.mCurrentState == 2){
                        videoPlayerStandard.stop();
                    }
                }
            }
        });
    }


    public void initData() {
        userList = new ArrayList<>();
        goodsList = new ArrayList<>();
        url = getArguments().getString("com.lannelix.videoDetailActivity.linkurl");
        webView.loadUrl(url);
        if (webView != null) {
            webView.loadUrl(url);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        return false;
                    }
                    // Other schemes are not loaded in the WebView; only tel: links are opened
                    else {
                        Uri parse = Uri.parse(url);
                        if (url.startsWith("tel:")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            try {
                                // When no app handles the tel: link, the exception is only logged,
                                // and the link is still consumed by returning true.
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                        return true;
                    }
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
        setData();
    }

    public void setData(){
        videoPlayerStandard.setOnProgress(this);
        // goodsList must hold at least one entry: index 0 supplies both the shown title and the
        // initial selection, and an empty list throws here.
        tv_jieshao.setText(shangXinVideoBean.goodsList.get(0).title);
        this.userList = shangXinVideoBean.userList;
        this.goodsList = shangXinVideoBean.goodsList;
        selectGoods = goodsList.get(0);
        // Tells receivers of this action which goods is selected at start; changeSelectGoods sends
        // the same broadcast after a change.
        Intent intent = new Intent();
        intent.setAction("com.lannelix.shangxin.camera");
        intent.putExtra("com.lannelix.shagnxinvideo.goods", selectGoods);
        mContext.sendBroadcast(intent);
        videoPlayerStandard.setUp(shangXinVideoBean.linkurl, shangXinVideoBean.title);
        videoPlayerStandard.setType(1);
        // The thumbnail is loaded through the application context, so the Glide request follows
        // the application's lifecycle rather than this fragment's.
        Glide.with(mContext.getApplicationContext()).load(shangXinVideoBean.thumb)
                .into(videoPlayerStandard.thumbImageView);
        // On Wi-Fi the video is prepared at once. Otherwise the first non-Wi-Fi open shows the
        // dialog and stores IS_FIRST_PLAY as false, and confirming the dialog stores no_wifi_play
        // as true and prepares the video. On later non-Wi-Fi opens the video is prepared only when
        // no_wifi_play is stored as false, and a missing value reads as true.
        if (NetUtil.isWifi(mContext)){
            videoPlayerStandard.prepareVideo();
        }else {
            boolean b = (boolean) SPUtil.get(mContext, "IS_FIRST_PLAY", true);
            if (b){
                SPUtil.put(mContext,"IS_FIRST_PLAY",false);
                videoPlayerStandard.showWifiDialog();
                DialogUtil.showWifiSelectDialog(mContext, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        SPUtil.put(mContext,"no_wifi_play",true);
                        videoPlayerStandard.prepareVideo();
                    }
                });
            }else{
                boolean b1 = (boolean) SPUtil.get(mContext, "no_wifi_play", true);
                if (!b1){
                    videoPlayerStandard.prepareVideo();
                }
            }
        }
        BaseApplication.getInstance().goodsList=goodsList;
    }

    private void stopVideo(){
        if (JCMediaManager.instance().mediaPlayer != null && JCMediaManager.instance().mediaPlayer.isPlaying() && videoPlayerStandard.mCurrentState == 2){
            videoPlayerStandard.stop();
        }
    }
    /**
     * Only screen off acts, and it stops playback under the same condition as a home press.
     */
    private class BroadCast extends BroadcastReceiver {
        private String action= null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if(Intent.ACTION_SCREEN_ON.equals(action)) {
            } else if(Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (JCMediaManager.instance().mediaPlayer != null && JCMediaManager.instance().mediaPlayer.isPlaying() && videoPlayerStandard.mCurrentState == 2){
                    videoPlayerStandard.stop();
                }
            } else if(Intent.ACTION_USER_PRESENT.equals(action)) {
                if (!isHome){
                }
            }
        }
    }


    /**
     * Clears isSelect on every goods in the bean's list, marks the chosen one, redraws the adapter
     * and rebroadcasts the selection with the same action and extra key as setData.
     */
    private void changeSelectGoods(ShangXinVideoBean.Goods mGoods){
        selectGoods = mGoods;
        for (int i = 0,size = shangXinVideoBean.goodsList.size();i < size ;i++){
            shangXinVideoBean.goodsList.get(i).isSelect = false;
        }
        mGoods.isSelect =true;
        proAdapter.refreshAdapter(goodsList);
        Intent intent = new Intent();
        intent.setAction("com.lannelix.shangxin.camera");
        intent.putExtra("com.lannelix.shagnxinvideo.goods", selectGoods);
        mContext.sendBroadcast(intent);
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
    }
}
