/*
 * Reads status and reason whatever the status value. If reason is absent, status is still kept and
 * reason stays null.
 */
package com.lannelix.liangchenbufu.Bean;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSmsBean {
  public int status;
  public String reason;

  public SendSmsBean(String jsonString) {
    try {
      JSONObject jsonObject = new JSONObject(jsonString);
      status = jsonObject.getInt("status");
      reason = jsonObject.getString("reason");
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
