/*
 * Parses a paged JSON response of goods. On status 200 it reads pageAll and builds one inner Goods
 * per element of the "goods" array; otherwise it keeps "reason". Errors are printed and end the
 * parse early.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZuJiBean {

    public int status;
    public String reason;
    public int pageAll;

    /**
     * Stays null unless status is 200 and both pageAll and the "goods" array were read, because
     * the list is created after those reads.
     */
    public List<Goods> goodsList;
    public ZuJiBean(String response) {
        try {
            JSONObject json = new JSONObject(response);
            status = json.getInt("status");
            switch (status) {
                case 200:
                    JSONObject jsonObject = json.getJSONObject("data");
                    pageAll = jsonObject.getInt("pageAll");
                    JSONArray jsonArray = jsonObject.getJSONArray("goods");
                    int length = jsonArray.length();
                    goodsList=new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        Goods good = new Goods(jsonArray.getJSONObject(i));
                        goodsList.add(good);
                    }
                    break;
                default:
                    reason=json.getString("reason");
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ZuJiBean. Every key it
     * reads is required, and a missing one leaves that field and all later ones at their defaults.
     */
    public class Goods{
        public int id;
        public String title;
        public String thumb;
        public String profile;
        public String profilep;
        public int profileHeight;
        public String type;
        public String price;
        public int goodsid;
        public int favourites;
        public String videoCount;
        public String shoufa;
        /**
         * Not read from JSON: it starts false and is the only field here that the parse does not
         * set.
         */
        public boolean isCheck;

        public Goods(JSONObject jsobj) {
            try {
                title = jsobj.getString("title");
                type=jsobj.getString("type");
                id=jsobj.getInt("id");
                goodsid=jsobj.getInt("goodsid");
                price=jsobj.getString("price");
                thumb=jsobj.getString("thumb");
                profile=jsobj.getString("profile");
                profilep=jsobj.getString("profilep");
                profileHeight=jsobj.getInt("profileHeight");
                favourites=jsobj.getInt("favourites");
                videoCount=jsobj.getString("videoCount");
                shoufa=jsobj.getString("shoufa");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
