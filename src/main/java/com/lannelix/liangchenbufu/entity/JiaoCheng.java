/*
 * Reads a title and a link URL from JSON. Both keys are required, and a missing key is printed and
 * leaves that field and later ones null.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaoCheng {
    public String title;
    public String linkurl;

    public JiaoCheng(JSONObject jsonObject) {
        try {
            title = jsonObject.getString("title");
            linkurl = jsonObject.getString("linkurl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
