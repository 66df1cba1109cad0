/*
 * Parses the JSON reply for a product to be added, with status choosing the branch. Status 200
 * reads title, price, profile and the thumb array from the data object, and any other status reads
 * the top-level reason.
 */
package com.lannelix.liangchenbufu.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Taobao product looked up to be added: title, price, rebate text and pictures. Only status 200
 * fills them; any other status reads "reason".
 */
public class AddProBean implements Serializable {
    public int status;
    public String reason;
    public String title;
    public String price;
    public String profile;
    public List<String> thumbList;

    /**
     * A JSONException is printed and swallowed, so fields read before the failing key keep their
     * values and later ones stay null. For example, a missing "profile" leaves thumbList null,
     * because the list is only created after profile is read.
     */
    public AddProBean(String json) {
        try {
            JSONObject object = new JSONObject(json);
            status = object.getInt("status");
            switch (status) {
                case 200:
                    JSONObject data = object.getJSONObject("data");
                    title = data.getString("title");
                    price = data.getString("price");
                    profile = data.getString("profile");
                    thumbList = new ArrayList<>();
                    JSONArray thumb = data.getJSONArray("thumb");
                    for (int i = 0; i < thumb.length(); i++) {
                        thumbList.add(thumb.getString(i));
                    }
                    break;
                default:
                    reason = object.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
