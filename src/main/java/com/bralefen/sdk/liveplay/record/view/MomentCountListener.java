/*
 * Takes the reply of a count request and puts its count on the record view's badge; a failed
 * request leaves the badge as it is.
 */
package com.bralefen.sdk.liveplay.record.view;

import com.alibaba.fastjson.JSONObject;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

/**
 * The count of clips recorded in the room, for the record view's badge.
 */
class MomentCountListener implements ModelRequestListener<JSONObject> {
    final LiveRecordView view;

    MomentCountListener(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public void onResponse(JSONObject data) {
        // fastjson's getIntValue gives 0 when count is missing, so such a reply shows 0.
        if (data != null) {
            view.setSmallVideoCount(data.getIntValue("count"));
        }
    }

    @Override
    public void onFailure(HttpError error, int httpCode, String response) {
    }
}
