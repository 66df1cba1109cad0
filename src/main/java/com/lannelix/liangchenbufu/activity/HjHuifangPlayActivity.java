/*
 * Plays one replay in the HJSDK player by reusing a feed item. onCreate reads the credentials and
 * the replay id from intent extras. It logs in only when no session exists, hides several SDK
 * widgets and registers a partner callback that supplies a custom overlay. getListData then
 * fetches one page of the "live" tag feed, rewrites the first item's content bundle to target the
 * replay and passes it to watchLive. Any pause marks the screen so that the next resume finishes
 * it, and onDestroy unregisters the SDK callbacks.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.lannelix.liangchenbufu.retrofit.result.HjIndexResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the replay whose id arrives in the "com.lannelix.intent.id" extra. The HJSDK player is
 * started from the content bundle of the first item in the "live" tag feed.
 */
public class HjHuifangPlayActivity extends BaseActivity implements PushCallback {
    /**
     * 日志记录
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    /***
     * 上传请求
     */
    private static final int REQUEST_CODE_UPLOAD_COVER = 1;

    /**
     * 第三方UID
     */

    public String fake_userid = "";
    /**
     * This field and fake_userid are overwritten in onCreate from intent extras and passed to
     * HJSDK.Login.login as the credentials. getStringExtra yields null for an absent extra, so the
     * empty default does not survive.
     */
    public String fake_token = "";
    /**
     * Inflated in onGetPartnerCustomizedView and reset to null in onDestroyChannel, so it is
     * non-null only while the SDK holds the overlay.
     */
    private RelativeLayout remoteLayout;
    private PartnerMsgChannel mLivePlayChannel;

    private String username;
    private String avatar;
    private HjIndexResult hjIndexResult;
    /**
     * Replay id from the "com.lannelix.intent.id" extra, copied into the play bundle under
     * "replayId".
     */
    private String liveid;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fake_userid = getIntent().getStringExtra("com.muirenben.fenleidetailactivity.fenleiid");
        fake_token = getIntent().getStringExtra("com.lannelix.uploadtype");
        liveid = getIntent().getStringExtra("com.lannelix.intent.id");

        // Login runs only when there is no session, and its callbacks are empty, so getListData is
        // called at once without waiting for the login result.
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
        // These UI switches are applied before playback is requested, so the player opens without
        // the follow view, share button, activity label, gift and pocket views.
        HJSDK.UI.setViewShow(HJSDK.UI.UI_FOLLOW_VIEW, false);
        HJSDK.UI.showShareButton(false);
        HJSDK.UI.showActivityLabelView(false);
        HJSDK.UI.showGiftView(false);
        HJSDK.UI.showPocketView(false);
        HJSDK.UI.setCustomizedProfileCardCallback(null);
        // Registered before getListData can reach watchLive, and removed again in onDestroy.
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
                // Drops the channel and overlay references when the SDK tears down its channel; a
                // later onGetPartnerCustomizedView inflates a fresh overlay.
                mLivePlayChannel = null;
                remoteLayout = null;
            }

            @Override
            public View onGetPartnerCustomizedView(Activity activity, ViewGroup viewGroup) {

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // attachToRoot is false: the parent only supplies layout params, and the returned
                // view is handed to the SDK to attach.
                remoteLayout = (RelativeLayout) inflater.inflate(R.layout.liveplay_huifangremote_layout, viewGroup, false);
                remoteLayout.findViewById(R.id.v_top_icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                return remoteLayout;
            }
        });

        getListData();
    }


    @Override
    protected void onDestroy() {
        // Both SDK callbacks are cleared before super.onDestroy, so the SDK stops holding the
        // anonymous callbacks that reference this activity.
        HJSDK.Login.setPartnerLoginCallback(null);
        HJLivePlaySDK.setPartnerMessageCallback(null);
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
        // isclose is still false on the first resume after onCreate. After any pause it is true,
        // so returning to this screen closes it instead of showing the player again.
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
                // is launched from a closing screen.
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

                // 借用第一条直播的参数，改为播放指定回放
                if (videos == null || videos.isEmpty()) {
                    return;
                }
                // The first feed item serves only as a template; the keys below override the
                // fields that choose what is played.
                FocusInfo focusInfo = videos.get(0);
                Bundle bundle = focusInfo.getContentBundle();
                // type becomes 2 and replayId the intent id, while sn, background, channel and
                // usign are blanked and is_privacy is set to true.
                bundle.putInt("type", 2);
                bundle.putString("sn", "");
                bundle.putString("background", "");
                bundle.putString("replayId", liveid);
                bundle.putBoolean("is_privacy", true);
                bundle.putString("channel", "");
                bundle.putString("usign", "");
                HJSDK.LivePlay.watchLive(HjHuifangPlayActivity.this, bundle);
            }

            @Override
            public void onFailure(int errno, String msg) {
                // A failure is only logged and nothing retries, so the activity stays open without
                // a player.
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
