/*
 * Builds one feed entry from a JSON object by reading its "type" key and, for three known types,
 * parsing the nested "user" object plus either a video array, a single video, or a topic. User,
 * Goods and Topic are inner classes whose constructors each copy fixed keys from their own JSON
 * object. Every constructor catches JSONException and prints it, so a missing or mistyped key
 * stops parsing at that point, leaving earlier fields set and later ones at null or 0. Fields the
 * matching branch does not fill keep their defaults.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Atom {

    public String type;
    public User user;
    public List<Goods> goodsList;
    public List<Video> videoList;
    public Video video;
    public Topic topic;
    public int status;

    public class User {

        public int userid;
        public String avatar;
        public String username;
        public String gender;
        public String note;
        public int level;
        public String auth;
        public String fans;
        public String focus;
        /**
         * titel is filled from the JSON key "title", not from a key named "titel".
         */
        public String titel;
        public String xiaodian;
        public String xiaodianid;

        /**
         * Keys are read in this order; if, say, "note" is missing, userid, avatar, username and
         * gender are set while note, level and everything after keep their defaults.
         */
        public User(JSONObject jsonObject) {
            try {
                userid = jsonObject.getInt("userid");
                avatar = jsonObject.getString("avatar");
                username = jsonObject.getString("username");
                gender = jsonObject.getString("gender");
                note = jsonObject.getString("note");
                level = jsonObject.getInt("level");
                auth = jsonObject.getString("auth");
                fans = jsonObject.getString("fans");
                focus = jsonObject.getString("focus");
                titel = jsonObject.getString("title");
                xiaodian = jsonObject.getString("xiaodian");
                xiaodianid = jsonObject.getString("xiaodianid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class Goods {

        public int goodsid;
        public String price;
        public String thumb;
        public String title;
        public String profile;
        public String linkurl;
        public String open_iid;
        public String shoufa;
        public String favourites;

        /**
         * goodsid must convert to an int; if it does not, every other Goods field stays null.
         */
        public Goods(JSONObject jsonObject) {
            try {
                goodsid = jsonObject.getInt("goodsid");
                price = jsonObject.getString("price");
                thumb = jsonObject.getString("thumb");
                title = jsonObject.getString("title");
                profile = jsonObject.getString("profile");
                linkurl = jsonObject.getString("linkurl");
                open_iid = jsonObject.getString("open_iid");
                shoufa = jsonObject.getString("shoufa");
                favourites = jsonObject.getString("favourites");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class Topic {

        public String thumb;
        public String title;
        public int id;
        public String type;
        public String linkurl;
        public String shareThumb;
        public String shareLinkurl;
        public String shareTitle;
        public String shareText;

        public Topic(JSONObject jsonObject) {
            try {
                thumb = jsonObject.getString("thumb");
                title = jsonObject.getString("title");
                id = jsonObject.getInt("id");
                type = jsonObject.getString("type");
                linkurl = jsonObject.getString("linkurl");
                shareThumb = jsonObject.getString("shareThumb");
                shareLinkurl = jsonObject.getString("shareLinkurl");
                shareTitle = jsonObject.getString("shareTitle");
                shareText = jsonObject.getString("shareText");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public Atom(JSONObject jsonObject) {
        try {
            type = jsonObject.getString("type");
            // A String switch compares with equals, so the match is case-sensitive; any other
            // value falls to default and leaves user, videoList, video and topic null.
            switch (type) {
                case "3video":
                    user = new User(jsonObject.getJSONObject("user"));
                    JSONArray videoArray = jsonObject.getJSONArray("video");
                    int videoArrayLength = videoArray.length();
                    // videoList is created only in this branch and only after "user" was read, so
                    // for other types, or a missing user, it stays null and callers must check it.
                    videoList = new ArrayList<>();
                    // If getJSONObject fails for an element, the loop ends there, keeping the
                    // videos already added.
                    for (int j = 0; j < videoArrayLength; j++) {
                        Video video = new Video(videoArray.getJSONObject(j));
                        videoList.add(video);
                    }
                    break;
                case "topic":
                    user = new User(jsonObject.getJSONObject("user"));
                    topic = new Topic(jsonObject.getJSONObject("topic"));
                    break;
                case "suit":
                    user = new User(jsonObject.getJSONObject("user"));
                    video = new Video(jsonObject.getJSONObject("video"));
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
