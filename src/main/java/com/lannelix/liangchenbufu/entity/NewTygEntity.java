/*
 * Holds a goods detail record as plain fields behind getters and setters, with no parsing or
 * checks of its own. Besides the flat string fields it nests four static bean classes: FlagBean
 * for a cart and favourite pair, SalesmanlistBean for selectable id and name entries, and
 * SkulistBean, which pairs a size with a list of ColorBean entries. Each ColorBean holds an id, a
 * color and an inventory value. Unset fields stay null, lists included, so callers must test them
 * before iterating.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

/**
 * 商品详情
 */

public class NewTygEntity {

    private String title;
    private String buy;
    private String readmeTitle;
    private String readmeUrl;
    /**
     * Fields with underscores keep them in their accessor names too, as in getOpen_iid and
     * getClick_url, so a property mapper that follows JavaBeans naming sees these names with the
     * underscore.
     */
    private String open_iid;
    private String storeid;
    private String detail;
    private String goodsid;
    /**
     * Prices, sales, rate, heights and similar values are strings here; nothing in this class
     * converts them to numbers, so callers parse them before doing arithmetic.
     */
    private String price;
    private String quenling;
    private String linkurl;
    private String profile_height;
    private String linkurl_atom;
    private String priceKucun;
    private String realgoodsid;
    private String rate;
    private String profile;
    private String sales;
    private String profileAll;
    private String tmall;
    private String kouling;
    private String quanMoney;
    private String pricep;
    private String click_url;
    private String noshare;
    private String storetitle;
    private String introduce;
    private String wxshare;
    /**
     * flag holds its own cart and favourite values, separate from the top-level cart and favourite
     * fields below; setting one pair never updates the other.
     */
    private FlagBean flag;
    private String favourite;
    private String cart;
    private String labelid;
    /**
     * thumb and text are lists of plain strings; setThumb and setText keep the passed list
     * reference rather than a copy, so later edits to that list are visible through the getters.
     */
    private List<String> thumb;
    private List<String> text;
    /**
     * salesmanlist entries each carry their own selection flag, and no other field here records
     * which entry is selected, so selection state lives only in each SalesmanlistBean.
     */
    private List<SalesmanlistBean> salesmanlist;
    /**
     * skulist is two levels deep: each SkulistBean has one size string and its own list of
     * ColorBean entries.
     */
    private List<SkulistBean> skulist;
    private String qrcodeUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOpen_iid() {
        return open_iid;
    }

    public void setOpen_iid(String open_iid) {
        this.open_iid = open_iid;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getProfile_height() {
        return profile_height;
    }

    public void setProfile_height(String profile_height) {
        this.profile_height = profile_height;
    }

    public String getLinkurl_atom() {
        return linkurl_atom;
    }

    public void setLinkurl_atom(String linkurl_atom) {
        this.linkurl_atom = linkurl_atom;
    }

    public String getPriceKucun() {
        return priceKucun;
    }

    public void setPriceKucun(String priceKucun) {
        this.priceKucun = priceKucun;
    }

    public String getRealgoodsid() {
        return realgoodsid;
    }

    public void setRealgoodsid(String realgoodsid) {
        this.realgoodsid = realgoodsid;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getProfileAll() {
        return profileAll;
    }

    public void setProfileAll(String profileAll) {
        this.profileAll = profileAll;
    }

    public String getTmall() {
        return tmall;
    }

    public void setTmall(String tmall) {
        this.tmall = tmall;
    }

    public String getKouling() {
        return kouling;
    }

    public void setKouling(String kouling) {
        this.kouling = kouling;
    }

    public String getQuanMoney() {
        return quanMoney;
    }

    public void setQuanMoney(String quanMoney) {
        this.quanMoney = quanMoney;
    }

    public String getPricep() {
        return pricep;
    }

    public void setPricep(String pricep) {
        this.pricep = pricep;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getNoshare() {
        return noshare;
    }

    public void setNoshare(String noshare) {
        this.noshare = noshare;
    }

    public String getStoretitle() {
        return storetitle;
    }

    public void setStoretitle(String storetitle) {
        this.storetitle = storetitle;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getWxshare() {
        return wxshare;
    }

    public void setWxshare(String wxshare) {
        this.wxshare = wxshare;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getLabelid() {
        return labelid;
    }

    public void setLabelid(String labelid) {
        this.labelid = labelid;
    }

    public String getFavourite() {
        return favourite;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public String getCart() {
        return cart;
    }

    public void setCart(String cart) {
        this.cart = cart;
    }

    public FlagBean getFlag() {
        return flag;
    }

    public void setFlag(FlagBean flag) {
        this.flag = flag;
    }

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getReadmeTitle() {
        return readmeTitle;
    }

    public void setReadmeTitle(String readmeTitle) {
        this.readmeTitle = readmeTitle;
    }

    public String getReadmeUrl() {
        return readmeUrl;
    }

    public void setReadmeUrl(String readmeUrl) {
        this.readmeUrl = readmeUrl;
    }

    public String getQuenling() {
        return quenling;
    }

    public void setQuenling(String quenling) {
        this.quenling = quenling;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this entity's thumb
     * contents.
     */
    public List<String> getThumb() {
        return thumb;
    }

    public void setThumb(List<String> thumb) {
        this.thumb = thumb;
    }

    public List<String> getText() {
        return text;
    }

    public void setText(List<String> text) {
        this.text = text;
    }

    public List<SalesmanlistBean> getSalesmanlist() {
        return salesmanlist;
    }

    public void setSalesmanlist(List<SalesmanlistBean> salesmanlist) {
        this.salesmanlist = salesmanlist;
    }

    /**
     * Returns null until setSkulist has been called; the list is returned as stored, not copied.
     */
    public List<SkulistBean> getSkulist() {
        return skulist;
    }

    public void setSkulist(List<SkulistBean> skulist) {
        this.skulist = skulist;
    }

    /**
     * Static nested class, so it can be created with new NewTygEntity.FlagBean() without an
     * enclosing NewTygEntity instance; the same holds for the other three bean classes.
     */
    public static class FlagBean {

        private String cart;
        private String favourite;

        public String getFavourite() {
            return favourite;
        }

        public void setFavourite(String favourite) {
            this.favourite = favourite;
        }

        public String getCart() {
            return cart;
        }

        public void setCart(String cart) {
            this.cart = cart;
        }
    }

    /**
     * One selectable entry with an id and a name, both strings; isSelect starts false for a new
     * instance.
     */
    public static class SalesmanlistBean {
        private String id;
        private String name;
        private boolean isSelect;

        /**
         * Under JavaBeans naming this accessor pair exposes a boolean property called select,
         * while the field is named isSelect, so field-based and accessor-based mappers see
         * different names.
         */
        public boolean isSelect() {
            return isSelect;
        }

        /**
         * Writes the isSelect field; the parameter is named select, matching the property name
         * rather than the field.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class SkulistBean {
        private String size;
        /**
         * The list is null until setColor is called, so a size built without colors yields null
         * from getColor().
         */
        private List<ColorBean> color;

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public List<ColorBean> getColor() {
            return color;
        }

        public void setColor(List<ColorBean> color) {
            this.color = color;
        }

        /**
         * Static class nested two levels deep, referenced as NewTygEntity.SkulistBean.ColorBean.
         */
        public static class ColorBean {
            private String id;
            private String color;
            /**
             * inventory is a string like every other field here, so a stock check needs a parse
             * first; a null value means it was never set.
             */
            private String inventory;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getInventory() {
                return inventory;
            }

            public void setInventory(String inventory) {
                this.inventory = inventory;
            }
        }
    }
}
