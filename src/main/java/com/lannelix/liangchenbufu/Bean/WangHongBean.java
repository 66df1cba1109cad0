/*
 * Turns a JSON response string into public fields for a screen that is loaded page by page. The
 * constructor reads "status". On 200 it creates four lists and fills them from the "data" object;
 * any other status stores "reason" instead. Page 1 fills all four lists plus pageAll and wanghong,
 * while later pages fill only the list from "paihang". The inner Goods and Xindian classes each
 * parse one array element. Any JSONException is printed and stops that parse, so fields after the
 * failing key keep their defaults.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.WhPerson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WangHongBean {

    public int status;
    public String reason;
    public int pageAll;
    public int wanghong;
    public List<Xindian> xindianList;
    public List<Goods> whGoodsList;
    public List<Goods> bnGoodsList;
    public List<WhPerson> whPersonList;

    /**
     * page selects how much of "data" is read, and only the value 1 reads the two header counts
     * and the first three arrays. When status is not 200 all four lists stay null, so callers
     * should check status before reading them.
     */
    public WangHongBean(String response,int page) {
        try {
            JSONObject jsObj = new JSONObject(response);
            status = jsObj.getInt("status");
            switch (status) {
                case 200:
                    xindianList = new ArrayList<>();
                    whGoodsList = new ArrayList<>();
                    bnGoodsList = new ArrayList<>();
                    whPersonList = new ArrayList<>();
                    JSONObject dataObj = jsObj.getJSONObject("data");
                    // For page 2, for example, pageAll and wanghong stay 0, and xindianList,
                    // whGoodsList and bnGoodsList are left empty but non-null.
                    switch (page) {
                        case 1:
                            pageAll = dataObj.getInt("pageAll");
                            wanghong=dataObj.getInt("wanghong");
                            JSONArray xinDianarr = dataObj.getJSONArray("xindian");
                            for (int i = 0, len = xinDianarr.length(); i < len; i++) {
                                Xindian xindian = new Xindian(xinDianarr.getJSONObject(i));
                                xindianList.add(xindian);
                            }
                            JSONArray whGoodsArr = dataObj.getJSONArray("zhuanqu");
                            for (int i = 0, len = whGoodsArr.length(); i < len; i++) {
                                Goods goods = new Goods(whGoodsArr.getJSONObject(i));
                                whGoodsList.add(goods);
                            }
                            JSONArray bnGoodsArr = dataObj.getJSONArray("shangjia");
                            for (int i = 0, len = bnGoodsArr.length(); i < len; i++) {
                                Goods goods = new Goods(bnGoodsArr.getJSONObject(i));
                                bnGoodsList.add(goods);
                            }
                            JSONArray whPersonArr = dataObj.getJSONArray("paihang");
                            for (int i = 0, len = whPersonArr.length(); i < len; i++) {
                                WhPerson whPerson = new WhPerson(whPersonArr.getJSONObject(i));
                                whPersonList.add(whPerson);
                            }
                            break;
                        default:
                            JSONArray whPersonArrr = dataObj.getJSONArray("paihang");
                            for (int i = 0, len = whPersonArrr.length(); i < len; i++) {
                                WhPerson whPerson = new WhPerson(whPersonArrr.getJSONObject(i));
                                whPersonList.add(whPerson);
                            }
                            break;
                    }
                    break;
                // A missing "reason" key throws here and is caught below, leaving reason null.
                default:
                    reason = jsObj.getString("reason");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * A non-static inner class, so each instance needs an enclosing WangHongBean; the constructor
     * builds it for both the "zhuanqu" and the "shangjia" arrays.
     */
    public class Goods {

        public int goodsid;
        public String thumb;
        public String title;
        public String price;
        public String type;
        public String profile;
        public int profileHeight;
        public int xdgoodsid;

        public Goods(JSONObject jsobj) {
            try {
                goodsid = jsobj.getInt("goodsid");
                thumb = jsobj.getString("thumb");
                title = jsobj.getString("title");
                price = jsobj.getString("price");
                type = jsobj.getString("type");
                profile = jsobj.getString("profile");
                profileHeight = jsobj.getInt("profileHeight");
                // isNull is true both for an absent key and for JSON null, so in either case
                // xdgoodsid stays 0 instead of throwing.
                if(!jsobj.isNull("xdgoodsid")){
                    xdgoodsid=jsobj.getInt("xdgoodsid");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds one element of the "xindian" array; if a key is missing, the fields after it stay null
     * or 0.
     */
    public class Xindian {

        public int userid;
        public int xiaodianid;
        public String username;
        public String gender;
        public String auth;
        public String avatar;

        public Xindian(JSONObject jsobj) {
            try {
                userid = jsobj.getInt("userid");
                xiaodianid = jsobj.getInt("xiaodianid");
                username = jsobj.getString("username");
                gender = jsobj.getString("gender");
                auth = jsobj.getString("auth");
                avatar = jsobj.getString("avatar");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
