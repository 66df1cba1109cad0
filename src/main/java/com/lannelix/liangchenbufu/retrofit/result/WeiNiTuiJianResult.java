/*
 * The outer class has no fields of its own; its content is the nested Goods row.
 */
package com.lannelix.liangchenbufu.retrofit.result;

/**
 * Goods recommended for the user ("wei ni tui jian").
 */
public class WeiNiTuiJianResult {

    public static class Goods {
        /**
         * goodsid is an int but tmall is a String, while TygResult.Good has the opposite types for
         * those two fields.
         */
        private int goodsid;
        private String thumb;
        private String tmall;
        private String title;
        private String price;
        private String profile;
        private String shoufa;

        public int getGoodsid() {
            return goodsid;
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
    }
}
