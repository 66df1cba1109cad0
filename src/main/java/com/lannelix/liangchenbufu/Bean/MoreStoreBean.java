/*
 * Parses a JSON response string into a status code plus either a page count and a list of Store
 * entities from data.store (status 200) or an error reason (any other status).
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.Store;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多店铺
 */
public class MoreStoreBean {
    public int status;//=200成功
    public int pageAll;//分页全部
    public List<Store> storeList;
    public String reason;

    public MoreStoreBean(String result) {
        try {
            JSONObject json = new JSONObject(result);
            status = json.getInt("status");
            if (status == 200) {
                JSONObject data = json.getJSONObject("data");
                pageAll = data.getInt("pageAll");
                JSONArray store = data.getJSONArray("store");
                int length = store.length();
                // Created after the store array is fetched, so a missing store key or error status
                // leaves storeList null.
                storeList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    Store store1 = new Store(store.getJSONObject(i));
                    storeList.add(store1);
                }
            } else {
                reason = json.getString("reason");
            }
        } catch (JSONException e) {
            // On a JSONException the fields keep only what was parsed before the failing key.
            e.printStackTrace();
        }
    }

}
