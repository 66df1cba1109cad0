/*
 * Parses a high-commission search response into a category list, a goods list and the total page
 * count. On status 200 it builds both lists from "data", marking as selected each category whose
 * catid equals the catid argument; any other status keeps only reason. Category and Goods each
 * parse one JSON object and catch their own JSONException, so a malformed entry becomes a partly
 * filled object instead of stopping the outer loops.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高佣搜索
 */

public class GaoYongSearchBean {
    public List<Category> categoryList;
    public List<Goods> goodsList;
    public int pageAll;
    public int status;
    public String reason;
    /**
     * catid is not stored; it is only compared against each parsed category to set isSelect.
     */
    public GaoYongSearchBean(String jsonStr,int catid) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            status = jsonObject.getInt("status");
            switch (status) {
                case 200:
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    categoryList = new ArrayList<>();
                    goodsList = new ArrayList<>();
                    pageAll =jsonObject1.getInt("pageAll");
                    JSONArray jsonArray = jsonObject1.getJSONArray("category");
                    int length=jsonArray.length();
                    for (int i = 0;i<length;i++){
                        Category category = new Category(jsonArray.getJSONObject(i));
                        categoryList.add(category);
                        // Every category with a matching catid is marked, so duplicates can all be
                        // selected; if no catid matches, none is selected.
                        if (catid == category.catid){
                            category.isSelect = true;
                        }
                    }
                    jsonArray = jsonObject1.getJSONArray("goods");
                    length = jsonArray.length();
                    for (int i = 0;i<length;i++){
                        Goods goods = new Goods(jsonArray.getJSONObject(i));
                        goodsList.add(goods);
                    }
                    break;
                // Any status other than 200, such as 400, leaves both lists null and pageAll at 0.
                default:
                    reason = jsonObject.getString("reason");
                    break;
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public class Category{
        public int catid;
        public String catname;
        /**
         * Not read from JSON; false unless the outer constructor matched this category against the
         * requested catid.
         */
        public boolean isSelect;
        public Category(JSONObject jsonObject) {
            try {
                catid = jsonObject.getInt("catid");
                catname = jsonObject.getString("catname");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    public class Goods{
        public int goodsid;
        public String thumb;
        public String title;
        public String price;
        public String profile;
        public String profilep;
        public String shoufa;
        public String type;
        /**
         * Read last and as an int, so a non-numeric value leaves it at 0 while every earlier field
         * is already set.
         */
        public int profileHeight;

        public Goods(JSONObject jsonObject) {
            try {
                goodsid = jsonObject.getInt("goodsid");
                thumb = jsonObject.getString("thumb");
                title = jsonObject.getString("title");
                price = jsonObject.getString("price");
                profile = jsonObject.getString("profile");
                profilep = jsonObject.getString("profilep");
                shoufa = jsonObject.getString("shoufa");
                type = jsonObject.getString("type");
                profileHeight = jsonObject.getInt("profileHeight");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
