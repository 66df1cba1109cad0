/*
 * Reads one earnings record from a JSONObject into strings; the first missing key stops reading
 * and leaves later fields null.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益
 */

public class ShouYi {

    public String  thumb,reason,addtime,money,title,itemid,yuji;

    public ShouYi(JSONObject ob) {
        try {
            thumb = ob.getString("thumb");
            reason = ob.getString("reason");
            addtime = ob.getString("addtime");
            money = ob.getString("money");
            title=ob.getString("title");
            // itemid is filled from the goodsid key.
            itemid=ob.getString("goodsid");
            yuji=ob.getString("yuji");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
