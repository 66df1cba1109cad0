/*
 * Models a reply with a status and reason, then a data object holding a page count, the
 * sub-category list and one page of goods. Category is the only type with a setter. Its select
 * flag can be changed after parsing, so a screen can mark the chosen sub-category on the parsed
 * objects themselves.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * Reply of GetFenLeiProApi: the sub-categories of the category and a page of its goods.
 */
public class FenLeiProResult {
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
        private List<Category> categorylist;
        private List<Goods> goodslist;

        public int getPageAll() {
            return pageAll;
        }

        public List<Category> getCategorylist() {
            return categorylist;
        }

        public List<Goods> getGoodslist() {
            return goodslist;
        }
    }

    public static class Category {
        private int catid;
        private String catname;
        /**
         * This is false unless the reply sends it or setSelect changes it, because a boolean field
         * left out of the JSON keeps its default.
         */
        private boolean select;

        public int getCatid() {
            return catid;
        }

        public String getCatname() {
            return catname;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class Goods {
        /**
         * goodsid is an int here, while BestNewProSjResult.Goods keeps it as a String.
         */
        private int goodsid;
        private String title;
        private String thumb;
        private String price;
        private String profile;
        private String tmall;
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

        public String getProfile() {
            return profile;
        }

        public String getTmall() {
            return tmall;
        }

        public String getShoufa() {
            return shoufa;
        }
    }
}
