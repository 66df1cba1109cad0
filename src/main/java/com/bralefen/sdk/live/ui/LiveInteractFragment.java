/*
 * Host-side interaction layer of the broadcaster's live screen. It wires the top buttons (flash,
 * camera switch, beauty, face effects, show/hide) to a LiveControl supplied from outside, and
 * keeps their visibility in step with the camera and the HwEncodeConfig flags. It also reacts to
 * push events and partner messages. onCreateView builds the views and the partner channel, setInfo
 * then hands that channel to the partner callback, and onResume re-reads camera state. Clicks go
 * through one shared ToolbarClickListener. That listener, FlashButtonUpdater and
 * LiveMessageChannel read this class's package-private fields directly.
 */
package com.bralefen.sdk.live.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.partner.PartnerCustomMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerInitInfo;
import com.bralefen.sdk.hjbase.partner.PartnerLiveMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbaseui.dialog.ReportDialog;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.HwEncodeConfig;
import com.bralefen.sdk.live.ui.fair.FairDialog;
import com.bralefen.sdk.liveinteract.fragment.BaseInteractFragment;
import com.bralefen.sdk.liveinteract.label.LiveActivityLabelView;
import com.bralefen.sdk.shell.HJSDK;

import java.util.Locale;

public class LiveInteractFragment extends BaseInteractFragment implements InteractView {
    /**
     * Starts hidden and is shown only when it has text and comments are showing;
     * LiveMessageChannel sets its text.
     */
    TextView labelText = null;
    private LiveToolBar toolBar;
    private TextView peopleNumText;
    private View showHideSwitch;
    /**
     * Stays null until setControl is called, so most uses check it first; while it is null the
     * camera-dependent updates are skipped.
     */
    LiveControl control;
    /**
     * Package-private so FlashButtonUpdater and ToolbarClickListener can change its visibility and
     * background.
     */
    View flashButton;
    private View switchButton;
    private View beautyButton;
    private View faceuButton;
    LiveActivityLabelView activityLabelView;
    /**
     * One listener instance serves all five top buttons and tells them apart by view id.
     */
    private final View.OnClickListener clickListener = new ToolbarClickListener(this);
    private FairDialog fairDialog;
    private com.bralefen.sdk.live.ui.fair.faceu.FaceuDialog faceuDialog;

    /**
     * If this is still null when onResume runs, the switch and flash button updates there are
     * skipped.
     */
    public void setControl(LiveControl control) {
        this.control = control;
    }

    @Override
    protected PartnerCustomMessageCallback getPartnerMessageCallback() {
        return SDKCore.getInstance().mPartnerLiveMessageCallback;
    }

    @Override
    protected int getTuhaoEnterId() {
        return R.id.tuhao_enter_view;
    }

    @Override
    protected int getAnimNoticeId() {
        return R.id.notice_gift_anim_view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hj_ui_live_interact_fragment;
    }

    @Override
    protected int getLiveTypeValue() {
        return 1;
    }

    /**
     * Runs the base setup, then loads the activity label for the current account. The partner step
     * needs both messageCallback and mPartnerMsgChannel. In this class the channel and
     * activityLabelView are assigned in onCreateView, so a call before that skips the partner step
     * and the label load.
     */
    @Override
    public void setInfo(Bundle bundle) {
        super.setInfo(bundle);
        initByRelateID();
        loadLiveInfo(com.bralefen.sdk.live.account.AccountInfo.getUid());
        if (messageCallback != null && mPartnerMsgChannel != null) {
            PartnerInitInfo info = new PartnerInitInfo();
            info.relatedId = mRelateId;
            info.UID = com.bralefen.sdk.live.account.AccountInfo.getUid();
            info.authorUID = mAuthorBean.getUid();
            info.backgroud = mBackgroud;
            ((PartnerLiveMessageCallback) messageCallback).onCreateLiveChannel(info, mPartnerMsgChannel);
            // The custom view is added at most once: only when none is held yet and a root exists
            // to hold it.
            if (mPartnerLayout == null && mPartnerLayoutRoot != null) {
                mPartnerLayout = messageCallback.onGetPartnerCustomizedView(getActivity(), mPartnerLayoutRoot);
                if (mPartnerLayout != null) {
                    mPartnerLayoutRoot.addView(mPartnerLayout);
                }
            }
        }
    }

    /**
     * setFragmentType(0) is set before super.onCreateView runs. The beauty and face buttons start
     * hidden unless hardware encoding and the matching feature flag are both on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setFragmentType(0);
        View root = super.onCreateView(inflater, container, savedInstanceState);
        toolBar = (LiveToolBar) root.findViewById(R.id.live_tool_bar);
        toolBar.setListener(this);
        peopleNumText = (TextView) root.findViewById(R.id.txt_people_num);
        showHideSwitch = root.findViewById(R.id.show_hide_switch);
        showHideSwitch.setOnClickListener(clickListener);
        flashButton = root.findViewById(R.id.btn_flash_top);
        flashButton.setOnClickListener(clickListener);
        switchButton = root.findViewById(R.id.btn_switch_top);
        switchButton.setOnClickListener(clickListener);
        beautyButton = root.findViewById(R.id.btn_beauty_top);
        beautyButton.setOnClickListener(clickListener);
        if (!HwEncodeConfig.enabled || !HwEncodeConfig.beautyEnabled) {
            beautyButton.setVisibility(View.GONE);
        }
        faceuButton = root.findViewById(R.id.btn_faceu_top);
        faceuButton.setOnClickListener(clickListener);
        if (!HwEncodeConfig.enabled || !HwEncodeConfig.faceuEnabled) {
            faceuButton.setVisibility(View.GONE);
        }
        activityLabelView = (LiveActivityLabelView) root.findViewById(R.id.activity_label_view);
        activityLabelView.init();
        labelText = (TextView) root.findViewById(R.id.label_text);
        labelText.setVisibility(View.GONE);
        // The channel gets the current time in milliseconds as its id.
        mPartnerMsgChannel = new LiveMessageChannel(LiveInteractFragment.this, System.currentTimeMillis());
        showComment(true);
        return root;
    }

    /**
     * Re-applies camera state on every resume. The switch button is hidden when there is no front
     * camera. The flash button is hidden for the front camera, and its background reflects whether
     * the torch is on. Torch support is then passed to control from the plugin check.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (control != null && !control.hasFrontCamera() && switchButton != null) {
            switchButton.setVisibility(View.GONE);
        }
        if (control != null && flashButton != null) {
            boolean torchOn = control.isFlashOn();
            if (control.isFrontCamera()) {
                flashButton.setVisibility(View.GONE);
            } else {
                flashButton.setVisibility(View.VISIBLE);
            }
            // Example: torch on gives the op selector, and torch off gives the plain selector.
            flashButton.setBackgroundResource(torchOn
                    ? R.drawable.hj_ui_btn_live_flash_top_op_selector
                    : R.drawable.hj_ui_btn_live_flash_top_selector);
        }
        if (control != null) {
            control.setTorchEnabled(HJSDK.Plugin.isPluginValid(2));
        }
    }

    public int getWatches() {
        return watches;
    }

    public long getTotalIncome() {
        return mTotalIncome;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    @Override
    public void initOtherViews(String imToken, String imAppId) {
    }

    /**
     * The flash button is hidden first and shown again only when visible is true and the camera is
     * not the front one, so a null control leaves it hidden. With visible true, buttons are only
     * turned on and the switch button is never hidden. With visible false, all four are hidden.
     * The show/hide switch takes the opposite state, so the toolbar and the switch are never shown
     * together.
     */
    @Override
    protected void showCommentViews(boolean visible) {
        setToolBarVisible(visible);
        setPeopleNumVisible(visible);
        flashButton.setVisibility(View.GONE);
        if (visible) {
            if (control != null && control.hasFrontCamera()) {
                switchButton.setVisibility(View.VISIBLE);
            }
            if (control != null && !control.isFrontCamera()) {
                flashButton.setVisibility(View.VISIBLE);
            }
            if (HwEncodeConfig.enabled && HwEncodeConfig.beautyEnabled) {
                beautyButton.setVisibility(View.VISIBLE);
            }
            if (HwEncodeConfig.enabled && HwEncodeConfig.faceuEnabled) {
                faceuButton.setVisibility(View.VISIBLE);
            }
        } else {
            switchButton.setVisibility(View.GONE);
            flashButton.setVisibility(View.GONE);
            beautyButton.setVisibility(View.GONE);
            faceuButton.setVisibility(View.GONE);
        }
        setShowHideVisible(!visible);
        if (labelText != null) {
            // The label follows isShowComment rather than the parameter. With text it is shown;
            // with empty text its visibility is left as it was.
            if (!isShowComment) {
                labelText.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(labelText.getText())) {
                labelText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onShareClick(Activity activity) {
        Bundle data = buildShareBundle();
        onClickShare(activity, data);
    }

    /**
     * The type value 1 matches getLiveTypeValue; cover, nickname and UID come from AccountInfo.
     */
    private Bundle buildShareBundle() {
        Bundle data = new Bundle();
        data.putString("liveID", mRelateId);
        data.putString("sn", mSN);
        data.putInt("type", 1);
        data.putString("title", livingContent);
        data.putString("cover", com.bralefen.sdk.live.account.AccountInfo.getCover());
        data.putString("authorNick", com.bralefen.sdk.live.account.AccountInfo.getNickname());
        data.putString("UID", com.bralefen.sdk.live.account.AccountInfo.getUid());
        return data;
    }

    /**
     * Does nothing before onCreateView has set activityLabelView; otherwise it points the view at
     * the given uid and the current mRelateId, then fetches with false.
     */
    private void loadLiveInfo(String uid) {
        if (activityLabelView != null) {
            activityLabelView.setAuchorUid(uid);
            activityLabelView.setLiveId(mRelateId);
            activityLabelView.getInformation(false);
        }
    }

    /**
     * Push types 37 and 43 become comments, type 3 ends the live through control, and 10001 calls
     * joinRoom; other types are ignored here.
     */
    @Override
    protected void beforeHandlePushEvent(ChatBean chatBean) {
        switch (chatBean.type) {
            case 37:
            case 43:
                addComment(chatBean);
                break;
            case 3:
                LogUtils.f("live","finish live because of push");
                if (control != null) {
                    control.finishLive();
                }
                break;
            case 10001:
                joinRoom();
                break;
        }
    }

    /**
     * Types 10 and 16 rewrite the people count from watches; with watches = 25 the text is 25
     * followed by the suffix in the format string.
     */
    @Override
    protected void afterHandlePushEvent(ChatBean chatBean) {
        switch (chatBean.type) {
            case 10:
            case 16:
                String viewerinfo = String.format(Locale.getDefault(), "%d人", watches);
                peopleNumText.setText(viewerinfo);
                break;
        }
    }


    @Override
    public void onCommentClick() {
        onClickCommentButtonWithShow();
    }

    /**
     * After onClickHideComment it applies the same label rule as showCommentViews, then passes the
     * resulting isShowComment to the activity label.
     */
    @Override
    public void onHideCommentClick() {
        onClickHideComment();
        if (labelText != null) {
            if (!isShowComment) {
                labelText.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(labelText.getText())) {
                labelText.setVisibility(View.VISIBLE);
            }
        }
        if (activityLabelView != null) {
            activityLabelView.setVisiableShow(isShowComment);
        }
    }

    /**
     * The value returned by toggleMute is passed to the toolbar as its mute state; nothing happens
     * without control.
     */
    @Override
    public void onMuteClick() {
        if (control != null) {
            boolean isPlayerAudioMute = control.toggleMute();
            toolBar.setMute(isPlayerAudioMute);
        }
    }

    @Override
    public void followedChanged(boolean hasFollowed) {

    }

    /**
     * Shows the flash button for a non-front camera and never hides it here; the show/hide switch
     * is hidden while the editor is shown.
     */
    @Override
    protected void onShowCommentEdit(boolean show) {
        super.onShowCommentEdit(show);
        if (control != null && flashButton != null) {
            if (!control.isFrontCamera()) {
                flashButton.setVisibility(View.VISIBLE);
            }
        }
        setShowHideVisible(!show);
    }

    /**
     * 更新开启/关闭闪光灯按钮状态
     */
    public void updateFlashButton(int isFront) {
        // Only isFront == 1 goes on; any other value returns at once.
        if (isFront != 1) return;
        // Skips the update once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (control == null) {
            return;
        }

        if (flashButton == null) {
            return;
        }

        // View.post queues the update on the UI thread, so this method can be called from any
        // thread.
        flashButton.post(new FlashButtonUpdater(this));
    }

    /**
     * The dialog is built on first use and reused afterwards, so it keeps the activity that was
     * current at the first call.
     */
    final void showFairDialog() {
        if (fairDialog == null) {
            fairDialog = new FairDialog(getActivity(), new FairDialogCallback(this));
        }
        fairDialog.show();
    }

    /**
     * Built once and reused like the fair dialog; onDestroy releases it.
     */
    final void showFaceuDialog() {
        if (faceuDialog == null) {
            faceuDialog = new com.bralefen.sdk.live.ui.fair.faceu.FaceuDialog(getActivity(), new FaceuDialogCallback(this));
        }
        faceuDialog.show();
    }

    @Override
    public void onClickToSay(String nickname) {
        if (mEmojiedit != null)
            mEmojiedit.setEditTextText("@" + nickname + " ");
        onClickCommentButton();
    }

    @Override
    public void report(String uid) {
        ReportDialog dialog = new ReportDialog(getActivity(),uid);
        dialog.show();
    }

    /**
     * Releases the face dialog only if it was ever created. The channel is dropped under the same
     * two-part condition that setInfo used to create it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (faceuDialog != null) {
            faceuDialog.release();
        }
        if (messageCallback != null && mPartnerMsgChannel != null) {
            messageCallback.onDestroyChannel();
        }
    }

    /**
     * These setters use INVISIBLE rather than GONE, so hidden views keep their layout space.
     */
    private void setPeopleNumVisible(boolean visible) {
        peopleNumText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void setToolBarVisible(boolean visible) {
        toolBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void setShowHideVisible(boolean visible) {
        showHideSwitch.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sends code 2004 with no payload, and only when a partner callback exists.
     */
    public void sendSdkMessage() {
        if (messageCallback != null) {
            PartnerMessage partnerMsg = new PartnerMessage(2004, null);
            messageCallback.onGetSDKMessage(partnerMsg);
        }
    }

}
