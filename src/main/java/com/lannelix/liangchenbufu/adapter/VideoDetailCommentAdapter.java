/*
 * Binds a video's comment list to detail rows showing avatar, name, time and text, and sends row
 * actions out through the OnCaoZuoListener. Each bind compares the comment's userid with the id
 * stored under "USER_ID" in SPUtil: the user's own comments offer only delete, while others offer
 * reply and report. Tapping the avatar opens PersonDetailActivity for the commenter directly. The
 * three icon taps call deleteComment, commentComment and jubaoComment with that row's comment.
 * refreshAdapter swaps the backing list and redraws.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.entity.CommentDetail;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailCommentAdapter extends BaseAdapter{
    private Context mContext;
    private List<CommentDetail> commentDetailList;
    private LayoutInflater mLayoutInflater;
    /**
     * Receives the icon actions. It must be set through setOnCaoZuoListener before rows can be
     * tapped, because the click handlers call it directly.
     */
    private OnCaoZuoListener onCaoZuoListener;

    public void setOnCaoZuoListener(OnCaoZuoListener onCaoZuoListener) {
        this.onCaoZuoListener = onCaoZuoListener;
    }

    /**
     * A null list becomes an empty one, so getCount returns 0 instead of failing.
     */
    public VideoDetailCommentAdapter(Context mContext, List<CommentDetail> commentDetailList) {
        this.mContext = mContext;
        if(commentDetailList == null){
            this.commentDetailList = new ArrayList<>();
        }else{
            this.commentDetailList = commentDetailList;
        }
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return commentDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the backing list, with null becoming empty, and makes the list view rebuild its
     * visible rows.
     */
    public void refreshAdapter(List<CommentDetail> list) {
        if(list == null){
            this.commentDetailList = new ArrayList<>();
        }else{
            this.commentDetailList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        final CommentDetail commentDetail = commentDetailList.get(position);
        // Inflates a row only when nothing is recycled, and caches all seven views in the holder
        // stored as the tag.
        if(view == null){
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.lcbf_activity_videodetail_comment_item,null);
            holder.cv = (CircleImageView) view.findViewById(R.id.user_icon);
            holder.tv_comment = (TextView) view.findViewById(R.id.user_comment);
            holder.tv_time = (TextView) view.findViewById(R.id.user_time);
            holder.tv_user_name = (TextView) view.findViewById(R.id.user_name);
            holder.iv_comment = (ImageView) view.findViewById(R.id.iv_comment);
            holder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            holder.iv_jubao = (ImageView) view.findViewById(R.id.iv_jubao);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        Glide.with(mContext)
                .load(commentDetail.avatar)
                .thumbnail(1.0f)
                .into(holder.cv);
        holder.tv_time.setText(commentDetail.addtime);
        holder.tv_user_name.setText(commentDetail.username);
        // In the reply branch every user value is HTML-escaped before being placed in the colored
        // markup, and a null value becomes the text "null".
        if(commentDetail.at != null && !commentDetail.at.equals("")){
            holder.tv_comment.setText(Html.fromHtml("<font color='#51759e'>"+TextUtils.htmlEncode(String.valueOf(commentDetail.username))+"</font>"+" 回复 "+
                    "<font color='#51759e'>"+TextUtils.htmlEncode(String.valueOf(commentDetail.at))+"：</font>"+TextUtils.htmlEncode(String.valueOf(commentDetail.message))));
        }else{
            // A comment that is not a reply is set as plain text, so no markup is parsed for it.
            holder.tv_comment.setText(commentDetail.message);
        }

        int user_id = (int) SPUtil.get(mContext, "USER_ID",0);
        // All three icons get their visibility in both branches, since a recycled row would
        // otherwise keep the icons of the comment it showed before.
        if(user_id == commentDetail.userid){
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.iv_jubao.setVisibility(View.GONE);
            holder.iv_comment.setVisibility(View.GONE);
        }else{
            holder.iv_delete.setVisibility(View.GONE);
            holder.iv_jubao.setVisibility(View.VISIBLE);
            holder.iv_comment.setVisibility(View.VISIBLE);
        }

        // Tapping the avatar starts the profile screen with the commenter's userid passed as an
        // extra under the named key.
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, PersonDetailActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid", commentDetail.userid);
                mContext.startActivity(intent);
            }
        });

        // These listeners are attached again on each bind so they capture the comment now shown in
        // this recycled row.
        holder.iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onCaoZuoListener.commentComment(commentDetail);
            }
        });

        holder.iv_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onCaoZuoListener.jubaoComment(commentDetail);
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onCaoZuoListener.deleteComment(commentDetail);
            }
        });
        return view;
    }

    private static class ViewHolder{
        CircleImageView cv;
        TextView tv_user_name;
        TextView tv_comment;
        TextView tv_time;
        ImageView iv_delete;
        ImageView iv_jubao;
        ImageView iv_comment;
    }

    /**
     * Callbacks for the three row icons, each given the comment of the tapped row.
     */
    public interface OnCaoZuoListener{
        void deleteComment(CommentDetail commentDetail);
        void commentComment(CommentDetail commentDetail);
        void jubaoComment(CommentDetail commentDetail);
    }
}
