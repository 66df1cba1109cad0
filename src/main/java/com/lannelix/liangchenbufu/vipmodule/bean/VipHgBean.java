/*
 * Wraps a payload with a status string and a reason string, where the payload is typed as VipBean.
 * Beside it sits DataBean, a separate nested tree with its own UserinfoBean, DainzhuBean and
 * QuanyiListBean, which repeats VipBean's fields except payAuth680ButtonShow. None of the classes
 * in this file implement Serializable, unlike VipBean. Every member is a plain stored reference
 * with no checks, so any of them may be null.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

import java.util.List;

public class VipHgBean {

    /**
     * Nothing here checks status or reason before data is read, so callers must handle a null data
     * on their own.
     */
    private String reason;
    /**
     * This is typed as VipBean, not the nested DataBean, so getData returns VipBean's nested
     * classes and a DataBean cannot be stored here.
     */
    private VipBean data;
    /**
     * status is a String rather than a number, so tests on it compare text, for example with
     * equals.
     */
    private String status;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public VipBean getData() {
        return data;
    }

    public void setData(VipBean data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * This is not Serializable, unlike VipBean, so storing a DataBean in a field of a serialized
     * object makes writing fail with NotSerializableException.
     */
    public static class DataBean {


        private String dianzhu_pay;
        private String yugu;
        private String huode;
        private String end_time;
        private String end_time_nex_year;
        private String dianzhu_repay;
        private String quanyi;
        /**
         * Inside DataBean, the simple names DainzhuBean and UserinfoBean refer to DataBean's own
         * nested classes declared below, not to VipBean's.
         */
        private DainzhuBean dainzhu;
        /**
         * This uses the same element type as VipBean.user_list, so a list can be moved between the
         * two without converting its items.
         */
        private List<UserListBean> user_list;
        private UserinfoBean userinfo;
        /**
         * The value can be null, so unboxing it to a long throws NullPointerException when it is
         * unset.
         */
        private Long payAuth680EndTime;
        private String payAuth680EndTips;
        private String payAuth680EndHasH5Detail;
        /**
         * This matches VipBean's single unnumbered field, not the two numbered ones in
         * DianZhuBean.
         */
        private String wo_de_hui_yuan_quan_yi;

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

        public String getYugu() {
            return yugu;
        }

        public void setYugu(String yugu) {
            this.yugu = yugu;
        }

        public String getQuanyi() {
            return quanyi;
        }

        public void setQuanyi(String quanyi) {
            this.quanyi = quanyi;
        }

        public String getHuode() {
            return huode;
        }

        public void setHuode(String huode) {
            this.huode = huode;
        }

        public DainzhuBean getDainzhu() {
            return dainzhu;
        }

        public void setDainzhu(DainzhuBean dainzhu) {
            this.dainzhu = dainzhu;
        }

        public String getEnd_time_nex_year() {
            return end_time_nex_year;
        }

        public void setEnd_time_nex_year(String end_time_nex_year) {
            this.end_time_nex_year = end_time_nex_year;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getDianzhu_pay() {
            return dianzhu_pay;
        }

        public void setDianzhu_pay(String dianzhu_pay) {
            this.dianzhu_pay = dianzhu_pay;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        public String getDianzhu_repay() {
            return dianzhu_repay;
        }

        public void setDianzhu_repay(String dianzhu_repay) {
            this.dianzhu_repay = dianzhu_repay;
        }

        public List<UserListBean> getUser_list() {
            return user_list;
        }

        public void setUser_list(List<UserListBean> user_list) {
            this.user_list = user_list;
        }

        /**
         * This has the same four strings as VipBean.UserinfoBean in a different declaration order,
         * and that order does not change how the accessors behave.
         */
        public static class UserinfoBean {

            private String auth;
            private String avatar;
            private String register_time;
            private String username;

            public String getAuth() {
                return auth;
            }

            public void setAuth(String auth) {
                this.auth = auth;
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

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /**
         * This has the same seven fields as VipBean.DainzhuBean but is unrelated by type and not
         * Serializable, so conversion copies each field; its quanyi_list holds this class's own
         * QuanyiListBean.
         */
        public static class DainzhuBean {

            private String xiaoshou;
            private String huode;
            private String duozhuan;
            private String quanyi;
            private String xieyi;
            private List<QuanyiListBean> quanyi_list;
            private List<String> guize;

            public String getHuode() {
                return huode;
            }

            public void setHuode(String huode) {
                this.huode = huode;
            }

            public String getQuanyi() {
                return quanyi;
            }

            public void setQuanyi(String quanyi) {
                this.quanyi = quanyi;
            }

            public String getDuozhuan() {
                return duozhuan;
            }

            public void setDuozhuan(String duozhuan) {
                this.duozhuan = duozhuan;
            }

            public String getXieyi() {
                return xieyi;
            }

            public void setXieyi(String xieyi) {
                this.xieyi = xieyi;
            }

            public String getXiaoshou() {
                return xiaoshou;
            }

            public void setXiaoshou(String xiaoshou) {
                this.xiaoshou = xiaoshou;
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
             * This has three strings like the other QuanyiListBean classes, and each is changed
             * only through its own setter.
             */
            public static class QuanyiListBean {

                private String sub_name;
                private String icon;
                private String name;

                public String getSub_name() {
                    return sub_name;
                }

                public void setSub_name(String sub_name) {
                    this.sub_name = sub_name;
                }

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
            }
        }
    }
}
