package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * A page of Taobao goods of a menu: status ("200" when found), reason, page count and the goods.
 */
public class TbMenuResult {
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
        private int pageAll;
        private List<GoodslistBean> goodslist;

        public int getPageAll() {
            return pageAll;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        /**
         * One goods: tmall "0"/"1" picks the title's shop mark, text is the coupon money.
         */
        public static class GoodslistBean {
            private String goodsid;
            private String thumb;
            private String tmall;
            private String title;
            private String price;
            private String priceOld;
            private String sales;
            private String text;
            private String discount;
            private String profileAll;

            public String getGoodsid() {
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

            public String getPriceOld() {
                return priceOld;
            }

            public String getSales() {
                return sales;
            }

            public String getText() {
                return text;
            }

            public String getDiscount() {
                return discount;
            }

            public String getProfileAll() {
                return profileAll;
            }
        }
    }
}
