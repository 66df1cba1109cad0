/*
 * Parses a custom red-packet response, reading the thumb and hongdou strings from "data" whatever
 * the status value is.
 */
package com.lannelix.liangchenbufu.Bean;

import org.json.JSONObject;

/**
 * 自定义红包
 */

public class HBbean {

    public String thumb;

    public String hongdou;

    public int status;

    public String reason;

    public HBbean(String objStr) {
        try {
            JSONObject jsonObject = new JSONObject(objStr);
            status = jsonObject.getInt("status");
            JSONObject j = jsonObject.getJSONObject("data");
            thumb = j.getString("thumb");
            hongdou = j.getString("hongdou");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
