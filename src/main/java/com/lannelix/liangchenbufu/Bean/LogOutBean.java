/*
 * Reads status and reason from a logout response. Both keys are required, and because status is
 * read first, a missing status also leaves reason null.
 */
package com.lannelix.liangchenbufu.Bean;

import org.json.JSONException;
import org.json.JSONObject;

public class LogOutBean {
    public int status;
    public String reason;

    public LogOutBean(String objString) {
        try {
            JSONObject jsonObject = new JSONObject(objString);
            status = jsonObject.getInt("status");
            reason = jsonObject.getString("reason");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
