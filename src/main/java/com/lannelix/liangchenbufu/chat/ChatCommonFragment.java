package com.lannelix.liangchenbufu.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

/**
 * The chat with one user, named by the arguments ("userId", or the service number
 * "extra_service_im_number"): shows whom the chat is with and whether messages wait on this
 * device. Leaving it marks the conversation read.
 */
public class ChatCommonFragment extends Fragment {
    protected String toChatUsername;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        toChatUsername = args.getString("userId", args.getString("extra_service_im_number"));
        EMConversation conversation = conversation();
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setPadding(30, 60, 30, 60);
        text.setText(toChatUsername + "\n" + (conversation == null || conversation.getUnreadMsgCount() == 0
                ? "暂无新消息" : conversation.getUnreadMsgCount() + "条新消息"));
        return text;
    }

    private EMConversation conversation() {
        return EMClient.getInstance().chatManager().getAllConversations().get(toChatUsername);
    }

    public void onBackPressed() {
        EMConversation conversation = conversation();
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }
}
