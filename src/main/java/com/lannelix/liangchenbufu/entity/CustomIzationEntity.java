/*
 * Holds a list of ListBean entries, each giving an image, name, price, spu id, stock and title as
 * strings. The outer setter and getter pass the list reference through unchanged, so an empty list
 * and a null list stay distinct.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class CustomIzationEntity {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public static class ListBean {
        private String img;
        private String name;
        private String price;
        private String spuId;
        /**
         * Stock is text, so a count check must parse it first and handle null or non-numeric
         * values.
         */
        private String stock;
        private String title;

        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getSpuId() { return spuId; }
        public void setSpuId(String spuId) { this.spuId = spuId; }
        public String getStock() { return stock; }
        public void setStock(String stock) { this.stock = stock; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }
}
