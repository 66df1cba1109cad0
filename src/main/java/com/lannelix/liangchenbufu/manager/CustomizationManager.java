/*
 * Sends address, level, VIP goods, location and mall-payment requests to AppService through
 * NetServiceUtils. Every request method turns the caller's string into an OkHttp RequestBody and
 * asks the service from getOldService for the matching Observable of BaseData. It passes that
 * Observable to NetServiceUtils.invoke together with a side action, the caller's subscriber and a
 * fastjson TypeReference naming the result type. All side actions here are empty, so results are
 * handled only by the caller's subscriber. One instance is created lazily and shared, and the
 * class holds no other state.
 */
package com.lannelix.liangchenbufu.manager;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.lannelix.liangchenbufu.entity.AddressCustomizationEntity;
import com.lannelix.liangchenbufu.entity.BaseData;
import com.lannelix.liangchenbufu.net.NetServiceUtils;
import com.lannelix.liangchenbufu.netservice.AppService;
import com.lannelix.liangchenbufu.vipmodule.bean.DianZhuBean;
import com.lannelix.liangchenbufu.vipmodule.bean.FansBean;
import com.lannelix.liangchenbufu.vipmodule.bean.LocationBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipGoodsDetailBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipGoodsListBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class CustomizationManager extends Subscriber {
    /**
     * These are empty actions that add no behaviour of their own. The auth action is shared by
     * every level, VIP goods and location request.
     */
    private Action1<Object> addressAdd =(Object addressAdd)->{};
    private Action1<Object> auth =(Object addressAdd)->{};
    private Action1<Object> addressShow =(Object addressShow)->{};
    private Action1<Object> selfmallGoodsPay =(Object selfmallGoodsPay)->{};
    private static CustomizationManager mCustomizationManager;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static CustomizationManager getInstance(){
        if (mCustomizationManager==null){
            mCustomizationManager=new CustomizationManager();
        }
        return mCustomizationManager;
    }
    /**
     * Sends data as a UTF-8 JSON body and names a plain String as the result type.
     */
    public void addressAdd(@NonNull Subscriber<Object> subscribe, String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).addressAdd(body);
        NetServiceUtils.getInstance().invoke(updateObservable,addressAdd,subscribe
                ,new TypeReference<String>(){});
    }
    /**
     * The level, VIP goods and location methods label the body application/form-data instead of
     * JSON, and the data string is sent unchanged. Here the result type is DianZhuBean.
     */
    public void shoplevelData(@NonNull Subscriber<Object> subscribe, String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/form-data; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).shoplevelData(body);
        NetServiceUtils.getInstance().invoke(updateObservable,auth,subscribe
                ,new TypeReference<DianZhuBean>(){});
    }
    /**
     * Same as shoplevelData for the fans level endpoint, with FansBean as the result type.
     */
    public void fanslevelData(@NonNull Subscriber<Object> subscribe, String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/form-data; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).fanslevelData(body);
        NetServiceUtils.getInstance().invoke(updateObservable,auth,subscribe
                ,new TypeReference<FansBean>(){});
    }
    /**
     * Same form-data flow for the VIP level endpoint, with VipBean as the result type.
     */
    public void viplevelData(@NonNull Subscriber<Object> subscribe, String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/form-data; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).viplevelData(body);
        NetServiceUtils.getInstance().invoke(updateObservable,auth,subscribe
                ,new TypeReference<VipBean>(){});
    }
    /**
     * Calls AppService.vipGoodsDetail and names VipGoodsDetailBean as the result type.
     */
    public void vipGoodsdetailData(@NonNull Subscriber<Object> subscribe, String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/form-data; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).vipGoodsDetail(body);
        NetServiceUtils.getInstance().invoke(updateObservable,auth,subscribe
                ,new TypeReference<VipGoodsDetailBean>(){});
    }
    /**
     * Calls AppService.vipGoodslist and names VipGoodsListBean as the result type.
     */
    public void vipGoodslistData(@NonNull Subscriber<Object> subscribe, String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/form-data; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).vipGoodslist(body);
        NetServiceUtils.getInstance().invoke(updateObservable,auth,subscribe
                ,new TypeReference<VipGoodsListBean>(){});
    }

    /**
     * getLocation and putLocation reach different endpoints but share the form-data label, the
     * auth action and the LocationBean result type.
     */
    public void getLocation(@NonNull Subscriber<Object> subscribe, String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/form-data; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).getLocation(body);
        NetServiceUtils.getInstance().invoke(updateObservable,auth,subscribe
                ,new TypeReference<LocationBean>(){});
    }
    /**
     * Sends the caller's data to the putLocation endpoint; it differs from getLocation only in the
     * service method called.
     */
    public void putLocation(@NonNull Subscriber<Object> subscribe, String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/form-data; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).putLocation(body);
        NetServiceUtils.getInstance().invoke(updateObservable,auth,subscribe
                ,new TypeReference<LocationBean>(){});
    }



    /**
     * Uses a JSON body and names AddressCustomizationEntity as the result type; its side action
     * does nothing.
     */
    public void addressShow(@NonNull Subscriber<Object> subscribe, String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).addressShow(body);
        NetServiceUtils.getInstance().invoke(updateObservable,addressShow,subscribe
                ,new TypeReference<AddressCustomizationEntity>(){});
    }
    /**
     * Uses a JSON body for the mall goods payment endpoint and names a String as the result type,
     * delivered through the caller's subscriber.
     */
    public void selfmallGoodsPay(@NonNull Subscriber<Object> subscribe, String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).selfmallGoodsPay(body);
        NetServiceUtils.getInstance().invoke(updateObservable,selfmallGoodsPay,subscribe
                ,new TypeReference<String>(){});
    }
    /**
     * These Subscriber callbacks are empty, and no request method here passes this object as a
     * subscriber.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {

    }
}
