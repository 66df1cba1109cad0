/*
 * Turns a JSON response string into a status code plus either a page count and a list of MoKa
 * items from data.atom (status 200) or an error reason (any other status).
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.MoKa;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoKaBean {

    public int status;//=200成功
    public String reason;//错误时候的提示
    public int pageAll;//分页全部
    public List<MoKa> moKaList;

    public MoKaBean(String result) {

        try {
            JSONObject json = new JSONObject(result);
            status = json.getInt("status");
            switch (status) {
                case 200:
                    JSONObject data = json.getJSONObject("data");
                    pageAll = data.getInt("pageAll");
                    // moKaList is allocated only on status 200, so it is null for error responses
                    // or when data or pageAll is missing.
                    moKaList = new ArrayList<>();
                    JSONArray atom = data.getJSONArray("atom");
                    int length = atom.length();
                    for (int i = 0; i < length; i++) {
                        MoKa moKa = new MoKa(atom.getJSONObject(i));
                        moKaList.add(moKa);
                    }
                    break;
                default:
                    reason = json.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            // The exception is only printed; fields keep whatever was parsed before the failing
            // key, e.g. status set but moKaList null when data is absent.
            e.printStackTrace();
        }
    }

}
