/*
 * Reuses NewShareQrResult.DataBean for its data, so that class's shape decides what this reply
 * carries beside status and reason.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import com.lannelix.liangchenbufu.entity.NewShareQrResult;

public class ShareQrResult {
    private int status;
    private String reason;
    private NewShareQrResult.DataBean data;

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public NewShareQrResult.DataBean getData() {
        return data;
    }
}
