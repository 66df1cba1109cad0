package com.bralefen.sdk.liveplay;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.partner.PartnerLivePlayMessageCallback;
import com.bralefen.sdk.liveplay.record.RecordActionCallback;

/**
 * Settings of the watching and replay screens made by the partner app.
 */
public class HJLivePlaySDK {

    public static void setPartnerMessageCallback(PartnerLivePlayMessageCallback callback) {
        SDKCore.getInstance().mPartnerLivePlayMessageCallback = callback;
    }

    /** Recording clips while watching: offered only when the partner turns it on. */
    public static class Record {
        private static boolean showRecord;
        private static RecordActionCallback recordActionCallback;

        public static boolean isShowRecord() {
            return showRecord;
        }

        public static RecordActionCallback getRecordActionCallback() {
            return recordActionCallback;
        }
    }
}
