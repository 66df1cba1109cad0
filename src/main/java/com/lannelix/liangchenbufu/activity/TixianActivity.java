/*
 * Runs a cash-out form: the user enters an amount, an account or ID number, a name and an ID card
 * number, then submits them with a text code to the moneyExtract endpoint. onCreate reads the
 * balance and tutorial links from the intent, builds the views and loads the saved account
 * details, which come back through onNext. Four text watchers keep the submit button enabled only
 * while all four required fields hold text. onClick routes every tap. In the zfb mode, submit
 * validates the fields and opens a code popup. In the other mode, it validates the fields and the
 * code and posts the request. SendSmS starts a 60-second TimeCount that drives the resend button
 * inside that popup, and the fields type, iszfb, isCanClick, timeCount and send_bg carry state
 * between these paths.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.cirno_poi.verifyedittextlibrary.VerifyEditText;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.helpdesk.callback.Callback;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.entity.ZfbzInfoEntity;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.CommonUtils;
import com.lannelix.liangchenbufu.util.MD5Util;
import com.lannelix.liangchenbufu.util.MyIntentBuilder;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class TixianActivity extends NewBaseActivity implements View.OnClickListener, VerifyEditText.inputCompleteListener {
    /**
     * The submit button. The watchers grey it out and lock it, or restore it and attach this
     * activity as its listener. TiXian's callbacks restore its background on every reply.
     */
    private TextView tv_subtixian;
    private TextView tv_send;
    private TextView tv_zfb;
    private TextView tv_tongzhi;
    private TextView tv_text1;
    private TextView tv_text2;
    private TextView tv_save;
    /**
     * In the zfb mode et_zfb holds an account and in the other mode an ID number (onClick swaps
     * its hint). et_wx holds a real name, and TiXian posts the two as "account" and "name".
     */
    private EditText et_tixian, et_zfb, et_wx, et_yzm;
    private RelativeLayout rl_zfb, rl_wx, rl_shuomin, rl_top;
    private ImageView iv_zfb_check, iv_wx_check;
    /**
     * Only its length is checked (15 or 18) before the code popup opens, and TiXian does not post
     * it.
     */
    private AppCompatEditText et_ident_card;
    private View view_card_top, view_card_bottom;
    /**
     * The available balance as text from the intent. The hint shows it, tv_tixian copies it into
     * the amount field, and submit parses it with Double.valueOf, so it must be numeric by the
     * time submit runs.
     */
    private String account;
    private String name;
    /**
     * Posted as "type". Submit sets it to "1" in the zfb branch and to "0" just before TiXian in
     * the other branch.
     */
    private String type = "1";
    /**
     * Chooses which validation branch submit takes. rl_zfb sets it to true and rl_wx sets it to
     * false.
     */
    private boolean iszfb = true;
    /**
     * Blocks a second submit while a request is in flight. It is cleared right before TiXian, and
     * every success, error and parse-failure path of TiXian sets it back to true.
     */
    private boolean isCanClick = true;
    /**
     * Tutorial links from the intent. The clickable span in initView opens zfbjiaocheng in a web
     * view.
     */
    private String wxjiaocheng, zfbjiaocheng;
    /**
     * The resend button inside the code popup. It stays null until inintMessagePop runs, which is
     * why both TimeCount callbacks check it first.
     */
    private AppCompatTextView send_bg;
    /**
     * Holds at most one live countdown. SendSmS cancels the old one before replacing it, and
     * onDestroy cancels it.
     */
    private TimeCount timeCount;



    /**
     * Reads the extras before initView, because initView puts account into the hint text. A
     * missing balance extra makes the concatenation show the word null in the hint.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarWhite(this);
        setContentView(R.layout.activity_tixian);
        account = getIntent().getStringExtra("com.lannelix.getmoney.allmoney");
        name = getIntent().getStringExtra("com.lannelix.ALNAME");
        wxjiaocheng = getIntent().getStringExtra("com.lannelix.WXJIAOCHENG");
        zfbjiaocheng = getIntent().getStringExtra("com.lannelix.ZFBJIAOCHENG");
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching popup views after the activity is
        // gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Binds the views, builds the styled hint and the tutorial link, attaches the four identical
     * watchers, then asks the server for the saved account details.
     */
    private void initView() {
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);

        view_card_top = findViewById(R.id.view_card_top);
        view_card_bottom = findViewById(R.id.view_card_bottom);
        et_ident_card = (AppCompatEditText) findViewById(R.id.et_ident_card);
        tv_tongzhi = (TextView) findViewById(R.id.tv_tongzhi);
        // A selected TextView is what lets marquee ellipsizing scroll, which fits the space
        // padding onNext adds around the tips text.
        tv_tongzhi.setSelected(true);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView zhangdan = (TextView) findViewById(R.id.zhangdan);
        zhangdan.setOnClickListener(this);
        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        rl_shuomin = (RelativeLayout) findViewById(R.id.rl_shuomin);
        et_tixian = (EditText) findViewById(R.id.et_tixian);
        // The span covers the whole hint at 48sp. For example, account "12.5" gives an 8-character
        // hint, so the span runs from 0 to 8.
        SpannableString ss = new SpannableString("可提现" + account + "元");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(48, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The spanned text is wrapped in an immutable SpannedString before it becomes the hint.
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

        String strzfb = "如何提交正确的支付宝教程";
        SpannableString spannableString_zfb = new SpannableString(strzfb);
        // The span range 0 to 12 matches the 12 characters of strzfb, so the whole appended phrase
        // is the link.
        spannableString_zfb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the theme color with an underline instead of the default link
                // style.
                ds.setColor(getResources().getColor(R.color.theam_color));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View view) {
                Intent intentzfb = new Intent();
                intentzfb.setClass(TixianActivity.this, SettingWebViewActivity.class);
                intentzfb.putExtra("com.lannelix.webview.name", "支付宝提现教程");
                intentzfb.putExtra("com.lannelix.videoDetailActivity.linkurl", zfbjiaocheng);
                startActivity(intentzfb);
            }
        }, 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appends the phrase after any text tv_text2 already has. LinkMovementMethod is required,
        // or taps never reach the ClickableSpan.
        tv_text2.append(spannableString_zfb);
        tv_text2.setMovementMethod(LinkMovementMethod.getInstance());

        tv_subtixian = (TextView) findViewById(R.id.tv_subtixian);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
        rl_zfb = (RelativeLayout) findViewById(R.id.rl_zfb);
        rl_zfb.setOnClickListener(this);
        tv_zfb = (TextView) findViewById(R.id.tv_zfb);
        iv_zfb_check = (ImageView) findViewById(R.id.iv_zfb_check);
        rl_wx = (RelativeLayout) findViewById(R.id.rl_wx);
        iv_wx_check = (ImageView) findViewById(R.id.iv_wx_check);
        // All four watchers apply the same rule. Any empty field among amount, et_wx, et_zfb and
        // the ID card greys the button and makes it unclickable. When all four hold text, the
        // button gets its shape background and this activity as its listener. The code field
        // et_yzm is not part of this rule. Each watcher only fires when its own field changes,
        // including setText calls from onNext.
        et_zfb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(et_tixian.getText().toString()) || "".equals(et_wx.getText().toString()) || "".equals(et_zfb.getText().toString()) || "".equals(et_ident_card.getText().toString())) {
                    tv_subtixian.setBackgroundColor(getResources().getColor(R.color.gray_ab));
                    tv_subtixian.setClickable(false);
                } else {
                    tv_subtixian.setBackground(getResources().getDrawable(R.drawable.hrz_activity_tixian_shape_bg));
                    tv_subtixian.setClickable(true);
                    // Setting the listener also makes the view clickable, and it is only set here.
                    // So submit taps do nothing until all four fields have held text at least
                    // once.
                    tv_subtixian.setOnClickListener(TixianActivity.this);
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
                if ("".equals(et_tixian.getText().toString()) || "".equals(et_wx.getText().toString()) || "".equals(et_zfb.getText().toString()) || "".equals(et_ident_card.getText().toString())) {
                    tv_subtixian.setBackgroundColor(getResources().getColor(R.color.gray_ab));
                    tv_subtixian.setClickable(false);
                } else {
                    tv_subtixian.setBackground(getResources().getDrawable(R.drawable.hrz_activity_tixian_shape_bg));
                    tv_subtixian.setClickable(true);
                    tv_subtixian.setOnClickListener(TixianActivity.this);
                }
            }
        });
        // Besides the shared rule, this watcher resets the ID card underline to grey once the form
        // is complete. This undoes the theme-colored mark that a failed length check sets.
        et_ident_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(et_tixian.getText().toString()) || "".equals(et_wx.getText().toString()) || "".equals(et_zfb.getText().toString()) || "".equals(et_ident_card.getText().toString())) {
                    tv_subtixian.setBackgroundColor(getResources().getColor(R.color.gray_ab));
                    tv_subtixian.setClickable(false);

                } else {
                    tv_subtixian.setBackground(getResources().getDrawable(R.drawable.hrz_activity_tixian_shape_bg));
                    tv_subtixian.setClickable(true);
                    tv_subtixian.setOnClickListener(TixianActivity.this);
                    view_card_bottom.setBackgroundColor(getResources().getColor(R.color.gray_ec));

                }
            }
        });
        et_tixian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(et_tixian.getText().toString()) || "".equals(et_wx.getText().toString()) || "".equals(et_zfb.getText().toString()) || "".equals(et_ident_card.getText().toString())) {
                    tv_subtixian.setBackgroundColor(getResources().getColor(R.color.gray_ab));
                    tv_subtixian.setClickable(false);

                } else {
                    tv_subtixian.setBackground(getResources().getDrawable(R.drawable.hrz_activity_tixian_shape_bg));
                    tv_subtixian.setClickable(true);
                    tv_subtixian.setOnClickListener(TixianActivity.this);

                }
            }
        });
        if (account != null) {
            et_tixian.setHint(new SpannedString(ss));
        }
        //查询支付宝信息
        getZfbInfo();

    }

    /**
     * Loads the saved account details. Tag 2 makes onNext treat the reply as a ZfbzInfoEntity.
     */
    private void getZfbInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // SPUtil's default is 0, so a user with no stored id is sent as "0". The empty-string
            // prefix turns the value into text.
            jsonObject.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            UserManager.getInstance().getzfbInfo(getSubscriber(2), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompleted(int what) {

    }

    /**
     * Logs every error but only shows a toast when the throwable has a message.
     */
    @Override
    public void onError(Throwable e, int what) {
        Log.i(Contant.TAG, "错误日志	" + e.getMessage());
        if (e.getMessage() != null) {
            showToast(e.getMessage(), Toast.LENGTH_SHORT);
        }

    }

    /**
     * Replies are routed by the tag given to getSubscriber. Tag 1 is the save reply, shown as a
     * toast. Tag 2 is the loaded account details. A null object is ignored.
     */
    @Override
    public void onNext(Object object, int what) {
        if (object != null) {
            switch (what) {
                case 1:
                    String data = (String) object;
                    showToast(data, Toast.LENGTH_SHORT);
                    break;
                case 2:
                    ZfbzInfoEntity zfbzInfoEntity = (ZfbzInfoEntity) object;
                    String cardname = zfbzInfoEntity.getCardname();
                    String zfbno = zfbzInfoEntity.getZfbno();
                    // These setText calls fire the et_zfb and et_wx watchers, so the submit button
                    // state is recomputed from the loaded values.
                    et_zfb.setText(zfbno);
                    et_wx.setText(cardname);
                    tv_tongzhi.setText("                           " + zfbzInfoEntity.getTips() + "                           ");
                    // Empty tips hide the notice bar. Null tips fail the equals check and leave
                    // the bar visible.
                    if (!"".equals(zfbzInfoEntity.getTips())) {
                        rl_shuomin.setVisibility(View.VISIBLE);
                    } else {
                        rl_shuomin.setVisibility(View.GONE);
                    }
                    break;
            }
        }

    }

    /**
     * Asks the server to send a text code. The countdown starts before the request goes out, so
     * the resend button locks at once and is unlocked early only by sendSmsFailed.
     */
    private void SendSmS() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        // 60000 ms at 1000 ms steps gives about sixty ticks, with the label counting down in whole
        // seconds.
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", "" + SPUtil.get(TixianActivity.this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v18/moneyExtractSms", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int status = obj.getInt("status");
                    String reason = obj.getString("reason");
                    // Both status branches only toast the server's reason. A non-200 status leaves
                    // the countdown running.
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
     * A code request that failed or was answered unreadably unlocks the send button at once and
     * shows the network error.
     */
    private void sendSmsFailed() {
        if (timeCount != null) {
            timeCount.cancel();
            // CountDownTimer.cancel does not run onFinish, so it is called directly to restore the
            // resend button at once.
            timeCount.onFinish();
        }
        showToast(R.string.network_error, Toast.LENGTH_SHORT);
    }

    /**
     * Posts the withdrawal with the trimmed field values, the current type and the code. Every
     * reply path re-enables submit by setting isCanClick and restoring the background.
     */
    private void TiXian() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", "" + SPUtil.get(TixianActivity.this, "USER_ID", 0));
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        request.addBodyParameter("amount", et_tixian.getText().toString().trim());
        request.addBodyParameter("account", et_zfb.getText().toString().trim());
        request.addBodyParameter("name", et_wx.getText().toString().trim());
        request.addBodyParameter("type", type);
        request.addBodyParameter("code", et_yzm.getText().toString().trim());
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v18/moneyExtract", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String reason = jsonObject.getString("reason");
                    switch (status) {
                        // On status 200 it logs an analytics event and returns RESULT_OK with the
                        // extra "com.lannelix.tixian" set to true, then closes the screen.
                        case 200:
                            isCanClick = true;
                            tv_subtixian.setBackground(getResources().getDrawable(R.drawable.hrz_activity_tixian_shape_bg));
                            MobclickAgent.onEvent(TixianActivity.this, "Hrz_money_get_ok");
                            showToast(reason, Toast.LENGTH_SHORT);
                            Intent intent = new Intent();
                            intent.putExtra("com.lannelix.tixian", true);
                            setResult(RESULT_OK, intent);
                            TixianActivity.this.finish();
                            break;
                        // Any other status shows the server's reason and leaves the form as
                        // entered so the user can retry.
                        default:
                            isCanClick = true;
                            showToast(reason, Toast.LENGTH_SHORT);
                            tv_subtixian.setBackground(getResources().getDrawable(R.drawable.hrz_activity_tixian_shape_bg));
                            break;
                    }

                } catch (JSONException e) {
                    isCanClick = true;
                    e.printStackTrace();
                    tv_subtixian.setBackground(getResources().getDrawable(R.drawable.hrz_activity_tixian_shape_bg));
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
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
     * Saves the current account and name on the server. Tag 1 makes onNext show the reply text as
     * a toast.
     */
    private void saveUserinfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            jsonObject.put("zfbno", et_zfb.getText().toString().trim());
            jsonObject.put("cardname", et_wx.getText().toString().trim());
            UserManager.getInstance().savezfbInfo(getSubscriber(1), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The intent is only used by the bill-list case.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.iv_close:
                rl_shuomin.setVisibility(View.GONE);
                break;
            case R.id.tv_send:
                // A code is only requested once both the account or ID field and the name field
                // hold text.
                if ("".equals(et_zfb.getText().toString()) || "".equals(et_wx.getText().toString())) {
                    showToast("支付宝账号和用户名不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                SendSmS();
                break;
            case R.id.zhangdan:
                MobclickAgent.onEvent(this, "Hrz_money_get_list");
                intent.setClass(TixianActivity.this, MoneyHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_tixian:
                // Copies the whole available balance into the amount field. That fires the amount
                // watcher.
                if (!"".equals(account)) {
                    et_tixian.setText(account);
                }
                break;
            // Switches to the zfb mode by restoring the account labels and hints and moving the
            // check mark. Typed text stays in the fields.
            case R.id.rl_zfb:
                iszfb = true;
                tv_zfb.setText("支付宝账号");
                et_zfb.setHint("请输入您的支付宝账号");
                et_wx.setHint("请输入支付宝的真实姓名");
                iv_zfb_check.setImageResource(R.mipmap.hrz_activity_tixian_select);
                iv_wx_check.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
                break;
            // Switches to the other mode. The same et_zfb field is relabelled for an ID number and
            // et_wx for the owner's real name.
            case R.id.rl_wx:
                iszfb = false;
                tv_zfb.setText("身份证号码");
                et_zfb.setHint("请输入您的身份证号码");
                et_wx.setHint("请输入您本人真实姓名");
                iv_wx_check.setImageResource(R.mipmap.hrz_activity_tixian_select);
                iv_zfb_check.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
                break;
            case R.id.tv_save:
                // The empty-string prefix turns the Editable into a String before the empty check.
                if ("".equals("" + et_zfb.getText())) {
                    ToastUtils.showShort(this, "请输入您的支付宝账号");
                } else if ("".equals("" + et_wx.getText())) {
                    ToastUtils.showShort(this, "请输入您的真实姓名");
                } else {
                    saveUserinfo();
                }
                break;
            // Submit is ignored while isCanClick is false, which means a TiXian request is still
            // waiting for its reply.
            case R.id.tv_subtixian:
                //判断是否能够点击
                if (isCanClick) {
                    if (iszfb) {
                        if (et_tixian.getText().toString().trim() == null || "".equals(et_tixian.getText().toString())) {
                            showToast("提现金额不能为空", Toast.LENGTH_SHORT);
                            return;
                        }
                        if ("".equals(et_zfb.getText().toString())) {
                            showToast("支付宝账号不能为空", Toast.LENGTH_SHORT);
                            return;
                        }
                        if ("".equals(et_wx.getText().toString())) {
                            showToast("支付宝用户名不能为空", Toast.LENGTH_SHORT);
                            return;
                        }
                        // Both values are parsed as doubles. For example, amount "50" against
                        // balance "30.5" is rejected here, while "30.5" passes.
                        if (Double.valueOf(et_tixian.getText().toString()) > Double.valueOf(account)) {
                            showToast("提现金额必须小于或等于可提现金额", Toast.LENGTH_SHORT);
                            return;
                        }
                        // The lower bound is 0.1, so "0.05" is rejected and "0.1" passes.
                        if (Double.valueOf(et_tixian.getText().toString()) < 0.1) {
                            showToast("提现金额不能小于0.1元", Toast.LENGTH_SHORT);
                            return;
                        }

                        //判断身份证位数对不对
                        type = "1";
                        // The ID card must have exactly 15 or 18 characters. Any other length
                        // marks its underline with the theme color, and the ID card watcher clears
                        // that mark later. A valid length opens the code popup.
                        if (et_ident_card.getText().toString().length() == 15 || et_ident_card.getText().toString().length() == 18) {
                            showMessagePop();
                        } else {
                            showToast("身份证位数不对请检查", Toast.LENGTH_SHORT);
                            view_card_bottom.setBackgroundColor(getResources().getColor(R.color.theam_color));
                            return;
                        }

                    } else {
                        // In this mode the checks run in a fixed order: amount, ID number, name,
                        // amount against balance, then the code, and only then the 0.1 minimum.
                        // The first failure shows its toast and stops.
                        if (et_tixian.getText().toString().trim() == null || "".equals(et_tixian.getText().toString())) {
                            showToast("提现金额不能为空", Toast.LENGTH_SHORT);
                            return;
                        }
                        if ("".equals(et_zfb.getText().toString())) {
                            showToast("身份证号码不能为空", Toast.LENGTH_SHORT);
                            return;
                        }
                        if ("".equals(et_wx.getText().toString())) {
                            showToast("真实姓名不能为空", Toast.LENGTH_SHORT);
                            return;
                        }
                        if (Double.valueOf(et_tixian.getText().toString()) > Double.valueOf(account)) {
                            showToast("提现金额必须小于或等于可提现金额", Toast.LENGTH_SHORT);
                            return;
                        }
                        //短信验证码输入框
                        if ("".equals(et_yzm.getText().toString())) {
                            showToast("验证码不能为空", Toast.LENGTH_SHORT);
                            return;
                        }
                        if (Double.valueOf(et_tixian.getText().toString()) < 0.1) {
                            showToast("提现金额不能小于0.1元", Toast.LENGTH_SHORT);
                            return;
                        }
                        // When CommonUtils.isTixianClick returns true, the tap is refused and the
                        // button made unclickable. The next edit to a watched field makes it
                        // clickable again.
                        boolean isTixian = CommonUtils.isTixianClick();
                        if (isTixian) {
                            showToast("提现已发起，请稍后,", Toast.LENGTH_SHORT);
                            tv_subtixian.setClickable(false);
                            return;
                        } else {
                            tv_subtixian.setClickable(true);
                        }
                        type = "0";
                        // Cleared before the request so repeated taps are ignored until TiXian's
                        // callback sets it back.
                        isCanClick = false;
                        TiXian();
                    }

                }
                break;
        }
    }

    /**
     * Builds a full-screen popup for code entry. Focusable lets it take the soft keyboard.
     * Disabling clipping lets it extend past the screen bounds. The transparent background
     * drawable lets outside touches dismiss it. It is only shown while the activity is not
     * finishing, because showing a window on a finishing activity fails.
     */
    private void showMessagePop() {
        View view = LayoutInflater.from(TixianActivity.this).inflate(R.layout.activity_tixian_message_pop, null);
        PopupWindow pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setClippingEnabled(false);
        pop.update();
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        pop.setBackgroundDrawable(colorDrawable);
        pop.setAnimationStyle(R.style.multPopShowTheme);
        //显示窗口
        if (pop != null) {
            if (!TixianActivity.this.isFinishing()) {
                // Views are wired before showAtLocation so send_bg is already set by the time the
                // next countdown tick looks for it.
                inintMessagePop(view, pop);
                pop.showAtLocation(rl_top, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Stores the popup's resend button in send_bg so TimeCount can drive it. Tapping that button
     * only shows a toast. The close icon dismisses the popup.
     */
    private void inintMessagePop(View view, PopupWindow pop) {
        send_bg = (AppCompatTextView) view.findViewById(R.id.send_bg);
        send_bg.setOnClickListener(v -> showToast("验证码不正确,请重新输入", Toast.LENGTH_SHORT));
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> {
            if (!TixianActivity.this.isFinishing()) {
                pop.dismiss();
            }

        });

        VerifyEditText verify_edittext = (VerifyEditText) view.findViewById(R.id.verify_edittext);
        // 调用setInputCompleteListener方法，监听输入完成回调
        verify_edittext.setInputCompleteListener(this);

        verify_edittext.setFocusable(true);
        // Focus is requested first, then the keyboard is shown and also forced with
        // toggleSoftInput, so it appears even if showSoftInput has no effect while the popup is
        // still attaching.
        verify_edittext.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(verify_edittext, 0);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    @Override
    public void inputComplete(VerifyEditText verifyEditText, String s) {

    }

    /**
     * Uses the same full-screen window setup as showMessagePop, with the customer-service layout
     * and its own wiring.
     */
    private void showKefuPop() {
        View view = LayoutInflater.from(TixianActivity.this).inflate(R.layout.activity_tixian_kefu_pop, null);
        PopupWindow pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setClippingEnabled(false);
        pop.update();
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        pop.setBackgroundDrawable(colorDrawable);
        pop.setAnimationStyle(R.style.multPopShowTheme);
        //显示窗口
        if (pop != null) {
            if (!TixianActivity.this.isFinishing()) {
                inintKefuPop(view, pop);
                pop.showAtLocation(rl_top, Gravity.CENTER, 0, 0);
            }
        }

    }

    /**
     * The kefu button dismisses the popup and opens the chat screen. It marks all local
     * conversations read first, and logs in before that if the chat client has no earlier login.
     */
    private void inintKefuPop(View view, PopupWindow pop) {

        AppCompatTextView kefu = (AppCompatTextView) view.findViewById(R.id.kefu);
        ImageView kefu_iv_close = (ImageView) view.findViewById(R.id.kefu_iv_close);
        kefu_iv_close.setOnClickListener(v -> {
            if (!TixianActivity.this.isFinishing()) {
                pop.dismiss();
            }
        });
        kefu.setOnClickListener(v -> {
            try {
                if (!TixianActivity.this.isFinishing()) {
                    pop.dismiss();
                }
                if (ChatClient.getInstance().isLoggedInBefore()) {
                    for (EMConversation emConversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
                        emConversation.markAllMessagesAsRead();
                    }

                    Intent intent1 = new MyIntentBuilder(TixianActivity.this).setTargetClass(KeFuActivity.class)
                            .setServiceIMNumber("service-im-account").build();
                    startActivity(intent1);

                } else {
                    // Logs in with the stored user id as the user name and its MD5 value as the
                    // password. On success it marks conversations read and opens the chat intent.
                    // Login errors and progress are not acted on.
                    ChatClient.getInstance().login(String.valueOf(SPUtil.get(TixianActivity.this, "USER_ID", 0)), MD5Util.getMd5Value(String.valueOf(SPUtil.get(TixianActivity.this, "USER_ID", 0))), new Callback() {

                        @Override
                        public void onSuccess() {
                            for (EMConversation emConversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
                                emConversation.markAllMessagesAsRead();
                            }

                            Intent intent = new MyIntentBuilder(TixianActivity.this).setServiceIMNumber("service-im-account")
                                    .build();
                            startActivity(intent);
                        }

                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                }
            } catch (Exception e) {

            }
        });
    }

    /**
     * Counts down the resend button inside the code popup. For example, a tick with 42300 ms left
     * shows the label with 42, from integer division by 1000.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // the code popup may not have been shown yet
            if (send_bg == null) {
                return;
            }
            // Each tick re-applies the locked look and state. Calling onFinish early from
            // sendSmsFailed therefore holds only if the timer is also cancelled, which
            // sendSmsFailed does first.
            send_bg.setClickable(false);
            send_bg.setTextColor(getResources().getColor(R.color.gray_a0));
            send_bg.setBackgroundResource(R.drawable.message_gray_bg);
            send_bg.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            if (send_bg == null) {
                return;
            }
            // Restores the active background and label and lets the button be tapped again.
            send_bg.setBackgroundResource(R.drawable.lcbf_submit_bg);
            send_bg.setText("重新获取");
            send_bg.setClickable(true);
        }
    }
    /**
     * A main-thread handler. A message with what 1 makes the submit button clickable again, and
     * other values are ignored.
     */
    private Handler handler = new Handler(){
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
