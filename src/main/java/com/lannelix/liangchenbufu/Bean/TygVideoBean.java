/*
 * Parses a video detail response that also carries the linked shop, goods, account managers and
 * size and colour options. The constructor reads "status". On 200 it walks the "data" object in a
 * fixed order and builds nested inner-class objects; on any other status it reads only "reason".
 * Man and Color carry an isSelect flag, and Color also carries a private state; no JSON key fills
 * these, and only their setters change them. A JSONException stops the walk, so every field after
 * the failing key keeps its default.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.CommentDetail;
import com.lannelix.liangchenbufu.entity.Share;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TygVideoBean {
    public List<CommentDetail> commentDetailList;
    public int status;
    public String reason;
    //视频链接
    public String buy;
    //图片链接
    public String thumb;
    //视频名称
    public String title;
    //封皮标题
    public String linkurl;
    //视频介绍
    public String introduce;
    //添加时间
    public String addtime;
    //观看次数
    public int views;
    //清晰度
    public int resolution;
    //收藏信息
    public int favourite;
    // 点赞
    public int agrees;
    //评论数量
    public int comments;
    //头像
    public List<User> userList;
    //商店信息
    public Store store;
    /*
    readmeTitle 推荐语
     */
    public String readmeTitle;
    /*
    链接
     */
    public String readmeUrl;
    /*
    商品信息
     */
    public Goods goods;
    /*
    flag 粉丝 点品 是否关注过这个人
     */
    public String flagFavourite;
    /*
    agree 点赞
     */
    public int flagAgress;
    /*
    share 分享信息
     */
    public Share share;
    /*
    salesmanlist 重点客户经理
     */
    public List<Man> salesmanlist;
    /*
    skulist  较重点 客户的颜色尺寸
     */
    public List<Sku> skulist;
    /*
    quenling 是否已经限领了Code
     */
    public int quenling;


    public TygVideoBean(String json) {
        try {
            JSONObject object = new JSONObject(json);
            status = object.getInt("status");
            switch (status) {
                case 200:
                    // Keys are read top to bottom. If, say, "store" is missing, the fields above
                    // it are already set, but store, readmeTitle, readmeUrl, goods, both flag
                    // fields, share, salesmanlist, skulist and quenling all stay null or 0.
                    JSONObject objData = object.getJSONObject("data");
                    buy = objData.getString("buy");
                    thumb = objData.getString("thumb");
                    title = objData.getString("title");
                    linkurl = objData.getString("linkurl");
                    introduce = objData.getString("introduce");
                    addtime = objData.getString("addtime");
                    views = objData.getInt("views");
                    resolution = objData.getInt("resolution");
                    favourite = objData.getInt("favourite");
                    agrees = objData.getInt("agrees");
                    comments = objData.getInt("comments");
                    JSONArray arrayUser = objData.getJSONArray("user");
                    // userList is created only after "user" has been found, so it is null if that
                    // key is absent. salesmanlist and skulist below are created before their
                    // arrays are read, so they end up empty instead.
                    userList = new ArrayList<>();
                    for (int i = 0; i < arrayUser.length(); i++) {
                        User user = new User(arrayUser.getJSONObject(i));
                        userList.add(user);
                    }
                    store = new Store(objData.getJSONObject("store"));
                    readmeTitle = objData.getString("readmeTitle");
                    readmeUrl = objData.getString("readmeUrl");
                    goods = new Goods(objData.getJSONObject("goods"));
                    // The nested "flag" object supplies two values: "favourite" read as a string
                    // and "agree" read as an int. Both are kept apart from the top-level favourite
                    // and agrees counts.
                    JSONObject objflag = objData.getJSONObject("flag");
                    flagFavourite = objflag.getString("favourite");
                    flagAgress = objflag.getInt("agree");
                    share = new Share(objData.getJSONObject("share"));
                    salesmanlist = new ArrayList<>();
                    JSONArray arraysalesmanlist = objData.getJSONArray("salesmanlist");
                    for (int i = 0; i < arraysalesmanlist.length(); i++) {
                        Man man = new Man(arraysalesmanlist.getJSONObject(i));
                        salesmanlist.add(man);
                    }
                    skulist = new ArrayList<>();
                    JSONArray arraySKU = objData.getJSONArray("skulist");
                    for (int i = 0; i < arraySKU.length(); i++) {
                        Sku sku = new Sku(arraySKU.getJSONObject(i));
                        skulist.add(sku);
                    }
                    // quenling is read last, so it is set only when every earlier key parsed.
                    quenling = objData.getInt("quenling");

                    break;
                default:
                    // reason is filled only for statuses other than 200, so it stays null after
                    // success.
                    reason = object.getString("reason");
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class User {
        /*
        userid 用户ID
         */
        public int userid;
        /*
        用户头像
         */
        public String avatar;
        /*
        用户名
         */
        public String username;
        /*
        签名
         */
        public String note;
        /*
        性别
         */
        public String gender;
        /*
        用户等级
         */
        public String level;
        /*
        认证
         */
        public String auth;
        /*
        粉丝数量
         */
        public String fans;
        /*
        关注数量
         */
        public String focus;

        /**
         * All nine keys are required and read in order. userid is read as an int, while fans and
         * focus are stored as String fields.
         */
        public User(JSONObject object) {
            try {
                userid = object.getInt("userid");
                avatar = object.getString("avatar");
                username = object.getString("username");
                note = object.getString("note");
                gender = object.getString("gender");
                level = object.getString("level");
                auth = object.getString("auth");
                fans = object.getString("fans");
                focus = object.getString("focus");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class Store {
        /*
       id 小店Id
       */
        public int id;
        /*
        title 小店名称
         */
        public String title;
        /*
        avatar 小店图片
         */
        public String avatar;
        /**
         * id, title and avatar are all required, and a missing one leaves the fields after it
         * unset.
         */
        public Store(JSONObject object) {
            try {
                id = object.getInt("id");
                title = object.getString("title");
                avatar = object.getString("avatar");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class Goods {
        /*
        realgoodsid 商品信息
        */
        public int realgoodsid;
        /*
        tmall  1：淘宝 ，2：天猫
         */
        public int tmall;
        /*
        goodsid 商品id
         */
        public int goodsid;
        /*
       open_iid 淘宝商品ID
        */
        public String open_iid;
        /*
        title 商品名
         */
        public String title;
        /*
        type 商品类型
         */
        public String type;
        /*
        profile 特点
         */
        public String profile;
        /*
        profileAll 商品简介
         */
        public String profileAll;
        /*
        detail 详细简介
         */
        public String detail;
        /*
        priceKucun  实际价格
         */
        public String priceKucun;
        /*
        price 商品价格标签
         */
        public String price;
        /*
        thumb 商品缩略图
         */
        public String thumb;
        /**
         * price and thumb are read before open_iid and the text fields. A missing open_iid
         * therefore still leaves realgoodsid, tmall, goodsid, price and thumb filled.
         */
        public Goods(JSONObject object1) {
            try {
                realgoodsid = object1.getInt("realgoodsid");
                tmall = object1.getInt("tmall");
                goodsid = object1.getInt("goodsid");
                price = object1.getString("price");
                thumb = object1.getString("thumb");
                open_iid = object1.getString("open_iid");
                title = object1.getString("title");
                type = object1.getString("type");
                profile = object1.getString("profile");
                profileAll = object1.getString("profileAll");
                detail = object1.getString("detail");
                priceKucun = object1.getString("priceKucun");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    //重点服务的经理
    public class Man {
        /*
        id 客户经理的id
         */
        public int id;
        /*
        name 客户经理的名字
         */
        public String name;
        /**
         * No JSON key fills isSelect. It starts false and changes only through setSelect, so it
         * can mark a chosen manager in a list.
         */
        public boolean isSelect;
        public Man(JSONObject object) {
            try {
                id = object.getInt("id");
                name = object.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    public class Sku {
        /*
        size 尺寸
         */
        public String size;
        public List<Color> color;

        /**
         * Each Sku pairs one size with its own colour list. If "size" is missing, the list is
         * never created and stays null. If only "color" is missing, the list exists but stays
         * empty.
         */
        public Sku(JSONObject object) {
            try {
                size = object.getString("size");
                color = new ArrayList<>();
                //color 颜色集合
                JSONArray objectColor = object.getJSONArray("color");
                for (int i = 0; i < objectColor.length(); i++) {
                    Color co = new Color(objectColor.getJSONObject(i));
                    color.add(co);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * A Color can come from JSON or from the three-argument constructor. The getters and setters
     * wrap the public fields, so direct field access and the accessors always see the same values.
     */
    public class Color {
        /*
        id sku 的id
         */

        public int id;
        /*
        color 颜色
         */
        public String color;
        /*
        inventory 库存
         */
        public int inventory;
        /**
         * state is private and never set from JSON. It starts at 0 and only setState changes it.
         */
        private int state;
        public boolean isSelect;

        public Color(JSONObject color) {
            try {
                id = color.getInt("id");
                this.color = color.getString("color");
                this.inventory = color.getInt("inventory");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getInventory() {
            return inventory;
        }

        public void setInventory(int inventory) {
            this.inventory = inventory;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * Builds a Color without JSON. For example, new Color(3, "red", 10) sets those three
         * fields and leaves state at 0 and isSelect false.
         */
        public Color(int id, String color, int inventory) {
            this.id = id;
            this.color = color;
            this.inventory = inventory;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

}
