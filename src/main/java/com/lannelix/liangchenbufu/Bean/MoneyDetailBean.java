/*
 * Parses a JSON response string; on status 200 it reads data.pageAll and builds one MoneyDetail
 * per element of data.detail, and for any other status only status is set, with no reason field.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.MoneyDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收入明细
 */
public class MoneyDetailBean {


    public List<MoneyDetail> moneyDetailList;
    public int pageAll;
    public int status;//=200成功

    public MoneyDetailBean(String result) {
        try {
            JSONObject json = new JSONObject(result);
            status = json.getInt("status");
            if (status == 200) {
                // Allocated before data is read, so with status 200 but a missing data key the
                // list is empty rather than null; for other statuses it stays null.
                moneyDetailList = new ArrayList<>();
                JSONObject data = json.getJSONObject("data");
                pageAll = data.getInt("pageAll");
                JSONArray detail = data.getJSONArray("detail");
                int length = detail.length();
                for (int i = 0; i < length; i++) {
                    MoneyDetail moneyDetail = new MoneyDetail(detail.getJSONObject(i));
                    moneyDetailList.add(moneyDetail);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
