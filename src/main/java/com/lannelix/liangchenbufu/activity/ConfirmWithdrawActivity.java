/*
 * Confirms a withdrawal whose amount, Alipay account, account name and optional ID number arrive
 * in the "bundle" intent extra, sends an SMS verification code, and submits the withdrawal with
 * the typed code. Each request passes getSubscriber(what) to a manager singleton, and results
 * return through onNext/onError keyed by that number: 1 is the SMS send, 2 is the withdrawal, and
 * 110 and 111 are profile lookups that fill the phone field. Failed withdrawals are counted in
 * shared preferences; past five, a freeze timestamp is stored and sendSmsCode runs a 15-minute
 * countdown instead of sending. A TixinEvent on the EventBus closes the screen, and the
 * registration made in onCreate is undone in onDestroy.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.Bean.WithDrawResult;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.entity.NewPersonBean;
import com.lannelix.liangchenbufu.entity.PersonalEntity;
import com.lannelix.liangchenbufu.eventMessage.RefreshProfitEvent;
import com.lannelix.liangchenbufu.eventMessage.TixinEvent;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.manager.WithdrawManager;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.CommonUtils;
import com.lannelix.liangchenbufu.util.OmsParamUtils;
import com.lannelix.liangchenbufu.util.RxTextTool;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.EditWithDeleteView;
import com.lannelix.liangchenbufu.weight.StatusBarView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ConfirmWithdrawActivity extends TitleBaseActivity implements EditWithDeleteView.onEditStatusListener {

    private AppCompatTextView confirm;
    private TextView code,name,phone,money,account;
    private EditWithDeleteView codeView;
    private Bundle mBundle;
    private String withdrawMoney;
    private String alipayAccount;
    private String accountName;
    private String mobile;
    private StatusBarView mStatusBarView;
    private LinearLayout linearLayout;
    private TextView idTv;
    private RelativeLayout idLayout;
    private String idNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmwithdraw);
        // The extra is required: getBundleExtra returns null when it is absent, and the getString
        // calls below would then throw.
        mBundle = getIntent().getBundleExtra("bundle");
        withdrawMoney = mBundle.getString("withdrawMoney");
        alipayAccount = mBundle.getString("alipayAccount");
        accountName = mBundle.getString("accountName");
        mobile = mBundle.getString("mobile");
        idNo = mBundle.getString("idCardNo");
        // Registration is needed for refreshProfit to receive TixinEvent, and onDestroy pairs it
        // with unregister.
        EventBus.getDefault().register(this);
        setupView();
        getUserInfo();
    }

    /** 加载视图 */
    public void setupView() {
        idTv = findViewById(R.id.idTv);
        idLayout = findViewById(R.id.idLayout);
        // The ID row keeps its layout visibility unless an ID number was passed in.
        if (!TextUtils.isEmpty(idNo)) {
            idLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(idLayout, View.VISIBLE);
            idTv.setText(idNo);
        }
        linearLayout = findViewById(R.id.nestedLayout);
        // Tapping the background hides the keyboard opened for the code field.
        linearLayout.setOnClickListener(v -> {
            hideSoftInput(this,codeView);
        });
        confirm = findViewById(R.id.submit);
        code = findViewById(R.id.code);
        money = findViewById(R.id.money);
        account = findViewById(R.id.account);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        codeView = findViewById(R.id.codeView);
        codeView.setOnEditStatusListener(this);
        codeView.setEditType(2);
        codeView.setEditHint("请输入验证码");
        // The text is built as "¥" at normal size followed by the amount scaled 1.78 times, so
        // "100" shows as a small ¥ and a large 100.
        RxTextTool.getBuilder("¥", this)
                .setProportion(1.0f)
                .append(withdrawMoney)
                .setProportion(1.78f)
                .into(money);
        account.setText(alipayAccount);
        name.setText(accountName);
        // Shows the cached bound phone number; getUserInfo fetches it from the server only when
        // this cache is empty.
        phone.setText(""+SPUtil.get(this,"bangdingphonenum",""));
        code.setOnClickListener(view -> {
            if(!CommonUtils.isFastDoubleClick()) {
                sendSmsCode();
                // The button stays disabled until the 60-second countdown or the freeze countdown
                // reaches zero and re-enables it.
                code.setEnabled(false);
            }
        });
        // setSubmitStatus switches this button's clickability as the code is typed, so an empty
        // code normally cannot be submitted.
        confirm.setOnClickListener(view -> {
            if(!CommonUtils.isFastDoubleClick()) {
                actionWithdraw();
            }
        });
    }

    /** 获取用户信息 */
    public void getUserInfo() {
        // No request is made when a bound number is already cached; the getSwithPo flag picks the
        // API, and its reply is parsed in onNext as NewPersonBean (111) or PersonalEntity (110).
        String phoneNum = (String) SPUtil.get(this,"bangdingphonenum","");
        if (TextUtils.isEmpty(phoneNum)) {
            if (SPUtil.getSwithPo(this)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("token", Contant.TOKEN_TAG);
                params.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
                params.put("uuid", BaseApplication.UUID);
                String json;
                json = JSONUtils.toJson(params);
                UserManager.getInstance().getUser(getSubscriber(111),json);
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userid", "" + SPUtil.get(this, "USER_ID",0));
                    if ((boolean) SPUtil.get(this, "islogin",false)) {
                        // CID is added only for a logged-in user; a JSONException is swallowed,
                        // and the request is still sent with whatever fields were already put.
                        jsonObject.put("CID", SPUtil.get(this, "com.lannelix.CID", ""));
                    }
                } catch (JSONException e) {
                }
                UserManager.getInstance().getPersonalApi(getSubscriber(110), jsonObject.toString());
            }
        }
    }

    @Override
    public void getTextChanged(Editable s) {
        setSubmitStatus();
    }

    /**
     * Called from getTextChanged on every edit, this greys the button (0xffb2b2b2) and blocks
     * clicks while the code is empty.
     */
    public void setSubmitStatus() {
        String code = codeView.getEditTextStr();
        if (TextUtils.isEmpty(code)) {
            confirm.setSelected(false);
            confirm.setClickable(false);
            confirm.setBackgroundColor(0xffb2b2b2);
        } else {
            confirm.setSelected(true);
            confirm.setClickable(true);
            confirm.setBackgroundResource(R.drawable.hrz_activity_tixian_shape_bg);
        }
    }

    public void sendSmsCode() {
        // Both values are read from preferences so a freeze survives leaving the screen;
        // freezeTimeSec first holds the stored start time in milliseconds and then becomes the
        // remaining seconds.
        countFail = (int) SPUtil.get(this,"countFail",0);
        freezeTimeSec = (long) SPUtil.get(this,"freezeStamp",0l);
        if (freezeTimeSec == 0) {
            countDownVerify(code);
        } else {
            // With 900 s allowed and a stamp set 300,000 ms ago, 900 − 300 = 600 s remain; a
            // negative result means the freeze has expired.
            freezeTimeSec = allFreezeTime - (System.currentTimeMillis() - freezeTimeSec) / 1000;
            if (freezeTimeSec < 0) {   //参数归零
                countFail = 0;
                Map<String, Object> params = new HashMap<>();
                params.put("freezeStamp", 0l);
                params.put("countFail", 0);
                SPUtil.save(params,this);
                countDownVerify(code);
            } else {
                countDownVerifyFor15MIN(code);
            }
        }
    }

    private int countDownSec = 60;
    private io.reactivex.disposables.Disposable verifyDisposable;
    /** 发送验证码倒计时 */
    private void countDownVerify(final TextView countDownTV) {
        // The code request goes out first, and the counter is reset to 60 on every send.
        sendMsg();
        countDownSec = 60;
        // Ticks once a second on the main thread, so the first update shows 59 after one second;
        // the 60th tick re-enables the view and disposes the timer.
        verifyDisposable = Flowable.interval(1000, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()//丢弃后面的数据，直接返回一个长整形的间隔数值
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    countDownSec--;
                    if (countDownSec == 0) {
                        countDownTV.setEnabled(true);
                        countDownTV.setText("发送验证码");
                        // verifyDisposable is shared with the freeze countdown, so starting either
                        // timer replaces the reference to the other one.
                        verifyDisposable.dispose();
                    } else {
                        countDownTV.setEnabled(false);
                        countDownTV.setText(countDownSec + "秒后重新发送");
                    }
                });
    }

    /**
     * Counts failed withdrawal attempts and is persisted under "countFail"; SMS send failures are
     * not counted.
     */
    private int countFail = 0;
    /** 验证码输错次数过多后的冻结倒计时 */
    private long freezeTimeSec = 0l;
    /**
     * The freeze length in seconds (15 × 60 = 900), compared against the elapsed time computed in
     * sendSmsCode.
     */
    private long allFreezeTime = 15 * 60;
    private void countDownVerifyFor15MIN(final TextView countDownTV) {
        // No SMS is sent here; once the remaining seconds reach zero, the persisted fail count and
        // freeze stamp are cleared so the next tap sends normally.
        verifyDisposable = Flowable.interval(1000, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()//丢弃后面的数据，直接返回一个长整形的间隔数值
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    freezeTimeSec--;
                    if (freezeTimeSec <= 0) {
                        countDownTV.setEnabled(true);
                        countDownTV.setText("发送验证码");
                        countFail = 0;
                        Map<String, Object> params = new HashMap<>();
                        params.put("freezeStamp", 0l);
                        params.put("countFail", 0);
                        SPUtil.save(params,this);
                        verifyDisposable.dispose();
                    } else {
                        countDownTV.setEnabled(false);
                        countDownTV.setText(freezeTimeSec + "秒后重新发送");
                    }
                });
    }

    @Override
    public String getTitleName() {
        return "提现确认";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a running countdown from updating views after the screen is destroyed.
        EventBus.getDefault().unregister(this);
        if (verifyDisposable != null) {
            verifyDisposable.dispose();
        }
    }

    /** 隐藏键盘*/
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Subscribe
    public void refreshProfit(TixinEvent event) {
        ArmsUtils.makeText(this, event.getMsg());
        finish();
    }

    @Override
    public void onNext(Object object, int what) {
        super.onNext(object, what);
        // Null results are dropped for every request code before the switch.
        if (null == object) {
            return;
        }
        switch (what) {
            case 110:
                PersonalEntity personalEntity = (PersonalEntity) object;
                if (personalEntity != null && !TextUtils.isEmpty(personalEntity.getUser().getPhonenum())) {
                    phone.setText(personalEntity.getUser().getPhonenum());
                }
                break;
            case 111:
                NewPersonBean personBean = (NewPersonBean) object;
                if (personBean != null && !TextUtils.isEmpty(personBean.getData().getPhonenum())) {
                    phone.setText(personBean.getData().getPhonenum());
                }
                break;
            case 1:
                ArmsUtils.makeText(this, "发送成功");
                break;
            case 2:
                //提现成功
                countFail = 0;
                Map<String, Object> params = new HashMap<>();
                params.put("freezeStamp", 0l);
                params.put("countFail", 0);
                SPUtil.save(params,this);
                // Posted as sticky so a subscriber that registers later still receives the
                // refresh.
                EventBus.getDefault().postSticky(new RefreshProfitEvent());
                String money = "";
                String content = "";
                if (object != null) {
                    WithDrawResult result = (WithDrawResult) object;
                    money = result.getMoney();
                    content = result.getContent();
                }
                // Amount and message from the result are handed to the success screen before this
                // one finishes.
                WithdrawSuccessActivity.actionStart(this, money, content);
                finish();
                break;
        }
    }

    @Override
    public void onError(Throwable e, int what) {
        super.onError(e, what);
        switch (what) {
            case 1:
                ArmsUtils.makeText(this, "发送失败");
                break;
            case 2:
                Map<String, Object> params = new HashMap<>();
                // On the sixth failure countFail becomes 6 (> 5), so the freeze stamp is saved and
                // the server message is replaced; the freeze is checked only when sendSmsCode next
                // runs.
                countFail++;
                String msg = e.getMessage();
                if (countFail > 5) {
                    params.put("freezeStamp", System.currentTimeMillis());
                    msg = "您的验证码错误次数太多，请15分钟后再试";
                }
                params.put("countFail",countFail);
                SPUtil.save(params,this);
                ArmsUtils.makeText(this, msg);
                break;
        }
    }

    public void sendMsg() {
        // Common parameters plus the amount and cached phone; accountId is sent empty, and the
        // reply arrives as what 1.
        HashMap<String, String> map = OmsParamUtils.addCommonParamMap();
        map.put("accountId", "");
        map.put("userId", "" + SPUtil.get(this, "USER_ID", 0));
        map.put("appId", "1");
        map.put("withdrawMoney", withdrawMoney);
        map.put("mobile", "" + SPUtil.get(this, "bangdingphonenum", ""));
        String json = JSONUtils.toJson(map);
        WithdrawManager.getInstance().sendCheckCode(getSubscriber(1),json);
    }

    /**发起提现 */
    public void actionWithdraw() {
        // Sends the typed code with the account details and cached phone; the reply arrives as
        // what 2, which drives the success or fail-count logic.
        HashMap<String, String> map = OmsParamUtils.addCommonParamMap();
        map.put("accountId", "");
        map.put("appId", "1");
        map.put("accountName", accountName);
        map.put("alipayAccount", alipayAccount);
        map.put("checkCode", ""+codeView.getEditTextStr());
        map.put("mobile", ""+ SPUtil.get(this,"bangdingphonenum",""));
        map.put("userId", ""+ SPUtil.get(this,"USER_ID",0));
        map.put("withdrawMoney", withdrawMoney);
        String json = JSONUtils.toJson(map);
        WithdrawManager.getInstance().actionWithdraw(getSubscriber(2),json);
    }
}
