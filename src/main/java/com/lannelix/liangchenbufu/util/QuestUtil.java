/*
 * Turns a string map into an okhttp JSON request body with an added sign field. Every entry except
 * token is copied into the JSON, while every entry including token goes into a list of key=value
 * strings. The list is sorted, joined with &, hashed with NewMd5.GetMD5Code and stored as sign.
 * getQuestBodyOb does the same for Object values.
 */
package com.lannelix.liangchenbufu.util;

import android.util.Log;

import com.lannelix.liangchenbufu.base.Contant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 这个类主要用于解析参数信息和生成josn
 */

public class QuestUtil {



    public static RequestBody getQuestBody(Map<String,String> map){

        JSONObject jsonObject = null;
        try {
            List<String> questlist = new ArrayList<>();
             jsonObject = new JSONObject();

            Map<String,String> params = map;
            String key, value;
            Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
         key=  entry.getKey();
         value=  entry.getValue();

                // The token is part of the signed string but is never sent in the body.
                if (!key.equals("token")) {
                    jsonObject.put(key,value);
                }
                // A null value is signed as the text "null".
                questlist.add(key+"="+value );


            }

            // Whole "key=value" strings are sorted. For example, {b=2, a=1, token=t} signs
            // "a=1&b=2&token=t".
            Collections.sort(questlist);

            StringBuilder questparams = new StringBuilder();

            for (int i = 0; i < questlist.size(); i++) {
                questparams.append(questlist.get(i)+"&");
            }
           // Removes the trailing '&'. For an empty map this call throws; the exception is caught,
           // and the body becomes "{}" with no sign.
           String realquestparams = questparams.substring(0,questparams.length()-1);

            String sign = NewMd5.GetMD5Code(realquestparams.toString());
            jsonObject.put("sign",sign);
            // Logs the full JSON body, including the sign, under Contant.TAG.
            Log.i(Contant.TAG,"jsonobject\t"+jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }


    /**
     * Same steps as getQuestBody, but Object values are put into the JSON as they are, while the
     * signed string uses their toString text through concatenation.
     */
    public static RequestBody getQuestBodyOb(Map<String,Object> map){

        JSONObject jsonObject = null;
        try {
            List<String> questlist = new ArrayList<>();
            jsonObject = new JSONObject();

            Map<String,Object> params = map;
            String key;
            Object value;
            Iterator<Map.Entry<String, Object>> iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Object> entry = iter.next();
                key=  entry.getKey();
                value=  entry.getValue();

                // As above, the token is signed but left out of the JSON.
                if (!key.equals("token")) {
                    jsonObject.put(key,value);
                }
                questlist.add(key+"="+value );


            }

            Collections.sort(questlist);

            StringBuilder questparams = new StringBuilder();

            for (int i = 0; i < questlist.size(); i++) {
                questparams.append(questlist.get(i)+"&");
            }
            // On an empty map the exception is caught and the body becomes "{}" without a sign, as
            // in getQuestBody.
            String realquestparams = questparams.substring(0,questparams.length()-1);

            String sign = NewMd5.GetMD5Code(realquestparams.toString());
            jsonObject.put("sign",sign);
            Log.i(Contant.TAG,"jsonobject\t"+jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }
}
