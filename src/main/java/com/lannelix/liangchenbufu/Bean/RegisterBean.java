/*
 * Parses a registration reply: status 200 sets a fixed success message and builds User from the
 * data string, and 400 copies the server's reason into resaon.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterBean {
  public int status;
  public User user;
  public String resaon;

  public RegisterBean(String response) {
    try {
      JSONObject jsonObject =   new  JSONObject(response);
      status = jsonObject.getInt("status");
      switch (status) {
        case 200:
          resaon="注册成功";
          user = new User(jsonObject.getString("data"));
          break;
        // Statuses other than 200 and 400 leave both user and resaon null.
        case 400:
          resaon=jsonObject.getString("reason");

          break;
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
