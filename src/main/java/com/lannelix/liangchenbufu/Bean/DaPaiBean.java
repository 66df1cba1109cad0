/*
 * Parses a paged list of stores, each carrying its own nested list of goods. The status is stored
 * but not checked, so "data" is read whatever the status is. Store and its Goods are non-static
 * inner classes, so each keeps a reference to the object that built it. A parse failure is printed
 * and leaves the fields read so far.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DaPaiBean {

    public int status;
    public int pageNow;
    public int pageAll;
    public List<Store> storeList;

    public DaPaiBean(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            status = jsonObject.getInt("status");
            // No status check comes first, so a response without "data" throws here and sets only
            // status.
            JSONObject data = jsonObject.getJSONObject("data");
            pageAll = data.getInt("pageAll");
            JSONArray store = data.getJSONArray("store");
            int storeLe = store.length();
            // storeList is created only after pageAll and the "store" array are read, so it stays
            // null if either is missing.
            storeList = new ArrayList<>();
            for (int i=0;i<storeLe;i++){
                JSONObject storeItem = store.getJSONObject(i);
                Store storeBean = new Store(storeItem);
                storeList.add(storeBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class Store{

        public int storeid;
        public String avatar;
        public String title;
        public String thumb;
        public List<Goods> goodsList;

        /**
         * A store whose keys are incomplete is still added to the outer list, with fields from the
         * failing key onward left at their defaults. A missing "goods" array leaves goodsList
         * null.
         */
        public Store(JSONObject storeItem) {
            try {
                storeid = storeItem.getInt("storeid");
                avatar = storeItem.getString("avatar");
                title = storeItem.getString("title");
                thumb = storeItem.getString("thumb");
                JSONArray goods = storeItem.getJSONArray("goods");
                int goodsLe = goods.length();
                goodsList = new ArrayList<>();
                for (int i=0;i<goodsLe;i++){
                    JSONObject goodsItem = goods.getJSONObject(i);
                    Goods goodsBean = new Goods(goodsItem);
                    goodsList.add(goodsBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public class Goods{
            public String thumb;
            public int id;
            public String shoufa;

            /**
             * Like Store, each goods item is added even if a key fails, with later fields left at
             * their defaults.
             */
            public Goods(JSONObject goodsItem) {
                try {
                    thumb = goodsItem.getString("thumb");
                    id = goodsItem.getInt("id");
                    shoufa = goodsItem.getString("shoufa");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
