/*
 * Hosts a customer-service chat fragment for the IM number passed in the intent extra
 * "extra_service_im_number". onCreate adds a CustomChatFragment to the container, or reuses the
 * one restored after recreation, and then binds the chat UI to that number. onNewIntent keeps the
 * screen for the same number and otherwise restarts it with the new intent. Pausing posts an
 * UnMessageEvent on EventBus.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.ChatClient;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.chat.ChatCommonFragment;
import com.lannelix.liangchenbufu.eventMessage.UnMessageEvent;
import com.lannelix.liangchenbufu.fragment.CustomChatFragment;

import org.greenrobot.eventbus.EventBus;

public class KeFuActivity extends TitleBaseActivity {

    protected ChatCommonFragment chatFragment = null;
    protected String toChatUsername = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_chat);

        Intent intent = getIntent();
        // The launching intent must carry extras; getExtras() is dereferenced directly.
        toChatUsername = intent.getExtras().getString("extra_service_im_number");

        if (savedInstanceState != null) {
            // After recreation the fragment manager has already restored the fragment in the
            // container, so it is reused rather than a second one being added.
            chatFragment = (ChatCommonFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        if (chatFragment == null) {
            chatFragment = new CustomChatFragment();
            // The fragment receives all of the intent's extras as its arguments.
            chatFragment.setArguments(intent.getExtras());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FragmentTransaction added = transaction.add(R.id.container, chatFragment);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.container, chatFragment, added);
            added.commit();
        }

        //绑定chat界面
        ChatClient.getInstance().chatManager().bindChatUI(toChatUsername);
    }

    @Override
    public String getTitleName() {
        return "官方客服";
    }

    @Override
    public void onBackPressed() {
        // The fragment is notified before the activity handles back.
        chatFragment.onBackPressed();
        super.onBackPressed();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        setIntent(intent);
        String username = intent.getStringExtra("extra_service_im_number");
        // If the new intent has no IM number, equals returns false and the activity restarts with
        // that intent.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            // The activity finishes and is started again with the new intent, so the chat is
            // rebuilt for the other number.
            startActivity(intent);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Posted on every pause, so subscribers can react to leaving the chat screen.
        EventBus.getDefault().post(new UnMessageEvent());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
