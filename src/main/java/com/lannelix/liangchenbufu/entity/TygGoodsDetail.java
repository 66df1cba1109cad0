/*
 * Parses a goods detail response into one object. It reads profile, price and stock strings and
 * several ids, then builds salesman and SKU lists from arrays. Each SKU holds a list of colours
 * with inventory. It also reads a flag object with cart and favourite state, share data, an image
 * URL list taken from "thumb", purchase fields, and a list of coupons from "quan". Parsing runs
 * top to bottom in one try block, so the first missing or mistyped key stops it and leaves every
 * later field null, 0 or an empty list. The nested types are non-static inner classes, so building
 * one outside this class needs an existing TygGoodsDetail instance, as in detail.new Color(...).
 */
package com.lannelix.liangchenbufu.entity;

import android.util.Log;

import com.lannelix.liangchenbufu.base.Contant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TygGoodsDetail {
    public int profileHeight;
    public String profilep;
    public String profileAll;
    public List<Video> videoList;
    public int goodsId;
    public int realgoodsid;
    public String title;
    public String price;
    public String profileMoney;
    public String priceKucun;
    public String profile;
    public String open_iid;
    public String readmeTitle;
    public String readmeUrl;
    public String url;
    public String type;
    public int tmall;
    public List<Sku> skulist;
    public String favourites;
    public String cart;
    public String favourite;
    public int storeid;
    public List<Man> salesmanlist;
    public List<String> imgList;
    public Share share;
    public String linkUrl;
    public int quenling;
    public String buy;

    public String quanEmpty;
    public String quanMoney;

    public List<Quan> quanList;

    public String click_url;
    public TygGoodsDetail(JSONObject object , String detailJieKou){
        try {

            // The three profile fields come first. A response without them fails immediately and
            // leaves even goodsId and title unset.
            profileHeight = object.getInt("profileHeight");
            profilep = object.getString("profilep");
            profileAll = object.getString("profileAll");

            videoList = new ArrayList<>();
            goodsId = object.getInt("goodsid");
            realgoodsid = object.getInt("realgoodsid");
            title = object.getString("title");
            price = object.getString("price");
            profileMoney = object.getString("profileMoney");
            priceKucun = object.getString("priceKucun");
            profile = object.getString("profile");
            open_iid = object.getString("open_iid");
            readmeTitle = object.getString("readmeTitle");
            readmeUrl = object.getString("readmeUrl");
            // url is taken from the key "detail", not from a key named "url".
            url = object.getString("detail");
            storeid = object.getInt("storeid");
            type = object.getString("type");
            // tmall stays 0 when the key is absent or JSON null.
            if (!object.isNull("tmall")) {
                tmall = object.getInt("tmall");
            }
            salesmanlist = new ArrayList<>();
            // Each element of salesmanlist becomes a Man in array order. An empty array gives an
            // empty list.
            JSONArray objJSONArray = object.getJSONArray("salesmanlist");
            int length = objJSONArray.length();

            for ( int i=0 ; i<length ; i++ ) {
                Man man = new Man(objJSONArray.getJSONObject(i));
                salesmanlist.add(man);
            }

            skulist = new ArrayList<>();
            JSONArray array = object.getJSONArray("skulist");
            int size = array.length();
            for (int i =0; i< size; i++) {
                Sku sku = new Sku(array.getJSONObject(i));
                skulist.add(sku);
            }

            // Logs the number of parsed SKUs under Contant.TAG, for example "daxiao\t3" for three
            // sizes.
            Log.i(Contant.TAG, "daxiao"+"\t"+skulist.size());

            // flag is fetched as a string and parsed again, so it works whether it is sent nested
            // or as encoded text.
            JSONObject flagObj = new JSONObject(object.getString("flag"));
            // This uses has rather than isNull, so a key that is present with a JSON null value is
            // still read. A missing key leaves favourite null, while cart below is required.
            if (flagObj.has("favourite")) {
                favourite = flagObj.getString("favourite");
            }
            cart = flagObj.getString("cart");
            // imgList is created before share is parsed. A bad share therefore leaves an empty
            // image list rather than null.
            imgList = new ArrayList<>();
            share = new Share(new JSONObject(object.getString("share")));
            // Each element of "thumb" is read as a string and appended in order, giving the image
            // list.
            JSONArray thumbjsonArray = object.getJSONArray("thumb");
            int thumbjsonArrayLength = thumbjsonArray.length();
            for (int i=0; i<thumbjsonArrayLength; i++) {
                String jpg = thumbjsonArray.getString(i);
                imgList.add(jpg);
            }

            linkUrl = object.getString("linkurl");
            quenling = object.getInt("quenling");
            buy = object.getString("buy");

            quanEmpty = object.getString("quanEmpty");
            quanMoney = object.getString("quanMoney");

            quanList = new ArrayList<>();
            // Each coupon object in "quan" becomes a Quan. The length is read again on every pass,
            // which is harmless because the array does not change.
            JSONArray quan = object.getJSONArray("quan");
            for (int i=0; i<quan.length(); i++) {
                Quan quanbean = new Quan(quan.getJSONObject(i));
                quanList.add(quanbean);
            }

            // click_url is read last, so any earlier failure leaves it null.
            click_url = object.getString("click_url");


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one video reference with id, type and thumb. A missing key stops its parse without
     * affecting the outer object.
     */
    public class Video {
        public int videoid;
        public String type;
        public String thumb;
        public Video(JSONObject object) {
            try {
                videoid = object.getInt("videoid");
                type = object.getString("type");
                thumb = object.getString("thumb");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A salesperson with id and name from JSON. isSelect is not read from JSON and starts false
     * until setSelect changes it.
     */
    public class Man {
        public int id;
        public String name;
        public boolean isSelect;
        public Man(JSONObject object) {
            try {
                id = object.getInt("id");
                name = object.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    /**
     * One size with its colour options. color is created before the "color" array is read, so a
     * missing array leaves an empty list, while a missing "size" leaves it null.
     */
    public class Sku {
        public String size;
        public List<Color> color;
        public Sku(JSONObject object) {
            try {
                size = object.getString("size");
                color = new ArrayList<>();
                JSONArray jsonArray = object.getJSONArray("color");
                int length = jsonArray.length();
                for ( int i=0 ; i<length; i++ ) {
                    Color co = new Color(jsonArray.getJSONObject(i));
                    color.add(co);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * One colour option with id, name and inventory. state and isSelect are never read from JSON
     * and start at 0 and false.
     */
    public class Color {
        public int id;
        public String color;
        public int inventory;
        private int state;
        public boolean isSelect;

        public Color(JSONObject object) {
            try {
                id = object.getInt("id");
                color = object.getString("color");
                inventory = object.getInt("inventory");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getInventory() {
            return inventory;
        }

        public void setInventory(int inventory) {
            this.inventory = inventory;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * Builds a colour directly from values without JSON. state and isSelect keep their
         * defaults.
         */
        public Color(int id, String color, int inventory) {
            this.id = id;
            this.color = color;
            this.inventory = inventory;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    /**
     * One coupon. tzurl is filled from the JSON key "url", and every key is required, so a missing
     * one leaves the later fields null.
     */
    public class Quan {
        public String money;
        public String text;
        public String time;
        public String tzurl;
        public String type;
        public Quan(JSONObject object) {
            try {
                money = object.getString("money");
                text = object.getString("text");
                time = object.getString("time");
                tzurl = object.getString("url");
                type = object.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
