/*
 * Screen for setting an initial password using a phone number and an SMS code. ButterKnife injects
 * the views and routes clicks to onViewClicked. The send button checks the phone field and calls
 * getYzmCode, which on server code 200 starts a 60-second TimeCount that disables and relabels the
 * button. The submit button checks that phone, code and both password fields are filled and that
 * the two passwords match, then SubmitQuest posts them and closes the screen on 200.
 * forgetPwLoader is created in inintData after injection, and both requests depend on it.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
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
import com.lannelix.liangchenbufu.loader.ForgetPwLoader;
import com.lannelix.liangchenbufu.result.IndexResult;
import com.lannelix.liangchenbufu.result.UserResult;
import com.lannelix.liangchenbufu.util.QuestUtil;
import com.lannelix.liangchenbufu.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

public class InitPwActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.et_msgcode)
    EditText etMsgcode;
    @InjectView(R.id.tv_send)
    TextView tvSend;
    @InjectView(R.id.rl_msg)
    RelativeLayout rlMsg;
    @InjectView(R.id.et_password)
    EditText etPassword;
    @InjectView(R.id.et_repassword)
    EditText etRepassword;
    @InjectView(R.id.v_bottom)
    View vBottom;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;
    @InjectView(R.id.rl_submitchange)
    RelativeLayout rlSubmitchange;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The text fields below are copied from the inputs at click time. SubmitQuest and getYzmCode
     * read these copies, so the click branch must fill them first.
     */
    private String phoneNum;
    private ForgetPwLoader forgetPwLoader;
    private String etPasswordnum;
    private String etRepasswordnum;
    private String etMsgcodenum;
    /**
     * The running countdown, replaced after each successful code request and cancelled in
     * onDestroy.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_forgetpassword_index);
        // Injection must come before inintData, because inintData writes to tvTitle.
        ButterKnife.inject(this);
        inintData();
    }

    private void inintData() {
        tvTitle.setText("初始化密码");
        forgetPwLoader = new ForgetPwLoader();
    }

    private void getYzmCode() {
        Map<String, String> map = new HashMap<>();
        map.put("telephone", phoneNum);
        forgetPwLoader.getYzm(map).subscribe(new Subscriber<IndexResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On error no timer starts, so the send button stays clickable.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(IndexResult indexResult) {
                switch (indexResult.getServerNo()) {
                    case 200:
                        showToast("验证发送成功", Toast.LENGTH_SHORT);
                        // The previous timer is cancelled first so that two timers never update
                        // tvSend at once.
                        if (timeCount != null) {
                            timeCount.cancel();
                        }
                        // 60000 ms in 1000 ms steps gives about sixty onTick calls before
                        // onFinish.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            // Stops the countdown so it no longer updates the send button.
            timeCount.cancel();
        }
    }

    @OnClick({R.id.iv_back, R.id.v_bottom, R.id.tv_submit, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                phoneNum = etPhone.getText().toString();
                // Only an exactly empty string is rejected. Spaces or a malformed number are still
                // sent.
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
                // A tap on v_bottom hides the soft keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard for the focused view, if some view has focus.
                View focus = getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.tv_submit:
                etPasswordnum = etPassword.getText().toString();
                etRepasswordnum = etRepassword.getText().toString();
                etMsgcodenum = etMsgcode.getText().toString();
                phoneNum = etPhone.getText().toString();
                // The checks run in order, and only the first failing one shows its toast.
                if (phoneNum.equals("")) {
                    showToast("手机号码不能为空", Toast.LENGTH_SHORT);
                } else if (etMsgcodenum.equals("")) {
                    showToast("短信验证码不能为空", Toast.LENGTH_SHORT);
                } else if (etPasswordnum.equals("")) {
                    showToast("密码不能为空", Toast.LENGTH_SHORT);
                } else if (etRepasswordnum.equals("")) {
                    showToast("请再次输入密码", Toast.LENGTH_SHORT);
                } else if (!etRepasswordnum.equals(etPasswordnum)) {
                    showToast("两次密码不一致，请确认密码", Toast.LENGTH_SHORT);
                } else {
                    SubmitQuest();
                }
                break;
        }
    }

    /**
     * 提交初始化密码请求
     */
    private void SubmitQuest() {
        Map<String, String> map = new HashMap<>();
        map.put("telephone", phoneNum);
        map.put("smsCode", etMsgcodenum);
        map.put("password", etPasswordnum);
        // etPasswordnum is sent as repassword too. The checks above guarantee the confirmation
        // equals it here.
        map.put("repassword", etPasswordnum);
        map.put("time", StringUtil.getTime());
        map.put("guid", "12345678123456781234567812345678");
        map.put("token", "34515791823473452897645791354646");
        // QuestUtil turns the parameter map into the request body.
        RequestBody questBody = QuestUtil.getQuestBody(map);
        forgetPwLoader.getChangeResult(questBody).subscribe(new Subscriber<UserResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(UserResult userResult) {
                // Only 200 closes the screen. The server message is shown for every reply,
                // including success.
                switch (userResult.getServerNo()) {
                    case 200:
                        finish();
                        break;
                    default:
                        break;
                }
                showToast(userResult.getServerMsg(), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * This is an inner class so its callbacks can reach tvSend and getResources.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the countdown ends, the button is clickable again and uses the theme colour.
            tvSend.setText("重新获取验证码");
            tvSend.setBackgroundColor(getResources().getColor(R.color.theam_color));
            tvSend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvSend.setClickable(false);
            // Integer division truncates the time, so 45300 ms left shows as (45).
            tvSend.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
            tvSend.setBackgroundColor(getResources().getColor(R.color.gray_f0));
        }
    }
}
