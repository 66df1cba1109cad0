/*
 * Parses one page of order rows: DataBean gives pageAll and the Good entries under the key
 * goodslist, where PhResult reads its rows from list. The int status and reason sit beside them.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class PinjiaResult {
    private int status;
    private String reason;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int pageAll;
        private List<Good> goodslist;

        public int getPageAll() {
            return pageAll;
        }

        public List<Good> getGoodslist() {
            return goodslist;
        }
    }

    public static class Good {
        private String title;
        private String ordernum;
        private String state;
        private String addtime;
        private String thumb;
        /**
         * goodsid arrives as a String but tradeid as an int, so a reply giving tradeid as
         * non-numeric text fails to parse, and a missing tradeid reads 0.
         */
        private String goodsid;
        private int tradeid;

        public String getTitle() {
            return title;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public String getState() {
            return state;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getThumb() {
            return thumb;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public int getTradeid() {
            return tradeid;
        }
    }
}
