/*
 * Runs the phone SMS-code screen for both sign-in and registration. On creation it reads the phone
 * number and mode from the intent and requests a code at once. Server replies come back through
 * onNext and onError, keyed by the request id: 1 for send-code, 2 for code check, 3 for login. A
 * send-code reply starts a 60-second resend countdown. A check-code reply with action "2" hands
 * the phone and code to WeChat authorization. A login reply builds a User, then either opens
 * BangDingPhoneActivity or saves the profile, logs into the Hyphenate chat client and finishes.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jkb.vcedittext.VerificationAction;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.lannelix.liangchenbufu.Bean.LoginBeanNew;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.entity.User;
import com.lannelix.liangchenbufu.eventMessage.UpdataBuyEvent;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.eventMessage.UpdateTyglEvent;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.MD5Util;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.lannelix.liangchenbufu.weight.ProgressCustomDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginSmsCodeActivity extends NewBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys written by actionStart and read back in initView; keyType carries LOGIN or
     * REGEDIT.
     */
    public static final String keyType = "keyType";
    public static final String keyPhone = "keyPhone";
    public static final String keyFormatPhone = "formatPhone";

    protected ProgressCustomDialog dialog;
    /**
     * onClick compares this only against LOGIN, so any value other than 1 takes the registration
     * path.
     */
    public int type = 1;     //登录（1）/注册(2)类别，默认登录
    public int LOGIN = 1;
    public int REGEDIT = 2;
    VerificationCodeEditText codeEt;
    TextView tv_next;
    TextView tv_send;
    private LoginBeanNew loginBean;
    TextView sendPhone;
    /**
     * Raw number sent to the server; the formatted variant is only displayed.
     */
    public String mPhone = "";
    /**
     * Set only by checkCode(String) and later copied to BaseApplication for the WeChat step.
     */
    public String mCode = "";

    /**
     * Kept so onDestroy can stop the countdown from updating tv_send after the screen is gone.
     */
    private Disposable mdDisposable;

    /**
     * phone is the number sent in every request; formatPhone is only appended to the sendPhone
     * label.
     */
    public static void actionStart(Context context, int type, String phone,String formatPhone) {
        Intent intent = new Intent(context, LoginSmsCodeActivity.class);
        intent.putExtra(keyType, type);
        intent.putExtra(keyPhone, phone);
        intent.putExtra(keyFormatPhone, formatPhone);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarWhite(this);
        // Registered here and unregistered in onDestroy, so an UpdateTyglEvent posted while the
        // screen exists closes it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_login_sms_code);
        initView();
    }
    ImageView iv_close;
    /**
     * Any UpdateTyglEvent closes the screen, including the one this activity posts itself after
     * chat login.
     */
    @Subscribe
    public void onUpdateLoginEves(UpdateTyglEvent updateTyglEvent) {
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    /**
     * Keeps the progress dialog hidden for the automatic first request from initView; a send-code
     * reply or any error clears it.
     */
    private boolean isFirstSendCode = true;

    public void initView() {
        // The dialog is created only while the activity is not finishing.
        if (!isFinishing()) {
            dialog = new ProgressCustomDialog(this);
        }
        iv_close = (ImageView)findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        mPhone = getIntent().getStringExtra(keyPhone);
        // Defaults to 1 (login) when the extra is absent.
        type = getIntent().getIntExtra(keyType,1);
        String phone = getIntent().getStringExtra(keyFormatPhone);
        sendPhone = (TextView)findViewById(R.id.sendPhone);
        String formatPhone = getIntent().getStringExtra(keyFormatPhone);
        String s = getResources().getString(R.string.sendPhone);
        // Label is the sendPhone string resource followed directly by the formatted number.
        sendPhone.setText(s+formatPhone);
        tv_next = (TextView) findViewById(R.id.tv_next);
        codeEt = (VerificationCodeEditText) findViewById(R.id.et_Code);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        if(type==1){
            tv_next.setText("登录");
        }else{
            tv_next.setText("注册");
        }
        codeEt.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Enables the next button only for a trimmed code of at least 4 characters, e.g.
                // "123" disables it and "1234" enables it.
                tv_next.setEnabled(checkCode());
            }

            @Override
            public void onInputCompleted(CharSequence charSequence) {

            }
        });
        // Reset before the first request so that request shows no dialog.
        isFirstSendCode = true;
        sendCode(mPhone);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO SDK before the click is handled.
        VdsAgent.onClick(this, v);
        if(v.getId() == R.id.tv_send){
            sendCode(mPhone);
        }else if (v.getId() == R.id.tv_next){
            // Empty input is ignored; the login call passes the untrimmed text.
            if(!TextUtils.isEmpty(codeEt.getText().toString().trim())){
                if(type==LOGIN){
                    loginPhone(mPhone,codeEt.getText().toString());
                }else{
                    checkCode(codeEt.getText().toString());
                }
            }
        }else if(v.getId()==R.id.iv_close){
            finish();
        }
    }

    /**
     * Local length check only; the one-argument overload below sends the code to the server.
     */
    private boolean checkCode() {
        String mobile = codeEt.getText().toString().trim();
        return !TextUtils.isEmpty(mobile) && mobile.length() >= 4;
    }


    /**
     * Started only after a non-null send-code reply.
     */
    private void countDown() {
        // Emits 0 through 60, the first at once and then one per second, so the label counts 60
        // down to 0, e.g. aLong 15 shows 45; completion then re-enables the resend button.
        mdDisposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        int result = (int) (60 - aLong);
                        tv_send.setEnabled(false);
                        tv_send.setText(getString(R.string.count_down, "" + result));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        tv_send.setEnabled(true);
                        tv_send.setText(getString(R.string.get_sms_code_retry));
                    }
                })
                .subscribe();
    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        // An error on any request clears the first-send flag, so later sends show the dialog; the
        // toast appears only when the message is non-null.
        isFirstSendCode = false;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (e.getMessage() != null) {
            showToast(e.getMessage(), Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onNext(Object t, int what) {
        // These values match the ids passed to getSubscriber in sendCode (1), checkCode (2) and
        // loginPhone (3).
        if (what == 1) {
            isFirstSendCode = false;
            if (dialog != null) {
                dialog.dismiss();
            }
            if (t != null) {
                ToastUtils.showShort(this,t.toString());
                countDown();
            }
        } else if (what == 2) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (t != null) {
                try {
                    // A reply without an "action" key throws JSONException, which is caught below
                    // and shows the retry toast.
                    JSONObject jsonObject = new JSONObject(t.toString());
                    String action = jsonObject.getString("action");
                    // Only action "2" moves on; any other value leaves the user on this screen
                    // with the dialog dismissed.
                    if(!TextUtils.isEmpty(action) && action.equals("2")){
                        if (BaseApplication.iwxapi.isWXAppInstalled()) {
                            // Phone and code are held in application-wide statics rather than in
                            // this activity, so they remain readable when the authorization result
                            // returns.
                            BaseApplication.regeditPhone = mPhone;
                            BaseApplication.regeditCode = mCode;
                            BaseApplication.isLogin = true;
                            BaseApplication.isLoginWechat = false;
                            final SendAuth.Req req = new SendAuth.Req();
                            // snsapi_userinfo asks for profile access; WeChat returns the state
                            // string with its response.
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_hongrenzhuang";
                            BaseApplication.iwxapi.sendReq(req);
                        } else {
                            showToast("请安装微信客户端再次登录", Toast.LENGTH_SHORT);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("验证失败，请重试", Toast.LENGTH_SHORT);
                }
            }
        }else if(what==3){
            if (dialog != null) {
                dialog.dismiss();
            }
            if(t!=null){
                loginBean = new LoginBeanNew();
                // The User is built directly from the raw response text.
                User mBean = new User(t.toString());
                loginBean.user = mBean;
                FirebaseLogUtils.setUserId(String.valueOf(mBean.userId));
                setLogin();
            }
        }

    }

    //获取验证码
    private void sendCode(String mPhone) {
        // Stays silent for the automatic first send.
        if(!isFirstSendCode){
            dialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phonenum", mPhone);
        String json = JSONUtils.toJson(params);
        // The reply arrives in onNext with what 1.
        UserManager.getInstance().sendCode(getSubscriber(1),json);
    }

    //效验验证码是否存在
    private void checkCode(String code) {
        dialog.show();
        // Stored before the request so onNext case 2 can forward it.
        mCode = code;
        HashMap<String, String> params = new HashMap<>();
        params.put("phonenum", mPhone);
        params.put("code", code);
        String json = JSONUtils.toJson(params);
        UserManager.getInstance().checkCode(getSubscriber(2),json);
    }

    private void loginPhone(String phone, String code) {
        if (dialog != null) {
            dialog.setContent("正在登录");
            dialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        // Uses the field mPhone, not the phone parameter.
        params.put("phonenum", mPhone);
        params.put("code", code);
        params.put("uuid", BaseApplication.UUID);
        String json = JSONUtils.toJson(params);
        UserManager.getInstance().loginPhone(getSubscriber(3),json);
    }
    private void setLogin() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // When firstLogin is null, nothing follows beyond dismissing the dialog, and the screen
        // stays open.
        if (loginBean != null && loginBean.user != null && loginBean.user.firstLogin != null) {
            //保存手机号码
            if (!TextUtils.isEmpty(loginBean.user.phonenum)) {
                SPUtil.put(this, "phone", loginBean.user.phonenum);
            }
            // A first login opens the binding screen with request code 1; this activity stays open
            // behind it.
            if (loginBean.user.firstLogin.equals("firstLogin")) {//是首次登录
                Intent intent = new Intent(this, BangDingPhoneActivity.class);
                intent.putExtra("com.lannelix.bangding", false);
                intent.putExtra("com.lannelix.firstbangding", true);
                intent.putExtra("com.lannelix.persondetailactivity.userid", loginBean.user.userId);
                startActivityForResult(intent, 1);
            } else {      //不是首次登录
                loginIm();
            }
        }

    }

    private void loginIm() {
        // Clears the flag that case 2 of onNext set before WeChat authorization.
        BaseApplication.isLogin = false;
        //保存用户信息
        SPUtil.put(this, "USRE_unionid", loginBean.user.unionId);
        SPUtil.put(this, "openId", loginBean.user.openId);
        // Platform and type are stored as WEIXIN even on this phone login path.
        SPUtil.put(this, "platform", "WEIXIN");
        SPUtil.put(this, "type", "WEIXIN");
        SPUtil.put(this, "wxnumber", loginBean.user.wx);
        //把用户信息保存到本地
        if (loginBean != null && loginBean.user != null) {
            SPUtil.saveUser(this, loginBean.user);
        }
        EventBus.getDefault().post(new UpdateLevelEvent());
        //粘性事件
        EventBus.getDefault().postSticky(new UpdataBuyEvent());
        // If the chat client already has a session, login is skipped and the screen finishes
        // straight away.
        if (!EMClient.getInstance().isLoggedInBefore()) {
            // The chat username is the stored USER_ID as text (default 0, giving "0"); the
            // password is MD5Util's value of that same string.
            EMClient.getInstance().login(SPUtil.get(this, "USER_ID", 0) + "", MD5Util.getMd5Value(SPUtil.get(this, "USER_ID", 0) + ""), new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    // The chat callback may arrive off the main thread, so the dialog and finish
                    // calls are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (LoginSmsCodeActivity.this != null && !LoginSmsCodeActivity.this.isFinishing()) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                            // This event also reaches this activity's own subscriber, which calls
                            // finish as well.
                            EventBus.getDefault().post(new UpdateTyglEvent());
                            finish();
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    // On chat login failure the screen closes without posting UpdateTyglEvent, so
                    // other screens that wait for it stay open.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    finish();
                }
            });
        } else {
            // Uses the same dismiss, notify and finish sequence as the chat-login success path.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (LoginSmsCodeActivity.this != null && !LoginSmsCodeActivity.this.isFinishing()) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    EventBus.getDefault().post(new UpdateTyglEvent());
                    finish();
                }
            });

        }
    }

}
