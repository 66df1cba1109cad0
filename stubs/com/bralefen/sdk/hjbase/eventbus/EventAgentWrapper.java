// Stands in for the live SDK's analytics agent: events are logged only.
package com.bralefen.sdk.hjbase.eventbus;

import android.content.Context;
import android.util.Log;

public class EventAgentWrapper {
    /** The host's live events. */
    public static class Live {
        public static void onLiveLiveTimeEvent(Context context, String uid, String relateId, boolean hwEncode,
                                               int secretType, long duration) {
            Log.d("EventAgent", "live time " + uid + " " + relateId + " hw " + hwEncode + " secret " + secretType
                    + " " + duration + "s");
        }
    }

    /** A fly-screen comment sent in a live. */
    public static void onRecordFeipingSend(Context context, String liveId, String uid, String viewerId) {
        Log.d("EventAgent", "feiping " + liveId + " " + uid + " " + viewerId);
    }

    public static void onLogingSuccessEvent(Context context, String source) {
        Log.d("EventAgent", "login " + source);
    }

    public static void onLiveBusiness(Context context, String url) {
        Log.d("EventAgent", "live business " + url);
    }

    public static void onEvent(Context context, String event) {
        Log.d("EventAgent", event);
    }

    public static void onEvent(Context context, String event, java.util.HashMap<String, String> values) {
        Log.d("EventAgent", event + " " + values);
    }

    public static void onPlayRecordClick(Context context, String relateId, String authorUid) {
        Log.d("EventAgent", "record click " + relateId + " " + authorUid);
    }

    public static void onCloseRecordVideoClick(Context context, String relateId, String authorUid) {
        Log.d("EventAgent", "record close " + relateId + " " + authorUid);
    }

    public static void onPlayRecordSuccess(Context context, String relateId, String authorUid) {
        Log.d("EventAgent", "record saved " + relateId + " " + authorUid);
    }
}
