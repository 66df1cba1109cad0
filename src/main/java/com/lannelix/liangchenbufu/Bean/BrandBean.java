package com.lannelix.liangchenbufu.Bean;

/**
 * A brand page: its goods, each marked "shoufa" when it is a debut.
 */
public class BrandBean {

    public static class Goods {
        public int goodsid;
        public String thumb;
        public String profile;
        public String price;
        public String shoufa;
    }
}
