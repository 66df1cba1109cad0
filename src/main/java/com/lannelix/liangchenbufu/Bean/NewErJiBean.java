/*
 * Parses a JSON response string whose data is a plain array, turning each element into a FenLei
 * with catid, catname and thumb when status is 200, or storing reason otherwise; there is no page
 * count.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewErJiBean {

    public int status;// =200成功
    public String reason;

    /**
     * The constructor catches its own JSONException, so an element missing a key is still added
     * with the fields read before that key.
     */
    public class FenLei {
        public int catid;
        public String catname;
        public String thumb;

        public FenLei(JSONObject fenlei) {
            try {
                catid = fenlei.getInt("catid");
                catname = fenlei.getString("catname");
                thumb = fenlei.getString("thumb");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public List<FenLei> fenLeiList;


    public NewErJiBean(String result) {

        try {
            JSONObject json = new JSONObject(result);
            status = json.getInt("status");
            // Created before the status check, so the list is empty, not null, for error
            // responses.
            fenLeiList = new ArrayList<>();
            if (status == 200) {
                JSONArray data = json.getJSONArray("data");
                int length = data.length();
                for (int i = 0; i < length; i++) {
                    FenLei fenLei = new FenLei(data.getJSONObject(i));
                    fenLeiList.add(fenLei);
                }
            }else{
                reason = json.getString("reason");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
