package com.bralefen.sdk.liveplay.record;

import com.bralefen.sdk.liveplay.record.core.RecordData;

/**
 * Set by the partner app: told of each clip a viewer recorded in a live and saved.
 */
public interface RecordActionCallback {
    void onRecordSaved(RecordData recordData);
}
