package com.lannelix.liangchenbufu.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a share sheet sends: link, title, picture and description.
 */
public class Share implements Serializable {
    public String linkurl;
    public String shareTitle;
    public String thumb;
    public String introduce;

    /**
     * Keys are read in order; the first missing one leaves the rest null.
     */
    public Share(JSONObject object) {
        try {
            linkurl = object.getString("linkurl");
            shareTitle = object.getString("shareTitle");
            thumb = object.getString("thumb");
            introduce = object.getString("introduce");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
