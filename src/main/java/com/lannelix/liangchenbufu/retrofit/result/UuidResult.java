package com.lannelix.liangchenbufu.retrofit.result;

/**
 * Reply parsed from the backend by Gson (retrofit/apiInterface) to saving the device id of a
 * signed-in user; its status comes as text ("200").
 */
public class UuidResult {
    private String status;
    private String reason;

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}
