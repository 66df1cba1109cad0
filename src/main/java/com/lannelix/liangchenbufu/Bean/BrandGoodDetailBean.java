package com.lannelix.liangchenbufu.Bean;

/**
 * A brand goods page: its stores (picture, avatar, name, text).
 */
public class BrandGoodDetailBean {

    public static class Store {
        public int id;
        public String thumb;
        public String avatar;
        public String title;
        public String text;
    }
}
