/*
 * Parses a JSON response into status, pageAll and one ShouYi per element of data.profilelist; the
 * list is filled only when status is 200.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.ShouYi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShouYiBean {
    public int status;
    public int pageAll;
    public List<ShouYi> shouYiList;
    public ShouYiBean(String shouYi) {
        try {
            JSONObject jsonObject = new JSONObject(shouYi);
            status = jsonObject.getInt("status");
            // The list is created right after status parses and before the status check, so it is
            // empty rather than null for non-200 responses or when a later key fails.
            shouYiList = new ArrayList<>();
            if (status==200){
                JSONObject data = jsonObject.getJSONObject("data");
                pageAll = data.getInt("pageAll");
                JSONArray profilelist = data.getJSONArray("profilelist");
                int len = profilelist.length();
                for (int i = 0; i < len; i++) {
                    ShouYi shouYi1 = new ShouYi(profilelist.getJSONObject(i));
                    shouYiList.add(shouYi1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
