/*
 * Holder for one VIP page answer: goods rows, two string lists, user lines, registration info and
 * one extra string, all filled through setters and read back unchanged.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

import java.util.List;

public class FansBean {
    /**
     * Uses the same row type as VipGoodsListBean.jingxuan_goods.
     */
    private List<GoodsListBean> goods_list;
    /**
     * quanyi and yugu are plain string lists; nothing here pairs their entries by index or checks
     * that their lengths match.
     */
    private List<String> quanyi;
    private List<String> yugu;
    private List<UserListBean> user_list;
    private UserinfoBean userinfo;
    private String wo_de_hui_yuan_quan_yi;

    public List<GoodsListBean> getGoods_list() { return goods_list; }
    public void setGoods_list(List<GoodsListBean> goods_list) { this.goods_list = goods_list; }
    public List<String> getQuanyi() { return quanyi; }
    public void setQuanyi(List<String> quanyi) { this.quanyi = quanyi; }
    public List<String> getYugu() { return yugu; }
    public void setYugu(List<String> yugu) { this.yugu = yugu; }
    public List<UserListBean> getUser_list() { return user_list; }
    public void setUser_list(List<UserListBean> user_list) { this.user_list = user_list; }
    public UserinfoBean getUserinfo() { return userinfo; }
    public void setUserinfo(UserinfoBean userinfo) { this.userinfo = userinfo; }
    public String getWo_de_hui_yuan_quan_yi() { return wo_de_hui_yuan_quan_yi; }
    public void setWo_de_hui_yuan_quan_yi(String wo_de_hui_yuan_quan_yi) { this.wo_de_hui_yuan_quan_yi = wo_de_hui_yuan_quan_yi; }

    public static class UserinfoBean {
        /**
         * Kept as received text; any date handling is left to the reader.
         */
        private String register_time;

        public String getRegister_time() { return register_time; }
        public void setRegister_time(String register_time) { this.register_time = register_time; }
    }
}
