/*
 * Parses the id, name and description of one category from the data object when status is 200.
 */
package com.lannelix.liangchenbufu.Bean;

import org.json.JSONException;
import org.json.JSONObject;

public class SmallBrandFenLeiBean {
    public int status;
    public String reason;
    public int catid;
    public String catname;
    public String descript;

    public SmallBrandFenLeiBean(String smallBrandFenLei) {
        try {
            JSONObject jsonObject = new JSONObject(smallBrandFenLei);
            status = jsonObject.getInt("status");
            switch (status){
            case 200:
                    JSONObject data = jsonObject.getJSONObject("data");
                    catid = data.getInt("catid");
                    catname = data.getString("catname");
                    descript = data.getString("descript");
                break;
                default:
                break;
            }
            // reason is read after the switch for every status, including 200. A missing key
            // throws into the catch, but the data fields are set by then, so only reason stays
            // null.
            reason = jsonObject.getString("reason");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
