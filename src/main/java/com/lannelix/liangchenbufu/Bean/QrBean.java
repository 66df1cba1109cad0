/*
 * Parses a QR lookup response. Status 201 fills the label and goods fields from the data object;
 * every other status, 200 included, stores only the reason. A JSONException is caught and printed,
 * so the fields after the failing key keep their defaults.
 */
package com.lannelix.liangchenbufu.Bean;

import org.json.JSONException;
import org.json.JSONObject;

public class QrBean {
    public int status;
    public String reason;

    public int labelid;
    public String type;
    public String price;
    public int goodsid;
    public String profile;
    public int profileHeight;
    public String taobaourl;
    public String read;

    public QrBean(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            status = jsonObject.getInt("status");
            switch (status){
                // 201 is the only success code here. The data fields are read in order, and a
                // missing key stops the rest.
                case 201:
                    JSONObject object = jsonObject.getJSONObject("data");
                    labelid = object.getInt("labelid");
                    type = object.getString("type");
                    price = object.getString("price");
                    goodsid = object.getInt("goodsid");
                    profile = object.getString("profile");
                    profileHeight = object.getInt("profileHeight");
                    taobaourl = object.getString("taobaourl");
                    read = object.getString("read");
                    break;
                default:
                    reason = jsonObject.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
