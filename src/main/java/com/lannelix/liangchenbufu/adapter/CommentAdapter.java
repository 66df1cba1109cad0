/*
 * Binds a list of CommentDetail records into RecyclerView rows that show avatar, name, time and
 * comment text, and sends row actions back to the host. On each bind, the adapter compares the
 * comment's userid with the id read through SPUtil to decide which action icons appear. Avatar
 * taps open PersonDetailActivity, and every other tap goes to the OnCaoZuoListener given to
 * setOnCaoZuoListener. The list is kept by reference from the caller and replaced whole by
 * refreshAdapter.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.entity.CommentDetail;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyViewHolder> {

    /**
     * Looks up the row's child views once, when the item is inflated, so later binds only read
     * these fields.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView cv;
        TextView tv_user_name;
        TextView tv_comment;
        TextView tv_time;
        LinearLayout ll_comment;
        ImageView iv_comment;
        ImageView iv_delete;
        ImageView iv_jubao;
        public MyViewHolder(View view) {
            super(view);
            cv = (CircleImageView) view.findViewById(R.id.user_icon);
            tv_user_name = (TextView) view.findViewById(R.id.user_name);
            ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
            tv_comment = (TextView) view.findViewById(R.id.user_comment);
            tv_time = (TextView) view.findViewById(R.id.user_time);
            tv_user_name = (TextView) view.findViewById(R.id.user_name);
            iv_comment = (ImageView) view.findViewById(R.id.iv_comment);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            iv_jubao = (ImageView) view.findViewById(R.id.iv_jubao);
            iv_comment = (ImageView) view.findViewById(R.id.iv_comment);

        }
    }


    private Context mContext;
    private List<CommentDetail> commentDetailList;
    private LayoutInflater mLayoutInflater;

    /**
     * Receives the four callbacks declared in OnCaoZuoListener; the click handlers set in
     * onBindViewHolder call it when a view is tapped.
     */
    private OnCaoZuoListener onCaoZuoListener;



    public void setOnCaoZuoListener(OnCaoZuoListener onCaoZuoListener) {
        this.onCaoZuoListener = onCaoZuoListener;
    }

    /**
     * A null list becomes an empty ArrayList, so getItemCount and onBindViewHolder never
     * dereference null. A non-null list is held by reference, not copied.
     */
    public CommentAdapter(Context mContext, List<CommentDetail> commentDetailList) {
        this.mContext = mContext;
        if (commentDetailList == null) {
            this.commentDetailList = new ArrayList<CommentDetail>();
        } else {
            this.commentDetailList = commentDetailList;
        }
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the item layout's own layout params and
        // leaves the attaching to RecyclerView.
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_activity_videodetail_comment_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CommentDetail commentDetail = commentDetailList.get(position);
        Glide.with(mContext).load(commentDetail.avatar).thumbnail(1.0f).into(holder.cv);
        holder.tv_time.setText(commentDetail.addtime);
        holder.tv_user_name.setText(commentDetail.username);


        // A null or empty at field shows the plain message; any other value turns the text into a
        // reply line built as HTML.
        if (commentDetail.at == null || commentDetail.at.equals("")) {
            holder.tv_comment.setText(commentDetail.message);
        } else {
            // Each part passes through String.valueOf, so a null prints as "null", and then
            // through htmlEncode, so markup in it shows literally. For example, a message a<b is
            // encoded to a&lt;b, and fromHtml renders it back as a<b instead of opening a tag.
            // Username and at are wrapped in font tags colored #51759e.
            holder.tv_comment.setText(Html.fromHtml("<font color='#51759e'>" + TextUtils.htmlEncode(String.valueOf(commentDetail.username)) + "</font> 回复 <font color='#51759e'>" + TextUtils.htmlEncode(String.valueOf(commentDetail.at)) + "：</font>" +
                    TextUtils.htmlEncode(String.valueOf(commentDetail.message))));
        }


        // 0 is passed as the default for USER_ID. The cast to Integer expects the stored value to
        // be an int.
        int user_id = (Integer) SPUtil.get(mContext, "USER_ID", 0);
        // The comment's author sees only the delete icon; everyone else sees the other two icons
        // and no delete. Both branches set all three icons because a recycled holder keeps the
        // visibility from its previous row.
        if (user_id == commentDetail.userid) {
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.iv_jubao.setVisibility(View.GONE);
            holder.iv_comment.setVisibility(View.GONE);

        } else {
            holder.iv_delete.setVisibility(View.GONE);
            holder.iv_jubao.setVisibility(View.VISIBLE);
            holder.iv_comment.setVisibility(View.VISIBLE);

        }

        // commentDetail is final, so each handler captures this bind's item. Handlers are
        // reassigned on every bind, so a recycled row never acts on its old comment.
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonDetailActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid", commentDetail.userid);
                mContext.startActivity(intent);
            }
        });

        holder.iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCaoZuoListener.commentComment(commentDetail);
            }
        });

        holder.iv_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCaoZuoListener.jubaoComment(commentDetail);
            }
        });

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCaoZuoListener.deleteComment(commentDetail);
            }
        });
        holder.ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCaoZuoListener.itemClick(commentDetail);
            }
        });
    }


    /**
     * Ids equal positions, so they shift whenever rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return commentDetailList.size();
    }

    /**
     * Swaps the backing list, again turning null into an empty list, and rebinds every row through
     * notifyDataSetChanged, since no per-item change is computed.
     */
    public void refreshAdapter(List<CommentDetail> commentDetailList) {
        if (commentDetailList == null) {
            this.commentDetailList = new ArrayList<CommentDetail>();
        } else {
            this.commentDetailList = commentDetailList;
        }
        notifyDataSetChanged();
    }


    public interface OnCaoZuoListener {
          void commentComment(CommentDetail commentDetail);

          void jubaoComment(CommentDetail commentDetail);

          void deleteComment(CommentDetail commentDetail);

          void itemClick(CommentDetail commentDetail);
    }
}
