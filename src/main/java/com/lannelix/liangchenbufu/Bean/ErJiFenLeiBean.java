/*
 * Parses a response whose "data" is a bare array, turning each element into an ErJiFenLei entity.
 * Only status 200 builds erJiFenLeiList, and any other status leaves it null.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.ErJiFenLei;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErJiFenLeiBean {

    public int status;
    public List<ErJiFenLei> erJiFenLeiList;

    public ErJiFenLeiBean(String respon) {
        try {
            JSONObject jsonFenLei = new JSONObject(respon);
            status = jsonFenLei.getInt("status");
            switch(status){
                case 200:
                    JSONArray arrData = jsonFenLei.getJSONArray("data");
                    // The array is fetched before the list is made, so a missing "data" array
                    // leaves the list null rather than empty.
                    int arrDatalen = arrData.length();
                    erJiFenLeiList = new ArrayList<>();
                    for (int i=0;i<arrDatalen;i++){
                        JSONObject json = arrData.getJSONObject(i);
                        ErJiFenLei erJiFenLei = new ErJiFenLei(json);
                        erJiFenLeiList.add(erJiFenLei);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
