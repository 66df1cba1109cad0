/*
 * Parses a page of search results into a DataBean holding pageAll and GoodslistBean rows, with
 * GoodslistBean nested inside DataBean rather than beside it.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * A page of Taobao goods found for a title: status "200" with pageAll and goodslist, else a reason.
 */
public class TbMenuResult {
    /**
     * status is a String, unlike the int status of most replies in this package, so it must be
     * compared with equals, not ==.
     */
    private String status;
    private String reason;
    private DataBean data;

    public String getStatus() {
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
         * pageAll is the only int in this reply and reads 0 when absent.
         */
        private int pageAll;
        private List<GoodslistBean> goodslist;

        public int getPageAll() {
            return pageAll;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        /** One goods: tmall "0" Tmall, "1" Taobao; text is the coupon in whole yuan ("" for none). */
        public static class GoodslistBean {
            /**
             * All ten fields are strings, goodsid and the numeric ones included, so a missing key
             * gives null, never 0; callers parse price, priceOld, sales and discount before doing
             * arithmetic.
             */
            private String goodsid, title, thumb, tmall, price, priceOld, sales, discount, text, profileAll;

            public String getGoodsid() {
                return goodsid;
            }

            public String getTitle() {
                return title;
            }

            public String getThumb() {
                return thumb;
            }

            public String getTmall() {
                return tmall;
            }

            public String getPrice() {
                return price;
            }

            public String getPriceOld() {
                return priceOld;
            }

            public String getSales() {
                return sales;
            }

            public String getDiscount() {
                return discount;
            }

            public String getText() {
                return text;
            }

            public String getProfileAll() {
                return profileAll;
            }
        }
    }
}
