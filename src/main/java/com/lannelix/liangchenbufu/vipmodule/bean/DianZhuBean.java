/*
 * Plain data holder: a top-level object with string fields, a nested DainzhuBean carrying a
 * quanyi_list of QuanyiListBean items and a guize list of strings, and a nested UserinfoBean. No
 * method computes anything. Every getter returns the stored reference and every setter replaces it
 * without checks, so each field stays null until it is set. The whole object graph implements
 * Serializable, so it can be written and read back through Java serialization as one object.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and bytes written before that change then fail to deserialize with
 * InvalidClassException.
 */
public class DianZhuBean implements Serializable {

    /**
     * Typed as this file's own DainzhuBean, which is unrelated to VipBean.DainzhuBean despite the
     * shared simple name, so values cannot be assigned across the two.
     */
    private DainzhuBean dainzhu;
    /**
     * Kept apart from dainzhu.quanyi; nothing here copies or syncs the two, so each must be set on
     * its own.
     */
    private String quanyi;
    private String buhuo;
    private String yijinghuo;
    private String yimaichu;
    private String shengyu;
    /**
     * The nested UserinfoBean must be Serializable, because Java serialization throws
     * NotSerializableException when it reaches a non-null field holding an object that is not.
     */
    private UserinfoBean userinfo;
    private String dianzhu_pay;
    private String dianzhu_repay;
    /**
     * These are two independent strings, while VipBean keeps one unnumbered
     * wo_de_hui_yuan_quan_yi, so code moving between the two classes must choose which of these to
     * read.
     */
    private String wo_de_hui_yuan_quan_yi1;
    private String wo_de_hui_yuan_quan_yi2;
    /**
     * Both end-time values are plain strings with no parsing or format check here; any date
     * handling is left to the caller.
     */
    private String end_time;
    private String end_time_nex_year;


    public String getWo_de_hui_yuan_quan_yi1() {
        return wo_de_hui_yuan_quan_yi1;
    }

    public void setWo_de_hui_yuan_quan_yi1(String wo_de_hui_yuan_quan_yi1) {
        this.wo_de_hui_yuan_quan_yi1 = wo_de_hui_yuan_quan_yi1;
    }

    public String getWo_de_hui_yuan_quan_yi2() {
        return wo_de_hui_yuan_quan_yi2;
    }

    public void setWo_de_hui_yuan_quan_yi2(String wo_de_hui_yuan_quan_yi2) {
        this.wo_de_hui_yuan_quan_yi2 = wo_de_hui_yuan_quan_yi2;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public String getDianzhu_pay() {
        return dianzhu_pay;
    }

    public void setDianzhu_pay(String dianzhu_pay) {
        this.dianzhu_pay = dianzhu_pay;
    }

    public String getDianzhu_repay() {
        return dianzhu_repay;
    }

    public void setDianzhu_repay(String dianzhu_repay) {
        this.dianzhu_repay = dianzhu_repay;
    }

    public String getQuanyi() {
        return quanyi;
    }

    public void setQuanyi(String quanyi) {
        this.quanyi = quanyi;
    }

    public String getYijinghuo() {
        return yijinghuo;
    }

    public void setYijinghuo(String yijinghuo) {
        this.yijinghuo = yijinghuo;
    }

    public String getYimaichu() {
        return yimaichu;
    }

    public void setYimaichu(String yimaichu) {
        this.yimaichu = yimaichu;
    }

    public String getShengyu() {
        return shengyu;
    }

    public void setShengyu(String shengyu) {
        this.shengyu = shengyu;
    }

    public String getBuhuo() {
        return buhuo;
    }

    public void setBuhuo(String buhuo) {
        this.buhuo = buhuo;
    }

    public DainzhuBean getDainzhu() {
        return dainzhu;
    }

    public void setDainzhu(DainzhuBean dainzhu) {
        this.dainzhu = dainzhu;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time_nex_year() {
        return end_time_nex_year;
    }

    public void setEnd_time_nex_year(String end_time_nex_year) {
        this.end_time_nex_year = end_time_nex_year;
    }

    public static class DainzhuBean implements Serializable {

        private String xieyi;
        private String quanyi;
        /**
         * List itself is not Serializable, so writing succeeds only when the list stored here and
         * each item in it are serializable at run time, as an ArrayList of these beans is.
         */
        private List<QuanyiListBean> quanyi_list;
        private List<String> guize;

        public List<String> getGuize() {
            return guize;
        }

        public void setGuize(List<String> guize) {
            this.guize = guize;
        }

        public String getXieyi() {
            return xieyi;
        }

        public void setXieyi(String xieyi) {
            this.xieyi = xieyi;
        }

        public String getQuanyi() {
            return quanyi;
        }

        public void setQuanyi(String quanyi) {
            this.quanyi = quanyi;
        }

        public List<QuanyiListBean> getQuanyi_list() {
            return quanyi_list;
        }

        public void setQuanyi_list(List<QuanyiListBean> quanyi_list) {
            this.quanyi_list = quanyi_list;
        }


        /**
         * Each item is three strings, and items keep whatever order the list was filled in.
         */
        public static class QuanyiListBean implements Serializable {

            private String icon;
            private String name;
            private String sub_name;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSub_name() {
                return sub_name;
            }

            public void setSub_name(String sub_name) {
                this.sub_name = sub_name;
            }
        }
    }

    /**
     * Matches VipBean.UserinfoBean field for field but is a separate class, so converting between
     * them means copying each of the four strings.
     */
    public static class UserinfoBean implements Serializable{

        private String username;
        private String avatar;
        private String register_time;
        private String auth;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRegister_time() {
            return register_time;
        }

        public void setRegister_time(String register_time) {
            this.register_time = register_time;
        }

        public String getAuth() {
            return auth;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }
    }
}
