/*
 * Turns a string type code into an Android screen launch: each public method switches on a code
 * taken from a personal-centre menu entry, a banner, a video item, a push payload or a goods kind,
 * then fills an explicit Intent with the extras the target screen reads and starts it. The methods
 * hold no state of their own; they read shared preferences through SPUtil (the islogin flag,
 * USER_ID and auth) and constants from Contant. Menu routing sends logged-out users to
 * LoginActivity first. Private messages may first log in to the EMClient chat service
 * asynchronously and open the list from its callback. A private helper posts order numbers over
 * HTTP and shows the server's reason text.
 */
package com.lannelix.liangchenbufu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.MeBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.AnswerActivity;
import com.lannelix.liangchenbufu.activity.BlackActivity;
import com.lannelix.liangchenbufu.activity.BrandDetailActivity;
import com.lannelix.liangchenbufu.activity.CollectionActivity;
import com.lannelix.liangchenbufu.activity.DaPianActivtiy;
import com.lannelix.liangchenbufu.activity.DataMoveActivity;
import com.lannelix.liangchenbufu.activity.DzAllShouYiActivity;
import com.lannelix.liangchenbufu.activity.DzYuQiShouYiActivity;
import com.lannelix.liangchenbufu.activity.FSYuQiShouYiActivity;
import com.lannelix.liangchenbufu.activity.FirstFaBuActivity;
import com.lannelix.liangchenbufu.activity.FuLiVideoActivity;
import com.lannelix.liangchenbufu.activity.GuanZhuActivity;
import com.lannelix.liangchenbufu.activity.H5WebViewActivity;
import com.lannelix.liangchenbufu.activity.HgAllShouYiActivity;
import com.lannelix.liangchenbufu.activity.HgCardActivity;
import com.lannelix.liangchenbufu.activity.HgYuQiShouYiActivity;
import com.lannelix.liangchenbufu.activity.KcVideoActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.LookHistoryActivity;
import com.lannelix.liangchenbufu.activity.MessageListActivity;
import com.lannelix.liangchenbufu.activity.MyAchieveActivity;
import com.lannelix.liangchenbufu.activity.MyBuyActivity;
import com.lannelix.liangchenbufu.activity.MyKehuActivity;
import com.lannelix.liangchenbufu.activity.MySmallShopActivity;
import com.lannelix.liangchenbufu.activity.NewAllShouYiActivity;
import com.lannelix.liangchenbufu.activity.NewMoneyActivity;
import com.lannelix.liangchenbufu.activity.NewPaiHangBangActivity;
import com.lannelix.liangchenbufu.activity.NewRemindActivity;
import com.lannelix.liangchenbufu.activity.NewTBGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.NormalCardActivity;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.activity.ProDetailActivity;
import com.lannelix.liangchenbufu.activity.RecommendCodeActivity;
import com.lannelix.liangchenbufu.activity.SettingActivity;
import com.lannelix.liangchenbufu.activity.SettingWebViewActivity;
import com.lannelix.liangchenbufu.activity.ShangXinVideoActivity;
import com.lannelix.liangchenbufu.activity.SmallProDetailActivity;
import com.lannelix.liangchenbufu.activity.VideoDetailActivity;
import com.lannelix.liangchenbufu.activity.VipWebViewActivity;
import com.lannelix.liangchenbufu.activity.WXActivity;
import com.lannelix.liangchenbufu.activity.WuLiuActivity;
import com.lannelix.liangchenbufu.activity.XinRenActivity;
import com.lannelix.liangchenbufu.activity.ZhuanTiDetailActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.BannerListEntity;
import com.lannelix.liangchenbufu.entity.Branner;
import com.lannelix.liangchenbufu.entity.HomeDataEntity;
import com.lannelix.liangchenbufu.entity.Video;
import com.lannelix.liangchenbufu.retrofit.result.IndexResult;
import com.lannelix.liangchenbufu.retrofit.result.TygResult;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A holder of static methods with no fields, so calls are independent of each other; every extra
 * key is a literal string repeated at each call site, and a target screen must read the exact same
 * key.
 */
public class MeStartIntentUtil {
    //个人中心的跳转
    public static void meStartIntent(final Activity activity, final Context mContext, MeBean.Menu menu, MeBean meBean){
        // One Intent serves the whole switch, and only the branch that runs gives it a class.
        // menu.type must not be null, because switching on a null String throws
        // NullPointerException; an unknown type falls through to default and nothing opens.
        Intent intent = new Intent();
        // Logs the menu code under the app tag, which helps trace taps that match no case.
        Log.i(Contant.TAG,menu.type);
        switch (menu.type){
            case "heimingdan":
                // Login gate repeated in every case: SPUtil.get falls back to false when the flag
                // was never stored, so a fresh install counts as logged out. The cast assumes the
                // stored value for islogin is a Boolean.
                if(!(boolean)SPUtil.get(mContext,"islogin",false)){
                    // Every toast in this file is shown and then handed to VdsAgent.showToast
                    // right after show(); new toasts should keep that pair.
                    Toast toast = Toast.makeText(mContext, R.string.not_login,Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    // The logged-out path launches LoginActivity with no extras, so the menu
                    // target is not remembered and the user has to tap the entry again after
                    // logging in.
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext,BlackActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case "sirencangchu":
                // The analytics event fires before the login check, so a tap is counted even when
                // it only leads to the login screen.
                MobclickAgent.onEvent(mContext,"Hrz_mine_store");
                if(!(boolean)SPUtil.get(mContext,"islogin",false)){
                    Toast toast = Toast.makeText(mContext, R.string.not_login,Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext,MySmallShopActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case "guanli":
                if(!(boolean)SPUtil.get(mContext,"islogin",false)){
                    Toast toast = Toast.makeText(mContext, R.string.not_login,Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext,SettingActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case "zuji"://浏览记录
                // This case reports the same event id as the yigou case below, so history taps and
                // purchase taps are counted together under that id.
                MobclickAgent.onEvent(mContext,"Hrz_mine_bought");
                if(!(boolean)SPUtil.get(mContext,"islogin",false)){
                    Toast toast = Toast.makeText(mContext, R.string.not_login,Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext,LookHistoryActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case "shoucang"://收藏夹
                if(!(boolean)SPUtil.get(mContext,"islogin",false)){
                    Toast toast = Toast.makeText(mContext, R.string.not_login,Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext,CollectionActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case "changjian"://常见问题
                // Even the FAQ entry sits behind the login gate; removing the check would change
                // who can open AnswerActivity, since the branches are otherwise identical.
                if(!(boolean)SPUtil.get(mContext,"islogin",false)){
                    Toast toast = Toast.makeText(mContext, R.string.not_login,Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext,AnswerActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case "tuijian"://推荐码
                if(!(boolean)SPUtil.get(mContext,"islogin",false)){
                    Toast toast = Toast.makeText(mContext, R.string.not_login,Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext,RecommendCodeActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case "xiaofei"://消费排行榜
                if(!(boolean)SPUtil.get(mContext,"islogin",false)){
                    Toast toast = Toast.makeText(mContext, R.string.not_login,Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext,NewPaiHangBangActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case "xinren"://新人教程
                if(!(boolean)SPUtil.get(mContext,"islogin",false)){
                    Toast toast = Toast.makeText(mContext, R.string.not_login,Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext,XinRenActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case "weixin":
                if(!(boolean)SPUtil.get(mContext,"islogin",false)){
                    Toast toast = Toast.makeText(mContext, R.string.not_login,Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    // Of all the menu cases, only this one reads meBean, so callers may pass a
                    // null meBean for every other type, but not for weixin.
                    intent.setClass(mContext,WXActivity.class);
                    // Both image values come from the personal-centre data and go out unchanged
                    // under the two keys that WXActivity is expected to read.
                    intent.putExtra("com.lannelix.wx.wxurl",meBean.wximg);
                    intent.putExtra("com.lannelix.ISWXIMG",meBean.wxbcimg);
                    mContext.startActivity(intent);
                }
                break;
            case "dongtai":
                if(!(boolean)SPUtil.get(mContext,"islogin",false)){
                    Toast toast = Toast.makeText(mContext, R.string.not_login,Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext,GuanZhuActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case "xiaoxi":
                if(!(boolean)SPUtil.get(mContext,"islogin",false)){
                    Toast toast = Toast.makeText(mContext, R.string.not_login,Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext,NewRemindActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case "wodetuijianm":
                // This event is logged before the login check, as in the other analytics cases.
                MobclickAgent.onEvent(mContext,"Hrz_mine_tuijianma");
                if(!(boolean)SPUtil.get(mContext,"islogin",false)){
                    Toast toast = Toast.makeText(mContext, R.string.not_login,Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext,SettingWebViewActivity.class);
                    intent.putExtra("com.lannelix.webview.name","我的推荐码");
                    // The page URL is built by concatenation: TUIJIANMA_URL, then the stored user
                    // id, then "&token=" and the token. For USER_ID 42 the result is TUIJIANMA_URL
                    // + "42&token=" + the token. The id is appended with no separator, and 0 is
                    // used if the id was never stored.
                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl",Contant.TUIJIANMA_URL+(int)SPUtil.get(mContext,"USER_ID",0)+"&token="+Contant.TOKEN_TAG);
                    mContext.startActivity(intent);
                }
                break;
            case "yigou":
                MobclickAgent.onEvent(mContext,"Hrz_mine_bought");
                if(!(boolean)SPUtil.get(mContext,"islogin",false)){
                    Toast toast = Toast.makeText(mContext, R.string.not_login,Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext,MyBuyActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case "wuliu"://物流查询
                if(!(boolean)SPUtil.get(mContext,"islogin",false)){
                    Toast toast = Toast.makeText(mContext, R.string.not_login,Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext,WuLiuActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case "qianyi":
                if(!(boolean)SPUtil.get(mContext,"islogin",false)){
                    Toast toast = Toast.makeText(mContext, R.string.not_login,Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext,DataMoveActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case "wodeshiping":
                MobclickAgent.onEvent(mContext,"Hrz_mine_video");
                if(!(boolean)SPUtil.get(mContext,"islogin",false)){
                    Toast toast = Toast.makeText(mContext, R.string.not_login,Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext,PersonDetailActivity.class);
                    // The signed-in user's own id, together with the isPerson flag set to true,
                    // opens PersonDetailActivity on the user's own videos instead of another
                    // person's profile.
                    intent.putExtra("com.lannelix.persondetailactivity.userid", (int) SPUtil.get(mContext,"USER_ID",0));
                    intent.putExtra("com.lannelix.isPerson", true);
                    mContext.startActivity(intent);
                }
                break;
            case "daiyanren"://代言人专享
                if(!(boolean)SPUtil.get(mContext,"islogin",false)){
                    Toast toast = Toast.makeText(mContext, R.string.not_login,Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext,MyAchieveActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case "sixin"://私信
                if(!(boolean)SPUtil.get(mContext,"islogin",false)){
                    Toast toast = Toast.makeText(mContext, R.string.not_login,Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    // If the chat client already holds a session, the message list opens straight
                    // away; otherwise a login runs first and the list only opens once it succeeds.
                    if(EMClient.getInstance().isLoggedInBefore()){
                        intent.setClass(mContext,MessageListActivity.class);
                        mContext.startActivity(intent);
                    }else {
                        // The chat account name is the user id written as a decimal string, and
                        // the password is the MD5 value of that same string. For USER_ID 42 that
                        // means the name "42" and getMd5Value("42"). Both calls read the same
                        // stored id, so they cannot differ.
                        EMClient.getInstance().login((int)SPUtil.get(mContext,"USER_ID",0)+"",MD5Util.getMd5Value((int)SPUtil.get(mContext,"USER_ID",0)+""),new EMCallBack() {//回调
                            @Override
                            public void onSuccess() {
                                // Groups and conversations are loaded into the client before the
                                // list screen starts, so that the screen can show them from local
                                // data.
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                                // A new Intent is built here because this callback runs after
                                // meStartIntent has returned. The outer intent is not touched in
                                // this path.
                                Intent intent = new Intent();
                                intent.setClass(mContext,MessageListActivity.class);
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void onProgress(int progress, String status) { }

                            @Override
                            public void onError(int code, String message) {
                                // The failure toast is posted through activity.runOnUiThread,
                                // because a Toast has to be created on a thread with a Looper.
                                // That is why this method takes an Activity as well as a Context.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast toast = Toast.makeText(mContext,R.string.login_im_fail,Toast.LENGTH_SHORT);
                                        toast.show();
                                        VdsAgent.showToast(toast);
                                    }
                                });
                            }
                        });
                    }
                }
                break;
            // Unknown menu codes are dropped without logging beyond the earlier type log.
            default:
                break;

        }
    }

    /**
     * Posts one or more order numbers in s to the trade/taobaocartMulti endpoint and shows the
     * server's reason text; the result is only displayed and never returned.
     */
    private static void addCartOders(String s, final Context mContext) {
        RequestParams params = new RequestParams();
        // Each value is prefixed with an empty string, so the int user id and the application UUID
        // are sent as text; a missing stored id is sent as "0".
        params.addBodyParameter("userid", "" + SPUtil.get(mContext,"USER_ID",0));
        params.addBodyParameter("uuid",""+BaseApplication.getInstance().UUID );
        params.addBodyParameter("ordernum", s);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        // HTTP_UTIL.send is asynchronous, so this method returns at once and the toast appears
        // later from one of the two callbacks.
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH+"trade/taobaocartMulti", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The body must be a JSON object with a string reason. If that key is missing
                    // or the body is not JSON, the JSONException is only printed and the user sees
                    // no message at all.
                    JSONObject object = new JSONObject(responseInfo.result);
                    String reason = object.getString("reason");
                    Toast toast = Toast.makeText(mContext, reason, Toast.LENGTH_LONG);
                    toast.show();
                    VdsAgent.showToast(toast);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures show the generic network-error string instead of any server
                // text, and the exception is printed.
                Toast toast = Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                e.printStackTrace();
            }
        });
    }

    /**
     * Routes a home banner from IndexResult by its type. There is no default branch, so an unknown
     * type opens nothing, and a null type throws at the switch.
     */
    public static void BrannerNewStartActivty(Context mContext, IndexResult.Banner branner){
        Intent intent = new Intent();
        switch (branner.getType()){
            case "video"://视频
                // The three video-like types, video, dapian and fuli, all put the banner id under
                // the same videodetailactivity.video key and differ only in the activity they
                // start.
                intent.putExtra("com.lannelix.videodetailactivity.video",branner.getId());
                intent.setClass(mContext,VideoDetailActivity.class);
                mContext.startActivity(intent);
                break;
            case "dapian":
                intent.setClass(mContext,DaPianActivtiy.class);
                intent.putExtra("com.lannelix.videodetailactivity.video",branner.getId());
                mContext.startActivity(intent);
                break;
            case "fuli"://视频
                intent.putExtra("com.lannelix.videodetailactivity.video",branner.getId());
                intent.setClass(mContext,FuLiVideoActivity.class);
                mContext.startActivity(intent);
                break;
            case "goods"://商品详情
                intent.putExtra("com.lannelix.intent.id", branner.getId());
                // For goods banners the title, not the type, picks the screen: exactly "shoufa"
                // opens FirstFaBuActivity, and any other title opens ProDetailActivity. The title
                // must not be null here, since equals is called on it.
                if (branner.getTitle().equals("shoufa")) {
                    intent.setClass(mContext, FirstFaBuActivity.class);
                } else {
                    intent.setClass(mContext, ProDetailActivity.class);
                }
                mContext.startActivity(intent);
                break;
            case "store"://品牌
                intent.putExtra("com.lannelix.intent.id", branner.getId());
                intent.setClass(mContext,BrandDetailActivity.class);
                mContext.startActivity(intent);
                break;
            case "h5"://H5页面
                intent.setClass(mContext, H5WebViewActivity.class);
                // Refer is a fixed label for banner-originated web pages, the same in every banner
                // and video router here.
                intent.putExtra("Refer","首页banner跳转");
                intent.putExtra("com.lannelix.webview.name", branner.getTitle());
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", branner.getLinkurl());
                intent.putExtra("com.lannelix.shretitle", branner.getShareTitle());
                intent.putExtra("com.lannelix.sharethumb", branner.getShareThumb());
                intent.putExtra("com.lannelix.sharetxt", branner.getShareText());
                intent.putExtra("com.lannelix.sharelinkurl", branner.getShareLinkurl());
                // Only this router also passes the banner id under the fenleiid key; the other
                // banner routers send the H5 page without an id.
                intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid",branner.getId());
                mContext.startActivity(intent);
                break;
            case "person"://个人页
                intent.setClass(mContext,PersonDetailActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid",branner.getId());
                mContext.startActivity(intent);
                break;
            case "shangxin"://上新页
                intent.setClass(mContext,ShangXinVideoActivity.class);
                intent.putExtra("com.lannelix.intent.id",branner.getId());
                mContext.startActivity(intent);
                break;
            // topicStore and topicPerson open the same ZhuanTiDetailActivity. The raw type string
            // goes along as uploadtype, so the target screen can tell which of the two it was
            // given.
            case "topicStore":
                intent.putExtra("com.lannelix.intent.id", branner.getId());
                intent.putExtra("com.lannelix.uploadtype", branner.getType());
                intent.setClass(mContext,ZhuanTiDetailActivity.class);
                mContext.startActivity(intent);
                break;
            case "topicPerson":
                intent.putExtra("com.lannelix.intent.id", branner.getId());
                intent.putExtra("com.lannelix.uploadtype", branner.getType());
                intent.setClass(mContext,ZhuanTiDetailActivity.class);
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * Routes a banner from the home data list. It matches the IndexResult router except that it
     * adds the vip and goodsdetail types and a link-dependent extra for H5, but not the fenleiid
     * extra. homeDataEntity is read only in the H5 branch.
     */
    public static void BrannerNewStartActivty(Context mContext, BannerListEntity branner,HomeDataEntity homeDataEntity){
        Intent intent = new Intent();
        switch (branner.getType()){
            case "video"://视频
                intent.putExtra("com.lannelix.videodetailactivity.video",branner.getId());
                intent.setClass(mContext,VideoDetailActivity.class);
                mContext.startActivity(intent);
                break;
            case "goods"://商品详情
                intent.putExtra("com.lannelix.intent.id", branner.getId());
                // The same title rule as the other banners: "shoufa" selects FirstFaBuActivity,
                // and any other non-null title selects ProDetailActivity.
                if (branner.getTitle().equals("shoufa")) {
                    intent.setClass(mContext, FirstFaBuActivity.class);
                } else {
                    intent.setClass(mContext, ProDetailActivity.class);
                }
                mContext.startActivity(intent);
                break;
            case "fuli"://视频
                intent.putExtra("com.lannelix.videodetailactivity.video",branner.getId());
                intent.setClass(mContext,FuLiVideoActivity.class);
                mContext.startActivity(intent);
                break;
            case "store"://品牌
                intent.putExtra("com.lannelix.intent.id", branner.getId());
                intent.setClass(mContext,BrandDetailActivity.class);
                mContext.startActivity(intent);
                break;
            case "h5"://H5页面
                intent.setClass(mContext, H5WebViewActivity.class);
                intent.putExtra("Refer","首页banner跳转");
                intent.putExtra("com.lannelix.webview.name", branner.getTitle());
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", branner.getLinkurl());
                intent.putExtra("com.lannelix.shretitle", branner.getShareTitle());
                intent.putExtra("com.lannelix.sharethumb", branner.getShareThumb());
                intent.putExtra("com.lannelix.sharetxt", branner.getShareText());
                intent.putExtra("com.lannelix.sharelinkurl", branner.getShareLinkurl());
                // Any link that contains laxin_plan anywhere also gets the card ratio from the
                // home data under the caoduofen key. That makes getLinkurl non-null a precondition
                // for every H5 banner here, and homeDataEntity non-null for those links.
                if(branner.getLinkurl().contains("laxin_plan")){
                    intent.putExtra("caoduofen",homeDataEntity.getCardratio());
                }
                mContext.startActivity(intent);
                break;
            case "person"://个人页
                intent.setClass(mContext,PersonDetailActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid",branner.getId());
                mContext.startActivity(intent);
                break;
            case "shangxin"://上新页
                intent.setClass(mContext,ShangXinVideoActivity.class);
                intent.putExtra("com.lannelix.intent.id",branner.getId());
                mContext.startActivity(intent);
                break;
            case "dapian":
                intent.setClass(mContext,DaPianActivtiy.class);
                intent.putExtra("com.lannelix.videodetailactivity.video",branner.getId());
                mContext.startActivity(intent);
                break;
            case "topicStore":
                intent.putExtra("com.lannelix.intent.id", branner.getId());
                intent.putExtra("com.lannelix.uploadtype", branner.getType());
                intent.setClass(mContext,ZhuanTiDetailActivity.class);
                mContext.startActivity(intent);
                break;
            case "topicPerson":
                intent.putExtra("com.lannelix.intent.id", branner.getId());
                intent.putExtra("com.lannelix.uploadtype", branner.getType());
                intent.setClass(mContext,ZhuanTiDetailActivity.class);
                mContext.startActivity(intent);
                break;
            // VIP banners pass only the link; no title or share data reaches VipWebViewActivity.
            case "vip":
                intent.setClass(mContext,VipWebViewActivity.class);
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", branner.getLinkurl());
                mContext.startActivity(intent);
                break;
            case "goodsdetail":
                // The goods id for this type travels in the banner's link field, not in its id. It
                // is sent as a string with uploadtype "1", while the logged-in shoufa path of the
                // four-argument ProStartActivity sends "0" and the Refer label "web淘宝js" instead
                // of an empty one.
                intent.setClass(mContext,NewTBGoodsDetailActivity.class);
                intent.putExtra("Refer","");
                intent.putExtra("com.lannelix.uploadtype", "1");
                intent.putExtra("com.lannelix.goodActivity.goodsid", branner.getLinkurl());
                mContext.startActivity(intent);
                break;

        }
    }

    /**
     * Routes a TygResult banner. Its cases mirror the IndexResult router minus the fenleiid extra,
     * so a type supported there but missing here, or the reverse, would silently open nothing.
     */
    public static void TygBrannerNewStartActivty(Context mContext, TygResult.Banner branner){
        Intent intent = new Intent();
        switch (branner.getType()){
            case "video"://视频
                intent.putExtra("com.lannelix.videodetailactivity.video",branner.getId());
                intent.setClass(mContext,VideoDetailActivity.class);
                mContext.startActivity(intent);
                break;
            case "fuli"://视频
                intent.putExtra("com.lannelix.videodetailactivity.video",branner.getId());
                intent.setClass(mContext,FuLiVideoActivity.class);
                mContext.startActivity(intent);
                break;
            case "goods"://商品详情
                intent.putExtra("com.lannelix.intent.id", branner.getId());
                // The title again chooses between the first-release screen and the regular product
                // screen.
                if (branner.getTitle().equals("shoufa")) {
                    intent.setClass(mContext, FirstFaBuActivity.class);
                } else {
                    intent.setClass(mContext, ProDetailActivity.class);
                }
                mContext.startActivity(intent);
                break;
            case "store"://品牌
                intent.putExtra("com.lannelix.intent.id", branner.getId());
                intent.setClass(mContext,BrandDetailActivity.class);
                mContext.startActivity(intent);
                break;
            case "h5"://H5页面
                // The H5 branch copies the title, link and four share fields straight from the
                // banner, with no checks on them.
                intent.setClass(mContext, H5WebViewActivity.class);
                intent.putExtra("Refer","首页banner跳转");
                intent.putExtra("com.lannelix.webview.name", branner.getTitle());
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", branner.getLinkurl());
                intent.putExtra("com.lannelix.shretitle", branner.getShareTitle());
                intent.putExtra("com.lannelix.sharethumb", branner.getShareThumb());
                intent.putExtra("com.lannelix.sharetxt", branner.getShareText());
                intent.putExtra("com.lannelix.sharelinkurl", branner.getShareLinkurl());
                mContext.startActivity(intent);
                break;
            case "person"://个人页
                intent.setClass(mContext,PersonDetailActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid",branner.getId());
                mContext.startActivity(intent);
                break;
            case "shangxin"://上新页
                intent.setClass(mContext,ShangXinVideoActivity.class);
                intent.putExtra("com.lannelix.intent.id",branner.getId());
                mContext.startActivity(intent);
                break;
            case "dapian":
                intent.setClass(mContext,DaPianActivtiy.class);
                intent.putExtra("com.lannelix.videodetailactivity.video",branner.getId());
                mContext.startActivity(intent);
                break;
            case "topicStore":
                intent.putExtra("com.lannelix.intent.id", branner.getId());
                intent.putExtra("com.lannelix.uploadtype", branner.getType());
                intent.setClass(mContext,ZhuanTiDetailActivity.class);
                mContext.startActivity(intent);
                break;
            case "topicPerson":
                intent.putExtra("com.lannelix.intent.id", branner.getId());
                intent.putExtra("com.lannelix.uploadtype", branner.getType());
                intent.setClass(mContext,ZhuanTiDetailActivity.class);
                mContext.startActivity(intent);
                break;

        }
    }

    /**
     * Routes the older Branner entity, which exposes public fields instead of getters. Its cases
     * and extras match the TygResult router one for one, so changes to a key should be made in
     * both.
     */
    public static void BrannerStartActivty(Context mContext, Branner branner){
        Intent intent = new Intent();
        switch (branner.type){
            case "video"://视频
                intent.putExtra("com.lannelix.videodetailactivity.video",branner.id);
                intent.setClass(mContext,VideoDetailActivity.class);
                mContext.startActivity(intent);
                break;
            case "fuli"://视频
                intent.putExtra("com.lannelix.videodetailactivity.video",branner.id);
                intent.setClass(mContext,FuLiVideoActivity.class);
                mContext.startActivity(intent);
                break;
            case "goods"://商品详情
                intent.putExtra("com.lannelix.intent.id", branner.id);
                // Reads the public title field directly; a null title throws here, as in the
                // getter-based routers.
                if (branner.title.equals("shoufa")) {
                    intent.setClass(mContext, FirstFaBuActivity.class);
                } else {
                    intent.setClass(mContext, ProDetailActivity.class);
                }
                mContext.startActivity(intent);
                break;
            case "store"://品牌
                intent.putExtra("com.lannelix.intent.id", branner.id);
                intent.setClass(mContext,BrandDetailActivity.class);
                mContext.startActivity(intent);
                break;
            case "h5"://H5页面
                intent.setClass(mContext, H5WebViewActivity.class);
                intent.putExtra("Refer","首页banner跳转");
                intent.putExtra("com.lannelix.webview.name", branner.title);
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl",branner.linkurl);
                intent.putExtra("com.lannelix.shretitle",branner.shareTitle);
                intent.putExtra("com.lannelix.sharethumb",branner.shareThumb);
                intent.putExtra("com.lannelix.sharetxt",branner.shareText);
                intent.putExtra("com.lannelix.sharelinkurl",branner.shareLinkurl);
                mContext.startActivity(intent);
                break;
            case "person"://个人页
                intent.setClass(mContext,PersonDetailActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid",branner.id);
                mContext.startActivity(intent);
                break;
            case "shangxin"://上新页
                intent.setClass(mContext,ShangXinVideoActivity.class);
                intent.putExtra("com.lannelix.intent.id",branner.id);
                mContext.startActivity(intent);
                break;
            case "dapian":
                intent.setClass(mContext,DaPianActivtiy.class);
                intent.putExtra("com.lannelix.videodetailactivity.video",branner.id);
                mContext.startActivity(intent);
                break;
            // As in the other routers, both topic types share one screen and pass the type through
            // as uploadtype.
            case "topicStore":
                intent.putExtra("com.lannelix.intent.id", branner.id);
                intent.putExtra("com.lannelix.uploadtype", branner.type);
                intent.setClass(mContext,ZhuanTiDetailActivity.class);
                mContext.startActivity(intent);
                break;
            case "topicPerson":
                intent.putExtra("com.lannelix.intent.id", branner.id);
                intent.putExtra("com.lannelix.uploadtype", branner.type);
                intent.setClass(mContext,ZhuanTiDetailActivity.class);
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * Routes a video list item. Unlike the banner routers it handles kcvideo, adds the type as an
     * extra for plain videos, takes the goods screen choice from video.shoufa rather than a title,
     * and has no topic cases.
     */
    public static void VideoStartActivity(Context mContext,Video video){
        Intent intent = new Intent();
        switch (video.type){
            case "video"://视频
                intent.putExtra("com.lannelix.videodetailactivity.video",video.id);
                // Only this router sends the videodetailActivity.type extra, so
                // VideoDetailActivity can receive the originating type from here and nowhere else
                // in this file.
                intent.putExtra("com.lannelix.videodetailActivity.type",video.type);
                intent.setClass(mContext,VideoDetailActivity.class);
                mContext.startActivity(intent);
                break;
            case "kcvideo":
                // Course videos reuse the shared video-id key, so KcVideoActivity reads the same
                // extra name as the other video screens.
                intent.setClass(mContext,KcVideoActivity.class);
                intent.putExtra("com.lannelix.videodetailactivity.video",video.id);
                mContext.startActivity(intent);
                break;
            case "fuli"://福利视频
                intent.putExtra("com.lannelix.videodetailactivity.video",video.id);
                intent.setClass(mContext,FuLiVideoActivity.class);
                mContext.startActivity(intent);
                break;
            case "goods"://商品详情
                intent.putExtra("com.lannelix.intent.id", video.id);
                // video.shoufa must not be null; "shoufa" opens FirstFaBuActivity and any other
                // value opens ProDetailActivity.
                if (video.shoufa.equals("shoufa")) {
                    intent.setClass(mContext, FirstFaBuActivity.class);
                } else {
                    intent.setClass(mContext, ProDetailActivity.class);
                }
                mContext.startActivity(intent);
                break;
            case "store"://品牌
                intent.putExtra("com.lannelix.intent.id", video.id);
                intent.setClass(mContext,BrandDetailActivity.class);
                mContext.startActivity(intent);
                break;
            case "h5"://H5页面
                intent.setClass(mContext, H5WebViewActivity.class);
                intent.putExtra("Refer","首页banner跳转");
                intent.putExtra("com.lannelix.webview.name", video.title);
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl",video.linkurl);
                intent.putExtra("com.lannelix.shretitle",video.shareTitle);
                intent.putExtra("com.lannelix.sharethumb",video.shareThumb);
                intent.putExtra("com.lannelix.sharetxt",video.shareText);
                intent.putExtra("com.lannelix.sharelinkurl",video.shareLinkurl);
                mContext.startActivity(intent);
                break;
            case "person"://个人页
                intent.setClass(mContext,PersonDetailActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid",video.id);
                mContext.startActivity(intent);
                break;
            case "shangxin"://上新页
                intent.putExtra("com.lannelix.intent.id",video.id);
                intent.setClass(mContext,ShangXinVideoActivity.class);
                mContext.startActivity(intent);
                break;
            case "dapian":
                intent.setClass(mContext,DaPianActivtiy.class);
                intent.putExtra("com.lannelix.videodetailactivity.video",video.id);
                mContext.startActivity(intent);
                break;
        }
    }



    /**
     * 极光推送跳转
     * @param data
     */
    public static void JPushStartActivity(Context mContext,String data){
        // Parses a push payload string into type and id. With null or empty data both stay at
        // their defaults "" and 0, no case matches, and nothing opens.
        JSONObject jsonObject = null;
        String type = "";
        int id = 0;
        if(data!=null&&data.length()>0){
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            type = jsonObject.optString("type");
            // For buy and h5 pushes the data field is not an integer id, so id stays 0. For other
            // types optInt yields 0 when data is missing or not numeric. For example,
            // {"type":"video","data":15} gives type "video" and id 15.
            if(!type.equals("buy")&&!type.equals("h5")){
                //类型不是直接购买  H5
                id = jsonObject.optInt("data");
            }
        }
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed because a push may arrive with a non-Activity context,
        // and Android refuses to start an activity from such a context without it. The flag is set
        // once here for every branch that reuses this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The stored auth string picks the screen variant for ljsy, yqsy and hgcard, and falls
        // back to "" when it was never saved.
        String auth = (String)SPUtil.get(mContext,"auth","");
        switch (type){
            case "video"://视频
                intent.setClass(mContext,VideoDetailActivity.class);
                intent.putExtra("com.lannelix.videodetailactivity.video",id);
                mContext.startActivity(intent);
                break;
            case "fuli"://福利视频
                intent.setClass(mContext,FuLiVideoActivity.class);
                intent.putExtra("com.lannelix.videodetailactivity.video",id);
                mContext.startActivity(intent);
                break;
            case "dapian":
                intent.setClass(mContext,DaPianActivtiy.class);
                intent.putExtra("com.lannelix.videodetailactivity.video",id);
                mContext.startActivity(intent);
                break;
            case "tongkuan"://同款商品
                intent.setClass(mContext,ProDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id",id);
                mContext.startActivity(intent);
                break;
            case "shoufa"://首发商品
                intent.setClass(mContext,FirstFaBuActivity.class);
                intent.putExtra("com.lannelix.intent.id",id);
                mContext.startActivity(intent);
                break;
            case "store"://品牌
                intent.setClass(mContext,BrandDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id", id);
                mContext.startActivity(intent);
                break;
            case "person"://个人页
                intent.setClass(mContext,PersonDetailActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid",id);
                mContext.startActivity(intent);
                break;
            case "ljsy"://累计收益
                // For total earnings, auth "wanghong" opens the Hg screen and "2" opens the Dz
                // screen; any other value, including "", opens NewAllShouYiActivity. A separate
                // intent2 is built, so it adds the new-task flag itself.
                if(auth.equals("wanghong")){
                    Intent intent2 = new Intent(mContext, HgAllShouYiActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent2);
                }else if(auth.equals("2")){
                    Intent intent2 = new Intent(mContext, DzAllShouYiActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent2);
                }else {
                    Intent intent2 = new Intent(mContext, NewAllShouYiActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent2);
                }
                break;
            case "yqsy"://预期收益
                if(auth.equals("wanghong")){
                    // Reassigning intent here discards the flag set above, which is why each of
                    // the three branches adds FLAG_ACTIVITY_NEW_TASK again. The auth mapping is
                    // the same as for total earnings, with FSYuQiShouYiActivity as the fallback.
                    intent = new Intent(mContext, HgYuQiShouYiActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }else if(auth.equals("2")){
                    intent = new Intent(mContext, DzYuQiShouYiActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }else {
                    intent = new Intent(mContext, FSYuQiShouYiActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                break;
            case "myfans":
                // The fans list needs no id; the push data value is not used.
                intent.setClass(mContext,MyKehuActivity.class);
                mContext.startActivity(intent);
                break;
            case "buy":
                // For buy pushes only the type matters; the target screen gets no extras.
                intent.setClass(mContext,NewMoneyActivity.class);
                mContext.startActivity(intent);
                break;
            case "shangxin":
                intent.setClass(mContext,ShangXinVideoActivity.class);
                intent.putExtra("com.lannelix.intent.id",id);
                mContext.startActivity(intent);
                break;
            case "h5":
                try {
                    // Every H5 field is read with a getter that throws when the key is missing, so
                    // a push lacking any one of these seven keys is caught below and opens
                    // nothing. Here the numeric id comes from the id key, and data holds the link.
                    int zhuantiId = jsonObject.getInt("id");
                    String linkurl = jsonObject.getString("data");
                    String shareTitle = jsonObject.getString("shareTitle");
                    String shareContent = jsonObject.getString("shareContent");
                    String shareLinkurl = jsonObject.getString("shareLinkurl");
                    String shareThumb = jsonObject.getString("shareThumb");
                    String title = jsonObject.getString("title");
                    intent.setClass(mContext,H5WebViewActivity.class);
                    intent.putExtra("Refer","首页banner跳转");
                    // Only this H5 path passes an intent.id extra to H5WebViewActivity, and it is
                    // taken from the payload's id key.
                    intent.putExtra("com.lannelix.intent.id",zhuantiId);
                    intent.putExtra("com.lannelix.webview.name", title);
                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl",linkurl);
                    intent.putExtra("com.lannelix.shretitle",shareTitle);
                    intent.putExtra("com.lannelix.sharethumb",shareThumb);
                    intent.putExtra("com.lannelix.sharetxt",shareContent);
                    intent.putExtra("com.lannelix.sharelinkurl",shareLinkurl);
                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl",linkurl);
                    mContext.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case "hgcard":
                // Card pushes use their own auth mapping: only "2" opens HgCardActivity, and every
                // other value, including "wanghong", opens NormalCardActivity. This differs from
                // the earnings cases, where "2" selects the Dz screens.
                switch (auth){
                    case "2":
                        intent.setClass(mContext, HgCardActivity.class);
                        break;
                    default:
                        intent.setClass(mContext, NormalCardActivity.class);
                        break;
                }
                mContext.startActivity(intent);
                break;
        }
    }


    //查看商品详情
    public static void ProStartActivity(Context mContext,  String shoufa, int goodId,boolean isAlive) {
        // Opens a goods page by kind. "tongkuan" opens the regular product screen, "shoufa"
        // requires login, and any other kind does nothing. Unlike the three-argument overload,
        // "shoufa" here leads to NewTBGoodsDetailActivity, not FirstFaBuActivity.
        Intent intent = new Intent();
        switch (shoufa){
            case "tongkuan"://同款商品
                intent.setClass(mContext, ProDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id", goodId);
                mContext.startActivity(intent);
                break;
            case "shoufa"://首发商品
                // The same preference flag as the menu gate, but a logged-out user is sent to
                // login with no toast, and the goods page is not reopened afterwards.
                boolean isLogin = (boolean)SPUtil.get(mContext,"islogin",false);
                if(isLogin){
                    intent.setClass(mContext,NewTBGoodsDetailActivity.class);
                    intent.putExtra("Refer","web淘宝js");
                    // The id is sent as a decimal string together with uploadtype "0". For goodId
                    // 1234 the goodsid extra is "1234".
                    intent.putExtra("com.lannelix.goodActivity.goodsid",goodId+"");
                    intent.putExtra("com.lannelix.uploadtype", "0");
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Goods routing without a login check: "shoufa" opens FirstFaBuActivity directly, and
     * "xiaodian" opens the small-shop product screen; any other kind opens nothing, and a null
     * kind throws at the switch.
     */
    public static void ProStartActivity(Context mContext, String shoufa, int goodId) {
        Intent intent = new Intent();
        switch (shoufa){
            case "tongkuan"://同款商品
                intent.setClass(mContext, ProDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id", goodId);
                mContext.startActivity(intent);
                break;
            case "shoufa"://首发商品
                intent.setClass(mContext,FirstFaBuActivity.class);
                intent.putExtra("com.lannelix.intent.id", goodId);
                mContext.startActivity(intent);
                break;
            case "xiaodian":
                intent.setClass(mContext, SmallProDetailActivity.class);
                // Small-shop goods use their own extra key, smallshop.goods, rather than the
                // intent.id key shared by the other product screens.
                intent.putExtra("com.lannelix.smallshop.goods", goodId);
                mContext.startActivity(intent);
                break;
        }
    }

}
