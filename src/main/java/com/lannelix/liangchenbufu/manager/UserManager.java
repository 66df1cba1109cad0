/*
 * Wraps each backend call of the app in one method with a fixed pattern: the caller's JSON text
 * becomes a request body, a service is picked from NetServiceUtils, the matching AppService
 * endpoint builds an Observable, and that Observable goes to a NetServiceUtils invoke variant
 * together with a side-effect action, the caller's Subscriber and a fastjson TypeReference naming
 * the type the answer is read as. There are three call families: BaseData observables go through
 * invoke, BaseResponse observables from getQuickService go through inTokenvoke, and BaseDataNew
 * observables go through invokeQuick. Most methods pass the empty loginHandler, so this class adds
 * no effect of its own to their results. The product list calls are the exception: they keep the
 * first page and each later page in the static mList, so productList must run for a query before
 * productListLoadmore appends to it. getInstance hands out one lazily created shared instance.
 */
package com.lannelix.liangchenbufu.manager;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.lannelix.liangchenbufu.Bean.ForceBean;
import com.lannelix.liangchenbufu.Bean.HomeBottomMsgEntity;
import com.lannelix.liangchenbufu.Bean.LeadBean;
import com.lannelix.liangchenbufu.Bean.LockFansOldResult;
import com.lannelix.liangchenbufu.Bean.MineBindBean;
import com.lannelix.liangchenbufu.Bean.NotiInfoEntity;
import com.lannelix.liangchenbufu.Bean.PersonBean;
import com.lannelix.liangchenbufu.Bean.ProfitResourceEntity;
import com.lannelix.liangchenbufu.Bean.SignNew;
import com.lannelix.liangchenbufu.Bean.WxNumEntity;
import com.lannelix.liangchenbufu.alliance.entity.OfflineEntity;
import com.lannelix.liangchenbufu.base.BaseResponse;
import com.lannelix.liangchenbufu.entity.AllianceOrderEntity;
import com.lannelix.liangchenbufu.entity.BaseData;
import com.lannelix.liangchenbufu.entity.BaseDataNew;
import com.lannelix.liangchenbufu.entity.CustomIzationEntity;
import com.lannelix.liangchenbufu.entity.CustomizationDetailEntity;
import com.lannelix.liangchenbufu.entity.GoodDataEntity;
import com.lannelix.liangchenbufu.entity.GoodDetailEntity;
import com.lannelix.liangchenbufu.entity.GoodShareEntity;
import com.lannelix.liangchenbufu.entity.LeijiIndexEntity;
import com.lannelix.liangchenbufu.entity.NewBrandEntity;
import com.lannelix.liangchenbufu.entity.NewExpectedEntity;
import com.lannelix.liangchenbufu.entity.NewGoodDetailEntity;
import com.lannelix.liangchenbufu.entity.NewMyKeHuResult;
import com.lannelix.liangchenbufu.entity.NewPersonBean;
import com.lannelix.liangchenbufu.entity.NewShareQrResult;
import com.lannelix.liangchenbufu.entity.NewShopBean;
import com.lannelix.liangchenbufu.entity.NewSqCodeEntity;
import com.lannelix.liangchenbufu.entity.NewTygEntity;
import com.lannelix.liangchenbufu.entity.NewVipGoodDetailEntity;
import com.lannelix.liangchenbufu.entity.PersonIndexTop;
import com.lannelix.liangchenbufu.entity.PersonalEntity;
import com.lannelix.liangchenbufu.entity.ShareMoneyEntity;
import com.lannelix.liangchenbufu.entity.ShopEntity;
import com.lannelix.liangchenbufu.entity.SqCodeEntity;
import com.lannelix.liangchenbufu.entity.TaoTypeEntity;
import com.lannelix.liangchenbufu.Bean.TbResultEntity;
import com.lannelix.liangchenbufu.entity.VipGoodDetailEntity;
import com.lannelix.liangchenbufu.entity.ZfbzInfoEntity;
import com.lannelix.liangchenbufu.net.NetServiceUtils;
import com.lannelix.liangchenbufu.netservice.AppService;
import com.lannelix.liangchenbufu.retrofit.result.CodeBean;
import com.lannelix.liangchenbufu.retrofit.result.JDKouLingResult;
import com.lannelix.liangchenbufu.retrofit.result.LeiJiXiaoFeiResult;
import com.lannelix.liangchenbufu.retrofit.result.MyProfile;
import com.lannelix.liangchenbufu.retrofit.result.NewCodeBean;
import com.lannelix.liangchenbufu.retrofit.result.NewJdDetailWebResult;
import com.lannelix.liangchenbufu.retrofit.result.PddResult;
import com.lannelix.liangchenbufu.retrofit.result.ProfileTotalResult;
import com.lannelix.liangchenbufu.retrofit.result.RCodeResult;
import com.lannelix.liangchenbufu.retrofit.result.SubmitResult;
import com.lannelix.liangchenbufu.retrofit.result.TbKouLingResult;
import com.lannelix.liangchenbufu.retrofit.result.VipKouLingResult;
import com.lannelix.liangchenbufu.util.LogUtils;
import com.lannelix.liangchenbufu.vipmodule.bean.CartOrderBean;
import com.lannelix.liangchenbufu.vipmodule.bean.CommissionBean;
import com.lannelix.liangchenbufu.vipmodule.bean.NewLocationBean;
import com.lannelix.liangchenbufu.vipmodule.bean.NewPersonIndexTop;
import com.lannelix.liangchenbufu.vipmodule.bean.RecoderBean;
import com.lannelix.liangchenbufu.vipmodule.bean.RecoderReBean;
import com.lannelix.liangchenbufu.vipmodule.bean.ShopperListBean;
import com.lannelix.liangchenbufu.vipmodule.bean.StsSignBean;
import com.lannelix.liangchenbufu.vipmodule.bean.SwithPoBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipDetailBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipFansBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipHgBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipListBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipPayBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipShopBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 用户管理中心
 */
public class UserManager extends Subscriber {
    // ============================= 静态数据 =============================
    private static UserManager userManager;
    /**
     * Static and public, so every UserManager instance and every caller share it. The productList
     * action replaces it with the first page's list, and the productListLoadmore action appends
     * later pages to whatever list it holds at that moment. Pages therefore stay in order only if
     * the first-page call for a query has been handled before any load-more call for that query.
     */
    public static List<CustomIzationEntity.ListBean> mList = new ArrayList<>();

    /**
     * Returns the list reference itself, not a copy, so a caller sees the same object that
     * load-more appends to, and any change the caller makes shows up for every other reader of
     * mList.
     */
    public static List<CustomIzationEntity.ListBean> getmList() {
        return mList;
    }

    /**
     * Replaces the shared list by reference. The list passed in becomes the one later pages are
     * appended to, so any change made through the caller's own reference also shows up in mList.
     */
    public static void setmList(List<CustomIzationEntity.ListBean> mList) {
        UserManager.mList = mList;
    }

    // ============================== 构造方法 ==============================
    public UserManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * constructor is public, so other code can still make separate instances; those share the
     * static mList but each gets its own handler fields.
     */
    public static UserManager getInstance() {
        if (userManager == null) {
            userManager = new UserManager();
        }
        return userManager;
    }

    /**
     * 登录
     */
    private Action1<Object> loginHandler = loginEntity -> {
    };


    /**
     * Sends the caller's JSON text to the sendCode endpoint of the service returned by getService
     * and asks invoke to read the answer as PersonalEntity. The empty loginHandler means this
     * class does nothing with the result; any effect comes from the Subscriber the caller passes.
     */
    public void testApi(@NonNull Subscriber<Object> subscribe, String url) {
        // The url argument is the request body content, not an address: OkHttp encodes the string
        // with the UTF-8 charset named in the media type and labels the body as JSON. Every method
        // below builds its body the same way from its own url argument.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Uses getService, while getPersonalApi uses getOldService for the same sendCode endpoint
        // and body. The two methods differ only in which service instance builds the call.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getService(AppService.class).sendCode(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<PersonalEntity>() {
        });
    }

    /**
     * Same request, endpoint and PersonalEntity result type as testApi, but built on
     * getOldService. The BaseData result still goes through invoke with the empty loginHandler.
     */
    public void getPersonalApi(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).sendCode(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<PersonalEntity>() {
        });
    }

    /**
     * 个人中心广告
     *
     * @param subscribe
     * @param url
     */
    public void getResource(@NonNull Subscriber<Object> subscribe, String url) {
        // From here on most methods use the quick service and inTokenvoke. Only the endpoint and
        // the result type change from method to method, so adding a call of this kind means adding
        // the endpoint to AppService and copying these three lines.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // getQuickService endpoints yield BaseResponse rather than BaseData, which is why this
        // method and the other quick calls are paired with inTokenvoke and not invoke.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getBannerList(requestBody);
        // The result is a List, so the anonymous TypeReference subclass is what keeps the element
        // type ProfitResourceEntity available at runtime despite erasure. A raw List type here
        // would give fastjson no element type to convert each item to.
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<List<ProfitResourceEntity>>() {
        });
    }

    public void getWxNum(@NonNull Subscriber<Object> subscribe, String url) {
        // Calls getWxinfo and has inTokenvoke read the answer as WxNumEntity. getWx further down
        // targets a different endpoint, bindWxNum, and reads MineBindBean instead.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getWxinfo(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<WxNumEntity>() {
        });
    }

    public void getNitiData(@NonNull Subscriber<Object> subscribe, String url) {
        // Passes the body unchanged to getNitiData and types the answer as NotiInfoEntity. No
        // field of this class is read or written.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getNitiData(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NotiInfoEntity>() {
        });
    }

    public void getSignContent(@NonNull Subscriber<Object> subscribe, String url) {
        // Reads the getSignContent endpoint as a SignNew entity. checkSign below calls a separate
        // endpoint and yields a plain number instead of an entity.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getSignContent(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<SignNew>() {
        });
    }

    public void checkSign(@NonNull Subscriber<Object> subscribe, String url) {
        // Same body and service as getSignContent, but a different endpoint and a much simpler
        // result.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).checkSign(requestBody);
        // The answer is typed as Integer, so the caller's Subscriber receives a boxed number
        // rather than an entity and has to treat it as one in onNext.
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<Integer>() {
        });
    }

    public void getWindow(@NonNull Subscriber<Object> subscribe, String url) {
        // Reads the getWindow endpoint as a LeadBean through inTokenvoke, with no local side
        // effect.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getWindow(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<LeadBean>() {
        });
    }

    /**
     * 得到首页底部消息
     *
     * @param subscribe
     * @param url
     */
    public void loadHomeBottomMsg(@NonNull Subscriber<Object> subscribe, String url) {
        // Same quick-service pattern as the methods above: a body from the caller's text, the
        // loadHomeBottomMsg endpoint and a HomeBottomMsgEntity result.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).loadHomeBottomMsg(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<HomeBottomMsgEntity>() {
        });
    }

    /**
     * 获得时候向上轮播
     *
     * @param subscribe
     * @param url
     */
    public void getJavaLocation(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getNewLocation, not an endpoint named like this method. putJavaLocation further
        // down shares the NewLocationBean result type but sends to putJavaLocation.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getNewLocation(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewLocationBean>() {
        });
    }

    /**
     * 是否是销售员，是否代客下单
     *
     * @param subscribe
     * @param url
     */
    public void getSwith(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // The endpoint is swithPo and the result type SwithPoBean; the method name leaves out the
        // Po part, so search for swithPo when tracing this call in AppService.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).swithPo(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<SwithPoBean>() {
        });
    }

    /**
     * vip粉丝数量
     *
     * @param subscribe
     * @param url
     */
    public void vipFans(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls the vipFans endpoint and reads VipFansBean. getProfileFans below is a separate
        // endpoint whose answer is typed as NewExpectedEntity.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).vipFans(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<VipFansBean>() {
        });
    }

    /**
     * 个人中心总的数据
     *
     * @param subscribe
     * @param url
     */
    public void vipHg(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls the vipHg endpoint and reads VipHgBean. It does not share a result type with
        // getProfileAll, so the two answers are handled by different entity classes.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).vipHg(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<VipHgBean>() {
        });
    }

    /**
     * vip商品推广
     *
     * @param subscribe
     * @param url
     */
    public void vipShop(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls the vipShop endpoint and reads the answer as VipShopBean through inTokenvoke.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).vipShop(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<VipShopBean>() {
        });
    }

    /**
     * vip详情缴纳签约费界面
     *
     * @param subscribe
     * @param url
     */
    public void getVipDetailPay(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getVipDetailPay(requestBody);
        // Typed as VipPayBean, the same type read by getPayData, getDzListPay, releaseStock and
        // getOrderPay. Changing VipPayBean affects how all five answers are read.
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<VipPayBean>() {
        });
    }

    /**
     * 获得OSS的信息
     */
    public void getossInfo(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getossInfo and reads the answer as StsSignBean. The body is whatever JSON text the
        // caller built; this method adds no fields to it.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getossInfo(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<StsSignBean>() {
        });
    }

    /**
     * 购物车提交订单
     */
    public void getSubmit(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Sends the caller's cart order JSON to getSubmit and reads the answer as CartOrderBean.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getSubmit(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<CartOrderBean>() {
        });
    }

    /**
     * 购物车加钱加权订单js唤起
     */
    public void getPayData(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getPayData. The answer shares the VipPayBean type with the other payment-style
        // calls in this class.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getPayData(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<VipPayBean>() {
        });
    }

    /**
     * 我的粉丝
     */
    public void getShopperListBean(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getShopperListBean and reads ShopperListBean. Paging, if any, is carried entirely
        // in the caller's JSON text, since nothing here is kept between calls.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getShopperListBean(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<ShopperListBean>() {
        });
    }

    /**
     * 煎蛋转盘记录
     */
    public void getRecoderReBean(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getRecoderReBean and reads RecoderReBean. getRecoderBean further down is a
        // different endpoint with a different type, despite the similar names.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getRecoderReBean(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<RecoderReBean>() {
        });
    }

    /**
     * 煎蛋转盘临界点
     */
    public void getCommissionBean(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getCommissionBean and reads the answer as CommissionBean.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getCommissionBean(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<CommissionBean>() {
        });
    }

    /**
     * 转盘记录
     */
    public void getRecoderBean(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getRecoderBean and reads RecoderBean, not RecoderReBean; the two record calls must
        // not be swapped, because their entity classes differ.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getRecoderBean(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<RecoderBean>() {
        });
    }

    /**
     * 多账号绑定支付
     */
    public void getDzListPay(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getDzListPay and reads the answer as VipPayBean, like the other payment-style
        // calls.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getDzListPay(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<VipPayBean>() {
        });
    }

    /**
     * VIP详情 开店
     */
    public void vipDeatail(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // The endpoint name vipDeatail matches the method name as spelled, so keep the same
        // spelling when looking it up in AppService. The answer is read as VipDetailBean.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).vipDeatail(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<VipDetailBean>() {
        });
    }

    /**
     * 补贴申领
     */
    public void viplist(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls viplist and reads VipListBean through inTokenvoke.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).viplist(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<VipListBean>() {
        });
    }

    /**
     * 得到库存
     */
    public void getStock(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getStock and reads the answer as a String.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getStock(requestBody);
        // Typed as String, so the payload reaches the Subscriber as text and needs no entity
        // class; any numeric stock value has to be parsed by the caller.
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<String>() {
        });
    }

    /**
     * 补贴支付
     */
    public void releaseStock(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Although it follows getStock, it reads VipPayBean rather than a String, so its
        // Subscriber must expect a payment-style entity.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).releaseStock(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<VipPayBean>() {
        });
    }

    /**
     * 订单补贴支付
     */
    public void getOrderPay(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getOrderPay and reads the answer as VipPayBean, the same type as releaseStock.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getOrderPay(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<VipPayBean>() {
        });
    }

    /**
     * 上传手机位置
     */
    public void putJavaLocation(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // The data to upload travels in the caller's JSON text. The answer is read back as
        // NewLocationBean, the same type getJavaLocation reads.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).putJavaLocation(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewLocationBean>() {
        });
    }

    /**
     * 成为工厂
     */
    public void getBecomeDocking(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getBecomeDocking and reads NewPersonIndexTop. getTopIntroduce further down reads
        // the older PersonIndexTop type from the old service.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getBecomeDocking(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewPersonIndexTop>() {
        });
    }

    /**
     * 年订单支付
     */
    public void getPayAll12(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // The AppService method is getpayAll12 with a lowercase p, unlike this method's name. The
        // answer is read as LeiJiXiaoFeiResult.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getpayAll12(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<LeiJiXiaoFeiResult>() {
        });
    }

    /**
     * 我的客户新
     *
     * @param subscribe
     * @param url
     */
    public void getUser(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getUser and reads NewPersonBean through inTokenvoke.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getUser(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewPersonBean>() {
        });
    }

    /**
     * 个人中心数据
     *
     * @param subscribe
     * @param url
     */
    public void getProfileAll(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getProfileAll and reads the answer as a ProfileTotalResult.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getProfileAll(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<ProfileTotalResult>() {
        });
    }

    /**
     * 个人的第一条
     *
     * @param subscribe
     * @param url
     */
    public void getMyProfile(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getMyProfile and reads the answer as MyProfile.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getMyProfile(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<MyProfile>() {
        });
    }

    /**
     * 预估分享
     *
     * @param subscribe
     * @param url
     */
    public void getProfileNowShare(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getProfileNowShare(requestBody);
        // NewExpectedEntity is shared by getProfileNowShare, getProfileActivity, getProfileFans
        // and getProfileAuth. These four calls differ only in the endpoint they call, so one
        // entity class must fit all four answers.
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewExpectedEntity>() {
        });
    }

    /**
     * 本月分享
     *
     * @param subscribe
     * @param url
     */
    public void getProfileActivity(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getProfileActivity(requestBody);
        // Same result type as getProfileNowShare; only the getProfileActivity endpoint differs.
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewExpectedEntity>() {
        });
    }

    /**
     * 京东口令
     *
     * @param subscribe
     * @param url
     */
    public void getJdKouling(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getJdKouling and reads JDKouLingResult. Each of the four kouling calls that follow
        // has its own result type and cannot share a handler that casts to one class.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getJdKouling(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<JDKouLingResult>() {
        });
    }

    /**
     * 拼多多获取口令
     *
     * @param subscribe
     * @param url
     */
    public void getPddKouLing(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getPddKouLing and reads the answer as PddResult.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getPddKouLing(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<PddResult>() {
        });
    }

    /**
     * 唯品会获取口令
     *
     * @param subscribe
     * @param url
     */
    public void getVipKouLing(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getVipKouLing and reads the answer as VipKouLingResult.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getVipKouLing(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<VipKouLingResult>() {
        });
    }

    /**
     * 淘宝获取口令
     *
     * @param subscribe
     * @param url
     */
    public void getTbKouLing(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getTbKouLing and reads the answer as TbKouLingResult.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getTbKouLing(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<TbKouLingResult>() {
        });
    }

    /**
     * 粉丝数量
     *
     * @param subscribe
     * @param url
     */
    public void getProfileFans(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getProfileFans(requestBody);
        // Calls getProfileFans and reads NewExpectedEntity, like getProfileNowShare.
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewExpectedEntity>() {
        });
    }

    /**
     * 授权数量
     *
     * @param subscribe
     * @param url
     */
    public void getProfileAuth(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getProfileAuth(requestBody);
        // Calls getProfileAuth and reads NewExpectedEntity, like the other profile figure calls.
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewExpectedEntity>() {
        });
    }

    /**
     * 绑定粉丝
     *
     * @param subscribe
     * @param url
     */
    public void getBindFansUrl(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getBindFansUrl and reads the answer as NewCodeBean.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getBindFansUrl(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewCodeBean>() {
        });
    }

    /**
     * 新得到个人中心扫二维码
     *
     * @param subscribe
     * @param url
     */
    public void getQrcodeurl(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getQrcodeurl and reads the answer as NewShareQrResult.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getQrcodeurl(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewShareQrResult>() {
        });
    }

    /**
     * 得到店铺分享数据
     *
     * @param subscribe
     * @param url
     */
    public void getShopName(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getShopName and reads NewShopBean through inTokenvoke.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getShopName(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewShopBean>() {
        });
    }

    /**
     * 绑定微信号
     *
     * @param subscribe
     * @param url
     */
    public void getWx(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // The endpoint is bindWxNum, not getWx, and the answer is read as MineBindBean.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).bindWxNum(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<MineBindBean>() {
        });
    }

    /**
     * 客户管理
     *
     * @param subscribe
     * @param url
     */
    public void getFansList(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getFansList and reads NewMyKeHuResult. getShopperListBean is a separate endpoint
        // with its own result type.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getFansList(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewMyKeHuResult>() {
        });
    }

    /**
     * 分享红包推荐码
     *
     * @param subscribe
     * @param url
     */
    public void getTuijianCode(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getTuijianCode on the quick service and reads RCodeResult. getRCode further down
        // reaches an old-service endpoint and reads CodeBean instead.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getTuijianCode(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<RCodeResult>() {
        });
    }

    /**
     * 得到上家二维码
     *
     * @param subscribe
     * @param url
     */
    public void getdockingQrCode(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getdockingQrCode and reads NewSqCodeEntity. getCode further down uses the old
        // service and reads SqCodeEntity.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getdockingQrCode(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewSqCodeEntity>() {
        });
    }

    /**
     * 预扣粉丝
     *
     * @param subscribe
     * @param url
     */
    public void getJavaCaptureData(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getJavaCaptureData and reads the answer as LockFansOldResult.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getJavaCaptureData(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<LockFansOldResult>() {
        });
    }

    /**
     * 解绑粉丝
     *
     * @param subscribe
     * @param url
     */
    public void getFansCode(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getFansCode and reads the answer as SubmitResult.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getFansCode(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<SubmitResult>() {
        });
    }

    /**
     * 修改头像
     *
     * @param subscribe
     * @param url
     */
    public void updataUserInfo(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls updataUserInfo and reads the answer as PersonBean; the new details travel in the
        // caller's JSON text.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).updataUserInfo(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<PersonBean>() {
        });
    }

    /**
     * 绑定手机号发送短信验证码
     */
    public void bindPhoneCode(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // This and the next four methods read their answers as String, so their Subscribers
        // receive raw text and not an entity.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).bindPhoneCode(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<String>() {
        });
    }

    /**
     * 微信号解绑发送短信验证码
     */
    public void unbindPhoneCode(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls unbindPhoneCode with the caller's JSON text and reads a String.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).unbindPhoneCode(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<String>() {
        });
    }

    /**
     * 微信解绑
     */
    public void unbindPhone(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls unbindPhone and reads a String.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).unbindPhone(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<String>() {
        });
    }

    /**
     * 微信绑定
     */
    public void bindPhone(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls bindPhone and reads a String.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).bindPhone(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<String>() {
        });
    }

    /**
     * 微信注册
     */
    public void wxlogin(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls wxlogin on the quick service and reads a String, unlike getUnionIDApi, which
        // follows on the old service.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).wxlogin(requestBody);
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<String>() {
        });
    }

    /**
     * 所有用户login
     *
     * @param subscribe
     * @param url
     */
    public void getUnionIDApi(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Back to the old service and invoke: the getUniond endpoint yields BaseData, and the
        // answer is read as a String.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).getUniond(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<String>() {
        });
    }

    /**
     * 得到分享赚钱的数据
     *
     * @param subscribe
     * @param url
     */
    public void getShareApi(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getShareData on the old service and reads ShareMoneyEntity through invoke.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).getShareData(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<ShareMoneyEntity>() {
        });
    }

    /**
     * 累计数据
     */
    public void getLeijiApi(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getLeijiData on the old service and reads LeijiIndexEntity.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).getLeijiData(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<LeijiIndexEntity>() {
        });
    }

    /**
     * 得到扫码搜索得二维码
     *
     * @param subscribe
     * @param url
     */
    public void getCode(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls the old-service getCode and reads SqCodeEntity.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).getCode(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<SqCodeEntity>() {
        });
    }

    /**
     * 保存支付宝信息
     */
    public void savezfbInfo(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Sends the details to savezfbinfo and reads the answer as a String. getzfbInfo below
        // reads them back through a different endpoint.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).savezfbinfo(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<String>() {
        });
    }

    /**
     * 获取支付宝信息
     */
    public void getzfbInfo(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getzfbinfo and reads ZfbzInfoEntity.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).getzfbinfo(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<ZfbzInfoEntity>() {
        });
    }

    /**
     * 查询联盟商的订单
     *
     * @param subscribe
     * @param url
     */
    public void getAlliceOrder(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // The AppService endpoint is getunderOrder. The answer is read as AllianceOrderEntity.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).getunderOrder(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<AllianceOrderEntity>() {
        });
    }

    /**
     * 得到京东商品得口令
     */
    public void getJdUrl(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getjdUrl on the old service and reads a String.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).getjdUrl(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<String>() {
        });
    }

    /**
     * 分享红包得推荐码
     *
     * @param subscribe
     * @param url
     */
    public void getRCode(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls the old-service getRCode and reads CodeBean, unlike getTuijianCode's RCodeResult.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).getRCode(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<CodeBean>() {
        });
    }

    /**
     * 得到店铺列表
     *
     * @param subscribe
     * @param url
     */
    public void getShopList(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // getShopList and getHuodongList are the only two methods that use getTestService. Both
        // call its getShopList endpoint and read ShopEntity, so for the same body they request the
        // same data.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getTestService(AppService.class).getShopList(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<ShopEntity>() {
        });
    }

    /**
     * 淘宝商品搜索
     *
     * @param subscribe
     * @param url
     */
    public void getTbSearch(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getTbResult on the old service.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).getTbResult(requestBody);
        // The TypeReference names the nested TbResultEntity.DataBean, so the Subscriber receives
        // that inner object rather than a whole TbResultEntity.
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<TbResultEntity.DataBean>() {
        });
    }

    /**
     * 消息广场的搜索方式加sku
     *
     * @param subscribe
     * @param url
     */
    public void getTaoCode(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getTaoCode on the old service and reads TaoTypeEntity.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).getTaoCode(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<TaoTypeEntity>() {
        });
    }

    /**
     * 根据枚举区分 淘宝京东 获取商品详情
     *
     * @param subscribe
     * @param url
     */
    public void getGoods(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getGoodDetail on the old service and reads the answer as GoodDetailEntity.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).getGoodDetail(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<GoodDetailEntity>() {
        });
    }

    /**
     * 获得vip商品详情
     *
     * @param subscribe
     * @param url
     */
    public void getVipGoodsdetail(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getVipGoodsdetail and reads VipGoodDetailEntity, the same type the next two
        // old-service detail calls use.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).getVipGoodsdetail(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<VipGoodDetailEntity>() {
        });
    }

    /**
     * 获得京东商品详情
     *
     * @param subscribe
     * @param url
     */
    public void getJdGoodsdetail(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // The answer is typed as VipGoodDetailEntity too, so one entity class has to hold the
        // answers of three different detail endpoints.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).getJdGoodsdetail(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<VipGoodDetailEntity>() {
        });
    }

    /**
     * 获得拼多多商品详情
     *
     * @param subscribe
     * @param url
     */
    public void getPddGoodsdetail(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Also read as VipGoodDetailEntity, like the two detail calls above.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).getPddGoodsdetail(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<VipGoodDetailEntity>() {
        });
    }

    /**
     * 获取京东的商品详情
     *
     * @param subscribe
     * @param url
     */
    public void getJdGsDetails(@NonNull Subscriber<Object> subscribe, String url) {

        // The Gs detail calls use the quick service. The Jd, Pdd and Vip variants read
        // NewVipGoodDetailEntity, while the Tb variant reads NewGoodDetailEntity.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getJdGsDetails(requestBody);

        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewVipGoodDetailEntity>() {
        });
    }

    /**
     * Same as getJdGsDetails except for the getPddGsDetails endpoint. The answer type is still
     * NewVipGoodDetailEntity.
     */
    public void getPddGsDetails(@NonNull Subscriber<Object> subscribe, String url) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getPddGsDetails(requestBody);

        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewVipGoodDetailEntity>() {
        });
    }

    /**
     * Same as getJdGsDetails except for the getVipGsDetails endpoint, with the same
     * NewVipGoodDetailEntity result.
     */
    public void getVipGsDetails(@NonNull Subscriber<Object> subscribe, String url) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getVipGsDetails(requestBody);

        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewVipGoodDetailEntity>() {
        });
    }

    /**
     * Differs from the three Gs detail calls above in its result type: the answer is read as
     * NewGoodDetailEntity.
     */
    public void getTbGsDetails(@NonNull Subscriber<Object> subscribe, String url) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getTbGsDetails(requestBody);

        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewGoodDetailEntity>() {
        });
    }

    /**
     * 得到网页端京东商品详情
     *
     * @param subscribe
     * @param url
     */
    public void getJdWebGsDetails(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // The endpoint call is split across lines but forms one expression: getQuickService builds
        // the service and getJdWebGsDetails makes the Observable.
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class)

                .getJdWebGsDetails(requestBody);
        // Read as NewJdDetailWebResult, which getVipWebGsDetails also uses.
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewJdDetailWebResult>() {
        });
    }

    /**
     * 得到网页端vip商品详情
     *
     * @param subscribe
     * @param url
     */
    public void getVipWebGsDetails(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getVipWebGsDetails(requestBody);
        // Uses NewJdDetailWebResult like the Jd web call, not a Vip-specific type.
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewJdDetailWebResult>() {
        });
    }

    /**
     * 得到网页端拼多多商品详情
     *
     * @param subscribe
     * @param url
     */
    public void getPddWebGsDetails(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getPddWebGsDetails(requestBody);
        // The Pdd and Tb web detail calls read NewBrandEntity, unlike the Jd and Vip web calls.
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewBrandEntity>() {
        });
    }

    /**
     * 得到网页端淘宝商品详情
     *
     * @param subscribe
     * @param url
     */
    public void getTbWebGsDetails(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseResponse> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).getTbWebGsDetails(requestBody);
        // Same NewBrandEntity type as getPddWebGsDetails; only the getTbWebGsDetails endpoint
        // differs.
        NetServiceUtils.getInstance().inTokenvoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewBrandEntity>() {
        });
    }

    /**
     * 得到购物链接
     *
     * @param subscribe
     * @param url
     */
    public void goBuy(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getGoodBuy on the old service and reads GoodDataEntity.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).getGoodBuy(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<GoodDataEntity>() {
        });
    }

    /**
     * 获得分享内容
     */
    public void goShare(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getGoodShare and reads GoodShareEntity.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).getGoodShare(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<GoodShareEntity>() {
        });
    }

    /**
     * 获取个人中心头部介绍
     */
    public void getTopIntroduce(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls getPersonIndex on the old service and reads PersonIndexTop, the older type next to
        // getBecomeDocking's NewPersonIndexTop.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).getPersonIndex(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<PersonIndexTop>() {
        });
    }

    /**
     * 得到活动列表
     *
     * @param subscribe
     * @param url
     */
    public void getHuodongList(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Same getTestService endpoint and ShopEntity type as getShopList, so the two methods can
        // only be told apart by the body the caller sends.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getTestService(AppService.class).getShopList(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<ShopEntity>() {
        });
    }

    /**
     * 消息广场扫码查询
     *
     * @param subscribe
     * @param url
     */
    public void goodsMarket(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls goodsMarket on the old service and reads NewTygEntity.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).goodsMarket(requestBody);
        NetServiceUtils.getInstance().invoke(baseDataObservable, loginHandler, subscribe, new TypeReference<NewTygEntity>() {
        });
    }

    /**
     * 自定义分类查询第一页
     *
     * @param subscribe
     * @param url
     * @param flag
     */
    public void productList(@NonNull Subscriber<Object> subscribe, String url, String flag) {
        // Builds the body for the first page. This call and productListLoadmore share the endpoint
        // choice below, so both must use the same flag for the pages to belong together.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Starts null, but the if and else below between them cover every non-null flag, so invoke
        // always receives an Observable from one of the two endpoints.
        Observable<BaseData> baseDataObservable = null;
        // flag must not be null, since equals is called on it. Only the exact text "0" selects
        // productList; any other value, for example "1" or "00", selects qrcodeGoodList.
        if (flag.equals("0")) {
            baseDataObservable = NetServiceUtils.getOldService(AppService.class).productList(requestBody);
        } else {
            baseDataObservable = NetServiceUtils.getOldService(AppService.class).qrcodeGoodList(requestBody);
        }
        // Passes the productList action instead of loginHandler, which is how this first page's
        // list can replace the shared mList.
        NetServiceUtils.getInstance().invoke(baseDataObservable, productList, subscribe, new TypeReference<CustomIzationEntity>() {
        });
    }

    /**
     * 保存第一页数据
     */
    private Action1<Object> productList = productList -> {
        // Skips a null result, so the previous mList stays in place.
        if (productList != null) {
            // The cast assumes the object is the CustomIzationEntity named in the TypeReference
            // passed alongside this action. Any other type would throw ClassCastException here.
            CustomIzationEntity entity = (CustomIzationEntity) productList;
            // Stores the page's own list by reference. This resets the shared list, so a later
            // load-more appends to this first page rather than to an older query's pages.
            setmList(entity.getList());

        }
    };

    /**
     * Same endpoint choice and flag rule as productList, but its action appends instead of
     * replacing. Call it only after productList has filled mList for the same query and flag, or
     * its page joins the wrong list.
     */
    public void productListLoadmore(@NonNull Subscriber<Object> subscribe, String url, String flag) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Always replaced by one of the two branches below, just as in productList.
        Observable<BaseData> baseDataObservable = null;
        // As in productList: "0" selects productList and any other non-null text selects
        // qrcodeGoodList.
        if (flag.equals("0")) {
            baseDataObservable = NetServiceUtils.getOldService(AppService.class).productList(requestBody);
        } else {
            baseDataObservable = NetServiceUtils.getOldService(AppService.class).qrcodeGoodList(requestBody);
        }
        // Passes productListLoadmore, so the page read here is appended to mList rather than
        // replacing it.
        NetServiceUtils.getInstance().invoke(baseDataObservable, productListLoadmore, subscribe, new TypeReference<CustomIzationEntity>() {
        });
    }

    /**
     * 追加下一页数据
     */
    private Action1<Object> productListLoadmore = productListLoadmore -> {
        // A null result leaves mList unchanged.
        if (productListLoadmore != null) {
            // Like the first-page action, this relies on the object being the CustomIzationEntity
            // named in the TypeReference.
            CustomIzationEntity entity = (CustomIzationEntity) productListLoadmore;
            // Appends to the list object mList currently references. After productList, that is
            // the first page's own list, so that entity's list grows too. Pages join in the order
            // this action runs: a first page of 20 items plus a second of 20 gives 40.
            getmList().addAll(entity.getList());
        }
    };

    /**
     * 自定义分类详情接口
     *
     * @param subscribe
     * @param url
     */
    public void productInfo(@NonNull Subscriber<Object> subscribe, String url) {
        // Calls productInfo on the old service with the caller's JSON text.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).productInfo(requestBody);
        // Passes the productInfo field as the action, typed as CustomizationDetailEntity.
        NetServiceUtils.getInstance().invoke(baseDataObservable, productInfo, subscribe, new TypeReference<CustomizationDetailEntity>() {
        });
    }

    /**
     * Empty action, so productInfo leaves no state behind, just like the calls that pass
     * loginHandler.
     */
    private Action1<Object> productInfo = productInfo -> {
    };

    /**
     * 联盟商分享
     *
     * @param subscribe
     * @param url
     */
    public void offlineShare(@NonNull Subscriber<Object> subscribe, String url) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls offlineShare on the old service and reads OfflineEntity.
        Observable<BaseData> baseDataObservable = NetServiceUtils.getOldService(AppService.class).offlineShare(requestBody);
        // Passes the offlineShare action, which logs the result instead of storing it.
        NetServiceUtils.getInstance().invoke(baseDataObservable, offlineShare, subscribe, new TypeReference<OfflineEntity>() {
        });
    }

    /**
     * The only action here that acts on its argument without storing it: it writes the result's
     * toString through LogUtils.e and keeps nothing.
     */
    private Action1<Object> offlineShare = offlineShare -> {
        LogUtils.e(offlineShare.toString());
    };

    /**
     * UserManager is itself an rx Subscriber, and all three callbacks are empty. An instance
     * subscribed to an Observable ignores its completion signal.
     */
    @Override
    public void onCompleted() {

    }

    /**
     * Errors delivered to an instance used as a Subscriber are dropped here; the caller's own
     * Subscriber is the one that can react to them.
     */
    @Override
    public void onError(Throwable e) {

    }

    /**
     * Values delivered to an instance used as a Subscriber are discarded.
     */
    @Override
    public void onNext(Object o) {

    }

    /**
     * The invokeQuick calls work on BaseDataNew rather than BaseData or BaseResponse. checkPhone,
     * sendCode, checkCode, loginPhone and registerPhone all read their answers as a String.
     */
    public void checkPhone(@NonNull Subscriber<Object> subscribe, String url) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        // Calls checkPhone on the quick service. Its BaseDataNew result is why invokeQuick is used
        // here and not inTokenvoke.
        Observable<BaseDataNew> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).checkPhone(requestBody);
        NetServiceUtils.getInstance().invokeQuick(baseDataObservable, loginHandler, subscribe, new TypeReference<String>() {
        });
    }

    /**
     * Not the endpoint testApi uses: this method calls sendCodeNew on the quick service and reads
     * a String instead of a PersonalEntity.
     */
    public void sendCode(@NonNull Subscriber<Object> subscribe, String url) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseDataNew> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).sendCodeNew(requestBody);
        NetServiceUtils.getInstance().invokeQuick(baseDataObservable, loginHandler, subscribe, new TypeReference<String>() {
        });
    }

    /**
     * Calls checkCode and reads a String through invokeQuick.
     */
    public void checkCode(@NonNull Subscriber<Object> subscribe, String url) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseDataNew> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).checkCode(requestBody);
        NetServiceUtils.getInstance().invokeQuick(baseDataObservable, loginHandler, subscribe, new TypeReference<String>() {
        });
    }

    /**
     * Calls loginPhone and reads a String. The loginHandler passed here is still the empty action,
     * so this class stores nothing from the login.
     */
    public void loginPhone(@NonNull Subscriber<Object> subscribe, String url) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseDataNew> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).loginPhone(requestBody);
        NetServiceUtils.getInstance().invokeQuick(baseDataObservable, loginHandler, subscribe, new TypeReference<String>() {
        });
    }

    /**
     * Calls registerPhone and reads a String through invokeQuick.
     */
    public void registerPhone(@NonNull Subscriber<Object> subscribe, String url) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseDataNew> baseDataObservable = NetServiceUtils.getQuickService(AppService.class).registerPhone(requestBody);
        NetServiceUtils.getInstance().invokeQuick(baseDataObservable, loginHandler, subscribe, new TypeReference<String>() {
        });
    }

    /**
     * Pairs getOldService with invokeQuick. The getForceUpdate endpoint returns BaseDataNew, so it
     * takes the quick invoke path even though it is built on the old service.
     */
    public void getQuickUpdate(@NonNull Subscriber<Object> subscribe, String url) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), url);
        Observable<BaseDataNew> baseDataObservable = NetServiceUtils.getOldService(AppService.class).getForceUpdate(requestBody);
        // The answer is read as ForceBean.
        NetServiceUtils.getInstance().invokeQuick(baseDataObservable, loginHandler, subscribe, new TypeReference<ForceBean>() {
        });
    }
}
