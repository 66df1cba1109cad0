/*
 * Plain data holders for a VIP shop response. VipShopBean carries a reason, a status and a data
 * payload. The nested DataBean groups string fields, a user-info object and a DainzhuBean, which
 * in turn holds rule strings and a list of QuanyiListBean entries. Nothing is computed or
 * validated: each getter returns what the matching setter last stored, or null if it was never
 * called. getData works with the DianZhuBean type, so VipShopBean's own fields never reach the
 * nested DataBean tree.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

import java.util.List;

public class VipShopBean {

    /**
     * reason and status are kept as raw strings; nothing here parses or compares them, so callers
     * decide which values mean success.
     */
    private String reason;
    /**
     * Typed as DianZhuBean, not the nested DataBean declared below, so setData and getData never
     * accept or return a DataBean.
     */
    private DianZhuBean data;
    private String status;
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public DianZhuBean getData() {
        return data;
    }

    public void setData(DianZhuBean data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Every payload field here is a string, including end_time and end_time_nex_year. None is
     * parsed into a number or date, so any arithmetic or date handling falls to the caller, which
     * must cope with null or malformed text.
     */
    public static class DataBean {

        private String wo_de_hui_yuan_quan_yi;
        private String shengyu;
        private String quanyi;
        private String buhuo;
        /**
         * A nested object rather than a string and null until setDainzhu is called, so chained
         * reads such as getDainzhu().getGuize() need a null check.
         */
        private DainzhuBean dainzhu;
        private String end_time_nex_year;
        private String end_time;
        private String yijinghuo;
        private String dianzhu_pay;
        /**
         * Like dainzhu, null until set; register_time inside it is also kept as a plain string.
         */
        private UserinfoBean userinfo;
        private String dianzhu_repay;
        private String yimaichu;

        public String getWo_de_hui_yuan_quan_yi() {
            return wo_de_hui_yuan_quan_yi;
        }

        public void setWo_de_hui_yuan_quan_yi(String wo_de_hui_yuan_quan_yi) {
            this.wo_de_hui_yuan_quan_yi = wo_de_hui_yuan_quan_yi;
        }

        public String getShengyu() {
            return shengyu;
        }

        public void setShengyu(String shengyu) {
            this.shengyu = shengyu;
        }

        public String getQuanyi() {
            return quanyi;
        }

        public void setQuanyi(String quanyi) {
            this.quanyi = quanyi;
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

        public String getYijinghuo() {
            return yijinghuo;
        }

        public void setYijinghuo(String yijinghuo) {
            this.yijinghuo = yijinghuo;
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

        public String getYimaichu() {
            return yimaichu;
        }

        public void setYimaichu(String yimaichu) {
            this.yimaichu = yimaichu;
        }

        /**
         * Four string fields with no derived values; register_time is stored as given, not as a
         * date.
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

        public static class DainzhuBean {

            /**
             * The setter stores the caller's list reference and the getter returns that same
             * reference, so changes made through one caller's list are seen by every later
             * getGuize call.
             */
            private List<String> guize;
            private String quanyi;
            private String xieyi;
            /**
             * Same reference behaviour as guize; may be null or empty, and each element holds
             * name, sub_name and icon strings.
             */
            private List<QuanyiListBean> quanyi_list;

            public List<String> getGuize() {
                return guize;
            }

            public void setGuize(List<String> guize) {
                this.guize = guize;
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

            /**
             * Leaf record of three strings; icon is kept as text, and nothing here loads or checks
             * it.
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
