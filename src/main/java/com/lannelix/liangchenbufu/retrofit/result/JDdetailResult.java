/*
 * Decodes a paged list of JD goods: status, reason, and a DataBean with the page count and Good
 * entries that each carry price, picture, title, two time strings and profile.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class JDdetailResult {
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
        /**
         * Null when absent; callers must check before iterating.
         */
        private List<Good> goods;

        public int getPageAll() {
            return pageAll;
        }

        public List<Good> getGoods() {
            return goods;
        }
    }

    public static class Good {
        private String price;
        private String thumb;
        private String title;
        /**
         * addtime and date are both kept as raw strings; nothing here parses or orders them.
         */
        private String addtime;
        private String date;
        private String profile;

        public String getPrice() {
            return price;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getDate() {
            return date;
        }

        public String getProfile() {
            return profile;
        }
    }
}
