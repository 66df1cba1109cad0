/*
 * Reads one money record from JSON with three required string keys. The amount stays text, so
 * callers must parse it before doing arithmetic, and a missing key leaves that field and later
 * ones null.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyDetail {
    public String money;     ///!<  金额
    public String reason;    ///!<  理由
    public String addtime;   ///!<  时间

    public MoneyDetail(JSONObject jsonObject) {
        try {
            money = jsonObject.getString("money");
            reason = jsonObject.getString("reason");
            addtime = jsonObject.getString("addtime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
