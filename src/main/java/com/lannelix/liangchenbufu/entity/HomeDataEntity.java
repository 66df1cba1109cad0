/*
 * Holds a large set of settings as private fields, each with a getter and setter that only read or
 * assign it, with no parsing, defaults or checks. Most values are strings used as flags, texts or
 * links. The rest are nested entities and lists for a notice, an activity, floating windows,
 * banners, a search activity and buttons. No constructor sets anything, so every field is null
 * until written, and callers must handle null. Setters keep the reference they are given, so lists
 * and entities are shared with whoever passed them in.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class HomeDataEntity {

    private NotiEntity noti;

    /**
     * huodong is a single ActiveEntity, and huodongType is a separate String. Nothing here ties
     * the two together, so each is set on its own.
     */
    private ActiveEntity huodong;

    private String huodongType;
    private String local;

    private String order;

    /**
     * hrz360, js, order and local are plain strings with no format check. Any parsing of them is
     * left to callers.
     */
    private String hrz360;

    private String js;
    private String taobaoUrl;//跳转淘宝页面的链接
    /**
     * activity is a list of ActivityEntity, a different type from the single ActiveEntity held in
     * huodong.
     */
    private List<ActivityEntity> activity;

    /**
     * The field and both of its accessors use the spelling renewaLyout. The three renew fields are
     * independent strings with no validation.
     */
    private String renewaLyout;

    private String renewType;

    private String renewContent;

    /**
     * Two float window slots sit side by side, each with its own String flag below. The flags are
     * text, so their meaning rests on the exact values callers compare them against.
     */
    private FloatAdvEntity floatWindow;
    private FloatAdvEntity floatWindow2;
    private String floatWindowFlag;
    private String floatWindowFlag2;

    private String floatBannerFlag;
    /**
     * A floatBanner that was never set is null rather than an empty list, so a size check alone
     * throws when no setter has run.
     */
    private List<FloatAdvEntity> floatBanner;

    /**
     * searchActivity has a matching String flag, searchActivityFlag, kept as a separate field.
     */
    private SearchActivityEntity searchActivity;
    private String searchActivityFlag;
    private List<BannerListEntity> bannerlist;
    /**
     * hb and autoHb are stored as strings, not booleans or numbers.
     */
    private String hb;
    private String autoHb;
    private String loginShowid;
    private String buyType;
    /**
     * buttonslist, like bannerlist, stays null until its setter runs.
     */
    private List<ButtonInfoEntity> buttonslist;
    /**
     * 淘宝登录授权
     */
    private String taobaoLogin;
    /**
     * 父分id
     */
    private String parentuser;
    /**
     * auth, tipsType, tips and searchKey are unchecked strings.
     */
    private String auth;
    private String tipsType;
    private String tips;
    private String searchKey;
    /**
     * taobaoSDKOpen is a String, so an on/off check here is a string comparison rather than a
     * boolean test.
     */
    private String taobaoSDKOpen;
    /**
     * 登录弹出message
     */
    private String loginMessage;
    /**
     * 授权网页
     */
    private String authweb;
    private String laxin;
    /**
     * cardratio is kept as text. Any numeric use requires callers to parse it, and that parse can
     * throw on malformed values.
     */
    private String cardratio;

    public String getFloatWindowFlag2() {
        return floatWindowFlag2;
    }

    public void setFloatWindowFlag2(String floatWindowFlag2) {
        this.floatWindowFlag2 = floatWindowFlag2;
    }

    public FloatAdvEntity getFloatWindow2() {
        return floatWindow2;
    }

    public void setFloatWindow2(FloatAdvEntity floatWindow2) {
        this.floatWindow2 = floatWindow2;
    }

    public String getSearchActivityFlag() {
        return searchActivityFlag;
    }

    public void setSearchActivityFlag(String searchActivityFlag) {
        this.searchActivityFlag = searchActivityFlag;
    }

    public SearchActivityEntity getSearchActivity() {
        return searchActivity;
    }

    public void setSearchActivity(SearchActivityEntity searchActivity) {
        this.searchActivity = searchActivity;
    }

    public String getTaobaoLogin() {
        return taobaoLogin;
    }

    public void setTaobaoLogin(String taobaoLogin) {
        this.taobaoLogin = taobaoLogin;
    }

    public String getLoginMessage() {
        return loginMessage;
    }

    public void setLoginMessage(String loginMessage) {
        this.loginMessage = loginMessage;
    }

    public String getAuthweb() {
        return authweb;
    }

    public void setAuthweb(String authweb) {
        this.authweb = authweb;
    }


    public String getLaxin() {
        return laxin;
    }

    public void setLaxin(String laxin) {
        this.laxin = laxin;
    }

    public String getCardratio() {
        return cardratio;
    }

    public void setCardratio(String cardratio) {
        this.cardratio = cardratio;
    }

    public String getFloatBannerFlag() {
        return floatBannerFlag;
    }

    public void setFloatBannerFlag(String floatBannerFlag) {
        this.floatBannerFlag = floatBannerFlag;
    }

    /**
     * Returns the stored list itself, so changes made through any reference to it show up here.
     */
    public List<FloatAdvEntity> getFloatBanner() {
        return floatBanner;
    }

    /**
     * Stores the caller's list without copying it, so later changes to that list are seen through
     * getFloatBanner.
     */
    public void setFloatBanner(List<FloatAdvEntity> floatBanner) {
        this.floatBanner = floatBanner;
    }

    public String getFloatWindowFlag() {
        return floatWindowFlag;
    }

    public void setFloatWindowFlag(String floatWindowFlag) {
        this.floatWindowFlag = floatWindowFlag;
    }

    public FloatAdvEntity getFloatWindow() {
        return floatWindow;
    }

    public void setFloatWindow(FloatAdvEntity floatWindow) {
        this.floatWindow = floatWindow;
    }

    public String getRenewaLyout() {
        return renewaLyout;
    }

    public void setRenewaLyout(String renewaLyout) {
        this.renewaLyout = renewaLyout;
    }

    public String getRenewType() {
        return renewType;
    }

    public void setRenewType(String renewType) {
        this.renewType = renewType;
    }

    public String getRenewContent() {
        return renewContent;
    }

    public void setRenewContent(String renewContent) {
        this.renewContent = renewContent;
    }

    public List<ActivityEntity> getActivity() {
        return activity;
    }

    public void setActivity(List<ActivityEntity> activity) {
        this.activity = activity;
    }

    public String getTaobaoUrl() {
        return taobaoUrl;
    }

    public void setTaobaoUrl(String taobaoUrl) {
        this.taobaoUrl = taobaoUrl;
    }

    public String getJs() {
        return js;
    }

    public void setJs(String js) {
        this.js = js;
    }

    public String getHrz360() {
        return hrz360;
    }

    public void setHrz360(String hrz360) {
        this.hrz360 = hrz360;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getHuodongType() {
        return huodongType;
    }

    public void setHuodongType(String huodongType) {
        this.huodongType = huodongType;
    }

    public ActiveEntity getHuodong() {
        return huodong;
    }

    public void setHuodong(ActiveEntity huodong) {
        this.huodong = huodong;
    }

    public NotiEntity getNoti() {
        return noti;
    }

    public void setNoti(NotiEntity noti) {
        this.noti = noti;
    }

    public String getLoginShowid() {
        return loginShowid;
    }

    public void setLoginShowid(String loginShowid) {
        this.loginShowid = loginShowid;
    }

    public String getParentuser() {
        return parentuser;
    }

    public void setParentuser(String parentuser) {
        this.parentuser = parentuser;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getTipsType() {
        return tipsType;
    }

    public void setTipsType(String tipsType) {
        this.tipsType = tipsType;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getBuyType() {
        return buyType;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public List<ButtonInfoEntity> getButtonslist() {
        return buttonslist;
    }

    public void setButtonslist(List<ButtonInfoEntity> buttonslist) {
        this.buttonslist = buttonslist;
    }

    public String getHb() {
        return hb;
    }

    public void setHb(String hb) {
        this.hb = hb;
    }

    public String getAutoHb() {
        return autoHb;
    }

    public void setAutoHb(String autoHb) {
        this.autoHb = autoHb;
    }

    public List<BannerListEntity> getBannerlist() {
        return bannerlist;
    }

    public void setBannerlist(List<BannerListEntity> bannerlist) {
        this.bannerlist = bannerlist;
    }



    public String getTaobaoSDKOpen() {
        return taobaoSDKOpen;
    }

    public void setTaobaoSDKOpen(String taobaoSDKOpen) {
        this.taobaoSDKOpen = taobaoSDKOpen;
    }
}
