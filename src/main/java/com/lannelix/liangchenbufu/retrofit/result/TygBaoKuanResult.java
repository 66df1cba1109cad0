/*
 * Parses a paged goods list: DataBean gives pageAll and the Goods tiles. Each tile mirrors
 * TygResult.Good field for field but is a separate class, so one cannot be passed where the other
 * is expected.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * A page of the shop's goods of a category: status 200 with pageAll and goodslist, else a reason.
 */
public class TygBaoKuanResult {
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
        private List<Goods> goodslist;

        public int getPageAll() {
            return pageAll;
        }

        public List<Goods> getGoodslist() {
            return goodslist;
        }
    }

    /** One goods tile; tmall 0 is Taobao, type "1" pays a reward (profile). */
    public static class Goods {
        /**
         * tmall is an int while type is a String, so a check on tmall compares numbers and a check
         * on type compares text.
         */
        private int tmall;
        /**
         * coupon_money keeps the reply's underscored key, because the parser matches fields to
         * JSON keys by name.
         */
        private String goodsid, thumb, title, price, priceKucun, coupon_money, type, profile;

        public int getTmall() {
            return tmall;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceKucun() {
            return priceKucun;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public String getType() {
            return type;
        }

        public String getProfile() {
            return profile;
        }
    }
}
