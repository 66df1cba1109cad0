/*
 * Account security screen: it shows and changes the user's Taobao login, JD authorization,
 * Pinduoduo authorization status, private-account flag and bound phone number. Persistent state
 * lives in SPUtil under keys such as TB_LOGIN, USER_locaUserState, bangdingphonenum and USER_ID,
 * and each action rewrites the matching key once the remote call succeeds. SDK and network
 * callbacks report back through mHandler, which turns message codes into label and toast updates.
 * onCreate must build mHandler before initView and initData, and initData needs the views that
 * initView looks up. The Pinduoduo status is fetched again on every onResume, so it refreshes
 * after the user returns from the authorization dialog.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.login.KeplerApiManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.LoginBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.PddAuthEntity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.PddDetailApi;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.vipmodule.event.EventForLogin;
import com.lannelix.liangchenbufu.weight.HrzCheckButton;
import com.lannelix.liangchenbufu.weight.PddAuthDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Handles its own clicks for back, Taobao, JD, change phone, reset password and phone binding
 * through onClick. The account-cancel row has its own listener in initView.
 */
public class ZhangHaoAnQuanActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_tblogin, rl_zhagnhaobangding, login_jd;
    private TextView tv_tb_login, changePhone, reservt, tv_jd_login, tv_bangding, tv_version, tv_pdd_login;
    private SwitchCompat lock_user;
    private ImageView iv_back;
    /**
     * Holds the private-account value last chosen by the switch, either "allow" or "not".
     * UpdateSiMi sends it, and its success callback reads it again to decide which value to store.
     */
    private String lockUserState;
    /**
     * Created in onCreate on the main thread, so it uses that thread's looper. Messages sent from
     * SDK callbacks are therefore handled where the TextViews may be touched.
     */
    private Handler mHandler;
    private Dialog cancelDialog;
    private HrzCheckButton iv_pdd_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_zhanghaoanquan);
        Log.i(Contant.TAG, "绑定了\t" + SPUtil.get(this, "bangdingphone", ""));
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message codes: 0 is Taobao login success, 1 is Taobao logout success, 2 is login
                // failure, 3 is logout failure, 6 is JD authorization success. Any other code is
                // ignored.
                switch (msg.what) {
                    case 0:
                        tv_tb_login.setText("退出淘宝登录");
                        showToast("授权淘宝登录成功", Toast.LENGTH_SHORT);
                        break;
                    case 1:
                        tv_tb_login.setText("授权淘宝登录");
                        showToast("解除淘宝授权成功", Toast.LENGTH_SHORT);
                        break;
                    case 2:
                        showToast("淘宝登录失败", Toast.LENGTH_SHORT);
                        break;
                    case 3:
                        showToast("淘宝解除授权失败", Toast.LENGTH_SHORT);
                        break;
                    case 6:
                        tv_jd_login.setText("退出京东登录");
                        showToast("授权京东登录成功", Toast.LENGTH_SHORT);
                        break;
                }
            }
        };
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the authorized label is current after the
        // Pinduoduo dialog or any other screen returns here.
        getPddAuth();
    }

    /**
     * Posts a JSON body of userid and uuid and reads the returned auth URL. A non-empty URL means
     * the account is not yet authorized. An empty URL means it is authorized.
     */
    private void getPddAuth() {
        JSONObject jsons = new JSONObject();
        try {
            // USER_ID defaults to 0 when nothing is stored, so the body then carries userid "0". A
            // stored 123 is sent as the string "123".
            jsons.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            jsons.put("uuid", BaseApplication.getInstance().UUID + "");
            RequestBody rbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsons.toString());
            Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
            PddDetailApi api = retrofit.create(PddDetailApi.class);
            Call<PddAuthEntity> call = api.getAuthurl(rbody);
            call.enqueue(new Callback<PddAuthEntity>() {
                @Override
                public void onResponse(Call<PddAuthEntity> call, Response<PddAuthEntity> response) {
                    // A null body, such as from an error status, leaves the label and button as
                    // they were.
                    if (response.body() != null) {
                        PddAuthEntity pddAuthEntity = response.body();
                        if (EmptyUtils.isNotEmpty(pddAuthEntity.getData().getAuthUrl())) {
                            iv_pdd_state.setSelected(false);
                            iv_pdd_state.setVisibility(View.VISIBLE);
                            tv_pdd_login.setText("未授权");
                            // The listener captures this response's URL. A later resume replaces
                            // it with a fresh listener and URL.
                            iv_pdd_state.setOnCheckListener(new HrzCheckButton.OnCheckListener() {
                                @Override
                                public void check(boolean isSelected) {
                                    PddAuthDialog dialog = new PddAuthDialog(ZhangHaoAnQuanActivity.this);
                                    // The same auth URL is passed for both URL arguments.
                                    dialog.setBuyUrl(pddAuthEntity.getData().getAuthUrl(), pddAuthEntity.getData().getAuthUrl(), ZhangHaoAnQuanActivity.this);
                                    dialog.show();
                                }
                            });
                        } else {
                            // Authorized: the button is marked selected and hidden, so it cannot
                            // reopen the dialog.
                            iv_pdd_state.setSelected(true);
                            iv_pdd_state.setVisibility(View.GONE);
                            tv_pdd_login.setText("已授权");
                        }
                    }
                }

                @Override
                public void onFailure(Call<PddAuthEntity> call, Throwable t) {
                }
            });
        } catch (Exception e) {

        }
    }


    private void initView() {
        iv_pdd_state=(HrzCheckButton)findViewById(R.id.iv_pdd_state);
        // Opens the account-cancellation page in BannerWebActivity. The extras carry the referrer,
        // the page title and the link.
        RelativeLayout rl_disable = (RelativeLayout) findViewById(R.id.rl_disable);
        rl_disable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ZhangHaoAnQuanActivity.this, BannerWebActivity.class);
                intent.putExtra("Refer", "注销账号");
                intent.putExtra("IsActivity", true);
                intent.putExtra("com.lannelix.webview.name", "账号注销");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", "http://cloud.app.example/H5/deleteAccount/deleteA.html?unionid=[unionid]");
                ZhangHaoAnQuanActivity.this.startActivity(intent);
            }
        });
        tv_pdd_login = (TextView) findViewById(R.id.tv_pdd_login);
        changePhone = (TextView) findViewById(R.id.changePhone);
        changePhone.setOnClickListener(this);
        reservt = (TextView) findViewById(R.id.reservt);
        reservt.setOnClickListener(this);
        tv_jd_login = (TextView) findViewById(R.id.tv_jd_login);
        tv_tb_login = (TextView) findViewById(R.id.tv_tb_login);
        lock_user = (SwitchCompat) findViewById(R.id.lock_user);
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        rl_tblogin = (RelativeLayout) findViewById(R.id.login_tb);
        rl_tblogin.setOnClickListener(this);
        rl_zhagnhaobangding = (RelativeLayout) findViewById(R.id.rl_bangding);
        rl_zhagnhaobangding.setOnClickListener(this);
        tv_bangding = (TextView) findViewById(R.id.tv_bangding);
        tv_version = (TextView) findViewById(R.id.tv_version);
        login_jd = (RelativeLayout) findViewById(R.id.login_jd);
        login_jd.setOnClickListener(this);
        // Scans the installed package list for one exact package name and returns true on a match.
        // Here the returned value is not stored.
        isWeixinAvilible(this);
    }

    /**
     * Kepler callback for the JD login started from onClick. Success goes through mHandler so the
     * label changes on the UI thread. Failure gives no feedback.
     */
    LoginListener loginListener = new LoginListener() {
        @Override
        public void authSuccess(Object object) {
            mHandler.sendEmptyMessage(6);
        }

        @Override
        public void authFailed(int errCode) {
        }
    };


    // Checks whether the JD app is installed
    public boolean isWeixinAvilible(Context context) {
        PackageManager pm = context.getPackageManager();
        // Flag 0 asks only for basic package info, which is enough to compare package names.
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.jingdong.app.mall")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initData() {
        // The label follows the stored TB_LOGIN flag, the same flag onClick reads to choose
        // between login and logout.
        if ((Boolean) SPUtil.get(this, "TB_LOGIN", false)) {
            tv_tb_login.setText("退出淘宝登录");
        } else {
            tv_tb_login.setText("授权淘宝登录");
        }
        // Only the exact stored value "allow" shows the switch off. An empty value, "focus" or any
        // other string shows it on, meaning a private account.
        if (SPUtil.get(this, "USER_locaUserState", "").equals("allow")) {
            lock_user.setChecked(false);
        } else {
            lock_user.setChecked(true);
        }
        Log.i(Contant.TAG, "安全中心\t" + SPUtil.get(this, "bangdingphone", "") + "\t" + SPUtil.get(this, "bangdingphonenum", ""));
        // A non-empty stored number is shown as the number followed by the unbind label. For
        // example "13800000000" becomes "13800000000|解除绑定".
        if (!SPUtil.get(this, "bangdingphonenum", "").equals("")) {
            tv_bangding.setText(SPUtil.get(this, "bangdingphonenum", "") + "|解除绑定");
        } else {
            tv_bangding.setText("未绑定");
        }

        // The listener is attached after setChecked above, so restoring the saved state at startup
        // does not post an update to the server.
        lock_user.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MobclickAgent.onEvent(ZhangHaoAnQuanActivity.this, "Hrz_mine_set_2_1");
                // checked means a private account
                if (isChecked) {
                    lockUserState = "not";
                    UpdateSiMi();
                } else {
                    lockUserState = "allow";
                    UpdateSiMi();
                }
            }
        });
        // Shows the version string from Contant.VER_CODE after a "v ".
        tv_version.setText("红人装当前版本:v " + Contant.VER_CODE);
    }


    /**
     * Shows the inherited progress dialog and opens the Alibaba Baichuan login UI. Its result
     * comes back through AlibcLoginCallback, and onActivityResult also forwards results to
     * CallbackContext for this SDK.
     */
    public void loginTb() {
        dialog.setContent("正在登录");
        dialog.show();
        final AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String nickName) {
                mHandler.sendEmptyMessage(0);
                // Persisting TB_LOGIN as true makes the next tap on the Taobao row call logout
                // instead of loginTb.
                SPUtil.put(ZhangHaoAnQuanActivity.this, "TB_LOGIN", true);
                dialog.dismiss();
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.i(Contant.TAG, "code:\t" + code + "\tmsg\t" + msg);
                // Logs the SDK session's text form beside the failure code for diagnosis.
                Log.i(Contant.TAG, "code:\t" + code + "\tmsg\t" + alibcLogin.getSession().toString());
                dialog.dismiss();
                mHandler.sendEmptyMessage(2);
            }
        });
    }


    /**
     * Mirror of loginTb. On success it clears TB_LOGIN and sends code 1, and on failure it sends
     * code 3. Both paths close the progress dialog.
     */
    public void logout() {
        dialog.setContent("正在退出");
        dialog.show();
        final AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String nickName) {
                mHandler.sendEmptyMessage(1);
                SPUtil.put(ZhangHaoAnQuanActivity.this, "TB_LOGIN", false);
                dialog.dismiss();
            }

            @Override
            public void onFailure(int code, String msg) {
                dialog.dismiss();
                mHandler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * Posts uuid, userid, focusp and token as form fields to user/reinfo, with focusp set to
     * lockUserState. The stored flag changes only when the server does not answer with status 400.
     */
    private void UpdateSiMi() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("focusp", lockUserState);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "user/reinfo", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LoginBean loginBean = new LoginBean(responseInfo.result);
                // Status 400 shows the server's reason text, and the stored state stays unchanged.
                if (loginBean.status == 400) {
                    showToast(loginBean.resaon, Toast.LENGTH_SHORT);
                } else {
                    if (lockUserState.equals("allow")) {
                        showToast("取消私密用户成功", Toast.LENGTH_SHORT);
                        SPUtil.put(ZhangHaoAnQuanActivity.this, "USER_locaUserState", "allow");
                    } else {
                        SPUtil.put(ZhangHaoAnQuanActivity.this, "USER_locaUserState", "focus");
                        showToast("设置私密用户成功", Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure shows the generic network-error toast, and the stored state
                // stays unchanged.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first and for every request code, so the Alibaba login flow can finish even
        // when the result belongs to it and not to this screen.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is the phone-binding screen started from the rl_bangding click. A
            // result with no data skips the label refresh.
            case 1:
                if (data != null) {
                    data.getBooleanExtra("com.lannelix.bangding", false);
                    // The bound number is read again from storage rather than from the result
                    // Intent, so the binding screen must update bangdingphonenum itself.
                    if (!SPUtil.get(this, "bangdingphonenum", "").equals("")) {
                        tv_bangding.setText(SPUtil.get(this, "bangdingphonenum", "") + "|解除绑定");
                    } else {
                        tv_bangding.setText("未绑定");
                        // With no bound number left, an EventForLogin is posted on the default
                        // EventBus and this screen closes.
                        EventBus.getDefault().post(new EventForLogin());
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // One Intent is created up front and only used by the branches that start another
        // activity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login_tb:
                MobclickAgent.onEvent(this, "Hrz_mine_set_2_2");
                // The stored TB_LOGIN flag, not the label text, decides whether this tap logs in
                // or logs out.
                if ((Boolean) SPUtil.get(this, "TB_LOGIN", false)) {
                    logout();
                } else {
                    loginTb();
                }
                break;
            case R.id.changePhone:
                intent.setClass(this, ChangePhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.reservt:
                intent.setClass(this, ResettingPsdActivity.class);
                intent.putExtra("com.lannelix.uploadtype", true);
                startActivity(intent);
                break;
            case R.id.rl_bangding:
                MobclickAgent.onEvent(this, "Hrz_mine_set_2_4");
                intent.setClass(this, BangDingPhoneActivity.class);
                intent.putExtra("com.lannelix.setting", true);
                intent.putExtra("com.lannelix.firstbangding", true);
                // USER_ID is read with default 0 and cast to int, so the stored value must be an
                // Integer.
                intent.putExtra("com.lannelix.persondetailactivity.userid", (int) SPUtil.get(this, "USER_ID", 0));
                // Tells the binding screen whether a number is already bound, using the same
                // non-empty check as initData.
                if (!SPUtil.get(this, "bangdingphonenum", "").equals("")) {
                    intent.putExtra("com.lannelix.bangding", true);
                } else {
                    intent.putExtra("com.lannelix.bangding", false);
                }
                // Started for result with code 1 so onActivityResult can refresh the binding label
                // when it returns.
                startActivityForResult(intent, 1);
                break;
            case R.id.login_jd:
                // Hands this activity and loginListener to Kepler's web-view login. Only success
                // changes the JD label, through message 6.
                KeplerApiManager.getWebViewService().login(this, loginListener);
                break;
        }
    }

}
