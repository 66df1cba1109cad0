/*
 * Shows one video's detail screen. It fetches the video detail and paged comments from the server,
 * caches the video file on the device and plays it on a loop in a SurfaceView inside the list
 * header. It also handles likes, favourites, follow, share, report, delete and posting comments.
 * GetDetail drives the flow: page 1 fills the shared fields and either posts straight to
 * StaticHandler when the file is already cached, or goes through wifiPlay and DownLoad, whose
 * success posts the same message; the handler then calls play. Later pages only append to
 * commentDetailList. Playback depends on isStop, set by scrolling, and isJiePing, set by
 * screen-lock broadcasts, and the player is released whenever its surface is destroyed.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.KcVideoBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.VideoDetailCommentAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.entity.CommentDetail;
import com.lannelix.liangchenbufu.entity.KcVideoDetail;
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
 * The activity is its own click listener for every button and the comment adapter's listener for
 * delete, reply and report on a comment row. Most server calls here post to Contant.REQUEST_PATH
 * with the user id from SPUtil, the application UUID and Contant.TOKEN_TAG, and report results
 * through the inherited showToast.
 */
public class KcVideoActivity extends BaseActivity implements View.OnClickListener,VideoDetailCommentAdapter.OnCaoZuoListener {

    private CircleImageView cv_head_icon;
    private TextView txt_comment_num,tv_likeNum,tv_collectionNum,tv_play_Num,iv_videolike,tv_video_detail,tv_hitory,tv_size,
            tv_tag,tv_proname,tv_price,tv_tyg_price,tv_tuiguang,tv_jinru,tv_more,tv_send,tv_read;
    private ImageView iv_like,iv_collection, iv_back, iv_share, iv_video_bg, iv_delete, iv_jubao,iv_bg,iv_start,iv_add;
    private RelativeLayout rl_video, rl_title,rl_tg;
    private WindowManager mWindowManager;
    /**
     * windowwidth starts as the display width and sizes the header video area; play() may
     * overwrite it once for narrow videos. subHeight is one fiftieth of the display height and is
     * the step unit for the title-bar fade in the scroll listener.
     */
    private int windowwidth, subHeight = 0,position = 0;
    private SurfaceView sf_video;
    private MediaPlayer player;
    private SurfaceHolder holder;
    private int height;
    private MyProgressBar myProgressBar;
    private BroadCast broadCast;
    private ListView listView;
    private VideoDetailCommentAdapter commentAdapter;
    private View view_top,view_bottom;
    private InputMethodManager imm;
    private List<CommentDetail> commentDetailList;
    private Dialog deleteDialog;
    private KcVideoDetail kcVideoDetail;
    private EditText et_comment;
    /**
     * userId holds the uploader's id taken from the detail, not the logged-in user's id. toUserid
     * is the reply target, where 0 means a plain comment. page is the last comment page requested,
     * starting at 1.
     */
    private int userId,toUserid = 0, videoId,page = 1;
    /**
     * videCachePath is the local file the video is downloaded to and played from. action is
     * "delete" or "report" and is read both when the comment request is built and in its callback.
     * message holds the text until CommitComment sends it.
     */
    private String videCachePath,action,message,favoFuli,toUsername,focusUser;
    private Share share;
    /**
     * pageAll is the comment page count taken from page 1. agrees starts as the server's value and
     * grows with each local like, capped at 5 in onClick.
     */
    private int pageAll,agrees;
    /**
     * isHuifu marks reply mode. isJiePing is false between screen off and unlock. isStop is true
     * while the header is scrolled away. isSetting makes the surface sizing in play() run only
     * once.
     */
    private boolean isHuifu,isPerson,isJiePing  = true,isStop,isSetting;
    /**
     * Time in epoch milliseconds of the tap that opened the current double-tap window on the
     * video; starting at 0 makes the first tap always open a window.
     */
    private Long firstTime = 0l;
    /**
     * A successful download and an already cached file both post to this handler, which then
     * starts playback on the main thread.
     */
    private StaticHandler mHandler = new StaticHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_kcvideo);
        MobclickAgent.onEvent(this,"Hrz_lifevideo_open");
        // videoId falls back to 0 when the extra is missing and is sent as-is in every request.
        // isPerson true makes the avatar tap in onClick simply finish instead of opening the
        // profile screen.
        videoId = getIntent().getIntExtra("com.lannelix.videodetailactivity.video",0);
        isPerson = getIntent().getBooleanExtra("com.lannelix.isPerson",false);
        // The header and footer are inflated before initView because initView looks up most
        // widgets inside them; both must be added to the list before initData sets the adapter.
        view_top = LayoutInflater.from(this).inflate(R.layout.hrz_kc_top,null);
        view_bottom = LayoutInflater.from(this).inflate(R.layout.hrz_fuli_bottom,null);
        commentDetailList = new ArrayList<CommentDetail>();
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Screen off, screen on and unlock broadcasts pause and resume playback. This registration
        // is paired with the unregisterReceiver call in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        broadCast = new BroadCast();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(broadCast, intentFilter);
        // initView must run before initData, because initData uses listView and et_comment, which
        // initView looks up.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageUtil.releaseImageViewResouce(iv_video_bg);
        unregisterReceiver(broadCast);
    }

    @Override
    protected void onStop() {
        // Playback is only paused when the activity stops being visible; the player is released in
        // surfaceDestroyed if the surface itself goes away.
        super.onStop();
        if (player != null) {
            player.pause();
        }
    }

    private void initView() {
        // This loading dialog is dismissed once the detail request succeeds or fails.
        dialog.setContent("正在加载...");
        dialog.show();
        // Widgets outside the list are found on the activity; the rest come from view_top (header)
        // or view_bottom (footer). The header is not attached yet at this point, so searching the
        // activity would not find its widgets.
        tv_send = (TextView) findViewById(R.id.btn_send);
        tv_send.setOnClickListener(this);
        cv_head_icon = (CircleImageView)findViewById(R.id.head_icon);
        cv_head_icon.setOnClickListener(this);
        tv_tag = (TextView) view_top.findViewById(R.id.tv_tag);
        tv_size = (TextView) view_top.findViewById(R.id.tv_size);
        tv_more = (TextView) view_bottom.findViewById(R.id.btn_more);
        iv_start = (ImageView) view_top.findViewById(R.id.iv_start);
        rl_tg = (RelativeLayout) view_top.findViewById(R.id.rl_tg);
        iv_bg =(ImageView) view_top.findViewById(R.id.iv_bg);
        tv_proname = (TextView)view_top.findViewById(R.id.tv_proname);
        tv_price = (TextView)view_top.findViewById(R.id.tv_price);
        tv_jinru = (TextView)view_top.findViewById(R.id.tv_tb);
        tv_tyg_price = (TextView)view_top.findViewById(R.id.tv_tyg_price);
        tv_tuiguang = (TextView)view_top.findViewById(R.id.tv_tuiguang);
        tv_read = (TextView)view_top.findViewById(R.id.tv_read);
        listView = (ListView) findViewById(R.id.listView);
        // The header and footer are added before setAdapter in initData. List positions therefore
        // run: header at 0, comments from 1, then the footer after the last comment.
        listView.addHeaderView(view_top);
        listView.addFooterView(view_bottom);
        iv_start.setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scrolling the header (position 0) away pauses playback and sets isStop, which
                // also blocks the start in onPrepared and on unlock. The player resumes here only
                // once it has been prepared, because isLooping is set only in onPrepared.
                int y = listViewScorllY();
                if (firstVisibleItem == 0) {
                    if (player != null && player.isLooping()) {
                        isStop = false;
                        player.start();
                    }
                } else {
                    if (player != null) {
                        player.pause();
                        isStop = true;
                    }
                }
                // Trace: a display height of 1920 gives a subHeight of 38. A scroll offset of 400
                // gives poin 10, which picks tranlateblack_2. From an offset of 1710 (poin 45) the
                // darkest color stays. At offset 0 the background is left as it was.
                if (y > 0) {
                    int poin = y / subHeight;
                    if (poin >= 0 && poin < 5)
                        rl_title.setBackgroundResource(R.color.tranlate);
                    else if (poin >= 5 && poin < 15)
                        rl_title.setBackgroundResource(R.color.tranlateblack_2);
                    else if (poin >= 15 && poin < 25)
                        rl_title.setBackgroundResource(R.color.tranlateblack_3);
                    else if (poin >= 25 && poin < 35)
                        rl_title.setBackgroundResource(R.color.tranlateblack_4);
                    else if (poin >= 35 && poin < 45)
                        rl_title.setBackgroundResource(R.color.tranlateblack_5);
                    else if (poin >= 45)
                        rl_title.setBackgroundResource(R.color.tranlateblack_6);
                }
            }
        });
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The default display's pixel size is used both for the video sizing in setData and play
        // and, through its height, for subHeight.
        windowwidth = mWindowManager.getDefaultDisplay().getWidth();
        int wHeigth = mWindowManager.getDefaultDisplay().getHeight();
        // Integer division, for example 1920 / 50 = 38.
        subHeight = wHeigth/50;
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
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // 66 is KeyEvent.KEYCODE_ENTER. Only the ACTION_DOWN event sends, so one Enter
                // press submits once rather than once for down and again for up.
                if (i == 66 && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager im = (InputMethodManager)KcVideoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    sendMsg();
                }
                // Returning false lets the EditText handle the key as well.
                return false;
            }
        });
        et_comment.clearFocus();
    }

    private void initData() {
        // The adapter starts on the empty list. GetDetail later replaces commentDetailList, and
        // setData hands the new list to refreshAdapter.
        commentAdapter = new VideoDetailCommentAdapter(this, commentDetailList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the header and is ignored. A position past the last comment is the
                // footer and acts like the load-more button in onClick. Example with 3 comments:
                // positions 1 to 3 map to indexes 0 to 2, and position 4 is the footer.
                if(position >= 1){
                    if(position-1 < commentDetailList.size()) {
                        CommentDetail detail = commentDetailList.get(position - 1);
                        if(isHuifu){//如果是取消回复状态
                            isHuifu = false;
                            toUserid = 0;
                            et_comment.setHint("请输入...");
                            toUsername = "";
                        }else{//回复
                            toUserid = detail.userid;
                            toUsername = detail.username;
                            et_comment.setHint("@"+detail.username);
                            et_comment.requestFocus();
                            isHuifu = true;
                        }
                    }else{
                        // page is raised before the request so that GetDetail asks for the next
                        // page; GetDetail's onFailure lowers it again.
                        if(page >= pageAll){
                            showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                        }else{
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
        // The first load uses page 1, which fills the header and starts the path toward playback.
        GetDetail();
    }

    /**
     * Estimates the list's scroll offset in pixels, treating every row above the first visible one
     * as tall as that first child. Example: first visible position 0 with top -120 gives 120;
     * position 2 with row height 500 and top -50 gives 1050. Returns 0 before any child is laid
     * out.
     */
    private int listViewScorllY() {
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * Builds the player and registers the surface callback on first use, sizes the surface once,
     * then loads videCachePath and prepares it asynchronously. onPrepared then decides between
     * start and pause. play() is called from StaticHandler, the completion listener and
     * surfaceCreated, so it can run with an existing player, which is why it always resets first.
     */
    public void play() {
        try {
            // player is null on the first call and after surfaceDestroyed released it. holder is
            // kept across players, so the surface callback is added only once.
            if (null == player) {
                player = new MediaPlayer();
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
            // Runs once per activity: reads the video's own pixel size from the cached file to
            // size the SurfaceView.
            if(!isSetting){
                isSetting = true;
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                int height;
                int width;
                try {
                    retr.setDataSource(videCachePath);
                    // extractMetadata returns strings. If parseInt throws, control jumps to the
                    // empty catch at the end of play(), so this call neither sizes the surface nor
                    // prepares the player, and isSetting is already true.
                    height = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    width = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                } finally {
                    retr.release();
                }
                int sf_height;
                // Videos narrower than 480 pixels get a surface height equal to the display width
                // and a width scaled from it with NumUtil.getNumTwo(width, height); this also
                // overwrites the windowwidth field. Wider videos keep the display width and take
                // their height from SizeUtil.getVideoHeight.
                if(width < 480){
                    sf_height = windowwidth;
                    windowwidth = (int) (windowwidth * NumUtil.getNumTwo(width,height));
                }else{
                    sf_height = SizeUtil.getVideoHeight(windowwidth,NumUtil.getNumTwo(height,width));
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(windowwidth,sf_height);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                sf_video.setLayoutParams(params);
            }

            // reset returns the player to its idle state, so setDataSource is allowed both on a
            // new player and on one that has already played.
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            File file = new File(videCachePath);
            // The player is given the descriptor during setDataSource, and the stream is closed
            // once that call returns. A missing cache file ends in the IOException branch.
            FileInputStream fis = new FileInputStream(file);
            try {
                player.setDataSource(fis.getFD());
            } finally {
                fis.close();
            }
            player.setDisplay(sf_video.getHolder());
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Looping keeps the video repeating. The player starts only when the screen is
                    // unlocked and the header is on screen; otherwise it waits paused until the
                    // scroll listener or the unlock broadcast starts it.
                    mp.setLooping(true);
                    if (isJiePing && !isStop) {
                        if (player != null) {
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
        }
    }

    /**
     * Sends one like for the video. The icon, the counter and the animation have already been
     * updated by onClick before this request, and the callback only parses the response.
     */
    private void AddZan() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("id", videoId + "");
        request.addBodyParameter("type", "video" );
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "agree/add", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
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
     * Shared by comment delete and comment report. The same endpoint receives the action, and the
     * callback checks the same field. On status 202 with action "delete", the comment is removed
     * from the list and the adapter refreshed. The server's reason is shown for every status.
     */
    private void CommentReport(final CommentDetail commentDetail) {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("commentid", "" + commentDetail.commentid);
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
                            if(action.equals("delete")){
                                commentDetailList.remove(commentDetail);
                                commentAdapter.refreshAdapter(commentDetailList);
                            }
                            break;
                    }
                    showToast(reason,Toast.LENGTH_SHORT);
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
     * Reports the whole video. On status 200 it runs System.gc(), and the server's reason is shown
     * for every status.
     */
    private void JuBao() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("videoid", videoId + "");
        request.addBodyParameter("type", "video");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "video/report", request, new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    String reason = json.getString("reason");
                    switch (status) {
                        case 200:
                            System.gc();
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
     * Posts the text saved by sendMsg, with touserid 0 for a top-level comment or the reply
     * target's id. message is cleared right after it is added to the request. On status 200 the
     * comment returned by the server is placed first in the list.
     */
    private void CommitComment() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("type", "video");
        request.addBodyParameter("id", videoId + "");
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("touserid",toUserid+"");
        request.addBodyParameter("message",message);
        message = "";
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "comment/add", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply target is cleared on any response that arrives, even one with a
                // non-200 status; after a network failure it stays set.
                toUserid = 0;
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    if (status == 200) {
                        CommentDetail commentDetail = new CommentDetail(json.getJSONObject("data"));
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
     * Downloads kcVideoDetail.linkurl to the cache path. On success it posts message 0, so
     * StaticHandler calls play and hides the cover. If getVideoCachePath returns null, the method
     * stops with a network-error toast and no download.
     */
    private void DownLoad(){
        HttpUtils httpUtils = new HttpUtils();
        videCachePath = getVideoCachePath(kcVideoDetail.linkurl);
        if (videCachePath == null) {
            showToast(R.string.network_error,Toast.LENGTH_SHORT);
            return;
        }
        httpUtils.download(kcVideoDetail.linkurl, videCachePath, true, true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // The progress value comes from NumUtil.numWithTwo applied to the bytes received
                // and the total.
                myProgressBar.setProgress(NumUtil.numWithTwo(current,total));
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                // A cancelled or failed download deletes the partial file, so none is left at the
                // path that GetDetail passes to FileUtil.isHava before deciding whether to
                // download.
                if (new File(videCachePath).exists()) {
                    new File(videCachePath).delete();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (new File(videCachePath).exists()) {
                    new File(videCachePath).delete();
                }
                showToast(R.string.network_error,Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Joins the cache directory and the name, then returns that path only if its canonical form
     * stays inside the canonical cache directory; otherwise, or if canonicalizing throws, it
     * returns null. Example with cache /c: the name v/a.mp4 gives /c/v/a.mp4 and is kept, while
     * ../x resolves to /x and gives null.
     */
    private String getVideoCachePath(String name) {
        String base = String.valueOf(BaseApplication.getInstance().getCache_File());
        String path = base + "/" + name;
        try {
            String basePath = new File(base).getCanonicalPath();
            // Adding the separator stops a sibling directory such as /cache2 from passing a prefix
            // check against /cache.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (new File(path).getCanonicalPath().startsWith(prefix)) {
                return path;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Fills the header from kcVideoDetail and from the per-user fields that GetDetail sets on page
     * 1, so it must run after those are assigned; it reads favoFuli, focusUser and agrees
     * directly. The listeners below are attached only here, so before the detail arrives these
     * buttons do nothing.
     */
    private void setData() {

        iv_share.setOnClickListener(this);
        iv_collection.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_like.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        iv_jubao.setOnClickListener(this);
        sf_video.setOnClickListener(this);
        tv_jinru.setOnClickListener(this);
        tv_read.setOnClickListener(this);
        Glide.with(this.getApplicationContext()).load(kcVideoDetail.goods.thumb).into(iv_bg);
        tv_price.setText("¥ "+kcVideoDetail.goods.price);
        tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tv_proname.setText(kcVideoDetail.goods.title);
        tv_tyg_price.setText("体验馆¥ "+kcVideoDetail.goods.priceKucun);
        // profileHeight 0 hides the promotion row and 1 shows it with the profile amount; any
        // other value leaves the row as laid out.
        switch (kcVideoDetail.goods.profileHeight){
            case 0:rl_tg.setVisibility(View.GONE);break;
            case 1:rl_tg.setVisibility(View.VISIBLE);
                tv_tuiguang.setText("推广可赚¥ "+kcVideoDetail.goods.profile);
                break;
        }
        // When the size is the server's no-size placeholder text, the size line is hidden but
        // keeps its space.
        if(kcVideoDetail.size.equals("没有尺寸")){
            tv_size.setVisibility(View.INVISIBLE);
        }else{
            tv_size.setText("尺码:"+kcVideoDetail.size);
        }
        // Only the first tag is shown, and tapping it opens that tag's category in onClick.
        if (kcVideoDetail.tagList.size() > 0) {
            tv_tag.setText(kcVideoDetail.tagList.get(0).title);
            tv_tag.setOnClickListener(this);
        } else
            tv_tag.setVisibility(View.GONE);
        // When the logged-in user is the uploader, the delete button is shown and the follow
        // button hidden.
        if ((int) SPUtil.get(this, "USER_ID", 0) == userId) {
            iv_delete.setVisibility(View.VISIBLE);
            iv_add.setVisibility(View.GONE);
        }
        // resolution "1" selects the SizeUtil Android height and any other value the iOS height,
        // both computed from the current windowwidth. The same size is applied to the video layout
        // and to the cover.
        if(!kcVideoDetail.resolution.equals("1")){
            height = SizeUtil.getVideoForIosheight(windowwidth);
            rl_video.setLayoutParams(new LinearLayout.LayoutParams(windowwidth,height));
            iv_video_bg.setLayoutParams(new RelativeLayout.LayoutParams(windowwidth,height));
        }else{
            height = SizeUtil.getVideoForAndroidHeight(windowwidth);
            rl_video.setLayoutParams(new LinearLayout.LayoutParams(windowwidth,height));
            iv_video_bg.setLayoutParams(new RelativeLayout.LayoutParams(windowwidth,height));
        }
        iv_video_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The value "not" is shown with the selected icon and "favourite" with the normal one;
        // onClick keeps this pairing when it flips the value.
        if (favoFuli.equals("not"))
            iv_collection.setImageResource(R.mipmap.lcbf_play_collection_select);
        else
            iv_collection.setImageResource(R.mipmap.lcbf_play_collection_normal);
        // Any earlier like from this user (agrees above 0) shows the selected like icon.
        if(agrees >0)
            iv_like.setImageResource(R.mipmap.lcbf_video_like_select);
        else
            iv_like.setImageResource(R.mipmap.lcbf_video_like_normal);
        if (focusUser.equals("not"))
            iv_add.setVisibility(View.GONE);
        // The four-character text "icon" is fully covered by the image span, so only the drawable
        // appears before the username.
        VerticalImageSpan imgSpan = new VerticalImageSpan(this,R.mipmap.lcbf_video_usericon);
        SpannableString spanString = new SpannableString("icon");
        spanString.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_video_detail.setText(spanString);
        tv_video_detail.append(" ");
        // The username is shown in the link color, followed by a colon and the introduction text.
        tv_video_detail.append(Html.fromHtml("<font color='#51759e'>" + kcVideoDetail.username + "</font>"+"："+kcVideoDetail.introduce));
        Glide.with(this.getApplicationContext()).load(kcVideoDetail.avatar).into(cv_head_icon);
        Glide.with(this.getApplicationContext()).load(kcVideoDetail.thumb).into(iv_video_bg);
        // The footer is clickable only when there is more than one comment page; otherwise it
        // shows the end text and has no listener.
        if(pageAll > 1){
            tv_more.setOnClickListener(this);
            tv_more.setText("点击加载更多");
        }else{
            tv_more.setText("已经到底了");
        }
        // Passes the list that GetDetail just replaced, since the adapter was built on the earlier
        // empty list.
        commentAdapter.refreshAdapter(commentDetailList);
        tv_likeNum.setText("" + kcVideoDetail.agrees);
        tv_collectionNum.setText("" + kcVideoDetail.votes);
        txt_comment_num.setText(kcVideoDetail.comments + "条评论");
        tv_play_Num.setText("" + kcVideoDetail.views);
        tv_hitory.setText(kcVideoDetail.addtime);
    }

    /**
     * Deletes this video. On status 200 it broadcasts a refresh action, returns a result with the
     * delete flag true and finishes. The loading dialog shown by deleteDialog is dismissed on
     * every response.
     */
    private void Delete() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("videoid", kcVideoDetail.videoid + "");
        request.addBodyParameter("type", "clothes");
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "video/delete", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    String reason = json.getString("reason");
                    if (dialog != null)
                        dialog.dismiss();
                    switch (status) {
                        case 200:
                            showToast(reason, Toast.LENGTH_SHORT);
                            Intent intent = new Intent();
                            sendBroadcast(new Intent("com.lannelix.faxianfragment.refreshfaxian"));
                            intent.putExtra("com.lannelix.videodetaildelete", true);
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
                if (dialog != null)
                    dialog.dismiss();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Follows the uploader. On status 200 the follow button is hidden; any other status shows the
     * server's reason. Network failures are only logged.
     */
    private void GuanZhu() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("action", "add");
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("id", kcVideoDetail.userid + "");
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
                        showToast(R.string.guanzhusuccess,Toast.LENGTH_SHORT);
                    } else {
                        showToast(reason,Toast.LENGTH_SHORT);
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
        // Only the first back key event (repeat count 0) finishes the screen, returning a result
        // whose delete flag is false; repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("com.lannelix.fulivideodetailactivity.delete", false);
            setResult(0, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * Decides whether to download now. On Wi-Fi it always downloads. Off Wi-Fi, the first time, it
     * clears IS_FIRST_PLAY and shows a dialog whose callback stores no_wifi_play as true and
     * downloads. On later off-Wi-Fi visits it downloads only when no_wifi_play is stored as false
     * (the default is true); otherwise it shows the start button, and tapping that button
     * downloads.
     */
    private void wifiPlay() {
        if(!NetUtil.isWifi(this)) {
            // IS_FIRST_PLAY is cleared before the user answers the dialog, so the dialog appears
            // only while the stored flag is still true.
            if ((Boolean) SPUtil.get(this,"IS_FIRST_PLAY",true)) {//第一次播放提示
                SPUtil.put(this, "IS_FIRST_PLAY", false);
                DialogUtil.showWifiSelectDialog(KcVideoActivity.this,new DialogCallBack() {     //判断网络状态
                    @Override
                    public void onCallBack() {
                        SPUtil.put(KcVideoActivity.this, "no_wifi_play", true);//选择不是wifi下播放了。以后进入如果不是wifi就显示封面
                        DownLoad();
                    }
                });
            } else if (!(Boolean) SPUtil.get(this,"no_wifi_play", true)) {//不提示。
                DownLoad();
            } else {
                iv_start.setVisibility(View.VISIBLE);
            }
        }else{
            DownLoad();
        }
    }

    /**
     * Loads the detail and one comment page. Page 1 fills all the shared state and may start
     * playback; higher pages only append comments. Status 400 returns a result with the delete
     * flag true and closes the screen. The loading dialog is dismissed after every success or
     * failure.
     */
    private void GetDetail() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("videoid", "" + videoId);
        request.addBodyParameter("page", page + "");
        // userid is sent only while the user is logged in.
        if ((Boolean) SPUtil.get(this, "islogin", false))
            request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "video/kucun10", request,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        KcVideoBean kcVideoBean = new KcVideoBean(responseInfo.result,page);
                        switch (kcVideoBean.status) {
                            case 200:
                                if (page == 1) {
                                    kcVideoDetail = kcVideoBean.kcVideoDetail;
                                    pageAll = kcVideoDetail.comment.commentAllPage;
                                    share = kcVideoDetail.share;
                                    userId = kcVideoBean.kcVideoDetail.userid;
                                    favoFuli = kcVideoBean.favoFuli;
                                    agrees = kcVideoBean.agrees;
                                    focusUser = kcVideoBean.focusUser;
                                    commentDetailList = kcVideoDetail.comment.commentDetailList;
                                    // A cached file goes straight to playback with the progress
                                    // bar hidden; otherwise wifiPlay decides about downloading.
                                    // The handler message is handled only after this callback
                                    // returns, so setData below fills the header first.
                                    videCachePath = getVideoCachePath(kcVideoDetail.linkurl);
                                    if(videCachePath != null && FileUtil.isHava(videCachePath)){
                                        myProgressBar.setVisibility(View.GONE);
                                        mHandler.sendEmptyMessage(0);
                                    }else {
                                        wifiPlay();
                                    }
                                    setData();
                                } else {
                                    // Later pages are appended to the current list, so the order
                                    // follows the order in which pages were loaded.
                                    commentDetailList.addAll(kcVideoBean.commentDetailList);
                                    commentAdapter.refreshAdapter(commentDetailList);
                                }
                                break;
                            case 400:
                                Intent intent = new Intent();
                                intent.putExtra("com.lannelix.fulivideodetailactivity.delete", true);
                                setResult(0, intent);
                                finish();
                                showToast(kcVideoBean.reason, Toast.LENGTH_SHORT);
                                break;
                        }

                        if (dialog != null)
                            dialog.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (dialog != null)
                            dialog.dismiss();
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        // Lowering page after a failure makes the next load-more request ask for
                        // the same page again.
                        if (page > 1)
                            page--;
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Adds the video to favourites. onClick has already switched favoFuli and the icon before this
     * request, and these callbacks only show a toast.
     */
    private void Collectoin() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("type", "video");
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("id", videoId + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/add", request,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            int status = json.getInt("status");
                            if (status == 200) {
                                showToast(R.string.collectionsuccess,Toast.LENGTH_SHORT);
                            } else {
                                showToast(R.string.collectionfail,Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showToast(R.string.network_error,Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Removes the video from favourites. onClick has already switched favoFuli and the icon, and
     * the callbacks here only show a toast.
     */
    private void CancelCollection() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("type", "video");
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("id", videoId + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/delete", request,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            int status = json.getInt("status");
                            if (status == 200) {
                                showToast(R.string.cancelcollectionsuccess,Toast.LENGTH_SHORT);
                            } else {
                                showToast(R.string.cancelcollectionfail,Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showToast(R.string.network_error,Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }
                });
    }


    /**
     * Holds the activity through a weak reference, so a message still pending does not keep the
     * activity strongly reachable. Every message, whatever its what value, calls play and hides
     * the cover image.
     */
    public static class StaticHandler extends Handler{

        private final WeakReference<KcVideoActivity> mActivity;
        public StaticHandler(KcVideoActivity activity){
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KcVideoActivity fuLiVideoActivity = mActivity.get();
            fuLiVideoActivity.play();
            fuLiVideoActivity.iv_video_bg.setVisibility(View.GONE);
        }
    }


    /**
     * Sends the typed comment. If the user is not logged in, it opens the login screen with a
     * toast. Text that is empty or only whitespace gets a toast. Otherwise the untrimmed text goes
     * into message, the field and hint are reset, and CommitComment sends it.
     */
    private void sendMsg() {
        if (!(Boolean) SPUtil.get(KcVideoActivity.this, "islogin", false)) {
            Intent intent1 = new Intent();
            intent1.setClass(KcVideoActivity.this, LoginActivity.class);
            startActivity(intent1);
            showToast(R.string.not_login, Toast.LENGTH_SHORT);
        } else {
            if(et_comment.getText().toString().trim().equals("")){
                showToast("不能发送空评论",Toast.LENGTH_SHORT);
            }else{
                // Toggles the soft keyboard off, since it is open while the user is typing.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                message = et_comment.getText().toString();
                et_comment.setText("");
                toUsername = "";
                et_comment.setHint("请输入...");
                CommitComment();
            }
        }
    }


    @Override
    public void onClick(View view) {
        // intent_other is reused by each case that redirects to the login screen.
        Intent intent_other = new Intent();
        switch (view.getId()) {
            case R.id.btn_send:
                sendMsg();
                break;
            case R.id.delete:
                deleteDialog();
                break;
            case R.id.back:
                Intent intent = new Intent();
                intent.putExtra("com.lannelix.fulivideodetailactivity.delete", false);
                setResult(0, intent);
                finish();
                break;
            case R.id.collection:
                if (!(Boolean) SPUtil.get(this, "islogin", false)) {
                    intent_other.setClass(this, LoginActivity.class);
                    startActivity(intent_other);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    // The local state and icon are flipped first, then the matching request is
                    // sent: "favourite" leads to the add request, anything else to the remove
                    // request.
                    if (favoFuli.equals("favourite")) {
                        favoFuli = "not";
                        iv_collection.setImageResource(R.mipmap.lcbf_play_collection_select);
                        Collectoin();
                    } else {
                        favoFuli = "favourite";
                        iv_collection.setImageResource(R.mipmap.lcbf_play_collection_normal);
                        CancelCollection();
                    }
                }
                break;
            case R.id.share:
                // The share fields come from the detail loaded on page 1; displaylist and
                // umShareListener are inherited from BaseActivity.
                UMWeb web = new UMWeb(share.linkurl);
                web.setTitle(share.shareTitle);
                web.setThumb(new UMImage(this.getApplicationContext(),share.thumb));
                web.setDescription(share.introduce);
                new ShareAction(this)
                        .setDisplayList(displaylist)
                        .withMedia(web)
                        .setCallback(umShareListener).open();
                break;
            case R.id.tv_tb:
                intent = new Intent();
                intent.setClass(this,SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name","淘宝详情页");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl",kcVideoDetail.goods.taobaourl);
                startActivity(intent);
                break;
            case R.id.tv_tag:
                MobclickAgent.onEvent(this, "Hrz_clothvideo_cate");
                intent = new Intent();
                intent.setClass(this, SanJiFenLeiActivity.class);
                intent.putExtra("com.lannelix.intent.id", kcVideoDetail.tagList.get(0).id);
                intent.putExtra("com.lannelix.fenleidetailactivity.fenleiname", kcVideoDetail.tagList.get(0).title);
                startActivity(intent);
                break;
            // The start button is shown by wifiPlay when it does not download; tapping it hides
            // the button and downloads.
            case R.id.iv_start:
                iv_start.setVisibility(View.GONE);
                DownLoad();
                break;
            case R.id.btn_more:
                if(page >= pageAll){
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                }else{
                    page++;
                    dialog.show();
                    GetDetail();
                }
                break;
            case R.id.iv_add:
                if (!(Boolean) SPUtil.get(this, "islogin", false)) {
                    intent_other.setClass(this, LoginActivity.class);
                    startActivity(intent_other);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    GuanZhu();
                }
                break;
            case R.id.tv_read:
                intent = new Intent();
                intent.setClass(this,SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name","推广说明");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl",kcVideoDetail.goods.read);
                startActivity(intent);
                break;
            case R.id.iv_jubao:
                if (!(Boolean) SPUtil.get(this, "islogin", false)) {
                    intent_other.setClass(this, LoginActivity.class);
                    startActivity(intent_other);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    deleteDialog = DialogUtil.isJuBaoDialog(this, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            JuBao();
                        }
                    });
                }
                break;
            case R.id.head_icon:
                MobclickAgent.onEvent(this, "Hrz_lifevideo_person");
                // When the screen was opened from the uploader's profile, finishing returns to
                // that profile instead of opening a new one.
                if (isPerson) {
                    finish();
                } else {
                    Intent fuliIntent = new Intent();
                    fuliIntent.setClass(this, PersonDetailActivity.class);
                    fuliIntent.putExtra("com.lannelix.persondetailactivity.userid", kcVideoDetail.userid);
                    startActivity(fuliIntent);
                }
                break;
            case R.id.like:
                if (!(Boolean) SPUtil.get(this, "islogin", false)) {
                    intent_other.setClass(this, LoginActivity.class);
                    startActivity(intent_other);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    // agrees is capped at 5: at 4, a tap makes it 5 and shows "+5"; the next tap
                    // only shows a toast.
                    if(agrees >= 5 ){
                        showToast(getString(R.string.dianzan_out),Toast.LENGTH_SHORT);
                    }else{
                        agrees = agrees + 1;
                        iv_videolike.setText("+" +agrees);
                        // Both like triggers are detached while the animation runs, so no second
                        // like can start until outan ends and reattaches them.
                        sf_video.setOnClickListener(null);
                        iv_like.setOnClickListener(null);
                        final Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lcbf_zan_anim);// 缓慢移动动画
                        final Animation outan = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lcbf_dianzan_out);// 缓慢移动动画
                        outan.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                sf_video.setOnClickListener(KcVideoActivity.this);
                                iv_like.setOnClickListener(KcVideoActivity.this);
                                iv_videolike.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        // The two animations run in sequence: when an ends it starts outan, and
                        // outan's end hides the label and restores the listeners.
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
                }
                break;
            case R.id.video:
                // Double tap to like. A tap more than 800 ms after the stored time only stores the
                // new time; a tap within 800 ms acts like the like button. Example: taps at 10000
                // and 10500 ms give a like; a tap at 11000 ms is 1000 ms after the stored 10000,
                // so it only stores 11000.
                if(System.currentTimeMillis() - firstTime > 800) {
                    firstTime = System.currentTimeMillis();
                }else{
                    if (!(Boolean) SPUtil.get(this, "islogin", false)) {
                        intent_other.setClass(this, LoginActivity.class);
                        startActivity(intent_other);
                        showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    } else {
                        if(agrees >= 5 ){
                            showToast(getString(R.string.dianzan_out),Toast.LENGTH_SHORT);
                        }else{
                            // The same cap, counter, listener detaching and animation chain as the
                            // like button, run from the video surface.
                            agrees = agrees + 1;
                            iv_videolike.setText("+" +agrees);
                            iv_like.setOnClickListener(null);
                            sf_video.setOnClickListener(null);
                            Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lcbf_zan_anim);// 缓慢移动动画
                            final Animation outan = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lcbf_dianzan_out);// 缓慢移动动画
                            outan.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    iv_like.setOnClickListener(KcVideoActivity.this);
                                    sf_video.setOnClickListener(KcVideoActivity.this);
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
                    }
                }
                break;
        }
    }

    /**
     * Ties the player's lifetime to the header surface: a new surface starts playback and a
     * destroyed surface releases the player.
     */
    private class SurfaceViewLis implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {

            // position stays 0 in this class, so every new surface calls play(), which builds a
            // fresh player after surfaceDestroyed released the old one.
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
            // Releasing the player and setting it to null makes the next play() build a new player
            // rather than use a released one.
            if (player != null) {
                player.release();
                player = null;
            }

        }
    }

    private class BroadCast extends BroadcastReceiver {

        private String action = null;

        @Override

        public void onReceive(Context context, Intent intent) {

            action = intent.getAction();

            // Screen on alone does not resume; playback waits for the unlock event.
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏

            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏

                // Setting isJiePing to false also stops onPrepared from starting a player that
                // finishes preparing while the screen is locked.
                isJiePing = false;
                if (player != null) {

                    player.pause();
                }

            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁

                isJiePing = true;
                // The isStop check keeps playback paused if the header is scrolled out of view.
                if (player != null && !isStop) {

                    player.start();
                }

            }

        }

    }

    /**
     * Shows the confirmation dialog. Its callback reuses the inherited loading dialog with the
     * deleting text, and Delete dismisses it.
     */
    private void deleteDialog() {
        deleteDialog = DialogUtil.showVideoDeleteDialog(KcVideoActivity.this, new DialogCallBack(){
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
        deleteDialog = DialogUtil.isCommentDeleteDialog(this, new DialogCallBack(){
            @Override
            public void onCallBack() {
                action = "delete";
                CommentReport(commentDetail);
            }
        });
    }

    @Override
    public void commentComment(CommentDetail commentDetail) {
        // Same toggle as a tap on a comment row: while in reply mode, tapping any comment cancels
        // the reply rather than switching to another target.
        if(isHuifu){//如果是取消回复状态
            isHuifu = false;
            toUserid = 0;
            et_comment.setHint("请输入...");
            toUsername = "";
        }else{//回复
            toUserid = commentDetail.userid;
            toUsername = commentDetail.username;
            et_comment.setHint("@"+commentDetail.username);
            et_comment.requestFocus();
            isHuifu = true;
        }
    }

    @Override
    public void jubaoComment(final CommentDetail commentDetail) {
        // Reporting a comment requires login; otherwise the login screen opens with a toast.
        if((Boolean)SPUtil.get(this,"islogin",false)){
            deleteDialog = DialogUtil.isCommentJubaoDialog(this, new DialogCallBack(){
                @Override
                public void onCallBack() {
                    action = "report";
                    CommentReport(commentDetail);
                }
            });
        }else{
            showToast(R.string.not_login,Toast.LENGTH_SHORT);
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }
    }
}
