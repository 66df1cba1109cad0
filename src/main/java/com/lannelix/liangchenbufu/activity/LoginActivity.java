/*
 * Runs a social-platform login and then signs the user into the Hyphenate IM client, although
 * onCreate immediately starts LoginHrzActivity and closes this screen. In the flow, a UMeng
 * authorization callback fetches the platform profile and records openid and unionid in fields. It
 * then hands the profile to the main-thread handler, which maps the platform to a type code and a
 * gender before ShareSdkLogin posts everything to the server's user/open endpoint. The parsed
 * LoginBean decides in setLogin whether to open phone binding (request code 1, answered in
 * onActivityResult) or go straight to loginIm, which saves the user, broadcasts UpdateLevelEvent
 * and logs into IM. The instance fields carry state between these asynchronous callbacks, so each
 * step reads what the previous one stored.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.LoginBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.eventMessage.UpdateTyglEvent;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.MD5Util;
import com.lannelix.liangchenbufu.util.OmsParamUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.ScreenManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

public class LoginActivity extends NewBaseActivity implements View.OnClickListener {
    private TextView tv_tongzhi;
    private ImageView iv_cancel;
    private RelativeLayout rl_login;

    /**
     * Filled by the profile callback and read by ShareSdkLogin and loginIm. openid comes from
     * "openid" on WeChat and from "uid" on other platforms, while unionid keeps its empty initial
     * value except on WeChat.
     */
    private String openid = "";
    private String login_platform = "";
    private SHARE_MEDIA platform = null;
    private String unionid = "";

    private LoginBean loginBean;
    private Uri uri;
    private int userid;
    private String username;
    private String pwd;
    private String gender;
    private String nickname;
    private String avatar;
    /**
     * Numeric platform code sent to the server: "1" for WEIXIN, "2" for QQ, "3" for SINA. It stays
     * empty when the handler sees any other platform name.
     */
    private String type = "";
    /**
     * The handler below switches on MSG_AUTH_COMPLETE together with the literal codes 0 (restart
     * authorization) and 101 (failure toast).
     */
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    private static final int DISMISS_DIALOG = 5;
    private static final int SHOW_DIALOG = 6;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every launch is forwarded to LoginHrzActivity, and this screen finishes at once without
        // setting a layout.
        Intent intent = new Intent(LoginActivity.this, LoginHrzActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Needs a layout containing these ids. The notice text is read from preferences under
     * "com.lannelix.loginmessage", and concatenating it with "" turns the stored Object into a
     * String; both clickable views are then routed to onClick.
     */
    private void initView() {
        tv_tongzhi = findViewById(R.id.tv_tongzhi);
        tv_tongzhi.setText("" + SPUtil.get(this, "com.lannelix.loginmessage", ""));
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(this);
        rl_login = (RelativeLayout) findViewById(R.id.rl_login);
        rl_login.setOnClickListener(this);
        // Logs a page-load analytics event tagged with the class name of the previous activity.
        // Any exception while building or sending it is swallowed and does not escape initView.
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("来源", ScreenManager.getAppManager().getBeforeActivity().getLocalClassName() + "跳转");
            Bundle bundle = new Bundle();
            bundle.putString("来源", ScreenManager.getAppManager().getBeforeActivity().getLocalClassName() + "跳转");
            FirebaseLogUtils.putHasparamer(this, "Member_Notloginpage_Wechatlogin_Load", hashMap, bundle);
        } catch (Exception e) {
            //do nothing
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rl_login://微信登录


                // Uses the same source-tagged analytics pattern as initView; a failure here is
                // ignored and the login attempt below still runs.
                try {
                    HashMap<String, String> hashMaplogin = new HashMap<>();
                    hashMaplogin.put("来源", ScreenManager.getAppManager().getBeforeActivity().getLocalClassName() + "跳转");
                    Bundle bundlelogin = new Bundle();
                    bundlelogin.putString("来源", ScreenManager.getAppManager().getBeforeActivity().getLocalClassName() + "跳转");
                    FirebaseLogUtils.putHasparamer(this, "Member_Notloginpage_Clickwechatlogin", hashMaplogin, bundlelogin);
                } catch (Exception e) {
                    //do nothing
                }

                // WeChat login is requested directly through the WeChat SDK with profile scope,
                // after BaseApplication.isLogin is raised. Without a WeChat client, only a toast
                // is shown.
                if (BaseApplication.iwxapi.isWXAppInstalled()) {
                    BaseApplication.isLogin = true;
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_hongrenzhuang";
                    BaseApplication.iwxapi.sendReq(req);
                } else {
                    showToast("请安装微信客户端再次登录", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_cancel://关闭
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("来源", ScreenManager.getAppManager().getBeforeActivity().getLocalClassName() + "跳转");
                    Bundle bundle = new Bundle();
                    bundle.putString("来源", ScreenManager.getAppManager().getBeforeActivity().getLocalClassName() + "跳转");
                    FirebaseLogUtils.putHasparamer(this, "Member_Notloginpage_Wechatlogin_Close", hashMap, bundle);
                } catch (Exception e) {
                    //do nothing
                }

                // Closing also posts UpdateLevelEvent so subscribers refresh before the screen
                // finishes.
                EventBus.getDefault().post(new UpdateLevelEvent());
                finish();
                break;
        }
    }

    /**
     * Handler case 0 passes this listener to doOauthVerify. On start it hides the cancel and login
     * controls, reports the visibility change to VdsAgent and shows the inherited wait dialog.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            iv_cancel.setVisibility(View.GONE);
            rl_login.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_login, View.GONE);

            dialog.setContent("请稍等");
            dialog.show();
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Authorization alone yields no profile. With a non-null platform and data, a second
            // request fetches the user info, and its listener packs the result into a
            // MSG_AUTH_COMPLETE message carrying {platform name, profile map}.
            if (platform != null && data != null) {
                UMShareAPI.get(getApplicationContext()).getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        Message msg = new Message();
                        msg.what = MSG_AUTH_COMPLETE;
                        // The fields are written on the callback before the message is posted, so
                        // the handler and ShareSdkLogin read the ids from this platform.
                        if (platform.toString().equals("WEIXIN")) {
                            openid = data.get("openid");
                            unionid = data.get("unionid");
                        } else {
                            openid = data.get("uid");
                        }
                        msg.obj = new Object[]{platform.toString(), data};
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        // A profile-fetch error reuses code 101, whose only effect is the retry
                        // toast.
                        handler.sendEmptyMessage(101);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                    }
                });
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // If authorization fails and no WeChat client is installed, its download page opens
            // via ACTION_VIEW; otherwise the failure toast is queued. Both branches close the
            // screen.
            if (!isWeixinAvilible(LoginActivity.this)) {
                showToast("登录失败,请先安装微信客户端安装后再重新登录", Toast.LENGTH_SHORT);
                String url = "http://weixin.qq.com/cgi-bin/readtemplate?uin=&stype=&promote=&fr=&lang=zh_CN&ADTAG=&check=false&t=weixin_download_method&sys=android&loc=weixin,android,web,0";
                uri = Uri.parse(url.trim());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                handler.sendEmptyMessage(101);
            }
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // Cancelling authorization closes the screen without any message.
            finish();
        }
    };
    /**
     * Created during activity construction, so it runs on the main thread. SDK callbacks hand
     * their results here as Messages, and this handler starts the network call.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Code 0 clears any cached authorization for the platform field, then starts a
                    // new authorization with umAuthListener.
                    UMShareAPI.get(getApplicationContext()).deleteOauth(LoginActivity.this, platform, null);
                    if (umAuthListener != null) {
                        UMShareAPI.get(getApplicationContext()).doOauthVerify(LoginActivity.this, platform, umAuthListener);
                    }
                    break;
                case 101:
                    showToast("登录失败，请重试", Toast.LENGTH_SHORT);
                    break;
                case MSG_AUTH_COMPLETE:
                    Object[] objs = (Object[]) msg.obj;
                    // The local platform string shadows the SHARE_MEDIA field. For example,
                    // "WEIXIN" sets login_platform "wechat" and type "1", while an unlisted name
                    // leaves both fields unchanged.
                    String platform = (String) objs[0];//获取第三方平台的名字，然后获取你想要的信息
                    HashMap<String, Object> res = (HashMap<String, Object>) objs[1];//得到的map集合就是你想要的用户信息
                    switch (platform) {
                        case "QQ":
                            login_platform = "qq";
                            type = "2";
                            break;
                        case "WEIXIN":
                            login_platform = "wechat";
                            type = "1";
                            break;
                        case "SINA":
                            login_platform = "WB";
                            type = "3";
                            break;
                    }
                    // String.valueOf turns a missing key into the text "null". gender becomes
                    // "man" only on an exact match with the literal compared below, so "null" or
                    // any other value becomes "woman".
                    avatar = String.valueOf(res.get("iconurl")); //头像url
                    gender = String.valueOf(res.get("gender")); //性别
                    if (gender.equals("男")) {
                        gender = "man";
                    } else {
                        gender = "woman";
                    }
                    nickname = String.valueOf(res.get("name")); //昵称
                    // ShareSdkLogin reads openid, unionid, nickname, gender, type and avatar from
                    // the fields set above.
                    ShareSdkLogin();
                    break;
            }
        }
    };

    /**
     * 判断微信是否安装
     */
    public boolean isWeixinAvilible(Context context) {
        // Scans the package name of each installed app for the WeChat package id and returns true
        // on the first match. A null list or no match gives false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * These subscriber callbacks are left empty, so nothing in this class reacts to them.
     */
    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {

    }

    @Override
    public void onNext(Object object, int what) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from BangDingPhoneActivity, started in setLogin. Only an explicit
        // true "com.lannelix.bangding" continues to the IM login; no data or false closes the
        // screen.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    boolean isBangDing = data.getBooleanExtra("com.lannelix.bangding", false);
                    if (isBangDing) {
                        loginIm();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Any UpdateTyglEvent delivered to this activity closes it.
     */
    @Subscribe
    public void onUpdateLoginEves(UpdateTyglEvent updateTyglEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all handler messages with a null token stops a queued code, such as a profile
        // result, from running after destruction. The SDK is then released, and a showing dialog
        // is dismissed.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        UMShareAPI.get(this).release();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the UMeng SDK store its own state in the same bundle.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    private void setLogin() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // A null bean, user or firstLogin ends the method here with only the dialog dismissed. The
        // exact value "firstLogin" opens phone binding for result code 1, passing bangding false,
        // firstbangding true and the user id; any other value goes straight to loginIm.
        if (loginBean != null && loginBean.user != null && loginBean.user.firstLogin != null) {
            if (loginBean.user.firstLogin.equals("firstLogin")) {
                Intent intent = new Intent(LoginActivity.this, BangDingPhoneActivity.class);
                intent.putExtra("com.lannelix.bangding", false);
                intent.putExtra("com.lannelix.firstbangding", true);
                intent.putExtra("com.lannelix.persondetailactivity.userid", loginBean.user.userId);
                startActivityForResult(intent, 1);
            } else {
                loginIm();
            }
        }
    }


    private void loginIm() {
        if (dialog != null) {
            dialog.setContent("正在登录");
            dialog.show();
        }
        // Both "platform" and "type" are stored with the platform name, for example "wechat", not
        // the numeric code sent to the server.
        SPUtil.put(this, "openId", openid);
        SPUtil.put(this, "platform", login_platform);
        SPUtil.put(this, "type", login_platform);
        //保存用户信息
        if (loginBean != null && loginBean.user != null) {
            SPUtil.saveUser(this, loginBean.user);
        }
        EventBus.getDefault().post(new UpdateLevelEvent()); //登录成功后，更新各个页面
        //一定需要登录成功之后再跳转
        if (!EMClient.getInstance().isLoggedInBefore()) {
            // The IM account comes from the stored USER_ID, which is 0 when absent: the id text is
            // the username and its MD5 hash is the password. For example, user 123 logs in as
            // "123" with MD5("123").
            EMClient.getInstance().login(String.valueOf(SPUtil.get(this, "USER_ID", 0)), MD5Util.getMd5Value(String.valueOf(SPUtil.get(this, "USER_ID", 0))), new EMCallBack() {
                @Override
                public void onSuccess() {
                    // Moved onto the UI thread because it stores the wx value, shows a toast,
                    // posts an event and finishes the activity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SPUtil.put(LoginActivity.this, "wxnumber", loginBean.user.wx);
                            showToast("登录成功", Toast.LENGTH_SHORT);
                            EventBus.getDefault().post(new UpdateLevelEvent());
                            finish();
                        }
                    });
                }

                @Override
                public void onProgress(int i, String s) {

                }

                @Override
                public void onError(int i, String s) {
                    // When IM login fails, the dialog is dismissed and the screen closes without a
                    // message.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    finish();
                }
            });
        }

    }

    /**
     * Builds the shared request parameters and adds userid, province and city read from
     * preferences. It serialises them to JSON and sends them through UserManager with subscriber
     * code 8; any exception is ignored.
     */
    public void putAddress() {
        try {
            HashMap<String, String> map = OmsParamUtils.addCommonParamMap();
            map.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
            map.put("province", ""+ SPUtil.get(this, "province", ""));
            map.put("city", ""+ SPUtil.get(this, "city", ""));
            String jsonString = JSONUtils.toJson(map);
            /*new request*/
            UserManager.getInstance().putJavaLocation(getSubscriber(8), jsonString);

        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    private void ShareSdkLogin() {
        // Saves unionid under the key "USRE_unionid" as written. It then POSTs the profile fields,
        // the app UUID and Contant.TOKEN_TAG to REQUEST_PATH plus "user/open".
        SPUtil.put(this, "USRE_unionid", unionid);
        RequestParams request = new RequestParams();
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("open", openid);
        request.addBodyParameter("username", nickname);
        request.addBodyParameter("gender", gender);
        request.addBodyParameter("unionid", unionid);
        request.addBodyParameter("type", type);
        request.addBodyParameter("avatar", avatar);
        request.addBodyParameter("token", Contant.TOKEN_TAG);

        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH
                + "user/open", request, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null body is ignored. Status 400 dismisses the dialog and shows the server's
                // resaon text; any other status goes on to setLogin, which reads the loginBean
                // that was just replaced.
                if (responseInfo.result != null) {
                    loginBean = new LoginBean(responseInfo.result);
                    if (loginBean != null) {
                        if (loginBean.status == 400) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            showToast(loginBean.resaon, Toast.LENGTH_SHORT);
                        } else {
                            setLogin();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure the dialog is dismissed and the generic network error string
                // is shown, with no retry.
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

}
