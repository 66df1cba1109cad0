/*
 * Lets a logged-in user move the account to a new phone number: the user first requests an SMS
 * code for the new number, then submits the account password, the new number and the code. Clicks
 * from the back icon, the bottom view, the send text and the submit text all arrive at
 * onViewClicked. It reads the EditTexts into fields, checks that they are non-empty, and calls
 * getYzmCode or gosubmit. Both requests go through UpdatephoneLoader and are handled by RxJava
 * Subscribers. A 200 status on the code request starts a 60-second TimeCount that locks the send
 * button; a 200 on the change request clears the stored login flag, posts UpdateLevelEvent and
 * closes the screen.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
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
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.loader.UpdatephoneLoader;
import com.lannelix.liangchenbufu.result.IndexResult;
import com.lannelix.liangchenbufu.util.QuestUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class UpdatePhoneActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.et_password)
    EditText etPassword;
    @InjectView(R.id.et_newphone)
    EditText etNewphone;
    @InjectView(R.id.et_msgcode)
    EditText etMsgcode;
    @InjectView(R.id.tv_send)
    TextView tvSend;
    @InjectView(R.id.rl_msg)
    RelativeLayout rlMsg;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;
    @InjectView(R.id.rl_submitchange)
    RelativeLayout rlSubmitchange;
    @InjectView(R.id.v_bottom)
    View vBottom;
    /**
     * Snapshot of the password field taken on each submit click; gosubmit reads it from here
     * rather than from the view.
     */
    private String passwordnum;
    /**
     * Number read when the send-code text is clicked and sent by getYzmCode; it is kept apart from
     * phonenum, which the submit path fills.
     */
    private String phoneNum;
    private String msgcode;
    /**
     * Running countdown for the send button, or null before the first successful code request; it
     * is replaced on each success and cancelled in onDestroy.
     */
    private TimeCount timeCount;
    private UpdatephoneLoader updatephoneLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_updatephone_index);
        // Binding must follow setContentView so that the injected ids exist in the inflated
        // layout.
        ButterKnife.inject(this);
        inintData();
    }

    /**
     * Creates the loader used by both network calls; it has to exist before any click reaches
     * gosubmit or getYzmCode.
     */
    private void inintData() {
        updatephoneLoader = new UpdatephoneLoader();
    }

    @OnClick({R.id.iv_back, R.id.v_bottom, R.id.tv_submit, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.v_bottom:
                // Tapping the bottom area hides the soft keyboard for the window that currently
                // holds focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tv_submit:
                passwordnum = etPassword.getText().toString();
                phonenum = etNewphone.getText().toString();
                msgcode = etMsgcode.getText().toString();
                // Fields are checked in the order password, phone, code, and only the first empty
                // one is reported; input made only of spaces is not empty and passes.
                if (passwordnum.equals("")) {
                    showToast("密码不能为空", Toast.LENGTH_SHORT);
                } else if (phonenum.equals("")) {
                    showToast("手机号不能为空", Toast.LENGTH_SHORT);
                } else if (msgcode.equals("")) {
                    showToast("验证码不能为空", Toast.LENGTH_SHORT);
                } else {
                    gosubmit();
                }
                break;
            case R.id.tv_send:
                phoneNum = etNewphone.getText().toString();
                // A switch on a String compares with equals, so the empty case matches only a
                // truly empty field; any other text requests a code.
                switch (phoneNum) {

                    case "":
                        showToast("请先输入手机号码", Toast.LENGTH_SHORT);
                        break;
                    default:
                        getYzmCode();
                        break;
                }
                break;
        }

    }

    /**
     * Number captured on submit and sent as telephone by gosubmit.
     */
    private String phonenum;

    private void gosubmit() {
        // The request carries the three inputs, the current time from StringUtil, and the guid and
        // token stored in preferences, with empty strings as defaults when nothing is stored.
        Map<String, String> map = new HashMap<>();

        map.put("password", passwordnum);
        map.put("telephone", phonenum);
        map.put("smsCode", msgcode);
        map.put("time", StringUtil.getTime());
        map.put("guid", (String) SPUtil.get(UpdatePhoneActivity.this, "UserInfo_user_guid", ""));
        map.put("token", (String) SPUtil.get(UpdatePhoneActivity.this, "UserInfo_token", ""));

        // QuestUtil turns the map into the OkHttp body that the loader sends.
        RequestBody questBody = QuestUtil.getQuestBody(map);


        updatephoneLoader.getChangeResult(questBody)
                .subscribe(new Subscriber<IndexResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the request stream ends in the generic network-error
                        // toast.
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onNext(IndexResult changePackResult) {
                        Log.i(Contant.TAG, "状态码\t" + changePackResult.getServerNo());
                        // The server message is shown for every response, so on 200 the user sees
                        // it followed by the success toast.
                        showToast(changePackResult.getServerMsg(), Toast.LENGTH_SHORT);
                        switch (changePackResult.getServerNo()) {
                            // Only status 200 leads to further steps; any other status leaves the
                            // screen open with just the server message shown.
                            case 200:
                                //首先修改手机号，然后退出登录
                                SPUtil.put(UpdatePhoneActivity.this, "islogin", false);
                                Intent intent = new Intent(UpdatePhoneActivity.this, EditActivity.class);
                                // The result intent carries no extras, so the caller learns only
                                // that the change succeeded.
                                setResult(RESULT_OK, intent);
                                // Posted on the default EventBus so that subscribers learn the
                                // account changed.
                                EventBus.getDefault().post(new UpdateLevelEvent());
                                showToast("手机号更改成功，请重新登录", Toast.LENGTH_SHORT);
                                finish();
                                break;
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls that would otherwise update tvSend after the
        // activity is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }


    private void getYzmCode() {
        Map<String, String> map = new HashMap<>();

        map.put("telephone", phoneNum);
        updatephoneLoader.getYzm(map)
                .subscribe(new Subscriber<IndexResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onNext(IndexResult indexResult) {
                        Log.i(Contant.TAG, "验证码发送:\t" + indexResult.getServerNo());
                        // On 200 the countdown starts; any other status shows the server's message
                        // and leaves the send button usable.
                        switch (indexResult.getServerNo()) {
                            case 200:
                                showToast("验证发送成功", Toast.LENGTH_SHORT);
                                // An earlier countdown is cancelled before a new one replaces it,
                                // so two timers never update tvSend at once.
                                if (timeCount != null) {
                                    timeCount.cancel();
                                }
                                // 60000 ms in total with a tick every 1000 ms, which gives about
                                // sixty label updates.
                                timeCount = new TimeCount(60000, 1000);//构造CountDownTimer对象 1秒钟更新一次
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
     * Inner CountDownTimer so it can reach tvSend and getResources. While it runs, the button is
     * disabled and shows the remaining seconds on a gray background; when it finishes, a clickable
     * resend label on the theme color is restored.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }


        @Override
        public void onFinish() {//计时完毕时触发
            tvSend.setText("重新获取验证码");
            tvSend.setBackgroundColor(getResources().getColor(R.color.theam_color));
            tvSend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            // Clickable is set to false on every tick, so the button stays locked for the whole
            // countdown.
            tvSend.setClickable(false);
            // Integer division drops the remainder: with 59500 ms left the label shows (59).
            tvSend.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
            tvSend.setBackgroundColor(getResources().getColor(R.color.gray_8d));
        }
    }
}
