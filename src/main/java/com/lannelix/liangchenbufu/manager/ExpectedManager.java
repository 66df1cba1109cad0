/*
 * Sends profile and shop requests to AppService and keeps static lists that other code shares
 * through getters and setters. Each request method wraps the caller's JSON string in an OkHttp
 * RequestBody and gets an Observable of BaseData from
 * NetServiceUtils.getOldService(AppService.class). It passes that Observable to
 * NetServiceUtils.invoke with a logging action, the caller's subscriber and a fastjson
 * TypeReference naming ExpectedEntity, LeijDetilEntity or DianpuEntity as the result. The request
 * methods never touch the static lists; callers store results with the setters and read them back
 * with the getters. The instance is created lazily on the first getInstance call, which also gives
 * myShareList an empty list.
 */
package com.lannelix.liangchenbufu.manager;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.lannelix.liangchenbufu.entity.AllianceOrderEntity;
import com.lannelix.liangchenbufu.entity.BaseData;
import com.lannelix.liangchenbufu.entity.DianpuEntity;
import com.lannelix.liangchenbufu.entity.ExpectedEntity;
import com.lannelix.liangchenbufu.entity.LeijDetilEntity;
import com.lannelix.liangchenbufu.entity.RevenueEntity;
import com.lannelix.liangchenbufu.net.NetServiceUtils;
import com.lannelix.liangchenbufu.netservice.AppService;
import com.lannelix.liangchenbufu.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class ExpectedManager extends Subscriber {
    /**
     * These lists hold LeijDetilEntity trade entries and start null. Each holds whatever list its
     * setter last stored, kept by reference.
     */
    private static List<LeijDetilEntity.TradelistBean> myleijiShareList;
    private static List<LeijDetilEntity.TradelistBean> myleijiShoperList;
    private static List<LeijDetilEntity.TradelistBean> myleijiUserList;
    /**
     * The order and shop lists start as empty ArrayLists, so their getters return a non-null list
     * until a setter stores null.
     */
    private static List<AllianceOrderEntity.Trade> tradeList=new ArrayList<>();
    private static List<DianpuEntity.DataListBean> mShoperList=new ArrayList<>();
    public static List<LeijDetilEntity.TradelistBean> getMyleijiShareList() {
        return myleijiShareList;
    }
    public static List<DianpuEntity.DataListBean> getmShoperList() {
        return mShoperList;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show through
     * getMyleijiShareList.
     */
    public static void setMyleijiShareList(List<LeijDetilEntity.TradelistBean> myleijiShareList) {
        ExpectedManager.myleijiShareList = myleijiShareList;
    }

    public static void setmShoperList(List<DianpuEntity.DataListBean> mShoperList) {
        ExpectedManager.mShoperList = mShoperList;
    }
    /**
     * Reads mShoperServiceList, which is declared further down. Its initializer still runs during
     * class initialization, before any static method can return it.
     */
    public static List<DianpuEntity.DataListBean> getmShoperServiceList() {
       return mShoperServiceList;
    }

    public static void setmShoperServiceList(List<DianpuEntity.DataListBean> mShoperServiceList) {
        ExpectedManager.mShoperServiceList = mShoperServiceList;
    }

    private static List<DianpuEntity.DataListBean> mShoperServiceList=new ArrayList<>();
    public static List<LeijDetilEntity.TradelistBean> getMyleijiUserList() {
        return myleijiUserList;
    }

    public static void setMyleijiUserList(List<LeijDetilEntity.TradelistBean> myleijiUserList) {
        ExpectedManager.myleijiUserList = myleijiUserList;
    }

    public static List<LeijDetilEntity.TradelistBean> getMyleijiShoperList() {
        return myleijiShoperList;
    }

    public static void setMyleijiShoperList(List<LeijDetilEntity.TradelistBean> myleijiShoperList) {
        ExpectedManager.myleijiShoperList = myleijiShoperList;
    }

    /**
     * These are RevenueEntity lists. myUserList and myShoperList start null, while myShareList is
     * given an empty list when getInstance first creates the instance.
     */
    private static List<RevenueEntity> myUserList;
    private static List<RevenueEntity> myShoperList;
    private static List<RevenueEntity> myShareList;

    public static List<RevenueEntity> getMyUserList() {
        return myUserList;
    }

    public static void setMyUserList(List<RevenueEntity> myUserList) {
        ExpectedManager.myUserList = myUserList;
    }

    public static List<RevenueEntity> getMyShoperList() {
        return myShoperList;
    }

    public static void setMyShoperList(List<RevenueEntity> myShoperList) {
        ExpectedManager.myShoperList = myShoperList;
    }

    public static List<RevenueEntity> getMyShareList() {
        return myShareList;
    }

    public static void setMyShareList(List<RevenueEntity> myShareList) {
        ExpectedManager.myShareList = myShareList;
    }

    /**
     * Stores into and reads from tradeList; storing null makes getOrderList return null.
     */
    public static void setOrderList(List<AllianceOrderEntity.Trade> orderList){
        tradeList=orderList;
    }
    public static List<AllianceOrderEntity.Trade> getOrderList(){
        return tradeList;
    }

    /**
     * These logging actions are passed to invoke and shared across methods. The profileNowDianzhu
     * action also serves profileAllDianzhu, and the profileNowUser action serves profileAllUser.
     * The profileNowShare action serves every share, shop and Huangguan request.
     */
    private Action1<Object> profileNowDianzhu=(Object profileNowDianzhu)->LogUtils.e(profileNowDianzhu.toString());
    private Action1<Object> profileNowUser=(Object profileNowUser)->LogUtils.e(profileNowUser.toString());
    private Action1<Object> profileNowShare=(Object profileNowShare)->LogUtils.e(profileNowShare.toString());

    private static ExpectedManager mExpectedManager;

    /**
     * The first call creates the instance and sets myShareList to a new empty list. A list stored
     * earlier with setMyShareList is therefore replaced by that first call, while later calls
     * leave myShareList alone.
     */
    public static ExpectedManager getInstance(){
        if (mExpectedManager==null){
            mExpectedManager=new ExpectedManager();
            myShareList=new ArrayList<>();
        }
        return mExpectedManager;
    }
    /**
     * These callbacks are empty; results go to the subscriber passed into each request method.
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

    /**
     * Each Now request names ExpectedEntity as its result type, and the matching All request names
     * LeijDetilEntity; both requests in a pair share one logging action.
     */
    public void profileNowDianzhu(@NonNull Subscriber<Object> subscribe,String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).profileNowDianzhu(body);
        NetServiceUtils.getInstance().invoke(updateObservable,profileNowDianzhu,subscribe
                ,new TypeReference<ExpectedEntity>(){});
    }
    /**
     * Calls AppService.profileAllDianzhu, logs through the profileNowDianzhu action and names
     * LeijDetilEntity as the result type.
     */
    public void profileAllDianzhu(@NonNull Subscriber<Object> subscribe,String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).profileAllDianzhu(body);
        NetServiceUtils.getInstance().invoke(updateObservable,profileNowDianzhu,subscribe
                ,new TypeReference<LeijDetilEntity>(){});
    }
    /**
     * Same flow as profileNowDianzhu for the user endpoint, with ExpectedEntity as the result
     * type.
     */
    public void profileNowUser(@NonNull Subscriber<Object> subscribe,String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).profileNowUser(body);
        NetServiceUtils.getInstance().invoke(updateObservable,profileNowUser,subscribe
                ,new TypeReference<ExpectedEntity>(){});
    }
    /**
     * Calls profileAllUser and logs through the profileNowUser action, with LeijDetilEntity as the
     * result type.
     */
    public void profileAllUser(@NonNull Subscriber<Object> subscribe,String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).profileAllUser(body);
        NetServiceUtils.getInstance().invoke(updateObservable,profileNowUser,subscribe
                ,new TypeReference<LeijDetilEntity>(){});
    }

    /**
     * Share endpoint, with ExpectedEntity as the result type; its action is reused by all the
     * requests below.
     */
    public void profileNowShare(@NonNull Subscriber<Object> subscribe,String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).profileNowShare(body);
        NetServiceUtils.getInstance().invoke(updateObservable,profileNowShare,subscribe
                ,new TypeReference<ExpectedEntity>(){});
    }
    /**
     * Calls AppService.profileDianzhu and names ExpectedEntity as the result type.
     */
    public void profiledianpu(@NonNull Subscriber<Object> subscribe,String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).profileDianzhu(body);
        NetServiceUtils.getInstance().invoke(updateObservable,profileNowShare,subscribe
                ,new TypeReference<ExpectedEntity>(){});
    }
    /**
     * Calls AppService.profileHuangguan and names ExpectedEntity as the result type.
     */
    public void profileHuangguan(@NonNull Subscriber<Object> subscribe,String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).profileHuangguan(body);
        NetServiceUtils.getInstance().invoke(updateObservable,profileNowShare,subscribe
                ,new TypeReference<ExpectedEntity>(){});
    }

    /**
     * This method and the two after it call profileallDianzhu, profileDianzhuP and
     * profileallDianzhuP. All three name DianpuEntity as the result type, whose DataListBean
     * entries are the element type the mShoperList and mShoperServiceList setters store.
     */
    public void profileAlldianpu(@NonNull Subscriber<Object> subscribe,String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).profileallDianzhu(body);
        NetServiceUtils.getInstance().invoke(updateObservable,profileNowShare,subscribe
                ,new TypeReference<DianpuEntity>(){});
    }
    /**
     * Calls AppService.profileDianzhuP and names DianpuEntity as the result type.
     */
    public void profiledianpuP(@NonNull Subscriber<Object> subscribe,String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).profileDianzhuP(body);
        NetServiceUtils.getInstance().invoke(updateObservable,profileNowShare,subscribe
                ,new TypeReference<DianpuEntity>(){});
    }
    /**
     * Calls AppService.profileallDianzhuP and names DianpuEntity as the result type.
     */
    public void profilealldianpuP(@NonNull Subscriber<Object> subscribe,String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).profileallDianzhuP(body);
        NetServiceUtils.getInstance().invoke(updateObservable,profileNowShare,subscribe
                ,new TypeReference<DianpuEntity>(){});
    }

    /**
     * Names LeijDetilEntity as the result type; its TradelistBean entries match the element type
     * of the myleiji lists.
     */
    public void profileAllShare(@NonNull Subscriber<Object> subscribe,String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).profileAllShare(body);
        NetServiceUtils.getInstance().invoke(updateObservable,profileNowShare,subscribe
                ,new TypeReference<LeijDetilEntity>(){});
    }
}
