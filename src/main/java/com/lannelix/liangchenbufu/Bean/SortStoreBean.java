/*
 * Parses a store list response in which data is an array of groups, each holding a store array. It
 * flattens all groups' stores into one SortStore list, kept in group order and then store order.
 * Other statuses fill reason.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.SortStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SortStoreBean {
    public int status;
    public String reason;
    public List<SortStore> sortStoreList;

    public SortStoreBean(String store) {
        try {
            JSONObject jsonObject = new JSONObject(store);
            status = jsonObject.getInt("status");
            switch (status){
                case 200:
                    sortStoreList = new ArrayList<>();
                    JSONArray data = jsonObject.getJSONArray("data");
                    int len = data.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObject1 = data.getJSONObject(i);
                        // Every group must carry a store array. A group without one ends the
                        // parse, so the list keeps only the stores from earlier groups.
                        JSONArray store1 = jsonObject1.getJSONArray("store");
                        int len1 = store1.length();
                        // Example: data [{store:[a,b]},{store:[c]}] gives sortStoreList [a, b, c];
                        // which group a store came from is not kept.
                        for (int j = 0; j < len1; j++) {
                            SortStore store2 = new SortStore(store1.getJSONObject(j));
                            sortStoreList.add(store2);
                        }
                    }
                    break;
                default:
                    reason = jsonObject.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
