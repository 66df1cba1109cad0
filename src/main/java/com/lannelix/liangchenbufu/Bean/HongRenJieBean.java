/*
 * Parses a paged response into a list of Atom entities and the total page count when status is
 * 200; any other status keeps only reason.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.Atom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红人街
 */

public class HongRenJieBean {

    public List<Atom> atomList;

    public int status;

    public int pageAll;

    public String reason;

    public HongRenJieBean(String jsonStr) {
        try {
            JSONObject jsonObject =new JSONObject(jsonStr);
            status =jsonObject.getInt("status");
            switch (status){
                case 200:
                    // jsonObject is reassigned to "data" only in this branch, so the default
                    // branch still reads reason from the top-level object.
                    jsonObject =jsonObject.getJSONObject("data");
                    pageAll = jsonObject.getInt("pageAll");
                    // Created after pageAll is read, so a missing "pageAll" leaves atomList null
                    // even though status is 200.
                    atomList = new ArrayList<>();
                    JSONArray jsonArray = jsonObject.getJSONArray("atom");
                    int length = jsonArray.length();
                    for (int i =0;i<length;i++){
                        Atom atom =new Atom(jsonArray.getJSONObject(i));
                        atomList.add(atom);
                    }
                    break;
                default:
                    reason = jsonObject.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
