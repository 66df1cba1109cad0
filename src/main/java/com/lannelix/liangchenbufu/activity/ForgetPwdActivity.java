/*
 * Drives a password reset by SMS code: one button asks the server to text a code to the entered
 * phone number, and the other validates every input, verifies the code, then posts the new
 * password. onClick copies the trimmed field text into phoneNum, passWord and yanZhengMa, and the
 * request methods read those fields rather than the views. The reset path runs in a fixed order:
 * onClick shows the progress dialog, CheckSms runs, and only its status 200 reply triggers Update.
 * Failure replies and Update's final reply dismiss the dialog. Every request is a POST through the
 * application's shared HTTP client and carries the token parameter.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.CheckSmsBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.MD5Util;
import com.lannelix.liangchenbufu.util.PhoneUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {


    private EditText et_phonenum;
    private EditText et_pwd;
    private EditText et_yanzhengma;
    /**
     * Trimmed input captured on click, so these hold whatever text was last accepted by a
     * successful validation and not what the views show now.
     */
    private String phoneNum;
    private String passWord;
    private String yanZhengMa;

    private ImageView iv_back;
    private TextView tv_get;
    private TextView tv_lg_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_updatepwd);
        initView();
        initData();
    }



    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    private void initView() {
        // The progress text is set once here; the lg_btn branch shows the dialog and the reset
        // callbacks dismiss it.
        dialog.setContent("正在找回...");
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        et_phonenum = (EditText) findViewById(R.id.rg_username);
        et_pwd = (EditText) findViewById(R.id.rg_pwd);
        et_yanzhengma = (EditText) findViewById(R.id.rg_yanchengma);

        tv_get = (TextView) findViewById(R.id.rg_get);
        tv_get.setOnClickListener(this);
        tv_lg_btn = (TextView) findViewById(R.id.lg_btn);
        tv_lg_btn.setOnClickListener(this);

    }

    private void initData() {

    }

    /**
     * Asks the server to send a reset code to phoneNum, which onClick must set before calling.
     * Both status branches show the server's reason text, so the user sees its message either way;
     * a malformed reply is only logged. This request never touches the progress dialog.
     */
    private void SendSmsForPwd() {

        RequestParams request = new RequestParams();
        request.addBodyParameter("phonenum", phoneNum);
        request.addBodyParameter("token", Contant.TOKEN_TAG);

        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "sms/sendSmsRepassword", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {

                    JSONObject obj = new JSONObject(responseInfo.result);
                    int status = obj.getInt("status");
                    String reason = obj.getString("reason");

                    if (status == 200) {
                        showToast(reason, Toast.LENGTH_SHORT);

                    } else {
                        showToast(reason, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);

            }
        });

    }

    /**
     * Verifies yanZhengMa for phoneNum. On success the dialog stays open because Update continues
     * the same flow and dismisses it later; on any other status the server's reason is shown and
     * the flow stops here.
     */
    private void CheckSms() {

        RequestParams request = new RequestParams();
        request.addBodyParameter("phonenum", phoneNum);
        request.addBodyParameter("code", yanZhengMa);
        request.addBodyParameter("token", Contant.TOKEN_TAG);

        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "sms/checkRegisterCode", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CheckSmsBean checkSmsBean = new CheckSmsBean(responseInfo.result);
                if (checkSmsBean.status == 200) {
                    Update();
                } else {
                    showToast(checkSmsBean.reason, Toast.LENGTH_SHORT);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Final step, reached only from a status 200 CheckSms reply. The password is sent as its MD5
     * hash, never as plain text, together with phoneNum and the application UUID.
     */
    private void Update() {


        RequestParams request = new RequestParams();
        request.addBodyParameter("password", MD5Util.getMd5Value(passWord));
        request.addBodyParameter("phonenum", phoneNum);
        // Appending "" turns the UUID into a string whatever its type, and a null reference would
        // be sent as the text "null".
        request.addBodyParameter("uuid", BaseApplication.UUID + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);

        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "user/rePassword", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {

                    JSONObject obj = new JSONObject(responseInfo.result);
                    int status = obj.getInt("status");
                    // Dismissing before the status check closes the dialog on both outcomes.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (status == 200) {
                        // The screen closes on success, and the success toast is still requested
                        // after finish.
                        finish();
                        System.gc();
                        showToast(R.string.pwdsettingsuccess, Toast.LENGTH_SHORT);
                    } else {
                        showToast(getString(R.string.pwdsettingfail), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                System.gc();
                break;
            case R.id.rg_get:
                // Text is trimmed before the check, so a field holding only spaces counts as
                // empty; for example "  " becomes "" and takes this branch.
                if (et_phonenum.getText().toString().trim().equals("")) {
                    showToast(R.string.phonenumisnull, Toast.LENGTH_SHORT);
                } else if (!PhoneUtil.isMobileNum(et_phonenum.getText().toString().trim())) {
                    showToast(R.string.isnotphonenum, Toast.LENGTH_SHORT);
                } else {
                    // Only the phone number is captured here; the password and code are read
                    // later, in the lg_btn branch.
                    phoneNum = et_phonenum.getText().toString().trim();
                    SendSmsForPwd();
                }
                break;
            case R.id.lg_btn:

                // Checks run in this order: phone empty, phone format, password empty, code empty.
                // The first one that fails shows its toast, and nothing is sent unless all of them
                // pass.
                if (et_phonenum.getText().toString().trim().equals("")) {
                    showToast(R.string.phonenumisnull, Toast.LENGTH_SHORT);
                } else if (!PhoneUtil.isMobileNum(et_phonenum.getText().toString().trim())) {
                    showToast(R.string.isnotphonenum, Toast.LENGTH_SHORT);
                } else if (et_pwd.getText().toString().trim().equals("")) {
                    showToast(R.string.pwdisnull, Toast.LENGTH_SHORT);
                } else if (et_yanzhengma.getText().toString().trim().equals("")) {
                    showToast(R.string.yanzhengmaisnull, Toast.LENGTH_SHORT);
                } else {
                    // The phone number is read again here, so if it was edited after the code was
                    // requested, the new number is the one verified and updated.
                    phoneNum = et_phonenum.getText().toString().trim();
                    passWord = et_pwd.getText().toString().trim();
                    yanZhengMa = et_yanzhengma.getText().toString().trim();
                    // The dialog is shown before CheckSms so that it covers both chained requests
                    // until one of them dismisses it.
                    dialog.show();
                    CheckSms();
                }
                break;

        }
    }



}
