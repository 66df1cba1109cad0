/*
 * Shows ChatManager's comment list in a ListView. The adapter keeps no copy: count and items are
 * read from the manager on every call, so new comments appear only after notifyDataSetChanged.
 * Each row is a plain TextView, reused when the ListView hands one back.
 */
package com.bralefen.sdk.liveinteract.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralefen.sdk.imchat.push.bean.ChatBean;

/**
 * The room's comments as lines of the chat list: who said it, and what.
 */
public class ChatAdapter extends BaseAdapter {
    private final ChatManager chatManager;

    public ChatAdapter(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    @Override
    public int getCount() {
        return chatManager.getComments().size();
    }

    @Override
    public ChatBean getItem(int position) {
        return chatManager.getComments().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id stays with a row position, not with a comment.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With this adapter's single view type, a recycled view is one this method made, so the
        // cast holds.
        TextView line = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
        ChatBean chat = getItem(position);
        // A comment with no sender shows its content alone; sender name "A" and content "hi" give
        // "A：hi", with a full-width colon.
        line.setText((chat.sender == null ? "" : chat.sender.getVerifiedName() + "：") + chat.content);
        return line;
    }
}
