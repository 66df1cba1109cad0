/*
 * Parses a JSON response that holds one item's details, a "video" array of Video entries and a
 * "flag" object. Fields are assigned in order, and a JSONException stops at the failing key,
 * leaving the later fields null.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.Video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanTiBean {

    public int status;
    public String reason;
    public String title;
    public String thumb;
    public String views;
    public String type;
    public String authid;
    public String avatar;
    public String name;
    public String comments;
    public String favourites;
    public List<Video> videoList;
    public String favouriteFlag;

    public ZhuanTiBean(String result) {
        try {
            JSONObject jsobj = new JSONObject(result);
            status = jsobj.getInt("status");
            // reason is read only for non-200 statuses, but parsing continues into "data" either
            // way.
            if (status != 200) {
                reason = jsobj.getString("reason");
            }
            JSONObject dataobj = jsobj.getJSONObject("data");
            // Created only after "data" is found, so videoList is null when that object is absent.
            videoList = new ArrayList<>();
            title = dataobj.getString("title");
            thumb = dataobj.getString("thumb");
            views = dataobj.getString("views");
            type = dataobj.getString("type");
            authid = dataobj.getString("authid");
            avatar = dataobj.getString("avatar");
            name = dataobj.getString("name");
            comments = dataobj.getString("comments");
            favourites = dataobj.getString("favourites");
            JSONArray jsarr = dataobj.getJSONArray("video");
            for (int i = 0, len = jsarr.length(); i < len; i++) {
                Video video = new Video(jsarr.getJSONObject(i));
                videoList.add(video);
            }
            // favouriteFlag comes from the "favourite" string of the nested "flag" object, and it
            // is set only if every earlier read succeeded.
            JSONObject jsobjf=dataobj.getJSONObject("flag");
            favouriteFlag=jsobjf.getString("favourite");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
