/*
 * Lists MessageRecoder entries in an AdapterView. Each row shows an avatar loaded with Glide, the
 * time, the message text, the username, and an ishava view whose visibility follows the entry's
 * type. The list is kept as given, with no null replacement, so the constructor and refreshAdapter
 * both expect a non-null list for getCount to work. Row views are recycled through a ViewHolder
 * stored as the view's tag, and every field is rewritten on each getView call.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.MessageRecoder;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.List;

public class MessageRecoderAdapter extends BaseAdapter {

    private Context mContext;
    private List<MessageRecoder> messageRecoderList;
    private LayoutInflater mLayoutInflater;

    public MessageRecoderAdapter(Context mContext, List<MessageRecoder> messageRecoderList) {
        super();
        this.mContext = mContext;
        this.messageRecoderList = messageRecoderList;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {

        return messageRecoderList.size();
    }

    @Override
    public Object getItem(int position) {

        return messageRecoderList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Replaces the backing list by reference and notifies observers, so the attached view redraws
     * with the new entries.
     */
    public void refreshAdapter(List<MessageRecoder> messageRecoderList) {
        this.messageRecoderList = messageRecoderList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {

        MessageRecoder messageRecoder = messageRecoderList.get(position);
        ViewHolder vh;
        if (convertview == null) {
            vh = new ViewHolder();
            convertview = mLayoutInflater.inflate(R.layout.lcbf_activity_messagerecoder_item, null);
            vh.head_icon = (CircleImageView) convertview.findViewById(R.id.head_icon);
            vh.tv_message = (TextView) convertview.findViewById(R.id.message);
            vh.tv_nickname = (TextView) convertview.findViewById(R.id.nickname);
            vh.tv_time = (TextView) convertview.findViewById(R.id.time);
            vh.ishava = convertview.findViewById(R.id.ishava);
            convertview.setTag(vh);
        } else {
            vh = (ViewHolder) convertview.getTag();
        }
        // A thumbnail multiplier of 1.0 makes Glide's thumbnail request use the full size of the
        // target view.
        Glide.with(mContext).load(messageRecoder.avatar).thumbnail((float) 1.0).into(vh.head_icon);
        vh.tv_time.setText(messageRecoder.addtime);
        vh.tv_message.setText(messageRecoder.message);
        vh.tv_nickname.setText(messageRecoder.username);
        // Type "not" shows the ishava view and any other value hides it. Both branches are needed
        // because a recycled row may carry the previous row's visibility.
        if (messageRecoder.type.equals("not")) {
            vh.ishava.setVisibility(View.VISIBLE);
        } else {
            vh.ishava.setVisibility(View.GONE);
        }

        return convertview;
    }

    private class ViewHolder {
        private TextView tv_time;
        private CircleImageView head_icon;
        private TextView tv_message;
        private TextView tv_nickname;
        private View ishava;
    }
}
