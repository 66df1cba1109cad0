/*
 * Sends JSON requests to AppService endpoints for user level, user search, group check, group
 * detail and auth list. Each request method wraps the caller's string in an OkHttp RequestBody and
 * gets an RxJava Observable of BaseData from the service that NetServiceUtils.getOldService
 * builds. It then hands that Observable to NetServiceUtils.invoke with a per-endpoint side action,
 * the caller's subscriber and a fastjson TypeReference naming the result type. One lazily created
 * instance is shared, and the group-detail action fills a static member list that other code reads
 * through the static getter.
 */
package com.lannelix.liangchenbufu.manager;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.lannelix.liangchenbufu.entity.AuthThumbList;
import com.lannelix.liangchenbufu.entity.BaseData;
import com.lannelix.liangchenbufu.entity.ChatEntity;
import com.lannelix.liangchenbufu.entity.ChatMemberEntity;
import com.lannelix.liangchenbufu.entity.MemberEntity;
import com.lannelix.liangchenbufu.entity.MemberListEntity;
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

public class ChatManager  extends Subscriber{

    /**
     * These side actions only log the received object through LogUtils.e; authlist adds a dashed
     * marker to the log text.
     */
    private Action1<Object> userLevel=(Object userLevel)->LogUtils.e(userLevel.toString());
    private Action1<Object> searchUserlist=(Object searchUserlist)->LogUtils.e(searchUserlist.toString());
    private Action1<Object> checkCreateHxGroup=(Object checkCreateHxGroup)->LogUtils.e(checkCreateHxGroup.toString());
    private Action1<Object> authlist=(Object authlist)->LogUtils.e(authlist+"---------");
    /**
     * Runs with each group-detail result. It casts the result to MemberListEntity and appends its
     * userlist to the static memberEntityList, so repeated calls add up members; nothing in this
     * class clears the list.
     */
    private Action1<Object> groupDetail=(Object groupDetail)->{
        LogUtils.e(((MemberListEntity)groupDetail).getUserlist().size()+"---------");
        if (groupDetail!=null){
        memberEntityList.addAll(((MemberListEntity)groupDetail).getUserlist());
    }
    };
    private static ChatManager mChatManager;
    /**
     * Backs getMemberEntityList and stays null until getInstance first creates the instance. A
     * list stored with setMemberEntityList becomes the one the groupDetail action appends to.
     */
    private static List<MemberEntity> memberEntityList;
    public static List<MemberEntity> getMemberEntityList() {
        return memberEntityList;
    }

    public static void setMemberEntityList(List<MemberEntity> memberEntityList) {
        ChatManager.memberEntityList = memberEntityList;
    }

    /**
     * Builds the single instance and a fresh empty member list on the first call only. Later calls
     * return the same object and leave the list untouched.
     */
    public static ChatManager getInstance(){
        if (mChatManager==null){
            mChatManager=new ChatManager();
            memberEntityList=new ArrayList<>();
        }
        return mChatManager;
    }
    /**
     * The Subscriber callbacks are empty: request results reach the subscriber passed into each
     * method, not this object.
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
     * The data string is sent unchanged as a UTF-8 JSON body, and ChatEntity is named as the
     * result type for invoke.
     */
    public void getUserLevel(@NonNull Subscriber<Object> subscribe,String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).getUserLevel(body);
        NetServiceUtils.getInstance().invoke(updateObservable,userLevel,subscribe
                ,new TypeReference<ChatEntity>(){});
    }
    /**
     * Same flow as getUserLevel, for the user search endpoint, with ChatMemberEntity as the result
     * type.
     */
    public void searchUserlist(@NonNull Subscriber<Object> subscribe,String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).searchUserlist(body);
        NetServiceUtils.getInstance().invoke(updateObservable,searchUserlist,subscribe
                ,new TypeReference<ChatMemberEntity>(){});
    }

    /**
     * Reuses the searchUserlist logging action and names a plain String as the result type.
     */
    public void checkCreateHxGroup(@NonNull Subscriber<Object> subscribe,String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).checkCreateHxGroup(body);
        NetServiceUtils.getInstance().invoke(updateObservable,searchUserlist,subscribe
                ,new TypeReference<String>(){});
    }

    /**
     * Names MemberListEntity as the result type; its groupDetail action is the only code here that
     * adds to memberEntityList.
     */
    public void groupDetail(@NonNull Subscriber<Object> subscribe,String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).groupDetail(body);
        NetServiceUtils.getInstance().invoke(updateObservable,groupDetail,subscribe
                ,new TypeReference<MemberListEntity>(){});
    }
    /**
     * Names AuthThumbList as the result type; the action appends a dashed marker when logging.
     */
    public void authlist(@NonNull Subscriber<Object> subscribe,String data){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),data);
        Observable<BaseData> updateObservable = NetServiceUtils.getOldService(AppService.class).authlist(body);
        NetServiceUtils.getInstance().invoke(updateObservable,authlist,subscribe
                ,new TypeReference<AuthThumbList>(){});
    }
}
