/*
 * Turns a JSON response into a two-level list: each element of the top-level "data" array becomes
 * a Brand, and each Brand holds the Store entries from its own "store" array. All parsing happens
 * in the constructors, so a bean is complete as soon as it is built. A JSONException is printed
 * and stops only the object or loop it occurred in, leaving fields not yet reached at their
 * defaults.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
推荐品牌
 */
public class TuiJianBrandBean {

    public List<Brand> brandList;

    public TuiJianBrandBean(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray dataArray=object.getJSONArray("data");
            // The list is created only after "data" has been found, so if the text is not valid
            // JSON or has no "data" array, brandList stays null.
            brandList=new ArrayList<>();

            for (int i = 0; i <dataArray.length() ; i++) {
                Brand brand=new Brand(dataArray.getJSONObject(i));
                brandList.add(brand);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public class Brand{
        public String thumb;
        public List<Store> storeList;
        public Brand(JSONObject object1){
            try {
                thumb=object1.getString("thumb");
                JSONArray storeArray=object1.getJSONArray("store");
                storeList=new ArrayList<>();

                for (int i = 0; i <storeArray .length() ; i++) {
                    Store store=new Store(storeArray .getJSONObject(i));
                    storeList.add(store);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public class Store{
        public int id;
        public String avatar;
        public Store(JSONObject object){
            try {
                id=object.getInt("id");
                avatar=object.getString("avatar");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
