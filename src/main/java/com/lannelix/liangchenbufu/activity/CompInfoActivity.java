/*
 * Runs a sign-up style form with four inputs: phone number, verification code, password and
 * password confirmation. One shared TextWatcher copies all four inputs into string fields after
 * every edit and switches the submit button's background depending on whether all four are filled.
 * Tapping the code button starts a Timer that ticks once per second on its own thread and posts
 * the remaining seconds to a main-thread Handler, which relabels the button and re-enables it at
 * zero. The eye icons switch each password field between hidden and visible text. The submit tap
 * validates the copied strings and then calls submitLogin.
 */
package com.lannelix.liangchenbufu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.NewBaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class CompInfoActivity extends NewBaseActivity implements View.OnClickListener {
    /**
     * Seconds left in the countdown; MyTimerTask decrements it from 60 and resets it to 60 on
     * reaching zero, so each new countdown starts full.
     */
    private int time = 60;
    /**
     * Copies of the field text, refreshed only by textWatcher; the submit checks read these
     * instead of the views, and their empty starting values make every check fail before any
     * typing.
     */
    private String phone = "";
    private String code = "";
    private String password = "";
    private String subpassword = "";
    /**
     * A new Timer is created on each code-button tap; it is cancelled by MyTimerTask at zero or in
     * onDestroy.
     */
    private Timer timer;

    private AppCompatEditText registerPhone;
    private AppCompatEditText verCode;
    private AppCompatTextView getVerCode;
    private AppCompatEditText registerPassword;
    private AppCompatImageView showPassword;
    private AppCompatEditText registerPasswordAgain;
    private AppCompatImageView subPassword;
    private AppCompatButton login;
    private AppCompatImageView back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.hrz_activity_compinfo);
        initView();
    }

    private void initView() {
        registerPhone = (AppCompatEditText) findViewById(R.id.registerPhone);
        // The same watcher is attached to all four inputs, so any edit recomputes every copied
        // value.
        registerPhone.addTextChangedListener(textWatcher);

        verCode = (AppCompatEditText) findViewById(R.id.verCode);
        verCode.addTextChangedListener(textWatcher);

        getVerCode = (AppCompatTextView) findViewById(R.id.getVerCode);
        getVerCode.setOnClickListener(this);

        registerPassword = (AppCompatEditText) findViewById(R.id.registerPassword);
        registerPassword.addTextChangedListener(textWatcher);

        showPassword = (AppCompatImageView) findViewById(R.id.showPassword);
        showPassword.setOnClickListener(this);

        registerPasswordAgain = (AppCompatEditText) findViewById(R.id.registerPasswordAgain);
        registerPasswordAgain.addTextChangedListener(textWatcher);

        subPassword = (AppCompatImageView) findViewById(R.id.subPassword);
        subPassword.setOnClickListener(this);

        login = (AppCompatButton) findViewById(R.id.login);
        login.setOnClickListener(this);

        back = (AppCompatImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public void onNext(Object object, int what) {

    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the GrowingIO instrumentation before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.getVerCode:
                // Disabled so it cannot be tapped again while a countdown runs; the Handler
                // re-enables it when the countdown ends.
                getVerCode.setEnabled(false);
                timer = new Timer();
                // First tick after one second, then every second: with time at 60 the label reads
                // 59 after one tick and reaches 0 after 60 ticks.
                timer.schedule(new MyTimerTask(), 1000, 1000);
                break;
            // Only the exact text-plus-password type counts as hidden; any other type, the visible
            // variant included, goes to the else branch and becomes hidden.
            case R.id.showPassword:
                // 129 = text password (hidden), 145 = visible password
                if (registerPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    registerPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showPassword.setImageResource(R.mipmap.hrz_see);
                } else {
                    registerPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showPassword.setImageResource(R.mipmap.hrz_nosee);
                }
                // Changing the input type can move the cursor, so focus returns to the field with
                // the cursor at the end of the text; an empty field is left alone.
                if (registerPassword.getText().length() > 0) {
                    registerPassword.requestFocus();
                    registerPassword.setSelection(registerPassword.getText().length());
                }
                break;
            // Same toggle as above, applied to the confirmation field and its own icon.
            case R.id.subPassword:
                if (registerPasswordAgain.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    registerPasswordAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    subPassword.setImageResource(R.mipmap.hrz_see);
                } else {
                    registerPasswordAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    subPassword.setImageResource(R.mipmap.hrz_nosee);
                }
                if (registerPasswordAgain.getText().length() > 0) {
                    registerPasswordAgain.requestFocus();
                    registerPasswordAgain.setSelection(registerPasswordAgain.getText().length());
                }
                break;
            // Checks stop at the first failure and show one toast, in this order: phone, code,
            // password, confirmation, then equality. For example, "abc" and "abd" pass the empty
            // checks but fail equals.
            case R.id.login:
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号码不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("验证码不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast("密码不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(subpassword)) {
                    showToast("确认密码不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                if (!password.equals(subpassword)) {
                    showToast("两次密码不一致", Toast.LENGTH_SHORT);
                    return;
                }

                login.setBackground(getResources().getDrawable(R.mipmap.hrz_activity_newlogin_loginicon));
                submitLogin();
                break;
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // All four views are read because one watcher serves every field and the Editable
            // alone does not say which field changed.
            phone = registerPhone.getText().toString();
            code = verCode.getText().toString();
            password = registerPassword.getText().toString();
            subpassword = registerPasswordAgain.getText().toString();
            // Only the background changes; the button stays clickable, so the login case repeats
            // these checks itself.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password) || TextUtils.isEmpty(subpassword)) {
                login.setBackground(getResources().getDrawable(R.mipmap.hrz_activity_newlog_login));
            } else {
                login.setBackground(getResources().getDrawable(R.mipmap.hrz_activity_newlogin_loginicon));
            }
        }
    };

    /**
     * Built on the main thread during field initialisation, so handleMessage runs there and can
     * touch views. what -1 carries the remaining seconds as an Integer; what -2 marks the end.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    int tm = (Integer) msg.obj;
                    // At zero the button is re-enabled and gets its original label and style back.
                    if (tm == 0) {
                        getVerCode.setEnabled(true);
                        getVerCode.setText("获取验证码");
                        getVerCode.setBackground(getResources().getDrawable(R.drawable.move_data_bg));
                        getVerCode.setTextColor(Color.parseColor("#ff476A"));
                    } else {
                        // For example, tm = 42 shows "42秒后重发".
                        getVerCode.setText(String.valueOf(tm) + "秒后重发");
                        getVerCode.setBackground(getResources().getDrawable(R.drawable.message_gray_bg));
                        getVerCode.setTextColor(Color.parseColor("#696969"));
                    }
                    break;
                case -2:
                    getVerCode.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * Runs on the Timer's background thread and reaches the views only through messages to the
     * handler.
     */
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            time--;
            handler.sendMessage(handler.obtainMessage(-1, time));
            // After posting 0, the task cancels both the timer and itself, resets time for the
            // next tap, and posts -2.
            if (time == 0) {
                timer.cancel();
                cancel();
                time = 60;
                handler.sendMessage(handler.obtainMessage(-2));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // timer stays null if the code button was never tapped.
        if (timer != null) {
            timer.cancel();
        }
        // Removes pending countdown messages so handleMessage does not update views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void submitLogin() {
    }
}
