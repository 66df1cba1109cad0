/*
 * Parses a user-update response. On 200 it stores a fixed message in resaon and builds a User from
 * "data" read as a string. On 400 it copies "reason". Other statuses leave both resaon and user
 * null.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

//用户上传动态信息
public class UpdatePersonBean {

    public int status;
    public User user;
    public String resaon;
    public UpdatePersonBean(String json){
        try {
            JSONObject object=new JSONObject(json);
            status=object.getInt("status");
            switch (status){

                case 200:
                    resaon="登录成功";
                    user=new User(object.getString("data"));
                    break;
                case 400:
                    resaon=object.getString("reason");

                    break;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
