/*
 * Shows one video's detail screen: it loads the video's data and pages of comments with POST
 * fuli/show, keeps the video file in the app cache directory and plays it looping on a SurfaceView
 * in the list header. If the file is not cached, wifiPlay decides whether to download it now or
 * wait for the start button, and the handler then runs play() once the file is on disk. Playback
 * state is shared by three writers: scrolling sets isStop, screen broadcasts set isJiePing, and
 * the surface callbacks create and release player. GetDetail must succeed for page 1 before
 * setData and the click handlers can use fuLiVideoDetail, share, favoFuli and focusUser. Comments,
 * replies, likes, collecting, following, reporting and deleting each post one request and update
 * the views from the reply.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.FuLiVideoBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.VideoDetailCommentAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.entity.CommentDetail;
import com.lannelix.liangchenbufu.entity.FuLiVideoDetail;
import com.lannelix.liangchenbufu.entity.Share;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.FileUtil;
import com.lannelix.liangchenbufu.util.ImageUtil;
import com.lannelix.liangchenbufu.util.NetUtil;
import com.lannelix.liangchenbufu.util.NumUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SizeUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.lannelix.liangchenbufu.weight.MyProgressBar;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every button here and as the comment adapter's row-action
 * listener. The buttons that need loaded data get this listener only in setData.
 */
public class FuLiVideoActivity extends BaseActivity implements View.OnClickListener, VideoDetailCommentAdapter.OnCaoZuoListener {
    private InputMethodManager imm;
    private BroadCast broadCast;
    private SurfaceView sf_video;
    private ImageView iv_back;
    private RelativeLayout rl_title;

    private ListView listView;

    private ImageView iv_collection;
    private ImageView iv_share;
    private ImageView iv_jubao;
    private ImageView iv_add;
    private ImageView iv_like;


    /**
     * Screen height divided by 50, set in initView. onScroll divides the scroll distance by it to
     * choose how dark the title bar is.
     */
    private int subHeight = 0;
    /**
     * Created lazily in play(), then released and set back to null in surfaceDestroyed. Because of
     * that, every other use checks it for null first.
     */
    private MediaPlayer player;

    private ImageView iv_video_bg;
    private SurfaceHolder holder;
    private RelativeLayout rl_video;

    private CircleImageView cv_head_icon;
    private TextView tv_more;
    private TextView txt_comment_num;
    private TextView tv_video_detail, tv_hitory, tv_likeNum, tv_collectionNum, tv_play_Num, tv_send;

    private View view_bottom, view_top;
    /**
     * Height of the header's video box. setData computes it from the screen width and the video's
     * resolution flag.
     */
    private int height;
    private ImageView iv_delete;

    private VideoDetailCommentAdapter commentAdapter;
    private List<CommentDetail> commentDetailList;
    /**
     * Built as cache directory + "/" + linkurl, and set in both GetDetail and DownLoad. play()
     * opens this exact path, so it must point at a finished download.
     */
    private String videCachePath;
    private Share share;
    private MyProgressBar myProgressBar;
    private EditText et_comment;
    private ImageView iv_start;
    /**
     * A TextView despite its prefix. It shows the floating "+n" text during the like animation.
     */
    private TextView iv_videolike;

    private int videoId;
    /**
     * Nothing in this class assigns it after its initial 0, so surfaceCreated always calls play().
     */
    private int position = 0;
    /**
     * The user id sent as touserid. 0 means a top-level comment. The reply toggles set it, and
     * only a successful CommitComment resets it to 0.
     */
    private int toUserid = 0;
    /**
     * Makes sure play() sizes the SurfaceView only once. It is set before the metadata read, so a
     * failed read is not retried.
     */
    private boolean isSetting;
    /**
     * agrees is this user's like count from the detail response. onClick raises it and caps it at
     * 5.
     */
    private int userId, agrees;
    /**
     * True while the comment box is in reply mode. Tapping a comment row or the reply action flips
     * it.
     */
    private boolean isHuifu;
    /**
     * Server strings compared against "favourite" and "not". The value "not" goes with the
     * selected collection icon both in setData and in onClick.
     */
    private String favoFuli, focusUser;
    /**
     * Text captured by sendMsg and read by CommitComment, which clears it right after adding it to
     * the request.
     */
    private String message;
    private String toUsername;
    /**
     * Set to "delete" or "report" by the comment dialogs just before CommentReport. The success
     * callback reads it again.
     */
    private String action;

    private WindowManager mWindowManager;
    private int windowwidth;
    /**
     * Comment page, starting at 1. Load-more raises it before the request, and a failed GetDetail
     * lowers it back.
     */
    private int page = 1;

    private Dialog deleteDialog;
    private FuLiVideoDetail fuLiVideoDetail;
    /**
     * True while the video header is scrolled out of view. It stops onPrepared and the unlock
     * broadcast from resuming playback.
     */
    private boolean isStop;
    private boolean isPerson = false;

    /**
     * False between a screen-off and a user-present broadcast. onPrepared starts the player only
     * while it is true.
     */
    private boolean isJiePing = true;
    /**
     * Non-null while a download is running, so onDestroy can cancel it. The success callback sets
     * it back to null.
     */
    private HttpHandler<File> downloadHandler;

    //自定义Handler,防止造成内存泄漏
    public static class StaticHandler extends Handler {
        /**
         * Holds the activity weakly, so a queued message does not keep a finished activity in
         * memory.
         */
        private final WeakReference<FuLiVideoActivity> mActivity;

        public StaticHandler(FuLiVideoActivity activity) {
            mActivity = new WeakReference<FuLiVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FuLiVideoActivity activity = mActivity.get();
            // The activity may already have been collected by the time a queued message arrives.
            if (activity == null) return;
            // The message's what value is ignored. Any message starts playback and hides the cover
            // image.
            activity.play();
            activity.iv_video_bg.setVisibility(View.GONE);
        }
    }

    /**
     * Time of the last tap on the video that started a double-tap window. It is compared with the
     * next tap in onClick.
     */
    private Long firstTime = 0l;
    /**
     * Total comment pages, taken from the page-1 response. The load-more paths compare page
     * against it.
     */
    private int pageAll;
    private StaticHandler mHandler = new StaticHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_fulivideo);
        // Records an analytics event each time this screen opens.
        MobclickAgent.onEvent(this,"Hrz_lifevideo_open");//统计福利打开次数
        // Falls back to 0 when the extra is missing, and that id is sent to every request as is.
        videoId = getIntent().getIntExtra("com.lannelix.videodetailactivity.video", 0);
        // When true, tapping the avatar just closes this screen instead of opening
        // PersonDetailActivity.
        isPerson = getIntent().getBooleanExtra("com.lannelix.isPerson", false);
        // Header and footer are inflated before initView, because initView looks up many of its
        // views inside them.
        view_top = LayoutInflater.from(this).inflate(R.layout.hrz_fuli_top, null);
        view_bottom = LayoutInflater.from(this).inflate(R.layout.hrz_fuli_bottom, null);
        commentDetailList = new ArrayList<>();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //注册熄屏广播
        IntentFilter intentFilter = new IntentFilter();
        broadCast = new BroadCast();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen on, off and unlock broadcasts drive isJiePing. The receiver is unregistered in
        // onDestroy.
        registerReceiver(broadCast, intentFilter);
        // initView must run first, because initData uses listView and et_comment, which initView
        // looks up.
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageUtil.releaseImageViewResouce(iv_video_bg);
        unregisterReceiver(broadCast);
        // Cancels an unfinished download. Its onCancelled callback then deletes the partial file.
        if (downloadHandler != null) downloadHandler.cancel();
        // Drops a pending "start playing" message so play() never runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Only pauses here. The player is released when the surface is destroyed.
        if (player!=null) player.pause();
    }
    private void initView() {
        // The loading dialog stays up until GetDetail's callback dismisses it, on success or on
        // failure.
        dialog.setContent("正在加载...");
        dialog.show();
        tv_send = (TextView) findViewById(R.id.btn_send);
        tv_send.setOnClickListener(this);
        cv_head_icon = (CircleImageView) findViewById(R.id.head_icon);
        cv_head_icon.setOnClickListener(this);
        tv_more = (TextView) view_bottom.findViewById(R.id.btn_more);

        iv_start = (ImageView) view_top.findViewById(R.id.iv_start);
        listView = (ListView) findViewById(R.id.listView);
        // The header takes list position 0, so comment i sits at position i+1 and the footer
        // follows the last comment. onItemClick depends on this layout.
        listView.addHeaderView(view_top);
        listView.addFooterView(view_bottom);
        iv_start.setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int scrollY = listViewScorllY(); //获取滚动距离
                // Position 0 is the video header. isLooping() is true only after play() has reset
                // and configured the player, so it doubles as an "already set up" check.
                if (firstVisibleItem==0){
                    if (player!=null&&player.isLooping()) {
                        isStop=false;
                        player.start();
                    }
                }else {
                    // Any scroll that hides the header pauses the video and sets isStop, so
                    // onPrepared and the unlock broadcast won't restart it.
                    if (player!=null) {
                        player.pause();
                        isStop=true;
                    }
                }
                // Example: a 1920-pixel-tall screen gives subHeight 38, so scrolling 400 pixels
                // gives 400/38 = 10, which falls in the 5–15 band and picks tranlateblack_2.
                if (scrollY > 0) {
                    int newScrollY = scrollY / subHeight;
                    if (newScrollY >= 0 && newScrollY < 5) {
                        //可以设置背景色透明
                        rl_title.setBackgroundResource(R.color.tranlate);
                    } else if (newScrollY >= 5 && newScrollY < 15) {
                        rl_title.setBackgroundResource(R.color.tranlateblack_2);
                    } else if (newScrollY >= 15 && newScrollY < 25) {
                        rl_title.setBackgroundResource(R.color.tranlateblack_3);
                    } else if (newScrollY >= 25 && newScrollY < 35) {
                        rl_title.setBackgroundResource(R.color.tranlateblack_4);
                    } else if (newScrollY >= 35 && newScrollY < 45) {
                        rl_title.setBackgroundResource(R.color.tranlateblack_5);
                    } else if (newScrollY > 45) {
                        //不透明
                        rl_title.setBackgroundResource(R.color.tranlateblack_6);
                    }
                }
            }
        });
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowwidth = mWindowManager.getDefaultDisplay().getWidth();
        int wHeigth = mWindowManager.getDefaultDisplay().getHeight();
        // Integer division. It stays 0 only if the display reports a height under 50, in which
        // case the division in onScroll would throw.
        subHeight = wHeigth / 50;
        rl_title = (RelativeLayout) findViewById(R.id.rl_layout);
        txt_comment_num = (TextView) view_top.findViewById(R.id.txt_comment_num);

        iv_like = (ImageView) findViewById(R.id.like);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_collection = (ImageView) findViewById(R.id.collection);
        iv_videolike = (TextView) view_top.findViewById(R.id.video_like);
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        rl_video = (RelativeLayout) view_top.findViewById(R.id.video_layout);
        iv_share = (ImageView) findViewById(R.id.share);
        tv_video_detail = (TextView) view_top.findViewById(R.id.txt_detail);
        tv_hitory = (TextView) view_top.findViewById(R.id.hitory_time);
        tv_likeNum = (TextView) view_top.findViewById(R.id.like_num);
        tv_play_Num = (TextView) view_top.findViewById(R.id.play_num);
        tv_collectionNum = (TextView) view_top.findViewById(R.id.collectoin_num);
        iv_jubao = (ImageView) findViewById(R.id.iv_jubao);
        iv_video_bg = (ImageView) view_top.findViewById(R.id.video_bg);
        iv_delete = (ImageView) findViewById(R.id.delete);
        sf_video = (SurfaceView) view_top.findViewById(R.id.video);
        myProgressBar = (MyProgressBar) view_top.findViewById(R.id.progressBar);
        et_comment = (EditText) findViewById(R.id.et_comment);
        et_comment.clearFocus();
        et_comment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles Enter only on key-down, so a single press sends once. Returning false
                // still lets the key event through.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    sendMsg();
                }
                return false;
            }
        });
        et_comment.clearFocus();

    }


    private void initData() {
        // The adapter starts with the empty list. GetDetail later replaces commentDetailList and
        // passes the new list through refreshAdapter.
        commentAdapter = new VideoDetailCommentAdapter(this, commentDetailList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header. With 3 comments, positions 1 to 3 map to indexes 0 to
                // 2, and position 4 is the footer, which falls through to the load-more branch.
                if (position >= 1) {
                    if (position - 1 < commentDetailList.size()) {
                        CommentDetail commentDetail = commentDetailList.get(position - 1);
                        // Tapping any comment while in reply mode cancels the reply instead of
                        // switching to the newly tapped comment.
                        if (isHuifu) {//关闭回复
                            isHuifu = false;
                            toUserid = 0;
                            et_comment.setHint("请输入...");
                            toUsername = "";
                        } else {//打开回复
                            toUserid = commentDetail.userid;
                            toUsername = commentDetail.username;
                            et_comment.setHint("@" + commentDetail.username);
                            et_comment.requestFocus();
                            isHuifu = true;
                        }
                    } else {
                        // With pageAll 3, the third tap on "more" moves page from 2 to 3. After
                        // that, every tap only shows the no-more toast.
                        if (page >= pageAll) {
                            showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                        } else {
                            page++;
                            dialog.show();
                            GetDetail();
                        }
                    }
                }
            }
        });
        commentAdapter.setOnCaoZuoListener(this);
        listView.setAdapter(commentAdapter);
        GetDetail();
    }

    /**
     * Estimates the scroll offset as if every row had the first visible row's height. Example:
     * first visible position 2, row height 300 and top -50 give 50 + 600 = 650. It returns 0
     * before any child is laid out.
     */
    private int listViewScorllY() {
        View c = listView.getChildAt(0); //这是获取当前第一个可见在listview中位置
        if (c == null) {
            return 0;
        }
        //当前第一个可见的位置
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop(); //划出去的头部高度
        //注意这里用负 ， 应为划出去 其实是负的
        return -top + c.getHeight() * firstVisiblePosition;
    }

    //init播放器
    public void play() {
        try {
            if (player == null) {
                player = new MediaPlayer();
                // The callback is registered once per holder. After a surface is destroyed and
                // recreated, surfaceCreated calls play() again, which builds a new player.
                if (holder == null) {
                    holder = sf_video.getHolder();
                    holder.setKeepScreenOn(true);
                    holder.addCallback(new SurfaceViewLis());
                    holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                }
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        play();
                    }
                });
            }
            //只设置一次布局
            if (!isSetting) {
                isSetting = true;
                // If a metadata key is missing, parseInt throws. The outer catch swallows it, and
                // because isSetting is already true, the surface keeps its layout size.
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                int height;
                int width;
                try {
                    retr.setDataSource(videCachePath);
                    height = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    width = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                } finally {
                    retr.release();
                }
                int mheight;
                // For narrow sources the surface height becomes the screen width, and the field
                // windowwidth is overwritten with the scaled width. Any later read of windowwidth
                // sees that new value.
                if (width < 480) {
                    mheight =windowwidth ;
                    windowwidth = (int) (windowwidth * NumUtil.getNumTwo(width, height));
                } else {
                    // Wider sources keep the full screen width, and SizeUtil derives the height
                    // from the width and NumUtil's value for (height, width).
                    mheight = SizeUtil.getVideoHeight(windowwidth, NumUtil.getNumTwo(height, width));
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(windowwidth, mheight);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);//设置布局居中显示
                sf_video.setLayoutParams(params);//设置该siv的布局参数
            }
            // reset() returns the player to its idle state, which is what lets setDataSource be
            // called again on the same player.
            player.reset();
            player.setLooping(true);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            File file = new File(videCachePath);
            FileInputStream fis = new FileInputStream(file);
            try {
                player.setDataSource(fis.getFD());
            } finally {
                // Closing the stream once setDataSource has returned is allowed, because the
                // player keeps its own handle to the file.
                fis.close();
            }
            player.setDisplay(sf_video.getHolder());
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only when the screen is unlocked and the header is on
                    // screen. Otherwise the prepared player waits, paused, for onScroll or the
                    // unlock broadcast to start it.
                    if (isJiePing&&!isStop){
                        if (player != null) player.start();
                    }else  if (player != null) player.pause();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e3) {
        }
    }

    /**
     * Posts the comment id with type "fuli" to comment/delete. Only status 200 removes the row
     * locally, while the server's reason is shown as a toast for every status.
     */
    private void CommentDelete(final CommentDetail commentDetail) {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("commentid", commentDetail.commentid + "");
        request.addBodyParameter("type", "fuli");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "comment/delete", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    String reason = json.getString("reason");
                    switch (status) {
                        case 200:
                            commentDetailList.remove(commentDetail);
                            commentAdapter.refreshAdapter(commentDetailList);
                            break;
                    }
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
     * The like icon and counter are already updated before this runs. The reply's status is read
     * but never acted on, and failures are only logged.
     */
    private void AddZan() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("id", videoId + "");
        request.addBodyParameter("type", "fuli");
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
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
     * Sends the action field ("delete" or "report") with the comment id to comment/delete. The row
     * is removed only when the status is 202 and action still equals "delete" when the reply
     * arrives.
     */
    private void CommentReport(final CommentDetail commentDetail) {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("commentid", commentDetail.commentid+"");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("action", action);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "comment/delete", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    String reason = json.getString("reason");
                    switch (status) {
                        case 202:
                            if (action.equals("delete"))
                            {
                                commentDetailList.remove(commentDetail);
                                commentAdapter.refreshAdapter(commentDetailList);
                            }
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
                showToast(R.string.network_error, Toast.LENGTH_SHORT);

            }
        });
    }

    /**
     * Posts the video id with type "fuli" to video/report, then shows the server's reason as a
     * toast whatever the status.
     */
    private void JuBao() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("videoid", videoId + "");
        request.addBodyParameter("type", "fuli");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "video/report", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    String name = json.getString("reason");
                    switch (status) {
                        case 200:
                            System.gc();
                            break;
                    }
                    showToast(name, Toast.LENGTH_SHORT);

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
     * Sends message and toUserid. A non-zero toUserid marks the comment as a reply to that user.
     */
    private void CommitComment() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("type", "fuli");
        request.addBodyParameter("id", videoId + "");
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("touserid", toUserid + "");
        request.addBodyParameter("message", message);
        // Cleared as soon as it is queued, so a later send always starts from the text sendMsg
        // captures.
        message = "";
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "comment/add", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Reply target resets only on a successful response. After a failure, the next
                // comment still goes to the same user.
                toUserid = 0;
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    if (status == 200) {
                        CommentDetail commentDetail = new CommentDetail(json.getJSONObject("data"));
                        // The new comment is inserted at index 0, so it shows directly under the
                        // header without reloading the page.
                        commentDetailList.add(0, commentDetail);
                        commentAdapter.refreshAdapter(commentDetailList);
                        showToast("评论成功", Toast.LENGTH_SHORT);
                    } else {
                        showToast(getString(R.string.comment_submit_fail), Toast.LENGTH_SHORT);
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
     * Downloads linkurl into the cache directory under the same name GetDetail checks for.
     * Progress feeds myProgressBar, and success posts the play message.
     */
    private void DownLoad() {
        HttpUtils httpUtils = new HttpUtils();
        videCachePath = BaseApplication.getInstance().getCache_File() + "/" + fuLiVideoDetail.linkurl;
        // Refuses a linkurl that would place the file outside the cache directory, for example one
        // containing "../".
        if (!isInCacheDir(videCachePath)) {
            showToast(R.string.network_error, Toast.LENGTH_SHORT);
            return;
        }
        downloadHandler = httpUtils.download(fuLiVideoDetail.linkurl, videCachePath, true, true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                downloadHandler = null;
                //开始播放视频
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                myProgressBar.setProgress(NumUtil.numWithTwo(current, total));
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                // A cancelled or failed download deletes the partial file, so FileUtil.isHava
                // won't mistake it for a cached video on the next visit.
                if (new File(videCachePath).exists()) {
                    new File(videCachePath).delete();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (new File(videCachePath).exists()) new File(videCachePath).delete();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Compares canonical paths so that ".." segments and links are resolved first. The appended
     * separator stops "/data/cache" from matching "/data/cache2/x". Any IOException counts as
     * outside.
     */
    private boolean isInCacheDir(String path) {
        try {
            String base = new File(String.valueOf(BaseApplication.getInstance().getCache_File())).getCanonicalPath();
            if (!base.endsWith(File.separator)) base = base + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Needs fuLiVideoDetail, favoFuli and focusUser to be non-null, so it is called only after a
     * successful page-1 response. Buttons attached here do nothing before then.
     */
    private void setData() {
        iv_share.setOnClickListener(this);
        iv_collection.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_like.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        iv_jubao.setOnClickListener(this);

        sf_video.setOnClickListener(this);
        //判断是否可以删除
        int userid = (Integer) SPUtil.get(this, "USER_ID", 0);
        // The owner of the video gets the delete button instead of the follow button.
        if (userid == fuLiVideoDetail.userid) {
            iv_delete.setVisibility(View.VISIBLE);
            iv_add.setVisibility(View.GONE);
        }
        // A resolution flag of "1" uses the Android height formula, and any other value uses the
        // iOS one. Both feed the same header and cover sizing.
        if (!fuLiVideoDetail.resolution.equals("1")) {//IOS
            height = SizeUtil.getVideoForIosheight(windowwidth);
            rl_video.setLayoutParams(new LinearLayout.LayoutParams(windowwidth, height));
            iv_video_bg.setLayoutParams(new RelativeLayout.LayoutParams(windowwidth, height));
        } else {//安卓
            height = SizeUtil.getVideoForAndroidHeight(windowwidth);
            rl_video.setLayoutParams(new LinearLayout.LayoutParams(windowwidth, height));
            iv_video_bg.setLayoutParams(new RelativeLayout.LayoutParams(windowwidth, height));
        }
        iv_video_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (favoFuli.equals("not")) {
            iv_collection.setImageResource(R.mipmap.lcbf_play_collection_select);
        } else {
            iv_collection.setImageResource(R.mipmap.lcbf_play_collection_normal);
        }
        //判断是否已经点过赞
        if (agrees > 0) {
            iv_like.setImageResource(R.mipmap.lcbf_video_like_select);
        } else {
            iv_like.setImageResource(R.mipmap.lcbf_video_like_normal);
        }
        // Also hides the follow button, so for the owner both checks lead to GONE.
        if (focusUser.equals("not")) {
            iv_add.setVisibility(View.GONE);
        }
        VerticalImageSpan imgSpan = new VerticalImageSpan(this, R.mipmap.lcbf_video_usericon);
        SpannableString spanString=new SpannableString("icon");
        // The image span covers all 4 characters of "icon", so the icon is drawn in place of that
        // placeholder text.
        spanString.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_video_detail.setText(spanString);
        tv_video_detail.append(" ");
        // Username and introduction are parsed as HTML, so any markup inside them is rendered.
        tv_video_detail.append(Html.fromHtml("<font color='#51759e'>" + fuLiVideoDetail.username + "</font>：" + fuLiVideoDetail.introduce));
        Glide.with(getApplicationContext()).load(fuLiVideoDetail.avatar).into(cv_head_icon);
        Glide.with(getApplicationContext()).load(fuLiVideoDetail.thumb).into(iv_video_bg);
        // The footer becomes clickable only when there is more than one page. Otherwise it just
        // says there is no more.
        if (pageAll > 1) {
            tv_more.setOnClickListener(this);
            tv_more.setText("点击加载更多");
        } else {
            tv_more.setText("已经到底了");
        }
        commentAdapter.refreshAdapter(commentDetailList);
        tv_likeNum.setText(fuLiVideoDetail.agrees + "");
        tv_collectionNum.setText(fuLiVideoDetail.votes + "");
        txt_comment_num.setText(fuLiVideoDetail.comments + "条评论");
        tv_play_Num.setText(fuLiVideoDetail.views + "");
        tv_hitory.setText(fuLiVideoDetail.addtime);
    }

    /**
     * On 200 it tells the list screen to refresh, returns delete=true to the caller and closes.
     * The progress dialog is dismissed before the status is checked.
     */
    private void Delete() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("videoid", fuLiVideoDetail.videoid+"");
        request.addBodyParameter("type", "fuli");
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "fuli/delete", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    String reason = json.getString("reason");
                    if (dialog != null) dialog.dismiss();
                    switch (status) {
                        case 200:
                            showToast(reason, Toast.LENGTH_SHORT);
                            Intent intent = new Intent();
                            sendBroadcast(new Intent("com.lannelix.faxianfragment.refreshfaxian"));
                            intent.putExtra("com.lannelix.fulivideodetailactivity.delete", true);
                            setResult(0, intent);
                            finish();
                            break;
                        case 400:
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
                if (dialog != null) dialog.dismiss();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Follows the video's author. Status 200 hides the follow button, any other status shows the
     * server's reason, and network failures are only logged.
     */
    private void GuanZhu() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("action", "add");
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("id", fuLiVideoDetail.userid+"");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "focus/index", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    String name = json.getString("reason");
                    if (status == 200) {
                        iv_add.setVisibility(View.GONE);
                        showToast(R.string.guanzhusuccess, Toast.LENGTH_SHORT);
                    } else {
                        showToast(name, Toast.LENGTH_SHORT);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount() == 0 ignores the repeats from a held Back key, and returning true stops
        // the default handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("com.lannelix.fulivideodetailactivity.delete", false);
            setResult(0, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Off Wi-Fi on the first play, it stores IS_FIRST_PLAY=false and asks; confirming stores
     * no_wifi_play=true and downloads. On later visits off Wi-Fi, it downloads only if
     * no_wifi_play is stored as false, and otherwise shows the start button.
     */
    private void wifiPlay() {
        if (!NetUtil.isWifi(this)) {
            if ((boolean) SPUtil.get(this, "IS_FIRST_PLAY", true)) {
                SPUtil.put(this, "IS_FIRST_PLAY", false);
                DialogUtil.showWifiSelectDialog(this, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        SPUtil.put(FuLiVideoActivity.this, "no_wifi_play", true);
                        DownLoad();
                    }
                });
            } else {
                if (!(Boolean) SPUtil.get(FuLiVideoActivity.this, "no_wifi_play", true)) {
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
     * 获取福利视频详情数据
     */
    private void GetDetail() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("type", "fuli");
        request.addBodyParameter("id", videoId+"");
        request.addBodyParameter("page", page + "");
        if ((Boolean) SPUtil.get(this, "islogin", false))
            request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "fuli/show", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                FuLiVideoBean fuLiVideoBean = new FuLiVideoBean(responseInfo.result,page);
                switch (fuLiVideoBean.status) {
                    case 200:
                        if (page == 1) {
                            FuLiVideoActivity.this.fuLiVideoDetail = fuLiVideoBean.fuLiVideoDetail;
                            // pageAll comes only from the page-1 response, so later pages never
                            // change the load-more limit.
                            pageAll=fuLiVideoDetail.comment.commentAllPage;
                            share = fuLiVideoDetail.share;
                            userId = fuLiVideoBean.fuLiVideoDetail.userid;
                            FuLiVideoActivity.this.favoFuli = fuLiVideoBean.favoFuli;
                            FuLiVideoActivity.this.agrees = fuLiVideoBean.agrees;
                            FuLiVideoActivity.this.focusUser = fuLiVideoBean.focusUser;
                            // Replaces the list reference itself. The item-click listener and the
                            // adapter, after refreshAdapter, then work on this new list.
                            commentDetailList = fuLiVideoDetail.comment.commentDetailList;
                            videCachePath = BaseApplication.getInstance().getCache_File() + "/" + fuLiVideoDetail.linkurl;
                            // A cached file skips the download and plays at once. The handler
                            // message is queued, so setData runs before play().
                            if (isInCacheDir(videCachePath) && FileUtil.isHava(videCachePath)) {
                                myProgressBar.setVisibility(View.GONE);
                                mHandler.sendEmptyMessage(0);
                            } else {
                                wifiPlay();
                            }

                            setData();
                        } else {
                            commentDetailList.addAll(fuLiVideoBean.commentDetailList);
                            commentAdapter.refreshAdapter(commentDetailList);
                        }
                        break;
                    // A 400 status means the video is unavailable. The caller gets delete=true, as
                    // if the video had been deleted.
                    case 400:
                        Intent intent = new Intent();
                        intent.putExtra("com.lannelix.fulivideodetailactivity.delete", true);
                        setResult(0, intent);
                        finish();
                        showToast(fuLiVideoBean.reason, Toast.LENGTH_SHORT);
                        break;
                }
                // The dialog is dismissed for every status, including ones the switch does not
                // handle.
                if (dialog!=null)dialog.dismiss();

            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                if (dialog!=null)dialog.dismiss();
                // Undoes the page++ from load-more, so a retry asks for the same page again.
                if (page > 1) {
                    page--;
                }
                e.printStackTrace();
            }
        });
    }

    /**
     * 收藏福利
     */
    private void Collectoin() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("type", "fuli");
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("id", videoId + "");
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
     * 取消收藏福利
     */
    private void CancelCollection() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("type", "fuli");
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("id", videoId + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/delete", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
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


    private void sendMsg() {

        // Logged-out users go to LoginActivity, and the typed text stays in the box.
        if (!((boolean) SPUtil.get(this, "islogin", false))) {//登陆
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            showToast(R.string.not_login, Toast.LENGTH_SHORT);
        } else {
            // Rejects text that is empty after trimming, such as "   ". The untrimmed text is what
            // gets sent.
            if (et_comment.getText().toString().trim().equals("")) {
                showToast("不能发送空评论", Toast.LENGTH_SHORT);
            } else {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                message = et_comment.getText().toString();
                // Clears the reply UI but deliberately keeps toUserid, because CommitComment still
                // has to send it.
                isHuifu = false;
                et_comment.setText("");
                toUsername = "";
                et_comment.setHint("请输入...");
                CommitComment();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent serves the back result and every login redirect in this switch.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                intent.putExtra("com.lannelix.fulivideodetailactivity.delete", false);
                setResult(0, intent);
                finish();
                break;
            case R.id.delete:
                deleteDialog();
                break;
            case R.id.share:

                // share is set only by a page-1 response. This button gets its listener in
                // setData, so it cannot be tapped before share exists.
                UMWeb web2 = new UMWeb(share.linkurl);
                web2.setTitle(share.shareTitle);//标题
                web2.setThumb(new UMImage(getApplicationContext(), share.thumb));  //缩略图
                web2.setDescription(share.introduce);//描述

                new ShareAction(this).setDisplayList(displaylist).withMedia(web2).setCallback(umShareListener).open();
                break;
            case R.id.collection:
                if (((boolean) SPUtil.get(this, "islogin", false))) {//判断是否登录
                    // Flips the flag and icon before the request. "favourite" leads to Collectoin,
                    // and any other value leads to CancelCollection.
                    if (favoFuli.equals("favourite")) {
                        favoFuli = "not";
                        iv_collection.setImageResource(R.mipmap.lcbf_play_collection_select);
                        Collectoin();
                    } else {
                        favoFuli = "favourite";
                        iv_collection.setImageResource(R.mipmap.lcbf_play_collection_normal);
                        CancelCollection();
                    }
                } else {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_start:
                // Manual start, used after wifiPlay showed this button instead of downloading.
                iv_start.setVisibility(View.GONE);
                DownLoad();
                break;
            case R.id.iv_add:
                if ((boolean) SPUtil.get(this, "islogin", false)) {
                    GuanZhu();
                } else {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_jubao:
                if ((boolean) SPUtil.get(this, "islogin", false)) {
                    deleteDialog = DialogUtil.isJuBaoDialog(this, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            JuBao();
                        }
                    });
                } else {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.head_icon:
                MobclickAgent.onEvent(this,"Hrz_lifevideo_person");//统计头像点击次数
                // Opened from the author's profile, so going back returns there instead of
                // stacking a second profile.
                if (isPerson) {
                    finish();
                } else {
                    Intent fuliIntent = new Intent();
                    fuliIntent.setClass(this, PersonDetailActivity.class);
                    fuliIntent.putExtra("com.lannelix.persondetailactivity.userid", fuLiVideoDetail.userid);
                    startActivity(fuliIntent);
                }
                break;
            case R.id.like:
                if ((boolean) SPUtil.get(this, "islogin", false)) {//判断是否登录
                    // Caps likes at 5 per user. Example: at agrees 4 a tap shows "+5", and the
                    // next tap only shows the limit toast.
                    if (agrees < 5) {
                        agrees++;
                        iv_videolike.setText("+" + agrees);
                        // Detaches both like triggers while the animation runs, so extra taps
                        // can't count twice. outan's end handler attaches them again.
                        sf_video.setOnClickListener(null);
                        iv_like.setOnClickListener(null);
                        final Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lcbf_zan_anim);
                        Animation.AnimationListener lis = new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                iv_like.setOnClickListener(FuLiVideoActivity.this);
                                sf_video.setOnClickListener(FuLiVideoActivity.this);

                                iv_videolike.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        };
                        // Chains the two animations: when an ends it starts outan, and when outan
                        // ends it restores the listeners and hides the "+n" text.
                        final Animation outan = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lcbf_dianzan_out);
                        outan.setAnimationListener(lis);
                        Animation.AnimationListener alis = new Animation.AnimationListener() {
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
                        };
                        an.setAnimationListener(alis);
                        iv_videolike.setVisibility(View.VISIBLE);
                        iv_videolike.startAnimation(an);

                        iv_like.setImageResource(R.mipmap.lcbf_video_like_select);
                        // The like is counted and shown locally before the server answers, and its
                        // result is ignored.
                        AddZan();
                    } else {
                        showToast(getString(R.string.dianzan_out), Toast.LENGTH_SHORT);
                    }
                } else {
                    //未登录
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.video://双击点赞
                long secondTime = System.currentTimeMillis();
                // A second tap within 800 ms counts as a double tap. Example: taps at 1000 and
                // 1500 ms give a 500 ms gap, which likes the video. A later tap more than 800 ms
                // after the last recorded one starts a new window instead.
                if (secondTime - firstTime > 800) {
                    firstTime = secondTime;
                } else {
                    if ((boolean) SPUtil.get(this, "islogin", false)) {//判断是否登录
                        // Same 5-like cap and animation chain as the like button, so both paths
                        // share agrees.
                        if (agrees < 5) {
                            agrees++;
                            iv_videolike.setText("+" + agrees);
                            iv_like.setOnClickListener(null);
                            sf_video.setOnClickListener(null);
                            final Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lcbf_zan_anim);
                            Animation.AnimationListener lis = new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {


                                    sf_video.setOnClickListener(FuLiVideoActivity.this);
                                    iv_like.setOnClickListener(FuLiVideoActivity.this);
                                    iv_videolike.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            };
                            final Animation outan = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lcbf_dianzan_out);
                            outan.setAnimationListener(lis);
                            Animation.AnimationListener alis = new Animation.AnimationListener() {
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
                            };
                            an.setAnimationListener(alis);
                            iv_videolike.setVisibility(View.VISIBLE);
                            iv_videolike.startAnimation(an);

                            iv_like.setImageResource(R.mipmap.lcbf_video_like_select);
                            AddZan();
                        } else {
                            showToast(getString(R.string.dianzan_out), Toast.LENGTH_SHORT);
                        }
                    } else {
                        //未登录
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                        showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.btn_more:
                // Same paging rule as tapping the footer row in onItemClick.
                if (page >= pageAll) {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                } else {
                    page++;
                    dialog.show();
                    GetDetail();
                }
                break;
            case R.id.btn_send:
                sendMsg();
                break;
        }
    }


    /**
     * Shows the progress dialog only after the user confirms, and Delete's callbacks dismiss it.
     */
    private void deleteDialog() {
        deleteDialog = DialogUtil.showVideoDeleteDialog(this, new DialogCallBack() {
            @Override
            public void onCallBack() {
                dialog.setContent("正在删除");
                dialog.show();
                Delete();
            }
        });
    }

    @Override
    public void deleteComment(final CommentDetail commentDetail) {
        deleteDialog = DialogUtil.isCommentDeleteDialog(this, new DialogCallBack() {
            @Override
            public void onCallBack() {
                action = "delete";
                CommentReport(commentDetail);
            }
        });
    }

    @Override
    public void commentComment(CommentDetail commentDetail) {
        if (isHuifu) {//关闭回复
            isHuifu = false;
            toUserid = 0;
            et_comment.setHint("请输入...");
            toUsername = "";
        } else {//打开回复
            toUserid = commentDetail.userid;
            toUsername = commentDetail.username;
            et_comment.setHint("@" + commentDetail.username);
            et_comment.requestFocus();
            isHuifu = true;
        }
    }

    @Override
    public void jubaoComment(final CommentDetail commentDetail) {
        if ((boolean) SPUtil.get(this, "islogin", false)) {
            deleteDialog = DialogUtil.isCommentJubaoDialog(this, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    action = "report";
                    CommentReport(commentDetail);
                }
            });
        } else {
            showToast(R.string.not_login, Toast.LENGTH_SHORT);
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Connects the player's life to the surface. A new surface calls play(), which builds a fresh
     * player if the old one was released.
     */
    private class SurfaceViewLis implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // position stays 0 in this class, so a play attempt always follows a new surface.
            if (position == 0) {
                try {
                    play();
                } catch (IllegalArgumentException e) {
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
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (player != null) {
                // Releasing here and setting the field to null lets the next play() create a new
                // player for the new surface.
                player.release();
                player = null;
            }
        }
    }


    private class BroadCast extends BroadcastReceiver {
        /**
         * This field hides the activity's action field, so setting it here never touches the value
         * CommentReport reads.
         */
        private String action = null;
        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            //亮屏广播
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
            }
            //当长时间按电源键、屏幕锁屏时
            else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Screen-off pauses playback and blocks onPrepared from starting it until the user
                // unlocks.
                isJiePing = false;
                if (player != null) player.pause();
            }
            //解锁后实现的广播
            else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                isJiePing = true;
                // Resumes after unlock only if the header was still visible, because isStop
                // records the scroll pause.
                if (player != null&&!isStop) player.start();
            }
        }
    }
}
