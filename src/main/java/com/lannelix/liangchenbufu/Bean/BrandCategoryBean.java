/*
 * Parses one page of brand-category goods, reading only status 200: it takes data.pageAll and
 * builds a BrandGoods from each element of data.goods. Any other status leaves pageAll 0 and the
 * list empty.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.BrandGoods;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌分类商品: one page of a store category's goods ("data": {"pageAll", "goods": [...]}).
 */
public class BrandCategoryBean {
    public int status;
    public int pageAll;
    public List<BrandGoods> brandGoodsList = new ArrayList<>();

    /**
     * A JSONException is printed and swallowed, and goods parsed before it remain. A caller can
     * therefore get a partial page with no error flag.
     */
    public BrandCategoryBean(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            status = jsonObject.getInt("status");
            if (status == 200) {
                JSONObject data = jsonObject.getJSONObject("data");
                pageAll = data.getInt("pageAll");
                JSONArray goods = data.getJSONArray("goods");
                for (int i = 0; i < goods.length(); i++) {
                    brandGoodsList.add(new BrandGoods(goods.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
