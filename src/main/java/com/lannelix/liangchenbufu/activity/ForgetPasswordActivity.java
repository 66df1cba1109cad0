/*
 * Lets a user reset a forgotten password using a phone number, an SMS code and a new password
 * entered twice. onCreate inflates the layout, has ButterKnife fill the annotated view fields, and
 * creates the ForgetPwLoader that both network calls go through. Tapping send reads the phone
 * number and asks the loader for a code; a 200 reply starts a 60-second TimeCount that greys out
 * and relabels the send button. Tapping submit checks the inputs in a fixed order and posts them
 * as a request body, closing the screen when the server answers 200. Entries are copied into
 * fields at click time, and the request methods read those copies.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Service;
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

public class ForgetPasswordActivity extends BaseActivity {

    /**
     * ButterKnife.inject fills these fields in onCreate, before any click can reach onViewClicked.
     */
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
    private ForgetPwLoader forgetPwLoader;
    /**
     * These strings are snapshots taken in onViewClicked; getYzmCode and SubmitQuest read them
     * rather than the EditTexts.
     */
    private String  etPasswordnum;
    private String etRepasswordnum;
    private String etMsgcodenum;
    private String phoneNum;
    /**
     * Kept so a new send can cancel the running countdown and onDestroy can stop it.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_forgetpassword_index);
        // Must follow setContentView, because the views it binds come from that layout.
        ButterKnife.inject(this);
        inintData();
    }

    private void inintData() {
        forgetPwLoader = new ForgetPwLoader();
    }
    //短信验证
    private void getYzmCode() {
        Map<String,String> map =new HashMap<>();
        map.put("telephone",phoneNum);
        // On error only the network toast is shown, no countdown starts, and the send button stays
        // clickable.
        forgetPwLoader.getYzm(map).subscribe(new Subscriber<IndexResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(IndexResult indexResult) {
                switch (indexResult.getServerNo()){
                    case 200:
                        showToast("验证发送成功", Toast.LENGTH_SHORT);
                        // Cancelling any earlier timer ensures that only one countdown writes to
                        // tvSend.
                        if (timeCount != null) {
                            timeCount.cancel();
                        }
                        // Counts down 60 seconds with a tick each second; onFinish makes the
                        // button usable again.
                        timeCount = new TimeCount(60000, 1000);
                        timeCount.start();
                        break;
                    default:
                        // Any code other than 200 shows the server's message and starts no
                        // countdown.
                        showToast(indexResult.getServerMsg(), Toast.LENGTH_SHORT);
                        break;
                }

            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the send button.
        if (timeCount!=null){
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
                // A switch on a String compares with equals, so only an exactly empty entry is
                // rejected; a number made of spaces is still sent.
                switch (phoneNum){
                    case "":
                        showToast("请先输入手机号码", Toast.LENGTH_SHORT);
                        break;
                    default:
                        getYzmCode();
                        break;
                }
                break;
            case R.id.v_bottom:
                InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                // Hides the keyboard for whichever view currently has focus.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tv_submit:
                // All four inputs are re-read on each submit, so what is posted is what the fields
                // hold at that moment.
                etPasswordnum = etPassword.getText().toString();
                etRepasswordnum = etRepassword.getText().toString();
                etMsgcodenum = etMsgcode.getText().toString();
                phoneNum = etPhone.getText().toString();

                // The checks run in this order: phone, code, password, confirmation, match. The
                // first failure shows its toast, and break leaves the switch without calling
                // SubmitQuest.
                if (phoneNum.equals("")){
                    showToast("手机号码不能为空", Toast.LENGTH_SHORT);
                    break;
                }
                if (etMsgcodenum.equals("")){
                    showToast("短信验证码不能为空", Toast.LENGTH_SHORT);
                    break;
                }
                if (etPasswordnum.equals("")){
                    showToast("密码不能为空", Toast.LENGTH_SHORT);
                    break;
                }
                if (etRepasswordnum.equals("")){
                    showToast("请再次输入密码", Toast.LENGTH_SHORT);
                    break;
                }
                // The comparison is exact and case-sensitive: "abc1" and "abc1 " count as
                // different.
                if (!etPasswordnum.equals(etRepasswordnum)){
                    showToast("两次密码不一致，请确认密码", Toast.LENGTH_SHORT);
                    break;
                }
                SubmitQuest();
                break;
        }
    }

    /**
     * Puts the form fields into a map, turns the map into a RequestBody with QuestUtil, and posts
     * it through the loader.
     */
    private void SubmitQuest() {
        Map<String,String> map = new HashMap<>();
        map.put("telephone",phoneNum);
        map.put("smsCode",etMsgcodenum);
        map.put("password",etPasswordnum);
        map.put("repassword",etPasswordnum);
        map.put("time", StringUtil.getTime());
        map.put("guid","12345678123456781234567812345678");
        map.put("token","YOUR_API_TOKEN");
        RequestBody questBody = QuestUtil.getQuestBody(map);
        forgetPwLoader.getChangeResult(questBody).subscribe(new Subscriber<UserResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserResult userResult) {
                // Only 200 closes the screen; the server's message is toasted in every case, after
                // finish on success.
                switch (userResult.getServerNo()){
                    case 200:
                        finish();
                        break;
                }
                showToast(userResult.getServerMsg(), Toast.LENGTH_SHORT);
            }
        });

    }


    /**
     * An inner, non-static class, so it can reach tvSend and the activity's getResources.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick keeps the button unclickable and grey while it shows the remaining whole
            // seconds.
            tvSend.setClickable(false);
            // Integer division truncates, so 59400 ms left is shown as 59.
            tvSend.setText("(" + millisUntilFinished/1000 + ") 秒后可重新发送");
            tvSend.setBackgroundColor(getResources().getColor(R.color.gray_f0));
        }

        @Override
        public void onFinish() {
            // Restores the theme colour and clickability so the user can ask for another code.
            tvSend.setText("重新获取验证码");
            tvSend.setBackgroundColor(getResources().getColor(R.color.theam_color));
            tvSend.setClickable(true);
        }
    }

}
