/*
 * Lets a user enter a phone number, request an SMS code, and submit the number and code together
 * with the WeChat unionid and openid taken from the launching intent. onViewClicked routes the
 * clicks. Send checks the number and calls getYzmCode, whose success starts a 60-second TimeCount
 * that disables and relabels the send view. Submit checks both fields and calls oldsubmit or
 * submit depending on the boolean extra type. Both paths post through bangphoneLoader, save the
 * returned user data and set the "islogin" flag. oldsubmit then closes the screen, while submit
 * sets RESULT_OK and calls UpdateUUid, which registers the device id and logs into two chat
 * clients before closing.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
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

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.loader.BangphoneLoader;
import com.lannelix.liangchenbufu.result.IndexResult;
import com.lannelix.liangchenbufu.result.UserResult;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.UpdateUUidApi;
import com.lannelix.liangchenbufu.retrofit.result.UuidResult;
import com.lannelix.liangchenbufu.util.MD5Util;
import com.lannelix.liangchenbufu.util.QuestUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Subscriber;

public class BangPhoneActivity extends BaseActivity {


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
    @InjectView(R.id.v_bottom)
    View vBottom;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;
    @InjectView(R.id.rl_submitchange)
    RelativeLayout rlSubmitchange;
    /**
     * Created once in onCreate through inintData and shared by the code request and both submit
     * paths.
     */
    private BangphoneLoader bangphoneLoader;
    /**
     * The running resend countdown. It is null until the first successful code request, and each
     * later success replaces it with a new timer. onDestroy cancels it so it stops ticking once
     * the activity is destroyed.
     */
    private TimeCount timeCount;
    /**
     * Re-read from etPhone on every send or submit click, so each request carries what the field
     * holds at click time.
     */
    private String phoneNum;
    private String msgCode;
    /**
     * These identity values come from the launching intent. Any extra that is missing leaves its
     * field null, and that null is what goes into the request map.
     */
    private String wxunionid;
    private String wxopenid;
    private String userguid;
    private String usertoken;
    /**
     * Chooses the submit path: true uses oldsubmit with the guid and token from the intent, false
     * uses submit. getBooleanExtra also gives false when the extra is missing.
     */
    private boolean type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_bangphone_index);
        ButterKnife.inject(this);
        userguid = getIntent().getStringExtra("com.lannelix.USERGUID");
        wxunionid = getIntent().getStringExtra("com.lannelix.WXUNIONID");
        wxopenid = getIntent().getStringExtra("com.lannelix.WXOPENID");
        usertoken= getIntent().getStringExtra("com.lannelix.USERTOKEN");
        type=getIntent().getBooleanExtra("com.lannelix.uploadtype",false);
        inintData();
    }

    private void inintData() {
        bangphoneLoader = new BangphoneLoader();
    }

    /**
     * Requests an SMS code for phoneNum, which the caller has already checked is non-empty. Only
     * server number 200 starts the countdown. Any other number shows the server's message and
     * leaves the send view clickable, and a transport error shows the network error text.
     */
    private void getYzmCode() {
        Map<String, String> map = new HashMap<>();
        map.put("telephone", phoneNum);
        bangphoneLoader.getYzm(map)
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
                        switch (indexResult.getServerNo()) {
                            case 200:
                                showToast("验证发送成功", Toast.LENGTH_SHORT);
                                // 60000 ms in total with a tick every 1000 ms, so the label is
                                // updated about once a second for one minute.
                                timeCount = new TimeCount(60000, 1000);//构造CountDownTimer对象
                                timeCount.start();//开始计时
                                break;
                            default:
                                showToast(indexResult.getServerMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timeCount is still null if no code request ever succeeded, hence the check.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_send, R.id.v_bottom, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                phoneNum = etPhone.getText().toString();
                // A switch on a String compares with equals, so only an exactly empty field is
                // rejected; a field holding only spaces is sent as it is.
                switch (phoneNum) {
                    case "":
                        showToast("请先输入手机号码", Toast.LENGTH_SHORT);
                        break;
                    default:
                        getYzmCode();
                        break;
                }
                break;
            case R.id.v_bottom:
                    // Clicking the bottom area hides the soft keyboard using the focused view's
                    // window token. With nothing focused there is no token, so the call is
                    // skipped.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View focused = getCurrentFocus();
                    if (focused != null) {
                        imm.hideSoftInputFromWindow(focused.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                break;
            case R.id.tv_submit:
                phoneNum = etPhone.getText().toString();
                msgCode = etMsgcode.getText().toString();
                // The phone is checked before the code, so when both fields are empty only the
                // phone prompt appears.
                if (!phoneNum.equals("")) {
                    if (!msgCode.equals("")) {
                            if (type){
                                oldsubmit();
                            }else {
                                submit();
                            }

                    } else {
                        showToast("请先输入验证码", Toast.LENGTH_SHORT);
                    }
                } else {
                    showToast("请先输入手机号码", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Binding request for the path where type is true. It sends the intent's guid and token with
     * the phone, SMS code and StringUtil time, built into a request body by QuestUtil. On server
     * number 200 it stores the returned user, marks the user logged in, posts UpdateLevelEvent and
     * closes. Any other number shows the server message and keeps the form open for another try.
     */
    private void oldsubmit() {
        Map<String, String> map = new HashMap<>();
        map.put("unionid", wxunionid);
        map.put("openid", wxopenid);
        map.put("telephone", phoneNum);
        map.put("smsCode", msgCode);
        map.put("time", StringUtil.getTime());
        map.put("guid", userguid);//用户标识
        map.put("token", usertoken);//token
        RequestBody requestBody = QuestUtil.getQuestBody(map);
        bangphoneLoader.getBangPhoneResult(requestBody)
                .subscribe(new Subscriber<UserResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onNext(UserResult userResult) {
                        switch (userResult.getServerNo()) {
                            case 200:
                                SPUtil.saveUserInfo(BangPhoneActivity.this, userResult.getServerData());
                                SPUtil.put(BangPhoneActivity.this, "islogin", true);

                                // Posted after the user data and the login flag are saved, so both
                                // are already stored when subscribers receive the event.
                                EventBus.getDefault().post(new UpdateLevelEvent());
                                showToast("绑定成功", Toast.LENGTH_SHORT);
                                finish();
                                break;
                            default:
                                showToast(userResult.getServerMsg(), Toast.LENGTH_SHORT);
                        }

                    }
                });
    }



    /**
     * Sends the stored USER_ID and the application's UUID to the server. When the reply's status
     * is "200", it logs into ChatClient (if an instance exists) and EMClient, using USER_ID as the
     * user name and its MD5 value as the password, then shows a toast and finishes. Another status
     * shows the reason and keeps the activity open, a null body does nothing, and a network
     * failure shows an error and finishes.
     */
    private void UpdateUUid() {
        Map<String, String> updateParams = new HashMap<>();
        // Appending "" turns whatever SPUtil returns into text, e.g. a stored id 57 becomes "57";
        // with no stored id the default 0 becomes "0".
        updateParams.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        updateParams.put("uuid", BaseApplication.getInstance().UUID);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        UpdateUUidApi mUpdateUUidApi = retrofit.create(UpdateUUidApi.class);
        Call<UuidResult> call = mUpdateUUidApi.getUuidResult(updateParams);
        call.enqueue(new retrofit2.Callback<UuidResult>() {
            @Override
            public void onResponse(Call<UuidResult> call, Response<UuidResult> response) {
                if (response.body() != null) {
                    UuidResult mUuidResult = response.body();
                    // getStatus is a String here, so the check is equals against "200", unlike the
                    // int server numbers used by the loader results.
                    if (mUuidResult.getStatus().equals("200")) {
                        if (ChatClient.getInstance()!= null){
                            ChatClient.getInstance().login(String.valueOf( SPUtil.get(BangPhoneActivity.this,"USER_ID",0)), MD5Util.getMd5Value(String.valueOf(SPUtil.get(BangPhoneActivity.this,"USER_ID",0))), new com.hyphenate.helpdesk.callback.Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(int i, String s) {

                                }

                                @Override
                                public void onProgress(int i, String s) {

                                }
                            });
                        }

                        // onSuccess passes its work to the UI thread through runOnUiThread before
                        // loading groups and conversations and finishing.
                        EMClient.getInstance().login(String.valueOf(SPUtil.get(BangPhoneActivity.this, "USER_ID", 0)), MD5Util.getMd5Value(String.valueOf(SPUtil.get(BangPhoneActivity.this, "USER_ID", 0))), new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                BangPhoneActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 加载所有群组和会话到内存
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        finish(); //登录成功后关闭掉Activity

                                    }
                                });
                            }

                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onProgress(int i, String s) {
                                finish();
                            }
                        });
                        // The toast and finish run as soon as both login calls have been started,
                        // without waiting for their callbacks.
                        showToast("登录成功", Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        showToast(mUuidResult.getReason(), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailure(Call<UuidResult> call, Throwable t) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                finish();
            }

        });
    }





    /**
     * Binding request for the path where type is false. It builds the same fields as oldsubmit,
     * except that guid and token are fixed strings here rather than intent values. On server
     * number 200 it saves the user, sets RESULT_OK for the caller, marks the login, posts
     * UpdateLevelEvent and hands off to UpdateUUid, which is where the activity finishes. Any
     * other number shows the server message.
     */
    private void submit() {
        Map<String, String> map = new HashMap<>();
        map.put("unionid", wxunionid);
        map.put("openid", wxopenid);
        map.put("telephone", phoneNum);
        map.put("smsCode", msgCode);
        map.put("time", StringUtil.getTime());
        map.put("guid", "12345678123456781234567812345678");//用户标识
        map.put("token", "TOKEN_PLACEHOLDER");//token
        RequestBody requestBody = QuestUtil.getQuestBody(map);
        bangphoneLoader.getBangPhoneResult(requestBody)
                .subscribe(new Subscriber<UserResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onNext(UserResult userResult) {
                        switch (userResult.getServerNo()) {
                            case 200:
                                SPUtil.saveUserInfo(BangPhoneActivity.this, userResult.getServerData());
                                // The result Intent carries no extras; the caller only receives
                                // RESULT_OK.
                                Intent result=new Intent(BangPhoneActivity.this,LoginActivity.class);
                                setResult(RESULT_OK,result);
                                SPUtil.put(BangPhoneActivity.this, "islogin", true);
                                    EventBus.getDefault().post(new UpdateLevelEvent());
                                    UpdateUUid();

                                break;
                            default:
                                showToast(userResult.getServerMsg(), Toast.LENGTH_SHORT);
                        }

                    }
                });
    }

    /**
     * Countdown bound to the activity's tvSend. Each tick keeps it unclickable, greys it and shows
     * the seconds left. onFinish restores the label, the theme colour and clickability so another
     * code can be requested.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvSend.setClickable(false);//设置不能点击
            // Integer division drops the fraction, e.g. 42500 ms left shows 42.
            tvSend.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");//设置倒计时时间
            tvSend.setBackgroundColor(getResources().getColor(R.color.gray_8d));
        }

        @Override
        public void onFinish() {
            tvSend.setText("重新获取验证码");
            tvSend.setBackgroundColor(getResources().getColor(R.color.theam_color));
            tvSend.setClickable(true);//重新获得点击
        }
    }
}
