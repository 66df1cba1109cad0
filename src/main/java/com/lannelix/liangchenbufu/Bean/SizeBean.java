/*
 * Parses a response whose data is a top-level JSON array, turning each element into a Size when
 * status is 200.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.Size;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SizeBean {
    public int status;
    public List<Size> sizeList;

    public SizeBean(String categorySize) {
        try {
            JSONObject jsonObject = new JSONObject(categorySize);
            status = jsonObject.getInt("status");
            if (status == 200) {
                // sizeList is created only inside the 200 branch, so for any other status it stays
                // null and callers see null rather than an empty list.
                sizeList = new ArrayList<>();
                JSONArray data = jsonObject.getJSONArray("data");
                int len = data.length();
                for (int i = 0; i < len; i++) {
                    Size size = new Size(data.getJSONObject(i));
                    sizeList.add(size);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
