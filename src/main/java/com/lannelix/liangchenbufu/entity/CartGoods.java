/*
 * Builds one cart entry from JSON, copying ids, store, price and link fields in a fixed order. A
 * JSONException is printed and swallowed, leaving the failing field and all later ones at null or
 * 0.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class CartGoods {

    public int cartid;
    public int id;
    public String thumb;
    public String linkurl;
    public int goodsid;
    public String goodsname;
    public String open_iid;
    public String price;
    public int storeid;
    public String fromvideoid;
    public String storename;
    public String shoufa;
    public String xiaodianid;

    public CartGoods(JSONObject jsonObject) {
        try {
            cartid = jsonObject.getInt("cartid");
            id = jsonObject.getInt("id");
            thumb = jsonObject.getString("thumb");
            linkurl = jsonObject.getString("linkurl");
            // goodsid may be absent or JSON null; it then stays 0 and parsing continues with
            // goodsname.
            if (!jsonObject.isNull("goodsid")) {
                goodsid = jsonObject.getInt("goodsid");
            }
            goodsname = jsonObject.getString("goodsname");
            open_iid = jsonObject.getString("open_iid");
            price = jsonObject.getString("price");
            // storeid must convert to an int; if it does not, fromvideoid, storename, shoufa and
            // xiaodianid stay null.
            storeid = jsonObject.getInt("storeid");
            fromvideoid = jsonObject.getString("fromvideoid");
            storename = jsonObject.getString("storename");
            shoufa = jsonObject.getString("shoufa");
            xiaodianid = jsonObject.getString("xiaodianid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
