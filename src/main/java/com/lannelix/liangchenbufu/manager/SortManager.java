/*
 * Wraps category, brand, search, recommendation, hot-list, float-window and raw-data queries as
 * calls on the AppService interface obtained from NetServiceUtils.getOldService, each returning an
 * Observable of BaseData. Every method hands that Observable to NetServiceUtils.invoke together
 * with the shared no-op sort action, the caller's Subscriber and a fastjson TypeReference naming
 * the expected entity type. Methods that take a data string first wrap it as a JSON request body.
 * Callers reach the methods through the lazily created single instance from getInstance.
 */
package com.lannelix.liangchenbufu.manager;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.lannelix.liangchenbufu.Bean.SortSonBean;
import com.lannelix.liangchenbufu.adapter.BrandSonBean;
import com.lannelix.liangchenbufu.entity.ActivistEntity;
import com.lannelix.liangchenbufu.entity.BaseData;
import com.lannelix.liangchenbufu.entity.ComprehenEntity;
import com.lannelix.liangchenbufu.entity.FloatWindows;
import com.lannelix.liangchenbufu.entity.NewGoodsListEntity;
import com.lannelix.liangchenbufu.entity.TbHotEntity;
import com.lannelix.liangchenbufu.net.NetServiceUtils;
import com.lannelix.liangchenbufu.netservice.AppService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

//分类管理器
public class SortManager extends Subscriber {

    /**
     * Holds the one shared instance; it is null until the first getInstance call creates it.
     */
    private static SortManager loginManager;
    /**
     * No-op handler passed as the Action1 argument of every invoke call in this class, so any work
     * on the result has to happen in the caller's Subscriber.
     */
    private Action1<Object> sort = loginHandler -> {

    };

    /**
     * The first call creates the instance and later calls return that same object; the only
     * per-instance state is the stateless sort action, so sharing one instance across callers
     * carries no data between queries.
     */
    public static SortManager getInstance() {
        if (loginManager == null) {
            loginManager = new SortManager();
        }
        return SortManager.loginManager;
    }

    //查询品牌
    public void getSortBrand(@NonNull Subscriber<Object> subscribe) {
        // These service methods take no arguments, so no request body is built; the reply is typed
        // as ComprehenEntity.
        Observable<BaseData> observable = NetServiceUtils.getOldService(
                AppService.class).getSortBrand();
        // The empty braces create an anonymous TypeReference subclass, which is how fastjson keeps
        // the generic type after erasure; a plain new TypeReference without them would lose
        // ComprehenEntity.
        NetServiceUtils.getInstance().invoke(observable, sort,
                subscribe, new TypeReference<ComprehenEntity>() {
                });
    }

    //查询分类
    public void getSortSonTab(@NonNull Subscriber<Object> subscribe) {
        Observable<BaseData> observable = NetServiceUtils.getOldService(
                AppService.class).goodscategory();
        NetServiceUtils.getInstance().invoke(observable, sort,
                subscribe, new TypeReference<SortSonBean>() {
                });
    }

    //查询分类二部分列表
    public void getSortListTab(@NonNull Subscriber<Object> subscribe, String data) {
        // The caller's string is sent unchanged as the JSON body, with no parsing or checks here;
        // for example, data {"page":1} goes out as exactly those bytes encoded in UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                data);
        Observable<BaseData> observable = NetServiceUtils.getOldService(
                AppService.class).goodCateList(body);
        // Same call as getSortBrand, but with the body-taking goodCateList endpoint and
        // NewGoodsListEntity as the target type.
        NetServiceUtils.getInstance().invoke(observable, sort,
                subscribe, new TypeReference<NewGoodsListEntity>() {
                });
    }

    //查询活动馆列表
    public void getActivistListTab(@NonNull Subscriber<Object> subscribe, String data) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                data);
        Observable<BaseData> observable = NetServiceUtils.getOldService(
                AppService.class).getActivistListTab(body);
        // Only this method uses ActivistEntity, so its subscriber receives a different type than
        // the goods-list queries.
        NetServiceUtils.getInstance().invoke(observable, sort,
                subscribe, new TypeReference<ActivistEntity>() {
                });
    }

    //查询淘宝搜索
    public void getTbSearch(@NonNull Subscriber<Object> subscribe, String data) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                data);
        Observable<BaseData> observable = NetServiceUtils.getOldService(
                AppService.class).getTbSearch(body);
        // getTbSearch, getPddSearch, getVipSearch, getJdSearch and the two recommend methods
        // differ only in the AppService method called; all declare NewGoodsListEntity, so one
        // subscriber type can handle their results.
        NetServiceUtils.getInstance().invoke(observable, sort,
                subscribe, new TypeReference<NewGoodsListEntity>() {
                });
    }

    //查询拼多多搜索
    public void getPddSearch(@NonNull Subscriber<Object> subscribe, String data) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                data);
        Observable<BaseData> observable = NetServiceUtils.getOldService(
                AppService.class).getPddSearch(body);
        NetServiceUtils.getInstance().invoke(observable, sort,
                subscribe, new TypeReference<NewGoodsListEntity>() {
                });
    }

    //查询vip搜索
    public void getVipSearch(@NonNull Subscriber<Object> subscribe, String data) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                data);
        Observable<BaseData> observable = NetServiceUtils.getOldService(
                AppService.class).getVipSearch(body);
        NetServiceUtils.getInstance().invoke(observable, sort,
                subscribe, new TypeReference<NewGoodsListEntity>() {
                });
    }
    //查询唯品会商品推荐
    public void getVipRecommend(@NonNull Subscriber<Object> subscribe, String data) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                data);
        // The service method is weipinhuiGoodsRecommend even though this method is named
        // getVipRecommend.
        Observable<BaseData> observable = NetServiceUtils.getOldService(
                AppService.class).weipinhuiGoodsRecommend(body);
        NetServiceUtils.getInstance().invoke(observable, sort,
                subscribe, new TypeReference<NewGoodsListEntity>() {
                });
    }

    //查询京东搜索
    public void getJdSearch(@NonNull Subscriber<Object> subscribe, String data) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                data);
        Observable<BaseData> observable = NetServiceUtils.getOldService(
                AppService.class).getJdSearch(body);
        NetServiceUtils.getInstance().invoke(observable, sort,
                subscribe, new TypeReference<NewGoodsListEntity>() {
                });
    }
    //查询京东商品推荐
    public void getJdRecommend(@NonNull Subscriber<Object> subscribe, String data) {
        // Same pairing as getVipRecommend: recommend endpoint, same entity type as getJdSearch.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                data);
        Observable<BaseData> observable = NetServiceUtils.getOldService(
                AppService.class).jdGoodsRecommend(body);
        NetServiceUtils.getInstance().invoke(observable, sort,
                subscribe, new TypeReference<NewGoodsListEntity>() {
                });
    }

    //查询淘宝热销
    public void getTbHotTab(@NonNull Subscriber<Object> subscribe, String data) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                data);
        Observable<BaseData> observable = NetServiceUtils.getOldService(
                AppService.class).goodTbHot(body);
        // The hot-list query is the only one typed as TbHotEntity rather than the shared
        // goods-list entity.
        NetServiceUtils.getInstance().invoke(observable, sort,
                subscribe, new TypeReference<TbHotEntity>() {
                });
    }

    //查询淘宝推荐
    public void getTbRecommend(@NonNull Subscriber<Object> subscribe, String data) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                data);
        Observable<BaseData> observable = NetServiceUtils.getOldService(
                AppService.class).getTbRecommend(body);
        // Uses NewGoodsListEntity like the search methods, unlike getTbHotTab above.
        NetServiceUtils.getInstance().invoke(observable, sort,
                subscribe, new TypeReference<NewGoodsListEntity>() {
                });
    }
    //查询浮窗
    public void getfloatWindows(@NonNull Subscriber<Object> subscribe, String data) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                data);
        Observable<BaseData> observable = NetServiceUtils.getOldService(
                AppService.class).getFloatWindows(body);
        // Typed as FloatWindows, so its subscriber receives a different type than the goods
        // queries.
        NetServiceUtils.getInstance().invoke(observable, sort,
                subscribe, new TypeReference<FloatWindows>() {
                });
    }
    //查询淘宝数据
    public void getTbData(@NonNull Subscriber<Object> subscribe,String data) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                data);
        Observable<BaseData> observable = NetServiceUtils.getOldService(
                AppService.class).getTbdata(body);
        // The target type is BaseData itself, the same wrapper type the Observable already emits,
        // so no narrower entity is named for this query.
        NetServiceUtils.getInstance().invoke(observable, sort,
                subscribe, new TypeReference<BaseData>() {
                });
    }

    //查询品牌分类
    public void getBrandSonTab(@NonNull Subscriber<Object> subscribe) {
        // Takes no body, like getSortBrand and getSortSonTab, and targets BrandSonBean.
        Observable<BaseData> observable = NetServiceUtils.getOldService(
                AppService.class).goodbrand();
        NetServiceUtils.getInstance().invoke(observable, sort,
                subscribe, new TypeReference<BrandSonBean>() {
                });
    }

    /**
     * All three Subscriber callbacks on this class are empty; query results and errors go to the
     * Subscriber passed into each method.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onNext(Object o) {

    }


}
