/*
 * Runs the cash-out screen. The user enters an amount, a payout account and a name, and the screen
 * checks them before passing them on. onCreate reads the starting balance and tutorial links from
 * the launching intent, registers for events, and starts four background requests. Each request
 * carries a numeric tag, and onNext and onError switch on that tag: 9 is the notice text, 2 the
 * saved account details, 3 the withdrawable balance, 1 the save reply and 4 the signing check.
 * Submission goes through goWithdraw, and the tag-4 reply chooses which screen to open next. The
 * shared field account limits the amount that can be submitted.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.NotiInfoEntity;
import com.lannelix.liangchenbufu.Bean.SignBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.entity.WithdrawEntity;
import com.lannelix.liangchenbufu.entity.ZfbzInfoEntity;
import com.lannelix.liangchenbufu.eventMessage.RefreshProfitEvent;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.manager.WithdrawManager;
import com.lannelix.liangchenbufu.util.CommonUtils;
import com.lannelix.liangchenbufu.util.MyGsonUtils;
import com.lannelix.liangchenbufu.util.OmsParamUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalActivity extends NewBaseActivity implements View.OnClickListener {

    /**
     * Both rows are found in initView, but only rl_zfb gets this activity as its click listener
     * there.
     */
    private RelativeLayout rl_zfb, rl_wx;
    /**
     * The text watchers below use et_tixian, et_zfb and et_wx to switch the submit and save button
     * styles. The same three values are read when a withdrawal is submitted or the account is
     * saved.
     */
    private EditText et_tixian,// 提现金额
            et_zfb,// 支付宝账号
            et_wx,// 支付宝姓名
            et_yzm;// 验证码
    /**
     * tv_send is locked and unlocked by TimeCount. tv_subtixian is restyled by the watchers and
     * the TiXian callbacks, and handler can make it clickable again.
     */
    private TextView tv_zfb,// 文本显示支付宝账号或者身份证号码
            tv_send,// 发送短信验证码
            tv_subtixian,// 提交提现申请
            tv_tongzhi,// 提现说明
            tv_text1,
            tv_text2,
            tv_save;// 保存信息
    private RelativeLayout rl_shuomin;
    private ImageView iv_zfb_check, iv_wx_check;
    /**
     * Created fresh on each SendSmS call and cancelled in onDestroy and in sendSmsFailed.
     */
    private TimeCount timeCount;// 倒计时刷新
    /**
     * Sent unchanged as the type body parameter of TiXian; nothing shown here changes it.
     */
    private String type = "1";// 提现类型
    /**
     * account starts as the intent extra and is replaced by the balance from the tag-3 reply. It
     * then sets the amount hint, fills the amount when tv_tixian is tapped, and is the upper limit
     * checked on submit.
     */
    private String account,// 可提现余额
            name;// 姓名
    /**
     * Set by the rl_zfb and rl_wx clicks. The submit click does nothing while this is false.
     */
    private boolean iszfb = true;// 判断是支付宝还是微信 true: 支付宝
    /**
     * Link targets opened in SettingWebViewActivity by the two clickable spans built in initView.
     */
    private String wxjiaocheng;
    private String zfbjiaocheng;
    private String idCardNo;// 身份证号码
    /**
     * Passed on to ConfirmWithdrawActivity in the bundle built when no signing is needed.
     */
    private String mobile;// 手机号码
    /**
     * TiXian sets this back to true on every reply, whether it succeeds, fails or cannot be
     * parsed.
     */
    private boolean isCanClick = true;
    /**
     * The notice line. The tag-9 reply fills and shows it, and a tag-9 error hides it.
     */
    private TextView tvNiti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarWhite(WithdrawalActivity.this);
        setContentView(R.layout.activity_tixian_old);
        // The extras must be read before initView, which builds the amount hint from account and
        // the span click handlers from the tutorial links.
        account = getIntent().getStringExtra("com.lannelix.getmoney.allmoney");
        name = getIntent().getStringExtra("com.lannelix.ALNAME");
        wxjiaocheng = getIntent().getStringExtra("com.lannelix.WXJIAOCHENG");
        zfbjiaocheng = getIntent().getStringExtra("com.lannelix.ZFBJIAOCHENG");
        idCardNo = getIntent().getStringExtra("idCardNo");
        mobile = getIntent().getStringExtra("mobile");
        // Registration here is paired with the unregister in onDestroy; after that, a
        // RefreshProfitEvent closes this screen.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    /**
     * Asks for the notice text shown in tvNiti, using tag 9 so the reply reaches the case 9
     * branches of onNext and onError.
     */
    private void initData() {
        HashMap<String, String> hashMap = new HashMap<>();
        // A stored auth value of "wanghong" is sent as grade "1"; any other value, including an
        // empty one, is sent as it is.
        hashMap.put("grade", "wanghong".equals(SPUtil.get(this, "auth", "")) ? "1" : (String) SPUtil.get(this, "auth", ""));
        hashMap.put("phone", (String) SPUtil.get(this, "phone", ""));
        hashMap.put("type", "2");
        hashMap.put("userId", SPUtil.get(this, "USER_ID", 0) + "");
        String jsonString = JSONUtils.toJson(hashMap);
        UserManager.getInstance().getNitiData(getSubscriber(9), jsonString);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any remaining onTick calls from writing to tv_send after the screen is
        // gone; timeCount stays null until the first code request.
        if (timeCount != null) {
            timeCount.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds views and listeners, builds the hint and the two tutorial links, and adds the text
     * watchers. It then starts the account-info and balance requests, so the views must exist
     * before any reply arrives.
     */
    private void initView() {
        tvNiti = (TextView) findViewById(R.id.text6);
        tv_tongzhi = (TextView) findViewById(R.id.tv_tongzhi);
        tv_tongzhi.setSelected(true);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView zhangdan = (TextView) findViewById(R.id.zhangdan);
        zhangdan.setOnClickListener(this);
        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        rl_shuomin = (RelativeLayout) findViewById(R.id.rl_shuomin);
        et_tixian = (EditText) findViewById(R.id.et_tixian);
        //spannableString的字符串
        SpannableString ss = new SpannableString("可提现" + (account == null ? "" : account) + "元");
        //AbsoluteSizeSpan 是字体绝对大小，第1个参数：字体的大小，第2个参数：sp还是px，true代表sp，false代表px
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18, true);
        //包含0但是不包含ss.length()的地方
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // When account is null the hint reads just the prefix and suffix with nothing between. The
        // 18sp size covers the whole hint from index 0 to its length.
        et_tixian.setHint(new SpannedString(ss));
        TextView tv_tixian = (TextView) findViewById(R.id.tv_tixian);
        tv_tixian.setOnClickListener(this);
        et_zfb = (EditText) findViewById(R.id.et_zfb);
        et_wx = (EditText) findViewById(R.id.et_wx);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        tv_text1 = (TextView) findViewById(R.id.tv_text1);
        tv_text1.setOnClickListener(this);
        tv_text2 = (TextView) findViewById(R.id.tv_text2);
        tv_text2.setOnClickListener(this);

        // The span runs from 0 to 8, which is exactly the length of this eight-character label, so
        // the whole text is underlined, tinted and clickable.
        SpannableString spannableString_wx = new SpannableString("微信钱包零钱教程");
        spannableString_wx.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {// 改变文字的颜色

                ds.setColor(getResources().getColor(R.color.theam_color));
                ds.setUnderlineText(true);// 带下划线

            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(WithdrawalActivity.this, SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name", "微信提现教程");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", wxjiaocheng);

                startActivity(intent);

            }
        }, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps whatever text the layout already gives tv_text1 and adds the link after it.
        // The movement method is what lets taps reach the ClickableSpan.
        tv_text1.append(spannableString_wx);
        tv_text1.setMovementMethod(LinkMovementMethod.getInstance());

        // This label has twelve characters, so the range 0 to 12 again covers all of it.
        SpannableString spannableString_zfb = new SpannableString("如何提交正确的支付宝教程");
        spannableString_zfb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {// 改变文字的颜色

                ds.setColor(getResources().getColor(R.color.theam_color));
                ds.setUnderlineText(true);// 带下划线

            }

            @Override
            public void onClick(View widget) {
                Intent intentzfb = new Intent();
                intentzfb.setClass(WithdrawalActivity.this, SettingWebViewActivity.class);
                intentzfb.putExtra("com.lannelix.webview.name", "支付宝提现教程");
                intentzfb.putExtra("com.lannelix.videoDetailActivity.linkurl", zfbjiaocheng);

                startActivity(intentzfb);
            }
        }, 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_text2.append(spannableString_zfb);
        tv_text2.setMovementMethod(LinkMovementMethod.getInstance());
        tv_subtixian = (TextView) findViewById(R.id.tv_subtixian);
        tv_subtixian.setOnClickListener(this);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
        rl_zfb = (RelativeLayout) findViewById(R.id.rl_zfb);
        rl_zfb.setOnClickListener(this);
        tv_zfb = (TextView) findViewById(R.id.tv_zfb);
        iv_zfb_check = (ImageView) findViewById(R.id.iv_zfb_check);
        rl_wx = (RelativeLayout) findViewById(R.id.rl_wx);
        iv_wx_check = (ImageView) findViewById(R.id.iv_wx_check);
        // The three watchers share one rule for the submit button: it gets the active drawable
        // only while the amount, account and name are all non-empty, and the grey colour
        // otherwise.
        et_tixian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!"".equals(et_wx.getText().toString()) && !TextUtils.isEmpty(et_tixian.getText().toString()) && !"".equals(et_zfb.getText().toString())) {
                    tv_subtixian.setBackground(getResources().getDrawable(R.drawable.hrz_activity_tixian_shape_bg));
                } else {
                    tv_subtixian.setBackgroundColor(getResources().getColor(R.color.gray_ab));
                }
            }
        });
        // The account and name watchers also restyle the save button, which needs only those two
        // fields. Filling both gives the red border and #ED4143 text; leaving either empty gives
        // the grey style.
        et_zfb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!"".equals(et_wx.getText().toString()) && !TextUtils.isEmpty(et_tixian.getText().toString()) && !"".equals(et_zfb.getText().toString())) {
                    tv_subtixian.setBackground(getResources().getDrawable(R.drawable.hrz_activity_tixian_shape_bg));
                } else {
                    tv_subtixian.setBackgroundColor(getResources().getColor(R.color.gray_ab));
                }
                if (!"".equals(et_wx.getText().toString()) && !"".equals(et_zfb.getText().toString())) {
                    tv_save.setBackground(getResources().getDrawable(R.drawable.hrz_activity_shape_red_bg));
                    tv_save.setTextColor(Color.parseColor("#ED4143"));
                } else {
                    tv_save.setBackground(getResources().getDrawable(R.drawable.hrz_activity_shape_gray_15dp_bg));
                    tv_save.setTextColor(Color.parseColor("#B2B2B2"));
                }
            }
        });
        et_wx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!"".equals(et_wx.getText().toString()) && !TextUtils.isEmpty(et_tixian.getText().toString()) && !"".equals(et_zfb.getText().toString())) {
                    tv_subtixian.setBackground(getResources().getDrawable(R.drawable.hrz_activity_tixian_shape_bg));
                } else {
                    tv_subtixian.setBackgroundColor(getResources().getColor(R.color.gray_ab));
                }
                if (!"".equals(et_wx.getText().toString()) && !"".equals(et_zfb.getText().toString())) {
                    tv_save.setBackground(getResources().getDrawable(R.drawable.hrz_activity_shape_red_bg));
                    tv_save.setTextColor(Color.parseColor("#ED4143"));
                } else {
                    tv_save.setBackground(getResources().getDrawable(R.drawable.hrz_activity_shape_gray_15dp_bg));
                    tv_save.setTextColor(Color.parseColor("#B2B2B2"));
                }
            }
        });

        // When the intent carried a balance, this plain hint replaces the sized one set earlier,
        // so the 18sp span stays only when account is null, until a tag-3 reply sets a sized hint
        // again.
        if (account != null) {
            et_tixian.setHint("可提现" + account + "元");
        }
        // These two requests run in the background. Both replies write et_zfb and et_wx, so those
        // fields end up with whichever reply is handled last.
        getZfbInfo();


        getWithDrawInfo();

    }


    /**
     * Any RefreshProfitEvent posted while this screen is registered closes it.
     */
    @Subscribe
    public void refreshProfit(RefreshProfitEvent event) {
        finish();
    }

    /**
     * 获取支付宝信息
     */
    private void getZfbInfo() {
        // Sends only the stored user id. The reply arrives as a ZfbzInfoEntity under tag 2; an
        // exception thrown while building the JSON is printed and no request is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            UserManager.getInstance().getzfbInfo(getSubscriber(2), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompleted(int what) {

    }

    /**
     * Every failed request logs its message and shows it as a toast when it is not null. Only tag
     * 9 also changes the layout, by hiding the notice line.
     */
    @Override
    public void onError(Throwable e, int what) {
        Log.i(Contant.TAG, "错误日志\t" + e.getMessage());
        if (e.getMessage() != null) {
            showToast(e.getMessage(), Toast.LENGTH_SHORT);
        }
        if (what == 9) {
            tvNiti.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches each reply by its request tag and casts object to the type that request returns.
     * A null object is ignored for every tag.
     */
    @Override
    public void onNext(Object object, int what) {
        if (object != null) {
            switch (what) {
                case 1:
                    String data = (String) object;
                    showToast(data, Toast.LENGTH_SHORT);
                    break;
                // Setting the text of both fields fires their watchers, so the submit and save
                // buttons are restyled to match the loaded values.
                case 2:
                    ZfbzInfoEntity zfbzInfoEntity = (ZfbzInfoEntity) object;
                    String cardname = zfbzInfoEntity.getCardname();
                    String zfbno = zfbzInfoEntity.getZfbno();
                    et_zfb.setText(zfbno);
                    et_wx.setText(cardname);
                    // The tip is padded with 27 spaces on each side. The notice row is shown
                    // unless the tip is exactly the empty string.
                    tv_tongzhi.setText("                           " + zfbzInfoEntity.getTips() + "                           ");
                    if (!"".equals(zfbzInfoEntity.getTips())) {
                        rl_shuomin.setVisibility(View.VISIBLE);
                    } else {
                        rl_shuomin.setVisibility(View.GONE);
                    }
                    break;
                case 3://获取提现信息
                    WithdrawEntity entity = (WithdrawEntity) object;
                    // The balance from the server replaces the intent value, so later hints, the
                    // amount fill and the submit limit all use it.
                    account = entity.getNoWithdrawalsMoney();
                    SpannableString ss = new SpannableString("可提现" + account + "元");
                    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18, true);
                    ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    et_tixian.setHint(new SpannedString(ss));
                    et_zfb.setText(entity.getAlipayAccount());
                    et_wx.setText(entity.getAccountName());
                    break;

                // The reply is a JSON string turned into a SignBean. If parsing gives null,
                // nothing happens and the user stays on this screen.
                case 4://是否需要签约
                    String status = (String) object;
                    SignBean signBean = MyGsonUtils.jsonToBean(status, SignBean.class);
                    if (null != signBean) {
                        if (signBean.getNeedSign()) {
                            // A sign type of 0 opens SignActivity with the account, name, amount
                            // and the id card number from the reply. Any other sign type opens the
                            // agreement screen with the stored bound phone number instead.
                            if (signBean.getSignType() == 0) {//链接参数跳转签约页面
                                Intent intent = new Intent();
                                Bundle mBundle = new Bundle();
                                mBundle.putString("alipayAccount", et_zfb.getText().toString().trim());
                                mBundle.putString("accountName", et_wx.getText().toString().trim());
                                mBundle.putString("withdrawMoney", et_tixian.getText().toString().trim());
                                mBundle.putString("idCardNo", signBean.getIdCardNo());
                                intent.putExtra("bundle", mBundle);
                                intent.setClass(this, SignActivity.class);
                                startActivity(intent);
                            } else {
                                //签署协议
                                AgreeMentActivity.actionStart(this, et_zfb.getText().toString().trim()
                                        , et_wx.getText().toString().trim(), "" + SPUtil.get(this, "bangdingphonenum", ""),
                                        et_tixian.getText().toString().trim());
                            }
                        } else {
                            // With no signing needed, ConfirmWithdrawActivity gets the same three
                            // field values and id card number, plus the mobile extra read in
                            // onCreate.
                            Intent intent = new Intent();
                            Bundle mBundle = new Bundle();
                            mBundle.putString("alipayAccount", et_zfb.getText().toString().trim());
                            mBundle.putString("accountName", et_wx.getText().toString().trim());
                            mBundle.putString("withdrawMoney", et_tixian.getText().toString().trim());
                            mBundle.putString("idCardNo", signBean.getIdCardNo());
                            mBundle.putString("mobile", mobile);
                            intent.putExtra("bundle", mBundle);
                            intent.setClass(this, ConfirmWithdrawActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                case 9:
                    NotiInfoEntity infoEntity = (NotiInfoEntity) object;
                    // Visibility is restored here because an earlier tag-9 error may have hidden
                    // the view.
                    tvNiti.setVisibility(View.VISIBLE);
                    tvNiti.setText(infoEntity.getInfo());
                    // The span covers characters 28 to 33 of the server text. It is added only
                    // when the text is at least 33 characters long; a null info is shown empty. The
                    // span only colours that range; its onClick does nothing.
                    SpannableString spannableString_zfb = new SpannableString(infoEntity.getInfo() == null ? "" : infoEntity.getInfo());
                    if (spannableString_zfb.length() >= 33) {
                    spannableString_zfb.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {// 改变文字的颜色

                            ds.setColor(Color.parseColor("#ff476A"));

                        }

                        @Override
                        public void onClick(View widget) {
                        }
                    }, 28, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Without LinkMovementMethod the ClickableSpan would not take part in touch
                    // handling. The spanned text then replaces the plain text set above.
                    tvNiti.setMovementMethod(LinkMovementMethod.getInstance());
                    tvNiti.setText(spannableString_zfb);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 发送验证码
     */
    private void SendSmS() {
        // The timer starts before the request is sent, so the button stays locked for 60 s unless
        // the request fails. The tick text shows whole seconds left, e.g. 59999 / 1000 = 59.
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();

        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.UUID + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);

        // The reply must be JSON with an int status and a string reason; a missing key throws
        // JSONException and takes the failure path.
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v18/moneyExtractSms", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int status = obj.getInt("status");
                    String reason = obj.getString("reason");

                    // Both branches show the server reason. A malformed body or a network failure
                    // shows an error and unlocks the button.
                    if (status == 200) {
                        showToast(reason, Toast.LENGTH_SHORT);
                    } else {
                        showToast(reason, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendSmsFailed();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                sendSmsFailed();
            }
        });
    }

    /**
     * A code request that failed or was answered unreadably shows the network error and unlocks
     * the send button at once.
     */
    private void sendSmsFailed() {
        showToast(R.string.network_error, Toast.LENGTH_SHORT);
        // Cancelling a CountDownTimer does not run onFinish, so it is called by hand to restore
        // the button. timeCount is never null here because SendSmS creates it before sending.
        timeCount.cancel();
        timeCount.onFinish();
    }

    /**
     * 提现
     */
    private void TiXian() {
        // Posts the amount, account, name, type and the code from et_yzm in one body. The outcome
        // is decided by the status field of the JSON reply.
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        request.addBodyParameter("amount", et_tixian.getText().toString().trim());
        request.addBodyParameter("account", et_zfb.getText().toString().trim());
        request.addBodyParameter("name", et_wx.getText().toString().trim());
        request.addBodyParameter("type", type);
        request.addBodyParameter("code", et_yzm.getText().toString().trim());

        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v18/moneyExtract", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String reason = jsonObject.getString("reason");
                    switch (status) {
                        case 200:
                            // On status 200 the caller gets RESULT_OK with the extra
                            // "com.lannelix.tixian" set to true, and then the screen closes.
                            isCanClick = true;
                            tv_subtixian.setBackground(getResources().getDrawable(R.drawable.hrz_activity_tixian_shape_bg));
                            MobclickAgent.onEvent(WithdrawalActivity.this, "Hrz_money_get_ok");
                            showToast(reason, Toast.LENGTH_SHORT);
                            Intent intent = new Intent();
                            intent.putExtra("com.lannelix.tixian", true);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;

                        default:
                            isCanClick = true;
                            showToast(reason, Toast.LENGTH_SHORT);
                            tv_subtixian.setBackground(getResources().getDrawable(R.drawable.hrz_activity_tixian_shape_bg));
                            break;
                    }
                } catch (JSONException e) {
                    // An unreadable reply only resets isCanClick; the button style stays as it was
                    // and no toast is shown.
                    isCanClick = true;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                isCanClick = true;
                tv_subtixian.setBackground(getResources().getDrawable(R.drawable.hrz_activity_tixian_shape_bg));
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 存储用户信息
     */
    private void saveUserinfo() {
        // Saves the trimmed account and name under tag 1, so the server's reply string is shown as
        // a toast by onNext.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            jsonObject.put("zfbno", et_zfb.getText().toString().trim());
            jsonObject.put("cardname", et_wx.getText().toString().trim());
            UserManager.getInstance().savezfbInfo(getSubscriber(1), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_close:
                rl_shuomin.setVisibility(View.GONE);
                break;
            case R.id.tv_send://发送验证码的点击

                // The request is refused only when both fields are empty; with one filled, SendSmS
                // runs.
                if ("".equals(et_zfb.getText().toString()) && "".equals(et_wx.getText().toString())) {
                    showToast("支付宝账号和用户名不能为空", Toast.LENGTH_SHORT);
                } else {
                    SendSmS();
                }
                break;
            case R.id.zhangdan://账单的点击，跳转到提现记录页面
                MobclickAgent.onEvent(WithdrawalActivity.this, "Hrz_money_get_list");
                intent.setClass(WithdrawalActivity.this, RecordWithdrawActivity.class);
                startActivity(intent);

                break;
            case R.id.tv_tixian: //提现金额的点击文本
                // Copies the current balance into the amount field, for example "12.50" after a
                // tag-3 reply.
                if (!"".equals(account)) {
                    et_tixian.setText(account);
                }

                break;
            case R.id.rl_zfb://支付宝提现的点击
                // Switching type only changes the labels, hints and check icons; the same two
                // EditTexts hold the values in both modes.
                iszfb = true;
                tv_zfb.setText("支付宝账号");
                et_zfb.setHint("请输入您的支付宝账号");
                et_wx.setHint("请输入支付宝的真实姓名");
                iv_zfb_check.setImageResource(R.mipmap.hrz_activity_tixian_select);
                iv_wx_check.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);

                break;

            case R.id.rl_wx://微信提现的点击
                iszfb = false;
                tv_zfb.setText("身份证号码");
                et_zfb.setHint("请输入您的身份证号码");
                et_wx.setHint("请输入您本人真实姓名");
                iv_wx_check.setImageResource(R.mipmap.hrz_activity_tixian_select);
                iv_zfb_check.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
                break;
            case R.id.tv_save://保存的点击，保存支付宝的信息，方便下次读取

                if ("".equals(et_zfb.getText() + "")) {
                    ToastUtils.showShort(WithdrawalActivity.this, "请输入您的支付宝账号");
                } else if ("".equals(et_wx.getText() + "")) {
                    ToastUtils.showShort(WithdrawalActivity.this, "请输入您的真实姓名");
                } else {
                    saveUserinfo();// 请求接口，提交支付宝账号和名称的信息
                }

                break;
            case R.id.tv_subtixian://提交的点击
                // The amount is checked first, then the account, then the name, and only the first
                // problem found is shown as a toast.
                if (iszfb) {//支付宝界面的逻辑

                    if (et_tixian.getText().toString().trim() != null && !"".equals(et_tixian.getText().toString())) {
                        if ("".equals(et_zfb.getText().toString())) {
                            showToast("支付宝账号不能为空", Toast.LENGTH_SHORT);
                        } else if ("".equals(et_wx.getText().toString())) {
                            showToast("支付宝用户名不能为空", Toast.LENGTH_SHORT);
                        } else {
                            // Both values are parsed as doubles; a balance not known yet (null) is
                            // refused. With account "12.50", "12.5" passes, "12.51" is rejected as
                            // too large and "0.09" as below 0.1.
                            if (account != null && Double.valueOf(et_tixian.getText().toString()) <= Double.valueOf(account)) {
                                if (Double.valueOf(et_tixian.getText().toString()) < 0.1) {
                                    showToast("提现金额不能小于0.1元", Toast.LENGTH_SHORT);
                                } else {
                                    // goWithdraw runs only when CommonUtils.isFastDoubleClick
                                    // returns false.
                                    if (!CommonUtils.isFastDoubleClick()) {
                                        goWithdraw();
                                    }
                                }
                            } else {
                                showToast("提现金额必须小于或等于可提现金额", Toast.LENGTH_SHORT);
                            }
                        }
                    } else {
                        showToast("提现金额不能为空", Toast.LENGTH_SHORT);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * A countdown on tv_send: each tick locks it and shows the whole seconds left, and onFinish
     * unlocks it with the resend label.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The lock is set again on every tick rather than once, so the button stays locked for
            // the whole countdown.
            tv_send.setClickable(false);
            tv_send.setBackgroundResource(R.drawable.lcbf_submit_cancle_bg);
            tv_send.setText("已发送" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            // sendSmsFailed also calls this, after cancel, so the same code restores the button in
            // both cases.
            tv_send.setBackgroundResource(R.drawable.lcbf_submit_bg);
            tv_send.setText("重新发送");
            tv_send.setClickable(true);
        }
    }

    /**
     * 获取提现信息
     */
    public void getWithDrawInfo() {
        // Adds the common parameters from OmsParamUtils, an empty accountId and the user id. The
        // reply comes back as tag 3 with the balance and saved account.
        HashMap<String, String> map = OmsParamUtils.addCommonParamMap();
        map.put("accountId", "");
        map.put("userId", SPUtil.get(this, "USER_ID", 0) + "");
        String jsonString = JSONUtils.toJson(map);
        WithdrawManager.getInstance().getWithdrawTotal(getSubscriber(3), jsonString);
    }

    /**
     * 提交提现申请
     */
    public void goWithdraw() {
        // Does not pay anything out by itself. It asks, under tag 4, whether signing is needed,
        // and case 4 of onNext then opens the next screen with the same field values.
        HashMap<String, String> map = OmsParamUtils.addCommonParamMap();
        map.put("accountId", "");
        map.put("withdrawAccount", et_zfb.getText().toString().trim());
        map.put("money", et_tixian.getText().toString().trim());
        map.put("name", et_wx.getText().toString().trim());
        map.put("userId", SPUtil.get(this, "USER_ID", 0) + "");
        String jsonString = JSONUtils.toJson(map);
        WithdrawManager.getInstance().isNeedSignV2(getSubscriber(4), jsonString);
    }

    /**
     * A message with what 1 makes tv_subtixian clickable again; every other value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tv_subtixian.setClickable(true);
                    break;
                default:
                    break;
            }
        }
    };

}
