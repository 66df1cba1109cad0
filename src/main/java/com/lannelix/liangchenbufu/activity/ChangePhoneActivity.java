/*
 * Lets the user enter a login password, a new phone number and a verification code, with a toggle
 * that shows or hides the password and a countdown that locks the code button. Clicks from all
 * four controls go to onClick, and one shared TextWatcher on the three fields swaps the confirm
 * button background as they fill or empty. Tapping the code button with a phone number entered
 * starts a Timer. Its task counts the shared time field down once a second on a background thread
 * and posts each value to handler, which updates the button on the main thread. onDestroy cancels
 * that timer.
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
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ChangePhoneActivity extends NewBaseActivity implements View.OnClickListener {
    private ImageView back;
    private AppCompatEditText password;
    private AppCompatEditText phoneEdit;
    private AppCompatEditText verCode;
    private AppCompatImageView showPsd;
    private AppCompatTextView getVerCode;
    private AppCompatButton confirm;
    /**
     * Created anew on each code-button tap that passes the empty check, and cancelled by the task
     * at zero or in onDestroy.
     */
    private Timer timer;
    /**
     * Seconds left in the countdown; the task counts it down from 60 and sets it back to 60 when
     * it reaches 0, so each new countdown starts full.
     */
    private int time = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changephone);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the task no longer posts messages after the screen is gone; it is
        // null when the code button was never used.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        password = (AppCompatEditText) findViewById(R.id.password);
        phoneEdit = (AppCompatEditText) findViewById(R.id.phoneNumber);
        verCode = (AppCompatEditText) findViewById(R.id.verCode);
        showPsd = (AppCompatImageView) findViewById(R.id.showPsd);
        getVerCode = (AppCompatTextView) findViewById(R.id.getVerCode);
        confirm = (AppCompatButton) findViewById(R.id.confirm);

        back.setOnClickListener(this);
        showPsd.setOnClickListener(this);
        getVerCode.setOnClickListener(this);
        confirm.setOnClickListener(this);
        // All three fields share one watcher, so editing any of them re-evaluates the confirm
        // button from the current text of all three.
        password.addTextChangedListener(textWatcher);
        verCode.addTextChangedListener(textWatcher);
        phoneEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {

    }

    @Override
    public void onNext(Object object, int what) {

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.showPsd://显示密码
                // The field counts as hidden only when its type is exactly text plus password; any
                // other type, including the visible-password variant, falls to the else branch and
                // is hidden again.
                if (password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showPsd.setImageResource(R.mipmap.hrz_see);
                } else {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showPsd.setImageResource(R.mipmap.hrz_nosee);
                }
                // Changing the input type can move the cursor, so focus is taken and the cursor is
                // put back at the end of any existing text.
                if (password.getText().length() > 0) {
                    password.requestFocus();
                    password.setSelection(password.getText().length());
                }
                break;
            case R.id.getVerCode://获取验证码
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    ToastUtils.showShort(this, "手机号码不能为空");
                } else {
                    // Disabled until the countdown ends, so repeated taps cannot start a second
                    // timer.
                    getVerCode.setEnabled(false);
                    timer = new Timer();
                    // First tick after one second, then one per second: with time at 60 the button
                    // first reads 59, and the 60th tick brings it to 0.
                    timer.schedule(new MyTimerTask(), 1000, 1000);
                }
                break;
            case R.id.confirm://确定
                // The checks stop at the first empty field, so only one toast appears, in the
                // order password, phone, code.
                if (TextUtils.isEmpty(password.getText())) {
                    ToastUtils.showShort(this, "登录密码不能为空");
                } else if (TextUtils.isEmpty(phoneEdit.getText())) {
                    ToastUtils.showShort(this, "手机号码不能为空");
                } else if (TextUtils.isEmpty(verCode.getText())) {
                    ToastUtils.showShort(this, "验证码不能为空");
                }
                break;
        }
    }

    /**
     * 计时器
     */
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread, so it hands each value to handler instead of touching
            // views directly.
            time--;
            handler.sendMessage(handler.obtainMessage(-1, time));
            // At 0 the message just sent carries 0, which restores the button text, background and
            // colour; the -2 message that follows only re-enables it.
            if (time == 0) {
                timer.cancel(); //取消Timer
                this.cancel(); //取消MyTimerTask
                time = 60;
                //按钮可点击
                handler.sendMessage(handler.obtainMessage(-2));
            }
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
            // The highlighted background is used only while all three fields have text; clearing
            // any one of them reverts it.
            if (!TextUtils.isEmpty(phoneEdit.getText().toString()) && !TextUtils.isEmpty(verCode.getText().toString())
                    && !TextUtils.isEmpty(password.getText().toString())) {
                confirm.setBackground(getResources().getDrawable(R.mipmap.hrz_activity_newlogin_loginicon));
            } else {
                confirm.setBackground(getResources().getDrawable(R.mipmap.hrz_activity_newlog_login));
            }
        }
    };

    /**
     * Built during construction on the main thread, so messages posted from the timer thread are
     * handled there. A what of -1 carries the remaining seconds in obj, while -2 carries nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    // Local copy of the boxed count from the message, shadowing the field, which
                    // the timer thread may already have changed.
                    int time = (int) msg.obj;
                    if (time == 0) {
                        getVerCode.setEnabled(true);
                        getVerCode.setText("获取验证码");
                        getVerCode.setBackground(getResources().getDrawable(R.drawable.move_data_bg));
                        getVerCode.setTextColor(Color.parseColor("#ff476A"));
                    } else {
                        // A value such as 42 becomes the countdown text with a grey background and
                        // grey text.
                        getVerCode.setText(time + "秒后重发");
                        getVerCode.setBackground(getResources().getDrawable(R.drawable.message_gray_bg));
                        getVerCode.setTextColor(Color.parseColor("#696969"));
                    }

                    break;
                case -2:
                    getVerCode.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };
}
