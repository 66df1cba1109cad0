/*
 * Same login parsing as the numeric variant, but status is kept as a String and matched against
 * the text 200 and 400. On 200 it sets a fixed success message, builds a User from data and
 * reports its id to FirebaseLogUtils.setUserId. On 400 it keeps reason, and other values leave
 * resaon and user null.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.User;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBeanNew {

    public String status;
    public String resaon;
    public User user;

    public LoginBeanNew(String objString) {
        try {
            JSONObject jsonObject = new JSONObject(objString);
            status = jsonObject.getString("status");
            switch (status) {
                case "200":
                    resaon = "登录成功";
                    user = new User(jsonObject.getString("data"));
                    FirebaseLogUtils.setUserId(String.valueOf(user.userId));
                    break;

                case "400":
                    resaon = jsonObject.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Leaves status, resaon and user null.
     */
    public LoginBeanNew(){
        super();
    }
}
