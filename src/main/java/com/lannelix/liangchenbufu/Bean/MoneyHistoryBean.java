/*
 * Parses a JSON response string into a status code and, only when status is 200, a page count and
 * a list of MoneyHistory entries taken from data.detail; other statuses set nothing else.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.MoneyHistory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转出记录
 */
public class MoneyHistoryBean {


    public List<MoneyHistory> moneyHistoryList;
    public int pageAll;
    public int status;//=200成功

    public MoneyHistoryBean(String result) {

        try {
            JSONObject json = new JSONObject(result);

            status = json.getInt("status");

            switch (status) {
                case 200:
                    // data is taken as a string and parsed again into a separate JSONObject, so
                    // pageAll and detail below are read from that newly parsed object.
                    JSONObject data = new JSONObject(json.getString("data"));
                    pageAll = data.getInt("pageAll");
                    // The list is created after pageAll, so it stays null for non-200 statuses or
                    // when pageAll is missing.
                    moneyHistoryList = new ArrayList<>();
                    JSONArray detail = data.getJSONArray("detail");
                    int length = detail.length();
                    for (int i = 0; i < length; i++) {
                        MoneyHistory moneyOrder = new MoneyHistory(detail.getJSONObject(i));
                        moneyHistoryList.add(moneyOrder);

                    }

                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
