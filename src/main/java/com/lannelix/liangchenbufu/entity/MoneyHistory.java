/*
 * Reads one money history entry from JSON. money, status, time and account are strings, and type
 * is an int read last, so a missing or non-numeric "type" leaves it 0 while the other fields keep
 * their values.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyHistory {
    public String money;    ///!<  金额
    public String status;   ///!<  状态
    public String addtime;
    public String alaccount;
    public int    type;

    public MoneyHistory(JSONObject jsonObject) {
        try {
            money = jsonObject.getString("money");
            status = jsonObject.getString("status");
            addtime = jsonObject.getString("addtime");
            alaccount = jsonObject.getString("alaccount");
            type = jsonObject.getInt("type");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
