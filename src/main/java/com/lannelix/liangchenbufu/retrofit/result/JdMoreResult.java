/*
 * Decodes one page of JD goods: status, reason, page count and Goods items with picture, title,
 * price, profile and link. Its shape matches JDdetailResult's page, but each item keeps a linkurl
 * instead of time fields.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class JdMoreResult {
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
         * An int, so a missing page count reads as 0.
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

    public static class Goods {
        private String thumb;
        private String title;
        private String price;
        private String profile;
        private String linkurl;

        public String getThumb() {
            return thumb;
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

        public String getLinkurl() {
            return linkurl;
        }
    }
}
