/*
 * Parses a search reply in which DataBean bundles the Goods rows with the Cate and Area filter
 * lists. Goods fields are read-only, while each Cate and Area keeps a mutable select flag that the
 * reply can set and the screen can later flip with setSelect. The parser leaves select false when
 * the key is absent.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * One page of Taobao goods found for a title, with the category and area filters offered.
 */
public class SearchTbResult {
    private int status;
    private String reason;
    private DataBean data;

    public int getStatus() { return status; }
    public String getReason() { return reason; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int pageAll;
        private List<Goods> goodslist;
        private List<Cate> catelist;
        private List<Area> arealist;

        public int getPageAll() { return pageAll; }
        public List<Goods> getGoodslist() { return goodslist; }
        public List<Cate> getCatelist() { return catelist; }
        public List<Area> getArealist() { return arealist; }
    }

    public static class Goods {
        /**
         * goodsid and tmall are ints, so a missing key reads as 0, which callers cannot tell apart
         * from a real 0.
         */
        private int goodsid;
        private String title;
        private String thumb;
        private int tmall;
        /**
         * price, profile and profileAll stay strings, so any arithmetic on them needs parsing
         * first.
         */
        private String price;
        private String profile;
        private String profileAll;
        private String storetitle;
        private String taobaourl;

        public int getGoodsid() { return goodsid; }
        public String getTitle() { return title; }
        public String getThumb() { return thumb; }
        public int getTmall() { return tmall; }
        public String getPrice() { return price; }
        public String getProfile() { return profile; }
        public String getProfileAll() { return profileAll; }
        public String getStoretitle() { return storetitle; }
        public String getTaobaourl() { return taobaourl; }
    }

    /** A category filter; select marks the one picked in the filter window. */
    public static class Cate {
        private int catid;
        private String catname;
        /**
         * setSelect changes only this entry, so keeping a single pick means clearing select on the
         * other entries of the same list.
         */
        private boolean select;

        public int getCatid() { return catid; }
        public String getCatname() { return catname; }
        public boolean isSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }
    }

    /** An area filter; select marks the one picked in the filter window. */
    public static class Area {
        private int areaid;
        private String areaname;
        /**
         * This flag works like Cate.select: flipping it on one Area leaves the others unchanged.
         */
        private boolean select;

        public int getAreaid() { return areaid; }
        public String getAreaname() { return areaname; }
        public boolean isSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }
    }
}
