// Stand-in for Hyphenate EaseUI's EaseConversationList: a list of conversations, each row showing its id.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMConversation;

import java.util.List;

public class EaseConversationList extends ListView {
    private List<EMConversation> list;

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(List<EMConversation> conversations) {
        list = conversations;
        refresh();
    }

    public void refresh() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        for (EMConversation c : list) {
            adapter.add(c.conversationId());
        }
        setAdapter(adapter);
    }

    public EMConversation getItem(int position) {
        return list.get(position);
    }
}
