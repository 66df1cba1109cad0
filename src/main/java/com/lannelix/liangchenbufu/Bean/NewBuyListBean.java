/*
 * Parses a JSON response string into page and item counters and a list of inner Goods records from
 * data.goodslist when status is 200, or an error reason otherwise. The page argument decides
 * whether successCount and waitCount are read, and each Goods parses its own JSON object.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewBuyListBean {
    public int status;//=200成功
    public int pageAll;//全部页数
    public int count;
    public int marketCount;//集客市场数量
    public int successCount;//已成功数量
    public int waitCount;
    public String reason;

    public List<Goods> goodsList;

    /**
     * Inner (non-static) class, so each Goods belongs to the NewBuyListBean that creates it in the
     * constructor below; its String status field is separate from the outer int status.
     */
    public class Goods {

        public String id;
        public String title;
        public String thumb;
        public String linkurl;
        public String status;
        public String ordernum;
        public String profile;
        public String price;//金额
        public String shoufa;
        public String addtime;
        public String date;




        /**
         * A null object leaves every field null. Keys are read in the order id, title, thumb,
         * linkurl, status, ordernum, shoufa, addtime, price, profile, date, so a missing key stops
         * there: with no ordernum, ordernum, shoufa, addtime, price, profile and date all stay
         * null.
         */
        public Goods(JSONObject goods) {
            if (goods != null) {
                try {
                    id = goods.getString("id");
                    title = goods.getString("title");
                    thumb = goods.getString("thumb");
                    linkurl = goods.getString("linkurl");
                    status = goods.getString("status");
                    ordernum = goods.getString("ordernum");
                    shoufa = goods.getString("shoufa");
                    addtime = goods.getString("addtime");
                    price = goods.getString("price");
                    profile = goods.getString("profile");
                    date = goods.getString("date");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }


    public NewBuyListBean(String result, int page) {

        try {
            JSONObject json = new JSONObject(result);
            status = json.getInt("status");
            if (status == 200) {
                JSONObject data = json.getJSONObject("data");
                pageAll = data.getInt("pageAll");
                // count and marketCount are read on every page, and a missing one aborts before
                // goodsList is created, leaving it null.
                count = data.getInt("count");
                marketCount = data.getInt("marketCount");
                // counters only come with the first page
                if (page == 1) {
                    successCount = data.getInt("successCount");
                    waitCount = data.getInt("waitCount");
                }


                JSONArray goodslist = data.getJSONArray("goodslist");

                goodsList = new ArrayList<>();

                int length = goodslist.length();
                for (int i = 0; i < length; i++) {
                    Goods good = new Goods(goodslist.getJSONObject(i));
                    goodsList.add(good);
                }
            }else{
                reason = json.getString("reason");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


}
