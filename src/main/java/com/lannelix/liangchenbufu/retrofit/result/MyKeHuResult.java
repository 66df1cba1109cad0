/*
 * Decodes status and reason around a payload typed as NewMyKeHuResult.Data, so its shape follows
 * that class.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import com.lannelix.liangchenbufu.entity.NewMyKeHuResult;

public class MyKeHuResult {
    private int status;
    private String reason;
    private NewMyKeHuResult.Data data;

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public NewMyKeHuResult.Data getData() {
        return data;
    }
}
