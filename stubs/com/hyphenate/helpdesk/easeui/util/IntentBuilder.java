// Stand-in for Hyphenate help desk's IntentBuilder: builds the Intent that opens a help-desk chat screen.
package com.hyphenate.helpdesk.easeui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.helpdesk.model.AgentIdentityInfo;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

public class IntentBuilder {
    private final Context context;
    private final Intent intent = new Intent();

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<? extends Activity> activityClass) {
        intent.setClass(context, activityClass);
        return this;
    }

    public IntentBuilder setServiceIMNumber(String toChatUsername) {
        intent.putExtra("extra_service_im_number", toChatUsername);
        return this;
    }

    public IntentBuilder setScheduleAgent(AgentIdentityInfo agentInfo) {
        intent.putExtra("extra_agent_info", agentInfo);
        return this;
    }

    public IntentBuilder setScheduleQueue(QueueIdentityInfo queueInfo) {
        intent.putExtra("extra_queue_info", queueInfo);
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo visitorInfo) {
        intent.putExtra("extra_visitor_info", visitorInfo);
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        intent.putExtra("extra_show_nick", showUserNick);
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        intent.putExtra("extra_title_name", titleName);
        return this;
    }

    public IntentBuilder setBundle(Bundle bundle) {
        intent.putExtra("extra_bundle", bundle);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
