/*
 * Parses a JSON response string into public fields in the constructor. It reads status first; on
 * 200 it reads pageAll and the goods list, and on page 1 also catidNow, the top banner fields and
 * the category list. Any other status fills only reason. Each Category and Goods instance reads
 * one JSON object the same way. A JSONException is printed and stops parsing, so every field not
 * yet reached keeps its default of 0 or null.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首发 实体类  page 为 1 时 额外 解析 分类 和 顶部信息
 */

public class ShouFaBean {
    public int status;
    public String reason;
    // 总页数
    public int pageAll;
    // 类别id
    public int catidNow;
    // 顶部广告图
    public String topThumb;
    public String topUrl;
    public String topTitle;

    //分类列表
    public List<Category> categoryList;

    public List<Goods> goodsList;

    /**
     * page decides how much is read: only page 1 reads the header fields and builds categoryList.
     * Example: page 2 with status 200 sets pageAll and goodsList, while catidNow stays 0 and
     * topThumb and categoryList stay null.
     */
    public ShouFaBean(String shoufaDetail, int page) {
        try {
            JSONObject jsonObject = new JSONObject(shoufaDetail);
            status = jsonObject.getInt("status");
            if (status == 200) {
                JSONObject data = jsonObject.getJSONObject("data");
                pageAll = data.getInt("pageAll");
                if (page==1) {
                    catidNow = data.getInt("catidNow");
                    topThumb = data.getString("topThumb");
                    topUrl = data.getString("topUrl");
                    topTitle = data.getString("topTitle");

                    JSONArray category = data.getJSONArray("category");
                    int len = category.length();
                    categoryList = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        Category category1 = new Category(category.getJSONObject(i));
                        categoryList.add(category1);
                    }

                }

                JSONArray goods = data.getJSONArray("goods");
                int leng = goods.length();

                // goodsList is created only after pageAll and, on page 1, all header keys have
                // parsed, so a missing key earlier leaves it null rather than empty.
                goodsList = new ArrayList<>();
                for (int i = 0; i < leng; i++) {
                    Goods goods1 = new Goods(goods.getJSONObject(i));
                    goodsList.add(goods1);
                }

            } else {
                // reason is read only for non-200 statuses, so it stays null on a successful
                // response.
                reason = jsonObject.getString("reason");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing ShouFaBean. If
     * catname is missing, catid is already set and catname stays null.
     */
    public class Category {
        public int catid;
        public String catname;

        public Category(JSONObject category) {
            try {
                catid = category.getInt("catid");
                catname = category.getString("catname");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public class Goods {
        public int goodsid;

        public String price;

        public String thumb;

        public String title;

        public String profile;

        public String shoufa;

        public String favourites;

        public Goods(JSONObject goods) {
            try {
                goodsid = goods.getInt("goodsid");
                price = goods.getString("price");
                thumb = goods.getString("thumb");
                title = goods.getString("title");
                profile = goods.getString("profile");
                shoufa = goods.getString("shoufa");
                favourites = goods.getString("favourites");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
