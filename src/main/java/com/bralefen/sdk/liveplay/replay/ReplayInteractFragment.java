/*
 * Runs the overlay above replay playback. It turns player events into UI updates, drives play,
 * pause and seeking through a ReplayPlayerController, and feeds subtitle and watch-time tracking.
 * Buffering, progress and error callbacks are not applied directly: they are posted as Messages to
 * a ReplayMessageHandler, which calls back into this fragment's package-private methods and fields
 * (progress, playing, subtitleManager, watchTimeRecorder). onGetReplayInfo binds author and
 * favorite state and, when the feed has a playback URL, creates the SubtitleManager and marks
 * playback started; an empty URL goes straight to the over state. Each control's visibility is
 * gated by an SDKCore UI flag.
 */
package com.bralefen.sdk.liveplay.replay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.partner.PartnerCustomMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerInitInfo;
import com.bralefen.sdk.hjbase.partner.PartnerLivePlayMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.utils.TimeUtils;
import com.bralefen.sdk.hjbaseui.dialog.ReportDialog;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.chat.HostFocusView;
import com.bralefen.sdk.liveinteract.chat.OnHostFocusClickListener;
import com.bralefen.sdk.liveinteract.fragment.BaseInteractFragment;
import com.bralefen.sdk.liveinteract.replay.ReplayControlView;
import com.bralefen.sdk.liveinteract.replay.ReplayManagerListener;
import com.bralefen.sdk.liveinteract.replay.SubtitleManager;
import com.bralefen.sdk.liveinteract.replay.WatchTimeRecorder;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.comment.CommentSender;
import com.bralefen.sdk.liveplay.finish.LiveFinishView;
import com.bralefen.sdk.liveplay.player.LivePlayCallback;
import com.bralefen.sdk.liveplay.player.LivePlayManager2;
import com.bralefen.sdk.liveplay.player.ReplayPlayerController;
import com.bralefen.sdk.user.UserManager;

import java.util.Locale;

public class ReplayInteractFragment extends
        BaseInteractFragment implements ReplayManagerListener,
        LivePlayCallback, LivePlayManager2.PlayListener {


    private static final String TAG = "ReplayInteractFragment";

    /**
     * Toggled by the full-screen button in onViewClick; kept apart from the player's own
     * full-screen state, which arrives through onFullScreenChanged.
     */
    private boolean isFullScreen;
    /**
     * Flipped at the end of every togglePlayPause call; separate from the playing field, which
     * tracks whether playback was started from replay info.
     */
    private boolean isPlaying;
    /**
     * Seeded from info.feed.favorited and set true by a praise tap; only onGetReplayInfo can set
     * it back to false.
     */
    private boolean isPraised;

    private final OnHostFocusClickListener hostFocusListener;

    private TextView processText, fullScreenButton, forwardButton, voteView;
    private SeekBar seekBar;
    private Button playButton;

    private RelativeLayout interactRoot;
    private LiveFinishView finishView;

    /**
     * Package-private so ReplayMessageHandler and ReplaySeekListener can read and write them
     * directly.
     */
    ReplayControlView replayControl;
    private HostFocusView hostFocusView;
    ReplayPlayerController playerListener;
    SubtitleManager subtitleManager;
    WatchTimeRecorder watchTimeRecorder;

    /**
     * Set by startPlayback and cleared by the over message and by onDestroy; it stops a repeated
     * onGetReplayInfo from building a second SubtitleManager.
     */
    boolean playing = false;

    /**
     * These codes are repeated as literals in ReplayMessageHandler's switch, so a change here has
     * to be matched there.
     */
    private final int MSG_USER_LIST = 1003;
    private final int MSG_CHAT_LIST = 1004;
    private final int MSG_BUFFERING = 1005;
    private final int MSG_PROGRESS = 1006;
    private final int MSG_OVER = 1008;

    /**
     * Last position in milliseconds from the player; handed to resume and reset to 0 when playback
     * ends.
     */
    int progress = 0;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this fragment.
     */
    private final Handler handler = new ReplayMessageHandler(this);
    private final LiveFinishView.FinishListener finishListener;

    private final SeekBar.OnSeekBarChangeListener seekBarListener;

    /**
     * Each listener keeps a reference back to this fragment; they are created before any view
     * exists and attached in onCreateView.
     */
    public ReplayInteractFragment() {
        finishListener = new ReplayFinishListener(this);

        hostFocusListener = new ReplayHostFocusListener(this);

        seekBarListener = new ReplaySeekListener(this);

    }

    /**
     * Set by the hosting activity and cleared there on destroy; resume, pause, seek and
     * full-screen requests all go through this controller.
     */
    public void setPlayerListener(ReplayPlayerController playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hj_ui_liveplay_fragment_replayinteract;
    }

    @Override
    protected PartnerCustomMessageCallback getPartnerMessageCallback() {
        return SDKCore
                .getInstance().mPartnerLivePlayMessageCallback;
    }

    @Override
    protected int getLiveTypeValue() {
        return 2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered as soon as the fragment is created; onDestroy sets the manager's listener
        // back to null.
        LivePlayManager2.getInstance().setPlayListener(this);
        LogUtils.d(TAG, "onCreate:mRelateId:", mRelateId);
        // Watch time is counted from fragment creation, for the relate id the base class holds at
        // this point.
        watchTimeRecorder = new WatchTimeRecorder(System.currentTimeMillis(), mRelateId);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The fragment type is set before the base class builds the shared view.
        setFragmentType(2);

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Without a base view none of the lookups below can run, so nothing is wired.
        if (view == null) {
            return null;
        }

        hostFocusView = (HostFocusView) view
                .findViewById(R.id.play_host);
        hostFocusView.setOnClickListener(clickListener);

        hostFocusView.setOnHostFocusClickListener(hostFocusListener);

        replayControl = (ReplayControlView) view.findViewById(R.id.replay_control);
        // Forced visible here; updatePlayControlVisibility can hide it again through its UI flag.
        replayControl.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(replayControl, View.VISIBLE);

        processText = replayControl.getProcessView();
        seekBar = replayControl.getSeekBar();
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        playButton = (Button) view.findViewById(R.id.replay_play);
        playButton.setOnClickListener(clickListener);

        fullScreenButton = (TextView) view.findViewById(R.id.replay_full);
        fullScreenButton.setOnClickListener(clickListener);

        forwardButton = (TextView) view.findViewById(R.id.replay_forward);
        forwardButton.setOnClickListener(clickListener);
        // Applies the share-button UI flag right away instead of waiting for the first visibility
        // pass.
        updateForwardButton(true);

        voteView = (TextView) view
                .findViewById(R.id.replay_vote_total);
        voteView.setOnClickListener(clickListener);

        interactRoot = (RelativeLayout) view
                .findViewById(R.id.root_interact);
        finishView = (LiveFinishView) view
                .findViewById(R.id.root_finish_view);

        finishView.setFinishDesc(getString(R.string.hj_ui_liveplay_replay_end));
        finishView.setFinishViewListener(finishListener);

        mPartnerMsgChannel = new ReplayPartnerChannel(
                this, System.currentTimeMillis());
        setUserProfileFrom(3);
        // Shows the comment area; the showComment override also keeps the user list invisible.
        showComment(true);

        return view;
    }

    /**
     * isStart true switches the subtitle loading state on and false switches it off.
     */
    void updateLoadingState(boolean isStart, int per) {

        if (isStart) {

            updateLoading(true);
        } else {

            updateLoading(false);
        }

    }

    /**
     * Does nothing before onGetReplayInfo creates the SubtitleManager or after onDestroy releases
     * it.
     */
    final void updateLoading(boolean isLoading) {
        if (subtitleManager != null) {
            subtitleManager.setLoading(isLoading);
        }

    }

    /**
     * Each control's UI flag still wins over the visibility argument; the clear-screen button gets
     * true every time, so, flag permitting, it stays shown while comments are hidden.
     */
    @Override
    protected void showCommentViews(boolean visibility) {
        updateHostFocusVisibility(visibility);
        updateForwardButton(visibility);
        updateClearScreenButton(true);
        updateFavoriteVisibility(visibility);
        updatePlayControlVisibility(visibility);
    }

    @Override
    protected void showComment(boolean visibility) {
        super.showComment(visibility);
        // Runs after super so the user list stays invisible whatever the base class set; start
        // does the same.
        mUserLayout.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(mUserLayout, View.INVISIBLE);
    }

    @Override
    public void start(Context context) {
        super.start(context);
        mUserLayout.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(mUserLayout, View.INVISIBLE);
    }

    @Override
    protected void onGetLiveInfo(FocusInfo info) {
        LogUtils.d(TAG, "onGetLiveInfo:info:", info);

    }

    @Override
    public void initOtherViews(String replayId, String m3u8) {

    }

    /**
     * Acts on isPlaying as it was before the tap: calls the controller, swaps the play button
     * background and notifies the watch-time recorder, then flips the flag. resume restarts from
     * the last progress value the handler stored.
     */
    private void togglePlayPause() {
        if (!isPlaying) {

            if (playerListener != null) {
                playerListener.pause();
            }

            playButton
                    .setBackgroundResource(R.drawable.hj_ui_replay_play_seletor);
            if (watchTimeRecorder != null) {
                watchTimeRecorder.onVideoPause();
            }

        } else {
            // 播放
            if (playerListener != null) {
                playerListener.resume(progress);
            }

            playButton
                    .setBackgroundResource(R.drawable.hj_ui_replay_pause_seletor);
            if (watchTimeRecorder != null) {
                watchTimeRecorder.onVideoRestart();
            }

        }
        isPlaying = !isPlaying;
    }

    /**
     * Favoriting is one-way here: the first tap records it with UserManager and selects the vote
     * view, and later taps only show a toast.
     */
    @Override
    protected void onClickPraise() {

        if (!isPraised) {

            isPraised = true;
            UserManager
                    .getInstance().addFavorite(mRelateId);
            voteView.setSelected(true);

        } else {
            ToastUtils.showShort(
                    getActivity(), R.string.hj_ui_praise_done);
        }
    }

    @Override
    protected void onViewClick(View view) {
        if (view.getId() == R.id.replay_play) {
            togglePlayPause();
        } else if (view.getId() == R.id.replay_full) {
            // This button only hides or shows the comments and swaps its own background; it does
            // not call switchFullScreen.
            isFullScreen = !isFullScreen;
            toggleDanmaku(isFullScreen);
        } else if (view.getId() == R.id.replay_forward) {
            // The share call takes its Activity from the clicked view's context.
            onClickShare((Activity) view.getContext());
        } else if (view.getId() == R.id.replay_vote_total) {
            onClickPraise();
        }
    }

    private void toggleDanmaku(boolean fullScreen) {
        showComment(!fullScreen);

        fullScreenButton.setBackgroundResource(fullScreen ? R.drawable.hj_ui_btn_live_hidedanmaku_selector
                : R.drawable.hj_ui_btn_live_showdanmaku_selector);
    }

    /**
     * Both values are milliseconds, and the label shows the time left. Example: total 125000 and
     * currentTime 5000 give 120000 / 1000 = 120 seconds, formatted by TimeUtils with a leading
     * minus. Integer division turns less than one second left into "00:00", and a total of 0 or
     * less shows "--". The seek bar's max is reset on every update.
     */
    final void updateProgress(int total, int currentTime) {
        LogUtils.d(TAG, "onProgressChange:total:", total, "progress:", currentTime);
        progress = currentTime;
        seekBar.setMax(total);
        seekBar.setProgress(currentTime);

        if (total > 0) {

            int timeLeft = (total - currentTime) / 1000;
            String left = timeLeft == 0 ? "00:00" : TimeUtils
                    .getTimeBySplite(timeLeft, ":");
            processText.setText(
                    String.format(Locale.getDefault(), "-%s",
                            left));
        } else {
            processText.setText("--");
        }
    }

    @Override
    public void onBufferingUpdate(int state, int per) {
        LogUtils.d(TAG, "onBufferingUpdate:buffering:", state, "progress:", per);

        // The state goes in arg1 and the percentage in arg2, so the loading state is updated on
        // the handler's thread.
        Message message = handler.obtainMessage();
        message.what = MSG_BUFFERING;
        message.arg1 = state;
        message.arg2 = per;
        handler.sendMessage(message);

    }

    @Override
    public void onSizeChanged(int width, int height) {
        LogUtils.d(TAG, "onSizeChanged:width:", width,
                "height:", height);
    }

    @Override
    public void onError(int i, long l) {
        LogUtils.d(TAG, "onError:i:", i, "l:", l);
        // An error is handled like the end of playback: the handler clears playing and progress
        // and ends the loading state.
        handler.sendEmptyMessage(MSG_OVER);

    }

    @Override
    public void onGetReplayInfo(FocusInfo info, String replayId) {
        LogUtils.d(TAG, "onGetReplayInfo:info:", info, "replayId:", replayId);

        // Skipped when the fragment is detached, info is null, or the views are not yet built.
        if (isAdded() && info != null
                && hostFocusView != null) {
            hostFocusView.setData(info);
            hostFocusView.showFocusTip(info.author.followed);

            updateHostFocusVisibility(true);

            // The server's favorited flag replaces the local state, but the vote view is only ever
            // selected here, never deselected.
            isPraised = info.feed.favorited;
            if (isPraised) {

                voteView.setSelected(true);
            }

            // publishtime is parsed with this pattern and handed to SubtitleManager as a decimal
            // string.
            long addTime = TimeUtils.getTime(info.feed.publishtime, "yyyy-MM-dd HH:mm:ss");

            String url = info.feed.m3u8;

            LogUtils.d(TAG, "onGetReplayInfo:addtime:", addTime, "playUrl:", url,
                    "mIsPlaying:", playing);

            // With a URL, the playing flag keeps a second info callback from replacing the
            // subtitle manager; without one, MSG_OVER is posted.
            if (!TextUtils.isEmpty(url)) {
                if (!playing) {
                    subtitleManager = new SubtitleManager(
                            getActivity(), replayId, info.feed.subtitle_index,
                            Long.toString(addTime));
                    startPlayback();
                }
            } else {
                handler.sendEmptyMessage(MSG_OVER);
            }

        }
    }

    /**
     * Marks playback as started for the subtitles and the watch-time recorder; it does not call
     * the player controller.
     */
    private void startPlayback() {
        playing = true;

        if (subtitleManager != null) {
            subtitleManager.setPlaying(playing);
            subtitleManager.startParseJob();
        }

        if (watchTimeRecorder != null) {
            watchTimeRecorder.onVideoStarted();
        }

    }

    @Override
    public void initPartnerChannel() {

        // Needs both a partner callback and the channel made in onCreateView. The custom partner
        // view is requested only while none exists and is added only if the host returns one.
        if (messageCallback != null
                && mPartnerMsgChannel != null) {
            PartnerInitInfo partnerInitInfo = new PartnerInitInfo();
            partnerInitInfo.relatedId = mRelateId;
            partnerInitInfo.UID = CommentSender.getUid();
            partnerInitInfo.authorUID = mAuthorBean
                    .getUid();
            partnerInitInfo.backgroud = mBackgroud;

            ((PartnerLivePlayMessageCallback) messageCallback)
                    .onCreateReplayChannel(partnerInitInfo, mPartnerMsgChannel);

            if (mPartnerLayout == null
                    && mPartnerLayoutRoot != null) {
                mPartnerLayout = messageCallback
                        .onGetPartnerCustomizedView(getActivity(), mPartnerLayoutRoot);
                if (mPartnerLayout != null) {
                    mPartnerLayoutRoot.addView(mPartnerLayout);
                }
            }

        }

    }

    @Override
    public void showFinishView() {
        // watches and mAuthorBean are supplied by the base class.
        showFinishViewState(true, mAuthorBean, watches);

    }

    @Override
    public void sendProgressMessage(int total, int progress) {
        // total goes in arg1 and progress in arg2, the order updateProgress takes them.
        Message message = handler.obtainMessage();
        message.what = MSG_PROGRESS;
        message.arg1 = total;
        message.arg2 = progress;
        handler.sendMessage(message);
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {

    }

    @Override
    public void onFullScreenChanged(boolean isFullScreenMode) {
        updateFullScreenBtnStatus(isFullScreenMode);
        // Comments and the clear-screen button are hidden on entering full screen and shown again
        // on leaving it.
        showComment(!isFullScreenMode);
        updateClearScreenButton(!isFullScreenMode);
    }

    @Override
    public void onScreenModeChanged(boolean isLandscape) {
        updateFullScreenBtnStatus(isLandscape);
    }

    /**
     * Swaps the interaction layer for the finish view, or back when show is false, and resets the
     * full-screen button. Message 2004 is sent to the partner callback either way.
     */
    private void showFinishViewState(boolean show, AuthorBean bean, int watches) {

        interactRoot.setVisibility(show ? View.GONE : View.VISIBLE);
        VdsAgent.onSetViewVisibility(interactRoot, show ? View.GONE : View.VISIBLE);
        if (show) {
            finishView.bindAuthor(bean, watches);

        }
        finishView.setVisibility(show ? View.VISIBLE : View.GONE);
        VdsAgent.onSetViewVisibility(finishView, show ? View.VISIBLE : View.GONE);

        resetFullScreenBtn();

        if (messageCallback != null) {

            PartnerMessage message = new PartnerMessage(
                    2004,
                    null);
            messageCallback
                    .onGetSDKMessage(message);
        }

    }

    @Override
    public void onClickToSay(String chat) {
    }

    @Override
    public void report(String feedId) {
        ReportDialog reportDialog = new ReportDialog(
                getActivity(), feedId);
        reportDialog.show();
        VdsAgent.showDialog(reportDialog);
    }

    @Override
    public void onReceiveChatMessage(ChatBean bean) {
        // Null chat beans are dropped before the base push handling.
        if (bean != null) {
            onPush(1, bean);
        }
    }

    @Override
    protected void updatePraise(ChatBean chatBean) {
        // Stop updating the county of how many hearts
    }

    private void updateForwardButton(boolean isVisible) {

        // With the share flag off the button stays gone whatever isVisible says; the other
        // update*Visibility helpers follow the same rule with their own flags.
        if (!SDKCore
                .getInstance().isUIFlagSet(SDKCore.UI_SHOW_SHARE_BUTTON)) {
            forwardButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(forwardButton, View.GONE);
        } else {
            forwardButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            VdsAgent.onSetViewVisibility(forwardButton, isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected int getTuhaoEnterId() {
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The partner channel is closed only if initPartnerChannel could have opened one.
        if (messageCallback != null
                && mPartnerMsgChannel != null) {
            messageCallback.onDestroyChannel();
        }
        playing = false;
        LivePlayManager2.getInstance().setPlayListener(null);
        if (watchTimeRecorder != null) {
            watchTimeRecorder.onExit();
        }

        // Released and nulled so the handler's null checks skip it if a message arrives after
        // destroy.
        if (subtitleManager != null) {
            subtitleManager.release();
            subtitleManager = null;
        }

    }

    @Override
    protected int getAnimNoticeId() {
        return -1;
    }

    @Override
    public void followedChanged(boolean followed) {
        if (hostFocusView != null) {
            hostFocusView.followedChanged(followed);
        }
    }

    private void updateHostFocusVisibility(boolean isVisibility) {

        if (!SDKCore
                .getInstance().isUIFlagSet(SDKCore.UI_SHOW_ANCHOR_VIEW)) {
            hostFocusView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(hostFocusView, View.GONE);
        } else {
            hostFocusView
                    .setVisibility(isVisibility ? View.VISIBLE : View.GONE);
            VdsAgent.onSetViewVisibility(hostFocusView, isVisibility ? View.VISIBLE : View.GONE);
        }

    }

    private void updateClearScreenButton(boolean isVisibility) {
        if (!SDKCore
                .getInstance().isUIFlagSet(SDKCore.UI_SHOW_ClEAR_SCREEN_BTN)) {
            fullScreenButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(fullScreenButton, View.GONE);
        } else {
            fullScreenButton
                    .setVisibility(isVisibility ? View.VISIBLE : View.GONE);
            VdsAgent.onSetViewVisibility(fullScreenButton, isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    private void updatePlayControlVisibility(boolean isVisibility) {

        if (!SDKCore
                .getInstance().isUIFlagSet(SDKCore.UI_SHOW_REPLAY_PLAY_CONTROL)) {
            replayControl.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(replayControl, View.GONE);
            playButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(playButton, View.GONE);
        } else {
            replayControl
                    .setVisibility(isVisibility ? View.VISIBLE : View.GONE);
            VdsAgent.onSetViewVisibility(replayControl, isVisibility ? View.VISIBLE : View.GONE);
            playButton.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
            VdsAgent.onSetViewVisibility(playButton, isVisibility ? View.VISIBLE : View.GONE);
        }

    }

    private void updateFavoriteVisibility(boolean isVisibility) {

        if (!SDKCore
                .getInstance().isUIFlagSet(SDKCore.UI_SHOW_REPLAY_FAVORITE_BTN)) {
            voteView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(voteView, View.GONE);
        } else {
            voteView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
            VdsAgent.onSetViewVisibility(voteView, isVisibility ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void switchFullScreen(boolean isFullScreen) {
        super.switchFullScreen(isFullScreen);
        // Forwards the mode to the player controller once the base class has updated the UI;
        // setPlayerListener must have supplied a controller first.
        playerListener.setFullScreen(isFullScreen);
    }

    @Override
    protected void updateFullScreenBtnStatus(boolean isFullScreen) {
        // While the finish view is visible the full-screen button state is left as it is.
        if (finishView != null
                && finishView.getVisibility() == View.VISIBLE) {
            // 下播视图显示时，不做旋转处理
        } else {
            super.updateFullScreenBtnStatus(isFullScreen);
        }
    }
}
