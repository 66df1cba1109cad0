/*
 * Base screen for a feed's detail; subclasses supply only the feed kind's name and header type.
 * onCreate wires the views and the edit bar, then fires loadDetail. Responses go to listener
 * objects built with this activity and the refresh flag. Paging of replies rests on replyInfo
 * (offset, more, total) and the loadingMore flag, which onLoadMore sets and resetForRefresh
 * clears. HeaderHolder owns the header's video player, which onDestroy releases.
 */
package com.bralefen.sdk.liveplay.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.base.BaseActivity;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.utils.NumberUtils;
import com.bralefen.sdk.hjbase.utils.TimeUtils;
import com.bralefen.sdk.hjdata.bean.FeedInfo;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.hjdata.bean.ReplyBean;
import com.bralefen.sdk.hjdata.bean.ReplyInfo;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveinteract.emojiedit.EditFragment;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.views.CustomDialog;
import com.bralefen.views.TopBarView;
import com.bralefen.views.listview.RefreshAbsListView;
import com.bralefen.views.listview.pinned.PinnedHeaderRefreshListView;
import com.bumptech.glide.request.RequestOptions;
import com.qihoo.livecloud.play.LiveCloudPlayer;
import com.qihoo.livecloud.view.LiveCloudPlayView;

/**
 * A feed's detail (the "relateid" extra): the feed under its header, its replies page by page
 * below, and the edit bar to reply, praise and share. A pull reloads the detail and the first
 * page of replies; the end of the list loads the next page. A tap on a reply answers it, on one's
 * own reply offers to delete it. Without the extra the screen closes at once.
 */
public abstract class DetailBaseActivity extends BaseActivity {

    /**
     * The type value that makes HeaderHolder.bind show the play button; any other value hides it.
     */
    static final int HEADER_VIDEO = 1;

    TopBarView topBar;
    RelativeLayout contentLayout;
    View loadingView;
    View errorView;
    LinearLayout replyErrorLayout;
    PinnedHeaderRefreshListView listView;
    EditFragment editFragment;
    HeaderHolder headerHolder;
    /**
     * Centre-crop options shared by every cover load in HeaderHolder.bind.
     */
    final RequestOptions headerOption = new RequestOptions().centerCrop();
    ReplyAdapter replyAdapter;
    /**
     * Target of ReplyAdapter's tap messages 10001 and 10002; it is also handed to the edit
     * fragment through setReplyParas.
     */
    DetailMessageHandler handler;

    /**
     * The feed id from the intent; it is never empty once onCreate gets past its check.
     */
    String relateId;
    /**
     * Starts null; onLoadMore checks for that before paging, while the reply retry, sending and
     * deleting read its real feed's relateid directly.
     */
    FocusInfo focusInfo;
    /**
     * Paging state of the replies: the next page's offset, whether more exist, and the total shown
     * in the header.
     */
    final ReplyInfo replyInfo = new ReplyInfo();
    /** The reply being typed, with the reply it answers. */
    final ReplyBean replyDraft = new ReplyBean();
    /**
     * True while a next-page request is out, so further load-more events only close the footer
     * instead of asking for the same page twice.
     */
    boolean loadingMore;
    boolean sending;
    boolean sendFailed;
    boolean showFacePanel;

    /** The kind of header the feed shows (HEADER_VIDEO). */
    abstract int getHeaderType();

    /** The feed's kind as the screen names it ("视频"). */
    abstract String getFeedTypeName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no id the screen finishes before any layout is set; the return keeps the rest of
        // onCreate from looking up views that were never inflated.
        relateId = getIntent().getStringExtra("relateid");
        if (TextUtils.isEmpty(relateId)) {
            finish();
            return;
        }
        setContentView(R.layout.hj_ui_detail_activity);
        // Built before the edit fragment is wired, because setReplyParas receives it.
        handler = new DetailMessageHandler(this);
        topBar = (TopBarView) findViewById(R.id.detail_top_bar);
        topBar.setText(getFeedTypeName());
        topBar.setRightText(R.string.hj_ui_detail_comment);
        topBar.setRightClickListener(new TopCommentClickListener(this));
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        loadingView = findViewById(R.id.loading_view);
        errorView = findViewById(R.id.error_view);
        // Retry after a failed detail load swaps the error view for the loading view and repeats
        // the first, non-refresh load.
        errorView.setOnClickListener(v -> {
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadDetail(false);
        });
        replyErrorLayout = (LinearLayout) findViewById(R.id.reply_error_layout);
        // Retries only the first page of replies, keyed by the loaded feed's real id rather than
        // relateId.
        replyErrorLayout.setOnClickListener(v -> loadReplies(focusInfo.getRealFeed().relateid, true));

        editFragment = (EditFragment) findViewById(R.id.edit_fragment);
        editFragment.setDetialMode();
        editFragment.setReplyParas(handler, null);
        editFragment.setEditTextHintText(getString(R.string.hj_ui_chat_tip));
        editFragment.mDetailPraise.setOnClickListener(new PraiseClickListener(this));
        editFragment.mDetailShare.setOnClickListener(new ShareClickListener(this));

        listView = (PinnedHeaderRefreshListView) findViewById(R.id.listview);
        headerHolder = new HeaderHolder(View.inflate(this, R.layout.hj_ui_detail_header, null));
        // Added as not selectable, so it is not treated as a list item; the ListView counts it
        // before the adapter's rows.
        listView.addHeaderView(headerHolder.view, null, false);
        replyAdapter = new ReplyAdapter(this);
        listView.setAdapter(replyAdapter);
        // Pull-down runs onRefresh, which reloads the detail as a refresh; reaching the end runs
        // onLoadMore for the next page.
        listView.setHeaderRefreshEnable(true);
        listView.setFooterRefreshEnable(true);
        listView.setFootLoadingText(getString(R.string.hj_ui_text_loading));
        listView.setOnRefreshListener(new RefreshAbsListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetail(true);
            }

            @Override
            public void onLoadMore() {
                // Pages only when the detail is loaded, the last page said more exist, and no page
                // request is out. Otherwise the footer is closed at once so its spinner does not
                // stay; after a page with more false, each pull past the end just closes it.
                if (focusInfo != null && replyInfo.more && !loadingMore) {
                    loadingMore = true;
                    loadReplies(focusInfo.getRealFeed().relateid, false);
                } else {
                    listView.setFooterRefreshFinish();
                }
            }
        });
        // The first load is not a refresh, so LoadDetailListener can tell it from a pull.
        loadDetail(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is null when onCreate returned early for a missing id.
        if (headerHolder != null) {
            headerHolder.release();
        }
    }

    void loadDetail(boolean refresh) {
        // The first load, the error retry and pull-to-refresh all send this same request; only the
        // refresh flag given to LoadDetailListener differs.
        ModelRequest<FocusInfo> request = new ModelRequest<>(HttpConstant.FEED.VIDEO_DETAIL, new LoadDetailListener(this, refresh));
        request.addGetParameter("relateid", relateId);
        HttpClient.addRequest(request);
    }

    /** The first page again (refresh) or the page after those loaded. */
    void loadReplies(String relateid, boolean refresh) {
        ModelRequest<ReplyInfo> request = new ModelRequest<>(HttpConstant.REPLY.LIST, new LoadReplyListListener(this, refresh));
        request.addGetParameter("relateid", relateid);
        // "0" restarts paging, and a missing offset falls back to it too; otherwise the offset
        // kept from the last page continues. With refresh false and offset "20", the page after
        // "20" is asked for; refresh true ignores "20".
        request.addGetParameter("offset", refresh || replyInfo.offset == null ? "0" : replyInfo.offset);
        HttpClient.addRequest(request);
    }

    /** A reloaded detail starts its replies over: paging may go on again. */
    void resetForRefresh() {
        // Clears the in-flight mark and lifts the footer's no-more state left by the previous
        // list's end, so load-more can request again.
        loadingMore = false;
        listView.setFooterRefreshNoMore(false);
    }

    /** The feed's praises, marked once the user praised it. */
    void showFocusInfo(FocusInfo info) {
        // The count is shortened by NumberUtils.numberFormat; the selected state marks the button
        // as already praised.
        editFragment.mDetailPraise.setText(NumberUtils.numberFormat(info.feed.praises));
        editFragment.mDetailPraise.setSelected(info.feed.favorited);
    }

    /** Praises the feed once; the server's count is shown. */
    void praise(FocusInfo info) {
        // Only a loaded, unpraised feed sends a request, so taps after a successful praise do
        // nothing.
        if (info == null || info.feed == null || info.feed.favorited) {
            return;
        }
        ModelRequest<FeedInfo> request = new ModelRequest<>(1, HttpConstant.USER.ADD_FAVORITE, new ModelRequestListener<FeedInfo>() {
            @Override
            public void onResponse(FeedInfo feed) {
                // Skipped once the screen is finishing. The count comes from the server's FeedInfo
                // rather than a local +1, and favorited is set here so the guard above blocks a
                // second praise.
                if (!isFinishing() && feed != null) {
                    info.feed.praises = feed.praises;
                    info.feed.favorited = true;
                    showFocusInfo(info);
                }
            }

            @Override
            public void onFailure(HttpError error, int httpCode, String response) {
                if (!isFinishing()) {
                    // Failures only show the error's message; the praise button is left as it was.
                    ToastUtils.showShort(DetailBaseActivity.this, error.getMessage());
                }
            }
        });
        request.addPostParameter("relateid", info.getRealFeed().relateid);
        HttpClient.addRequest(request);
    }

    /** Sharing is the partner app's: it gets message 2001 with the feed's id. */
    void share(FocusInfo info) {
        // Nothing happens without a loaded feed or a partner callback.
        if (info != null && info.feed != null && SDKCore.getInstance().mPartnerLivePlayMessageCallback != null) {
            SDKCore.getInstance().mPartnerLivePlayMessageCallback.onGetSDKMessage(new PartnerMessage(2001, info.getRealFeed().relateid));
        }
    }

    static void hideLoadingState(DetailBaseActivity activity) {
        activity.loadingView.setVisibility(View.GONE);
    }

    /** The replies' count in the header and the list as replyInfo now holds them. */
    static void updateListState(DetailBaseActivity activity) {
        // Formats replyInfo.total into the header, so it must run after ReplyAdapter.removeReply
        // lowers the total.
        activity.headerHolder.replyCount.setText(activity.getString(R.string.hj_ui_detail_reply_count, activity.replyInfo.total));
        activity.replyAdapter.notifyDataSetChanged();
    }

    /** Sends the typed reply (answering the quoted one, if any); SendReplyListener shows it. */
    static void appendSentReply(DetailBaseActivity activity, ReplyBean draft) {
        ModelRequest<ReplyBean> request = new ModelRequest<>(1, HttpConstant.REPLY.ADD, new SendReplyListener(activity));
        request.addPostParameter("relateid", activity.focusInfo.getRealFeed().relateid);
        request.addPostParameter("content", draft.content);
        // A reply that answers no one sends an empty qid rather than leaving the parameter out.
        request.addPostParameter("qid", draft.qid == null ? "" : draft.qid);
        HttpClient.addRequest(request);
    }

    /** One's own reply, tapped: deleted once the user confirms. */
    static void handleReplyMessage(DetailBaseActivity activity, ReplyBean reply) {
        // Nothing is sent until OK is pressed; cancel only closes the dialog.
        new CustomDialog(activity).setContent(activity.getString(R.string.hj_ui_detail_delete_confirm))
                .setOnClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public void onCLickOk() {
                        // The listener receives the reply object itself, while rid identifies that
                        // reply to the server.
                        ModelRequest<Object> request = new ModelRequest<>(1, HttpConstant.REPLY.DELETE, new DeleteReplyListener(activity, reply));
                        request.addPostParameter("relateid", activity.focusInfo.getRealFeed().relateid);
                        request.addPostParameter("rid", reply.rid);
                        HttpClient.addRequest(request);
                    }

                    @Override
                    public void onClickCancel() {
                    }
                }).show();
    }

    /**
     * The feed above the replies: its author, when, its cover and the replies' count; a video's ▶
     * plays its address in the cover's frame.
     */
    static class HeaderHolder {
        final View view;
        final ImageView avatar;
        final TextView name;
        final TextView time;
        final ImageView cover;
        final View play;
        final LiveCloudPlayView video;
        final TextView replyCount;
        /**
         * The only field that is not final: it is replaced on each play and is null when no player
         * exists.
         */
        LiveCloudPlayer player;

        HeaderHolder(View view) {
            this.view = view;
            avatar = (ImageView) view.findViewById(R.id.detail_avatar);
            name = (TextView) view.findViewById(R.id.detail_name);
            time = (TextView) view.findViewById(R.id.detail_time);
            cover = (ImageView) view.findViewById(R.id.detail_cover);
            play = view.findViewById(R.id.detail_play);
            video = (LiveCloudPlayView) view.findViewById(R.id.detail_video);
            replyCount = (TextView) view.findViewById(R.id.detail_reply_count);
        }

        void bind(FocusInfo info, int type, RequestOptions option) {
            ImageHelper.displayImage(info.author.avatar, avatar);
            name.setText(info.author.getVerifiedName());
            // An empty publishtime shows a blank time; otherwise the string is read as a long and
            // formatted with the moment date format.
            time.setText(TextUtils.isEmpty(info.feed.publishtime) ? "" : TimeUtils.formatTime(Long.parseLong(info.feed.publishtime),
                    view.getContext().getString(R.string.hj_ui_liveplay_moment_date_format)));
            ImageHelper.displayImage(info.feed.image, cover, option);
            // Only the video type shows the play button, but its click listener is set either way.
            play.setVisibility(type == HEADER_VIDEO ? View.VISIBLE : View.GONE);
            // The lambda captures this info, so a tap plays the m3u8 of the feed bound last.
            play.setOnClickListener(v -> play(info.feed.m3u8));
        }

        /** Plays the address in the header's frame; the video shows, without ▶, once the player is prepared. */
        void play(String url) {
            // Releasing first keeps at most one player per header, so a second tap starts over
            // with a fresh player.
            release();
            player = new LiveCloudPlayer();
            player.setDataSource(url);
            // The video view appears and ▶ hides only in the prepared callback, after start, so
            // the cover stays until the stream is ready.
            player.prepareAsync(p -> {
                p.start();
                video.setVisibility(View.VISIBLE);
                play.setVisibility(View.GONE);
            });
        }

        void release() {
            if (player != null) {
                player.release();
                // Nulling the field lets release run again safely, since both play and onDestroy
                // call it.
                player = null;
            }
        }
    }
}
