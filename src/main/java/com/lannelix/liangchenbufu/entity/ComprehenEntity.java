/*
 * Holds a two-level list. Each BrandsBean groups ListBean entries under one category name. Each
 * ListBean carries a link, a thumbnail, tips and a title, all as strings. The accessors store and
 * return the given list references as they are, so nothing is copied and a null list stays null.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class ComprehenEntity {
    private List<BrandsBean> brands;

    public List<BrandsBean> getBrands() { return brands; }
    public void setBrands(List<BrandsBean> brands) { this.brands = brands; }

    /**
     * Static nested type, so it can be built on its own and then placed into the brands list.
     */
    public static class BrandsBean {
        private String catname;
        private List<ListBean> list;

        public String getCatname() { return catname; }
        public void setCatname(String catname) { this.catname = catname; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            private String linkurl;
            private String thumb;
            private String tips;
            private String title;

            public String getLinkurl() { return linkurl; }
            public void setLinkurl(String linkurl) { this.linkurl = linkurl; }
            public String getThumb() { return thumb; }
            public void setThumb(String thumb) { this.thumb = thumb; }
            public String getTips() { return tips; }
            public void setTips(String tips) { this.tips = tips; }
            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
        }
    }
}
