/*
 * Binds a phone number to the user account, or unbinds it, depending on the boolean extras read in
 * onCreate. The user first requests an SMS code, then submits the number and code. Each request
 * goes one of two ways, picked by SPUtil.getSwithPo: through UserManager with a JSON body and a
 * numbered subscriber, or as a form POST through HTTP_UTIL. Both ways treat the reply the same.
 * Status 200 on a code request starts a 60-second resend countdown; on bind or unbind it writes
 * the bind state to SPUtil, sets a result intent and finishes. phoneNum and code are shared
 * between the click handlers and the response callbacks.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.AppInfoUtils;
import com.lannelix.liangchenbufu.util.OmsParamUtils;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on its own views; the onNext/onError/onCompleted overrides receive replies from
 * the subscribers made by getSubscriber(type), and type tells the four requests apart.
 */
public class BangDingPhoneActivity extends NewBaseActivity implements View.OnClickListener {
   
    public static final int BC_SMS_RECEIVE = 1;
   
    private ImageView iv_back;
   
    private TextView tv_get_yanzhengma,tv_lg_btn,tv_phone;

    //验证码计时器
    private TimeCount timeCount;
   
    private EditText et_username,et_yanzhengma;
   
   
    /**
     * Copied from the text fields just before a request and read again by the response handlers;
     * phoneNum is what gets saved as the bound number on success.
     */
    private String code,phoneNum;

    /**
     * Falls back to 0 when the launching intent has no userid extra, and is sent as a decimal
     * string in every request.
     */
    private int userid;

    private boolean isSetting;//判断是不是从设置过来的

    /**
     * Also decides which code request and which submit request the buttons send, and guards the
     * local logout after unbinding.
     */
    private boolean isBangDing;//判断是绑定还是解绑

    /**
     * bangDing() validates and submits only when this is true; otherwise the confirm button does
     * nothing in bind mode.
     */
    private boolean isFirstBangDing;//判断是不是绑定手机账号的时候过来的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_bangdingphone);
        // All four extras default to false or 0, so an intent without them opens the screen in
        // bind mode.
        isFirstBangDing = getIntent().getBooleanExtra("com.lannelix.firstbangding",false);
        isBangDing = getIntent().getBooleanExtra("com.lannelix.bangding",false);
        isSetting = getIntent().getBooleanExtra("com.lannelix.setting",false);
        userid = getIntent().getIntExtra("com.lannelix.persondetailactivity.userid",0);
        initView();
    }

    private void initView() {
        // The base-class dialog may be null, so every use is checked; its text is set once here,
        // and it is shown before each bind or unbind submit.
        if (dialog != null){
            dialog.setContent("正在设置");
        }
        iv_back = (ImageView)findViewById(R.id.back);
        iv_back.setOnClickListener(this);


        tv_get_yanzhengma = (TextView)findViewById(R.id.rg_get);
        tv_get_yanzhengma.setOnClickListener(this);

        tv_lg_btn = (TextView)findViewById(R.id.lg_btn);
        tv_lg_btn.setOnClickListener(this);


        et_username = (EditText)findViewById(R.id.rg_username);

        et_yanzhengma = (EditText)findViewById(R.id.rg_yanchengma);

        tv_phone = (TextView)findViewById(R.id.tv_phone);
        // Only the header and the confirm button change with the mode; the code-request button
        // keeps its text either way.
        if (isBangDing){
            tv_phone.setText(R.string.jiebang_txt);
            tv_lg_btn.setText(R.string.jiechubangding);
        }else {
            tv_lg_btn.setText(R.string.queren);
        }
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent is told about every click before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rg_get:
                // The number is read fresh on each code request; submit reads both fields again
                // and does not reuse this value.
                phoneNum = et_username.getText().toString().trim();
                Log.i(Contant.TAG,"cyj" + phoneNum);
                if (phoneNum == null || phoneNum.equals("")){
                    showToast(R.string.phonenumisnull, Toast.LENGTH_SHORT);
                }else {
                    // The same button sends the unbind code request in unbind mode and the bind
                    // code request otherwise.
                    if (isBangDing){
                        SendJieBangSms();
                    }else {
                        SendSmS();
                    }
                }
                break;
            case R.id.lg_btn:
                if (isBangDing){
                    jieBang();
                }else {
                    bangDing();
                }
                break;
            case R.id.tv_tiaoguo:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the number first, then the code, and shows one toast for the first empty field. Only
     * when both are filled does it save them, show the dialog and send the unbind request; the
     * response handler closes the dialog later.
     */
    private void jieBang() {
        if (et_username.getText().toString().trim().equals("")){
            showToast(R.string.phonenumisnull, Toast.LENGTH_SHORT);
        }else if (et_yanzhengma.getText().toString().trim().equals("")){
            showToast(R.string.yanzhengmaisnull, Toast.LENGTH_SHORT);
        }else {
            phoneNum = et_username.getText().toString().trim();
            code = et_yanzhengma.getText().toString().trim();
            if (dialog != null){
                dialog.show();
            }
            JieBangDing();
        }
    }

    /**
     * Same checks and order as jieBang, but only when isFirstBangDing is set; then it sends the
     * bind request.
     */
    private void bangDing() {
        if (isFirstBangDing){
            if (et_username.getText().toString().trim().equals("")){
                showToast(R.string.phonenumisnull, Toast.LENGTH_SHORT);
            }else if (et_yanzhengma.getText().toString().trim().equals("")){
                showToast(R.string.yanzhengmaisnull, Toast.LENGTH_SHORT);
            }else {
                phoneNum = et_username.getText().toString().trim();
                code = et_yanzhengma.getText().toString().trim();

                if (dialog != null){
                    dialog.show();
                }
                BangDing();
            }
        }
    }

    /**
     * 结束计时，关闭对话框
     */
    @Override
    protected void onDestroy() {
        // cancel() stops further ticks, and the onFinish() call after it puts the button text and
        // clickability back, which cancel alone does not do.
        super.onDestroy();
       
        if (timeCount != null) {
            timeCount.cancel();
            timeCount.onFinish();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    //获取验证码
    private void SendSmS() {
        // Both ways send the same fields. The JSON way sends the version name from AppInfoUtils;
        // the form way sends VER_CODE with every non-digit removed.
        if(SPUtil.getSwithPo(this)){
            HashMap<String,String> map = OmsParamUtils.addCommonParamMap();
            map.put("phonenum",phoneNum);
            map.put("token",Contant.TOKEN_TAG);
            map.put("uuid",BaseApplication.UUID);
            map.put("userid",userid+"");
            map.put("version", AppInfoUtils.getVersionName());
            String body = JSONUtils.toJson(map);
            // Tag 3 routes the reply to the type == 3 branch of onNext.
            UserManager.getInstance().bindPhoneCode(getSubscriber(3),body);
        }else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("phonenum",phoneNum);
            params.addBodyParameter("token",Contant.TOKEN_TAG);
            params.addBodyParameter("uuid", BaseApplication.UUID);
            params.addBodyParameter("userid",userid+"");
            // Removes every character that is not a digit; for example, a VER_CODE of "v2.3.1"
            // becomes "231".
            String regEx = "[^0-9]";
            Pattern p = Pattern.compile(regEx);
            params.addBodyParameter("version",p.matcher(Contant.VER_CODE).replaceAll("").trim());
            BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "sms/sendBindPhoneSms12", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        // Both status and reason must be present; if either is missing,
                        // getInt/getString throw and the catch below only logs.
                        int status = object.getInt("status");

                        String reason = object.getString("reason");
                        // Only status 200 starts the countdown; the server's reason text is shown
                        // in both cases.
                        if (status == 200){
                            showToast(reason, Toast.LENGTH_SHORT);
                            try {
                                // Stops any running countdown so that two timers never update the
                                // button together.
                                if (timeCount != null) {
                                    timeCount.cancel();
                                }
                                // 60000 ms in total with a tick every 1000 ms keeps the button
                                // unclickable for about a minute.
                                timeCount = new TimeCount(60000, 1000);
                                timeCount.start();//60秒倒计时，每隔1000ms执行一次onTick()
                            }catch (Exception e){

                            }

                        }else {
                            showToast(reason, Toast.LENGTH_SHORT);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    e.printStackTrace();
                    // A network failure starts no countdown, so the user can tap again at once.
                    showToast(R.string.network_error,Toast.LENGTH_SHORT);
                }
            });
        }
    }

    //发送解绑验证码
    private void SendJieBangSms() {
        // Works like SendSmS apart from the UserManager method, tag 4 and the endpoint; the
        // countdown handling is the same.
        if(SPUtil.getSwithPo(this)){
            HashMap<String,String> map = OmsParamUtils.addCommonParamMap();
            map.put("phonenum",phoneNum);
            map.put("token",Contant.TOKEN_TAG);
            map.put("uuid",BaseApplication.UUID);
            map.put("userid",userid+"");
            map.put("version", AppInfoUtils.getVersionName());
            String body = JSONUtils.toJson(map);
            UserManager.getInstance().unbindPhoneCode(getSubscriber(4),body);
        }else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("phonenum",phoneNum);
            params.addBodyParameter("token",Contant.TOKEN_TAG);
            params.addBodyParameter("uuid", BaseApplication.UUID);
            params.addBodyParameter("userid",userid+"");
            String regEx = "[^0-9]";
            Pattern p = Pattern.compile(regEx);
            params.addBodyParameter("version",p.matcher(Contant.VER_CODE).replaceAll("").trim());
            BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "sms/sendRelievePhoneSms", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        int status = object.getInt("status");

                        String reason = object.getString("reason");
                        if (status == 200){
                            showToast(reason, Toast.LENGTH_SHORT);
                            try {
                                if (timeCount != null) {
                                    timeCount.cancel();
                                }
                                timeCount = new TimeCount(60000, 1000);
                                timeCount.start();//60秒倒计时，每隔1000ms执行一次onTick()
                            }catch (Exception e){

                            }

                        }else {
                            showToast(reason, Toast.LENGTH_SHORT);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    e.printStackTrace();
                    showToast(R.string.network_error,Toast.LENGTH_SHORT);
                }
            });
        }
    }

    //等待时间计时器
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Unclickable is set again on every tick; CountDownTimer runs the first tick right
            // after start().
            tv_get_yanzhengma.setClickable(false);
            // Integer division rounds down, so 45300 ms left shows as 45.
            tv_get_yanzhengma.setText("(" + (millisUntilFinished / 1000) + ") 秒后可重新发送");
        }

        @Override
        public void onFinish() {
            // Runs when the full 60 s have passed, and also from onDestroy after cancel.
            tv_get_yanzhengma.setText("重新获取验证码");
            tv_get_yanzhengma.setClickable(true);

        }
    }


    @Override
    public void onCompleted(int type) {
    }

    /**
     * Every failed subscriber request, of any type, gets the same toast and closes the dialog; no
     * countdown starts.
     */
    @Override
    public void onError(Throwable e, int type) {
        showToast(R.string.network_error,Toast.LENGTH_SHORT);
        if (dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * Handles the reply by the tag passed to getSubscriber: 3 and 4 are code requests, 5 is bind
     * and 6 is unbind. o is cast to String, the raw JSON reply.
     */
    @Override
    public void onNext(Object o, int type) {
        if (type == 3){//获取验证码
            JSONObject object = null;
            try {
                object = new JSONObject((String) o);
                int status = object.getInt("status");

                String reason = object.getString("reason");
                if (status == 200){
                    showToast(reason, Toast.LENGTH_SHORT);
                    try {
                        if (timeCount != null) {
                            timeCount.cancel();
                        }
                        timeCount = new TimeCount(60000, 1000);
                        timeCount.start();//60秒倒计时，每隔1000ms执行一次onTick()
                    }catch (Exception e){

                    }

                }else {
                    showToast(reason, Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (type == 4){//获取解绑验证码
            try {
                JSONObject object = new JSONObject((String) o);
                int status = object.getInt("status");

                String reason = object.getString("reason");
                if (status == 200){
                    showToast(reason, Toast.LENGTH_SHORT);
                    try {
                        if (timeCount != null) {
                            timeCount.cancel();
                        }
                        timeCount = new TimeCount(60000, 1000);
                        timeCount.start();//60秒倒计时，每隔1000ms执行一次onTick()
                    }catch (Exception e){

                    }
                }else {
                    showToast(reason, Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // On success the bind flag and number go into SPUtil before setResult and finish().
        if (type == 5){//绑定手机
            try {
                JSONObject object = new JSONObject((String) o);
                int status = object.getInt("status");
                if (status == 200){
                    SPUtil.put(this,"bangdingphone","hasBindPhone");
                    SPUtil.put(this,"bangdingphonenum",phoneNum);
                    Log.i(Contant.TAG,"安全中心\t" + SPUtil.get(this,"bangdingphone","") + "\t" + SPUtil.get(this,"bangdingphonenum",""));
                    Intent intent = new Intent();
                    intent.putExtra("com.lannelix.bangding",true);
                    // The result code is 0 on both bind and unbind. The outcome is carried in the
                    // "com.lannelix.bangding" extra: true after binding, false after unbinding.
                    setResult(0,intent);
                    finish();
                }else {
                    String reason = object.getString("reason");
                    showToast(reason, Toast.LENGTH_SHORT);
                }
                // Runs for both status outcomes; a JSONException skips it, and the dialog stays
                // open.
                if (dialog != null){
                    dialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (type == 6){//解绑手机
            try {
                JSONObject object = new JSONObject((String) o);
                int status = object.getInt("status");
                // reason is read before the status check, so a reply without it ends in the
                // JSONException catch even when status is 200.
                String reason = object.getString("reason");
                if (status == 200){
                    // Runs only in unbind mode. It clears the bound number, logs out locally by
                    // setting islogin to false and blanking USER_NAME, then posts UpdateLevelEvent
                    // on the default EventBus.
                    if (isBangDing){
                        SPUtil.put(this,"bangdingphone","notBindPhone");
                        SPUtil.put(this,"bangdingphonenum","");
                        SPUtil.put(this,"islogin",false);
                        SPUtil.put(this,"USER_NAME","");
                        showToast("解绑成功，请重新登录", Toast.LENGTH_SHORT);
                        EventBus.getDefault().post(new UpdateLevelEvent());
                        Intent intent = new Intent();
                        intent.putExtra("com.lannelix.bangding",false);
                        setResult(0,intent);
                        finish();
                    }
                }else {
                    showToast(reason, Toast.LENGTH_SHORT);
                }
                if (dialog != null){
                    dialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //绑定手机号
    private void BangDing() {
        // The JSON way includes version, but the form way below sends no version field, unlike the
        // code requests.
        if(SPUtil.getSwithPo(this)){
            HashMap<String,String> map = OmsParamUtils.addCommonParamMap();
            map.put("phonenum",phoneNum);
            map.put("uuid",BaseApplication.UUID);
            map.put("userid",userid+"");
            map.put("code",code);
            map.put("token",Contant.TOKEN_TAG);
            map.put("version", AppInfoUtils.getVersionName());
            String body = JSONUtils.toJson(map);
            // Tag 5 routes the reply to the bind branch of onNext.
            UserManager.getInstance().bindPhone(getSubscriber(5),body);
        }else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("phonenum",phoneNum);
            params.addBodyParameter("uuid",BaseApplication.UUID);
            params.addBodyParameter("userid",userid+"");
            params.addBodyParameter("code",code);
            params.addBodyParameter("token",Contant.TOKEN_TAG);
            // The form reply is handled the same as onNext type 5: save and finish on 200,
            // otherwise show the server's reason.
            BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "user/bindPhone", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        int status = object.getInt("status");
                        if (status == 200){
                            SPUtil.put(BangDingPhoneActivity.this,"bangdingphone","hasBindPhone");
                            SPUtil.put(BangDingPhoneActivity.this,"bangdingphonenum",phoneNum);
                            Log.i(Contant.TAG,"安全中心\t" + SPUtil.get(BangDingPhoneActivity.this,"bangdingphone","") + "\t" + SPUtil.get(BangDingPhoneActivity.this,"bangdingphonenum",""));
                            Intent intent = new Intent();
                            intent.putExtra("com.lannelix.bangding",true);
                            setResult(0,intent);
                            finish();
                        }else {
                            String reason = object.getString("reason");
                            showToast(reason, Toast.LENGTH_SHORT);
                        }
                        if (dialog != null){
                            dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // A network failure closes the dialog and stores nothing, so the screen stays open
                // for another try.
                @Override
                public void onFailure(HttpException e, String s) {
                    e.printStackTrace();
                    showToast(R.string.network_error,Toast.LENGTH_SHORT);
                    if (dialog != null){
                        dialog.dismiss();
                    }
                }
            });
        }
    }
    //解除绑定
    private void  JieBangDing() {
        // Same request fields as BangDing; tag 6 routes the JSON reply to the unbind branch of
        // onNext.
        if(SPUtil.getSwithPo(this)){
            HashMap<String,String> map = OmsParamUtils.addCommonParamMap();
            map.put("phonenum",phoneNum);
            map.put("uuid",BaseApplication.UUID);
            map.put("userid",userid+"");
            map.put("code",code);
            map.put("token",Contant.TOKEN_TAG);
            map.put("version", AppInfoUtils.getVersionName());
            String body = JSONUtils.toJson(map);
            UserManager.getInstance().unbindPhone(getSubscriber(6),body); 
        }else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("phonenum",phoneNum);
            params.addBodyParameter("uuid",BaseApplication.UUID);
            params.addBodyParameter("userid",userid+"");
            params.addBodyParameter("code",code);
            params.addBodyParameter("token",Contant.TOKEN_TAG);
            // The reply follows onNext type 6: the local logout and finish happen only on status
            // 200 in unbind mode.
            BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "user/relievePhone", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        int status = object.getInt("status");
                        String reason = object.getString("reason");
                        if (status == 200){
                            if (isBangDing){
                                SPUtil.put(BangDingPhoneActivity.this,"bangdingphone","notBindPhone");
                                SPUtil.put(BangDingPhoneActivity.this,"bangdingphonenum","");
                                SPUtil.put(BangDingPhoneActivity.this,"islogin",false);
                                SPUtil.put(BangDingPhoneActivity.this,"USER_NAME","");
                                showToast("解绑成功，请重新登录", Toast.LENGTH_SHORT);
                                EventBus.getDefault().post(new UpdateLevelEvent());
                                Intent intent = new Intent();
                                intent.putExtra("com.lannelix.bangding",false);
                                setResult(0,intent);
                                finish();
                            }
                        }else {
                            showToast(reason, Toast.LENGTH_SHORT);
                        }
                        if (dialog != null){
                            dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // The dialog is closed and the stored bind state is left as it was.
                @Override
                public void onFailure(HttpException e, String s) {
                    e.printStackTrace();
                    showToast(R.string.network_error,Toast.LENGTH_SHORT);
                    if (dialog != null){
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
