/*
 * Parses the home-screen JSON response into counters, a money string, one HuoDong banner and a
 * list of top Menu entries. On status 200 it also writes data.fuwu into the shared static
 * Contant.FUWU_URL, so parsing changes global state that other code can see. On other statuses
 * only reason is kept. Nested constructors catch their own JSONException and leave unread fields
 * at their defaults.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.base.Contant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexBean {

    public int status;
    public String reason;
    public List<Menu> menuList;
    public int notification;
    public int focus;
    public String money;
    public HuoDong huodong;

    public IndexBean(String objString) {
        try {
            JSONObject jsonObject = new JSONObject(objString);
            status = jsonObject.getInt("status");
            if (status == 200) {
                JSONObject data = jsonObject.getJSONObject("data");
                menuList = new ArrayList<>();
                notification = data.getInt("notification");
                // This runs before focus, money, huodong and top are read, so the URL is updated
                // even if one of those later keys is missing.
                Contant.FUWU_URL = data.getString("fuwu");
                focus = data.getInt("focus");
                money = data.getString("money");
                huodong = new HuoDong(data.getJSONObject("huodong"));
                JSONArray jsonArray = data.getJSONArray("top");
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    // Menus keep the order of the top array.
                    Menu menu = new Menu(jsonArray.getJSONObject(i));
                    menuList.add(menu);
                }
            } else {
                reason = jsonObject.getString("reason");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves every field at its default: menuList is null and status is 0.
     */
    public IndexBean(){
        super();
    }

    public class HuoDong {
        public int id;
        public String thumb;
        public String linkurl;
        public String title;

        public HuoDong(JSONObject object) {
            try {
                id = object.getInt("id");
                thumb = object.getString("thumb");
                linkurl = object.getString("linkurl");
                title = object.getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class Menu {
        public String type;
        public String name;

        /**
         * Leaves name and type null.
         */
        public  Menu(){
            super();
        }
        public Menu(JSONObject object) {
            try {
                name = object.getString("name");
                type = object.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
