/*
 * Parses a paged group-buy listing into market, banner, index, category and goods lists. The
 * constructor reads "status" first: on 200 it fills lists from "data", and on any other status it
 * reads only "reason". The loadpage argument decides how much is read. Page 1 brings the header
 * fields and all five lists, while later pages read only the "all" goods array, so later pages are
 * useful only through goodsAlllist. Category and Goods are inner classes built from nested JSON,
 * and each Category holds its own Goods list.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.Branner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//团员购买
public class TygBean {
    public int status;
    public String reason;
    /*
    市场Id
     */
    public int marketid;
    /*
    城市名称
     */
    public String location;
    /*
    市场名称
     */
    public String marketname;
    /*
    一共多少页（后续加载）
     */
    public int pageAll;
    //选择市场
    public List<Market> marketList;
    //轮播图
    public List<Branner> brannerList;
    //团员购分类标题
    public List<Category> indexList;
    //团员购分类标题列表
    public List<Category> categoryList;
    //团员购商品列表
    public List<Goods> goodsAlllist;
    public TygBean(String json, int loadpage) {
        try {
            JSONObject object = new JSONObject(json);
            status = object.getInt("status");
            switch (status){
                //请求成功
                case 200:
                    // All five lists are created before "data" is read. On status 200 they are
                    // therefore never null, even on later pages where four of them stay empty. On
                    // any other status every list stays null.
                    marketList=new ArrayList<>();
                    brannerList=new ArrayList<>();
                    categoryList=new ArrayList<>();
                    goodsAlllist=new ArrayList<>();
                    indexList=new ArrayList<>();
                    JSONObject objData=object.getJSONObject("data");
                    // Example: loadpage 1 fills location, marketid, marketname and pageAll plus
                    // every list. loadpage 2 skips them, leaving location and marketname null and
                    // marketid and pageAll at 0.
                    if (loadpage==1){
                        location = objData.getString("location");
                        marketid = objData.getInt("marketid");
                        marketname = objData.getString("marketname");
                        // pageAll is read only on the first page, so a caller paging onward has to
                        // keep the value from that first response.
                        pageAll = objData.getInt("pageAll");
                        //选择市场
                        JSONArray objectMarketList = objData.getJSONArray("marketlist");
                        for (int i = 0; i < objectMarketList.length(); i++) {
                            Market market = new Market(objectMarketList.getJSONObject(i));
                            marketList.add(market);
                        }
                        //轮播图
                        JSONArray objectBannerList = objData.getJSONArray("banner");
                        for (int i = 0; i < objectBannerList.length(); i++) {
                            Branner branner = new Branner(objectBannerList.getJSONObject(i));
                            brannerList.add(branner);
                        }
                        //团员购分类标题列表
                        JSONArray objectIndexList = objData.getJSONArray("index");
                        for (int i = 0; i < objectIndexList.length(); i++) {
                            Category category=new Category(objectIndexList.getJSONObject(i));
                            indexList.add(category);
                        }
                        //团员购分类列表
                        JSONArray objectCategoryList = objData.getJSONArray("category");
                        for (int i = 0; i < objectCategoryList.length(); i++) {
                            Category category=new Category(objectCategoryList.getJSONObject(i));
                            categoryList.add(category);
                        }
                        //团员购商品列表
                        JSONArray objectGoodsList = objData.getJSONArray("all");
                        for (int i = 0; i < objectGoodsList.length(); i++) {
                            Goods goods=new Goods(objectGoodsList.getJSONObject(i));
                            goodsAlllist.add(goods);
                        }
                    }else {
                        //团员购商品列表
                        JSONArray objectGoodsList = objData.getJSONArray("all");
                        for (int i = 0; i < objectGoodsList.length(); i++) {
                            Goods goods=new Goods(objectGoodsList.getJSONObject(i));
                            goodsAlllist.add(goods);
                        }
                    }
                    break;
                default:
                    // reason is filled only on non-200 responses, so it stays null after a
                    // successful parse.
                    reason=object.getString("reason");
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

   public class  Market{
        /*
        marketid 市场ID
         */
        public int marketid;
        /*
        marketname 市场名字
         */
        public String marketname ;
        public Market(JSONObject object){
            try {
                marketid=object.getInt("marketid");
                marketname=object.getString("marketname");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

   public class Category{
       /*
      catid 分类ID
        */
        public int catid;
        /*
        name 分类名称
         */
        public String name;
        /*
        limit 商品展示数量
         */
        public int limit;
        //goods 具体分类商品列表
        public List<Goods> goodsList;
        /**
         * goodsList is created first, so it is empty rather than null if a later key is missing.
         * catid, name and limit are read before "goods". limit is stored as given and is not
         * applied to how many goods are added here.
         */
        public Category(JSONObject object){
            try {
                goodsList=new ArrayList<>();
                catid=object.getInt("catid");
                name=object.getString("name");
                limit=object.getInt("limit");
                JSONArray objGoodsList=object.getJSONArray("goods");
                for (int i = 0; i <objGoodsList.length() ; i++) {
                    Goods goods=new Goods(objGoodsList.getJSONObject(i));
                    goodsList.add(goods);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }



    public class Goods{
        /*
        goodsid 商品ID
         */
        public int goodsid;
        /**
         * Stays 0 when the response omits kucunFlag or sends it as JSON null.
         */
        public int kucunFlag;
        /*
        title 商品标题
         */
        public String title;
        /*
        price 原价
         */
        public String price;
        /*
        thumb 缩略图
         */
        public String thumb;
        /*
        priceKucun 现价
         */
        public String priceKucun;
        /*
        profile 商品简介
         */
        public String profile;
        /*
        profilep 图片地址
         */
        public String profilep;
        /*
        企业 OR 淘宝
         */
        public int tmall;
        /*
         taobaourl 淘宝地址
         */
        public String taobaourl;
        /*
      profileHeight 图片 高度
        */
        public int profileHeight;
        public Goods(JSONObject object){
            try {
                // priceKucun, kucunFlag and taobaourl are optional. When the key is absent or JSON
                // null, the field keeps its default (null or 0) instead of throwing.
                if (object.isNull("priceKucun")){

                }else {
                    priceKucun=object.getString("priceKucun");
                }
                if (object.isNull("kucunFlag")){

                }else {
                    kucunFlag=object.getInt("kucunFlag");
                }
                // The keys from here on are required. The first missing one ends parsing for this
                // item, so fields after it keep their defaults while the item is still added to
                // its list.
                goodsid=object.getInt("goodsid");
                price=object.getString("price");
                if (object.isNull("taobaourl")){

                }else {
                    taobaourl=object.getString("taobaourl");
                }

                thumb=object.getString("thumb");
                title=object.getString("title");
                profile=object.getString("profile");
                profileHeight=object.getInt("profileHeight");
                profilep=object.getString("profilep");
                tmall=object.getInt("tmall");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
