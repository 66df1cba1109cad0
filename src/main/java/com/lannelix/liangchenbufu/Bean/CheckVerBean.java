/*
 * Parses a version-check response. Only status 200 is handled: it fills verson, versionNum, title,
 * showTip, list and url from "data". Any other status leaves every field except status at its
 * default, including a null list.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckVerBean {

    public int status;
    public String verson;
    public int versionNum;
    public String title;
    public String showTip;
    public List<String> list;
    public String url;

    public CheckVerBean(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            status = jsonObject.getInt("status");
            switch (status){
                case 200:
                    JSONObject json = jsonObject.getJSONObject("data");
                    verson = json.getString("version");
                    versionNum = json.getInt("versionNum");
                    title = json.getString("title");
                    showTip = json.getString("showTip");

                    // The "title" key is read again, this time as an array. If it is not one, list
                    // stays empty and url is still read.
                    JSONArray jsonArray = json.optJSONArray("title");
                    int jsonArrayLength = jsonArray == null ? 0 : jsonArray.length();
                    list = new ArrayList<>();
                    for (int i=0;i<jsonArrayLength;i++){
                        list.add(jsonArray.getString(i));
                    }
                    // url is read last, so a response without "url" still has the earlier fields
                    // and list filled while url stays null.
                    url = json.getString("url");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
