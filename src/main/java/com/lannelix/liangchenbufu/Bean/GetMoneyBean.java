/*
 * Parses a withdrawal summary response, filling the money amounts and two readme texts from "data"
 * only when status is 200; any other status leaves every string null.
 */
package com.lannelix.liangchenbufu.Bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */

public class GetMoneyBean {

    public String moneyAll;
    public String moneyNow;
    public String moneyYue;

    public String detailReadme;

    public String extractReadme;

    public int status;

    public GetMoneyBean(String jsonStr) {
        try {
            JSONObject jsonObject =new JSONObject(jsonStr);
            status = jsonObject.getInt("status");
            if (status ==200){
                jsonObject = jsonObject.getJSONObject("data");
                moneyAll = jsonObject.getString("moneyAll");
                moneyNow = jsonObject.getString("moneyNow");
                // moneyYue holds the server's "moneyEstimate" value, not a key of its own name.
                moneyYue = jsonObject.getString("moneyEstimate");
                detailReadme = jsonObject.getString("detailReadme");
                extractReadme=jsonObject.getString("extractReadme");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
