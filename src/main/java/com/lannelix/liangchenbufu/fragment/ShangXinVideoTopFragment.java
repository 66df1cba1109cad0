/*
 * Shows a product video page built from a ShangXinVideoBean passed in the arguments. onCreateView
 * reads the bean and id, registers a screen-state receiver and a home-key watcher, then initView
 * binds the views and initData creates the adapters before setData fills them, sets up the player
 * and decides whether to start loading. Playback progress comes back through onProgress, which
 * moves the selected goods, and goods taps seek the shared JCMediaManager player and go through
 * the same changeSelectGoods path. Screen-off, home press, comment and user taps all stop a
 * playing video through the same isPlaying and state check.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.ShangXinVideoBean;
import com.lannelix.liangchenbufu.Listener.HomeListener;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.CommentListActivity;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.adapter.ShangXinVideoProAdapter;
import com.lannelix.liangchenbufu.adapter.ShangXinVideoUserAdapter;
import com.lannelix.liangchenbufu.adapter.VideoCommentAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.BaseFragment;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.entity.CommentDetail;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.NetUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SizeUtil;
import com.lannelix.liangchenbufu.util.jcvideolib.JCMediaManager;
import com.lannelix.liangchenbufu.util.jcvideolib.JCVideoPlayer;
import com.lannelix.liangchenbufu.util.jcvideolib.JCVideoPlayerStandard;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class ShangXinVideoTopFragment extends BaseFragment implements View.OnClickListener, ShangXinVideoUserAdapter.OnUserClickListener, ShangXinVideoProAdapter.OnProClickListener, JCVideoPlayer.OnProgressListener {

    private View mView;
    private Context mContext;
    public TextView tv_like;
    public JCVideoPlayerStandard videoPlayerStandard;
    private TextView tv_jieshao;
    private RecyclerView rv_user;
    private ShangXinVideoBean shangXinVideoBean;
    private List<ShangXinVideoBean.User> userList;
    private ShangXinVideoUserAdapter userAdapter;
    public List<CommentDetail> commentDetailList;
    private List<ShangXinVideoBean.Goods> goodsList;
    private ShangXinVideoProAdapter proAdapter;
    private TextView tv_pro_num;
    private RecyclerView rv_pro;//商品列表
    //当前选中的商品
    public ShangXinVideoBean.Goods selectGoods;
    /**
     * Id read from the arguments with a default of 0, passed on to CommentListActivity.
     */
    private int id;
    private ListView lv_comment;
    private VideoCommentAdapter videoCommentAdapter;
    private RelativeLayout rl_no_comment;
    private LinearLayout ll_have_comment;
    private TextView tv_comment_count;
    private TextView tv_like_num;
    private TextView tv_play_num;
    private TextView tv_collection_num;
    private TextView tv_history_time;
    /**
     * Created anew in each onCreateView, so a non-null value there means an earlier view
     * registered it.
     */
    private BroadCast broadCast;
    private HomeListener mHomeWatcher;
    //记录是否是home按钮
    private boolean isHome;
    /**
     * Screen width in pixels and the video height SizeUtil derives from it; the player is sized to
     * exactly these.
     */
    private int width;
    private int videoheight;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a recreated view the previous receiver and watcher are still live, so they are
        // released before new ones replace them, keeping one registration at a time.
        if (broadCast != null) {
            mContext.unregisterReceiver(broadCast);
            mHomeWatcher.stopWatch();
        }
        mContext = getActivity();
        mView = inflater.inflate(R.layout.hrz_shangxinvideo_top, null);
        // getArguments() and the serialized bean are used without null checks, here and throughout
        // setData.
        shangXinVideoBean = (ShangXinVideoBean) getArguments().getSerializable("com.lannelix.shangxinvideo.detail");
        id = getArguments().getInt("com.lannelix.intent.id", 0);

        IntentFilter screenFilter = new IntentFilter();
        broadCast = new BroadCast();
        screenFilter.addAction("android.intent.action.SCREEN_ON");
        screenFilter.addAction("android.intent.action.SCREEN_OFF");
        screenFilter.addAction("android.intent.action.USER_PRESENT");
        // Registered here; unregistered on the next view creation or in onDestroy.
        mContext.registerReceiver(broadCast, screenFilter);
        // Order matters: the watcher must exist before playback can start, initView must find the
        // views before initData attaches adapters, and setData then starts the player.
        registerHomeListener();
        initView();
        initData();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback before unregistering and releasing all players; the receiver unregistered
        // is the one from the latest onCreateView.
        stopVideo();
        mContext.unregisterReceiver(broadCast);
        JCVideoPlayer.releaseAllVideos();
        mHomeWatcher.stopWatch();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Clears Fragment's private child fragment manager field by reflection once the view
            // is gone; if the field is missing, the RuntimeException aborts teardown.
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
        // Returning to the fragment ends the home-pressed state, so a later unlock is handled
        // normally.
        if (isHome) {
            isHome = false;
        }
    }

    /**
     * 注册home键
     */
    private void registerHomeListener() {
        mHomeWatcher = new HomeListener(mContext);
        mHomeWatcher.setOnHomePressedListener(new HomeListener.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                try {
                    // Stops only when the shared player exists and is playing and the view reports
                    // state 2; otherwise the press is ignored.
                    if (JCMediaManager.instance().mediaPlayer != null
                             && JCMediaManager.instance().mediaPlayer.isPlaying()
                             && videoPlayerStandard.mCurrentState == 2) {
                        videoPlayerStandard.stop();
                        isHome = true;
                    }
                } catch (Exception e) {
                    // Any exception from the check discards the shared player and installs a fresh
                    // IjkMediaPlayer without stopping the view.
                    JCMediaManager.instance().mediaPlayer = null;
                    JCMediaManager.instance().mediaPlayer = new IjkMediaPlayer();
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
        // Scans goods in list order for the first whose time is still ahead of progress, which is
        // the current segment when times ascend. Example: times 10, 30, 60 and progress 25 pick
        // index 1; progress 70 matches none and leaves the selection as is; progress 0 is ignored.
        if (progress > 0) {
            int goodsListSize = shangXinVideoBean.goodsList.size();
            int selectposition = 0;
            for (int i = 0; i < goodsListSize; i++) {
                ShangXinVideoBean.Goods goods = shangXinVideoBean.goodsList.get(i);
                if (progress < goods.time) {
                    selectposition = i;
                    // A match equal to the current selection does nothing, and the method returns
                    // after the first match either way.
                    if (selectGoods != null && !selectGoods.equals(goods)) {
                        selectGoods = goods;
                        changeSelectGoods(selectGoods);
                        rv_pro.scrollToPosition(selectposition);
                    }
                    return;
                }
            }

        }
    }

    //设置控件
    public void initView() {
        WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        width = mWindowManager.getDefaultDisplay().getWidth();
        videoheight = SizeUtil.getDaPianHeight(width);
        tv_like = (TextView) mView.findViewById(R.id.video_like);
        videoPlayerStandard = (JCVideoPlayerStandard) mView.findViewById(R.id.custom_videoplayer_standard);
        tv_jieshao = (TextView) mView.findViewById(R.id.tv_jieshao);
        rv_user = (RecyclerView) mView.findViewById(R.id.rv_user);
        rv_user.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        tv_pro_num = (TextView) mView.findViewById(R.id.tv_pro_num);
        rv_pro = (RecyclerView) mView.findViewById(R.id.rv_pro);
        rv_pro.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        lv_comment = (ListView) mView.findViewById(R.id.lv_comment);
        rl_no_comment = (RelativeLayout) mView.findViewById(R.id.rl_no_comment);
        ll_have_comment = (LinearLayout) mView.findViewById(R.id.ll_have_coment);
        tv_comment_count = (TextView) mView.findViewById(R.id.tv_comment_count);
        videoPlayerStandard.setLayoutParams(new RelativeLayout.LayoutParams(width, videoheight));
        tv_like_num = (TextView) mView.findViewById(R.id.like_num);
        tv_play_num = (TextView) mView.findViewById(R.id.play_num);
        tv_collection_num = (TextView) mView.findViewById(R.id.collectoin_num);
        tv_history_time = (TextView) mView.findViewById(R.id.hitory_time);

    }

    public void initData() {
        rl_no_comment.setOnClickListener(this);
        ll_have_comment.setOnClickListener(this);
        // Adapters start on empty lists; setData then points these fields at the bean's own lists
        // and pushes them through refreshAdapter.
        userList = new ArrayList<>();
        goodsList = new ArrayList<>();
        commentDetailList = new ArrayList<>();
        userAdapter = new ShangXinVideoUserAdapter(mContext, userList);
        videoCommentAdapter = new VideoCommentAdapter(mContext, commentDetailList);
        proAdapter = new ShangXinVideoProAdapter(mContext, goodsList);
        userAdapter.setOnUserClickListener(this);
        lv_comment.setAdapter(videoCommentAdapter);
        rv_user.setAdapter(userAdapter);
        rv_pro.setAdapter(proAdapter);
        setData();
    }

    //给控件赋值
    public void setData() {
        videoPlayerStandard.setOnProgress(this);
        tv_history_time.setText(shangXinVideoBean.addtime + "");
        tv_play_num.setText(shangXinVideoBean.views + "");
        tv_collection_num.setText(shangXinVideoBean.favourite + "");
        tv_like_num.setText(shangXinVideoBean.agrees + "");
        tv_jieshao.setText(shangXinVideoBean.title);
        tv_pro_num.setText("最新商品(" + shangXinVideoBean.goodsList.size() + ")");
        userList = shangXinVideoBean.userList;
        goodsList = shangXinVideoBean.goodsList;
        commentDetailList = shangXinVideoBean.commentDetailList;
        // The bean must hold at least one goods item: get(0) throws IndexOutOfBoundsException on
        // an empty list before any player setup runs.
        selectGoods = goodsList.get(0);

        // Announces the initial selection with the same action and extra key as changeSelectGoods,
        // so receivers get the first goods without a tap.
        Intent forpublisher = new Intent();
        forpublisher.setAction("com.lannelix.shangxin.camera");
        forpublisher.putExtra("com.lannelix.shagnxinvideo.goods", selectGoods);
        mContext.sendBroadcast(forpublisher);

        userAdapter.refreshAdapter(userList);
        proAdapter.refreshAdapter(goodsList);
        videoCommentAdapter.refreshAdapter(commentDetailList);
        // A non-empty comment list shows the comment block with the bean's comments total, which
        // need not equal the list size; an empty list shows only the no-comment view.
        if (shangXinVideoBean.commentDetailList.size() > 0) {
            rl_no_comment.setVisibility(View.GONE);
            ll_have_comment.setVisibility(View.VISIBLE);
            tv_comment_count.setText("所有" + shangXinVideoBean.comments + "条评论");
        } else {
            rl_no_comment.setVisibility(View.VISIBLE);
            ll_have_comment.setVisibility(View.GONE);
        }

        videoPlayerStandard.setUp(shangXinVideoBean.linkurl
                , shangXinVideoBean.title);
        videoPlayerStandard.setType(1);

        // The application context keeps this Glide request from being tied to the activity's
        // lifecycle.
        Glide.with(mContext.getApplicationContext())
                 .load(shangXinVideoBean.thumb)
                 .into(videoPlayerStandard.thumbImageView);

        lv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(mContext, CommentListActivity.class);
                intent.putExtra("com.mujinrebn.itnent.type", "shangxin");
                // The qualified this.id is needed because the listener's id parameter shadows the
                // fragment field.
                intent.putExtra("com.lannelix.intent.id", ShangXinVideoTopFragment.this.id);
                mContext.startActivity(intent);
            }
        });

        //判断当前是否在wifi下
        if (!NetUtil.isWifi(mContext)) {
            if ((boolean) SPUtil.get(mContext, "IS_FIRST_PLAY", true)) {
                SPUtil.put(mContext, "IS_FIRST_PLAY", false);
                videoPlayerStandard.showWifiDialog();
                DialogUtil.showWifiSelectDialog(mContext, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        SPUtil.put(mContext, "no_wifi_play", true);
                        videoPlayerStandard.prepareVideo();
                    }
                });
            } else if (!(boolean) SPUtil.get(mContext, "no_wifi_play", true)) {

                videoPlayerStandard.prepareVideo();
            }
        } else {
            videoPlayerStandard.prepareVideo();
        }
        // The same list object is published on the application singleton, so isSelect changes made
        // here are visible there too.
        BaseApplication.getInstance().goodsList = goodsList;
        proAdapter.setOnProClickListener(this);

    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        switch (v.getId()) {

            // Both comment areas log the same event and open the comment list for this id; this
            // branch stops the video after building the intent, the other before.
            case R.id.rl_no_comment:
                MobclickAgent.onEvent(mContext, "Hrz_shangxinvideo_comment");

                intent.setClass(mContext, CommentListActivity.class);
                intent.putExtra("com.mujinrebn.itnent.type", "shangxin");
                intent.putExtra("com.lannelix.intent.id", id);
                stopVideo();
                mContext.startActivity(intent);
                break;
            case R.id.ll_have_coment:
                stopVideo();

                MobclickAgent.onEvent(mContext, "Hrz_shangxinvideo_comment");

                intent.setClass(mContext, CommentListActivity.class);
                intent.putExtra("com.mujinrebn.itnent.type", "shangxin");
                intent.putExtra("com.lannelix.intent.id", id);
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * 停止正在播放的视频
     */
    private void stopVideo() {
        // The shared player must exist and be playing and the view must be in state 2 before stop
        // is called; the home and screen-off handlers repeat this check.
        if (JCMediaManager.instance().mediaPlayer != null
                 && JCMediaManager.instance().mediaPlayer.isPlaying()
                 && videoPlayerStandard.mCurrentState == 2) {
            videoPlayerStandard.stop();
        }
    }

    @Override
    public void OnUserClick(int userid) {
        stopVideo();
        MobclickAgent.onEvent(mContext, "Hrz_shangxinvideo_person");

        Intent intent = new Intent(mContext, PersonDetailActivity.class);
        intent.putExtra("com.lannelix.persondetailactivity.userid", userid);
        mContext.startActivity(intent);

    }

    @Override
    public void onProClick(ShangXinVideoBean.Goods clickGoods) {
        MobclickAgent.onEvent(mContext, "Hrz_shangxinvideo_select");
        // seekTo takes milliseconds, so start is multiplied by 1000. A start of 0 seeks to 0; any
        // other start seeks one second past it, so start 12 lands at 13000 ms. Without a shared
        // player only the selection changes.
        if (clickGoods.start == 0) {
            if (JCMediaManager.instance() != null && JCMediaManager.instance().mediaPlayer != null) {
                JCMediaManager.instance().mediaPlayer.seekTo(clickGoods.start * 1000);
            }
        } else {
            if (JCMediaManager.instance() != null && JCMediaManager.instance().mediaPlayer != null) {
                JCMediaManager.instance().mediaPlayer.seekTo((clickGoods.start + 1) * 1000);
            }
        }
        changeSelectGoods(clickGoods);
    }

    private void changeSelectGoods(ShangXinVideoBean.Goods clickGoods) {

        // Clears isSelect on every goods item in the bean and marks the clicked one, leaving
        // exactly one selected when the clicked item belongs to that list.
        selectGoods = clickGoods;
        int goodsSize = shangXinVideoBean.goodsList.size();
        for (int i = 0; i < goodsSize; i++) {
            shangXinVideoBean.goodsList.get(i).isSelect = false;
        }
        clickGoods.isSelect = true;
        proAdapter.refreshAdapter(goodsList);


        // Broadcasts the new selection under the same action and extra key as setData.
        Intent forpublisher = new Intent();
        forpublisher.setAction("com.lannelix.shangxin.camera");
        forpublisher.putExtra("com.lannelix.shagnxinvideo.goods", selectGoods);
        mContext.sendBroadcast(forpublisher);
    }

    /**
     * 屏幕广播接收者
     */
    private class BroadCast extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            // Only screen-off acts, stopping a playing video under the same check as stopVideo;
            // screen-on does nothing, and unlock returns early when isHome is set and otherwise
            // also does nothing.
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                if (JCMediaManager.instance().mediaPlayer != null
                         && JCMediaManager.instance().mediaPlayer.isPlaying()
                         && videoPlayerStandard.mCurrentState == 2) {
                    videoPlayerStandard.stop();
                } else {
                    return;
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                if (isHome) {
                    return;
                }
            }
        }
    }
}
