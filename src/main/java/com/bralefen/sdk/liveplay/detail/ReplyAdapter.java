/*
 * BaseAdapter over a list of ReplyBean that keeps the very list given to setReplies. It inflates a
 * row only when no recycled view is passed in. On a tap it posts a message to the activity's
 * handler, with the message type saying whether the reply is the viewer's own. removeReply also
 * keeps the activity's replyInfo.total in step with the rows.
 */
package com.bralefen.sdk.liveplay.detail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.utils.TimeUtils;
import com.bralefen.sdk.hjdata.bean.ReplyBean;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.comment.CommentSender;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies of the detail screen: author, text (after the reply it answers) and time. A tap
 * tells the screen's handler: 10002 for one's own reply, 10001 to answer another's.
 */
class ReplyAdapter extends BaseAdapter {
    final DetailBaseActivity activity;
    private List<ReplyBean> replies = new ArrayList<>();

    ReplyAdapter(DetailBaseActivity activity) {
        this.activity = activity;
    }

    /** Shows the list itself, so later changes to it show after notifyDataSetChanged. */
    void setReplies(List<ReplyBean> replies) {
        this.replies = replies;
        notifyDataSetChanged();
    }

    void removeReply(ReplyBean reply) {
        // The total drops only when the reply was really in the list, so removing the same reply
        // twice lowers the count once.
        if (replies.remove(reply)) {
            activity.replyInfo.total--;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.hj_ui_detail_reply_item, null);
        }
        ReplyBean reply = replies.get(position);
        ((TextView) convertView.findViewById(R.id.reply_name)).setText(reply.user == null ? "" : reply.user.getVerifiedName());
        // With a quoted name, the resource's answer prefix comes before the content; with none,
        // the content is shown alone.
        String content = TextUtils.isEmpty(reply.quoteName) ? reply.content
                : activity.getString(R.string.hj_ui_liveplay_comment_reply_at, reply.quoteName) + reply.content;
        ((TextView) convertView.findViewById(R.id.reply_content)).setText(content);
        ((TextView) convertView.findViewById(R.id.reply_time)).setText(TimeUtils.formatTime(reply.publishtime,
                activity.getString(R.string.hj_ui_liveplay_moment_date_format)));
        // The listener is set again on every bind, so a recycled row reports the reply it shows
        // now.
        convertView.setOnClickListener(v -> {
            // Own means the reply's uid equals the signed-in uid; a reply without a user always
            // counts as someone else's.
            boolean own = reply.user != null && TextUtils.equals(reply.user.getUid(), CommentSender.getCurrentUid());
            activity.handler.obtainMessage(own ? 10002 : 10001, reply).sendToTarget();
        });
        return convertView;
    }
}
