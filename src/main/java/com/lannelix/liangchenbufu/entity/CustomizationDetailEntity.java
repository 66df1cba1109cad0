/*
 * Holds the detail of one item in three nested levels. The outer object wraps a DefaultDataBean,
 * which holds detail text, an image, a name and an origin. That bean in turn wraps a
 * DefaultSkuInfoBean with color, size, price, stock, an id and a list of image strings. Each level
 * starts null and is reached only through its getter, so a reader going down to the SKU must check
 * each step for null.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class CustomizationDetailEntity {
    private DefaultDataBean defaultData;

    public DefaultDataBean getDefaultData() { return defaultData; }
    public void setDefaultData(DefaultDataBean defaultData) { this.defaultData = defaultData; }

    public static class DefaultDataBean {
        private String detail;
        /**
         * A single string, unlike the SKU's img, which is a list; the two are separate fields and
         * neither fills the other.
         */
        private String img;
        private String name;
        private String origin;
        private DefaultSkuInfoBean defaultSkuInfo;

        public String getDetail() { return detail; }
        public void setDetail(String detail) { this.detail = detail; }
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getOrigin() { return origin; }
        public void setOrigin(String origin) { this.origin = origin; }
        public DefaultSkuInfoBean getDefaultSkuInfo() { return defaultSkuInfo; }
        public void setDefaultSkuInfo(DefaultSkuInfoBean defaultSkuInfo) { this.defaultSkuInfo = defaultSkuInfo; }

        public static class DefaultSkuInfoBean {
            private String color;
            /** the SKU's pictures, shown in the detail banner */
            private List<String> img;
            private String price;
            private String size;
            private String sku_id;
            /**
             * Stock and price are strings here too, so parse them before comparing.
             */
            private String stock;

            public String getColor() { return color; }
            public void setColor(String color) { this.color = color; }
            public List<String> getImg() { return img; }
            public void setImg(List<String> img) { this.img = img; }
            public String getPrice() { return price; }
            public void setPrice(String price) { this.price = price; }
            public String getSize() { return size; }
            public void setSize(String size) { this.size = size; }
            public String getSku_id() { return sku_id; }
            public void setSku_id(String sku_id) { this.sku_id = sku_id; }
            public String getStock() { return stock; }
            public void setStock(String stock) { this.stock = stock; }
        }
    }
}
