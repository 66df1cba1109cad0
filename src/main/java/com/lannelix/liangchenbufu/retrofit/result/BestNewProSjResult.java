/*
 * Models a paged goods-list reply: a status and reason, then a data object giving the total page
 * count and the rows for the current page. All rows share one class, so a date separator and a
 * goods item differ only by their type field.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class BestNewProSjResult {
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
        /**
         * This is the number of pages in the whole list, not the length of goodslist.
         */
        private int pageAll;
        private List<Goods> goodslist;

        public int getPageAll() {
            return pageAll;
        }

        public List<Goods> getGoodslist() {
            return goodslist;
        }
    }

    /** A goods row, or a date row (type "date") whose title is the date. */
    public static class Goods {
        private String type;
        private String thumb;
        private String tmall;
        private String title;
        private String price;
        private String profile;
        private String shoufa;
        /**
         * goodsid is a String here, while in FenLeiProResult.Goods it is an int.
         */
        private String goodsid;

        public String getType() {
            return type;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTmall() {
            return tmall;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getProfile() {
            return profile;
        }

        public String getShoufa() {
            return shoufa;
        }

        public String getGoodsid() {
            return goodsid;
        }
    }
}
