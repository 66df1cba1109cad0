/*
 * Parses a group-buy goods detail response. On status 200 the "data" object and fromUrl are passed
 * to TygGoodsDetail, and on any other status first stays null.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.TygGoodsDetail;

import org.json.JSONException;
import org.json.JSONObject;

/*
团员购买商品详情
 */
public class TygGoods {
    public int status;
    public TygGoodsDetail first;
    public TygGoods(String json,String fromUrl){
        try {
            JSONObject object=new JSONObject(json);
            status=object.getInt("status");
            switch (status){
                case 200:
                    first=new TygGoodsDetail(object.getJSONObject("data"),fromUrl);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
