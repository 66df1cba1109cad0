/*
 * Parses the home page response into four header strings and five lists: buttons, new shops,
 * goods, banners and atoms. On status 200 each array under "data" is read in that fixed order into
 * its own list, using the inner Button, XinDian and Goods classes or the shared Branner and Atom
 * entities; any other status keeps only reason. A JSONException stops the parse, so the lists
 * already built stay filled and the later ones stay null or empty.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.Atom;
import com.lannelix.liangchenbufu.entity.Branner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红人街主页
 */

public class HongRenAllBean {

    public String xindianTitle;

    public String xingoodsTitle;

    public String hezuo;

    public String userTitle;

    public int status;

    public List<XinDian> xinDianList;

    public List<Goods> goodsList;

    public List<Button> buttonList;

    public List<Branner> brannerList;

    public List<Atom> atomList;

    public String reason;

    public HongRenAllBean(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            status =jsonObject.getInt("status");
            if (status ==200){
                // jsonObject is reassigned to "data" only on this path, so the else branch still
                // reads reason from the top-level object.
                jsonObject =jsonObject.getJSONObject("data");
                hezuo =jsonObject.getString("hezuo");
                userTitle = jsonObject.getString("userTitle");
                xindianTitle =jsonObject.getString("xindianTitle");
                xingoodsTitle =jsonObject.getString("xingoodsTitle");
                // "button" is fetched before its list is created, so a missing key leaves
                // buttonList null; "xindian" and "banner" behave the same way.
                JSONArray jsonArray  =jsonObject.getJSONArray("button");
                buttonList = new ArrayList<>();
                int length =jsonArray.length();
                for (int i =0;i<length;i++){
                    Button button =new Button(jsonArray.getJSONObject(i));
                    buttonList.add(button);
                }
                jsonArray =jsonObject.getJSONArray("xindian");
                length = jsonArray.length();
                xinDianList=new ArrayList<>();
                for (int i =0;i<length;i++){
                    XinDian xiaodian =new XinDian(jsonArray.getJSONObject(i));
                    xinDianList.add(xiaodian);
                }
                // Created before "goods" is fetched, so a missing "goods" key leaves goodsList
                // empty, not null; atomList follows the same order.
                goodsList = new ArrayList<>();
                jsonArray =jsonObject.getJSONArray("goods");
                length = jsonArray.length();
                for (int i =0;i<length;i++){
                    Goods goods =new Goods(jsonArray.getJSONObject(i));
                    goodsList.add(goods);
                }
                jsonArray =jsonObject.getJSONArray("banner");
                length =jsonArray.length();
                brannerList =new ArrayList<>();
                for (int i =0;i<length;i++){
                    Branner branner = new Branner(jsonArray.getJSONObject(i));
                    brannerList.add(branner);
                }
                atomList = new ArrayList<>();
                jsonArray = jsonObject.getJSONArray("atom");
                length = jsonArray.length();
                for (int i =0;i<length;i++){
                    Atom atom =new Atom(jsonArray.getJSONObject(i));
                    atomList.add(atom);
                }
            }else {
                reason = jsonObject.getString("reason");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One entry of the "button" array. Fields are read in order, so an entry missing "thumb" keeps
     * title but leaves thumb and type null.
     */
    public class Button{

        public String thumb;

        public String title;

        public String type;

        public Button(JSONObject jsonObject) {
            try {
                title = jsonObject.getString("title");
                thumb = jsonObject.getString("thumb");
                type = jsonObject.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One entry of the "goods" array, with three separate int ids: xdgoodsid, goodsid and id. Ints
     * are read with getInt, so a non-numeric "id" stops parsing after introduce and leaves price
     * through type null.
     */
    public class Goods{

        public int xdgoodsid;

        public String introduce;

        public int goodsid;

        public String profile;

        public String open_iid;

        /**
         * Kept as a string here, unlike the int favourites in GoodsBean.
         */
        public String favourites;

        public String thumb;

        public String price;

        public String type;

        public int id;

        public String linkurl;

        public String title;

        public String videoCount;

        public String shoufa;

        public Goods(JSONObject jsonObject) {
            try {
                xdgoodsid = jsonObject.getInt("xdgoodsid");
                goodsid = jsonObject.getInt("goodsid");
                introduce = jsonObject.getString("introduce");
                id = jsonObject.getInt("id");
                price = jsonObject.getString("price");
                thumb = jsonObject.getString("thumb");
                title = jsonObject.getString("title");
                profile = jsonObject.getString("profile");
                linkurl = jsonObject.getString("linkurl");
                open_iid = jsonObject.getString("open_iid");
                videoCount = jsonObject.getString("videoCount");
                shoufa = jsonObject.getString("shoufa");
                favourites = jsonObject.getString("favourites");
                type = jsonObject.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One entry of the "xindian" array. xiaodianid is parsed first and id second, so an entry
     * missing "xiaodianid" keeps every field at its default, while one missing "focus" keeps
     * everything up to fans.
     */
    public class XinDian{
        public int id;

        public String fans;

        public String note;

        public String gender;

        public String focus;

        public String title;

        public String type;

        public String avatar;

        public int xiaodianid;

        public String auth;

        public XinDian(JSONObject jsonObject) {
            try {

                xiaodianid = jsonObject.getInt("xiaodianid");
                id = jsonObject.getInt("id");
                title = jsonObject.getString("title");
                gender =jsonObject.getString("gender");
                auth = jsonObject.getString("auth");
                note =jsonObject.getString("note");
                fans = jsonObject.getString("fans");

                focus = jsonObject.getString("focus");
                avatar = jsonObject.getString("avatar");
                type = jsonObject.getString("type");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
