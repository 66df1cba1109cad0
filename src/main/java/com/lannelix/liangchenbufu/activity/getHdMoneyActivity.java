/*
 * Form that exchanges a balance through one of two payout methods, picked with two image toggles,
 * and submits it by POST to v17/extract17. The starting balance and any prefilled account and name
 * arrive as intent extras; the balance is shown through TransUtil.getHdNum. On the submit click,
 * gosubmit validates the fields of the selected method and copies them into the shared account,
 * name and type fields. It then calls TiXian, which sends those fields with the amount, user id,
 * UUID and token. A 200 status hands a result to the caller and closes the screen; other statuses
 * and network errors leave the form open with a toast.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
import com.lannelix.liangchenbufu.util.TransUtil;
import com.lannelix.liangchenbufu.util.Utils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class getHdMoneyActivity extends BaseActivity implements View.OnClickListener {
    private TextView txt_brand_name;
    private ImageView iv_back;
    private ImageView iv_zhangdan;
    private ImageView iv_select;//支付宝
    private ImageView iv_wx_select;//微信
    private TextView tv_money;//总红豆
    private LinearLayout ll_money;
    private ScrollView scroll_view;
    private TextView tv_tixian;//提现

    private EditText input_wx_username;//微信用户名
    private EditText input_wx_number;//身份证号码
    private String wxname;//微信用户名
    private String wx_number;//身份证号
    private EditText et_input_money;//输入金额
    private EditText et_input_username;//输入支付宝姓名
    private EditText et_input_zhanghao;//输入支付宝账号
    private String realname;
    private String getMoney;
    private String wxjiaocheng;
    private String zfbjiaocheng;
    private String moneyAll;
    private String payZh;
    private String payUserName;
    private String imgurl = "";

    /**
     * True by default, selecting the first method. The two toggle clicks flip it, and gosubmit
     * reads it to choose which fields to validate.
     */
    private boolean iszfb = true;
    private String url;

    /**
     * account and name start from the intent extras. gosubmit overwrites them with the validated
     * input, and TiXian sends them.
     */
    private String account;
    private String name;

    /**
     * The initial "1" is not what TiXian sends, because gosubmit sets "3" or "2" before every
     * call.
     */
    private String type = "1";//2微信3支付宝
    private String identitycard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the form has input
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//保持隐藏键盘
        setContentView(R.layout.lcbf_activity_gethdmoney);
        moneyAll = getIntent().getStringExtra("com.lannelix.getmoney.allmoney");
        account = getIntent().getStringExtra("com.lannelix.ALACCOUNT");
        name = getIntent().getStringExtra("com.lannelix.ALNAME");
        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        iv_zhangdan = (ImageView) findViewById(R.id.zhangdan);
        iv_zhangdan.setOnClickListener(this);
        txt_brand_name = (TextView) findViewById(R.id.txt_brand_name);
        txt_brand_name.setText("红豆兑换");
        iv_select = (ImageView) findViewById(R.id.iv_select);
        iv_select.setOnClickListener(this);
        iv_wx_select = (ImageView) findViewById(R.id.iv_wx_select);
        iv_wx_select.setOnClickListener(this);

        tv_money = (TextView) findViewById(R.id.count_money);

        ll_money = (LinearLayout) findViewById(R.id.ll_money);
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        input_wx_username = (EditText) findViewById(R.id.input_wx_username);
        input_wx_number = (EditText) findViewById(R.id.input_wx_number);

        et_input_money = (EditText) findViewById(R.id.input_money);
        et_input_money.setOnClickListener(this);
        et_input_money.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME "next" action hides the keyboard and consumes the event. Other actions
                // return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });

        et_input_username = (EditText) findViewById(R.id.input_username);
        et_input_zhanghao = (EditText) findViewById(R.id.input_zhanghao);
        tv_tixian = (TextView) findViewById(R.id.tixian);
        tv_tixian.setOnClickListener(this);

        // Prefills the first method's account and name when either extra is present.
        if (account != null || name != null) {
            et_input_zhanghao.setText(account);
            et_input_username.setText(name);
        }
    }

    private void initData() {
        // Shows the converted balance followed by the "个" suffix.
        tv_money.setText(TransUtil.getHdNum(moneyAll)+"个");
    }

    /**
     * 提现
     */
    private void TiXian() {
        RequestParams requestPamar = new RequestParams();
        // User id from SPUtil, defaulting to 0 when none is stored.
        requestPamar.addBodyParameter("userid", SPUtil.get(getHdMoneyActivity.this, "USER_ID", 0) + "");
        requestPamar.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        requestPamar.addBodyParameter("token", Contant.TOKEN_TAG);
        // Raw trimmed text from the amount field. gosubmit has already checked that it is
        // non-empty and has no period.
        requestPamar.addBodyParameter("amount", getMoney);
        requestPamar.addBodyParameter("account", account);
        requestPamar.addBodyParameter("name", name);
        requestPamar.addBodyParameter("type", type);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST,
                Contant.REQUEST_PATH + "v17/extract17", requestPamar, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int status = jsonObject.getInt("status");
                            String reason = jsonObject.getString("reason");
                            // On 200 the amount field is cleared, result code 1 is set with the
                            // "com.lannelix.tixian" extra, and the screen closes. Any other
                            // status only shows the server reason.
                            switch (status) {
                                case 200:
                                    // The analytics success event is logged only for status 200.
                                    MobclickAgent.onEvent(getHdMoneyActivity.this, "Hrz_money_get_ok");
                                    et_input_money.setText("");
                                    showToast(reason, Toast.LENGTH_SHORT);
                                    Intent intent = new Intent();
                                    intent.putExtra("com.lannelix.tixian", true);
                                    setResult(1, intent);
                                    finish();

                                    break;
                                default:
                                    showToast(reason, Toast.LENGTH_SHORT);
                                    break;
                            }
                            String s = SPUtil.get(getHdMoneyActivity.this, "USER_ID", 0) + "";
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        // A network failure shows a toast and keeps the form open, so the user can
                        // submit again.
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    }
                });
    }


    /**
     * Checks only for a period: "100" passes and "10.5" fails. The result is negated, so true
     * means no '.' was found.
     */
    private boolean isMoneytrue(String getMoney) {
        boolean ismomney = getMoney.contains(".");
        return !ismomney;
    }

    public void gosubmit() {
        // The form is processed only when Utils.isFastClick() returns true; otherwise the wait
        // toast is shown and nothing is sent.
        if (Utils.isFastClick()) {
            getMoney = et_input_money.getText().toString().trim();
            if (iszfb) {
                payUserName = et_input_username.getText().toString();
                payZh = et_input_zhanghao.getText().toString();
                // Checks run in order: account, name, amount, then integer format. The first
                // failure shows its toast and stops the submit. The account is trimmed for this
                // check, but the name is not, so a name of spaces passes.
                if (payZh.trim().equals("")) {
                    showToast("支付宝账号不能为空", Toast.LENGTH_SHORT);
                } else if (payUserName.equals("")) {
                    showToast("姓名不能为空", Toast.LENGTH_SHORT);
                } else if (getMoney.equals("")) {
                    showToast("提现金额不能为空", Toast.LENGTH_SHORT);
                } else if (!isMoneytrue(getMoney)) {
                    showToast("输入红豆格式不正确，请输入整数", Toast.LENGTH_SHORT);
                } else {
                    // The shared fields must be set before TiXian, which reads account, name and
                    // type rather than taking parameters.
                    type = "3";
                    account = payZh;
                    name = payUserName;
                    TiXian();
                }
            } else {
                // In this branch the second input is the ID number, and it is sent as the account.
                wxname = input_wx_username.getText().toString();
                wx_number = input_wx_number.getText().toString();
                if (wxname.equals("")) {
                    showToast("微信用户名不能为空", Toast.LENGTH_SHORT);
                } else if (wx_number.equals("")) {
                    showToast("身份证号码不能为空", Toast.LENGTH_SHORT);
                } else if (getMoney.equals("")) {
                    showToast("提现金额不能为空", Toast.LENGTH_SHORT);
                } else if (!isMoneytrue(getMoney)) {
                    showToast("输入红豆格式不正确，请输入整数", Toast.LENGTH_SHORT);
                } else {
                    // As in the other branch, account, name and type are set before TiXian reads
                    // them.
                    account = wx_number;
                    type = "2";
                    name = wxname;
                    TiXian();
                }
            }
        } else {
            showToast("请稍等,正在操作中", Toast.LENGTH_SHORT);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A new intent is built for every click, but only the zhangdan case uses it, to open
        // MoneyHistoryActivity.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_select:
                // Each toggle sets iszfb and swaps the two images so that only one shows the
                // selected state.
                iszfb = true;
                iv_wx_select.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
                iv_select.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                break;
            case R.id.zhangdan:
                MobclickAgent.onEvent(this, "Hrz_money_get_list");
                intent.setClass(this, MoneyHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_wx_select:
                iszfb = false;
                iv_wx_select.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                iv_select.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
                break;
            case R.id.tixian:
                gosubmit();
                break;
        }
    }

}
