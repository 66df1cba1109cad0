/*
 * Declares the app's HTTP API as a Retrofit interface, where each method maps one POST path to a
 * call and Retrofit generates the implementation, so none of these methods runs code of its own. A
 * caller builds a RequestBody or a form field map, calls the method, and then subscribes to the
 * returned Observable or executes the returned Call; no request is sent before that. A path with
 * no leading slash is resolved under the base URL's path, while a path that starts with a slash
 * keeps only the base URL's scheme and host. The declared return type chooses the wrapper the
 * reply is converted into, so it has to match what the endpoint returns.
 */
package com.lannelix.liangchenbufu.netservice;

import com.lannelix.liangchenbufu.Bean.TbResultEntity;
import com.lannelix.liangchenbufu.base.BaseResponse;
import com.lannelix.liangchenbufu.entity.BaseData;
import com.lannelix.liangchenbufu.entity.BaseDataNew;
import com.lannelix.liangchenbufu.entity.BaseJavaData;
import com.lannelix.liangchenbufu.entity.NewBaseDate;
import com.lannelix.liangchenbufu.entity.UserMessageEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The implementation comes from Retrofit.create. Methods that return rx.Observable only work if
 * the Retrofit instance has an RxJava 1 call adapter factory, and every method here uses POST.
 */
public interface AppService {

    /**
     * Retrofit's RxJava adapter is cold, so each subscription sends a new request. The RequestBody
     * is sent as is, with its own media type, so the caller decides how it is encoded. getJdSearch
     * declares the same path, so both methods reach one endpoint.
     */
    @POST("v38/jdGoodsSearch")
    Observable<BaseData> jdGoodsRecommend(@Body RequestBody body);
    @POST("v38/v4/app-show-auth/relase-stock")
    Observable<BaseData> relaseStock(@Body RequestBody body);

    @POST("v38/weipinhuiGoodsSearch")
    Observable<BaseData> weipinhuiGoodsRecommend(@Body RequestBody body);

    @POST("v38/goodscategory")
    Observable<BaseData> goodscategory();

    @POST("v38/brand")
    Observable<BaseData> goodbrand();

    @POST("v38/brandAll")
    Observable<BaseData> getSortBrand();//获取品牌的3级分类目录接口

    @POST("v38/goodsCategoryList")
    Observable<BaseData> goodCateList(@Body RequestBody body);

    @POST("v38/floatWindows")
    Observable<BaseData> getFloatWindows(@Body RequestBody body);//配置浮窗


    @POST("v38/v4/app-user/app-bind-fans-url")
    Observable<BaseData> getRCode(@Body RequestBody body);

    /**
     * This is the only v38 call that parses into BaseDataNew rather than BaseData, so its
     * subscriber must read that wrapper's fields.
     */
    @POST("v38/v4/app-resource/app-force-migration")
    Observable<BaseDataNew> getForceUpdate(@Body RequestBody body);//配置强制安装更新

    @POST("v38/v4/app-show-auth/auth-goods-agent-list")
    Observable<BaseData> authAgentGoodsList(@Body RequestBody body);//代理商品列表接口

    @POST("v38/v4/app-show-auth/auth-goods-agent-stock")
    Observable<BaseData> authAgentGoodsStock(@Body RequestBody body);//代理商品进货接口

    @POST("v38/v4/app-show-auth/auth-goods-agent-lack")
    Observable<BaseData> authAgentGoodsLack(@Body RequestBody body);//断货订单接口

    @POST("v38/v4/app-show-auth/auth-goods-stock")
    Observable<BaseData> authGoodsStock(@Body RequestBody body);//代理下进货订单详情

    @POST("v38/v4/app-show-auth/auth-goods-agent-success-pay-profile")
    Observable<BaseData> authAgentGoodsPaySuccessProfile(@Body RequestBody body);//代理商品进货提成明细

    @POST("v38/refund")
    Observable<BaseData> getActivistListTab(@Body RequestBody body);//售后列表接口

    @POST("v38/jdGoodsDetail")
    Observable<BaseData> getJdGoodsdetail(@Body RequestBody body);

    @POST("v38/kdfShare")
    Observable<BaseData> kdfShare(@Body RequestBody body);//接口分享

    @POST("v38/weipinhuiGoodsDetail")
    Observable<BaseData> getVipGoodsdetail(@Body RequestBody body);

    @POST("v38/taobaoGoodsSame")
    Observable<BaseData> getTbRecommend(@Body RequestBody body);//推荐

    @POST("v38/searchHot")
    Observable<BaseData> goodTbHot(@Body RequestBody body);//搜索热词

    @POST("v38/taobaoGoodsSearchNew")
    Observable<BaseData> getTbSearch(@Body RequestBody body);//搜索结果


    @POST("v38/v4/app-show-auth/auth0")
    Observable<BaseData> fanslevelData(@Body RequestBody body);//粉丝
    @POST("v38/v4/app-show-auth/auth198-new")
    Observable<BaseData> viplevelData(@Body RequestBody body);//黄钻
    @POST("v38/v4/app-show-auth/auth680")
    Observable<BaseData> shoplevelData(@Body RequestBody body);//店铺
    @POST("v38/v4/app-show-auth/auth-goods-list")
    Observable<BaseData> vipGoodslist(@Body RequestBody body);//商品列表
    @POST("v38/v4/app-show-auth/auth-goods-detail")
    Observable<BaseData> vipGoodsDetail(@Body RequestBody body);//商品详情

    @POST("v38/v4/app-resource/privacy-and-service-alert")
    Observable<BaseData> getPrivacyList(@Body RequestBody body);//隐私政策和服务协议

    @POST("v32/addressAdd")
    Observable<BaseData> addressAdd(@Body RequestBody body);/*添加收货地址*/

    @POST("v32/addressShow")
    Observable<BaseData> addressShow(@Body RequestBody body);/*显示收货地址*/

    @POST("v32/jdgoodsUrl")
    Observable<BaseData> getjdUrl(@Body RequestBody body);

    @POST("hx/groupDetail")
    Observable<BaseData> groupDetail(@Body RequestBody body);/*群详情*/


    @POST("v28/profileFans")
    Observable<BaseData> profileDianzhu(@Body RequestBody body);

    @POST("v28/profileDianpu")
    Observable<BaseData> profileDianzhuP(@Body RequestBody body);

    @POST("v28/profileAll")
    Observable<BaseData> getLeijiData(@Body RequestBody body);

    @POST("v26/wxshareGoodsList")
    Observable<BaseData> wxshareGoodsList(@Body RequestBody body);

    @POST("v28/profileAuth")
    Observable<BaseData> profileHuangguan(@Body RequestBody body);

    @POST("v28/profileNowShare")
    Observable<BaseData> profileNowShare(@Body RequestBody body);

    @POST("v23/profileNowDianzhu")
    Observable<BaseData> profileNowDianzhu(@Body RequestBody body);

    @POST("v28/profileActivity")
    Observable<BaseData> profileNowUser(@Body RequestBody body);

    @POST("v36/activityInt")
    Observable<BaseData> getPersonIndex(@Body RequestBody body);


    @POST("v24/shareProfile")
    Observable<BaseData> getShareData(@Body RequestBody body);


    @POST("v23/profileAllShare")
    Observable<BaseData> profileAllShare(@Body RequestBody body);


    @POST("v23/profileAllDianzhu")
    Observable<BaseData> profileAllDianzhu(@Body RequestBody body);


    @POST("v33/getGoodDetail")
    Observable<BaseData> productInfo(@Body RequestBody body);/*话题的详情*/

    @POST("v23/profileAllUser")
    Observable<BaseData> profileAllUser(@Body RequestBody body);

    @POST("v25/leijiDianpu")
    Observable<BaseData> profileallDianzhuP(@Body RequestBody body);

    @POST("v25/leijiFansConsume")
    Observable<BaseData> profileallDianzhu(@Body RequestBody body);


    @POST("v33/getGoodList")
    Observable<BaseData> productList(@Body RequestBody body);/*话题的列表*/

    @FormUrlEncoded
    @POST("unionpay/consume.htm")
    Call<BaseJavaData> getzfbPay(@FieldMap Map<String, String> token);

    @POST("v33/getWxShareGoods")
    Observable<BaseData> getWxShareGoods(@Body RequestBody body);//获取分享的微信话题

    @POST("v33/getWxShareNews")
    Observable<BaseData> getWxShareNews(@Body RequestBody body);//获取分享的微信话题

    @POST("v32/getExtractInfo")
    Observable<BaseData> getzfbinfo(@Body RequestBody body);//获取支付宝账户信息

    /**
     * The reply parses into BaseResponse instead of BaseData, so the subscriber reads a different
     * wrapper than the versioned calls above.
     */
    @POST("setting/tips/getTipInfo")
    Observable<BaseResponse> getNitiData(@Body RequestBody body);//获取资讯列表

    @POST("v32/saveExtractInfo")
    Observable<BaseData> savezfbinfo(@Body RequestBody body);//修改支付宝帐户信息

    /**
     * NewBaseDate is a third reply wrapper, shared by all three user_home/user_info calls in this
     * interface.
     */
    @POST("user_home/user_info/myFan")
    Observable<NewBaseDate> getMyfansAllInfo(@Body RequestBody body);//获取美基数

    @POST("v28/selfmallGoodsPay")
    Observable<BaseData> selfmallGoodsPay(@Body RequestBody body);//到店自提列表

    @POST("user/gateway/query/dockingQrCode")
    Observable<BaseResponse> getdockingQrCode(@Body RequestBody body);//线下门店码

    @POST("v28/goodsClickurl")
    Observable<BaseData> getGoodBuy(@Body RequestBody body);//商品购买新接口

    @POST("v28/offlineTrade")
    Observable<BaseData> getunderOrder(@Body RequestBody body);//线下订单

    @POST("v30/goodsMarket")
    Observable<BaseData> goodsMarket(@Body RequestBody body);//商品精选

    @POST("v28/discoveryBanner")
    Observable<BaseData> getBanner(@Body RequestBody body);//发现

    @POST("v32/discovery2")
    Observable<BaseData> getHomeList(@Body RequestBody body);//首页详情

    @POST("v30/taokoulingType")
    Observable<BaseData> getTaoCode(@Body RequestBody body);//淘口令

    @POST("v30/goodsShare")
    Observable<BaseData> getGoodShare(@Body RequestBody body);//商品详情分享

    @POST("v30/goodsShow")
    Observable<BaseData> getGoodDetail(@Body RequestBody body);//商品详情

    @POST("v36/offlineShare")
    Observable<BaseData> offlineShare(@Body RequestBody body);//线下转码分享

    @POST("v36/qrcodeGoodList")
    Observable<BaseData> qrcodeGoodList(@Body RequestBody body);//线下转码列表
    @POST("v36/discovery")
    Observable<BaseData> getHomeData(@Body RequestBody body);//首页

    @POST("v36/userid2unionid")
    Observable<BaseData> getUniond(@Body RequestBody body);

    @POST("sms/sendSmsRepassword")
    Observable<BaseData> sendSmsRepassword(@Body RequestBody body);

    @POST("activity/bannerEntrance/list")
    Observable<BaseResponse> getBannerList(@Body RequestBody body);

    @POST("storeAllList")
    Observable<BaseData> getShopList(@Body RequestBody body);

    /**
     * The next method overloads this one on the same path. This version posts the map as form
     * fields and returns a Call parsed into TbResultEntity; the next posts a caller-built body and
     * returns an Observable parsed into BaseData. The argument type alone chooses the request
     * shape and the reply type.
     */
    @FormUrlEncoded
    @POST("v27/taobaoSearch?")
    Call<TbResultEntity> getTbResult(@FieldMap Map<String, String> body);

    /**
     * Because of the overload above, a bare null argument does not compile, since neither
     * parameter type is more specific. A caller has to cast null to RequestBody or to Map.
     */
    @POST("v27/taobaoSearch?")
    Observable<BaseData> getTbResult(@Body RequestBody body);

    /**
     * This follows the same form-encoded Call pattern as getzfbPay, but parses into
     * UserMessageEntity, and its path names a script file under the base URL rather than a
     * versioned route.
     */
    @FormUrlEncoded
    @POST("discoveryMsg/index.php")
    Call<UserMessageEntity> getResult(@FieldMap Map<String, String> body);



    /**
     * The leading slash makes Retrofit resolve this path against the host root, so any path
     * segment in the base URL is dropped. The same holds for every slash-prefixed path here. If
     * the base URL has a path, adding or removing the slash changes which URL is hit.
     */
    @POST("/user/gateway/make/login-or-register")
    Observable<BaseDataNew> registerPhone(@Body RequestBody body);//注册第一步新版本


    @POST("/user/gateway/make/login-or-register-check")
    Observable<BaseDataNew> checkPhone(@Body RequestBody body);//校验手机号是否注册新版本
    @POST("/user/gateway/make/send-login-or-register-sms")
    Observable<BaseDataNew> sendCodeNew(@Body RequestBody body);/*发送验证码*/


    @POST("/user/gateway/make/check-login-or-register-sms")
    Observable<BaseDataNew> checkCode(@Body RequestBody body);//校验验证码第二部 注册验证码

    /**
     * All five login-or-register calls here, including this one, parse into BaseDataNew, the same
     * wrapper used by getForceUpdate.
     */
    @POST("/user/gateway/make/login-by-phone")
    Observable<BaseDataNew> loginPhone(@Body RequestBody body);//登录新版本

    @POST("/push/adv/msg/getBotMsg")
    Observable<BaseResponse> loadHomeBottomMsg(@Body RequestBody body);/*加载首页底部消息*/

    @POST("v37/authlist")
    Observable<BaseData> authlist(@Body RequestBody body);/*金额列表*/

    /**
     * The income3x gateway calls from here down to getMyProfile parse into BaseResponse. The
     * versioned profile calls above with similar names, such as v28/profileFans and
     * v28/profileAll, parse into BaseData. Moving a screen from one group to the other also
     * changes the reply type it must read.
     */
    @POST("income3x/gateway/payAll12")
    Observable<BaseResponse> getpayAll12(@Body RequestBody body);


    @POST("income3x/gateway/profileFans")
    Observable<BaseResponse> getProfileFans(@Body RequestBody body);/*粉丝消费*/

    @POST("income3x/gateway/profileAuth")
    Observable<BaseResponse> getProfileAuth(@Body RequestBody body);/*粉丝分享*/
    @POST("income3x/gateway/profileAll")
    Observable<BaseResponse> getProfileAll(@Body RequestBody body);


    @POST("income3x/gateway/profileActivity")
    Observable<BaseResponse> getProfileActivity(@Body RequestBody body);/*当前用户消费*/



    @POST("income3x/gateway/profileNowShare")
    Observable<BaseResponse> getProfileNowShare(@Body RequestBody body);/*当前用户分享*/


    @POST("income3x/gateway/myProfile")
    Observable<BaseResponse> getMyProfile(@Body RequestBody body);/*我的收益*/





    @POST("user/gateway/make/update/account")
    Observable<BaseResponse> updataUserInfo(@Body RequestBody body);/*更新用户接口*/

    @POST("user/gateway/make/use/code/lockfans")
    Observable<BaseResponse> getFansCode(@Body RequestBody body);//使用邀请码接口

    @POST("user/gateway/make/scan/code/lockfans")
    Observable<BaseResponse> getJavaCaptureData(@Body RequestBody body);//扫描邀请码接口

    @POST("user/gateway/make/get/isupdate/location")
    Observable<BaseResponse> getNewLocation(@Body RequestBody body);/*获取用户的定位信息*/

    @POST("user_home/user_info/sonPage")
    Observable<NewBaseDate> loadMoreFans(@Body RequestBody body);/*加载更多粉丝*/

    @POST("user_home/user_info/sonLog")
    Observable<NewBaseDate> getNewFansList(@Body RequestBody body);/*首页列表*/



    @POST("user/gateway/make/add/device/location")
    Observable<BaseResponse>  putJavaLocation(@Body RequestBody body);/*采集地理位置信息接口*/

    /**
     * This path is slash-prefixed, so it resolves from the host root like the login calls.
     */
    @POST("/setting/content/advisor/window")
    Observable<BaseResponse> getWindow(@Body RequestBody body);//弹窗接口

    @POST("user/gateway/query/tuijianCode")
    Observable<BaseResponse>  getTuijianCode(@Body RequestBody body);/*获取推荐码接口*/


    @POST("user/gateway/query/shopName")
    Observable<BaseResponse> getShopName(@Body RequestBody body);//获取店铺名

    @POST("user/gateway/query/qrcodeurl")
    Observable<BaseResponse> getQrcodeurl(@Body RequestBody body);

    @POST("v25/getQrcode")
    Observable<BaseData> getCode(@Body RequestBody body);//获取二维码

    @POST("v26/level")
    Observable<BaseData> getLevel(@Body RequestBody body);

    @POST("v23/searchUserlist")
    Observable<BaseData> searchUserlist(@Body RequestBody body);//拜师列表

    @POST("v23/getUserLevel")
    Observable<BaseData> getUserLevel(@Body RequestBody body);//获取用户的级别

    @POST("thirdApi/oss/stsSign")
    Observable<BaseResponse> getossInfo(@Body RequestBody body);//OSS传图

    @POST("v40/getLocation")
    Observable<BaseData> getLocation(@Body RequestBody body);//获取东西状态

    @POST("v40/setLocation")
    Observable<BaseData> putLocation(@Body RequestBody body);//设置状态

    @POST("v23/checkCreateHxGroup")
    Observable<BaseData> checkCreateHxGroup(@Body RequestBody body);

    /**
     * The product3x detail calls are split between gateway/ and web/ routes. Both kinds parse into
     * BaseResponse, so a caller can switch routes without changing how it reads the reply.
     */
    @POST("product3x/gateway/pddGsDetails")
    Observable<BaseResponse> getPddGsDetails(@Body RequestBody body);

    @POST("product3x/gateway/jdGsDetails")
    Observable<BaseResponse> getJdGsDetails(@Body RequestBody body);

    @POST("product3x/web/jdWebGsDetails")
    Observable<BaseResponse> getJdWebGsDetails(@Body RequestBody body);

    @POST("product3x/gateway/tbGsDetails")
    Observable<BaseResponse> getTbGsDetails(@Body RequestBody body);

    @POST("product3x/web/tbWebGsDetails")
    Observable<BaseResponse> getTbWebGsDetails(@Body RequestBody body);

    @POST("product3x/gateway/jdKouling")
    Observable<BaseResponse> getJdKouling(@Body RequestBody body);

    @POST("product3x/gateway/pddKouLing")
    Observable<BaseResponse> getPddKouLing(@Body RequestBody body);

    @POST("product3x/web/pddWebGsDetails")
    Observable<BaseResponse> getPddWebGsDetails(@Body RequestBody body);

    @POST("product3x/web/vipWebGsDetails")
    Observable<BaseResponse> getVipWebGsDetails(@Body RequestBody body);

    @POST("product3x/gateway/vipKouLing")
    Observable<BaseResponse> getVipKouLing(@Body RequestBody body);

    @POST("product3x/gateway/vipGsDetails")
    Observable<BaseResponse> getVipGsDetails(@Body RequestBody body);

    @POST("product3x/gateway/tbKouLing")
    Observable<BaseResponse> getTbKouLing(@Body RequestBody body);

    @POST("v39/pinduoduoGoodsDetail")
    Observable<BaseData> getPddGoodsdetail(@Body RequestBody body);

    /**
     * This declares the same path, body type and return type as jdGoodsRecommend, so the two
     * methods send identical requests.
     */
    @POST("v38/jdGoodsSearch")
    Observable<BaseData> getJdSearch(@Body RequestBody body);

    /**
     * This is identical in path, body and return type to weipinhuiGoodsRecommend, so either method
     * reaches the same endpoint.
     */
    @POST("v38/weipinhuiGoodsSearch")
    Observable<BaseData> getVipSearch(@Body RequestBody body);

    @POST("v39/bindFansByScanQrcode")
    Observable<BaseData> getCaptureData(@Body RequestBody body);

    @POST("v39/pinduoduoGoodsSearch")
    Observable<BaseData> getPddSearch(@Body RequestBody body);

    @POST("v39/taobaoUserBindRelationId")
    Observable<BaseData> getTbdata(@Body RequestBody body);

    @POST("v40/authAgentPay")
    Observable<BaseData> authAgentPay(@Body RequestBody body);

    @POST("v40/auth198PayPay")
    Observable<BaseData> auth198Pay(@Body RequestBody body);

    @POST("v40/auth198PayOnlyOrdernum")
    Observable<BaseData> auth198PayOnlyOrdernum(@Body RequestBody body);

    /**
     * This parses into BaseData, unlike every user/gateway path without a leading slash, all of
     * which parse into BaseResponse.
     */
    @POST("user/login")
    Observable<BaseData> getUserInfo(@Body RequestBody body);


    @POST("/settlement/app/withdraw/get/sign/protocol")
    Observable<BaseResponse>getSignContent(@Body RequestBody body);//获取签约协议
    @POST("/settlement/app/withdraw/query/sign/result")
    Observable<BaseResponse> checkSign(@Body RequestBody body);/*查询签约结果*/
    @POST("settlement/app/withdraw/isNeedSign")
    Observable<BaseResponse> isNeedSign(@Body RequestBody body);
    /**
     * isNeedSign and isNeedSignV2 differ in how they resolve as well as in route. The V2 path
     * starts with a slash and ignores the base URL's path, while isNeedSign resolves under it.
     */
    @POST("/settlement/app/withdraw/is/need/sign")
    Observable<BaseResponse> isNeedSignV2(@Body RequestBody body);

    @POST("settlement/app/withdraw/getWithdrawTotal")
    Observable<BaseResponse>getWithdrawTotal(@Body RequestBody body);//获取余额
    @POST("settlement/app/withdraw/getWithdrawRecordList")
    Observable<BaseResponse>getWithdrawRecord(@Body RequestBody body);//获取提现记录
    @POST("settlement/app/withdraw/sendCheckCode")
    Observable<BaseResponse>sendCheckCode(@Body RequestBody body);//发送短信验证码
    @POST("settlement/app/withdraw/applyWithdraw")
    Observable<BaseResponse>actionWithdraw(@Body RequestBody body);//提现

    /**
     * This resolves from the host root like isNeedSignV2, while actionWithdraw above resolves
     * under the base URL's path.
     */
    @POST("/settlement/app/withdraw/apply/withdraw")
    Observable<BaseResponse>actionWithdrawV2(@Body RequestBody body);//提现

    @POST("settlement/app/withdraw/getSignProtocol")
    Observable<BaseResponse>getSignProtocol(@Body RequestBody body);//获取签约协议

    @POST("settlement/app/withdraw/sign")
    Observable<BaseResponse>sign(@Body RequestBody body);//提交签约协议

    @POST("user/gateway/make/api/switch")
    Observable<BaseResponse>swithPo(@Body RequestBody body);


    /**
     * All goods/hrz3x calls, from here down to getOrderPay, parse into BaseResponse. The similarly
     * named v38/v4 and v40 calls above parse into BaseData.
     */
    @POST("goods/hrz3x/auth680Pay")
    Observable<BaseResponse>getPayData(@Body RequestBody body);
    @POST("goods/hrz3x/auth198Pay")
    Observable<BaseResponse>getVipDetailPay(@Body RequestBody body);

    @POST("goods/hrz3x/authAgentGoodsPaySuccessProfile")
    Observable<BaseResponse>getCommissionBean(@Body RequestBody body);//提成


    @POST("goods/hrz3x/authAgentGoodsStock")
    Observable<BaseResponse>getRecoderBean(@Body RequestBody body);//进货订单

    @POST("goods/hrz3x/appShowAuth0")
    Observable<BaseResponse> vipFans(@Body RequestBody body);/*粉丝*/

    @POST("goods/hrz3x/appShowAuth198")
    Observable<BaseResponse> vipHg(@Body RequestBody body);/*黄钻*/

    @POST("goods/hrz3x/appShowAuth680")
    Observable<BaseResponse> vipShop(@Body RequestBody body);/*店铺*/

    @POST("goods/hrz3x/authGoodsDetail")
    Observable<BaseResponse> vipDeatail(@Body RequestBody body);

    /**
     * This is spelled differently from relaseStock above, which posts to a v38 route and parses
     * into BaseData; this one parses into BaseResponse.
     */
    @POST("goods/hrz3x/relaseStock")
    Observable<BaseResponse> releaseStock(@Body RequestBody body);

    @POST("goods/hrz3x/auth198PayOnlyOrdernum")
    Observable<BaseResponse> getSubmit(@Body RequestBody body);//断货商户配资金

    @POST("goods/hrz3x/authGoodsStock")
    Observable<BaseResponse> getStock(@Body RequestBody body);//进货订单



    @POST("goods/hrz3x/authGoodsList")
    Observable<BaseResponse> viplist(@Body RequestBody body);//黄钻列表

    @POST("goods/hrz3x/authAgentGoodsList")
    Observable<BaseResponse>getRecoderReBean(@Body RequestBody body);//进货接口2

    @POST("goods/hrz3x/authAgentGoodsLack")
    Observable<BaseResponse>getShopperListBean(@Body RequestBody body);//断货



    @POST("goods/hrz3x/authAgentPay")
    Observable<BaseResponse>getDzListPay(@Body RequestBody body);//进货列表的金额
    @POST("goods/hrz3x/auth198PayPay")
    Observable<BaseResponse>getOrderPay(@Body RequestBody body);//订单付款

    @POST("user/gateway/make/wxlogin")
    Observable<BaseResponse> wxlogin(@Body RequestBody body);/*微信登录*/

    @POST("user/gateway/query/userInfo")
    Observable<BaseResponse> getUser(@Body RequestBody body);/*获取用户信息*/

    @POST("oms/account/base/get/info")
    Observable<BaseResponse> getWxinfo(@Body RequestBody body);/*获取微信信息*/

    @POST("oms/account/base/add/wx/num/php")
    Observable<BaseResponse> bindWxNum(@Body RequestBody body);/*绑定微信号*/


    @POST("user/gateway/query/fansList")
    Observable<BaseResponse> getFansList(@Body RequestBody body);/*获取粉丝列表*/

    @POST("user/gateway/query/becomeDocking")
    Observable<BaseResponse> getBecomeDocking(@Body RequestBody body);

    @POST("user/gateway/query/appBindFansUrl")
    Observable<BaseResponse> getBindFansUrl(@Body RequestBody body);

    @POST("user/gateway/make/bind/phone")
    Observable<BaseResponse> bindPhone(@Body RequestBody body);/*绑定手机号*/

    @POST("user/gateway/make/unbind/phone/code")
    Observable<BaseResponse> unbindPhoneCode(@Body RequestBody body);

    /**
     * Despite its name, this method posts to the replace/phone route.
     */
    @POST("user/gateway/make/replace/phone")
    Observable<BaseResponse> unbindPhone(@Body RequestBody body);

    @POST("user/gateway/make/bind/phone/code")
    Observable<BaseResponse> bindPhoneCode(@Body RequestBody body);

    /**
     * This call uses the v32 prefix and parses into BaseData, unlike sendCodeNew, which parses
     * into BaseDataNew, and sendCheckCode, which parses into BaseResponse.
     */
    @POST("v32/userSpacep")
    Observable<BaseData> sendCode(@Body RequestBody body);

}
