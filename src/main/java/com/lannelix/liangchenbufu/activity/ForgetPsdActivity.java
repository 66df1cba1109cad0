/*
 * Collects a phone number and an SMS code as the first step of a password reset, then opens
 * ResettingPsdActivity. The back icon, the code button and the next button all route to onClick. A
 * code request sends the number as JSON through RegisterAndPsdManager with a subscriber tagged 1,
 * and onNext and onError act only when what is 1. A successful reply starts a java.util.Timer
 * whose task counts time down from 60 on the timer's thread and posts each value to handler, which
 * updates the code button on the main thread. A TextWatcher on both fields switches the next
 * button's background depending on whether both are filled.
 */
package com.lannelix.liangchenbufu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.manager.RegisterAndPsdManager;
import com.lannelix.liangchenbufu.util.ActivityUtils;
import com.lannelix.liangchenbufu.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPsdActivity extends NewBaseActivity implements View.OnClickListener{

    private AppCompatEditText phone;
    private AppCompatTextView getVerCode;
    private AppCompatEditText verCode;
    private Timer timer;
    private ImageView back;
    private AppCompatButton next;
    /**
     * Seconds left before a code can be requested again; the timer task decrements it and resets
     * it to 60 when it reaches 0.
     */
    private int time = 60;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpsd);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
    }

    private void initView(){
        phone = (AppCompatEditText) findViewById(R.id.phoneEdit);
        getVerCode = (AppCompatTextView) findViewById(R.id.getVerCode);
        verCode = (AppCompatEditText) findViewById(R.id.verCode);
        back = (ImageView) findViewById(R.id.back);
        next = (AppCompatButton) findViewById(R.id.next);

        getVerCode.setOnClickListener(this);
        back.setOnClickListener(this);
        next.setOnClickListener(this);

        phone.addTextChangedListener(textWatcher);
        verCode.addTextChangedListener(textWatcher);
    }

    /**
     * One watcher is shared by both fields, so editing either one re-checks both.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the background changes here: next stays clickable, and onClick repeats the
            // empty checks.
            if(!TextUtils.isEmpty(phone.getText().toString()) && !TextUtils.isEmpty(verCode.getText().toString())){
                next.setBackground(getResources().getDrawable(R.mipmap.hrz_activity_newlogin_loginicon));
            }else {
                next.setBackground(getResources().getDrawable(R.mipmap.hrz_activity_newlog_login));
            }
        }
    };

    /**
     * Built while the activity is constructed on the main thread, so messages posted from the
     * timer thread are handled where views may be changed.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // what -1 carries the remaining seconds in obj as a boxed Integer. A value of 0
                // restores the clickable look; any other value shows the countdown text in grey.
                case -1:
                    int tm = (int) msg.obj;
                    if(tm ==0){
                        getVerCode.setEnabled(true);
                        getVerCode.setText("获取验证码");
                        getVerCode.setBackground(getResources().getDrawable(R.drawable.move_data_bg));
                        getVerCode.setTextColor(Color.parseColor("#ff476A"));
                    }else {
                        getVerCode.setText(String.valueOf(tm) + "秒后重发");
                        getVerCode.setBackground(getResources().getDrawable(R.drawable.message_gray_bg));
                        getVerCode.setTextColor(Color.parseColor("#696969"));
                    }
                    break;
                // -2 is sent right after the final -1, so the button is enabled a second time,
                // after the 0 case already did so.
                case -2:
                    getVerCode.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The timer is stopped first so no new messages arrive; removing the pending ones then
        // keeps handleMessage from touching views after destruction.
        if(timer != null){
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        // Only errors from the code request, tag 1, are shown.
        if(what == 1){
            ToastUtils.showShort(this,e.getMessage());
        }
    }

    @Override
    public void onNext(Object object, int what) {
        if(what ==1){
            ToastUtils.showShort(this,object.toString());
            // The button is disabled only once a reply arrives, so a failed request leaves it
            // usable.
            getVerCode.setEnabled(false);

            // A cancelled Timer cannot be scheduled again, so any old one is cancelled and a fresh
            // one built. The first tick comes after one second and shows 59.
            if(timer != null){
                timer.cancel();
            }
            time = 60;
            timer = new Timer();
            timer.schedule(new MyTimerTask(),1000,1000);
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.getVerCode:
                // An empty number blocks the request; any other text is sent as the phonenum field
                // without further checks.
                if(TextUtils.isEmpty(phone.getText())){
                    ToastUtils.showShort(this,"手机号码不能为空");
                }else {
                    JSONObject ob = new JSONObject();

                    try {
                        ob.put("phonenum",phone.getText().toString());
                        // The JSON is passed as a string; a JSONException from put is only
                        // printed.
                        RegisterAndPsdManager.getInstance().sendSmsRepassword(getSubscriber(1),ob.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.next:
                if(TextUtils.isEmpty(phone.getText())){
                    ToastUtils.showShort(this,"电话号码不能为空");
                    break;
                }
                if(TextUtils.isEmpty(verCode.getText())){
                    ToastUtils.showShort(this,"验证码不能为空");
                    break;
                }
                // Both fields must be non-empty before ResettingPsdActivity is opened.
                ActivityUtils.skipActivity(this,ResettingPsdActivity.class);
                break;
        }

    }

    /**
     * Runs on the Timer's own thread, so it only changes time and posts messages, leaving all view
     * work to handler.
     */
    private class MyTimerTask extends TimerTask{

        @Override
        public void run() {
            // Decrementing before posting means the first message carries 59 and the last carries
            // 0.
            time--;

            handler.sendMessage(handler.obtainMessage(-1,time));
            if(time ==0){
                // At 0 the timer and the task are cancelled, and time goes back to 60 so the next
                // successful request counts a full minute.
                timer.cancel();
                cancel();
                time = 60;

                handler.sendMessage(handler.obtainMessage(-2));
            }
        }
    }
}
