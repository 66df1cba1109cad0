package com.lannelix.liangchenbufu.retrofit.result;

import com.lannelix.liangchenbufu.entity.User;

/**
 * Reply parsed from the backend by Gson (retrofit/apiInterface): the user that a data move from a
 * QQ or Weibo account leaves signed in.
 */
public class DataMoveResult {
    private int status;
    private String reason;
    private User data;

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public User getData() {
        return data;
    }
}
