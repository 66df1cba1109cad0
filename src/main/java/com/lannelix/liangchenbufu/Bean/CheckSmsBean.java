/*
 * Reads status and reason from a response that has no payload. Both keys are required, and a
 * missing reason leaves status set and reason null.
 */
package com.lannelix.liangchenbufu.Bean;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckSmsBean {

    public int status;
    public String reason;

    public CheckSmsBean(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            status = jsonObject.getInt("status");
            reason = jsonObject.getString("reason");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
