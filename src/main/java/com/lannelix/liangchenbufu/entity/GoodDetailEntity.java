/*
 * Plain data holder for a goods detail, with pre-sale info, prices, share text and image lists.
 * Nothing here parses JSON or checks values. Each getter returns exactly what its setter stored,
 * or null before that.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class GoodDetailEntity {

    /**
     * Nested pre-sale details; null until setPreSaleinfo supplies them.
     */
    private PreSaleinfoBean preSaleinfo;
    /**
     * Kept as text next to preSaleinfo; nothing here ties this flag to whether preSaleinfo is set.
     */
    private String preSaleFlag;

    /**
     * Every scalar value, including ids, prices, rates and counts, is stored as a string with no
     * numeric check. Callers must parse them and handle text that is not a number.
     */
    private String title;
    private String detail;
    /**
     * goodsid is a String here, while the JSON-built classes in this package keep it as an int.
     */
    private String goodsid;
    private String price;
    private String linkurl_atom;
    private String rate;
    private String sales;
    private String profile;
    /**
     * tmall is text here but an int in FirstShouFa and FenLeiGoods.
     */
    private String tmall;
    private String quanMoney;
    private String pricep;
    private String click_url;
    private String noshare;
    private String storetitle;
    private String wxshare;
    private String introduce;
    /**
     * thumb and text are stored by reference: the setter keeps the caller's list and the getter
     * hands back the same list, so edits through either one are shared.
     */
    private List<String> thumb;
    private List<String> text;
    private String qrcodeUrl;
    private String profileAll;
    /**
     * kouling, wxshare and qrcodeUrl have the same names and types as the three fields of
     * GoodShareEntity.
     */
    private String kouling;
    private String afterprice;
    private String originalprice;
    private String taobaoLogin;
    /**
     * postApi and postApiData are separate plain strings; nothing here enforces that they are set
     * together.
     */
    private String postApi;
    private String postApiData;
    /**
     * tips, miniProfile and tipsH5 are independent strings; none is derived from another.
     */
    private String tips;
    private String miniProfile;
    private String tipsH5;

    public PreSaleinfoBean getPreSaleinfo() {
        return preSaleinfo;
    }

    public void setPreSaleinfo(PreSaleinfoBean preSaleinfo) {
        this.preSaleinfo = preSaleinfo;
    }

    public String getPreSaleFlag() {
        return preSaleFlag;
    }

    public void setPreSaleFlag(String preSaleFlag) {
        this.preSaleFlag = preSaleFlag;
    }

    public String getTipsH5() {
        return tipsH5;
    }

    public void setTipsH5(String tipsH5) {
        this.tipsH5 = tipsH5;
    }

    public String getMiniProfile() {
        return miniProfile;
    }

    public void setMiniProfile(String miniProfile) {
        this.miniProfile = miniProfile;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getPostApi() {
        return postApi;
    }

    public void setPostApi(String postApi) {
        this.postApi = postApi;
    }

    public String getPostApiData() {
        return postApiData;
    }

    public void setPostApiData(String postApiData) {
        this.postApiData = postApiData;
    }

    public String getTaobaoLogin() {
        return taobaoLogin;
    }

    public void setTaobaoLogin(String taobaoLogin) {
        this.taobaoLogin = taobaoLogin;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(String originalprice) {
        this.originalprice = originalprice;
    }

    public String getAfterprice() {
        return afterprice;
    }

    public void setAfterprice(String afterprice) {
        this.afterprice = afterprice;
    }

    public String getKouling() {
        return kouling;
    }

    public void setKouling(String kouling) {
        this.kouling = kouling;
    }

    public String getProfileAll() {
        return profileAll;
    }

    public void setProfileAll(String profileAll) {
        this.profileAll = profileAll;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getLinkurl_atom() {
        return linkurl_atom;
    }

    public void setLinkurl_atom(String linkurl_atom) {
        this.linkurl_atom = linkurl_atom;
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

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getTmall() {
        return tmall;
    }

    public void setTmall(String tmall) {
        this.tmall = tmall;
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

    public String getWxshare() {
        return wxshare;
    }

    public void setWxshare(String wxshare) {
        this.wxshare = wxshare;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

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

    /**
     * Static nested, so a PreSaleinfoBean can be built without a GoodDetailEntity instance and
     * attached with setPreSaleinfo.
     */
    public static class PreSaleinfoBean {

        /**
         * The deposit is text too, with no numeric check.
         */
        private String presaleDeposit;
        private String presaleDiscountFeeText;
        private String presaleDiscountFeeTextSub;
        /**
         * The three time values are kept as unparsed strings and are independent of each other; no
         * order between start and end is checked.
         */
        private String presaleTime;
        private String presaleTimeStart;
        private String presaleTimeEnd;

        public String getPresaleDeposit() {
            return presaleDeposit;
        }

        public void setPresaleDeposit(String presaleDeposit) {
            this.presaleDeposit = presaleDeposit;
        }

        public String getPresaleDiscountFeeText() {
            return presaleDiscountFeeText;
        }

        public void setPresaleDiscountFeeText(String presaleDiscountFeeText) {
            this.presaleDiscountFeeText = presaleDiscountFeeText;
        }

        public String getPresaleDiscountFeeTextSub() {
            return presaleDiscountFeeTextSub;
        }

        public void setPresaleDiscountFeeTextSub(String presaleDiscountFeeTextSub) {
            this.presaleDiscountFeeTextSub = presaleDiscountFeeTextSub;
        }

        public String getPresaleTime() {
            return presaleTime;
        }

        public void setPresaleTime(String presaleTime) {
            this.presaleTime = presaleTime;
        }

        public String getPresaleTimeStart() {
            return presaleTimeStart;
        }

        public void setPresaleTimeStart(String presaleTimeStart) {
            this.presaleTimeStart = presaleTimeStart;
        }

        public String getPresaleTimeEnd() {
            return presaleTimeEnd;
        }

        public void setPresaleTimeEnd(String presaleTimeEnd) {
            this.presaleTimeEnd = presaleTimeEnd;
        }
    }
}
