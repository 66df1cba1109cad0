/*
 * Parses a login response that has a numeric status. On 200 it sets a fixed success message,
 * builds a User from the data text and passes that user's id, as a string, to
 * FirebaseLogUtils.setUserId. On 400 it keeps the server reason.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.User;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBean {

    public int status;
    public String resaon;
    public User user;

    public LoginBean(String objString) {
        try {
            JSONObject jsonObject = new JSONObject(objString);
            status = jsonObject.getInt("status");
            // There is no case for any other status, so for other values resaon and user stay
            // null.
            switch (status) {
                case 200:
                    resaon = "登录成功";
                    user = new User(jsonObject.getString("data"));
                    FirebaseLogUtils.setUserId(String.valueOf(user.userId));
                    break;

                case 400:
                    resaon = jsonObject.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
