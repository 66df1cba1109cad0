/*
 * Holds one page of a home-page section's goods as decoded from a reply: a status and reason, then
 * a Data with the page count and the goods list. Nothing in these classes assigns a field, so each
 * keeps its Java default (0 or null) unless a reflective decoder fills it.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * A page of the goods of one home-page section.
 */
public class IndexDetailResult {
    private int status;
    private String reason;
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * An int, so an absent page count reads as 0.
         */
        private int pageAll;
        /**
         * Null, not empty, when the reply omits it, so callers must check before iterating.
         */
        private List<GoodslistBean> goodslist;

        public int getPageAll() {
            return pageAll;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }
    }

    public static class GoodslistBean {
        /**
         * goodsid is a primitive int while price and the money fields are Strings, so prices need
         * parsing before any arithmetic.
         */
        private int goodsid;
        private String title;
        private String thumb;
        private String price;
        /** "1" Tmall, "0" Taobao. */
        private String tmall;
        private String profile;
        private String profileMoney;
        private String shoufa;

        public int getGoodsid() {
            return goodsid;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getPrice() {
            return price;
        }

        public String getTmall() {
            return tmall;
        }

        public String getProfile() {
            return profile;
        }

        public String getProfileMoney() {
            return profileMoney;
        }

        public String getShoufa() {
            return shoufa;
        }
    }
}
