/*
 * Parses a JSON response into a list of YiJiFenLei items, reading the "data" array only when
 * status is 200; any other status leaves the list empty, and no reason is read.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.YiJiFenLei;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YiJiFenLeiBean {

    public int status;
    public List<YiJiFenLei> fenLeiList;

    public YiJiFenLeiBean(String resonpse) {
        try {
            JSONObject jsobj=new JSONObject(resonpse);
            // Created before status is read, so fenLeiList is non-null whenever the JSON text
            // itself parses.
            fenLeiList=new ArrayList<>();
            status=jsobj.getInt("status");
            switch (status){
                case 200:
                    JSONArray jsarr=jsobj.getJSONArray("data");
                    for(int i=0,len=jsarr.length();i<len;i++){
                        YiJiFenLei fenLei=new YiJiFenLei(jsarr.getJSONObject(i));
                        // Only the element at index 0 gets isSelector set to true here.
                        if(i==0){
                            fenLei.isSelector=true;
                        }
                        fenLeiList.add(fenLei);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
