/*
 * Runs the phone-number registration screen: the user enters a phone number, requests an SMS code,
 * then enters the code and the password twice and submits. onViewClicked copies the field text
 * into string fields, checks it, and calls getYzmCode or goRegister. Each of these sends a request
 * through RegisterLoader and reacts to the IndexResult status. A successful code request starts a
 * 60-second TimeCount that locks the send button and shows the remaining seconds; onDestroy
 * cancels it. The views are injected and the loader is created in onCreate, before any click can
 * arrive.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.loader.RegisterLoader;
import com.lannelix.liangchenbufu.result.IndexResult;
import com.lannelix.liangchenbufu.util.QuestUtil;
import com.lannelix.liangchenbufu.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

public class RegisterActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.et_msgcode)
    EditText etMsgcode;
    @InjectView(R.id.rl_msg)
    RelativeLayout rlMsg;
    @InjectView(R.id.et_password)
    EditText etPassword;
    @InjectView(R.id.et_repassword)
    EditText etRepassword;
    @InjectView(R.id.tv_register)
    TextView tvRegister;
    @InjectView(R.id.rl_submitchange)
    RelativeLayout rlSubmitchange;
    @InjectView(R.id.tv_send)
    TextView tvSend;
    @InjectView(R.id.v_bottom)
    View vBottom;
    /**
     * Null until the first successful code request; each later success cancels the old timer and
     * replaces it.
     */
    private TimeCount timeCount;
    /**
     * Snapshots of the field text, taken at click time. They start empty and are read by the
     * checks and the request methods.
     */
    private String phoneNum = "";
    private String etPasswordnum = "";
    private String etRepasswordnum = "";
    private String etMsgcodenum = "";
    private RegisterLoader registerLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.hrz_activity_registerid_index);
        // Must follow setContentView, because the views are looked up in the layout it set.
        ButterKnife.inject(this);
        inintData();
    }

    private void inintData() {
        registerLoader = new RegisterLoader();
    }

    /**
     * 获得验证码
     */

    private void getYzmCode() {
        // Only the phone number is sent; the result comes back through the subscriber below.
        Map<String, String> map = new HashMap<>();
        map.put("telephone", phoneNum);
        registerLoader.getYzm(map).subscribe(new Subscriber<IndexResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the timer is not started, so the send button stays clickable for a
                // retry.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(IndexResult indexResult) {
                Log.i(Contant.TAG, "验证码发送:\t" + indexResult.getServerNo());
                switch (indexResult.getServerNo()) {
                    case 200:
                        showToast("验证发送成功", Toast.LENGTH_SHORT);
                        // Cancelling the old timer first stops two timers from writing to tvSend
                        // at once when a code is requested again.
                        if (timeCount != null) {
                            timeCount.cancel();
                        }
                        timeCount = new TimeCount(60000, 1000);
                        timeCount.start();
                        break;

                    default:
                        showToast(indexResult.getServerMsg(), Toast.LENGTH_SHORT);
                        break;
                }
            }
        });
    }

    /**
     * 提交注册
     */
    private void goRegister() {
        Map<String, String> map = new HashMap<>();
        map.put("telephone", phoneNum);
        // The password goes into both password and repassword; the click handler has already
        // checked that the two fields match.
        map.put("smsCode", etMsgcodenum);
        map.put("password", etPasswordnum);
        map.put("repassword", etPasswordnum);
        map.put("time", StringUtil.getTime());
        // guid and token are fixed literals sent with every registration. QuestUtil then turns the
        // map into the request body.
        map.put("guid", "12345678123456781234567812345678");
        map.put("token", "YOUR_API_TOKEN");
        RequestBody questBody = QuestUtil.getQuestBody(map);

        registerLoader.getRegisterResult(questBody).subscribe(new Subscriber<IndexResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i(Contant.TAG, "错误\t" + e.getMessage() + "\tcause\t" + e.getCause());

                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(IndexResult indexResult) {
                Log.i(Contant.TAG, "状态码\t" + indexResult.getServerNo());
                switch (indexResult.getServerNo()) {
                    // Only status 200 closes the screen. The server message after the switch is
                    // shown for every status, success included.
                    case 200:
                        finish();
                        break;
                }
                showToast(indexResult.getServerMsg(), Toast.LENGTH_SHORT);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            // Stops the countdown so it no longer updates the send button.
            timeCount.cancel();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_send, R.id.v_bottom, R.id.tv_register})
    public void onViewClicked(View view) {
        // One handler serves all four clickable views; the ids match the ones given to @OnClick
        // and bound in the view injector.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                // Only an empty phone number is rejected here; any other text, whatever its
                // format, is sent as is.
                phoneNum = etPhone.getText().toString();
                switch (phoneNum) {
                    case "":
                        showToast("请先输入手机号码", Toast.LENGTH_SHORT);
                        return;
                    default:
                        getYzmCode();
                        break;
                }

                break;
            case R.id.v_bottom:
                // Tapping the bottom area hides the soft keyboard for the window that has focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tv_register:

                // All four fields are read before any check. The checks run in this order: phone,
                // SMS code, password, repeated password, match. The first check that fails shows
                // its message and returns, so no request is sent.
                etPasswordnum = etPassword.getText().toString();
                etRepasswordnum = etRepassword.getText().toString();
                etMsgcodenum = etMsgcode.getText().toString();
                phoneNum = etPhone.getText().toString();
                if (phoneNum.equals("")) {
                    showToast("手机号码不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                if (etMsgcodenum.equals("")) {
                    showToast("短信验证码不能为空", Toast.LENGTH_SHORT);
                    return;
                } else if (etPasswordnum.equals("")) {
                    showToast("密码不能为空", Toast.LENGTH_SHORT);
                    return;
                } else if (etRepasswordnum.equals("")) {
                    showToast("请再次输入密码", Toast.LENGTH_SHORT);
                    return;
                } else if (!etPasswordnum.equals(etRepasswordnum)) {
                    showToast("两次密码不一致，请确认密码", Toast.LENGTH_SHORT);
                    return;
                }
                goRegister();
                break;


        }
    }

    /**
     * Inner rather than static, so its callbacks can reach tvSend and the activity's resources.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // At the end the button gets back its retry label, its theme colour and its
            // clickability.
            tvSend.setText("重新获取验证码");
            tvSend.setBackgroundColor(getResources().getColor(R.color.theam_color));
            tvSend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvSend.setClickable(false);
            // Seconds come from integer division, so for example 45300 ms left shows as 45.
            tvSend.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
            tvSend.setBackgroundColor(getResources().getColor(R.color.gray_f0));
        }

    }


}
