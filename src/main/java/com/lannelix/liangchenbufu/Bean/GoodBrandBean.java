/*
 * Parses a brand listing response into RecommendStore groups, each holding a thumbnail and its own
 * list of Store entries, plus a total page count. On status 200 the outer constructor walks the
 * "atom" array of "data"; any other status keeps only reason. Each nested level parses its own
 * JSONObject and catches its own JSONException, so a malformed store leaves only that Store partly
 * filled while the rest of the tree is still built.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodBrandBean {

    public List<RecommendStore> recommendStoreList;

    public int status;

    public String reason;

    public GoodBrandBean(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            status = jsonObject.getInt("status");
            if (status == 200) {
                recommendStoreList = new ArrayList<>();
                JSONObject j = jsonObject.getJSONObject("data");
                // pageAll is declared after the constructor, but it is an ordinary field, so its
                // position does not affect this assignment.
                pageAll = j.getInt("pageAll");
                JSONArray jsonArray = j.getJSONArray("atom");
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    RecommendStore brannerDetail = new RecommendStore(jsonArray.getJSONObject(i));
                    recommendStoreList.add(brannerDetail);
                }
            } else {
                reason = jsonObject.getString("reason");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int pageAll;

    public class RecommendStore {
        public List<Store> storeList;

        public String thumb;

        public RecommendStore(JSONObject jsonObject) {

            try {
                thumb = jsonObject.getString("thumb");
                JSONArray jsonArray = jsonObject.getJSONArray("store");
                int length = jsonArray.length();
                // The list is created only after "store" is fetched, so a missing "store" key
                // leaves storeList null rather than empty.
                storeList = new ArrayList<>();
                for (int j = 0; j < length; j++) {
                    Store s = new Store(jsonArray.getJSONObject(j));
                    storeList.add(s);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Store is an inner class of RecommendStore, so it is only created inside that
         * constructor, where an enclosing instance exists.
         */
        public class Store {
            public int storeid;
            public String thumb;

            public String title;

            public Store(JSONObject

                                 jsonObject) {
                try {
                    thumb = jsonObject.getString("thumb");
                    title = jsonObject.getString("title");
                    storeid = jsonObject.getInt("storeid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
