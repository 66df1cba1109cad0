/*
 * Parses the personal-center JSON response into account figures, a noti counter block, a User
 * profile, a button menu and a Kefu contact. On status 200 every top-level value is read from data
 * in order, and the nested objects are built along the way; on other statuses only reason is kept.
 * Nested constructors catch their own JSONException. A missing top-level key stops the whole parse
 * and leaves that field and all later ones unset.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeBean {

    public int status;
    public String reason;
    public String payAll;
    public String profileAll;
    public String profileNow;
    public String wximg;
    public String wxbcimg;
    public String zhiboUrl;
    public String zhiboShow;
    public String taobaoOrderUpload;
    public noti noti;
    public User user;
    public String tipshow;
    public String tip;
    public String leiji;
    public String share;
    public String hongdou;
    public List<Menu> menuList;
    public Kefu kefu;

    public MeBean(String objString) {
        try {
            JSONObject jsonObject = new JSONObject(objString);
            status = jsonObject.getInt("status");
            if (status == 200) {
                JSONObject data = jsonObject.getJSONObject("data");
                payAll = data.getString("payAll");
                profileAll = data.getString("profileAll");
                profileNow = data.getString("profileNow");
                wxbcimg = data.getString("wxbcimg");
                zhiboUrl = data.getString("zhiboUrl");
                zhiboShow = data.getString("zhiboShow");
                // noti and user are built before the menu, so they are filled even when buttonlist
                // or a later key is missing.
                noti = new noti(data.getJSONObject("noti"));
                user = new User(data.getJSONObject("user"));
                tipshow = data.getString("tipshow");
                tip = data.getString("tip");
                leiji = data.getString("leiji");
                share = data.getString("share");
                hongdou = data.getString("hongdou");
                JSONArray jsonArray = data.getJSONArray("buttonlist");
                int len = jsonArray.length();
                // The list is created only after buttonlist is read, so a missing buttonlist
                // leaves menuList null rather than empty.
                menuList = new ArrayList<>();

                for (int i = 0; i < len; i++) {
                    Menu menu = new Menu(jsonArray.getJSONObject(i));
                    menuList.add(menu);
                }
                // 菜单多于5项时，在下标4处插入一个 "view" 类型的项
                if (menuList.size() > 5) {
                    // The placeholder sets only type, so thumb, text and phone stay null and num
                    // stays 0.
                    Menu menu = new Menu();
                    menu.type = "view";
                    menuList.add(4, menu);
                }

                // wximg, taobaoOrderUpload and kefu come after the menu, so a buttonlist element
                // that is not an object, which reaches the outer catch, leaves them unset.
                wximg = data.getString("wximg");
                taobaoOrderUpload = data.getString("taobaoOrderUpload");
                kefu = new Kefu(data.getJSONObject("kefu"));
            } else {
                reason = jsonObject.getString("reason");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds the money text and notification count from data.noti; a missing money key stops before
     * notification is read, which leaves it 0.
     */
    public class noti {
        public String money;
        public int notification;

        public noti(JSONObject object) {
            try {
                money = object.getString("money");
                notification = object.getInt("notification");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Profile fields are read in order and out is read as an int; a missing key leaves it and all
     * later fields at their defaults.
     */
    public class User {

        public String username;
        public String avatar;
        public String auth;
        public String showid;
        public String gender;
        public String level;
        public String note;
        public String fans;
        public String focusCount;
        public int out;

        public User(JSONObject object) {
            try {
                username = object.getString("username");
                avatar = object.getString("avatar");
                auth = object.getString("auth");
                showid = object.getString("showid");
                gender = object.getString("gender");
                level = object.getString("level");
                note = object.getString("note");
                fans = object.getString("fans");
                focusCount = object.getString("focusCount");
                out = object.getInt("out");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class Menu {
        public String thumb;
        public String text;
        public String type;
        public String phone;
        public int num;

        public  Menu(){
            super();
        }
        public Menu(JSONObject object) {
            try {
                thumb = object.getString("thumb");
                text = object.getString("text");
                type = object.getString("type");
                phone = object.getString("phone");
                num = object.getInt("num");
                // The count is capped at 99, so 150 becomes 99, while values up to 99, negatives
                // included, pass through unchanged.
                if (num > 99) {
                    num = 99;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class Kefu {
        public String avatar;
        public String userid;
        public String username;

        public Kefu(JSONObject object) {
            try {
                avatar = object.getString("avatar");
                userid = object.getString("userid");
                username = object.getString("username");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
