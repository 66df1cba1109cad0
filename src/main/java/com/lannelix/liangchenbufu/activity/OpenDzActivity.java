/*
 * Sells a yearly membership on this screen and completes the purchase through either WeChat Pay or
 * Alipay. On start it loads the offer from the server, and a status-200 reply fills the privilege
 * lists, price, avatar and agreement link, and only then enables the agree and buy controls.
 * Agreeing and tapping buy opens a reusable bottom popup where the user picks a channel.
 * Submitting requests a server-side order and hands it to the chosen payment SDK. Alipay results
 * return through mHandler, while success or failure actions sent by broadcast go to BroCast;
 * either success path stores "auth" as "2", posts UpdateLevelEvent and closes the screen.
 */
package com.lannelix.liangchenbufu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.CardDzBottomAdapter;
import com.lannelix.liangchenbufu.adapter.CardDzMiddleAdapter;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.PayVipApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.PayWxVipApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.PayZfbVipApi;
import com.lannelix.liangchenbufu.retrofit.result.PayVipResult;
import com.lannelix.liangchenbufu.retrofit.result.PayWxResult;
import com.lannelix.liangchenbufu.retrofit.result.PayZfbResult;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.PayResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OpenDzActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 返回按钮
     */
    private ImageView iv_back;
    /**
     * 代言人头像
     */
    private CircleImageView cv_head;
    /**
     * 充值金额
     */
    private TextView tv_money;
    /**
     * 购买按钮
     */
    private RelativeLayout rl_buy;
    /**
     * 同意协议勾选图片
     */
    private ImageView iv_xieyi;
    /**
     * 支付协议
     */
    private TextView tv_xieyi;
    /**
     * 中间享受特权星星列表
     **/
    private RecyclerView recyclerview_middle;
    /**
     * 底部单独一行文字
     **/
    private RecyclerView recyclerview_bottom;

    /**
     * Starts as an empty list so the middle adapter has something to bind before the offer
     * arrives; setData replaces the reference with the server's list and passes it to
     * refreshAdapter.
     */
    private List<String> textlist;
    /**
     * 中间的选择recyclerView adapter
     **/
    private CardDzMiddleAdapter cardDzMiddleAdapter;
    /**
     * 底部的选择recyclerView adapter
     **/
    private CardDzBottomAdapter cardDzBottomAdapter;


    /**
     * 是否同意协议
     */
    private boolean isAgree = false;
    /**
     * 获得充值金额bean
     */
    private PayVipResult mPayVipResult;

    /**
     * 购买弹出
     */
    private PopupWindow buyPop;
    /**
     * 选择微信
     */
    private boolean isWxPay = false;
    /**
     * 微信支付代码
     */
    private IWXAPI api;
    /**
     * The what-code for Alipay result messages sent to mHandler; it is distinct from the first
     * Handler, which uses its own literal 1 on a different Handler instance.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the white status bar is in place before the base class
        // and layout set up the window.
        StatusBarUtil.setStatusBarWhite(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_opendz);
        // Created with a null app id; payWx registers the real app id from the server's order
        // reply just before each payment request.
        api = WXAPIFactory.createWXAPI(this, null);
        // The receiver stays registered for the whole life of the activity and is released in
        // onDestroy, so a pay result broadcast can close this screen even while the popup is
        // showing.
        broCast = new BroCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lannelix.qrwebviewactivity.payfail");
        intentFilter.addAction("com.lannelix.qrwebviewactivity.paysuccess");
        registerReceiver(broCast, intentFilter);

        // Each analytics call in this class is wrapped in a try with an empty catch, so a logging
        // failure never stops the screen from loading or a payment from proceeding.
        try {
            Bundle firbease = new Bundle();
            firbease.putString("Refer","专区列表弹窗跳转");
            HashMap<String,String> mHashMap = new HashMap<>();
            mHashMap.put("Refer","专区列表弹窗跳转");
            FirebaseLogUtils.putHasparamer(this,"OpenShop_Load",mHashMap,firbease);
        }catch (Exception e){}


        // initView must run first because initData hands adapters to the RecyclerViews that
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        cv_head = findViewById(R.id.cv_head);
        tv_money = findViewById(R.id.tv_money);
        rl_buy = findViewById(R.id.rl_buy);
        iv_xieyi = findViewById(R.id.iv_xieyi);
        tv_xieyi = findViewById(R.id.tv_xieyi);
        recyclerview_middle = findViewById(R.id.recyclerview_middle);
        recyclerview_middle.setLayoutManager(new LinearLayoutManager(this));
        recyclerview_bottom = findViewById(R.id.recyclerview_bottom);
        recyclerview_bottom.setLayoutManager(new LinearLayoutManager(this));
    }

    private BroCast broCast;

    /**
     * Turns the two pay-result broadcast actions into toasts, analytics and, on success, the same
     * membership update the Alipay path performs.
     */
    private class BroCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reports the broadcast to the analytics agent before the action is handled.
            VdsAgent.onBroadcastReceiver(this, context, intent);
            switch (intent.getAction()) {
                case "com.lannelix.qrwebviewactivity.payfail":
                    showToast(getResources().getString(R.string.pay_fail),Toast.LENGTH_LONG);
                    paySuccessSensor(false);
                    break;
                case "com.lannelix.qrwebviewactivity.paysuccess":
                    showToast(getString(R.string.pay_success),Toast.LENGTH_LONG);
                    paySuccessSensor(true);
                    // Stores the same "auth" value as the Alipay success branch in mHandler, so
                    // both success paths leave the stored state identical.
                    SPUtil.put(OpenDzActivity.this, "auth", "2");
                    EventBus.getDefault().post(new UpdateLevelEvent());
                    // Any other action cannot arrive, because the filter in onCreate registers
                    // only these two.
                    finish();
                    break;
            }
        }

    }

    /**
     * Pairs with registerReceiver in onCreate; if this call were dropped, the receiver would
     * outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broCast);
    }


    /**
     *购买成功与否的埋点
     * @param isPay 是否支付成功
     */
    private void paySuccessSensor(boolean isPay) {
        // Both branches log the same event name and differ only in the PayStatus value. payZfb
        // also logs this event name, with an Amount parameter, before its request, so one Alipay
        // attempt can produce two entries.
        if (isPay) {
            //支付成功
            try {
                Bundle firbease = new Bundle();
                firbease.putString("Refer","专区列表弹窗跳转");
                firbease.putString("PayStatus", "成功/success");
                HashMap<String,String> mHashMap = new HashMap<>();
                mHashMap.put("Refer","专区列表弹窗跳转");
                mHashMap.put("PayStatus", "成功/success");
                FirebaseLogUtils.putHasparamer(this,"OpenShop_OrderDetails_ConfirmPay",mHashMap,firbease);
            }catch (Exception e){}

        } else {
            //支付失败
            try {
                Bundle firbease = new Bundle();
                firbease.putString("Refer","专区列表弹窗跳转");
                firbease.putString("PayStatus", "失败/Failed");
                HashMap<String,String> mHashMap = new HashMap<>();
                mHashMap.put("Refer","专区列表弹窗跳转");
                mHashMap.put("PayStatus", "失败/Failed");
                FirebaseLogUtils.putHasparamer(this,"OpenShop_OrderDetails_ConfirmPay",mHashMap,firbease);
            }catch (Exception e){}
        }
    }

    /**
     * Adapters are attached with empty data first and filled later by setData once getVip's
     * asynchronous reply arrives.
     */
    private void initData() {

        textlist = new ArrayList<>();
        cardDzMiddleAdapter = new CardDzMiddleAdapter(this, textlist);
        recyclerview_middle.setAdapter(cardDzMiddleAdapter);

        cardDzBottomAdapter = new CardDzBottomAdapter(this);
        recyclerview_bottom.setAdapter(cardDzBottomAdapter);

        // The request is asynchronous, so the agreement and buy listeners stay unset until a
        // status-200 reply reaches setData.
        getVip();

    }


    /**
     * 设置数据
     *
     * @param payVipResult
     */
    private void setData(PayVipResult payVipResult) {

        // Assumes getData() is non-null, which getVip guarantees only as far as a status of 200
        // implies it.
        textlist = payVipResult.getData().getTextlistp();
        // The bottom adapter keeps its initial state when the server sends no bottom text.
        if (EmptyUtils.isNotEmpty(payVipResult.getData().getTextp())) {
            cardDzBottomAdapter.setData(payVipResult.getData().getTextp());
        }

        cardDzMiddleAdapter.refreshAdapter(textlist);

        // Shows the raw pay value followed by a per-year suffix, for example a pay of 299 renders
        // as "299/年".
        tv_money.setText(payVipResult.getData().getPay() + "/年");

        //设置头像
        Glide.with(getApplicationContext()).load(payVipResult.getData().getAvatar()).into(cv_head);

        // Attaching these listeners here rather than in initView means a tap on agree or buy
        // before a successful load does nothing. This also guarantees that mPayVipResult is
        // non-null in onClick and initPopView.
        iv_xieyi.setOnClickListener(this);
        rl_buy.setOnClickListener(this);
        // The literal is nine characters long, which is why the span below covers offsets 0 to 9
        // and underlines the whole title.
        SpannableString spannableString = new SpannableString("红人装店主会员协议");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {//修改样式
                ds.setColor(getResources().getColor(R.color.theam_color));
                ds.setUnderlineText(true);
            }



            @Override
            @Instrumented
            public void onClick(View widget) {//点击响应
                VdsAgent.onClick(this, widget);
                try {
                    Bundle firbease = new Bundle();
                    firbease.putString("Refer","专区列表弹窗跳转");
                    HashMap<String,String> mHashMap = new HashMap<>();
                    mHashMap.put("Refer","专区列表弹窗跳转");
                    FirebaseLogUtils.putHasparamer(OpenDzActivity.this,"OpenShop_ReadAgreement",mHashMap,firbease);
                }catch (Exception e){}

                Intent intent = new Intent(OpenDzActivity.this, SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name", "红人装店主会员协议");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", payVipResult.getData().getUrl());
                startActivity(intent);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from inheriting the link style.
        spannableString.setSpan(clickableSpan, 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Appends rather than replaces, so the agreement link follows whatever text the layout
        // already put in tv_xieyi.
        tv_xieyi.append(spannableString);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan and
        // the agreement page would never open.
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());//响应链接事件，必须要有这句话
    }

    /**
     * 获得购买弹出
     */
    private void getVip() {
        HashMap<String, String> postMap = new HashMap<>();
        // Appending an empty string turns the stored user id into the String value the form map
        // requires.
        postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        PayVipApi mPayVipApi = retrofit.create(PayVipApi.class);
        Call<PayVipResult> call = mPayVipApi.getPayVip(postMap);
        call.enqueue(new Callback<PayVipResult>() {
            @Override
            public void onResponse(Call<PayVipResult> call, Response<PayVipResult> response) {
                // A null body, such as from an HTTP error, falls through with no toast; the dialog
                // is still dismissed below.
                if (null != response.body()) {
                    mPayVipResult = response.body();

                    if (null != dialog)
                        dialog.dismiss();

                    // mPayVipResult is stored even when the status is not 200, but the UI and the
                    // buy flow are enabled only on 200.
                    if (mPayVipResult.getStatus() == 200) {
                        setData(mPayVipResult);
                    } else {
                        showToast(mPayVipResult.getReason(), Toast.LENGTH_SHORT);
                    }
                }
                if (null != dialog)
                    dialog.dismiss();
            }

            @Override
            public void onFailure(Call<PayVipResult> call, Throwable t) {

                if (null != dialog)
                    dialog.dismiss();

                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });

    }


    /**
     * 支付-微信支付
     */
    private void payWx() {
        // Builds the same user-id form as getVip, with type "wx" so the server returns a WeChat
        // prepay order.
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        postMap.put("type", "wx");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        PayWxVipApi mPayWxVipApi = retrofit.create(PayWxVipApi.class);
        Call<PayWxResult> call = mPayWxVipApi.getPayWxVip(postMap);
        call.enqueue(new Callback<PayWxResult>() {
            @Override
            public void onResponse(Call<PayWxResult> call, Response<PayWxResult> response) {
                PayWxResult mPayWxResult = response.body();
                // A status of 201 is the only value treated as a usable order; any other status
                // shows the server's reason. The body is used without a null check here.
                if (mPayWxResult.getStatus() == 201) {

                    // Registers with the app id the server returned, replacing the null id used
                    // when api was created in onCreate.
                    api.registerApp(mPayWxResult.getData().getAppid());

                    PayReq req = new PayReq();
                    req.appId = mPayWxResult.getData().getAppid();
                    req.partnerId = mPayWxResult.getData().getPartnerid();
                    req.prepayId = mPayWxResult.getData().getPrepayid();
                    req.nonceStr = mPayWxResult.getData().getNoncestr();
                    req.timeStamp = mPayWxResult.getData().getTimestamp();
                    // WeChat's app-pay SDK expects this fixed package value; every other field
                    // comes from the server's signed order.
                    req.packageValue = "Sign=WXPay";
                    req.sign = mPayWxResult.getData().getSign();
                    // The result of sendReq is not read here. The broadcast receiver from onCreate
                    // is where this class handles pay success or failure actions.
                    api.sendReq(req);
                } else {
                    showToast(mPayWxResult.getReason(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<PayWxResult> call, Throwable t) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Re-enables the submit button when the delayed message sent from the submit handler arrives.
     * For example, a tap at 0 s disables it, and if Alipay reports pay_doing, the button stays
     * disabled until this runs at 10 s.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tv_submit.setClickable(true);
                    break;
            }
        }
    };

    /**
     * 支付-支付宝支付
     */
    private void payZfb() {
        // This analytics entry is written before the order request, so it records the attempt
        // whether or not payment later succeeds.
        try {
            Bundle firbease = new Bundle();
            firbease.putString("Refer","专区列表弹窗跳转");
            firbease.putString("Amount", "Amount");
            HashMap<String,String> mHashMap = new HashMap<>();
            mHashMap.put("Refer","专区列表弹窗跳转");
            mHashMap.put("Amount", "Amount");
            FirebaseLogUtils.putHasparamer(this,"OpenShop_OrderDetails_ConfirmPay",mHashMap,firbease);
        }catch (Exception e){}

        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        postMap.put("type", "zfb");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        PayZfbVipApi mPayZfbVipApi = retrofit.create(PayZfbVipApi.class);
        Call<PayZfbResult> call = mPayZfbVipApi.getPayZfbVip(postMap);
        call.enqueue(new Callback<PayZfbResult>() {
            @Override
            public void onResponse(Call<PayZfbResult> call, Response<PayZfbResult> response) {
                PayZfbResult mPayZfbResult = response.body();
                // On a non-201 status only a toast is shown; the submit button comes back through
                // the 10-second delayed message rather than here.
                if (mPayZfbResult.getStatus() == 201) {


                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // PayTask.payV2 blocks until the Alipay flow ends, which is why it
                            // runs on its own thread. Passing true lets the SDK show its own
                            // loading indicator.
                            PayTask alipay = new PayTask(OpenDzActivity.this);
                            Map<String, String> result = alipay.payV2(mPayZfbResult.getData(), true);

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // Hands the result map back to the main thread, because mHandler is
                            // the only place that touches views and finishes the activity for
                            // Alipay.
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                } else {
                    showToast(mPayZfbResult.getReason(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<PayZfbResult> call, Throwable t) {
                // tv_submit is non-null here, because payZfb is reached only from the submit
                // listener that initPopView installs.
                tv_submit.setClickable(true);
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Set only in initPopView; stays null until the buy popup is first built, and every later use
     * runs after that.
     */
    private TextView tv_submit;

    /**
     * 初始化弹出框
     */
    private void initBuyPopUpWindow() {
        // The popup and its listeners are built once and reused. The price, the channel choice and
        // the check images therefore carry over between openings.
        if (null == buyPop) {
            // 利用layoutInflater获得View 
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.hrz_activity_buycard_pop, null, true);
            // The views are wired only when the activity is not finishing, yet the popup is still
            // created with the inflated view.
            if (!this.isFinishing())
                initPopView(view);

            // Full-screen and focusable, so the popup takes key and touch input while shown, and
            // rl_parent covers the area around the sheet.
            buyPop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);

            buyPop.setTouchable(true);
            buyPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            buyPop.setOutsideTouchable(true);
            // 设置透明背景
            ColorDrawable dw = new ColorDrawable(0x00000000);
            buyPop.setBackgroundDrawable(dw);
            // The second call replaces the transparent ColorDrawable. A non-null background is
            // what lets an outside touch dismiss a PopupWindow on older platform versions.
            buyPop.setBackgroundDrawable(new BitmapDrawable());
            // Returning false leaves every touch to the popup's normal handling.
            buyPop.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                    //在这里可以实现自定义功能
                }
            });
        }
        // iv_back only supplies the window token; Gravity.BOTTOM with zero offsets pins the sheet
        // to the bottom of the screen. The agent call that follows reports the same show event.
        buyPop.showAtLocation(iv_back, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(buyPop, iv_back, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Runs once per popup instance, so the OrderDetails_Load event and the price text are set only
     * the first time the popup opens.
     */
    private void initPopView(View view) {

        try {
            Bundle firbease = new Bundle();
            firbease.putString("Refer","专区列表弹窗跳转");
            HashMap<String,String> mHashMap = new HashMap<>();
            mHashMap.put("Refer","专区列表弹窗跳转");
            FirebaseLogUtils.putHasparamer(this,"OpenShop_OrderDetails_Load",mHashMap,firbease);
        }catch (Exception e){}

        RelativeLayout zfb_layout = view.findViewById(R.id.rl_zfb);
        RelativeLayout wx_layout = view.findViewById(R.id.rl_wx);
        tv_submit = view.findViewById(R.id.tv_submit);
        RelativeLayout parent_layout = view.findViewById(R.id.rl_parent);
        TextView tv_price = view.findViewById(R.id.tv_price);
        ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
        ImageView iv_zfb_check = view.findViewById(R.id.iv_zfb_check);
        ImageView iv_wx_check = view.findViewById(R.id.iv_wx_check);


        // Reads mPayVipResult, which is non-null because the buy listener that leads here is
        // attached only after a status-200 load.
        tv_price.setText(mPayVipResult.getData().getPay() + "");


        // The popup is dismissed before either request starts, so a failure shows only a toast and
        // the user must tap buy again.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (buyPop != null) {

                    buyPop.dismiss();
                }
                // isWxPay starts false, so Alipay is the channel used unless the WeChat row was
                // tapped.
                if (isWxPay) {
                    //微信
                    payWx();
                } else {
                    //支付宝
                    tv_submit.setClickable(false);
                    // The button was disabled just before this toast to block a second order while
                    // the first is in flight. The delayed message below guarantees it comes back
                    // within 10000 ms even if no Alipay result ever arrives.
                    showToast("正在购买中，请等待,", Toast.LENGTH_SHORT);
                    payZfb();
                    handler.sendEmptyMessageDelayed(1, 10000);
                }
            }
        });

        // Logs the cancel and only dismisses the popup; the channel choice and isAgree remain as
        // they were.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                try {
                    Bundle firbease = new Bundle();
                    firbease.putString("Refer","专区列表弹窗跳转");
                    HashMap<String,String> mHashMap = new HashMap<>();
                    mHashMap.put("Refer","专区列表弹窗跳转");
                    FirebaseLogUtils.putHasparamer(OpenDzActivity.this,"OpenShop_OrderDetails_CancelOrder",mHashMap,firbease);
                }catch (Exception e){}

                if (buyPop != null) {

                    buyPop.dismiss();
                }
            }
        });

        // A tap on the full-screen parent layout dismisses the popup just as the cancel icon does,
        // without logging.
        parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (buyPop != null) {

                    buyPop.dismiss();
                }
            }
        });

        wx_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The flag and the two check images are always set together, so the icons show
                // which branch the submit handler will take.
                isWxPay = true;
                iv_wx_check.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                iv_zfb_check.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
            }
        });

        zfb_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                isWxPay = false;
                iv_zfb_check.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                iv_wx_check.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1006 with RESULT_OK closes this screen; any other code or result is
        // ignored.
        switch (requestCode) {
            case 1006:
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
        }
    }


    /**
     * Runs on the main thread's Looper and turns the Alipay result map into UI outcomes. Only
     * success finishes the activity; some other outcomes re-enable the submit button right away,
     * and the rest wait for the 10-second message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // The status string decides the branch; TextUtils.equals treats a null status
                    // as unequal to every code, so it ends in the final pay_error branch.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                        paySuccessSensor(true);
                        // Mirrors the broadcast success path, which stores the same value, and
                        // additionally sets the analytics user property before closing.
                        SPUtil.put(OpenDzActivity.this, "auth", "2");

                        FirebaseLogUtils.setUserProperty(OpenDzActivity.this,"店主");

                        showToast(getString(R.string.pay_success),Toast.LENGTH_LONG);
                        EventBus.getDefault().post(new UpdateLevelEvent());
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // The 8000 and 6004 branches share the pay_doing toast and neither
                            // re-enables the button, so it returns only via the 10-second message.
                            showToast(getString(R.string.pay_doing),Toast.LENGTH_SHORT);


                        } else if (TextUtils.equals(resultStatus, "6004")) {
                            showToast(getString(R.string.pay_doing),Toast.LENGTH_SHORT);


                        } else {

                            // The 6001, 6002 and 4000 branches re-enable the submit button at once
                            // so the user can retry without waiting.
                            if (TextUtils.equals(resultStatus, "6001")) {
                                paySuccessSensor(false);

                                showToast(getString(R.string.pay_cancel),Toast.LENGTH_SHORT);
                                tv_submit.setClickable(true);

                            } else {
                                if (TextUtils.equals(resultStatus, "6002")) {
                                    paySuccessSensor(false);

                                    showToast(getString(R.string.pay_net_error),Toast.LENGTH_SHORT);
                                    tv_submit.setClickable(true);

                                } else {
                                    // The 5000 branch shows pay_repay and, like the fallback,
                                    // leaves the button for the delayed message to restore.
                                    if (TextUtils.equals(resultStatus, "5000")) {
                                        paySuccessSensor(false);

                                        showToast(getString(R.string.pay_repay),Toast.LENGTH_SHORT);

                                    } else {
                                        if (TextUtils.equals(resultStatus, "4000")) {
                                            paySuccessSensor(false);

                                            showToast(getString(R.string.pay_fail),Toast.LENGTH_SHORT);
                                            tv_submit.setClickable(true);

                                        } else {
                                            // Every unmatched status, including null, logs a
                                            // failure and shows pay_error.
                                            paySuccessSensor(false);

                                            showToast(getString(R.string.pay_error),Toast.LENGTH_SHORT);

                                        }
                                    }
                                }
                            }

                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Handles the three views that use this activity as listener; rl_buy and iv_xieyi reach
        // here only after setData has attached them.
        switch (view.getId()) {
            case R.id.iv_back:

                try {
                    Bundle firbease = new Bundle();
                    firbease.putString("Refer","专区列表弹窗跳转");
                    HashMap<String,String> mHashMap = new HashMap<>();
                    mHashMap.put("Refer","专区列表弹窗跳转");
                    FirebaseLogUtils.putHasparamer(this,"OpenShop_Back",mHashMap,firbease);
                }catch (Exception e){}

                finish();
                break;
            case R.id.iv_xieyi:
                Bundle firbease = new Bundle();
                firbease.putString("Refer","专区列表弹窗跳转");
                HashMap<String,String> mHashMap = new HashMap<>();
                mHashMap.put("Refer","专区列表弹窗跳转");
                try {
                    // Toggling off also removes the buy listener, so after agree-then-disagree a
                    // buy tap does nothing at all instead of showing the agree-first toast. The
                    // Checked value logged is the state before the toggle.
                    if (isAgree) {
                        firbease.putString("Checked", "true");
                        mHashMap.put("Checked", "true");
                        isAgree = false;
                        rl_buy.setBackgroundResource(R.color.gray);
                        iv_xieyi.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
                        rl_buy.setOnClickListener(null);
                    } else {
                        firbease.putString("Checked", "false");
                        mHashMap.put("Checked", "false");

                        isAgree = true;
                        rl_buy.setBackgroundResource(R.color.theam_color);
                        rl_buy.setOnClickListener(this);
                        iv_xieyi.setImageResource(R.mipmap.hrz_tiyan_buy_select);

                    }

                    FirebaseLogUtils.putHasparamer(this,"OpenShop_CheckAgreement",mHashMap,firbease);
                }catch (Exception e){}

                break;
            // Before the agreement is ticked this branch still runs, because setData attached the
            // listener, and shows the agree-first toast.
            case R.id.rl_buy:

                try {
                    Bundle firreaserbease = new Bundle();
                    firreaserbease.putString("Refer","专区列表弹窗跳转");
                    HashMap<String,String> mreaserHashMap = new HashMap<>();
                    mreaserHashMap.put("Refer","专区列表弹窗跳转");
                    FirebaseLogUtils.putHasparamer(this,"OpenShop_OpenNow",mreaserHashMap,firreaserbease);
                }catch (Exception e){}

                if (isAgree) {

                    try {
                        Bundle firdetailsbease = new Bundle();
                        firdetailsbease.putString("Refer","专区列表弹窗跳转");
                        HashMap<String,String> mdetailsHashMap = new HashMap<>();
                        mdetailsHashMap.put("Refer","专区列表弹窗跳转");
                        // A type of "0" shows the server's tips and stops, so the popup is not
                        // shown. Any other type continues to the popup. An exception in this try,
                        // for example from a null type, is swallowed and also falls through to the
                        // popup.
                        if (mPayVipResult.getData().getType().equals("0")) {
                            Log.i(Contant.TAG, "Toast 是\t" + mPayVipResult.getData().getTips());
                            showToast(mPayVipResult.getData().getTips(),Toast.LENGTH_LONG);

                            firdetailsbease.putString("Result", "有资格");
                            FirebaseLogUtils.putHasparamer(this,"OpenShop_Seniority",mdetailsHashMap,firdetailsbease);
                            // This break leaves the whole switch from inside the try, skipping the
                            // channel toast and the popup.
                            break;
                        } else {
                            mdetailsHashMap.put("Result", "无资格");
                            FirebaseLogUtils.putHasparamer(this,"OpenShop_Seniority",mdetailsHashMap,firdetailsbease);
                        }

                    }catch (Exception e){}

                    showToast(getResources().getString(R.string.way_zfb_pay), Toast.LENGTH_SHORT);
                    // Builds the popup on first use and shows it on every call, with Alipay
                    // preselected unless WeChat was chosen earlier.
                    initBuyPopUpWindow();
                } else {
                    showToast("请先同意红人装店主代理协议", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }
}
