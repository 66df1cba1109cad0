/*
 * Collects the ID card number and agreement for a withdrawal, then submits a signing request
 * before moving on to withdrawal confirmation. onCreate reads the account, name and amount from
 * the "bundle" extra, registers with EventBus, builds the views and asks WithdrawManager for the
 * protocol list. onNext with what 1 turns that list into clickable protocol names in agree and
 * collects their platIds into ids. The submit button runs sign() only when setSubmitStatus has
 * enabled it. onNext with what 2 then opens ConfirmWithdrawActivity and closes this screen.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.entity.SignEntity;
import com.lannelix.liangchenbufu.eventMessage.RefreshProfitEvent;
import com.lannelix.liangchenbufu.eventMessage.TixinEvent;
import com.lannelix.liangchenbufu.manager.WithdrawManager;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.CommonUtils;
import com.lannelix.liangchenbufu.util.OmsParamUtils;
import com.lannelix.liangchenbufu.util.RxTextTool;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.EditWithDeleteView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 提现签署协议
 */

public class SignActivity extends TitleBaseActivity implements EditWithDeleteView.onEditStatusListener {
    private String alipayAccount;
    private String accountName;
    private TextView account;
    private TextView name;
    private EditWithDeleteView idCard;
    private TextView content;
    private TextView agree;
    private TextView submit;
    /**
     * The intent's "bundle" extra; onCreate reads it without a null check, so callers must supply
     * it with alipayAccount, accountName and withdrawMoney.
     */
    private Bundle mBundle;
    /**
     * Not shown or sent here; only passed on to ConfirmWithdrawActivity after signing.
     */
    private String withdrawMoney;
    /**
     * Toggled by both iv_select and agree; it is one of the four conditions that setSubmitStatus
     * checks.
     */
    private boolean isAgree = false;

    /**
     * platIds of the protocols that have a URL, in response order; sign() sends them as
     * platIdList.
     */
    private List<String> ids = new ArrayList<>();


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        mBundle = getIntent().getBundleExtra("bundle");
        alipayAccount = mBundle.getString("alipayAccount");
        accountName = mBundle.getString("accountName");
        withdrawMoney = mBundle.getString("withdrawMoney");
        // Unregistered in onDestroy; while registered, either subscribed event finishes this
        // screen.
        EventBus.getDefault().register(this);
        setupViewId();
        // Called after setupViewId, because the response is written into the agree view.
        getSignInfo();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setupViewId() {
        account = (TextView) findViewById(R.id.account);
        name = (TextView) findViewById(R.id.name);
        idCard = (EditWithDeleteView) findViewById(R.id.card);
        content = (TextView) findViewById(R.id.content);
        account.setText(alipayAccount);
        name.setText(accountName);
        idCard.setEditHint("请输入您本人的身份证号码");
        idCard.setOnEditStatusListener(this);
        idCard.setEditIdCardDigits();

        ImageView iv_select = (ImageView) findViewById(R.id.iv_select);
        agree = (TextView) findViewById(R.id.agree);
        submit = (TextView) findViewById(R.id.submit);

        // The image and the agree text run identical toggles, so tapping either one flips the flag
        // and the icon and re-checks the submit state.
        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (isAgree) {
                    isAgree = false;
                    iv_select.setImageResource(R.drawable.normal_select);
                } else {
                    isAgree = true;
                    iv_select.setImageResource(R.drawable.select_select);
                }
                setSubmitStatus();
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (isAgree) {
                    isAgree = false;
                    iv_select.setImageResource(R.drawable.normal_select);
                } else {
                    isAgree = true;
                    iv_select.setImageResource(R.drawable.select_select);
                }
                setSubmitStatus();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // sign() is skipped when CommonUtils reports the click as a fast repeat, which
                // keeps one tap from sending two sign requests.
                if (!CommonUtils.isFastDoubleClick()) {
                    sign();
                }
            }
        });
        // Setting a click listener makes an Android view clickable, so this call must come after
        // the submit listener is set to disable submit again until the form is complete.
        setSubmitStatus();


        RxTextTool.getBuilder("温馨提示\n", this)
                .setBold()
                .append("1、真实姓名必须和身份证号码对应的真实姓名一致； \n" +
                        "2、支付宝账号必须是提前绑定过身份证号码的账号； \n" +
                        "3、支付宝账号绑定的身份证号码必须和此处填写的身份证号码一致； \n" +
                        "否则，提现操作失败，收益不能正常提取到你的账号。")
                .into(content);
    }

    @Override
    public void getTextChanged(Editable editable) {
        setSubmitStatus();
    }

    /**
     * account and name come from the bundle and do not change afterwards, so in practice submit is
     * enabled once the ID card text is non-empty and isAgree is true; setClickable(false)
     * otherwise stops the listener from calling sign().
     */
    public void setSubmitStatus() {
        String accountStr = account.getText().toString();
        String nameStr = name.getText().toString();
        String idCardStr = idCard.getEditTextStr();
        if (!TextUtils.isEmpty(accountStr) && !TextUtils.isEmpty(nameStr) && !TextUtils.isEmpty(idCardStr) && isAgree) {
            submit.setSelected(true);
            submit.setClickable(true);
            submit.setBackgroundResource(R.drawable.hrz_activity_tixian_shape_bg);
        } else {
            submit.setSelected(false);
            submit.setClickable(false);
            submit.setBackgroundResource(R.color.gray_ab);
        }
    }


    /**
     * Sends an empty accountId, the stored user id (0 if none saved) and the Alipay account; the 1
     * passed to getSubscriber matches the what == 1 branch in onNext.
     */
    public void getSignInfo() {
        HashMap<String, String> map = OmsParamUtils.addCommonParamMap();
        map.put("accountId", "");
        map.put("userId", SPUtil.get(this, "USER_ID", 0) + "");
        map.put("withdrawAccount", alipayAccount);
        String jsonString = JSONUtils.toJson(map);
        WithdrawManager.getInstance().getSignProtocol(getSubscriber(1), jsonString);
    }


    /**
     * Example: for entries A (no URL), B (URL, platId p1) and C (URL, platId p2), agree gains the
     * text "ABC" with B and C clickable, and ids becomes [p1, p2]. ids is cleared first, but the
     * text is only appended to.
     */
    public void setBottomText(List<SignEntity> entity) {
        ids.clear();
        // Returning true marks each long press as handled, so the view's default long-press
        // handling never runs.
        agree.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        for (int i = 0; i < entity.size(); i++) {
            // An entry without a URL is appended as plain text and adds no id; an entry with a URL
            // becomes a span that opens RemotePDFActivity with its name as title and its URL.
            if (TextUtils.isEmpty(entity.get(i).getProtocolUrl())) {
                agree.append(entity.get(i).getProtocolName());
            } else {
                ids.add(entity.get(i).getPlatId());
                // Copy of i that the anonymous span can capture, since the loop variable itself
                // changes.
                int finalI = i;
                SpannableString clickString = new SpannableString(entity.get(i).getProtocolName());
                clickString.setSpan(new ClickableSpan() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        Intent oi = new Intent();
                        oi.putExtra("title", entity.get(finalI).getProtocolName());
                        oi.putExtra("url", entity.get(finalI).getProtocolUrl());
                        oi.setClass(SignActivity.this, RemotePDFActivity.class);
                        startActivity(oi);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws the protocol names in a fixed link color instead of the default
                        // one.
                        ds.setColor(Color.parseColor("#F01A50"));
                    }
                }, 0, clickString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                agree.append(clickString);
            }
            // Without LinkMovementMethod, the TextView does not pass taps on to its
            // ClickableSpans.
            agree.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    /**
     * Sends a fixed appId "1", the ID number as typed, the name shown on screen, the stored bound
     * phone number (empty if none), ids and the Alipay account; the 2 passed to getSubscriber
     * matches the what == 2 branches.
     */
    public void sign() {
        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("accountId", "");
        mMap.put("appId", "1");
        mMap.put("idNo", idCard.getEditTextStr());
        mMap.put("userId", SPUtil.get(this, "USER_ID", 0) + "");
        mMap.put("realName", name.getText().toString());
        mMap.put("mobile", SPUtil.get(this, "bangdingphonenum", "") + "");
        mMap.put("platIdList", ids);
        mMap.put("withdrawAccount", alipayAccount);
        String jsonString = JSONUtils.toJson(mMap);
        WithdrawManager.getInstance().sign(getSubscriber(2), jsonString);
    }


    @Subscribe
    public void refreshProfit(RefreshProfitEvent event) {
        finish();
    }


    @Subscribe
    public void refreshProfit(TixinEvent event) {
        finish();
    }


    @Override
    public String getTitleName() {
        return "用户提现协议签署";
    }


    @Override
    public void onNext(Object object, int what) {
        super.onNext(object, what);
        // Only a non-null result with what 1 is cast to List<SignEntity> and rendered.
        if (object != null && what == 1) {
            List<SignEntity> mList = (List<SignEntity>) object;
            setBottomText(mList);
        }

        // A sign response forwards the same three bundle values under the same keys to
        // ConfirmWithdrawActivity, then finishes so Back does not return to this form.
        if (what == 2) {
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putString("withdrawMoney", withdrawMoney);
            mBundle.putString("accountName", accountName);
            mBundle.putString("alipayAccount", alipayAccount);
            intent.putExtra("bundle", mBundle);
            intent.setClass(SignActivity.this, ConfirmWithdrawActivity.class);
            startActivity(intent);
            finish();
        }

    }


    @Override
    public void onError(Throwable e, int what) {
        super.onError(e, what);
        // Only sign failures show the error message; a failed protocol-list request gets only the
        // base class handling.
        if (what == 2) {
            ArmsUtils.makeText(this, e.getMessage());
        }
    }
}
