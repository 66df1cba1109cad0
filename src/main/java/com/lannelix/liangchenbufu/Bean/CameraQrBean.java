/*
 * Parses a response that carries a single goods item. Status 200 builds goods from the "data"
 * object, and any other status reads reason instead. Goods is a serializable inner class, so it
 * holds a reference to its outer bean. A parse failure is printed and leaves the fields already
 * read in place.
 */
package com.lannelix.liangchenbufu.Bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraQrBean implements Serializable{

    public int status;
    public String reason;
    public Goods goods;

    /**
     * This constructor creates an empty Goods, so goods is non-null here. The parsing constructor
     * leaves it null for any status other than 200.
     */
    public CameraQrBean() {
        goods = new Goods();
    }

    public CameraQrBean(String jsonResult) {
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            status = jsonObject.getInt("status");
            switch (status){
                case 200:
                    JSONObject data = jsonObject.getJSONObject("data");
                    goods = new Goods(data);
                    break;
                default:
                    reason = jsonObject.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public class Goods implements Serializable{
        public int goodsid;
        public String thumb;
        public String title;
        public String price;
        public String profilep;
        public String zhuanqu;
        public String priceKucun;
        public String profile;
        public int profileHeight;
        public String type;
        public int extendid;

        public Goods() {
        }

        /**
         * profilep, zhuanqu and priceKucun are optional: when a key is absent or JSON null, that
         * field stays null. Every other key is required, and the first missing one stops parsing,
         * leaving the remaining fields at their defaults.
         */
        public Goods(JSONObject object) {
            try {
                goodsid = object.getInt("goodsid");
                thumb = object.getString("thumb");
                title = object.getString("title");
                price = object.getString("price");
                if(!object.isNull("profilep"))
                profilep = object.getString("profilep");
                if(!object.isNull("zhuanqu"))
                zhuanqu = object.getString("zhuanqu");
                if(!object.isNull("priceKucun"))
                priceKucun = object.getString("priceKucun");
                profile = object.getString("profile");
                profileHeight = object.getInt("profileHeight");
                type = object.getString("type");
                extendid = object.getInt("extendid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
