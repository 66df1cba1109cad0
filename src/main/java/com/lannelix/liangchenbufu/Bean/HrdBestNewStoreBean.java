/*
 * Parses a paged JSON response into a list of entries, each pairing a user with that user's goods.
 * On status 200 the top-level constructor reads pageAll and builds one BestNewStore per element of
 * data.item. Each BestNewStore builds a Goods for every goods element and then a User. On any
 * other status only reason is kept. Every constructor catches its own JSONException and prints it,
 * so a bad key leaves the fields read so far set and the rest at their defaults.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HrdBestNewStoreBean {
    public int status;
    public String reason;
    public int pageAll;
    public List<BestNewStore> bestNewStoreList;

    public HrdBestNewStoreBean(String objString) {
        try {
            JSONObject jsonObject = new JSONObject(objString);
            status = jsonObject.getInt("status");

            if (status == 200) {
                JSONObject data = jsonObject.getJSONObject("data");
                pageAll = data.getInt("pageAll");
                // The list is created only on status 200, so for any other status bestNewStoreList
                // stays null rather than empty.
                bestNewStoreList = new ArrayList<>();
                JSONArray jsonArray = data.getJSONArray("item");
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    // An element that is not an object makes getJSONObject throw here, which ends
                    // the loop and keeps the entries added before it.
                    BestNewStore bestNewPro = new BestNewStore(jsonArray.getJSONObject(i));
                    bestNewStoreList.add(bestNewPro);
                }
            } else {
                reason = jsonObject.getString("reason");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class BestNewStore {


        public User user;
        public List<Goods> goodsList;

        public BestNewStore(JSONObject object) {
            try {
                // Goods are read before the user, so a missing goods array skips the user too and
                // leaves user null.
                JSONArray jsonArray = object.getJSONArray("goods");
                int len = jsonArray.length();
                goodsList = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    Goods goods = new Goods(jsonArray.getJSONObject(i));
                    goodsList.add(goods);
                }
                user = new User(object.getJSONObject("user"));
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
        public String type;
        public int itemid;
        public String shoufa;
        public int xdgoodsid;

        /**
         * Fields are read in order and a missing key stops the rest. For example, with no title
         * the fields title, profile, type and itemid are not set, but the caller still adds this
         * Goods.
         */
        public Goods(JSONObject object) {
            try {
                goodsid = object.getInt("goodsid");
                price = object.getString("price");
                thumb = object.getString("thumb");
                title = object.getString("title");
                profile = object.getString("profile");
                type = object.getString("type");
                itemid = object.getInt("itemid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class User {
        public int userid;
        public String avatar;
        public String username;
        public String note;
        public String level;
        public String auth;
        public String gender;
        public int xiaodianid;

        public User(JSONObject object) {
            try {
                userid = object.getInt("userid");
                avatar = object.getString("avatar");
                username = object.getString("username");
                note = object.getString("note");

                auth = object.getString("auth");
                level = object.getString("level");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
