/*
 * Opens a chat screen by reading an id from the intent and adding a ChatFragment configured with
 * it into main_layout. onCreate sets the layout first, so the container exists when initView
 * commits the transaction.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.fragment.ChatFragment;

public class MessageActivity extends BaseActivity {
    private ChatFragment easeChatFragment;
    private FragmentManager fManager;
    private String id;
    private String avatar;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_message);
        // When the extra is absent, id is null, and the concatenation below then passes the text
        // "null" as userId.
        id = getIntent().getStringExtra("com.lannelix.intent.id");
        fManager = getFragmentManager();
        initView();
    }

    private void initView() {
        easeChatFragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putInt("chatType", 1);
        args.putString("userId", id+"");
        // The arguments are attached before the fragment is added, because they must be set before
        // the transaction commits.
        easeChatFragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction added = transaction.add(R.id.main_layout, easeChatFragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.main_layout, easeChatFragment, added);
        added.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
