/*
 * Parses a JSON response string into a status code and, on status 200, a list of ZhuanTiItem
 * objects built from the data.topic.topic array. All parsing happens in the constructor. A
 * JSONException is caught and printed, so fields set before the failure keep their values and the
 * rest stay at their defaults.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.ZhuanTiItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonDetailAllBean{
    public int status;
    public int PageAll;
    public List<ZhuanTiItem> zhuanTiItemList;

    public PersonDetailAllBean(String json){
            try {
                JSONObject jsonObject = new JSONObject(json);

                status = jsonObject.getInt("status");

                // Any status other than 200 leaves zhuanTiItemList null.
                switch (status){
                    case 200:
                        // The string form of the data value is parsed again as its own JSON
                        // object.
                        JSONObject data = new JSONObject(jsonObject.getString("data"));
                        zhuanTiItemList = new ArrayList<>();
                        JSONArray jsonArray = data.getJSONObject("topic").getJSONArray("topic");
                        int length = jsonArray.length();
                        for (int i = 0;i < length;i++){
                            ZhuanTiItem zhuanTiItem = new ZhuanTiItem(jsonArray.getJSONObject(i));
                            zhuanTiItemList.add(zhuanTiItem);
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }
}
