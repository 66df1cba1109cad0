/*
 * List answer with two kinds of rows: jingxuan_goods uses the shared GoodsListBean, while
 * tuijian_goods uses the nested TuijianGoodsBean with two extra fields.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

import java.util.List;

public class VipGoodsListBean {
    private List<GoodsListBean> jingxuan_goods;
    private List<TuijianGoodsBean> tuijian_goods;

    public List<GoodsListBean> getJingxuan_goods() { return jingxuan_goods; }
    public void setJingxuan_goods(List<GoodsListBean> jingxuan_goods) { this.jingxuan_goods = jingxuan_goods; }
    public List<TuijianGoodsBean> getTuijian_goods() { return tuijian_goods; }
    public void setTuijian_goods(List<TuijianGoodsBean> tuijian_goods) { this.tuijian_goods = tuijian_goods; }

    /**
     * Adds lisheng and small_icon to the GoodsListBean fields; it does not implement Serializable,
     * so unlike GoodsListBean rows it cannot be put into a Bundle as a Serializable extra.
     */
    public static class TuijianGoodsBean {
        private String id;
        private String lisheng;
        /**
         * Prices are strings as received; a difference such as market_price "20" minus price "15"
         * must be parsed before subtracting.
         */
        private String market_price;
        private String name;
        private String price;
        private String small_icon;
        private String thumb;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getLisheng() { return lisheng; }
        public void setLisheng(String lisheng) { this.lisheng = lisheng; }
        public String getMarket_price() { return market_price; }
        public void setMarket_price(String market_price) { this.market_price = market_price; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getSmall_icon() { return small_icon; }
        public void setSmall_icon(String small_icon) { this.small_icon = small_icon; }
        public String getThumb() { return thumb; }
        public void setThumb(String thumb) { this.thumb = thumb; }
    }
}
