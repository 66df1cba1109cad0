/*
 * Runs the step that binds a phone number to an account found through a third-party sign-in, which
 * arrives here with unionid, openId, avatar, username and gender. The user asks for an SMS code
 * (tv_send, then sendCode and a 60-second countdown). They then submit the phone number and code
 * (tv_next, then loginPhone). Server replies come back through onNext, keyed by the tag given to
 * getSubscriber: 1 for the login, 2 for the code. A successful login saves the user through
 * SPUtil, then logs into the Hyphenate IM client, and the screen closes by posting
 * UpdateTyglEvent.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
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
import com.lannelix.liangchenbufu.util.PatternUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.lannelix.liangchenbufu.view.ClearEditText;
import com.lannelix.liangchenbufu.view.FormatMobileEditText;
import com.lannelix.liangchenbufu.weight.ProgressCustomDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered on EventBus from onCreate to onDestroy, so any UpdateTyglEvent, including the one
 * this screen posts after login, finishes it.
 */
public class LoginBindPhoneActivity extends NewBaseActivity implements View.OnClickListener {

    /**
     * Not read anywhere in this class.
     */
    public static final String OMS_INFO_TAG = "omsPreInfo";
    ImageView iv_close;
    TextView tv_next;
    ClearEditText et_Code;

    /**
     * Shared progress dialog that sendCode, loginPhone and the IM callbacks show or dismiss; it is
     * created only if the activity is not already finishing, so other methods check it for null.
     */
    protected ProgressCustomDialog dialog;
    /**
     * Handle to the running countdown, kept so onDestroy can stop its ticks before they touch
     * views of a destroyed activity.
     */
    private Disposable mdDisposable;

    /**
     * Values copied from the launch intent by initPassValue and sent to the server by loginPhone;
     * any extra missing from the intent stays null.
     */
    private String unionid;
    private String openId;
    private String avatar;
    private String username;
    private String gender;

    /**
     * Filled only after a login reply (what == 1) and read by setLogin and loginIm.
     */
    private LoginBeanNew loginBean;
    FormatMobileEditText phoneEt;
    TextView tv_send;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarWhite(this);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_login_bind_phone);
        initPassValue();
        initView();
    }

    /**
     * Puts each argument under an extra key that must match the names read back in initPassValue.
     */
    public static void startActivity(Context activity, String unionid, String openId, String avatar, String username, String gender) {
        Intent intent = new Intent(activity, LoginBindPhoneActivity.class);
        intent.putExtra("unionid", unionid);
        intent.putExtra("openId", openId);
        intent.putExtra("avatar", avatar);
        intent.putExtra("username", username);
        intent.putExtra("gender", gender);
        activity.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister before the activity is gone so EventBus no longer holds a reference to it.
        EventBus.getDefault().unregister(this);
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Closes this screen when a login completes, whether this screen or another one posted the
     * event.
     */
    @Subscribe
    public void onUpdateLoginEves(UpdateTyglEvent updateTyglEvent) {
        finish();
    }


    private void initPassValue() {
        if (getIntent() != null) {
            unionid = getIntent().getStringExtra("unionid");
            openId = getIntent().getStringExtra("openId");
            avatar = getIntent().getStringExtra("avatar");
            username = getIntent().getStringExtra("username");
            gender = getIntent().getStringExtra("gender");
        }
    }

    private void initView() {
        // The dialog stays null when onCreate runs on an activity already finishing, which is why
        // later uses check it.
        if (!isFinishing()) {
            dialog = new ProgressCustomDialog(this);
        }
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        et_Code = findViewById(R.id.et_Code);

        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);

        phoneEt = findViewById(R.id.et_phone);
        tv_send = findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);

        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both watchers run the same check, so editing either field re-evaluates whether
                // tv_next is enabled.
                tv_next.setEnabled(checkMobile());

            }
        });

        et_Code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_next.setEnabled(checkMobile());
            }
        });


    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.iv_close) {
            finish();
        } else if (view.getId() == R.id.tv_send) {
            // The code is requested only for a number that PatternUtils accepts; otherwise a toast
            // asks for a phone number.
            String mobile = phoneEt.getPhoneText().trim();
            if (!PatternUtils.isPhoneValid(mobile)) {
                showToast(R.string.input_phone, Toast.LENGTH_SHORT);
            } else {
                sendCode(mobile);
            }
        } else if (view.getId() == R.id.tv_next) {
            String mobile = phoneEt.getPhoneText().trim();
            // Only emptiness is checked here; the length rule lives in checkMobile, which decides
            // whether tv_next can be clicked at all.
            if (!TextUtils.isEmpty(et_Code.getText().toString()) && !TextUtils.isEmpty(mobile)) {
                loginPhone(mobile, et_Code.getText().toString());
            }
        }
    }

    /**
     * Shows the progress dialog, then sends the number, code, device UUID and third-party profile
     * as one JSON body; the reply arrives in onNext as what == 1.
     */
    private void loginPhone(String phonenum, String code) {
        if (this.dialog != null) {
            this.dialog.setContent("正在登录");
            this.dialog.show();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("phonenum", phonenum);
        map.put("code", code);
        map.put("uuid", BaseApplication.UUID);
        map.put("unionid", unionid);
        // The server key for the open id is "open", not "openId".
        map.put("open", openId);
        map.put("avatar", avatar);
        map.put("username", username);
        map.put("gender", gender);

        String jsonString = JSONUtils.toJson(map);

        // Tag 1 matches the what == 1 branch of onNext.
        UserManager.getInstance().registerPhone(getSubscriber(1), jsonString);
    }


    /**
     * True when the phone text is at least 11 characters and the SMS code is not blank after
     * trimming, for example 11 digits plus "1234".
     */
    private boolean checkMobile() {
        String mobile = phoneEt.getPhoneText().trim();
        String smsCode = et_Code.getText().toString().trim();
        return mobile.length() >= 11 && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(smsCode);
    }


    /**
     * intervalRange emits 0 through 60, one per second, with no initial delay. The label therefore
     * reads 60 first and 0 at the sixtieth second, and the completion right after re-enables the
     * button with the retry text.
     */
    private void countDown() {
        mdDisposable = Flowable.intervalRange(
                0L, // 0L起始
                61L, // 循环总次数
                0L, // 初始延迟
                1L, // 相邻两次发送的时间间隔
                TimeUnit.SECONDS) // 时间单位，这里以秒为单位
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // 算出剩余时间
                        int i = (int) (60L - aLong);
                        tv_send.setEnabled(false);
                        tv_send.setText(getString(R.string.count_down, i + ""));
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

    private void sendCode(String phone) {
        // Unlike loginPhone, this calls dialog without a null check.
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("phonenum", phone);
        String jsonString = JSONUtils.toJson(map);
        // Tag 2 matches the what == 2 branch of onNext, which starts the countdown.
        UserManager.getInstance().sendCode(getSubscriber(2), jsonString);
    }

    @Override
    public void onCompleted(int what) {

    }

    /**
     * Any failed request ends here: the dialog is hidden and the error text is shown only when the
     * exception carries a message.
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
        if (what == 1) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // The reply's string form is parsed into a User; FirebaseLogUtils gets that user's id
            // before the login state is stored.
            if (object != null) {
                loginBean = new LoginBeanNew();
                User user = new User(object.toString());
                loginBean.user = user;
                FirebaseLogUtils.setUserId(String.valueOf(user.userId));
                setLogin();
            }
        } else if (what == 2) {

            if (dialog != null) {
                dialog.dismiss();
            }
            // The countdown starts only when a reply object arrives, so a failed send leaves
            // tv_send clickable.
            if (object != null) {
                ToastUtils.showShort(this, object.toString());
                countDown();
            }
        }

    }

    /**
     * Stores the phone number when the user has one, then continues to the IM login; nothing
     * happens when no user was parsed.
     */
    private void setLogin() {

        if (dialog != null) {
            dialog.dismiss();
        }
        if (loginBean != null && loginBean.user != null) {
            if (!TextUtils.isEmpty(loginBean.user.phonenum)) {
                SPUtil.put(this, "phone", loginBean.user.phonenum);
            }
            loginIm();
        }
    }


    /**
     * Saves the user through SPUtil and notifies other screens; the sticky UpdataBuyEvent is kept
     * so subscribers that register later still receive it.
     */
    private void loginIm() {
        BaseApplication.isLogin = false;
        SPUtil.put(this, "USRE_unionid", loginBean.user.userId);
        SPUtil.put(this, "openId", loginBean.user.userId);
        SPUtil.put(this, "platform", "WEIXIN");
        SPUtil.put(this, "type", "WEIXIN");
        SPUtil.put(this, "wxnumber", loginBean.user.wx);


        if (loginBean != null && loginBean.user != null) {
            SPUtil.saveUser(this, loginBean.user);
        }

        EventBus.getDefault().post(new UpdateLevelEvent());
        EventBus.getDefault().postSticky(new UpdataBuyEvent());

        // Skips the IM login when the client is already logged in, going straight to the
        // close-down step.
        if (!EMClient.getInstance().isLoggedInBefore()) {
            //环信登陆
            EMClient.getInstance().login(SPUtil.get(this, "USER_ID", 0) + "", MD5Util.getMd5Value(SPUtil.get(this, "USER_ID", 0) + ""), new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    // The callback may run off the UI thread, so the dialog and finish are moved
                    // to the main thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (LoginBindPhoneActivity.this != null && !LoginBindPhoneActivity.this.isFinishing()) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }

                            // Posting this closes other login screens that subscribe to it, such
                            // as LoginHrzActivity, as well as this one.
                            EventBus.getDefault().post(new UpdateTyglEvent());
                            finish();
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                // On IM failure the screen closes without posting UpdateTyglEvent, so subscribed
                // login screens stay open.
                @Override
                public void onError(int code, String message) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    finish();
                }
            });


        } else {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (LoginBindPhoneActivity.this != null && !LoginBindPhoneActivity.this.isFinishing()) {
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
