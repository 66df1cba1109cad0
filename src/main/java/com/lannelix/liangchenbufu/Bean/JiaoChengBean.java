/*
 * Parses a JSON response whose data is itself an array into a list of JiaoCheng entities, one per
 * element. On any status other than 200 the list stays null, and no reason is read.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.JiaoCheng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiaoChengBean {
    public int status;
    public List<JiaoCheng> jiaoChengList;

    public JiaoChengBean(String objString) {
        try {
            JSONObject jsonObject = new JSONObject(objString);
            status = jsonObject.getInt("status");
            if (status == 200) {
                jiaoChengList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JiaoCheng jiaoCheng = new JiaoCheng(jsonArray.getJSONObject(i));
                    jiaoChengList.add(jiaoCheng);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
