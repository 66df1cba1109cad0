/*
 * Shows the detail page for one "dapian" video: it plays the video, lists the linked products and
 * users, shows comments, and handles like, favourite, follow, share and navigation actions.
 * onCreate registers a screen-state receiver and a home-key listener, then calls initView, then
 * initData. initData ends by calling GetDetail, which POSTs to dapian/show10 with the intent's
 * video id. On status 200 it parses the response into daPianBean, sets up the player and calls
 * setData to fill the page. Taps then go through onClick or the adapter callbacks, which check the
 * stored "islogin" flag and send their own POST requests. stopVideo, the receiver and the home
 * listener stop playback whenever the user leaves or the screen goes off.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.DaPianBean;
import com.lannelix.liangchenbufu.Listener.HomeListener;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.DaPianProAdapter;
import com.lannelix.liangchenbufu.adapter.DaPianWangHongAdapter;
import com.lannelix.liangchenbufu.adapter.VideoCommentAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.entity.CommentDetail;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.NetUtil;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SizeUtil;
import com.lannelix.liangchenbufu.util.jcvideolib.JCMediaManager;
import com.lannelix.liangchenbufu.util.jcvideolib.JCVideoPlayer;
import com.lannelix.liangchenbufu.util.jcvideolib.JCVideoPlayerStandard;
import com.lannelix.liangchenbufu.weight.MyScrollView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for view clicks on itself, follow taps from DaPianWangHongAdapter and product taps from
 * DaPianProAdapter, so this one object is the listener for all three sources.
 */
public class DaPianActivtiy extends BaseActivity implements View.OnClickListener, DaPianWangHongAdapter.OnGuanZhuClickListener, DaPianProAdapter.OnProClickListener {

    private ImageView iv_back;
    private int width;
    private BroadCast broadCast;
    private RelativeLayout rl_parent;
    private ImageView iv_share, iv_collection, iv_like;
    private ListView lv_wanghong;
    private TextView tv_more_comment, tv_video_like;
    /**
     * Created empty in initData and bound to an adapter; setData later points this field at the
     * bean's list and passes it to refreshAdapter. The lv_wanghong click handler indexes this list
     * by row position.
     */
    private List<DaPianBean.User> userList;
    private List<DaPianBean.Goods> goodsList;
    private List<CommentDetail> commentDetailList;
    private TextView tv_detail, tv_commet_count, tv_like_num, tv_collectoin_num,
            tv_play_num, tv_hitory_time;
    private ImageView iv_brand;
    private MyScrollView myScrollView;
    private RecyclerView rv_pro;
    /**
     * Stays null until GetDetail gets status 200. setData and most onClick branches dereference
     * it; their listeners are only attached inside setData, so those taps cannot reach it before
     * it is set.
     */
    private DaPianBean daPianBean;
    private DaPianProAdapter proAdapter;
    private DaPianWangHongAdapter wangHongAdapter;
    private VideoCommentAdapter videoCommentAdapter;
    private ListView lv_comment;
    private RelativeLayout rl_no_comment;
    private LinearLayout ll_have_coment;
    private Long firstTime = 0L;
    /**
     * Set true when a home press stops playback. onResume clears it. The unlock branch of
     * BroadCast reads it and will not auto-start the video while it is true.
     */
    private boolean isHome;
    /**
     * Player height in pixels, computed from the screen width by SizeUtil.getDaPianHeight and
     * applied to the player's layout params.
     */
    private int videoheight;
    /**
     * The action and target user are stored in fields because AddGuanZhu reads them instead of
     * taking parameters. GuanZhuClick sets both immediately before each call.
     */
    private String guanzhuAction;
    private DaPianBean.User updateUser;
    /**
     * onResume dismisses it whenever it is non-null and the activity is not finishing.
     */
    private PopupWindow popupWindow;
    /**
     * Set by onProClick to the last tapped product. showTbpage reads it, and so does message 1 of
     * the handler.
     */
    private DaPianBean.Goods goods;
    private String orderId;
    private JCVideoPlayerStandard jcVideoPlayerStandard;
    private HomeListener mHomeWatcher;
    /**
     * Taken from the intent extra, or 0 if the extra is absent. It is sent as "videoid" or "id" in
     * every request and passed to the comment list screen.
     */
    private int videoId;
    /**
     * Handles only message 1. If the Alibc session is already logged in, it opens the product link
     * at once; otherwise it shows the Alibc login and opens the link only from onSuccess. A failed
     * login does nothing. The handler is created during activity construction, so its messages run
     * on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://显示正在跳转
                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    if (alibcLogin.isLogin()) {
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
                    break;

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView finds its views by id in it.
        setContentView(R.layout.lcbf_activity_dapian);
        MobclickAgent.onEvent(this, "Hrz_dapianvideo_open");
        // The extra key must match the one the launching screen uses; a mismatch silently yields
        // video 0.
        videoId = getIntent().getIntExtra("com.lannelix.videodetailactivity.video", 0);
        IntentFilter mFilter = new IntentFilter();
        broadCast = new BroadCast();
        // SCREEN_ON, SCREEN_OFF and USER_PRESENT are all handled by BroadCast. The receiver
        // registered here is unregistered in onDestroy, so the two calls must stay paired.
        mFilter.addAction(Intent.ACTION_SCREEN_ON);
        //锁屏广播的Action
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
        //解锁广播的Action
        mFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(broadCast, mFilter);
        // initView must run before initData: initData attaches adapters to views that initView
        // looks up. initData also starts GetDetail, whose callback uses the player found in
        // initView.
        registerHomeListener();
        initView();
        initData();

    }

    /**
     * Opens the product's linkurl through SDKJumpUtil with the other arguments empty; goods must
     * be non-null here.
     */
    public void showTbpage(DaPianBean.Goods goods) {
        SDKJumpUtil.TaobaoUrlJump("", goods.linkurl, "", "", this);
    }


    private void addPlus() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        params.addBodyParameter("goodsid", goods.goodsid + "");
        params.addBodyParameter("ordernum", orderId);
        params.addBodyParameter("type", "dapian");
        params.addBodyParameter("videoid", videoId + "");
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "trade/add12",
                params, new RequestCallBack<String>() {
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
     * Stops playback first, so audio does not continue behind the next screen, and then records
     * the product. A logged-out user goes to LoginActivity with a toast. A logged-in user goes to
     * GoodsDetailActivity with the goods id as a string and upload type "0". That navigation is
     * skipped if the activity is already finishing.
     */
    @Override
    public void onProClick(DaPianBean.Goods goods) {
        stopVideo();
        this.goods = goods;
        boolean islogin = (boolean) SPUtil.get(this, "islogin", false);
        if (!islogin) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            showToast(R.string.not_login, Toast.LENGTH_SHORT);
        } else {
            if (!isFinishing()) {
                Intent intent = new Intent(this, GoodsDetailActivity.class);

                intent.putExtra("com.lannelix.goodActivity.goodsid", goods.goodsid + "");
                intent.putExtra("com.lannelix.uploadtype", "0");
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag on return means a later unlock can resume playback again.
        if (isHome) {
            isHome = false;
        }
        if (popupWindow != null && !isFinishing()) {
            popupWindow.dismiss();
        }
    }

    private void stopVideo() {
        // Acts only when the shared JCMediaManager player exists and is playing and this player's
        // state is 1 or 2; in every other case the call does nothing. Many handlers therefore call
        // it before leaving the page without checking state themselves.
        if (JCMediaManager.instance().mediaPlayer != null && JCMediaManager.instance().mediaPlayer.isPlaying()) {
            if (jcVideoPlayerStandard.mCurrentState == 2 || jcVideoPlayerStandard.mCurrentState == 1) {
                jcVideoPlayerStandard.stop();
            }
        }
    }

    private void initView() {
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕宽度
        width = mWindowManager.getDefaultDisplay().getWidth();
        videoheight = SizeUtil.getDaPianHeight(width);

        // This loading dialog is dismissed in GetDetail's success and failure callbacks.
        dialog.setContent("正在加载");
        // Shown before any view lookup, so the loading dialog covers the whole wait for GetDetail.
        dialog.show();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        // Back is the only listener attached here; all data-dependent listeners are attached later
        // in setData.
        iv_back.setOnClickListener(this);
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        tv_video_like = (TextView) findViewById(R.id.video_like);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        lv_wanghong = (ListView) findViewById(R.id.lv_wanghong);
        tv_more_comment = (TextView) findViewById(R.id.tv_more_comment);
        tv_collectoin_num = (TextView) findViewById(R.id.collectoin_num);
        tv_like_num = (TextView) findViewById(R.id.like_num);
        tv_play_num = (TextView) findViewById(R.id.play_num);
        tv_hitory_time = (TextView) findViewById(R.id.hitory_time);
        rv_pro = ((RecyclerView) findViewById(R.id.rv_pro));
        // Products scroll horizontally in a single row.
        rv_pro.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        rl_no_comment = ((RelativeLayout) findViewById(R.id.rl_no_comment));
        ll_have_coment = ((LinearLayout) findViewById(R.id.ll_have_coment));
        lv_comment = ((ListView) findViewById(R.id.lv_comment));
        tv_commet_count = ((TextView) findViewById(R.id.tv_comment_count));
        iv_brand = ((ImageView) findViewById(R.id.iv_brand));
        tv_detail = ((TextView) findViewById(R.id.tv_detail));
        myScrollView = (MyScrollView) findViewById(R.id.sc_video);
        iv_collection = ((ImageView) findViewById(R.id.iv_collection));
        iv_like = ((ImageView) findViewById(R.id.iv_like));

        jcVideoPlayerStandard = (JCVideoPlayerStandard) findViewById(R.id.custom_videoplayer_standard);

        // Width fills the parent and height is fixed to videoheight, so the player keeps the size
        // derived from the screen width.
        jcVideoPlayerStandard.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoheight));


    }


    /**
     * Adapters are built on empty lists so the lists are bound before any data arrives; GetDetail
     * is called last, once everything it touches exists.
     */
    private void initData() {
        goodsList = new ArrayList<>();
        userList = new ArrayList<>();
        commentDetailList = new ArrayList<>();
        proAdapter = new DaPianProAdapter(this, goodsList);
        wangHongAdapter = new DaPianWangHongAdapter(this, userList);
        wangHongAdapter.setOnGuanZhuClickListener(this);
        lv_wanghong.setAdapter(wangHongAdapter);
        videoCommentAdapter = new VideoCommentAdapter(this, commentDetailList);
        lv_comment.setAdapter(videoCommentAdapter);
        // Tapping any comment row opens the full comment list for this video rather than that
        // single comment. It uses the same type "dapian" and id extras as the comment branches in
        // onClick.
        lv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stopVideo();
                MobclickAgent.onEvent(DaPianActivtiy.this, "Hrz_dapianvideo_comment");
                Intent intent = new Intent(DaPianActivtiy.this, CommentListActivity.class);
                intent.putExtra("com.mujinrebn.itnent.type", "dapian");
                intent.putExtra("com.lannelix.intent.id", videoId);
                startActivity(intent);
            }
        });
        proAdapter.setOnProClickListener(this);
        rv_pro.setAdapter(proAdapter);
        GetDetail();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped before all players are released, and the home watcher and receiver
        // are torn down, so no callback runs against a destroyed activity.
        stopVideo();
        AlibcTradeSDK.destory();
        JCVideoPlayer.releaseAllVideos();
        // Pairs with startWatch in registerHomeListener.
        mHomeWatcher.stopWatch();
        unregisterReceiver(broadCast);
        if (handler != null) {
            // A null token removes every pending message and callback, including a delayed message
            // 1.
            handler.removeCallbacksAndMessages(null);
        }
    }


    private void inintPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_go_tb, null, false);
        popupWindow = new PopupWindow(view, RecyclerView.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(rl_parent, Gravity.CENTER, 0, 0);
        Message message = new Message();
        message.what = 1;
        handler.sendEmptyMessageDelayed(message.what, 1000);

    }

    /**
     * Reacts to the screen state only. Screen off stops playback if the shared player is playing
     * and this player is in state 2. After unlock, playback restarts only if it was not stopped by
     * the home key, the shared player exists but is not playing, and this player is in state 5.
     * SCREEN_ON is received but ignored.
     */
    private class BroadCast extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is stored in a field of the receiver but is only compared within this
            // call.
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (JCMediaManager.instance().mediaPlayer != null && JCMediaManager.instance().mediaPlayer.isPlaying()) {
                    if (jcVideoPlayerStandard.mCurrentState == 2) {
                        jcVideoPlayerStandard.stop();
                    }
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                //解锁了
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

    /**
     * A home press stops playback only when the shared player is playing and this player is in
     * state 2. In that case it also sets isHome, so the unlock broadcast will not restart the
     * video. Long presses are ignored.
     */
    private void registerHomeListener() {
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
        // Watching starts here and stops in onDestroy.
        mHomeWatcher.startWatch();
    }


    /**
     * Runs only after GetDetail received status 200 and after setUp was called on the player.
     * Attaching the click listeners here keeps the action buttons inert until daPianBean exists.
     * It then binds text, thumbnail, lists, icons and counters, and finally decides whether to
     * prepare the video.
     */
    private void setData() {
        tv_more_comment.setOnClickListener(this);
        rl_no_comment.setOnClickListener(this);
        ll_have_coment.setOnClickListener(this);
        iv_collection.setOnClickListener(this);
        iv_like.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_brand.setOnClickListener(this);
        lv_wanghong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stopVideo();
                MobclickAgent.onEvent(DaPianActivtiy.this, "Hrz_dapianvideo_person");
                Intent intent = new Intent(DaPianActivtiy.this, PersonDetailActivity.class);
                // The row position indexes userList directly, so this relies on userList holding
                // the same list just handed to the adapter.
                intent.putExtra("com.lannelix.persondetailactivity.userid", userList.get(position).userid);
                startActivity(intent);
            }
        });
        tv_detail.setText(daPianBean.introduce);
        // The thumbnail loads with the application context, so the image request is not tied to
        // this activity's lifecycle.
        Glide.with(getApplicationContext()).load(daPianBean.thumb).into(jcVideoPlayerStandard.thumbImageView);
        goodsList = daPianBean.goodsList;
        userList = daPianBean.userList;
        proAdapter.refreshAdapter(goodsList);
        wangHongAdapter.refreshAdapter(userList);
        if (daPianBean.flagFavourite.equals("not")) {
            iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_select);
        } else {
            iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_normal);
        }
        // flagAgress counts this user's likes. Any value above 0 shows the selected like icon,
        // matching the icon set after a like tap in onClick.
        if (daPianBean.flagAgress > 0) {
            iv_like.setImageResource(R.mipmap.hrz_shangxin_like_select);

        } else {
            iv_like.setImageResource(R.mipmap.hrz_shangxin_like_normal);
        }
        Glide.with(getApplicationContext()).load(daPianBean.store.avatar).into(iv_brand);
        tv_like_num.setText(daPianBean.agrees + "");
        // favourite, addtime and views are passed straight to setText, so the bean holds them as
        // strings; agrees is turned into a string with + "".
        tv_collectoin_num.setText(daPianBean.favourite);
        tv_hitory_time.setText(daPianBean.addtime);
        tv_play_num.setText(daPianBean.views);

        // comments must be a decimal integer string, or parseInt throws NumberFormatException. For
        // example, "0" shows the empty-comment block with label "评论". "12" shows the comment list,
        // the label "查看更多评论" and the count text "所有12条评论".
        if (Integer.parseInt(daPianBean.comments) == 0) {
            rl_no_comment.setVisibility(View.VISIBLE);
            ll_have_coment.setVisibility(View.GONE);
            tv_more_comment.setText("评论");
        } else {
            tv_more_comment.setText("查看更多评论");
            tv_commet_count.setText("所有" + daPianBean.comments + "条评论");
            commentDetailList = daPianBean.commentDetailList;
            videoCommentAdapter.refreshAdapter(commentDetailList);
            rl_no_comment.setVisibility(View.GONE);
            ll_have_coment.setVisibility(View.VISIBLE);
        }
        // Scrolls back to the top after filling, since content changed size.
        myScrollView.scrollTo(0, 0);

        // On Wi-Fi the video is prepared at once. On the first non-Wi-Fi play, IS_FIRST_PLAY is
        // cleared before the dialog appears, so the dialog is offered only once. Its confirm
        // callback stores no_wifi_play as true and prepares the video. On later non-Wi-Fi visits,
        // whether preparation happens depends on the stored no_wifi_play value.
        if (!NetUtil.isWifi(this)) {
            boolean isFirst = (boolean) SPUtil.get(this, "IS_FIRST_PLAY", true);
            if (isFirst) {
                SPUtil.put(this, "IS_FIRST_PLAY", false);
                DialogUtil.showWifiSelectDialog(this, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        SPUtil.put(DaPianActivtiy.this, "no_wifi_play", true);
                        jcVideoPlayerStandard.prepareVideo();
                    }
                });
            } else {
                boolean noWifi = (boolean) SPUtil.get(this, "no_wifi_play", true);
                if (!noWifi) {
                    jcVideoPlayerStandard.prepareVideo();
                }
            }

        } else {
            jcVideoPlayerStandard.prepareVideo();
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * userid is sent only when logged in. uuid and token are always sent. Status 200 loads the
     * player and fills the page. Any other status finishes the activity and toasts the server's
     * reason. A network failure dismisses the loading dialog and toasts.
     */
    private void GetDetail() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("videoid", videoId + "");
        boolean islogin = (boolean) SPUtil.get(this, "islogin", false);
        if (islogin) {
            params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        }
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "dapian/show10", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                // The whole raw response is handed to the DaPianBean constructor, which supplies
                // status, reason and all page fields.
                daPianBean = new DaPianBean(stringResponseInfo.result);
                switch (daPianBean.status) {
                    case 200:
                        Log.i(Contant.TAG, "daPianBean.linkurl\t" + daPianBean.linkurl);
                        // setUp must precede setData, because setData may call prepareVideo on
                        // this player.
                        jcVideoPlayerStandard.setUp(
                                daPianBean.linkurl, ""
                        );
                        setData();
                        break;
                    default:
                        // Any status other than 200 closes the page, so setData never runs with a
                        // failed bean.
                        finish();
                        showToast(daPianBean.reason, Toast.LENGTH_SHORT);
                        break;
                }
                // Dismissed after both branches of the switch, so the loading dialog closes
                // whether the page fills or finishes.
                if (dialog != null) {
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }


    /**
     * Reads guanzhuAction and updateUser, which the caller must set first. It sends the action,
     * the current user id and the target user's id to focus/index. The server's reason is toasted
     * whatever the status is. A network failure toasts a generic error and leaves the local focus
     * value already changed by the caller.
     */
    private void AddGuanZhu() {
        RequestParams params = new RequestParams();

        params.addBodyParameter("action", guanzhuAction);

        params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");

        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        params.addBodyParameter("id", updateUser.userid + "");
        params.addBodyParameter("token", Contant.TOKEN_TAG);

        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "focus/index", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                try {
                    JSONObject json = new JSONObject(stringResponseInfo.result);
                    // Throws JSONException if "status" is missing, which skips the toast and ends
                    // in the catch block.
                    json.getInt("status");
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
     * A logged-out user goes to the login screen with a toast. Otherwise it flips the user's focus
     * value between "focus" and "not", records the target and action for AddGuanZhu, sends the
     * request, and redraws the list at once. The UI therefore changes before the server replies.
     */
    @Override
    public void GuanZhuClick(DaPianBean.User user) {
        boolean islogin = (boolean) SPUtil.get(this, "islogin", false);
        if (!islogin) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            showToast(R.string.not_login, Toast.LENGTH_SHORT);
        } else {
            if (user.focus.equals("focus")) {
                user.focus = "not";
                guanzhuAction = "add";
                updateUser = user;
                AddGuanZhu();
            } else {
                user.focus = "focus";
                updateUser = user;
                guanzhuAction = "delete";
                AddGuanZhu();
            }
            wangHongAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Sends one like for this video to agree/add. Only a non-200 status shows a message (the
     * server's reason). A network failure is only logged, so the counter and icon already updated
     * in onClick stay as they are.
     */
    private void AddZan() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", videoId + "");
        params.addBodyParameter("type", "dapian");
        params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "agree/add", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                try {
                    JSONObject json = new JSONObject(stringResponseInfo.result);
                    int status = json.getInt("status");
                    String reason = json.getString("reason");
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
     * Adds this video to the user's favourites through favourite/add. Status 200 toasts
     * collectionsuccess and any other status toasts collectionfail. A response without "status"
     * ends in the catch block with no toast.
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
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                try {
                    JSONObject json = new JSONObject(stringResponseInfo.result);
                    int status = json.getInt("status");
                    if (status == 200) {
                        showToast(R.string.collectionsuccess, Toast.LENGTH_SHORT);

                    } else {
                        showToast(R.string.collectionfail, Toast.LENGTH_SHORT);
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
     * Mirrors Collection, but posts to favourite/delete and uses the cancel-collection strings.
     */
    private void CancelCollection() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "dapian");
        params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        params.addBodyParameter("id", videoId + "");
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/delete", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                try {
                    JSONObject json = new JSONObject(stringResponseInfo.result);
                    int status = json.getInt("status");
                    if (status == 200) {
                        showToast(R.string.cancelcollectionsuccess, Toast.LENGTH_SHORT);

                    } else {
                        showToast(R.string.cancelcollectionfail, Toast.LENGTH_SHORT);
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

    @Override
    public void onClick(View v) {
        // One Intent is created per click and filled only by the branches that navigate.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_share:
                // Sharing runs only when the share link is non-null. Title, thumbnail and
                // description come from daPianBean.share, and the share panel opens with
                // displaylist and umShareListener.
                stopVideo();
                if (daPianBean.share.linkurl != null) {
                    UMWeb web = new UMWeb(daPianBean.share.linkurl);
                    web.setTitle(daPianBean.share.shareTitle);//标题
                    web.setThumb(new UMImage(getApplicationContext(), daPianBean.share.thumb));  //缩略图
                    web.setDescription(daPianBean.share.introduce);//描述
                    new ShareAction(this).setDisplayList(displaylist)
                            .withMedia(web)
                            .setCallback(umShareListener)
                            .open();
                }
                break;
            case R.id.iv_like:
                boolean islogin = (boolean) SPUtil.get(this, "islogin", false);
                if (!islogin) {
                    stopVideo();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    // Each user may like a video at most five times. flagAgress starts from the
                    // server's count and rises by one per accepted tap. For example, starting at 3
                    // allows two taps that show "+4" and "+5"; the next tap only toasts
                    // dianzan_out and sends no request.
                    if (daPianBean.flagAgress >= 5) {
                        showToast(getString(R.string.dianzan_out), Toast.LENGTH_SHORT);
                        return;
                    }
                    daPianBean.flagAgress++;
                    tv_video_like.setText("+" + daPianBean.flagAgress);
                    // Two animations are chained: when the pop-in ends it starts the fade-out, and
                    // when the fade-out ends the "+N" label is hidden again.
                    final Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lcbf_zan_anim);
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

                    // The label must be visible before the first animation starts. The icon is
                    // switched and AddZan is sent without waiting for the server.
                    tv_video_like.setVisibility(View.VISIBLE);
                    tv_video_like.startAnimation(an);
                    iv_like.setImageResource(R.mipmap.hrz_shangxin_like_select);
                    AddZan();
                }
                break;
            case R.id.iv_collection:
                boolean islogin2 = (boolean) SPUtil.get(this, "islogin", false);
                if (!islogin2) {
                    stopVideo();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    // Flips flagFavourite between "favourite" and "not" locally and swaps the icon
                    // before the request. It then sends either Collection or CancelCollection
                    // depending on the value before the flip.
                    if (daPianBean.flagFavourite.equals("favourite")) {
                        daPianBean.flagFavourite = "not";
                        iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_select);
                        Collection();

                    } else {
                        daPianBean.flagFavourite = "favourite";
                        iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_normal);
                        CancelCollection();
                    }
                }
                break;
            case R.id.iv_brand:
                stopVideo();
                MobclickAgent.onEvent(this, "Hrz_dapianvideo_brand");
                intent.setClass(this, BrandDetailActivity.class);
                // Opens the brand page with the store id from the loaded detail.
                intent.putExtra("com.lannelix.intent.id", daPianBean.store.id);
                startActivity(intent);
                break;
            // Both comment areas share this branch, and tv_more_comment below opens the same list
            // with the same extras.
            case R.id.rl_no_comment:
            case R.id.ll_have_coment:
                stopVideo();
                intent.setClass(this, CommentListActivity.class);
                intent.putExtra("com.mujinrebn.itnent.type", "dapian");
                intent.putExtra("com.lannelix.intent.id", videoId);
                startActivity(intent);
                break;
            case R.id.tv_more_comment:
                stopVideo();
                intent.setClass(this, CommentListActivity.class);
                intent.putExtra("com.mujinrebn.itnent.type", "dapian");
                intent.putExtra("com.lannelix.intent.id", videoId);
                startActivity(intent);
                break;
        }
    }
}
