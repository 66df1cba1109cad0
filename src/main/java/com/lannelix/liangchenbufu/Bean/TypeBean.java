/*
 * Parses a type list response. On status 200 each element of the "data" array becomes a Type. For
 * any other status typeList stays null, because the list is created only inside the 200 case, and
 * no reason is kept.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.Type;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TypeBean {
    public int status;
    public List<Type> typeList;
    public TypeBean(String json) {
        try {
            JSONObject object=new JSONObject(json);
            status=object.getInt("status");
            switch (status){
                case 200:
                    typeList=new ArrayList<>();
                    JSONArray arrayData=object.getJSONArray("data");
                    for (int i = 0; i <arrayData.length() ; i++) {
                        Type type=new Type(arrayData.getJSONObject(i));
                        typeList.add(type);
                    }

                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
