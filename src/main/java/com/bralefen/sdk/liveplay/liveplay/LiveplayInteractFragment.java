/*
 * Drives the interactive overlay of a live-play screen on top of the base interact fragment.
 * onCreateView wires the host, share, comment, gift, clear-screen and record controls, the finish
 * view and the partner channel. Each control's visibility combines an SDK UI flag with the
 * comment-shown or edit state. Screen recording is gated by isRecordSupported, which caches
 * recordSupported in onCreateView, and is then steered through the RecordManager singleton from
 * lifecycle hooks, live-info results and push events. Push events and finish-state changes swap
 * the interact root for the finish view and notify the partner callback and the finish listener.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.detail.view.ScrollController;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.partner.PartnerCustomMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerInitInfo;
import com.bralefen.sdk.hjbase.partner.PartnerLivePlayMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbaseui.dialog.ReportDialog;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.chat.HostFocusView;
import com.bralefen.sdk.liveinteract.fragment.BaseInteractFragment;
import com.bralefen.sdk.liveinteract.label.LiveActivityLabelView;
import com.bralefen.sdk.liveplay.HJLivePlaySDK;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.player.LivePlayCallback;
import com.bralefen.sdk.liveplay.player.LivePlayManager;
import com.bralefen.sdk.liveplay.comment.CommentSender;
import com.bralefen.sdk.liveplay.finish.LiveFinishView;
import com.bralefen.sdk.liveplay.record.RecordActionCallback;
import com.bralefen.sdk.liveplay.record.core.RecordManager;
import com.bralefen.sdk.liveplay.record.view.LiveRecordView;

public class LiveplayInteractFragment extends BaseInteractFragment implements LivePlayCallback {

    private static final String TAG = "LiveplayInteractFragment";

    /**
     * This single request code is used for every RecordManager interrupt, fail and finish call and
     * for the LivePlayManager callback registration, so they all share one request.
     */
    private static final int RECORD_REQUEST_CODE = 2;

    private Button shareButton;
    private Button commentButton;
    private Button giftButton;
    private Button clearScreenButton;
    /**
     * Obtained once from the clear-screen button and reused; each start in
     * animateClearScreenButton retargets its translationX.
     */
    private ViewPropertyAnimator clearScreenAnimator;
    private RelativeLayout interactRoot;
    private LiveFinishView finishView;

    private HostFocusView hostFocusView;
    private LiveActivityLabelView activityLabelView = null;
    /**
     * Package-private because LivePlayMsgChannel sets its text and visibility directly.
     */
    TextView labelText = null;

    LiveRecordView recordView;
    private Button recordVideoButton;
    /**
     * Cached result of isRecordSupported; it stays false until onCreateView calls it, so lifecycle
     * hooks that run earlier skip all recording work.
     */
    private boolean recordSupported = false;
    boolean recordClicked = false;

    /**
     * Cleared once the share button is hidden by the SDK flag; the clear-screen button is then
     * right-aligned and animateClearScreenButton stops sliding it.
     */
    private boolean shareButtonShown = true;
    RecordActionCallback recordActionCallback;

    /**
     * Kept so a controller set before the view exists can be applied to the child views in
     * onCreateView.
     */
    ScrollController scrollController = null;

    private PlayFinishListener playFinishListener = null;

    @Override
    protected int getLayoutId() {
        return R.layout.hj_ui_liveplay_fragment_liveinteract;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView builds the view.
        setFragmentType(1);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // If the base class returns no view, none of the fields below are assigned, which is why
        // later methods null-check them.
        if (view == null) {
            return null;
        }
        hostFocusView = (HostFocusView) view.findViewById(R.id.play_host);
        hostFocusView.setOnClickListener(clickListener);
        hostFocusView.setOnHostFocusClickListener(new HostFocusClickListener(this));
        shareButton = (Button) view.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(clickListener);
        commentButton = (Button) view.findViewById(R.id.btn_comment);
        commentButton.setOnClickListener(clickListener);
        giftButton = (Button) view.findViewById(R.id.btn_present_gift);
        giftButton.setOnClickListener(clickListener);
        setGiftButtonVisible(true);
        clearScreenButton = (Button) view.findViewById(R.id.btn_hide_comment);
        clearScreenButton.setOnClickListener(clickListener);
        clearScreenAnimator = clearScreenButton.animate();

        interactRoot = (RelativeLayout) view.findViewById(R.id.root_interact);
        finishView = (LiveFinishView) view.findViewById(R.id.root_finish_view);
        finishView.setFinishViewListener(new FinishViewListener(this));
        // Posts message 1236 to the shared main handler after 5 * 60 * 1000 = 300000 ms, five
        // minutes after the view is created.
        mMainHandler.sendEmptyMessageDelayed(1236,
                5 * 60 * 1000);
        activityLabelView = (LiveActivityLabelView) view
                .findViewById(R.id.activity_label_view);
        activityLabelView.init();
        labelText = (TextView) view.findViewById(R.id.label_text);
        // Stays hidden until a partner label message supplies non-empty text.
        labelText.setVisibility(View.GONE);
        recordVideoButton = (Button) view.findViewById(R.id.btn_record_video);
        // Also caches recordSupported. When it is false the button gets no click listener, and
        // setRecordButtonVisible hides it later.
        if (isRecordSupported()) {
            recordVideoButton.setOnClickListener(clickListener);
            if (mAuthorBean != null && mAuthorBean.getUid() != null && isShowComment) {
                recordVideoButton.setVisibility(View.VISIBLE);
            } else {
                recordVideoButton.setVisibility(View.GONE);
            }
        }
        // The current time in milliseconds is the id passed to the channel. The channel must exist
        // before joinPartnerChannel, which returns early while it is null.
        mPartnerMsgChannel = new LivePlayMsgChannel(this,
                System.currentTimeMillis());
        // Applies a controller stored by setScrollController before the views existed.
        if (scrollController != null) {
            setScrollController(scrollController);
        }
        // Runs only after every view field is assigned, because showCommentViews and the
        // visibility helpers dereference them.
        setShareButtonVisible(true);
        showComment(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recordView after releasing the recorder, so the next initRecordView builds a fresh
        // view.
        releaseRecordView();
    }

    /**
     * Lazily builds the recording UI once per recordView == null. It initialises the RecordManager
     * singleton with the activity and login token/uid, attaches the author if known, and adds a
     * full-size, hidden LiveRecordView to rootLayout. startRecord dereferences recordView, so this
     * must have run first.
     */
    void initRecordView(ViewGroup rootLayout) {
        if (recordView == null) {
            RecordManager record = RecordManager.getInstance();
            record.init(getActivity(), CommentSender.getToken(), CommentSender.getUid()).setRecordCallback(new RecordStartCallback(this));
            if (mAuthorBean != null) {
                record.setAuthor(mAuthorBean.getVerifiedName(), mAuthorBean.getUid());
            }
            recordActionCallback = HJLivePlaySDK.Record.getRecordActionCallback();
            recordView = new LiveRecordView(getActivity());
            recordView.setRecordListener(new RecordListenerImpl(this));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rootLayout.addView(recordView, params);
            recordView.setVisibility(View.GONE);
        }
    }

    private void releaseRecordView() {
        // Releases the singleton recorder even when initRecordView never ran.
        RecordManager.getInstance().release();
        recordView = null;
    }

    /**
     * All five conditions must hold: the SDK shows recording, the device supports it, the cloud
     * switch is open, the user is not blacklisted, and the room is not private. For example,
     * inBlackList true yields false whatever the others are. The result is cached in
     * recordSupported.
     */
    private boolean isRecordSupported() {
        boolean showRecord = HJLivePlaySDK.Record.isShowRecord();
        boolean support = RecordManager.isSupported();
        boolean cloudOpen = PreferenceManager.getWatchRecordScreenVideoOpen();
        boolean inBlackList = PreferenceManager.isInWatchRecordScreenVideoBlackList();
        recordSupported = showRecord && support && cloudOpen && !inBlackList && !isPrivacy;
        LogUtils.f("liveplay", "checkRecordSupport show=" + showRecord
                + ", support=" + support + ", cloud_open=" + cloudOpen + ", black=" + inBlackList
                + ", privacy=" + isPrivacy + ", record=" + recordSupported);
        return recordSupported;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (recordSupported && recordView != null) {
            recordView.setActivityStop(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (recordSupported && recordView != null) {
            // Leaving the foreground interrupts any recording with the background message before
            // the view is told the activity stopped.
            RecordManager.getInstance().interruptRecord(RECORD_REQUEST_CODE, getString(R.string.hj_ui_liveplay_record_background));
            recordView.setActivityStop(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (recordSupported) {
            RecordManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        // While the record overlay is showing it gets the back press first; the base class handles
        // it only if the overlay does not consume it.
        if (recordView != null && recordView.isRecordShowing()) {
            return recordView.onBackPressed() || super.onBackPressed();
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    protected int getTuhaoEnterId() {
        return R.id.tuhao_enter_view;
    }

    @Override
    protected int getAnimNoticeId() {
        return R.id.notice_gift_anim_view;
    }

    /**
     * roomId goes to the label view as the anchor uid and mRelateId as the live id;
     * getInformation(false) then loads the label data.
     */
    private void loadAnchorInfo(String roomId) {

        if (activityLabelView != null) {
            activityLabelView.setAuchorUid(roomId);
            activityLabelView.setLiveId(mRelateId);
            activityLabelView.getInformation(false);
        }
    }

    @Override
    protected void showCommentViews(boolean show) {
        super.showCommentViews(show);
        setHostViewVisible(show);
        setShareButtonVisible(show);
        // The clear-screen button stays visible (subject to its flag) whether comments are shown
        // or hidden, because it is the control that brings them back.
        setClearScreenVisible(true);

        // INVISIBLE rather than GONE keeps the button's slot in the layout.
        commentButton.setVisibility(show && !isKeepHidingCommentAndGift() ? View.VISIBLE : View.INVISIBLE);
        LogUtils.d("BRALEFEN_DEBUG", "showCommentViews " + (show && !isKeepHidingCommentAndGift()));
        setGiftButtonVisible(show);
        clearScreenButton.setBackgroundResource(show ? R.drawable.hj_ui_btn_live_clear_screen_op_selector : R.drawable.hj_ui_btn_live_clear_screen_selector);

        if (activityLabelView != null) {
            activityLabelView.setVisiableShow(show);
        }
        if (labelText != null) {
            // Hidden comments force the label off. When comments are shown it reappears only if a
            // partner message already gave it text; otherwise its current state is left alone.
            if (!isShowComment) {
                labelText.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(labelText.getText())) {
                    labelText.setVisibility(View.VISIBLE);
                }
            }
        }
        animateClearScreenButton(show);
        setRecordButtonVisible(show);
    }

    @Override
    public void updateOnlinePeople(ChatBean data) {
        super.updateOnlinePeople(data);
        if (hostFocusView != null) {
            // Formats the inherited watches count into the unit string after the base class
            // updates it.
            hostFocusView.setTime(getString(R.string.hj_ui_liveplay_liveplay_watch_num_unit, watches));
        }
    }

    @Override
    protected String getLiveInfoUrl(String relateId) {
        // The relate id is appended with '&', so the base feed URL is expected to already carry a
        // query; for example, relateId "abc" gives getFeed + "&relateid=abc". relateId is inserted
        // without encoding.
        String url = String.format("%s&relateid=%s", HttpConstant.FEED.getFeed, relateId);
        LogUtils.d(TAG, "getLiveInfoUrl:liveInfoUrl:", url);
        return url;
    }

    @Override
    protected void onGetLiveInfo(FocusInfo data) {
        // Live info that arrives as null, or before the host view exists, is ignored entirely.
        if (data != null && hostFocusView != null) {
            hostFocusView.setData(data);
            hostFocusView.showFocusTip(data.author.followed);
            setHostViewVisible(true);
            LivePlayManager.getInstance().onGetLiveInfo(data, mRelateId);
            if (recordSupported) {
                if (mAuthorBean != null && mAuthorBean.getUid() != null && isShowComment) {
                    recordVideoButton.setVisibility(View.VISIBLE);
                }
                if (mAuthorBean != null) {
                    RecordManager.getInstance().setAuthor(mAuthorBean.getVerifiedName(),
                            mAuthorBean.getUid());
                }
                // A type 1 feed that reports a pause fails any ongoing recording with the
                // system-failure message.
                if (data.type == 1 && data.feed.isPause()) {
                    RecordManager.getInstance().failRecord(RECORD_REQUEST_CODE, getString(R.string.hj_ui_liveplay_record_failed_system));
                }
            }
            // Makes the root visible once live info arrives, in case it was hidden.
            if (mRootView != null && mRootView.getVisibility() != View.VISIBLE) {
                mRootView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onGetLiveInfoFailure(HttpError error, int errno, String errmsg) {
        LivePlayManager.getInstance().onGetLiveInfoFailure(error, errno, errmsg);
    }

    @Override
    public void initOtherViews(String liveId, String roomId) {
        // 拉取主播信息
        loadAnchorInfo(roomId);
    }

    @Override
    protected void onShowCommentEdit(boolean isShow) {
        super.onShowCommentEdit(isShow);
        // Opening the comment editor hides the comment, share, gift and clear-screen controls, and
        // closing it restores them.
        commentButton.setVisibility(isShow || isKeepHidingCommentAndGift() ? View.INVISIBLE : View.VISIBLE);
        setShareButtonVisible(!isShow);
        setGiftButtonVisible(!isShow);
        clearScreenButton.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
        // Runs after the plain setVisibility above and applies the UI flag, so with the flag off
        // the button ends GONE either way.
        setClearScreenVisible(!isShow);
    }

    /**
     * Slides the clear-screen button back to translationX 0 when comments show. When they hide it
     * slides right by its width plus right margin; for example, width 48 px and margin 16 px give
     * 64 px. The parameter shadows the inherited isShowComment field.
     */
    private void animateClearScreenButton(boolean isShowComment) {

        if (shareButtonShown) {
            if (isShowComment) {
                clearScreenAnimator.translationX(0);
                clearScreenAnimator.setDuration(200);
                clearScreenAnimator.start();
            } else {
                // Before layout, getWidth returns 0, so only the margin would be applied.
                clearScreenAnimator.translationX(clearScreenButton.getWidth()
                        + ((RelativeLayout.LayoutParams) clearScreenButton
                        .getLayoutParams()).rightMargin);
                clearScreenAnimator.setDuration(200);
                clearScreenAnimator.start();
            }
        }
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.btn_comment) {
            onClickCommentButtonWithShow();
        } else if (v.getId() == R.id.btn_present_gift) {
            // Gifting requires login; GiftClickCallback continues after checkLogin.
            CommentSender.checkLogin(getActivity(), new GiftClickCallback(this));
        } else if (v.getId() == R.id.btn_hide_comment) {
            onClickHideComment();
        } else if (v.getId() == R.id.play_host) {
            onClickHostView();
        } else if (v.getId() == R.id.btn_record_video) {
            onRecordVideoClick();
        }
    }

    private void onRecordVideoClick() {
        // Recording also requires login; FragmentHolder receives the checkLogin result.
        CommentSender.checkLogin(getActivity(), new FragmentHolder(this));
    }

    /**
     * Registers the live-info callback before showing the record view. recordView must already be
     * built by initRecordView. Without an author, empty uid and name strings are bound.
     */
    final void startRecord() {
        registerLiveCallback(RECORD_REQUEST_CODE);
        String authorUid = "";
        String authorVerifiedName = "";
        if (mAuthorBean != null) {
            authorUid = mAuthorBean.getUid();
            authorVerifiedName = mAuthorBean.getVerifiedName();
        }
        recordView.bindRecordRoom(mRootView, mRelateId, authorUid, authorVerifiedName);
        recordView.showRecordView();
        recordClicked = true;
        EventAgentWrapper.onPlayRecordClick(getActivity(), mRelateId, authorUid);
    }

    /**
     * Toggles between the interact root and the finish view, binding the author and watch count
     * only when finishing. The fullscreen reset, the partner message 2004 with a null payload and
     * the finish listener all run on both transitions.
     */
    private void showFinishView(boolean finish, AuthorBean authorBean,
                                int watchNum) {
        interactRoot.setVisibility(finish ? View.GONE : View.VISIBLE);
        if (finish) {
            finishView.bindAuthor(authorBean, watchNum);
        }
        finishView.setVisibility(finish ? View.VISIBLE : View.GONE);
        resetFullScreenBtn();
        if (messageCallback != null) {
            PartnerMessage msg = new PartnerMessage(2004, null);
            messageCallback.onGetSDKMessage(msg);
        }
        if (this.playFinishListener != null) {
            this.playFinishListener.onPlayFinsh();
        }
        if (mRootView != null && mRootView.getVisibility() != View.VISIBLE) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRecordProgress(int cur, int dur) {

    }

    @Override
    public void onRecordPrepared() {

    }

    @Override
    protected PartnerCustomMessageCallback getPartnerMessageCallback() {
        // joinPartnerChannel casts this callback to PartnerLivePlayMessageCallback, so SDKCore
        // must hold that type here.
        return SDKCore.getInstance().mPartnerLivePlayMessageCallback;
    }

    @Override
    protected int getLiveTypeValue() {
        return 1;
    }

    @Override
    public void joinPartnerChannel() {
        // Does nothing until both the partner callback and the channel from onCreateView exist.
        if (messageCallback == null || mPartnerMsgChannel == null) {
            return;
        }
        PartnerInitInfo initInfo = new PartnerInitInfo();
        initInfo.relatedId = mRelateId;
        initInfo.UID = CommentSender.getUid();
        // mAuthorBean must be non-null here, since it is read without a check.
        initInfo.authorUID = mAuthorBean.getUid();
        initInfo.backgroud = mBackgroud;
        PartnerLivePlayMessageCallback messageCallback = (PartnerLivePlayMessageCallback) this.messageCallback;
        messageCallback.onCreateLivePlayChannel(initInfo, mPartnerMsgChannel);
        // Asks the partner for its custom view only once, then adds it and refreshes visibility.
        if (mPartnerLayout == null && mPartnerLayoutRoot != null) {
            mPartnerLayout = messageCallback.onGetPartnerCustomizedView(
                    getActivity(), mPartnerLayoutRoot);
            if (mPartnerLayout != null) {
                mPartnerLayoutRoot.addView(mPartnerLayout);
                updateViewVisible();
            }
        }
    }

    @Override
    public void onRecordError(int what, int extra) {

    }

    @Override
    public void onFinishStateChanged(boolean finish) {
        // Uses the current author and the inherited watches count at the time of the change.
        showFinishView(finish, mAuthorBean, watches);
    }

    @Override
    public void onScreenModeChanged(boolean fullScreen) {
        updateFullScreenBtnStatus(fullScreen);
        // Fullscreen hides the comments and the clear-screen button. The record button is asked to
        // show, but setRecordButtonVisible still requires support and an author uid.
        showComment(!fullScreen);
        setClearScreenVisible(!fullScreen);
        setRecordButtonVisible(true);
    }

    @Override
    public void onFullScreenStatus(boolean fullScreen) {
        updateFullScreenBtnStatus(fullScreen);
    }


    @Override
    protected void updateViewVisible() {
        if(hostFocusView!=null){
            // Re-applies the host view's own follow-button state.
            hostFocusView.showFollowBtn(hostFocusView.iShowFollowBtn());
        }

    }

    @Override
    public void onClickToSay(String userName) {
        if (mEmojiedit != null) {
            // Prefills the editor with an @-mention and a trailing space, for example "@Ann ",
            // before opening it.
            mEmojiedit.setEditTextText("@" + userName + " ");
        }
        onClickCommentButton();
    }

    @Override
    public void report(String userId) {
        ReportDialog dlg = new ReportDialog(getActivity(), userId);
        dlg.show();
    }

    @Override
    protected void afterHandlePushEvent(ChatBean data) {
        // Type 3 shows the finish view and, if recording is supported, finishes the recording and
        // hides its overlay. Type 33 fails the recording. Type 37 closes the activity when the
        // current user's uid equals the event's anchor uid; otherwise it refreshes the user list
        // and adds the event to the chat. Other types are ignored.
        switch (data.type) {
            case 3:
                showFinishView(true, mAuthorBean, watches);
                if (recordSupported) {
                    RecordManager.getInstance().finishRecord(RECORD_REQUEST_CODE, "", 1);
                    if (recordView != null && recordView.isRecordShowing()) {
                        recordView.hideRecordView();
                    }
                }
                break;
            case 33:
                if (recordSupported) {
                    RecordManager.getInstance().failRecord(RECORD_REQUEST_CODE, getString(R.string.hj_ui_liveplay_record_failed_system));
                }
                break;
            case 37:
                if (CommentSender.getUid().equals(data.anchorBean.uid)) {
                    getActivity().finish();
                } else {
                    if (mListAdapterUserListRecycleView != null) {
                        mListAdapterUserListRecycleView.notifyDataSetChanged();
                    }
                    if (mChatManager != null) {
                        mChatManager.addCommentData(data);
                    }
                }
                break;
        }
    }

    private void setGiftButtonVisible(boolean showComment){
        // With the flag off the button is GONE and takes no space; with it on, hiding uses
        // INVISIBLE and keeps the slot.
        if(!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_GIFT_VIEW)) {
            giftButton.setVisibility(View.GONE);
        }else{
            giftButton.setVisibility(showComment ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setShareButtonVisible(boolean showComment){
        // Always INVISIBLE; it is only the hidden state used for the share button.
        int show = View.INVISIBLE;
        if(!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_SHARE_BUTTON)) {
            shareButton.setVisibility(View.GONE);
            // 不显示分享按钮时，清屏按钮靠右对齐
            RelativeLayout.LayoutParams clearScreenParams = (RelativeLayout.LayoutParams)clearScreenButton.getLayoutParams();
            clearScreenParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            clearScreenButton.setLayoutParams(clearScreenParams);
            // The rule is added again on every call while the flag is off.
            shareButtonShown = false;
        }else{
            shareButton.setVisibility(showComment ? View.VISIBLE : show);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activityLabelView != null) {
            activityLabelView.reset();
        }
        // The partner channel is torn down only if both it and the callback were set up.
        if (messageCallback != null && mPartnerMsgChannel != null) {
            messageCallback.onDestroyChannel();
        }
    }

    @Override
    protected void joinRoom() {
        super.joinRoom();
        // Joining the room hands its id to the record view; quitRoom clears it to "".
        if (recordSupported && recordView != null) {
            recordView.setRoomId(mRelateId);
        }
    }

    @Override
    protected void quitRoom() {
        super.quitRoom();
        if (recordSupported && recordView != null) {
            recordView.setRoomId("");
        }
    }

    private void registerLiveCallback(int requestCode) {
        // Creates a new callback on every registration; startRecord registers it under
        // RECORD_REQUEST_CODE.
        LiveInfoCallback cb = new LiveInfoCallback(this);
        LivePlayManager.getInstance().registerCallback(cb, requestCode);
    }

    @Override
    protected void updateFullScreenBtnStatus(boolean fullscreen) {
        // While the finish view is visible, fullscreen button updates are skipped so they do not
        // change the finish screen.
        if (finishView == null || finishView.getVisibility() != View.VISIBLE) {
            super.updateFullScreenBtnStatus(fullscreen);
        }
    }

    @Override
    public void followedChanged(boolean followed) {
        if (hostFocusView != null) {
            hostFocusView.followedChanged(followed);
        }
    }

    private void setHostViewVisible(boolean show){
        // The host view is GONE when its flag is off or show is false; it is never INVISIBLE.
        if(!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_ANCHOR_VIEW)) {
            hostFocusView.setVisibility(View.GONE);
        }else{
            hostFocusView.setVisibility(show ?  View.VISIBLE : View.GONE);
        }
    }

    private void setClearScreenVisible(boolean show){
        if(!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_ClEAR_SCREEN_BTN)) {
            clearScreenButton.setVisibility(View.GONE);
        }else{
            clearScreenButton.setVisibility(show ?  View.VISIBLE : View.GONE);
        }
    }

    private void setRecordButtonVisible(boolean show){
        // The button appears only with recording supported and a known author uid; otherwise it is
        // GONE whatever show says.
        if(recordSupported&&mAuthorBean != null
                && mAuthorBean.getUid() != null){
            recordVideoButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }else{
            recordVideoButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void switchFullScreen(boolean fullScreen) {
        super.switchFullScreen(fullScreen);
        // Updates the base UI first, then tells the player manager.
        LivePlayManager.getInstance().switchFullScreen(fullScreen);
    }

    /**
     * Can be called before the view exists; the controller is stored and re-applied in
     * onCreateView.
     */
    public void setScrollController(ScrollController scrollController) {
        this.scrollController = scrollController;
        if (mUserLayout != null) {
            mUserLayout.setScrollController(scrollController);
        }
        if (mGiftView != null) {
            mGiftView.setScrollController(scrollController);
        }
        if (mEmojiedit != null) {
            mEmojiedit.setScrollController(scrollController);
        }
    }

    @Override
    public void reset() {
        // Restores the live state: the interact root becomes visible and the finish view is
        // hidden.
        super.reset();
        if (interactRoot != null) {
            interactRoot.setVisibility(View.VISIBLE);
        }
        if (finishView != null) {
            finishView.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is called from showFinishView on each finish-state change, including a change
     * back to not finished.
     */
    public void setPlayFinishListener(PlayFinishListener playFinishListener) {
        this.playFinishListener = playFinishListener;
    }
}
