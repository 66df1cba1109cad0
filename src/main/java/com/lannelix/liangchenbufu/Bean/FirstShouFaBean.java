/*
 * For status 200, passes the "data" object and the caller's detailJieKou string to the FirstShouFa
 * constructor. For any other status, first stays null.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.FirstShouFa;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstShouFaBean {

    public int status;
    public FirstShouFa first;

    public FirstShouFaBean(String jsonStr, String detailJieKou) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            status = jsonObject.getInt("status");
            switch (status){
                case 200:
                    JSONObject data = jsonObject.getJSONObject("data");
                    // detailJieKou is not read in this class; it is only forwarded together with
                    // the data object.
                    first = new FirstShouFa(data,detailJieKou);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
