/*
 * Parses one page of a JSON list response. On status 200 it reads pageAll and adds one ZhuanTiItem
 * per element of the "topic" array; otherwise it stores "reason".
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.ZhuanTiItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanTiListBean {

    public int status;
    public String reason;
    public int pageAll;
    /**
     * Initialised at declaration, so after construction the list is non-null even when status is
     * not 200 or parsing fails.
     */
    public List<ZhuanTiItem> zhuanTiItemList = new ArrayList<>();

    public ZhuanTiListBean(String response) {
        try {
            JSONObject jsobj = new JSONObject(response);
            status = jsobj.getInt("status");
            if (status == 200) {
                JSONObject dataobj = jsobj.getJSONObject("data");
                pageAll = dataobj.getInt("pageAll");
                JSONArray jsarr = dataobj.getJSONArray("topic");
                for (int i = 0, len = jsarr.length(); i < len; i++) {
                    ZhuanTiItem ztItem = new ZhuanTiItem(jsarr.getJSONObject(i));
                    zhuanTiItemList.add(ztItem);
                }
            } else {
                reason = jsobj.getString("reason");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
