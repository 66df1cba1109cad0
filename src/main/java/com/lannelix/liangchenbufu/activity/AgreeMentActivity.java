/*
 * Collects an ID card number for a withdrawal, asks the server whether the user has already signed
 * the withdrawal agreement, and then either goes straight on to ConfirmWithdrawActivity or shows
 * the agreement dialog. Accepting the dialog opens SignWebViewActivity with the first protocol.
 * When the user comes back, onResume starts a poll that asks the server up to five times, once a
 * second, whether signing has finished. Replies to both requests arrive in onNext, told apart by
 * the code passed to getSubscriber: 1 for the sign-content request and 2 for each poll. A
 * CloseAgreeEvent posted on EventBus closes the screen from elsewhere.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.SignNew;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.eventMessage.CloseAgreeEvent;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.view.AgreeMentDialog;
import com.lannelix.liangchenbufu.view.YuShouHintDialog;
import com.lannelix.liangchenbufu.weight.ProgressCustomDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AgreeMentActivity extends NewBaseActivity implements View.OnClickListener {

    private TextView alipayEt;
    private TextView realNameEt;
    private EditText idEt;
    private AgreeMentDialog agreeDialog;
    /**
     * Set only when the dialog's OK opens the signing page, and cleared by each new sign-content
     * request, so onResume polls only after a return from that page.
     */
    private boolean isJumpSignWeb = false;
    public static final String alipayKey = "alipayKey";
    public static final String realNameKey = "realNameKey";
    public static final String mobileKey = "mobileKey";
    public static final String withdrawMoneyKey = "withdrawMoneyKey";
    private String alipayName;
    private String realName;
    private String mobile;
    private SignNew singNew;
    private String withdrawMoney;
    private TimerTask countDownTask;
    /**
     * Replaced in checkSign on every poll run, because a cancelled Timer cannot schedule new
     * tasks.
     */
    private Timer timer = new Timer();
    /**
     * Counts the polls in the current run; checkSign resets it to 0, and the task stops itself
     * when it reaches 5.
     */
    private int requestApiCount = 0;
    protected ProgressCustomDialog dialog;
    /**
     * Keeps requestCheckSign from showing the loading dialog again on every poll; it is cleared
     * when the poll run ends, when signing is done, or on an error.
     */
    private boolean isShowLoading = false;
    private TextView tv_next;

    /**
     * Starts this screen with the four values that initView reads back under the same keys; the
     * money is passed as a string and forwarded unchanged to later screens.
     */
    public static void actionStart(Context context, String alipay, String realName, String mobile, String money) {
        Intent intent = new Intent(context, AgreeMentActivity.class);
        intent.putExtra(alipayKey, alipay);
        intent.putExtra(realNameKey, realName);
        intent.putExtra(mobileKey, mobile);
        intent.putExtra(withdrawMoneyKey, money);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarWhite(this);
        setContentView(R.layout.activity_agree_ment);
        // Registered here and unregistered in onDestroy, so closeAgree can finish the screen for
        // as long as it exists.
        EventBus.getDefault().register(this);
        initView();
    }



    private void initView() {
        if (!isFinishing()) {
            dialog = new ProgressCustomDialog(this);
        }
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        agreeDialog = new AgreeMentDialog(AgreeMentActivity.this);
        agreeDialog.setmOkListener(new YuShouHintDialog.OnOkListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Only the first protocol in the list is used. With a null result or an empty list
                // the OK tap opens nothing and leaves isJumpSignWeb false, which also keeps
                // requestCheckSign from reading a protocol that is not there.
                if (singNew != null && singNew.getProtocolList().size() > 0) {
                    // Set before leaving so that onResume, on the way back, starts the signing
                    // poll.
                    isJumpSignWeb = true;
                    Intent intent = new Intent();
                    intent.setClass(AgreeMentActivity.this, SignWebViewActivity.class);
                    intent.putExtra("Refer", "首页轮播活动点击");
                    intent.putExtra("com.lannelix.webview.name", singNew.getProtocolList().get(0).getProtocolName());
                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", singNew.getProtocolList().get(0).getProtocolUrl());
                    intent.putExtra("withdrawMoney", withdrawMoney);
                    intent.putExtra("accountName", realName);
                    intent.putExtra("alipayAccount", alipayName);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("idCardNo", idEt.getText().toString());
                    intent.putExtra("platId", singNew.getProtocolList().get(0).getPlatId());
                    intent.putExtra("jsList", (Serializable) singNew.getProtocolList().get(0).getJsList());
                    startActivity(intent);
                }
            }
        });
        alipayName = getIntent().getStringExtra(alipayKey);
        realName = getIntent().getStringExtra(realNameKey);
        mobile = getIntent().getStringExtra(mobileKey);
        withdrawMoney = getIntent().getStringExtra(withdrawMoneyKey);
        alipayEt = (TextView) findViewById(R.id.alipayEt);
        alipayEt.setText(alipayName);
        realNameEt = (TextView) findViewById(R.id.realNameEt);
        realNameEt.setText(realName);
        idEt = ((EditText) findViewById(R.id.idEt));
        tv_next = (TextView) findViewById(R.id.tv_next);
        //轮询接口
        countDownTask = new TimerTask() {
            @Override
            public void run() {
                requestApiCount++;
                requestCheckSign();
                if (requestApiCount == 5) {
                    countDownTask.cancel();
                    isShowLoading = false;
                }
            }
        };
        idEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //身份证号已输入时才可点击下一步
                tv_next.setEnabled(checkInput());
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getSignContent();
            }
        });
    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(final Throwable e, final int what) {
        // Posted to the UI thread so the dialog and the toast are touched there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                    isShowLoading = false;
                }
                if (what == 1) {

                }
                if (what == 2) {

                }
                // An error without a message closes the loading dialog without a toast.
                if (e.getMessage() != null)
                    showToast(e.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onNext(Object object, int what) {
        // Code 1 answers getSignContent; the SignNew result is kept in singNew for the dialog's OK
        // handler and for the polls.
        if (what == 1) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (object != null) {
                singNew = (SignNew) object;
                // Already signed: the withdrawal data goes on to confirmation in a Bundle under
                // the "bundle" extra, and this screen closes so that back does not return here.
                if (singNew.isSignResult()) {
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("alipayAccount", alipayName);
                    mBundle.putString("accountName", realName);
                    mBundle.putString("withdrawMoney", withdrawMoney);
                    mBundle.putString("idCardNo", idEt.getText().toString());
                    mBundle.putString("mobile", mobile);

                    intent.putExtra("bundle", mBundle);
                    intent.setClass(AgreeMentActivity.this, ConfirmWithdrawActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    agreeDialog.show();
                    VdsAgent.showDialog(agreeDialog);
                }
            }
        } else if (what == 2) {
            if (object != null) {
                int data = (Integer) object;
                if (data == 0) {
                    // Stops further polls before leaving; the dialog reset is wrapped in
                    // runOnUiThread so the dialog is touched on the UI thread whichever thread
                    // delivers this reply.
                    countDownTask.cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null)
                                dialog.dismiss();

                            isShowLoading = false;
                        }
                    });
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("alipayAccount", alipayName);
                    mBundle.putString("accountName", realName);
                    mBundle.putString("withdrawMoney", withdrawMoney);
                    mBundle.putString("idCardNo", idEt.getText().toString());
                    mBundle.putString("mobile", mobile);
                    intent.putExtra("bundle", mBundle);
                    intent.setClass(AgreeMentActivity.this, ConfirmWithdrawActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * True exactly when the ID field is non-empty; the text watcher uses it to enable Next.
     */
    public boolean checkInput() {
        if (TextUtils.isEmpty(idEt.getText().toString())) {
            return false;
        }
        return true;
    }

    /**
     * Clears isJumpSignWeb so a later onResume polls only if the OK handler sets it again. The
     * user id comes from preferences with 0 as its default, and signType is always "1" from this
     * screen; the reply goes to onNext or onError with code 1.
     */
    public void getSignContent() {
        isJumpSignWeb = false;
        dialog.show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", "" + SPUtil.get(AgreeMentActivity.this, "USER_ID", 0));
        hashMap.put("withdrawAccount", alipayName);
        hashMap.put("idNo", idEt.getText().toString());
        hashMap.put("name", realName);
        hashMap.put("signType", "1");
        hashMap.put("mobile", mobile);
        String jsonString = JSONUtils.toJson(hashMap);
        UserManager.getInstance().getSignContent(getSubscriber(1), jsonString);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only after the agreement dialog's OK opened the signing page, so the first resume
        // after onCreate starts no poll.
        if (isJumpSignWeb) {
            checkSign();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the poll so that no request is sent after the screen is gone.
        if(countDownTask!=null)
        countDownTask.cancel();
        if(timer!=null)
        timer.cancel();
    }

    //轮询查询是否签约
    public void checkSign() {
        // Each call restarts the run from zero and cancels any earlier task and timer, so two
        // polls never overlap.
        requestApiCount = 0;
        if (countDownTask != null)
            countDownTask.cancel();
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        countDownTask = new TimerTask() {
            @Override
            public void run() {
                requestApiCount++;
                requestCheckSign();
                // The fifth request is still sent before the task cancels itself, so its reply can
                // still finish the screen through onNext; the loading dialog is closed here
                // without waiting for that reply.
                if (requestApiCount == 5) {
                    cancel();
                    isShowLoading = false;
                    dialog.dismiss();
                }
            }
        };
        // The first poll comes after 1000 ms and the next ones every 1000 ms; with the stop at 5,
        // requests go out at about 1, 2, 3, 4 and 5 seconds after the return.
        timer.schedule(countDownTask, 1000, 1000);
    }

    @Subscribe
    public void closeAgree(CloseAgreeEvent event) {
        // A null event or an empty message only skips the toast; the screen closes in every case.
        if (event != null) {
            if (!TextUtils.isEmpty(event.errorMsg)) {
                ArmsUtils.makeText(this, event.errorMsg);
            }
        }
        finish();
    }

    /**
     * Called from the Timer thread, so showing the dialog is posted to the UI thread, while the
     * request itself is built and sent on the calling thread.
     */
    public void requestCheckSign() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the loading dialog once per poll run instead of on each of the five calls.
                if (!isShowLoading) {
                    isShowLoading = true;
                    dialog.show();
                }
            }
        });
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", "" + SPUtil.get(this, "USER_ID", 0));
        hashMap.put("name", realName);
        // Needs singNew with at least one protocol, which holds because polls start only after the
        // OK handler has checked that list.
        hashMap.put("platId", singNew.getProtocolList().get(0).getPlatId());
        hashMap.put("idNo", idEt.getText().toString());
        hashMap.put("withdrawAccount", alipayName);
        String jsonString = JSONUtils.toJson(hashMap);
        // Replies come back to onNext or onError with code 2.
        UserManager.getInstance().checkSign(getSubscriber(2), jsonString);
    }
}
