package com.bralefen.sdk.liveinteract.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.partner.PartnerCustomMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.partner.PartnerMsgChannel;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.chat.ChatAdapter;
import com.bralefen.sdk.liveinteract.chat.ChatManager;
import com.bralefen.sdk.liveinteract.emojiedit.EditFragment;
import com.bralefen.sdk.liveinteract.gift.view.GiftView;
import com.bralefen.sdk.liveinteract.gift.view.NoticeAnimView;
import com.bralefen.sdk.liveinteract.user.UserListView;
import com.bralefen.sdk.liveplay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The room overlay shared by the live, live-play and replay screens: takes the room from the
 * screen's bundle, loads the live's info, joins the room and the partner's channel, and keeps the
 * comment / full-screen state that the subclasses' buttons follow.
 */
public abstract class BaseInteractFragment extends Fragment {

    /** Told when the overlay asks its screen to close. */
    public interface InteractListener {
        void onCloseInteract();
    }

    public View mRootView;
    protected ViewGroup mPartnerLayoutRoot;
    protected View mPartnerLayout;
    protected PartnerMsgChannel mPartnerMsgChannel;
    protected PartnerCustomMessageCallback messageCallback;
    protected Handler mMainHandler = new Handler(Looper.getMainLooper());
    protected AuthorBean mAuthorBean;
    protected String mRelateId;
    protected String mBackgroud;
    protected boolean isPrivacy;
    public boolean isShowComment = true;
    protected int watches;
    /** A host's own live: its stream (sn), its title, what it has earned and its praises. */
    protected String mSN;
    protected String livingContent;
    protected long mTotalIncome;
    protected int praiseNum;
    protected boolean isFullScreen;
    protected int fragmentType;
    protected int userProfileFrom;
    protected UserListView mUserLayout;
    public ArrayList mUserList = new ArrayList();
    public RecyclerView.Adapter mListAdapterUserListRecycleView;
    public ChatManager mChatManager = new ChatManager();
    protected ListView mChatListView;
    private ChatAdapter chatAdapter;
    /** The comment field, the gift panel and the world gift notice, where the layout has them. */
    protected EditFragment mEmojiedit;
    public GiftView mGiftView;
    NoticeAnimView mNoticeView;
    protected Handler mEditHandler = new CommentEditHandler(this);
    protected List<InteractListener> listeners = new ArrayList<InteractListener>();

    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClick(v);
        }
    };

    protected abstract int getLayoutId();

    protected String getLiveInfoUrl(String relateId) {
        return HttpConstant.FEED.getFeed + "&relateid=" + relateId;
    }

    protected void onGetLiveInfo(FocusInfo data) {
    }

    protected void onGetLiveInfoFailure(HttpError error, int errno, String errmsg) {
    }

    protected abstract PartnerCustomMessageCallback getPartnerMessageCallback();

    protected abstract int getLiveTypeValue();

    public abstract void initOtherViews(String liveId, String roomId);

    /** The screen's own partner channel is made here; the base makes none. */
    public void initPartnerChannel() {
    }

    public void joinPartnerChannel() {
        initPartnerChannel();
    }

    public void setFragmentType(int type) {
        fragmentType = type;
    }

    public void setInfo(Bundle param) {
        // a replay is named by replayId, a live by liveId
        mRelateId = getLiveTypeValue() == 2 ? param.getString("replayId", param.getString("liveId")) : param.getString("liveId");
        mBackgroud = param.getString("background");
        isPrivacy = param.getBoolean("is_privacy", false);
        mSN = param.getString("sn");
        livingContent = param.getString("title");
        if (param.containsKey("author")) {
            mAuthorBean = (AuthorBean) param.getSerializable("author");
        }
    }

    /** Where a user card opened from this room says it came from. */
    public void setUserProfileFrom(int from) {
        userProfileFrom = from;
    }

    /** The online users bar shows only when someone is in the list. */
    public void checkUserListSize() {
        if (mUserLayout != null) {
            mUserLayout.setVisibility(mUserList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** Asks the screen to close (the partner's close message, the end screen's button). */
    public void notifyInvokeClose() {
        for (InteractListener listener : listeners) {
            listener.onCloseInteract();
        }
    }

    public void addListener(InteractListener listener) {
        listeners.add(listener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        messageCallback = getPartnerMessageCallback();
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mPartnerLayoutRoot = (ViewGroup) mRootView;
        mUserLayout = (UserListView) mRootView.findViewById(R.id.user_layout);
        if (mUserLayout != null) {
            mListAdapterUserListRecycleView = mUserLayout.bind(mUserList);
        }
        mChatListView = (ListView) mRootView.findViewById(R.id.chat_list);
        if (mChatListView != null) {
            chatAdapter = new ChatAdapter(mChatManager);
            mChatListView.setAdapter(chatAdapter);
        }
        mEmojiedit = (EditFragment) mRootView.findViewById(R.id.emojiedit);
        if (mEmojiedit != null) {
            mEmojiedit.setReplyParas(mEditHandler, null);
        }
        mGiftView = (GiftView) mRootView.findViewById(R.id.gift_view);
        if (mGiftView != null) {
            mGiftView.setSendGiftCallback(new GiftChatCallback(this));
            // a tap on the room outside the gift panel closes it
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mGiftView.isShowing()) {
                        mGiftView.hide();
                    }
                }
            });
        }
        View notice = mRootView.findViewById(getAnimNoticeId());
        if (notice instanceof NoticeAnimView) {
            mNoticeView = (NoticeAnimView) notice;
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        start(getActivity());
    }

    /** Opens the room: loads its live info, then joins it. */
    public void start(Context context) {
        initByRelateID();
    }

    /** Called by the screen on every start; reloads the room once the view exists. */
    public void reset() {
        watches = 0;
        if (mRootView != null) {
            quitRoom();
            initByRelateID();
        }
    }

    protected void initByRelateID() {
        HttpClient.addRequest(new ModelRequest<FocusInfo>(getLiveInfoUrl(mRelateId), new ModelRequestListener<FocusInfo>() {
            @Override
            public void onResponse(FocusInfo data) {
                if (!isAdded() || data == null || data.author == null) {
                    onFailure(new HttpError("no live " + mRelateId), -1, "");
                    return;
                }
                mAuthorBean = data.author;
                if (mGiftView != null) {
                    mGiftView.setRoom(mRelateId, mAuthorBean.getUid());
                }
                if (mEmojiedit != null) {
                    mEmojiedit.setInfo(mRelateId, mAuthorBean.getUid(), UserUtils.getUserId());
                }
                onGetLiveInfo(data);
                joinRoom();
                initOtherViews(mRelateId, mAuthorBean.getUid());
                joinPartnerChannel();
            }

            @Override
            public void onFailure(HttpError error, int errno, String errmsg) {
                LogUtils.d("BaseInteractFragment", "live info failed:", mRelateId, " ", errno);
                onGetLiveInfoFailure(error, errno, errmsg);
            }
        }));
    }

    protected void joinRoom() {
        LogUtils.d("BaseInteractFragment", "joinRoom ", mRelateId);
    }

    protected void quitRoom() {
        LogUtils.d("BaseInteractFragment", "quitRoom ", mRelateId);
    }

    protected int getTuhaoEnterId() {
        return 0;
    }

    protected int getAnimNoticeId() {
        return 0;
    }

    public boolean onBackPressed() {
        return false;
    }

    protected void onViewClick(View v) {
    }

    protected void showComment(boolean show) {
        isShowComment = show;
        showCommentViews(show);
    }

    protected void showCommentViews(boolean show) {
        if (mPartnerLayout != null) {
            mPartnerLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    protected boolean isKeepHidingCommentAndGift() {
        return isFullScreen;
    }

    public void updateOnlinePeople(ChatBean data) {
        watches++;
    }

    /** Opens the comment field with the keyboard, or closes it. */
    protected void onShowCommentEdit(boolean isShow) {
        if (mEmojiedit != null) {
            mEmojiedit.showEditBar(isShow);
            if (isShow) {
                mEmojiedit.showSystemInputMethodImmediately();
            }
        }
    }

    /** Sends the viewer's comment to the room; once the server took it, it shows in the chat. */
    final void sendComment(String text) {
        ModelRequest<ChatBean> request = new ModelRequest<ChatBean>(1, HttpConstant.CHAT.SEND, new ModelRequestListener<ChatBean>() {
            @Override
            public void onResponse(ChatBean chat) {
                if (isAdded() && chat != null) {
                    addComment(chat);
                }
            }

            @Override
            public void onFailure(HttpError error, int errno, String errmsg) {
                if (isAdded()) {
                    ToastUtils.showShort(getActivity(), R.string.hj_ui_chat_send_failed);
                }
            }
        });
        request.addPostParameter("relateid", mRelateId);
        request.addPostParameter("content", text);
        HttpClient.addRequest(request);
    }

    /** A line of the room's chat, shown at the end of the chat list. */
    public void addComment(ChatBean chat) {
        mChatManager.addCommentData(chat);
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
            mChatListView.setSelection(chatAdapter.getCount() - 1);
        }
    }

    protected void onClickCommentButtonWithShow() {
        if (!isShowComment) {
            showComment(true);
        }
        onClickCommentButton();
    }

    protected void onClickCommentButton() {
        onShowCommentEdit(true);
    }

    public void onClickHideComment() {
        showComment(!isShowComment);
    }

    protected void onClickHostView() {
    }

    protected void updateViewVisible() {
    }

    /** A chat message of the room arrived. */
    public void onReceiveChatMessage(ChatBean bean) {
        onPush(bean.type, bean);
    }

    protected void onPush(int type, ChatBean data) {
        beforeHandlePushEvent(data);
        afterHandlePushEvent(data);
    }

    protected void beforeHandlePushEvent(ChatBean data) {
    }

    protected void updatePraise(ChatBean data) {
    }

    protected void afterHandlePushEvent(ChatBean data) {
    }

    /** Sharing is the partner app's: it gets message 2001 with the room's id. */
    protected void onClickShare(Activity activity) {
        if (messageCallback != null) {
            messageCallback.onGetSDKMessage(new PartnerMessage(2001, mRelateId));
        }
    }

    /** Sharing a host's own live: the partner app gets message 2001 with the live's details. */
    protected void onClickShare(Activity activity, Bundle data) {
        if (messageCallback != null) {
            messageCallback.onGetSDKMessage(new PartnerMessage(2001, data));
        }
    }

    protected void onClickPraise() {
    }

    public void onClickToSay(String userName) {
    }

    public void report(String userId) {
    }

    public void followedChanged(boolean followed) {
    }

    public void switchFullScreen(boolean fullScreen) {
        updateFullScreenBtnStatus(fullScreen);
    }

    protected void updateFullScreenBtnStatus(boolean fullscreen) {
        isFullScreen = fullscreen;
    }

    protected void resetFullScreenBtn() {
        updateFullScreenBtnStatus(false);
    }
}
