package com.lannelix.liangchenbufu.retrofit.result;

/**
 * Brands of a category: the first-level categories (one of them selected) and their stores.
 */
public class SonBrandResult {

    public static class Data {
        private String title;
        private boolean selector;

        public String getTitle() {
            return title;
        }

        public boolean isSelector() {
            return selector;
        }
    }

    public static class Store {
        private String thumb;
        private String title;

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }
    }
}
