/*
 * Collects helpdesk chat settings through chained setters, then turns them into an Intent in
 * build. Each setter only stores its argument and returns this, and nothing is checked until build
 * reads every stored field at once. So setters must come before build, and a later call to the
 * same setter overwrites the earlier value. Unset values are left out of the Intent, except the
 * nick flag.
 */
package com.lannelix.liangchenbufu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.AgentIdentityInfo;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.lannelix.liangchenbufu.activity.KeFuActivity;

public class MyIntentBuilder extends IntentBuilder {
    private String toChatUsername;
    private String titleName;
    private Class<? extends Activity> mActivityClass;
    private boolean showUserNick;
    private VisitorInfo visitorInfo;
    private AgentIdentityInfo agentIdentityInfo;
    private QueueIdentityInfo queueIdentityInfo;
    private Context mContext;
    private Bundle bundle;


    /**
     * The constructor.
     *
     * @param context - from which the current Activity start
     */
    public MyIntentBuilder(Context context) {
        // The superclass gets the context too, but build uses only this local copy as the Intent's
        // source context.
        super(context);
        mContext = context;
    }

    /**
     * Passing null, or never calling this, makes build open KeFuActivity.
     */
    @Override
    public MyIntentBuilder setTargetClass(Class<? extends Activity> activityClass) {
        mActivityClass = activityClass;
        return this;
    }

    @Override
    public MyIntentBuilder setServiceIMNumber(String toChatUsername) {
        this.toChatUsername = toChatUsername;
        return this;
    }


    @Override
    public MyIntentBuilder setScheduleAgent(AgentIdentityInfo agentInfo) {
        this.agentIdentityInfo = agentInfo;
        return this;
    }

    @Override
    public MyIntentBuilder setScheduleQueue(QueueIdentityInfo queueInfo) {
        this.queueIdentityInfo = queueInfo;
        return this;
    }

    @Override
    public MyIntentBuilder setVisitorInfo(VisitorInfo visitorInfo) {
        this.visitorInfo = visitorInfo;
        return this;
    }

    @Override
    public MyIntentBuilder setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        return this;
    }

    @Override
    public MyIntentBuilder setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    @Override
    public MyIntentBuilder setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }



    @Override
    public Intent build() {
        if (mActivityClass == null) {
            mActivityClass = KeFuActivity.class;
        }
        Intent intent = new Intent(mContext, mActivityClass);
        // TextUtils.isEmpty rejects both null and "", so an empty IM number is left out, whereas
        // titleName below is only null-checked and an empty title is still sent.
        if (!TextUtils.isEmpty(toChatUsername)) {
            // Extras use fixed key strings, so whatever activity receives this Intent has to read
            // these exact names.
            intent.putExtra("extra_service_im_number", toChatUsername);
        }
        if (visitorInfo != null) {
            intent.putExtra("extra_visitor_info", visitorInfo);
        }
        if (agentIdentityInfo != null) {
            intent.putExtra("extra_agent_info", agentIdentityInfo);
        }
        if (titleName != null) {
            intent.putExtra("extra_title_name", titleName);
        }
        if (queueIdentityInfo != null) {
            intent.putExtra("extra_queue_info", queueIdentityInfo);
        }
        // Always written, so a receiver sees false when setShowUserNick was never called.
        intent.putExtra("extra_show_nick", showUserNick);
        if (bundle != null) {
            intent.putExtra("extra_bundle", bundle);
        }
        return intent;
    }
}
