// Stand-in for Hyphenate EaseUI's EaseConversationListFragment: a title bar over the list of the conversations
// EMClient keeps, with initView/setUpView for subclasses and refresh() to reload the list.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationListFragment extends Fragment {
    protected EaseTitleBar titleBar;
    protected EaseConversationList conversationListView;
    protected List<EMConversation> conversationList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(getActivity(), null);
        root.addView(titleBar, new LinearLayout.LayoutParams(-1, 120));
        conversationListView = new EaseConversationList(getActivity(), null);
        root.addView(conversationListView, new LinearLayout.LayoutParams(-1, -1));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    protected void initView() {
    }

    protected void setUpView() {
        // Conversations are added in the order of the map that getAllConversations returns;
        // EaseUI's own fragment sorts them by the time of their latest message.
        conversationList.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
        conversationListView.init(conversationList);
    }

    public void refresh() {
        conversationList.clear();
        conversationList.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
        conversationListView.refresh();
    }
}
