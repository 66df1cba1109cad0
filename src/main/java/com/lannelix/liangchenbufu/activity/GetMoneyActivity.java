/*
 * Lets the user withdraw part of an account balance to either an Alipay or a WeChat payee, with
 * the iszfb flag choosing which. onCreate copies intent extras into fields, initView binds the
 * views and prefills the payee boxes, and initData shows the balance. Each send-code button marks
 * itself as the owner of the countdown and calls SendSmS, whose success starts a shared 60-second
 * TimeCount that locks that button. The submit button runs gosubmit, which validates the active
 * form, copies its values into the shared account, name, type and code fields, and calls TiXian to
 * post them. WeChat authorization runs through the Handler and the UMAuthListener.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every click, including the one from the popup built in initPopWindow, goes through onClick,
 * which switches on the view id.
 */
public class GetMoneyActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private ImageView iv_zhangdan;
    private EditText et_input_money, et_input_username, et_input_zhanghao, et_pwd, input_wx_username, input_wx_number;
    /**
     * Trimmed amount text captured by gosubmit and sent unchanged by TiXian.
     */
    private String getMoney;
    private TextView tv_tixian, tv_money;
    private TextView iv_shuoming, tv_send, tv_send_wx;
    private LinearLayout ll_money;
    private EditText input_phoneyzp_wx, input_phonenum, input_phoneyzp;
    /**
     * name and account start as prefill values from the intent, then gosubmit overwrites them with
     * the values about to be sent; TiXian reads them, so they must be set before it runs.
     */
    private String name;
    private String realname;
    private String account;
    private String wx_number;
    private ImageView iv_select, iv_icon, iv_wx_select;
    private String imgurl = "";
    private ScrollView scroll_view;
    private TextView tv_wx, tv_link;
    /**
     * These mark which send button the running TimeCount belongs to. onClick sets at most one of
     * them to true, and the timer checks the WeChat one first.
     */
    private boolean iswxyzm, iszfbyzm;
    private String unionid, openid;
    private String url, moneyAll;
    private String wxname;
    private String identitycard;
    private String code;
    /**
     * Payout type sent to the server: gosubmit sets "1" for the Alipay form and "2" for the WeChat
     * form before each request.
     */
    private String type = "1";
    private LinearLayout ll_parent;
    private PopupWindow popPhone;
    private String wxjiaocheng, zfbjiaocheng, phonenum;

    private static final int MSG_AUTH_COMPLETE = 4;
    /**
     * Set to WEIXIN when the authorize button is tapped, and read by the handler when it starts
     * authorization.
     */
    private SHARE_MEDIA platform = null;
    private String payUserName;
    private String payZh;
    /**
     * True while the Alipay option is selected, which is the default; the two select icons flip
     * it, and gosubmit reads it to pick a form.
     */
    private boolean iszfb=true;
    /**
     * Binds views and sends their clicks to onClick. It must run after onCreate has read the
     * intent extras, because it prefills the form and loads the avatar from those fields.
     */
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        iv_zhangdan = (ImageView) findViewById(R.id.zhangdan);
        iv_zhangdan.setOnClickListener(this);
        iv_shuoming = (TextView) findViewById(R.id.shuoming);
        iv_shuoming.setOnClickListener(this);
        iv_select = (ImageView) findViewById(R.id.iv_select);
        iv_select.setOnClickListener(this);
        iv_wx_select = (ImageView) findViewById(R.id.iv_wx_select);
        iv_wx_select.setOnClickListener(this);
        tv_money = (TextView) findViewById(R.id.count_money);
        tv_link = (TextView) findViewById(R.id.tv_link);
        tv_link.setOnClickListener(this);
        input_phoneyzp_wx = (EditText) findViewById(R.id.input_phoneyzp_wx);
        tv_send_wx = (TextView) findViewById(R.id.tv_send_wx);
        ll_money = (LinearLayout) findViewById(R.id.ll_money);
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        input_wx_username = (EditText) findViewById(R.id.input_wx_username);
        input_wx_number = (EditText) findViewById(R.id.input_wx_number);
        et_input_money = (EditText) findViewById(R.id.input_money);
        et_input_money.setOnClickListener(this);
        // The keyboard's Next action on the amount box hides the keyboard and scrolls down. y
        // 20000 just asks for the bottom, since ScrollView clamps the target to its scroll range.
        // Returning true marks the action as handled, so focus does not move on.
        et_input_money.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    scroll_view.smoothScrollTo(0, 20000);
                    flag = true;
                }
                return flag;
            }
        });
        et_input_username = (EditText) findViewById(R.id.input_username);
        et_input_zhanghao = (EditText) findViewById(R.id.input_zhanghao);
        tv_tixian = (TextView) findViewById(R.id.tixian);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_wx = (TextView) findViewById(R.id.tv_wx);
        tv_wx.setOnClickListener(this);
        // imgurl can be null here when the extra was missing; the check covers that case.
        if (imgurl != null && !(imgurl.equals(""))) {
            Glide.with(getApplicationContext())
                    .load(imgurl)
                    .into(iv_icon);
        }
        tv_tixian.setOnClickListener(this);
        // Both Alipay boxes are prefilled when either value is known.
        if (account != null || name != null) {
            et_input_zhanghao.setText(account);
            et_input_username.setText(name);
        }
        if (identitycard != null || realname != null) {
            input_wx_username.setText(realname);
            input_wx_number.setText(identitycard);
        }
        // setFlags replaces the whole flag set, which would clear anti-aliasing, so anti-aliasing
        // is turned back on after the underline is set.
        tv_link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_link.getPaint().setColor(getResources().getColor(R.color.theam_color));
        tv_link.getPaint().setAntiAlias(true);
        tv_wx.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_wx.getPaint().setColor(getResources().getColor(R.color.theam_color));
        tv_wx.getPaint().setAntiAlias(true);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
        tv_send_wx.setOnClickListener(this);
        input_phonenum = (EditText) findViewById(R.id.input_phonenum);
        input_phoneyzp = (EditText) findViewById(R.id.input_phoneyzp);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);

    }

    private void initData() {
        // Shows the balance passed in by the caller; the balance is not fetched here.
        tv_money.setText("账户余额为" + moneyAll);
    }


    /**
     * Posts the withdrawal using the fields gosubmit has just set, plus the stored user id, with 0
     * when none is saved. Only status 200 closes the screen. Any other status shows the server's
     * reason and leaves the form as it is, so the user can correct it and resubmit.
     */
    private void TiXian() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid", BaseApplication.UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        request.addBodyParameter("amount", getMoney);
        request.addBodyParameter("account", account);
        request.addBodyParameter("name", name);
        request.addBodyParameter("type", type);
        request.addBodyParameter("code", code);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v18/moneyExtract", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> userInfoResult) {
                try {
                    JSONObject jsonObject = new JSONObject(userInfoResult.result);
                    // getInt and getString throw JSONException when a key is missing; the catch
                    // below only logs it, so no toast appears in that case.
                    int status = jsonObject.getInt("status");
                    String reason = jsonObject.getString("reason");
                    switch (status) {
                        // On success, clears the amount and returns RESULT_OK with the
                        // "com.lannelix.tixian" extra set to true, then closes the screen.
                        case 200:
                            MobclickAgent.onEvent(GetMoneyActivity.this, "Hrz_money_get_ok");
                            et_input_money.setText("");
                            showToast(reason, Toast.LENGTH_SHORT);
                            Intent intent = new Intent();
                            intent.putExtra("com.lannelix.tixian", true);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        default:
                            showToast(reason, Toast.LENGTH_SHORT);
                            break;
                    }
                    String s = SPUtil.get(GetMoneyActivity.this, "USER_ID", 0) + "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure is logged and the user sees a short message.
            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                showToast("网络异常,请稍后重试", Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * Checks only where the decimal point sits: 46 is the char code of '.', so i is its first
     * position. "12.5" gives i = 2, which is neither first nor last, and the tail "5" has no
     * second dot, so it passes. ".5" and "5." fail on position, and "1.2.3" fails because its tail
     * "2.3" still holds a dot. Text with no dot returns true.
     */
    private boolean isMoneytrue(String s) {
        if (s.contains(".")) {
            int i = s.indexOf(46);
            if (i != 0 && i != s.length() - 1) {
                String substring = s.substring(i + 1, s.length());
                if (substring.contains(".")) {
                    return false;
                } else
                    return true;

            } else
                return false;
        } else {
            return true;
        }
    }

    /**
     * Validates the active form in a fixed order and shows the first problem as a toast; nothing
     * is sent until every check passes. On success it copies the form into the shared fields that
     * TiXian reads, so the request always matches the form that was submitted.
     */
    public void gosubmit() {
        getMoney = et_input_money.getText().toString().trim();
        if (iszfb) {
            payUserName = et_input_username.getText().toString();
            payZh = et_input_zhanghao.getText().toString();
            code = input_phoneyzp.getText().toString().trim();
            // The Alipay checks run in this order: account, name, amount, amount format, code.
            // Each failure stops at its toast.
            if (payZh.trim().equals("")) {
                showToast("支付宝账号不能为空", Toast.LENGTH_SHORT);
            } else if (payUserName.equals("")) {
                showToast("姓名不能为空", Toast.LENGTH_SHORT);
            } else if (getMoney.equals("")) {
                showToast("提现金额不能为空", Toast.LENGTH_SHORT);
            } else if (!isMoneytrue(getMoney)) {
                showToast("输入金额格式不正确", Toast.LENGTH_SHORT);
            } else if (code.equals("")) {
                showToast("验证码不能为空", Toast.LENGTH_SHORT);
            } else {
                // Type "1" marks an Alipay payout. From here account and name hold the form values
                // instead of any prefill.
                type = "1";
                account = payZh;
                name = payUserName;
                code = input_phoneyzp.getText().toString().trim();
                // TiXian runs only when Utils.isFastClick() returns true. Otherwise a please-wait
                // toast is shown instead of a second request.
                if (Utils.isFastClick())
                    TiXian();
                else
                    showToast("请稍等,正在操作中", Toast.LENGTH_SHORT);

            }
        } else {
            // The WeChat form returns early on each failed check, in this order: name, ID number,
            // amount, amount format, code.
            wxname = input_wx_username.getText().toString();
            wx_number = input_wx_number.getText().toString();
            code = input_phoneyzp_wx.getText().toString().trim();
            if (wxname.equals("")) {
                showToast("微信用户名不能为空", Toast.LENGTH_SHORT);
                return;
            }
            if (wx_number.equals("")){
                showToast("身份证号码不能为空", Toast.LENGTH_SHORT);
                return;
            }
            if (getMoney.equals("")) {
                showToast("提现金额不能为空", Toast.LENGTH_SHORT);
                return;
            }
            if (!isMoneytrue(getMoney)) {
                showToast("输入金额格式不正确", Toast.LENGTH_SHORT);
                return;
            }
            if (code.equals("")) {
                showToast("验证码不能为空", Toast.LENGTH_SHORT);
            } else {
                // For type "2", the ID number is sent in the account parameter.
                account = wx_number;
                type = "2";
                name = wxname;
                code = input_phoneyzp_wx.getText().toString().trim();
                if (Utils.isFastClick())
                    TiXian();
                else
                    showToast("请稍等,正在操作中", Toast.LENGTH_SHORT);
            }

        }


    }

    /**
     * Asks the server to send a verification code for the current user. Which button then counts
     * down depends on the iswxyzm and iszfbyzm flags, which onClick sets before this call.
     */
    private void SendSmS() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v18/moneyExtractSms", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String reason = jsonObject.getString("reason");
                    switch (status) {
                        case 200:
                            // A fresh 60-second timer that ticks every second replaces the field;
                            // onClick has already cancelled any earlier one.
                            timeCount = new GetMoneyActivity.TimeCount(60000, 1000);
                            timeCount.start();
                            break;
                        default:
                            showToast(reason, Toast.LENGTH_SHORT);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A network failure is only logged. The send button stays clickable because no timer
            // was started.
            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
            }
        });
    }

    /**
     * One shared countdown serves both send buttons; onClick and onDestroy cancel it.
     */
    private com.lannelix.liangchenbufu.activity.GetMoneyActivity.TimeCount timeCount;

    /**
     * Drives whichever send button the flags name. onTick and onFinish read the flags on every
     * call, so the flags must not change while a timer runs unless it is cancelled first.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Turns the flagged button back into a clickable resend button.
            if (iswxyzm) {
                tv_send_wx.setBackgroundResource(R.drawable.lcbf_submit_bg);
                tv_send_wx.setText("重新\n发送");
                tv_send_wx.setClickable(true);
            } else if (iszfbyzm) {
                tv_send.setBackgroundResource(R.drawable.lcbf_submit_bg);
                tv_send.setText("重新\n发送");
                tv_send.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick shows whole seconds left by integer division: 60000 ms at the start shows
            // 60, and 59500 shows 59.
            if (iswxyzm) {
                tv_send_wx.setClickable(false);
                tv_send_wx.setBackgroundResource(R.drawable.lcbf_submit_cancle_bg);
                tv_send_wx.setText("已发送\n" + millisUntilFinished / 1000);
            } else if (iszfbyzm) {
                tv_send.setClickable(false);
                tv_send.setBackgroundResource(R.drawable.lcbf_submit_cancle_bg);
                tv_send.setText("已发送\n" + millisUntilFinished / 1000);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is built per click; only the navigation cases use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.zhangdan:
                MobclickAgent.onEvent(GetMoneyActivity.this, "Hrz_money_get_list");
                intent.setClass(GetMoneyActivity.this, MoneyHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.tixian:
                gosubmit();
                break;
            case R.id.shuoming:
                MobclickAgent.onEvent(GetMoneyActivity.this, "Hrz_money_get_info");
                intent.setClass(GetMoneyActivity.this, SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", url);
                intent.putExtra("com.lannelix.webview.name", "提现说明");
                startActivity(intent);
                break;
            case R.id.tv_send:
                phonenum = input_phonenum.getText().toString().trim();
                // Cancels any running countdown and calls onFinish by hand while the old flags are
                // still set, so the previous button is restored before the flags switch to this
                // one. In the reverse order the old button would stay locked.
                if (timeCount != null) {
                    timeCount.cancel();
                    timeCount.onFinish();
                }
                iswxyzm = false;
                iszfbyzm = true;
                SendSmS();
                break;
            case R.id.iv_wx_select:
                // Only the selection flag and the visuals change; values already typed into both
                // forms are kept.
                iszfb = false;
                iv_wx_select.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                iv_select.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
                tv_tixian.setText("微信提现");
                break;
            case R.id.iv_select:
                iszfb = true;
                tv_tixian.setText("支付宝提现");
                iv_wx_select.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
                iv_select.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                break;
            case R.id.tv_send_wx:
                if (timeCount != null) {
                    timeCount.cancel();
                    timeCount.onFinish();
                }
                iszfbyzm = false;
                iswxyzm = true;
                SendSmS();
                break;
            case R.id.tv_link:
                intent.setClass(GetMoneyActivity.this, SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name", "支付宝提现教程");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", zfbjiaocheng);
                startActivity(intent);
                break;
            case R.id.tv_wx:
                intent.setClass(GetMoneyActivity.this, SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name", "微信提现教程");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", wxjiaocheng);
                startActivity(intent);
                break;
            // This authorize button lives in the popup built by initPopWindow.
            case R.id.tv_go_wx:
                //授权
                platform = SHARE_MEDIA.WEIXIN;
                // MSG_AUTH_CANCEL makes the handler drop any earlier WeChat authorization and
                // start a new one, so each tap asks again.
                handler.sendEmptyMessage(MSG_AUTH_CANCEL);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, even though the form has edit boxes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.lcbf_activity_getmoney);
        // Every extra is read before initView, which uses them for prefilling.
        url = getIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl");
        moneyAll = getIntent().getStringExtra("com.lannelix.getmoney.allmoney");
        // account is replaced only when the extra exists.
        if (getIntent().getStringExtra("com.lannelix.ALACCOUNT") != null)
            account = getIntent().getStringExtra("com.lannelix.ALACCOUNT");
        name = getIntent().getStringExtra("com.lannelix.ALNAME");
        imgurl = getIntent().getStringExtra("com.lannelix.cameraactivity.imagepath");
        realname = getIntent().getStringExtra("com.lannelix.REALNAME");
        identitycard = getIntent().getStringExtra("com.lannelix.IDENTITYCARD");
        wxjiaocheng = getIntent().getStringExtra("com.lannelix.WXJIAOCHENG");
        zfbjiaocheng = getIntent().getStringExtra("com.lannelix.ZFBJIAOCHENG");

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from updating the buttons of a destroyed screen.
        if (timeCount != null)
            timeCount.cancel();
        super.onDestroy();
    }


    /**
     * Shows the phone popup centred over ll_parent and sends its authorize button to onClick;
     * ll_parent must already be bound by initView.
     */
    private void initPopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_my_phone_pop, null, false);
        popPhone = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popPhone.showAtLocation(ll_parent, Gravity.CENTER, 0, 0);
        popPhone.setOutsideTouchable(true);
        if (this != null && !this.isFinishing()) {
            TextView tv_go_wx = (TextView) view.findViewById(R.id.tv_go_wx);
            tv_go_wx.setOnClickListener(this);

        }
    }

    /**
     * Handler message codes. MSG_AUTH_CANCEL starts authorization rather than reporting a cancel.
     */
    private static final int MSG_AUTH_CANCEL = 0;
    private static final int MSG_AUTH_ERROR = 101;
    /**
     * Created with no Looper argument while the activity is constructed, so it runs messages on
     * the main thread; the auth callbacks post here to update the UI.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTH_CANCEL:
                    // Removing the stored authorization first forces a fresh verification with
                    // umAuthListener.
                    UMShareAPI.get(getApplicationContext()).deleteOauth(GetMoneyActivity.this, platform, null);
                    if (umAuthListener != null)
                        UMShareAPI.get(getApplicationContext()).doOauthVerify(GetMoneyActivity.this, platform, umAuthListener);
                    break;
                case MSG_AUTH_ERROR:
                    showToast("登录失败", Toast.LENGTH_SHORT);
                    break;
                case MSG_AUTH_COMPLETE:
                    // obj is the two-item array built in the profile callback: the platform name,
                    // then the returned profile map. No action is taken for WEIXIN here.
                    Object[] objs = (Object[]) msg.obj;
                    String pl = (String) objs[0];
                    Map<String, String> data = (HashMap<String, String>) objs[1];
                    switch (pl) {
                        case "WEIXIN":
                            break;
                    }

            }
        }
    };

    /**
     * 第三方登录授权回调接口
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform != null && data != null) {

                // The nested callback stores unionid and openid for WeChat, then passes the result
                // to the handler. Its errors post MSG_AUTH_ERROR, which shows a failure toast.
                UMShareAPI.get(getApplicationContext()).getPlatformInfo(GetMoneyActivity.this, platform, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        Message msg = new Message();
                        msg.what = MSG_AUTH_COMPLETE;

                        if (share_media.toString().equals("WEIXIN")) {
                            unionid = map.get("unionid");
                            openid = map.get("openid");
                        }
                        msg.obj = new Object[]{share_media.toString(), map};
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        handler.sendEmptyMessage(MSG_AUTH_ERROR);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                    }
                });

            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            // Cancelling authorization finishes the whole activity, not only the popup.
            finish();
        }
    };
}
