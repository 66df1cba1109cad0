/*
 * Renders a video's comments as one text line per row. The commenter's name sits in a colored
 * span, followed either by a reply marker and the replied-to name when the at field is set, or by
 * a colon, and then the message. The backing list is swapped through refreshAdapter and is also
 * exposed as a public field.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.CommentDetail;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentAdapter extends BaseAdapter {
    private Context mContext;
    public List<CommentDetail> commentDetailList;
    private LayoutInflater mLayoutInflater;
    public VideoCommentAdapter(Context mContext, List<CommentDetail> commentDetailList) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        // A null list becomes an empty one, so getCount returns 0.
        if(commentDetailList == null){
            this.commentDetailList = new ArrayList<>();
        }else{
            this.commentDetailList = commentDetailList;
        }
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
     * Swaps in the new list, with null becoming empty, and asks the list view to redraw all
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
        // The single text view is looked up once per inflated row and cached in the view's tag for
        // reuse.
        if(view == null){
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.lcbf_video_comment_item, null);
            holder.tv_message = (TextView) view.findViewById(R.id.tv_msg);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // A comment counts as a reply when its at field is non-null and non-empty. In this branch
        // each user value is HTML-escaped before being wrapped in markup, and String.valueOf turns
        // a null value into the text "null".
        if(commentDetail.at != null && !commentDetail.at.equals("")){
            holder.tv_message.setText(Html.fromHtml("<font color='#51759e'>"+TextUtils.htmlEncode(String.valueOf(commentDetail.username))+"</font>"+" 回复 "+
                    "<font color='#51759e'>"+TextUtils.htmlEncode(String.valueOf(commentDetail.at))+"：</font>"+TextUtils.htmlEncode(String.valueOf(commentDetail.message))));
        }else{
            // For a comment that is not a reply, the name and a colon share the colored span, and
            // the message follows it.
            holder.tv_message.setText(Html.fromHtml("<font color='#51759e'>"+commentDetail.username+"：</font>"+commentDetail.message));
        }
        return view;
    }

    private class ViewHolder{
        TextView tv_message;
    }
}
