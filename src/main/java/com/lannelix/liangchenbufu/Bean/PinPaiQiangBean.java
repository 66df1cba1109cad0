/*
 * Parses a store wall response into a list of Store groups. Each group has a thumb and a list of
 * SonStore entries, and each entry holds a store id and an avatar. The outer constructor walks the
 * data.store array, each Store constructor walks its own store array, and each SonStore reads one
 * entry. Statuses other than 200 store the reason. Exceptions are caught and printed at every
 * level.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PinPaiQiangBean {
    public int status;
    public String reason;
    public List<Store> storeList;
    /**
     * A failure here is caught inside the constructor, so Store still adds a partly filled
     * SonStore to its list.
     */
    public class SonStore{
        public int storeid;
        public String avatar;
        public SonStore(JSONObject obj){
            try {
                storeid = obj.getInt("storeid");
                avatar = obj.getString("avatar");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class Store{
        public String thumb;
        public List<SonStore> sonStoreList;

        public Store(JSONObject obj){
            try {
                thumb =obj.getString("thumb");
                JSONArray jsonArray = obj.getJSONArray("store");

                int len = jsonArray.length();
                // The list is created only after thumb and the array are read, so a missing thumb
                // or store key leaves sonStoreList null.
                sonStoreList = new ArrayList<>();
                for (int i = 0;i< len;i++){
                    SonStore sonStore = new SonStore(jsonArray.getJSONObject(i));
                    sonStoreList.add(sonStore);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    public PinPaiQiangBean(String json){
        try {
            JSONObject obj = new JSONObject(json);

            status = obj.getInt("status");

            switch (status){
                case 200:
                    // storeList stays null for any status other than 200.
                    storeList = new ArrayList<>();
                    JSONObject jsonObject = obj.getJSONObject("data");
                    JSONArray jsonArray = jsonObject.getJSONArray("store");
                    int len = jsonArray.length();
                    for (int i = 0;i<len;i++){
                        Store store = new Store(jsonArray.getJSONObject(i));
                        storeList.add(store);
                    }

                    break;
                default:
                    reason = obj.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
