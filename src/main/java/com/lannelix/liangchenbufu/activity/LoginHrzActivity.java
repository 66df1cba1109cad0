/*
 * Runs the first login screen, which offers two routes. The phone route enables tv_next once 11 or
 * more characters are typed, asks the server through UserManager.checkPhone, and reads the
 * "action" field of the reply to open LoginSmsCodeActivity in mode 1 or 2. The WeChat route sends
 * a SendAuth request through BaseApplication.iwxapi after setting the shared login flags. The
 * activity finishes on its close button or when any screen posts UpdateTyglEvent.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.LoginBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.eventMessage.UpdateTyglEvent;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.AppUtil;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.util.wxhelper.WeiXinHelper;
import com.lannelix.liangchenbufu.view.FormatMobileEditText;
import com.lannelix.liangchenbufu.view.StatusBarView;
import com.lannelix.liangchenbufu.weight.ProgressCustomDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to EventBus between onCreate and onDestroy; the only subscription is UpdateTyglEvent.
 */
public class LoginHrzActivity extends NewBaseActivity implements View.OnClickListener {


    protected ProgressCustomDialog dialog;
    public static LoginBean tempUserInfo;


    private TextView tv_next;
    private FormatMobileEditText photoEt;

    /**
     * Minimum phone text length that checkMobile requires before tv_next is enabled.
     */
    private int phoneLength = 11;
    /**
     * Reset to true on the fast-click and not-installed paths, and set to false once a WeChat
     * request is attempted.
     */
    private boolean iswxLogin = true;
    private StatusBarView mStatusBarView;
    private ImageView ivClose;
    private LinearLayout llWxLogin;
    private LinearLayout wxLoginLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarWhite(this);
        EventBus.getDefault().register(this);
        setContentView(R.layout.mine_activity_login_layout);
        initView();
    }

    @Subscribe
    public void onUpdateLoginEves(UpdateTyglEvent updateTyglEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void initView() {
        // The dialog stays null for an activity already finishing, so every use checks for null.
        if (!isFinishing()) {
            dialog = new ProgressCustomDialog(this);
        }
        assignViews();
        initViewData();
    }

    private void assignViews() {   //绑定控件
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        photoEt = (FormatMobileEditText) findViewById(R.id.et_phone);
        wxLoginLayout = findViewById(R.id.wx_login_layout);
        ivClose = findViewById(R.id.iv_close);
        llWxLogin = findViewById(R.id.ll_wx_login);
        photoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_next.setEnabled(checkMobile());
            }
        });
    }

    private void initViewData() {
        // VdsAgent is told of the visibility change alongside the real setVisibility call.
        wxLoginLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(wxLoginLayout, View.VISIBLE);
        prepareListener();
    }

    private void prepareListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (iswxLogin) {
                }
                finish();
            }
        });

        llWxLogin.setOnClickListener(this);

    }

    /**
     * 检测当前手机是否安装微信
     *
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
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


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.ll_wx_login) {
            // When AppUtil.isFastClick(500) reports a fast click, the tap only resets iswxLogin
            // and clickability and sends no request.
            if (AppUtil.isFastClick(500)) {
                iswxLogin = true;
                llWxLogin.setClickable(true);
            } else {
                if (WeiXinHelper.isWeixinAvilible(this)) {
                    Log.d("afadafa", "次数");
                    iswxLogin = false;
                    // Two checks run in turn: WeiXinHelper's, then the SDK's isWXAppInstalled, and
                    // each failure has its own message.
                    if (BaseApplication.iwxapi.isWXAppInstalled()) {
                        // These shared flags are set before the request leaves, so whatever
                        // handles the WeChat reply can see that a WeChat login is in progress.
                        BaseApplication.isLogin = true;
                        BaseApplication.isLoginWechat = true;
                        // send oauth request
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        // The SDK returns the state string with the authorization response, so the
                        // reply can be matched to this request.
                        req.state = "wechat_sdk_hongrenzhuang";
                        BaseApplication.iwxapi.sendReq(req);
                    } else {
                        showToast("请安装微信客户端再次登录", Toast.LENGTH_SHORT);
                    }
                } else {
                    iswxLogin = true;
                    llWxLogin.setClickable(true);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ArmsUtils.makeText(this, "请先在手机安装微信后再登录");
                }
            }
        } else if (v.getId() == R.id.tv_next) {
            // Only the raw digits from getPhoneText go to the server; the displayed text is passed
            // on separately in onNext.
            if (!TextUtils.isEmpty(photoEt.getPhoneText())) {
                checkMoile(photoEt.getPhoneText());
            }
        }
    }

    private boolean checkMobile() {
        String mobile = photoEt.getPhoneText().trim();
        return !TextUtils.isEmpty(mobile) && mobile.length() >= phoneLength;
    }

    @Override
    public void onCompleted(int what) {

    }

    /**
     * Hides the dialog and shows the error text only when the exception has a message.
     */
    @Override
    public void onError(Throwable e, int what) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (e.getMessage() != null) {
            showToast(e.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onNext(Object object, int what) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // getString throws JSONException when "action" is absent; that is caught below, and action
        // values other than "1" and "2" open nothing.
        if (what == 1 && object != null) {
            try {
                JSONObject jsonObject = new JSONObject(object.toString());
                String action = jsonObject.getString("action");
                if (action != null && action.equals("1")) {
                    // LoginSmsCodeActivity receives the mode, the raw digits and the formatted
                    // display text.
                    LoginSmsCodeActivity.actionStart(this, 1, photoEt.getPhoneText(), photoEt.getText().toString());
                } else if (action != null && action.equals("2")) {
                    LoginSmsCodeActivity.actionStart(this, 2, photoEt.getPhoneText(), photoEt.getText().toString());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the phone as JSON with tag 1, which onNext handles in its what == 1 branch; no
     * progress dialog is shown for this request.
     */
    private void checkMoile(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phonenum", phone);
        String jsonString = JSONUtils.toJson(map);
        UserManager.getInstance().checkPhone(getSubscriber(1), jsonString);
    }


}
