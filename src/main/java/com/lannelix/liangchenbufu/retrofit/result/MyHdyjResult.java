/*
 * Decodes a paged, grouped listing: status, reason and a DataBean with a hongdou total, a page
 * count and item groups. Each hdbeanlist group has a title and hdbean rows carrying time, hongdou,
 * text and money strings.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class MyHdyjResult {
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
        private String hongdou;
        private int pageAll;
        /**
         * Two levels of lists: each group's list may be null independently of item itself.
         */
        private List<hdbeanlist> item;

        public String getHongdou() {
            return hongdou;
        }

        public int getPageAll() {
            return pageAll;
        }

        public List<hdbeanlist> getItem() {
            return item;
        }
    }

    public static class hdbeanlist {
        private String title;
        private List<hdbean> list;

        public String getTitle() {
            return title;
        }

        public List<hdbean> getList() {
            return list;
        }
    }

    public static class hdbean {
        private String time;
        /**
         * The row hongdou is separate from DataBean's total; both are strings.
         */
        private String hongdou;
        private String text;
        private String money;

        public String getTime() {
            return time;
        }

        public String getHongdou() {
            return hongdou;
        }

        public String getText() {
            return text;
        }

        public String getMoney() {
            return money;
        }
    }
}
