/*
 * Sets up the message list screen. The status bar is styled first, then the layout is inflated, so
 * main_layout exists before the support fragment manager is asked for its fragment.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.fragment.MessageListFragment;
import com.lannelix.liangchenbufu.util.StatusBarUtil;

/**
 * Hosts a single MessageListFragment in main_layout. A new fragment is added only when none has been
 * restored into the container.
 */
public class MessageListActivity extends BaseActivity {
    private MessageListFragment messageListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		StatusBarUtil.setStatusBarWhite(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_messagelist);
        // After re-creation, the support fragment manager has already put the saved fragment back
        // into main_layout. This lookup returns it, and the early return keeps a second copy from
        // being stacked on top.
        messageListFragment = (MessageListFragment) getSupportFragmentManager().findFragmentById(R.id.main_layout);
        if (messageListFragment != null) {
            return;
        }
        messageListFragment = new MessageListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction added = transaction.add(R.id.main_layout, messageListFragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.main_layout, messageListFragment, added);
        added.commit();
    }
}
