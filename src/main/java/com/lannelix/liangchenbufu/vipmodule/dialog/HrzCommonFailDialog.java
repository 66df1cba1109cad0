/*
 * Shows a failure dialog that offers two ways forward: contacting customer service, or retrying
 * through a callback the caller supplies. The two text buttons go through the dialog's own
 * onClick, which runs the chosen action and then cancels the dialog. The close icon only cancels.
 * Contacting service first makes sure the chat client is logged in, marks every chat conversation
 * as read, and then starts an activity built with a fixed service IM number. The constructor casts
 * its Context to Activity, so it must be created from an Activity.
 */
package com.lannelix.liangchenbufu.vipmodule.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.KeFuActivity;
import com.lannelix.liangchenbufu.util.MD5Util;
import com.lannelix.liangchenbufu.util.MyIntentBuilder;
import com.lannelix.liangchenbufu.util.SPUtil;

public class HrzCommonFailDialog extends HrzBaseDialog implements View.OnClickListener {


    private Activity mActivity;
    private String payStr = "";
    private int payEventType;
    /**
     * Called when retry is tapped; onClick calls it with no null check, so it must be set before
     * the dialog can be used.
     */
    private payListener payListener;

    public void setPayListener(HrzCommonFailDialog.payListener payListener) {
        this.payListener = payListener;
    }

    public void setPayandEventType(String payStr, int payEventType) {
        this.payStr = payStr;
        this.payEventType = payEventType;
    }

    public HrzCommonFailDialog(@NonNull Context context) {
        super(context);
        // Throws ClassCastException for a non-Activity context; the activity is needed later to
        // start the chat screen.
        this.mActivity = (Activity) context;
    }


    @Override
    protected void setView() {

        // Both buttons share this dialog as their listener; onClick tells them apart by view id.
        TextView tv_contact_kefu = findViewById(R.id.tv_contact_kefu);
        tv_contact_kefu.setOnClickListener(this);
        TextView tv_try_more = findViewById(R.id.tv_try_more);
        tv_try_more.setOnClickListener(this);

        // The close icon dismisses without running either action.
        findViewById(R.id.icon_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the analytics instrumentation before handling it, as every
                // click handler in these files does.
                VdsAgent.onClick(this, v);
                cancel();
            }
        });

    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_contact_kefu:
                // The service flow may finish asynchronously after a login, so the dialog closes
                // at once whatever the outcome.
                tv_contact_kefu();
                cancel();
                break;
            case R.id.tv_try_more:
                payListener.onPayListener();
                cancel();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.common_dialog_fail;
    }

    /**
     * If a prior login exists, it opens the chat screen directly. Otherwise it logs in first and
     * opens the screen from the success callback. Any exception thrown along the way is caught and
     * swallowed.
     */
    public void tv_contact_kefu() {
        try {
            if (ChatClient.getInstance().isLoggedInBefore()) {
                // Marks every conversation's messages as read before the chat screen opens.
                for (EMConversation emConversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
                    emConversation.markAllMessagesAsRead();
                }



                Intent intent1;
                intent1 = new MyIntentBuilder(mActivity)
                        .setTargetClass(KeFuActivity.class)
                        .setServiceIMNumber("exampleshop2")
                        .build();
                mActivity.startActivity(intent1);

            } else {
                // Uses the stored USER_ID as the account and its MD5 hash as the password; with no
                // stored id the default 0 gives the account "0".
                ChatClient.getInstance().login(String.valueOf(SPUtil.get(mActivity, "USER_ID", 0)), MD5Util.getMd5Value(String.valueOf(SPUtil.get(mActivity, "USER_ID", 0))), new com.hyphenate.helpdesk.callback.Callback() {
                    @Override
                    public void onSuccess() {
                        for (EMConversation emConversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
                            emConversation.markAllMessagesAsRead();
                        }
                        Intent intent = new MyIntentBuilder(mActivity)
                                .setServiceIMNumber("exampleshop2")
                                .build();
                        mActivity.startActivity(intent);
                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }
        } catch (Exception e) {

        }

    }


    /**
     * Callback for the retry button; the dialog cancels itself right after calling it.
     */
    public interface payListener {
        void onPayListener();
    }
}
