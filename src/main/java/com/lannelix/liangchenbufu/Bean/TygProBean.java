/*
 * Parses one page of a group-buy topic goods list. The constructor reads "status": on 200 it reads
 * pageAll and turns each entry of the "goods" array into a Goods, and otherwise it stores only
 * "reason". A JSONException is printed and leaves every field not yet set at its default.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//团员购 专题
public class TygProBean {
    public int status;
    public String reason;
    /*
    总的页数
     */
    public int pageAll;
    //每一个商品的具体属性
    public List<Goods> goodsList;
    public TygProBean(String json) {
       try {
           JSONObject object=new JSONObject(json);
           status=object.getInt("status");
           switch (status){
               case 200://数据加载成功
                   // goodsList is created before "data" is read. It is therefore non-null after
                   // any 200 response and null for every other status.
                   goodsList=new ArrayList<>();
                   JSONObject objData=object.getJSONObject("data");
                   // This bean reads pageAll with every page, unlike TygBean, which reads it only
                   // when loadpage is 1.
                   pageAll=objData.getInt("pageAll");
                   JSONArray objgoodsList=objData.getJSONArray("goods");
                   for (int i = 0; i <objgoodsList.length() ; i++) {
                       Goods goods=new Goods(objgoodsList.getJSONObject(i));
                       goodsList.add(goods);
                   }
                   break;
               default:
                   reason=object.getString("reason");
                   break;
           }

       }catch (JSONException e){
           e.printStackTrace();
       }

    }
    public class Goods{
        public String taobaourl;
        /*
        profileAll 描述文字
         */
                public String profileAll;
        /*
        type 类型
         */
                public String type;
        /*
goodsid 商品ID
 */
                public int goodsid;
        /*
        price 商品价格
         */
                public String price;
        /*
        thumb 图片
         */
                public String thumb;
        /*
        已优惠后的价格
         */
                public String priceKucun;
        public String coupon_money;//优惠卷的金额
        /*
       title 商品名称
        */
                public String title;
        /*
       profile 商品简介
        */
                public String profile;
        /*
        来源（ 天猫 OR 淘宝）
         */
                public int tamll;
        /*
        profileHeight 图片长度
         */
                public int profileHeight;
        /*
        profilep 原始图片链接
         */
                public String profilep;
        /*
       turl 链接（已优惠）
        */
                public String turl;
        public int kucunFlag;

        /**
         * Every key is required and read in this order, and the first missing one ends parsing.
         * For example, a missing "turl" leaves turl, kucunFlag, priceKucun, tamll and coupon_money
         * unset, while the item is still added to goodsList. taobaourl is not filled by this
         * constructor and stays null.
         */
        public Goods(JSONObject object){
            try {
                profileAll=object.getString("profileAll");
                type=object.getString("type");
                goodsid=object.getInt("goodsid");
                price=object.getString("price");
                thumb=object.getString("thumb");
                title=object.getString("title");
                profile=object.getString("profile");
                profileHeight=object.getInt("profileHeight");
                profilep=object.getString("profilep");
                turl=object.getString("turl");
                kucunFlag=object.getInt("kucunFlag");
                priceKucun=object.getString("priceKucun");
                tamll=object.getInt("tamll");
                coupon_money=object.getString("coupon_money");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
