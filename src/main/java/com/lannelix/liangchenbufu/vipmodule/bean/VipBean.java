/*
 * Serializable data holder: top-level strings, a nested DainzhuBean with a quanyi_list of
 * QuanyiListBean items and a guize string list, a UserinfoBean, and a user_list of UserListBean.
 * Every accessor stores or returns the reference unchanged with no validation, so reference fields
 * are null until set. A group of payAuth680 fields sits beside the rest and shares no logic with
 * them. The same field names recur in DianZhuBean and VipHgBean.DataBean, but no type is shared
 * with either, so moving data between them is done field by field.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

import java.io.Serializable;
import java.util.List;

public class VipBean implements Serializable {

    private DainzhuBean dainzhu;
    /**
     * This is independent of dainzhu.quanyi; setting one leaves the other unchanged.
     */
    private String quanyi;
    private String yugu;
    private String huode;
    private String dianzhu_pay;
    private String end_time;
    private String end_time_nex_year;
    private String dianzhu_repay;
    private String wo_de_hui_yuan_quan_yi;
    /**
     * This is stored as text, not a boolean, so which string values mean shown is decided by the
     * code that reads it.
     */
    private String payAuth680ButtonShow;
    /**
     * A boxed Long can be null, so assigning the getter's result to a long unboxes it and throws
     * NullPointerException when the field is unset.
     */
    private Long payAuth680EndTime;
    private String payAuth680EndTips;
    private String payAuth680EndHasH5Detail;

    public String getPayAuth680ButtonShow() {
        return payAuth680ButtonShow;
    }

    public void setPayAuth680ButtonShow(String payAuth680ButtonShow) {
        this.payAuth680ButtonShow = payAuth680ButtonShow;
    }

    public String getPayAuth680EndHasH5Detail() {
        return payAuth680EndHasH5Detail;
    }

    public void setPayAuth680EndHasH5Detail(String payAuth680EndHasH5Detail) {
        this.payAuth680EndHasH5Detail = payAuth680EndHasH5Detail;
    }

    public String getPayAuth680EndTips() {
        return payAuth680EndTips;
    }

    public void setPayAuth680EndTips(String payAuth680EndTips) {
        this.payAuth680EndTips = payAuth680EndTips;
    }

    public Long getPayAuth680EndTime() {
        return payAuth680EndTime;
    }

    public void setPayAuth680EndTime(Long payAuth680EndTime) {
        this.payAuth680EndTime = payAuth680EndTime;
    }

    public String getWo_de_hui_yuan_quan_yi() {
        return wo_de_hui_yuan_quan_yi;
    }

    public void setWo_de_hui_yuan_quan_yi(String wo_de_hui_yuan_quan_yi) {
        this.wo_de_hui_yuan_quan_yi = wo_de_hui_yuan_quan_yi;
    }

    /**
     * Writing a VipBean succeeds only if the list stored in user_list and every item in it are
     * serializable at run time; otherwise NotSerializableException is thrown.
     */
    private UserinfoBean userinfo;
    private List<UserListBean> user_list;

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

    public String getDianzhu_repay() {
        return dianzhu_repay;
    }

    public void setDianzhu_repay(String dianzhu_repay) {
        this.dianzhu_repay = dianzhu_repay;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public String getQuanyi() {
        return quanyi;
    }

    public void setQuanyi(String quanyi) {
        this.quanyi = quanyi;
    }

    public String getYugu() {
        return yugu;
    }

    public void setYugu(String yugu) {
        this.yugu = yugu;
    }

    public String getHuode() {
        return huode;
    }

    public void setHuode(String huode) {
        this.huode = huode;
    }

    public String getDianzhu_pay() {
        return dianzhu_pay;
    }

    public void setDianzhu_pay(String dianzhu_pay) {
        this.dianzhu_pay = dianzhu_pay;
    }

    public DainzhuBean getDainzhu() {
        return dainzhu;
    }

    public void setDainzhu(DainzhuBean dainzhu) {
        this.dainzhu = dainzhu;
    }

    public List<UserListBean> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<UserListBean> user_list) {
        this.user_list = user_list;
    }

    /**
     * This has the same four strings as DianZhuBean.UserinfoBean but is a distinct class; it must
     * be Serializable because it is written along with its VipBean.
     */
    public static class UserinfoBean implements Serializable {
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

    /**
     * This adds xiaoshou, huode and duozhuan to the fields of DianZhuBean.DainzhuBean. Its huode
     * is separate from the huode on VipBean itself, and nothing keeps them in sync.
     */
    public static class DainzhuBean implements Serializable {

        private String xiaoshou;
        private String huode;
        private String duozhuan;
        private String quanyi;
        private String xieyi;
        /**
         * As with user_list, the runtime list and each QuanyiListBean in it must be serializable
         * for the enclosing VipBean to be written.
         */
        private List<QuanyiListBean> quanyi_list;
        private List<String> guize;

        public String getXiaoshou() {
            return xiaoshou;
        }

        public void setXiaoshou(String xiaoshou) {
            this.xiaoshou = xiaoshou;
        }

        public String getHuode() {
            return huode;
        }

        public void setHuode(String huode) {
            this.huode = huode;
        }

        public String getDuozhuan() {
            return duozhuan;
        }

        public void setDuozhuan(String duozhuan) {
            this.duozhuan = duozhuan;
        }

        public String getQuanyi() {
            return quanyi;
        }

        public void setQuanyi(String quanyi) {
            this.quanyi = quanyi;
        }

        public String getXieyi() {
            return xieyi;
        }

        public void setXieyi(String xieyi) {
            this.xieyi = xieyi;
        }

        public List<QuanyiListBean> getQuanyi_list() {
            return quanyi_list;
        }

        public void setQuanyi_list(List<QuanyiListBean> quanyi_list) {
            this.quanyi_list = quanyi_list;
        }

        public List<String> getGuize() {
            return guize;
        }

        public void setGuize(List<String> guize) {
            this.guize = guize;
        }

        /**
         * Each item has three independent strings with no defaults, so an item built without
         * setters has all three null.
         */
        public static class QuanyiListBean implements Serializable{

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
}
