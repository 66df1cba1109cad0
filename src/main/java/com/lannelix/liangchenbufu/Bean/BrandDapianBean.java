/*
 * Parses the brand film page reply, reading reason for every status. For status 200 the data
 * object gives pageAll, the optional banner and store arrays and the required list array, and each
 * element becomes a Branner, Store or BrandStoreAtom. All three lists start empty, so an absent or
 * unreached part just leaves its list empty.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.BrandStoreAtom;
import com.lannelix.liangchenbufu.entity.Branner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌大片 (v18/video): banner, the brand row and the list of brand stores with their videos.
 */
public class BrandDapianBean {
    public int status;
    public String reason;
    // 页总数
    public int pageAll;
    // 轮播图
    public List<Branner> brannerList = new ArrayList<>();
    // 品牌
    public List<Store> storeList = new ArrayList<>();
    // 列表
    public List<BrandStoreAtom> brandStoreAtomList = new ArrayList<>();

    public BrandDapianBean(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            status = jsonObject.getInt("status");
            // optString does not throw when reason is absent, unlike the getString calls used
            // elsewhere, so a 200 reply without a reason still parses.
            reason = jsonObject.optString("reason");
            if (status == 200) {
                JSONObject data = jsonObject.getJSONObject("data");
                pageAll = data.getInt("pageAll");
                JSONArray banner = data.optJSONArray("banner");
                // The null check in the loop condition skips a missing banner array, and store is
                // handled the same way. list uses getJSONArray instead and throws if absent, so
                // pageAll, banner and store are kept while brandStoreAtomList stays empty.
                for (int i = 0; banner != null && i < banner.length(); i++) {
                    brannerList.add(new Branner(banner.getJSONObject(i)));
                }
                JSONArray store = data.optJSONArray("store");
                for (int i = 0; store != null && i < store.length(); i++) {
                    storeList.add(new Store(store.getJSONObject(i)));
                }
                JSONArray list = data.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    brandStoreAtomList.add(new BrandStoreAtom(list.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static class Store {
        public int storeid;
        public String title;

        /**
         * Throws instead of catching, so one bad store element stops the whole outer parse at that
         * point.
         */
        public Store(JSONObject jsonObject) throws JSONException {
            storeid = jsonObject.getInt("storeid");
            title = jsonObject.getString("title");
        }
    }
}
