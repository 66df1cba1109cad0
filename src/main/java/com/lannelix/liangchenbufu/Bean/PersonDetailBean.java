/*
 * Parses a user detail response into public fields. On status 200 it reads the topic list with its
 * page count, the PersonDetail built from data.user, and the topic, clothes and fuli counts; any
 * other status stores only the reason. The num argument sets how much is read: when num is 1 the
 * constructor also builds goodsList from the xiaodian array and reads model, tui, store and
 * showidHelp, and num is passed on to PersonDetail. The inner Goods class turns one xiaodian
 * element into fields. A JSONException ends parsing early and leaves later fields at their
 * defaults.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.PersonDetail;
import com.lannelix.liangchenbufu.entity.ZhuanTiItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonDetailBean {

    public int status;
    public String reason;
    public PersonDetail personDetail;


    private int fuliPageAll;
    private int clothesPageAll;
    public int zhuantiPageAll;
    public List<ZhuanTiItem> zhuantiList;


    public int allCount;


    public String model;
    public String tui;

    public String store;
    public String showidHelp;
    public String flag;

    public int clothesCount;
    public int fuliCount;
    public List<Goods> goodsList;


    /**
     * Holds one element of the xiaodian array. Every key is required: the first missing or
     * mistyped key stops the filling, the later fields stay at their defaults, and the object is
     * still returned.
     */
    public class Goods{
        public int xdgoodsid;
        public int goodsid;
        public int id;
        public String price;
        public String thumb;
        public String title;
        public String profile;
        public String linkurl;
        public String open_iid;
        public String videoCount;
        public String shoufa;
        public String favourites;
        public String type;

        public Goods(JSONObject obj){
            try {
                xdgoodsid = obj.getInt("xdgoodsid");
                goodsid = obj.getInt("goodsid");
                id = obj.getInt("id");
                price = obj.getString("price");
                title = obj.getString("title");
                profile = obj.getString("profile");
                linkurl = obj.getString("linkurl");
                open_iid = obj.getString("open_iid");
                videoCount = obj.getString("videoCount");
                shoufa = obj.getString("shoufa");
                favourites = obj.getString("favourites");
                type = obj.getString("type");
                thumb = obj.getString("thumb");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public PersonDetailBean(String json , int num){
        try {
            JSONObject jsonObject = new JSONObject(json);
            status = jsonObject.getInt("status");

            // The list is created before the status check, so zhuantiList is an empty list rather
            // than null when the status isn't 200.
            zhuantiList = new ArrayList<>();

            switch (status){
                case 200:
                    JSONObject obj = new JSONObject(jsonObject.getString("data"));
                    JSONObject obj_zt = obj.getJSONObject("topic");//专题


                    zhuantiPageAll = obj_zt.getInt("pageAll");
                    JSONArray arr_zhuanti = obj_zt.getJSONArray("topic");

                    int zht_length = arr_zhuanti.length();

                    for (int i = 0;i < zht_length;i++){
                        ZhuanTiItem zhuanTiItem = new ZhuanTiItem(arr_zhuanti.getJSONObject(i));
                        zhuantiList.add(zhuanTiItem);

                    }
                    // For any num other than 1, goodsList stays null, and model, tui, store and
                    // showidHelp stay null.
                    if (num == 1){
                        goodsList = new ArrayList<>();
                        JSONArray xiaodian = obj.getJSONArray("xiaodian");
                        int len = xiaodian.length();
                        for (int i = 0;i< len;i++){
                            Goods goods = new Goods(xiaodian.getJSONObject(i));

                            goodsList.add(goods);
                        }

                        model = obj.getString("model");
                        tui = obj.getString("tui");
                        store = obj.getString("store");
                        showidHelp = obj.getString("showidHelp");
                    }


                    // These reads come after the topic and goods parsing, so a failure earlier in
                    // the 200 branch leaves personDetail and the three counts unset.
                    personDetail = new PersonDetail(obj.getJSONObject("user"),num);
                    allCount = obj.getInt("topicCount");
                    clothesCount = obj.getInt("clothesCount");
                    fuliCount = obj.getInt("fuliCount");


                    break;
                default:
                    reason = jsonObject.getString("reason");
                    break;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
