/*
 * Reads a sizeid and title, both strings, from a JSONObject, printing any JSONException; the
 * no-argument constructor leaves both null for callers to set.
 */
package com.lannelix.liangchenbufu.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 具体尺码类
 */

public class SonSize implements Serializable{

    public String title,sizeid;


    public SonSize(JSONObject ob) {
        try {
            sizeid = ob.getString("sizeid");
            title = ob.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public SonSize() {
    }

}
