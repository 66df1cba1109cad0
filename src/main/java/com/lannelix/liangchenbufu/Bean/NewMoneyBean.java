/*
 * Parses a JSON response string: on status 200 it reads pageAll and a list of MoneyHistory from
 * data.detail, and on page 1 also five summary strings; any other status stores only reason.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.MoneyHistory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMoneyBean {

    public int status;//=200成功
    public String reason;//错误时候的提示
    public String moneyAll;//总分佣金
    public String moneyNow;//现在分佣金
    public String moneyEstimate;//结算分佣金
    public String detailReadme;//交易明细说明
    public String extractReadme;//提现记录说明
    public int pageAll;//分页全部
    public List<MoneyHistory> moneyHistoryList;

    public NewMoneyBean(String result, int page) {
        try {
            JSONObject json = new JSONObject(result);
            status = json.getInt("status");

            switch (status) {
                case 200:
                    JSONObject data = json.getJSONObject("data");
                    pageAll = data.getInt("pageAll");
                    // On page 1 moneyAll, moneyNow, moneyEstimate, detailReadme and extractReadme
                    // are read before the detail array, so a missing one of them also leaves
                    // moneyHistoryList null.
                    if (page == 1) {
                        moneyAll = data.getString("moneyAll");
                        moneyNow = data.getString("moneyNow");
                        moneyEstimate = data.getString("moneyEstimate");
                        detailReadme = data.getString("detailReadme");
                        extractReadme = data.getString("extractReadme");
                        JSONArray detail = data.getJSONArray("detail");
                        int length = detail.length();
                        // Created after the detail array is fetched, so a missing detail key
                        // leaves the list null.
                        moneyHistoryList = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            MoneyHistory moneyHistory = new MoneyHistory(detail.getJSONObject(i));
                            moneyHistoryList.add(moneyHistory);
                        }
                    } else {
                        JSONArray detail = data.getJSONArray("detail");
                        int length = detail.length();
                        moneyHistoryList = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            MoneyHistory moneyHistory = new MoneyHistory(detail.getJSONObject(i));
                            moneyHistoryList.add(moneyHistory);
                        }
                    }
                    break;
                default:
                    reason = json.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            // On a JSONException the fields keep only what was parsed before the failing key.
            e.printStackTrace();
        }
    }
}
