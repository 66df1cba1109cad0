/*
 * Plays one live stream in the HJSDK player, with an overlay that shows the host's avatar, name
 * and viewer count. onCreate reads the credentials, stream id, avatar URL, host name and a
 * starting count from intent extras. It logs in when needed, hides several SDK widgets and
 * registers a partner callback whose overlay shows these values. getListData borrows the first
 * "live" feed item's content bundle, points it at liveid and calls watchLive. A background thread
 * posts message 1 to the main-thread handler every 30 seconds, and getPeopleNum then fetches the
 * count into tv_people.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.partner.PartnerInitInfo;
import com.bralefen.sdk.hjbase.partner.PartnerLivePlayMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.partner.PartnerMsgChannel;
import com.bralefen.sdk.hjdata.bean.FocusData;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imchat.push.callback.PushCallback;
import com.bralefen.sdk.liveplay.HJLivePlaySDK;
import com.bralefen.sdk.shell.HJSDK;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.HjnumApi;
import com.lannelix.liangchenbufu.retrofit.result.HjnumResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Plays the live stream given by the "com.lannelix.intent.id" extra through HJSDK. An overlay
 * shows the host's avatar, name and a viewer count that is refreshed every 30 seconds.
 */
public class HjPlayActivity extends BaseActivity implements PushCallback {
    /**
     * 日志记录
     */
    private static final String TAG = MainActivity.class.getSimpleName();


    /**
     * 第三方UID
     */

    public String fake_userid = "";
    /**
     * This field and fake_userid are overwritten in onCreate from intent extras and passed as the
     * login credentials. An absent extra yields null rather than the empty default.
     */
    public String fake_token = "";
    private RelativeLayout remoteLayout;
    private PartnerMsgChannel mLivePlayChannel;

    private String username;
    private String avatar;
    /**
     * Stream id from the "com.lannelix.intent.id" extra. It is put into the play bundle as
     * "liveId" and sent as "liveid" in every viewer-count request.
     */
    private String liveid;
    private String alaccount;
    /**
     * Assigned when the overlay is inflated, so it is null until the SDK asks for the custom view;
     * getPeopleNum checks it before writing.
     */
    private TextView tv_people;
    /**
     * Set in onPause and checked in onResume, so the first resume after any pause ends the
     * activity.
     */
    private boolean isclose;

    /**
     * 直播频道
     */
    private PartnerMsgChannel mLiveChannel;
    private static final int MSG_SEND_PARTNER_MSG = 1001;

    /**
     * Created during construction on the main thread and bound to that thread's looper, so
     * handleMessage, and with it getPeopleNum, runs on the UI thread even though the polling
     * thread sends the messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 triggers a viewer-count refresh; any other message is ignored.
            switch (msg.what) {
                case 1:
                    getPeopleNum();
                    break;
                default:
                    break;
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fake_userid = getIntent().getStringExtra("com.muirenben.fenleidetailactivity.fenleiid");
        fake_token = getIntent().getStringExtra("com.lannelix.uploadtype");
        liveid = getIntent().getStringExtra("com.lannelix.intent.id");
        // Avatar image source, which Glide loads into the overlay's circle view.
        avatar = getIntent().getStringExtra("com.muirenben.fenleidetailactivity.fenlei");
        username = getIntent().getStringExtra("com.lannelix.fenleidetailactivity.fenleiname");
        // Starting viewer count, shown until the first refresh replaces it.
        alaccount = getIntent().getStringExtra("com.lannelix.ALACCOUNT");

        // Login runs only when there is no session, and its callbacks are empty, so playback setup
        // and polling start without waiting for the login result.
        if (!HJSDK.Login.isLogin()) {
            HJSDK.Login.setLoginDialogWaitingStyle(1);
            HJSDK.Login.login(this, fake_userid, fake_token, new PartnerResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                }

                @Override
                public void onFailure(int errno, String errMsg) {
                }
            });
        }
        HJSDK.UI.setViewShow(HJSDK.UI.UI_FOLLOW_VIEW, false);
        HJSDK.UI.showShareButton(false);
        HJSDK.UI.showActivityLabelView(false);
        HJSDK.UI.showGiftView(false);
        HJSDK.UI.showPocketView(false);
        HJSDK.UI.setCustomizedProfileCardCallback(null);
        // Registered before getListData can reach watchLive, and removed in onDestroy.
        HJLivePlaySDK.setPartnerMessageCallback(new PartnerLivePlayMessageCallback() {
            @Override
            public void onCreateLivePlayChannel(PartnerInitInfo partnerInitInfo, PartnerMsgChannel mChannel) {
            }

            @Override
            public void onCreateReplayChannel(PartnerInitInfo partnerInitInfo, PartnerMsgChannel mChannel) {

            }

            @Override
            public void onGetSDKMessage(PartnerMessage partnerMessage) {

            }

            @Override
            public void onDestroyChannel() {
                // Drops the channel and overlay references when the SDK closes its channel.
                // tv_people keeps pointing at the old view.
                mLivePlayChannel = null;
                remoteLayout = null;
            }

            @Override
            public View onGetPartnerCustomizedView(Activity activity, ViewGroup viewGroup) {

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // attachToRoot is false: the parent supplies layout params, and the SDK attaches
                // the returned view itself.
                remoteLayout = (RelativeLayout) inflater.inflate(R.layout.liveplay_remote_layout, viewGroup, false);
                remoteLayout.findViewById(R.id.v_top).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                CircleImageView circleImageView = (CircleImageView) remoteLayout.findViewById(R.id.circleImageView);
                // The load is tied to the application context, so it follows the application's
                // lifecycle rather than this activity's.
                Glide.with(getApplicationContext())
                        .load(avatar)
                        .into(circleImageView);

                TextView tv_name = (TextView) remoteLayout.findViewById(R.id.tv_name);
                tv_name.setText(username);
                // Kept in a field so that each 30-second refresh can rewrite the count in this
                // overlay.
                tv_people = (TextView) remoteLayout.findViewById(R.id.tv_people);
                // Concatenation turns a missing extra into the text "null" followed by 人; for
                // example, "128" shows as "128人".
                tv_people.setText("" + alaccount + "人");

                View v = remoteLayout.findViewById(R.id.v_top_icon);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                remoteLayout.findViewById(R.id.rl_top).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                return remoteLayout;
            }
        });

        // The feed request and the polling thread both start from onCreate; the count is not
        // refreshed immediately.
        getListData();
        // 每30秒刷新一次观看人数
        new Thread(new Runnable() {
            @Override
            public void run() {
                // isquest is checked before each sleep and again after it. If onDestroy runs 10
                // seconds into a sleep, the thread wakes 20 seconds later, sends nothing, and the
                // loop exits.
                while (isquest) {
                    try {
                        // The first refresh comes 30,000 ms after onCreate, so until then the
                        // overlay shows the count from the extra.
                        Thread.sleep(30000);
                        if (isquest) {
                            // The thread touches no views; it only posts message 1 so that the
                            // request and the UI update run on the main thread.
                            handler.sendEmptyMessage(1);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Called on the main thread from the handler. Each call builds a new request with the current
     * user and stream id.
     */
    private void getPeopleNum() {
        Map<String, String> map = new HashMap<>();
        // USER_ID defaults to 0 when nothing is stored, so the request then sends "0".
        map.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        map.put("liveid", liveid);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        // The API proxy is created from the shared Retrofit instance on every call rather than
        // kept.
        HjnumApi hjnumApi = retrofit.create(HjnumApi.class);
        Call<HjnumResult> call = hjnumApi.getHjnumResult(map);
        // Asynchronous; on Android, Retrofit delivers these callbacks on the main thread, which
        // lets them set view text directly.
        call.enqueue(new retrofit2.Callback<HjnumResult>() {
            @Override
            public void onResponse(Call<HjnumResult> call, Response<HjnumResult> response) {
                if (response.body() != null) {
                    HjnumResult hjnumResult = response.body();
                    // The count is written only when the body exists, the status string equals
                    // "200" and the overlay view exists; otherwise the old text stays.
                    if (hjnumResult.getStatus().equals("200") && tv_people != null) {
                        tv_people.setText(hjnumResult.getData().getViews() + "人");
                    }
                }
            }

            @Override
            public void onFailure(Call<HjnumResult> call, Throwable t) {
                // A failed request only shows a toast, and the next 30-second tick tries again.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removing all pending messages keeps a message already queued from calling
            // getPeopleNum after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        HJSDK.Login.setPartnerLoginCallback(null);
        HJLivePlaySDK.setPartnerMessageCallback(null);
        // Clearing isquest ends the polling loop at its next check, at most one 30-second sleep
        // later.
        isquest = false;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isclose = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isclose is false on the first resume after onCreate; after any pause, returning to this
        // screen closes it.
        if (isclose) {
            finish();
        }
    }


    @Override
    public void onPush(int i, Object o) {
        LogUtils.d(TAG, "onPush:what:", i + ":obj:", o);
    }


    /**
     * Paging cursor for getTagFeeds: null on the first request and replaced only by a non-empty
     * offset from a response.
     */
    private String mOffsetId = null;
    private boolean mIsLoading = false;
    public long mLastTime;
    private int msgIdx = 0;
    private List<FocusInfo> videos = new ArrayList<>();
    /**
     * Loop flag read by the polling thread and cleared in onDestroy to end it.
     */
    private boolean isquest = true;
    private int mLastItem = 0;

    private void getListData() {
        String hotTag = "live";
        boolean isNew = true;
        int pageSize = 20;
        // Requests the newest 20 items of the "live" tag from mOffsetId; one page is fetched per
        // onCreate.
        HJSDK.Square.getTagFeeds(hotTag, isNew, pageSize, mOffsetId, new PartnerResultCallback<FocusData>() {
            @Override
            public void onSuccess(FocusData data) {
                LogUtils.d(TAG, "getLiveList onResponse!");
                // When the activity is already finishing, the result is dropped so that no player
                // starts from a closing screen.
                if (isFinishing()) {
                    mIsLoading = false;
                    return;
                }
                FocusData topicVideosData = data;
                if (!TextUtils.isEmpty(topicVideosData.offset)) {
                    mOffsetId = topicVideosData.offset;
                }
                videos = topicVideosData.feeds;
                if (TextUtils.isEmpty(mOffsetId)) {
                    mLastTime = System.currentTimeMillis();
                } else if (videos.size() > 0) {
                }
                mIsLoading = false;
                if (videos == null || videos.isEmpty()) {
                    return;
                }
                // 借用第一条直播的参数，改为播放指定直播
                FocusInfo focusInfo = videos.get(0);
                // The first feed item serves only as a template; the keys below override what is
                // played.
                Bundle bundle = focusInfo.getContentBundle();
                bundle.putString("sn", "");
                bundle.putString("background", "");
                // Unlike the replay screen, no "type" key is set here; the stream is chosen by
                // "liveId" from the intent, and "replayId" gets a fixed literal.
                bundle.putString("replayId", "193787027");
                bundle.putBoolean("is_privacy", true);
                bundle.putString("channel", "");
                bundle.putString("usign", "");
                bundle.putString("liveId", liveid);
                // watchLive receives this activity and the rewritten bundle, and the SDK then
                // requests the custom overlay through the registered callback.
                HJSDK.LivePlay.watchLive(HjPlayActivity.this, bundle);
            }

            @Override
            public void onFailure(int errno, String msg) {
                // A failure is only logged and not retried. The viewer-count polling keeps running
                // regardless.
                LogUtils.d(TAG, "getLiveList onFailure! msg=" + msg);
                if (isFinishing()) {
                    mIsLoading = false;
                    return;
                }
                mIsLoading = false;
            }
        });
    }
}
