/*
 * Parses a list of brand categories from data.category into Category objects when status is 200;
 * both the bean and Category are Serializable, so a parsed result can be stored or passed as a
 * whole.
 */
package com.lannelix.liangchenbufu.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌 分类 列表 实体类
 */
public class SmallBrandFlListBean implements Serializable{
    public int pageAll;
    public int status;
    public String reason;

    public List<Category> categoryList;

    public SmallBrandFlListBean(String smallBrandFlList) {
        try {
            JSONObject jsonObject = new JSONObject(smallBrandFlList);
            status = jsonObject.getInt("status");
            // 200 is the only handled case; any other status leaves categoryList null and reason
            // unset.
            switch (status){
                case  200:
                    JSONObject data = jsonObject.getJSONObject("data");
                    categoryList = new ArrayList<>();
                    JSONArray category = data.getJSONArray("category");
                    int len = category.length();
                    for (int i = 0; i < len; i++) {
                        Category category1 = new Category(category.getJSONObject(i));
                        categoryList.add(category1);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-argument constructors, here and in Category, leave every field at its default of 0 or
     * null.
     */
    public SmallBrandFlListBean() {
    }

    /**
     * Non-static inner class, so serializing a Category also serializes the enclosing
     * SmallBrandFlListBean through its implicit reference.
     */
    public class Category implements Serializable{
        public int catid;
        public String catname;
        public String descript;

        public Category(JSONObject category) {
            try {
                catid = category.getInt("catid");
                catname = category.getString("catname");
                descript = category.getString("descript");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        public Category() {
        }
    }
}
