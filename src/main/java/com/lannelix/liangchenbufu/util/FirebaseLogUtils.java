/*
 * Sends named analytics events to Firebase Analytics and, through the two put methods, to Umeng's
 * MobclickAgent as well. The long run of string constants holds the event names callers pass as
 * ids, and the value, not the field name, is what both services receive. getInstance lazily
 * creates one shared FirebaseAnalytics on the application context and sets its user id from the
 * stored login state the first time it runs. Log stamps every event bundle with the local time
 * before sending it. The two static fields are shared by all callers and are created on first use
 * with no locking.
 */
package com.lannelix.liangchenbufu.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class FirebaseLogUtils {
    /**
     * Cached by getInstance and reused for every event afterwards. The user id is applied from
     * stored login state only when this is first created, so a later login or logout reaches it
     * only through setUserId.
     */
    private static FirebaseAnalytics firebaseAnalytics;
    /**
     * Built on the first Log call with the pattern yyyy/MM/dd-HH:mm in the default locale, then
     * reused for every later event.
     */
    private static SimpleDateFormat format;
    /**
     * A bundle parameter key rather than an event name: Log puts the formatted time under this key
     * in every event it sends.
     */
    public static final String SENSOR_TIME = "Add_Date";


    /**
     * Event names for login, logout and source tracking. UNLOGIN has the same text that
     * getInstance uses as the user id when nobody is logged in.
     */
    public static final String LOGIN = "login";
    public static final String UNLOGIN = "UnLogin";
    public static final String LOGFF = "Mine_LogOff";
    public static final String TB_Login = "TB_Login";
    public static final String REFER = "Refer";
    public static final String Referzw = "来源";                    //用户来源
    public static final String Keyword = "Keyword";                            //搜索的关键字



    //Nav
    public static final String Nav_Home = "Nav_Home";    //首页     Tab
    /**
     * Bottom navigation tab events, one constant per tab, each sent when that tab is chosen.
     */
    public static final String Nav_Category = "Nav_Category";   //类目      Tab
    public static final String Nav_CateList = "Nav_CateList";   //复购榜      Tab
    public static final String Nav_Share = "Nav_Share";   //分享      Tab
    public static final String Nav_Mine = "Nav_Mine";         //我的      Tab
    public static final String Nav_Member = "Nav_Member";         //会员      Tab

    //Home
    public static final String Home_Banner = "Home_Banner";     //屏幕広告
    /**
     * Home screen events. The field name and its value match in this group, so searching for
     * either finds the event in reports.
     */
    public static final String Home_Search = "Home_Search";     //搜索
    public static final String Home_Tipbox = "Home_Tipbox";     //提示框
    public static final String Home_Campaign = "Home_Campaign";     //网站活动
    public static final String Home_PDD = "Home_PDD";     //拼多多
    public static final String Home_JD = "Home_JD";     //京东
    public static final String Home_TB = "Home_TB";     //淘宝
    public static final String Home_CPA = "Home_CPA";     //CPA
    public static final String Home_OfflineDeal = "Home_OfflineDeal";     //线下交易
    public static final String Home_VIPChoice = "Home_VIPChoice";     //VIP特卖
    public static final String Home_JDChoice = "Home_JDChoice";     //京东精选
    public static final String Home_PDDChoice = "Home_PDDChoice";     //拼多多精选
    public static final String Home_TBChoice = "Home_TBChoice";     //淘宝精选
    public static final String Home_JDViewItem = "Home_JDViewItem";     //点击京东产品
    public static final String Home_PDDViewItem = "Home_PDDViewItem";     //点击拼多多产品
    public static final String Home_TBViewItem = "Home_TBViewItem";     //点击淘宝产品
    public static final String Home_VipViewItem = "Home_VipViewItem";     //点击唯品会产品
    public static final String Home_Load = "Home_Load";     //加载
    public static final String Home_JDAPP = "Home_JDAPP";     //唤醒京东APP
    public static final String Home_TBAPP = "Home_TBAPP";     //唤醒淘宝
    public static final String Home_FreeGoods = "Home_FreeGoods";     //免费拿商品

    public static final String Home_TmallMarket = "Home_TmallMarket";     //天猫超市
    public static final String Home_Vipshop = "Home_Vipshop";     //唯品会
    public static final String Home_TBH5 = "Home_TBH5";     //淘宝H5
    public static final String Home_JDItem = "Home_JDItem";     //京东商品
    public static final String Home_PDDItem = "Home_PDDItem";     //拼多多商品
    public static final String Home_VIPItem = "Home_VIPItem";     //唯品会商品


    public static final String Home_HotSale = "Home_HotSale";     //热销所有左边班图片
    public static final String Home_PromotionSales = "Home_PromotionSales";     //推广销量排行
    public static final String Home_FuDai = "Home_FuDai";

    public static final String Home_SecondKill = "Home_SecondKill";     //秒杀
    public static final String Home_JDItemLoad = "Home_JDItemLoad";     //京东项目
    public static final String Home_PDDItemLoad = "Home_PDDItemLoad";     //拼多多项目
    public static final String Home_TBItemLoad = "Home_TBItemLoad";     //淘宝项目
    public static final String Home_VIPItemLoad = "Home_VIPItemLoad";     //VIP项目

    public static final String Home_WhoseShop = "Home_WhoseShop";     //谁的店 扫二维码



    //Member
    public static final String   Member_RenewalPop_Load = "Member_RenewalPop_Load";                                       //VIP会员弹窗 加载次数
    /**
     * Member upgrade and entry events. A reported name is the string value, so renaming a field
     * leaves the data unchanged, but editing the value starts a new event series.
     */
    public static final String   Member_Upgrade = "Member_Upgrade";                                    //会员标识 升级为会员
    public static final String   Member_BeShopkeeper = "Member_BeShopkeeper";                                    //立即成为掌柜
    public static final String   Member_OrderSpecialGoods = "Member_OrderSpecialGoods";                                    //立即订货特网

    /**
     * Entry page events for each membership tier. Each tier has its own load counter plus its own
     * action events.
     */
    public static final String MemberPage__Crown_GoRenewal = "MemberPage__Crown_GoRenewal";   //皇冠会员入口页 立即续费
    public static final String MemberPage__Crown_Load = "MemberPage__Crown_Load";             //皇冠会员入口页 加载次数
    public static final String MemberPage__Crown_Upgradenow = "MemberPage__Crown_Upgradenow";  //皇冠会员入口页 立即升级

    public static final String MemberPage__Fans_Load = "MemberPage__Fans_Load";    //粉丝会员入口页 加载次数
    public static final String MemberPage__Fans_RushToBuy = "MemberPage__Fans_RushToBuy";   //粉丝会员 立即抢购 购买商品

    public static final String MemberPage__Shopkeeper_Load = "MemberPage__Shopkeeper_Load";       //掌柜会员入口页 加载次数
    public static final String MemberPage__Shopkeeper_ClickRenewal = "MemberPage__Shopkeeper_ClickRenewal";       //掌柜会员入口页 立即续费
    public static final String MemberPage__Shopkeeper_GoReplenishment = "MemberPage__Shopkeeper_GoReplenishment"; //掌柜会员入口页 立即补货
    public static final String MemberPage__Shopkeeper_Stock = "MemberPage__Shopkeeper_Stock";     //掌柜会员入口页 库存

    public static final String   Member_RenewalPop_Renew = "Member_RenewalPop_Renew";                                //续费pop 立即续费
    public static final String   Member_RenewalPop_Close = "Member_RenewalPop_Close";                                //续费pop 关闭
    /**
     * The value here differs from the field name: reports show Member_Notloginpage_Load, not
     * VIP_UNLOGIN_LOAD, so search by the value when matching dashboards to code.
     */
    public static final String   VIP_UNLOGIN_LOAD = "Member_Notloginpage_Load";                                //VIP 未登录页面加载
    /**
     * Here too the reported value is Member_Notloginpage_Gologin, not the field name.
     */
    public static final String   VIP_UNLOGIN_GO_LOGIN = "Member_Notloginpage_Gologin";                                //VIP 去登录
    public static final String   Member_Notloginpage_Clickwechatlogin = "Member_Notloginpage_Clickwechatlogin";
    public static final String   Member_Notloginpage_Wechatlogin_Load = "Member_Notloginpage_Wechatlogin_Load";
    public static final String   Member_Notloginpage_Wechatlogin_Close = "Member_Notloginpage_Wechatlogin_Close";
    //我的页面
    public static final String  Mine_RightsExplain_Load = "Mine_RightsExplain_Load";                               //权益说明 加载
    public static final String  Mine_RightsExplain_Order = "Mine_RightsExplain_Order";   //权益说明 立即订货

    //我的地址页
    public static final String  MyAdress_OrderDetails_Load = "MyAdress_OrderDetails_Load";               //WEB视图 加载次数
    /**
     * Address page events. MyAdress is spelled this way in both names and values, so searches must
     * use that spelling.
     */
    public static final String  MyAdress_Load = "MyAdress_Load";             //我的地址页 加载次数
    public static final String  MyAdress_Modify = "MyAdress_Modify";   //修改
    public static final String  MyAdress_ConfirmAdress = "MyAdress_ConfirmAdress";      //确认地址
    public static final String  MyAdress_Back = "MyAdress_Back";     //返回

    /**
     * Search page events. The SearchResult_InputKeyword constant nearby belongs to the results
     * page, not the search page.
     */
    public static final String  SearchPage_SearchKeyword = "SearchPage_SearchKeyword"; //搜索关键字
    public static final String  SearchPage_RecommendedKeyword = "SearchPage_RecommendedKeyword";   //推荐关键字
    public static final String  SearchPage_InputKeyword = "SearchPage_InputKeyword";   //输入关键字
    public static final String  SearchResult_InputKeyword = "SearchResult_InputKeyword";   //输入关键字
    public static final String  SearchPage_ChangeICon = "SearchPage_ChangeICon";   //切换图标
    public static final String  SearchPage_RecommendItems = "SearchPage_RecommendItems";   //推荐商品
    public static final String  SearchPage_RecommendItemsQueryTimes = "SearchPage_RecommendItemsQueryTimes";   //推荐商品 查询次数

    public static final String  SearchPage_Back = "SearchPage_Back";         //返回



    //优惠券
    public static final String  TBList_Tab_Price = "TBList_Tab_Price";      //价格排序
    /**
     * Sort tab and list events for the coupon product list.
     */
    public static final String  TBList_Tab_Commission = "TBList_Tab_Commission";     //佣金排序
    public static final String  TBList_Tab_Sales = "TBList_Tab_Sales";       //销售额排序
    public static final String  TBList_ViewItem = "TBList_ViewItem";              //查看产品
    public static final String  TBList_Load = "TBList_Load";      //加载
    public static final String  TBList_QueryTimes = "TBList_QueryTimes";      //查询次数
    public static final String  TBList_Coupon = "TBList_Coupon";      //领取优惠券
    public static final String  TBList_Search = "TBList_Search";      //搜索






    /**
     * Rights-explanation web page events for shopkeeper renewal and upgrade.
     */
    public static final String  RightsExplain_Renewal_Shopkeeper_Load = "RightsExplain_Renewal_Shopkeeper_Load";      //权益说明续费掌柜 网页加载次数
    /**
     * The value uses the short prefix RE_ instead of RightsExplain_, so the reported name differs
     * from the field name.
     */
    public static final String  RightsExplain_Renewal_Shopkeeper_RenewalNow = "RE_Renewal_Shopkeeper_RenewalNow";      //权益说明续费掌柜 立即续费
    public static final String  RightsExplain_Renewal_Shopkeeper_Back = "RightsExplain_Renewal_Shopkeeper_Back";      //权益说明续费掌柜 返回

    public static final String  RightsExplain_UpgradeShopkeeper_Load = "RightsExplain_UpgradeShopkeeper_Load";      //权益说明升级掌柜 网页加载次数
    public static final String  RightsExplain_UpgradeShopkeeper_Back = "RightsExplain_UpgradeShopkeeper_Back";      //权益说明升级掌柜 返回
    /**
     * The reported value is shortened to the RE_ prefix, like the agreement-check event below it.
     */
    public static final String  RightsExplain_UpgradeShopkeeper_ReadAgreement = "RE_UpgradeShopkeeper_ReadAgreement";      //权益说明升级掌柜 阅读协议
    public static final String  RightsExplain_UpgradeShopkeeper_CheckAgreement = "RE_UpgradeShopkeeper_CheckAgreement";      //权益说明升级掌柜 查看协议

    /**
     * Events from the H5 product detail page.
     */
    public static final String  ShopItemH5_Back = "ShopItemH5_Back";      //产品详情页 返回
    public static final String  ShopItemH5_Buy = "ShopItemH5_Buy";      //产品详情页 立即购买
    public static final String  ShopItemH5_Close = "ShopItemH5_Close";      //产品详情页 关闭
    public static final String  ShopItemH5_ShareToFriends = "ShopItemH5_ShareToFriends";      //产品详情页 分享给朋友
    public static final String  ShopItemH5_CouponBuy = "ShopItemH5_CouponBuy";      //产品详情页 领劵购买

    //ポップアップを確認する
    public static final String  ConvertPop_BuyItem = "ConvertPop_BuyItem";      //转换弹窗 购买商品
    /**
     * Conversion popup events: a load count plus one event per button.
     */
    public static final String  ConvertPop_Close = "ConvertPop_Close";      //转换弹窗 关闭
    public static final String  ConvertPop_Load = "ConvertPop_Load";      //转换弹窗 加载
    public static final String  ConvertPop_ShareItem = "ConvertPop_ShareItem";      //转换弹窗 分享商品
    public static final String  ConvertPop_Similar = "ConvertPop_Similar";      //转换弹窗 类似

    /**
     * Shopping cart page and item list events.
     */
    public static final String  Shoppingcart_Back = "Shoppingcart_Back";      //购物车 返回
    public static final String  Shoppingcart_Load = "Shoppingcart_Load";      //购物车 加载次数
    public static final String  Shoppingcart_ItemList_Select_All = "Shoppingcart_ItemList_Select_All";      //购物车列表 全选
    public static final String  Shoppingcart_ItemList_Settlement = "Shoppingcart_ItemList_Settlement";      //购物车列表 结算
    public static final String  Shoppingcart_ItemList_Delete = "Shoppingcart_ItemList_Delete";      //购物车列表 删除


    //注文の確認
    public static final String  ConfirmOrde_Load = "ConfirmOrde_Load";      //确认订单 加载次数
    /**
     * Order confirmation events. ConfirmOrde is spelled this way in both names and values.
     */
    public static final String  ConfirmOrde_SelectAddress = "ConfirmOrde_SelectAddress";      //确认订单 选择地址
    public static final String  ConfirmOrde_Pay = "ConfirmOrde_Pay";      //确认订单 支付
    public static final String  ConfirmOrde_Back = "ConfirmOrde_Back";      //确认订单 返回

    /**
     * Events from the code conversion view.
     */
    public static final String  ConvertCode_BuyItem = "ConvertCode_BuyItem";      //转码 购买商品
    public static final String  ConvertCode_Close = "ConvertCode_Close";      //转码 关闭
    public static final String  ConvertCode_ShareItem = "ConvertCode_ShareItem";       //转码 分享商品

    //我的地址页面 - 订单详情页
    public static final String  MyAdress_OrderDetails_PayStatus = "MyAdress_OrderDetails_PayStatus";               //订单状态
    /**
     * Order detail events reached from the address page, kept apart from the OpenShop order detail
     * events further down.
     */
    public static final String  MyAdress_OrderDetails_CancelOrder = "MyAdress_OrderDetails_CancelOrder";            //撤销订单
    public static final String  MyAdress_OrderDetails_ConfirmOrder = "MyAdress_OrderDetails_ConfirmOrder";          //确认订单

    //开店页面
    public static final String  OpenShop_Load = "OpenShop_Load";               //加载
    /**
     * Shop-opening page events. The doubled-slash notes around them record the counting type for
     * each event, such as per click or per page view.
     */
    public static final String  OpenShop_Back = "OpenShop_Back";               //返回
   public static final String  OpenShop_CheckAgreement = "OpenShop_CheckAgreement";            //查看协议
    ////调用一次/次数 阅读协议
    public static final String  OpenShop_ReadAgreement = "OpenShop_ReadAgreement";            //阅读协议
    ////页面观看/次数 司龄
    public static final String  OpenShop_Seniority = "OpenShop_Seniority";          //工龄
    ////页面观看/次数 立即开店
    public static final String  OpenShop_OpenNow = "OpenShop_OpenNow";                //立即开店
    ////调用一次/次数 加载
    public static final String  OpenShop_OrderDetails_Load = "OpenShop_OrderDetails_Load";               //加载
    ////点击/次数 订单状态
    public static final String  OpenShop_OrderDetails_PayStatus = "OpenShop_OrderDetails_ConfirmPay";               //订单状态
    ////点击/次数 取消订单
    public static final String  OpenShop_OrderDetails_CancelOrder = "OpenShop_OrderDetails_CancelOrder";            //取消订单
    ////点击/次数 立即付款
    public static final String  OpenShop_OrderDetails_ConfirmPay = "OpenShop_OrderDetails_ConfirmPay";          //立即付款





    //商品详情页
    ////页面观看/次数
    public static final String  ItemDetails_Load = "ItemDetails_Load";                          //产品详情页 加载次数
    ////点击/次数
    public static final String  ItemDetails_Back = "ItemDetails_Back";      //产品详情页 返回
    ////点击/次数
    public static final String  ItemDetails_ShareToFriends = "ItemDetails_ShareToFriends";      //产品详情页 分享给朋友
    /**
     * Share-to-moments event on the product detail page.
     */
    public static final String  ItemDetails_ShareToMonments = "ItemDetails_ShareToMonments";      //产品详情页 分享到朋友圈
    //点击/次数
    public static final String  ItemDetails_Buy = "ItemDetails_Buy";      //产品详情页 购买
    //点击/次数
    public static final String  ItemDetails_GetMoreCommission = "ItemDetails_GetMoreCommission";      //产品详情页 获得更多佣金
    //点击/次数
    public static final String  ItemDetails_Tab_Main = "ItemDetails_Tab_Main";      //产品详情页 主图tab
    //点击/次数
    public static final String  ItemDetails_Tab_Detail = "ItemDetails_Tab_Detail";             //产品详情页 详情tab
    //点击/次数
    public static final String  ItemDetails_Tab_Recommend= "ItemDetails_Tab_Recommend";      //产品详情页 推荐tab
    //点击/次数
    public static final String  ItemDetails_Tab_Details= "ItemDetails_Tab_Details";                //产品详情页 详情tab

    //点击/次数
    public static final String  ItemDetails_RecommendItems= "temDetails_RecommendItems";             //产品详情页 推荐商品

    //淘宝授权界面
    ////点击/次数
    public static final String  TaoBao_Authentication_Back= "TaoBao_Authentication_Back";                 //返回


    //ロード/xiao会员
    public static final String  Upgrade_SpecialGoodsList_Load= "Upgrade_SpecialGoodsList_Load";                 //xiao会员选择页面  加载
    /**
     * Events from the special goods selection page used during member upgrade.
     */
    public static final String  Upgrade_SpecialGoodsList_View = "Upgrade_SpecialGoodsList_View";                 //xiao会员选择页面 直接查看
    public static final String  Upgrade_SpecialGoodsList_Selected = "Upgrade_SpecialGoodsList_Selected";                 //xiao会员选择页面 选择加入
    public static final String  Upgrade_SpecialGoodsList_ReadAgreement = "Upgrade_SpecialGoodsList_ReadAgreement";                 //xiao会员选择页面 阅读协议
    public static final String  Upgrade_SpecialGoodsList_CheckAgreement = "Upgrade_SpecialGoodsList_CheckAgreement";                 //xiao会员选择页面 查看协议
    public static final String  Upgrade_SpecialGoodsList_ReadNotice  = "Upgrade_SpecialGoodsList_ReadNotice";                 //xiao会员选择页面 阅读声明
    public static final String  Upgrade_SpecialGoodsList_BuyNow  = "Upgrade_SpecialGoodsList_BuyNow";                 //xiao会员选择页面 立即购买
    public static final String  Upgrade_SpecialGoodsList_ConfirmPop_Load  = "Upgrade_SpecialGoodsList_ConfirmPop_Load";                 //xiao会员选择页面 确认弹窗 加载
    /**
     * The value leaves out the ConfirmPop part that the field name has, so reports show
     * Upgrade_SpecialGoodsList_Cancel.
     */
    public static final String  Upgrade_SpecialGoodsList__ConfirmPop_Cancel  = "Upgrade_SpecialGoodsList_Cancel";                 //xiao会员选择页面 确认弹窗 取消
    //点击/xiao会员选择页面
    public static final String  Upgrade_SpecialGoodsList__ConfirmPop_ConfirmOrder  = "Upgrade_SpecialGoodsList_ConfirmOrder";
    //升级xiao会员第1页
    public static final String  Upgrade_Page1_Upgrade  = "Upgrade_Page1_Upgrade";                 //升级

    //升级xiao会员第2页
    public static final String  Upgrade_Page2_Pay  = "Upgrade_Page2_Pay";                 //支付


    //扫描二维码
    public static final String  Home_ScanQrcode = "Home_ScanQrcode";



    ////页面观看/次数
    public static final String  ShopH5_Load = "ShopH5_Load";

    /**
     * Share tab events. The Share_Tab_ constants count tab switches, and the other constants count
     * share and view actions.
     */
    public static final String  Share_ShareMoment = "Share_ShareMoment";

    public static final String  Share_Tab_Moment = "Share_Tab_Moment";

    public static final String  Share_ShareGroup = "Share_ShareGroup";
    public static final String  Share_Tab_Group = "Share_Tab_Group";

    public static final String  ItemShare_Share = "ItemShare_Share";
    public static final String  ItemShare_CopyCode = "ItemShare_CopyCode";
    public static final String  Share_ViewItem = "Share_ViewItem";
    //本商品信息页
    public static final String  ItemShare_Load = "ItemShare_Load";
    public static final String  Share_Tab_Choice = "Share_Tab_Choice";
    public static final String  Share_ShareGroup_ViewItem = "Share_ShareGroup_ViewItem";


    //领券产品
    public static final String  SearchResult_Search = "SearchResult_Search";
    /**
     * Search results events: query counts, coupon pickup, item views and one event per sort tab.
     */
    public static final String  SearchResult_QueryTimes = "SearchResult_QueryTimes";
    public static final String  SearchResult_Coupon = "SearchResult_Coupon";
    public static final String  SearchResult_Load = "SearchResult_Load";
    public static final String  SearchResult_ViewItem = "SearchResult_ViewItem";
    public static final String  SearchResult_Tab_Popularity = "SearchResult_Tab_Popularity";
    public static final String  SearchResult_Tab_Price = "SearchResult_Tab_Price";
    public static final String  SearchResult_Tab_New = "SearchResult_Tab_New";
    public static final String  SearchResult_Tab_Sales = "SearchResult_Tab_Sales";

    /**
     * Category page events, split by brand, list, class and complex tabs.
     */
    public static final String  Category_Tab_Brand = "Category_Tab_Brand";
    public static final String  Category_Tab_List = "Category_Tab_List";
    public static final String  Category_Tab_Class = "Category_Tab_Class";
    public static final String  Category_Tab_Complex = "Category_Tab_Complex";
    public static final String  Category_Load = "Category_Load";
    public static final String  Category_Search = "Category_Search";
    public static final String  Category_ViewItem = "Category_ViewItem";
    public static final String  Category_ComplexViewItem = "Category_ComplexViewItem";
    public static final String  Category_SearchBox = "Category_SearchBox";
    public static final String  Category_Brand_ViewList = "Category_Brand_ViewList";

    public static final String Category_Brand_ViewItem= "Category_Brand_ViewItem";
    public static final String Category_Class_ViewItem= "Category_Class_ViewItem";
    public static final String Category_Class_View= "Category_Class_View";


    //固定菜单商品详情
    ////页面观看/次数
    public static final String  SpecialGoodsItemDetails_Load = "SpecialGoodsItemDetails_Load";                         //掌柜会员订货界面 加载次数
    ////点击/次数
    public static final String  SpecialGoodsItemDetails_Back = "SpecialGoodsItemDetails_Back";                         //掌柜会员订货界面 返回
    ////点击/次数
    public static final String  SpecialGoodsItemDetails_BacktoTop = "SpecialGoodsItemDetails_BacktoTop";                         //掌柜会员订货界面 返回顶部
    ////点击/次数
    public static final String  SpecialGoodsItemDetails_Shoppingcart_Icom = "SG_Shoppingcart_Icom";                         //掌柜会员订货界面 加入购物车图标
    ////点击/次数
    public static final String  SpecialGoodsItemDetails_Buynow = "SpecialGoodsItemDetails_Buynow";                         //掌柜会员订货界面 立即订货
    ////点击/次数
    public static final String  SpecialGoodsItemDetails_Add_to_Shoppingcart = "SG_Add_to_Shoppingcart";                         //掌柜会员订货界面 加入购物车
    ////点击/次数
    public static final String  SpecialGoodsItemDetails_Tab_Main = "SpecialGoodsItemDetails_Tab_Main";                         //掌柜会员订货界面 产品tab
    ////点击/次数
    public static final String  SpecialGoodsItemDetails_Tab_Recommend = "SpecialGoodsItemDetails_Tab_Recommend";                         //掌柜会员订货界面 推荐tab
    ////点击/次数
    public static final String  SpecialGoodsItemDetails_Tab_Details = "SpecialGoodsItemDetails_Tab_Details";                         //掌柜会员订货界面 详情tab



    //续费订单
    public static final String  Renewal_Order_Load = "Renewal_Order_Load";                         //续费订单 加载次数
    /**
     * Renewal order flow events, from load through purchase, payment confirmation and payment
     * status.
     */
    public static final String  Renewal_Order_BuyNow = "Renewal_Order_BuyNow";                         //续费订单 立即购买
    public static final String  Renewal_Order_ConfirmPay = "Renewal_Order_ConfirmPay";                         //续费订单 确认支付
    public static final String  Renewal_Order_PayStatus = "Renewal_Order_PayStatus";                         //续费订单 支付状态



    //固定菜单首页
    ////页面观看/次数
    public static final String  SpecialGoodsHome_Load = "SpecialGoodsHome_Load";                         //掌柜会员订货界面 加载次数
    ////点击/次数
    public static final String  SpecialGoodsHome_Back = "SpecialGoodsHome_Back";                         //掌柜会员订货界面 返回
    ////点击/次数
    public static final String  SpecialGoodsHome_BacktoTop = "SpecialGoodsHome_BacktoTop";                         //掌柜会员订货界面 返回顶部
    ////点击/次数
    public static final String  SpecialGoodsHome_PopularityLlist_RushToBuy = "SG_PopularityLlist_RushToBuy";                         //人气榜 立即抢购
    ////点击/次数
    public static final String  SpecialGoodsHome_MemberSelectionBenefit_RushToBuy = "SG_MemberSelectionBenefit_RushToBuy";                         //会员精选权益榜 立即抢购
    ////点击/次数
    public static final String  SpecialGoodsHome_ShopkeeperReplenishment = "SpecialGoodsHome_ShopkeeperReplenishment";                         //掌柜会员补货 掌柜会员补货



    //掌柜会员库存
    ////页面观看/次数
    public static final String  ShopkeeperStockPage_Load = "ShopkeeperStockPage_Load";                         //掌柜会员补货 加载次数
    ////点击/次数
    public static final String  ShopkeeperStockPage_Back = "ShopkeeperStockPage_Back";                         //掌柜会员补货 返回
    ////点击/次数
    public static final String  ShopkeeperStockPage_SaleRecords = "ShopkeeperStockPage_SaleRecords";                         //掌柜会员补货 销售记录
    ////点击/次数
    public static final String  ShopkeeperStockPage_Pay = "ShopkeeperStockPage_Pay";                         //掌柜会员补货 兔币支付




    /**
     * Sets the Member_Level user property from the stored login flag. Callers pass the level they
     * want recorded, but it is only used while logged in.
     */
    public static void setUserProperty(Context mContext,String Level) {
        // Gets the instance straight from FirebaseAnalytics rather than through getInstance, so
        // this call never creates the cached field or sets its user id.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        // Reads the islogin flag with a default of false, so a missing preference counts as logged
        // out. The cast relies on the stored value being a Boolean.
        Boolean islogin = (Boolean) SPUtil.get(mContext, "islogin", false);
        // When logged out, the property is set to the literal 未登录 whatever Level is passed; only a
        // logged-in user gets Level itself.
        if (!islogin) {
            firebaseAnalytics.setUserProperty("Member_Level", "未登录");
        } else {
            firebaseAnalytics.setUserProperty("Member_Level", Level);
        }
    }

    /**
     * Replaces the Firebase user id on the shared instance. If the instance has not been created
     * yet, getInstance first applies the stored id, and this call then overwrites it.
     */
    public static void setUserId(String id){
        // Debug line under the tag hrz that prints the id being set, which shows when and to what
        // the user id changes.
        Log.d("hrz","设置打点user:"+id);
        getInstance().setUserId(id);
    }

    /**
     * Sends one Firebase event named id, with the caller's parameters plus a timestamp under
     * SENSOR_TIME. A non-null bundle is changed in place, so the caller's Bundle object keeps the
     * Add_Date entry after the call.
     */
    public static void Log(String id, Bundle bundle) {
        // Lazy creation keeps a single formatter for every event. Because the formatter uses the
        // default locale captured when it is first built, a later locale change does not affect
        // it.
        if (format == null) {
            format = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
        }
        // A null bundle becomes an empty one, so every event carries at least the timestamp.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // DateFormat.format takes an Object; the long is boxed to a Long and read as epoch
        // milliseconds. The result has minute precision, so 9:05 in the evening ends in "-21:05",
        // and two events in the same minute share one stamp.
        String time = format.format(System.currentTimeMillis());
        bundle.putString(SENSOR_TIME, time);
        // Goes through getInstance so the first event also sets the user id from stored login
        // state before anything is logged.
        getInstance().logEvent(id, bundle);
    }

    /**
     * Event with no parameters of its own: passing null makes Log build a bundle that holds only
     * the timestamp.
     */
    public static  void  Log(String id) {
      Log(id,null);
    }

    /**
     * Returns the shared FirebaseAnalytics, creating it on first call from the application
     * context, so callers need no Context.
     */
    public static FirebaseAnalytics getInstance() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(BaseApplication.getInstance());

            // Runs only on first creation. A login or logout after that must call setUserId to
            // change the id.
            Boolean islogin = (Boolean) SPUtil.get(BaseApplication.getInstance(), "islogin", false);
            if (islogin) {
                // Prefixing the empty string turns the stored USER_ID into text. A stored 1234
                // becomes "1234"; a logged-in user with no stored id gets "0" from the default.
                firebaseAnalytics.setUserId("" + SPUtil.get(BaseApplication.getInstance(), "USER_ID", 0));
            } else {
                // Logged-out users share the fixed id UnLogin, so their events are grouped under
                // one id rather than left with none.
                firebaseAnalytics.setUserId("UnLogin");
            }
        }
        return firebaseAnalytics;
    }

    /**
     * Turns a numeric platform code into a short label for event parameters. "1" gives TB, "2"
     * gives JD and "4" gives VIPshop; any other code, such as "3", falls through and returns the
     * empty string.
     */
    public static String getPlatform(String platform){
        String pl="";
        // A switch on a String calls hashCode on the argument, so a null platform throws
        // NullPointerException instead of returning "".
        switch (platform){
            case "1":
                pl="TB";
                break;
            case "2":
                pl="JD";
                break;
            case "4":
                pl="VIPshop";
                break;
        }
        return  pl;
    }


    /**
     * Reports an event with no parameters to both services: Umeng first, then Firebase through
     * Log, where it carries only the timestamp.
     */
    public static void   putNoParamer(Context mContext,String eventid){
        MobclickAgent.onEvent(mContext,eventid);
        Log(eventid);
    }
    /**
     * Reports one event to both services with separate payloads. Firebase gets the bundle and
     * Umeng gets the map, so a caller who wants the same parameters in both must fill both.
     */
    public static void   putHasparamer(Context mContext,String eventid, HashMap<String,String> map,Bundle bundle){
        // Firebase is sent first. A null bundle is accepted and replaced, and a non-null one comes
        // back holding the Add_Date entry.
        Log(eventid,bundle);
        // Umeng receives the map as given. The Firebase timestamp is not added to it, so Umeng
        // events carry no Add_Date.
        MobclickAgent.onEvent(mContext,eventid,map);
    }

}
