package com.lannelix.liangchenbufu.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lannelix.liangchenbufu.R;

/**
 * The chat with one user, named by the arguments ("userId", or the service number
 * "extra_service_im_number"): the conversation's messages in a list, an input field and a send
 * button. A sent text goes to the chat SDK and shows in the list. Leaving it marks the
 * conversation read.
 */
public class ChatCommonFragment extends Fragment {
    protected String toChatUsername;
    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        toChatUsername = args.getString("userId", args.getString("extra_service_im_number"));
        View view = inflater.inflate(R.layout.hrz_fragment_chat, container, false);
        ((TextView) view.findViewById(R.id.tv_chat_name)).setText(toChatUsername);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.lv_chat)).setAdapter(adapter);
        final EditText input = (EditText) view.findViewById(R.id.et_chat);
        view.findViewById(R.id.btn_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // An empty text sends nothing.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername));
                input.setText("");
                showMessages();
            }
        });
        showMessages();
        return view;
    }

    private EMConversation conversation() {
        return EMClient.getInstance().chatManager().getConversation(toChatUsername);
    }

    /** Each message of the conversation, as "sender: text". */
    private void showMessages() {
        adapter.clear();
        EMConversation conversation = conversation();
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                String from = message.direct() == EMMessage.Direct.SEND ? "我" : message.getUserName();
                adapter.add(from + "：" + message.getBody().getMessage());
            }
        }
    }

    public void onBackPressed() {
        EMConversation conversation = conversation();
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }
}
