/*
 * A plain data holder with no logic: a list of brand categories, each with a name, a selection
 * flag and its list of brands. Each brand carries a thumbnail, a title, a tips text and a link.
 * Every field is null, or false for the flag, until a setter fills it.
 */
package com.lannelix.liangchenbufu.adapter;

import java.util.List;

/**
 * Brand categories of the sort screen's brand tab: each category (catname) holds its brands.
 */
public class BrandSonBean {
    private List<BrandsBean> brands;

    public List<BrandsBean> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandsBean> brands) {
        this.brands = brands;
    }

    public static class BrandsBean {
        private String catname;
        /**
         * Defaults to false; within this class only setSelector changes it.
         */
        private boolean selector;
        private List<ListBean> list;

        public String getCatname() {
            return catname;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }

        public boolean isSelector() {
            return selector;
        }

        public void setSelector(boolean selector) {
            this.selector = selector;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One brand in a category: picture address, title, short tips text and link.
         */
        public static class ListBean {
            private String thumb;
            private String title;
            private String tips;
            private String linkurl;

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public String getLinkurl() {
                return linkurl;
            }

            public void setLinkurl(String linkurl) {
                this.linkurl = linkurl;
            }
        }
    }
}
