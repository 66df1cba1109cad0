/*
 * Renews a membership. The screen loads the price, benefit lines, avatar and agreement link from a
 * server, then lets the user open a bottom popup and pay. onCreate registers a receiver for two
 * payment broadcasts, builds the views and calls getVip; a 200 response reaches setData, which
 * fills the views and only then attaches the buy and agreement listeners. The buy button either
 * shows a server tip or opens the popup, whose submit runs payZfb: it fetches an order string,
 * runs PayTask.payV2 on a background thread and hands the result to mHandler. A success, whether
 * from mHandler or from the broadcast, stores "auth" as "2", posts UpdateLevelEvent and finishes
 * the screen.
 */
package com.lannelix.liangchenbufu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.RenewVipApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.RenewWxVipApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.RenewZfbVipApi;
import com.lannelix.liangchenbufu.retrofit.result.PayVipResult;
import com.lannelix.liangchenbufu.retrofit.result.PayWxResult;
import com.lannelix.liangchenbufu.retrofit.result.PayZfbResult;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.PayResult;
import com.lannelix.liangchenbufu.util.SPUtil;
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

/**
 * Serves as the click listener for the back arrow, the agreement check icon and the buy button;
 * onClick tells them apart by view id.
 */
public class RenewShoperActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private CardDzMiddleAdapter cardDzMiddleAdapter;
    private CardDzBottomAdapter cardDzBottomAdapter;
    /**
     * Set by getVip from any non-null response body, even one whose status is not 200. The buy
     * click and initPopView read it, and it stays null until the first response arrives.
     */
    private PayVipResult mPayVipResult;
    /**
     * Starts as an empty list so the adapter has data, then setData replaces it with the server's
     * list.
     */
    private List<String> textlist;
    private CircleImageView cv_head;
    private TextView tv_money;
    /**
     * Starts true, so the buy button is active by default; clicks on iv_xieyi flip it.
     */
    private boolean isAgree = true;
    private RelativeLayout rl_buy;
    /**
     * Created once by initBuyPopUpWindow and then reused, so its views and their listeners persist
     * between showings.
     */
    private PopupWindow buyPop;
    private RecyclerView recyclerview_bottom, recyclerview_middle;
    private ImageView iv_xieyi;
    private TextView tv_xieyi;
    /**
     * Assigned in initPopView. Its clickable state is what blocks repeated submits while a payment
     * is in flight.
     */
    private TextView tv_submit;
    /**
     * Created with a null app id; payWx calls registerApp with the server's appid before it sends
     * a request.
     */
    private IWXAPI api;
    //支付宝支付结果消息标记
    private static final int SDK_PAY_FLAG = 1;
    //支付标记
    private boolean isWxPay = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private BroCast broCast;

    @SuppressLint("HandlerLeak")
    private android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 同步返回需要验证的信息
                 */
                String resultInfo = payResult.getResult();
                // The status is compared as a string, so each branch below matches an exact code
                // text.
                String resultStatus = payResult.getResultStatus();
                /**
                 判断resultStatus 为9000则代表支付成功
                 */
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Writes the same "auth" value as the paysuccess branch of BroCast, so both
                    // success paths leave the same local state.
                    SPUtil.put(RenewShoperActivity.this, "auth", "2");
                    // Analytics calls are wrapped in an empty catch, so a logging failure can
                    // never stop the result from being handled.
                    try{
                        Bundle bundle = new Bundle();
                        bundle.putString("Refer","会员续费弹窗点击");
                        bundle.putString("PayStatus","成功");
                        HashMap<String,String> para=new HashMap<>();
                        para.put("Refer","会员续费弹窗点击");
                        para.put("PayStatus","成功");
                        FirebaseLogUtils.putHasparamer(RenewShoperActivity.this, "Renewal_Order_PayStatus",para,bundle);
                    }catch (Exception e){}
                    showToast(getString(R.string.pay_success), Toast.LENGTH_LONG);
                    // Lets EventBus subscribers refresh after the upgrade. finish() comes after
                    // the post, so the event is posted before this screen closes.
                    EventBus.getDefault().post(new UpdateLevelEvent());
                    finish();
                } else {
                    /**
                     判断resultStatus 为非"9000"则代表可能支付失败
                     "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                     */
                    if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                        // For 8000 and 6004 only a pending message is shown; tv_submit stays
                        // unclickable until the delayed message on handler turns it back on.
                        showToast(getString(R.string.pay_doing), Toast.LENGTH_SHORT);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        try{
                            Bundle bundle = new Bundle();
                            bundle.putString("Refer","会员续费弹窗点击");
                            bundle.putString("PayStatus","失败");
                            HashMap<String,String> para=new HashMap<>();
                            para.put("Refer","会员续费弹窗点击");
                            para.put("PayStatus","失败");
                            FirebaseLogUtils.putHasparamer(RenewShoperActivity.this, "Renewal_Order_PayStatus",para,bundle);
                        }catch (Exception e){}
                        showToast(getString(R.string.pay_cancel), Toast.LENGTH_SHORT);
                        // Makes the submit button clickable again right away, so the user can
                        // retry without waiting for the 10-second re-enable.
                        tv_submit.setClickable(true);
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        showToast(getString(R.string.pay_net_error), Toast.LENGTH_SHORT);
                        tv_submit.setClickable(true);
                    }else if(TextUtils.equals(resultStatus, "5000")){
                        //重复请求
                       showToast(getString(R.string.pay_repay), Toast.LENGTH_SHORT);
                   } else if(TextUtils.equals(resultStatus, "4000")){
                        try{
                            Bundle bundle = new Bundle();
                            bundle.putString("Refer","会员续费弹窗点击");
                            bundle.putString("PayStatus","失败");
                            HashMap<String,String> para=new HashMap<>();
                            para.put("Refer","会员续费弹窗点击");
                            para.put("PayStatus","失败");
                            FirebaseLogUtils.putHasparamer(RenewShoperActivity.this, "Renewal_Order_PayStatus",para,bundle);
                        }catch (Exception e){}
                        showToast(getString(R.string.pay_fail), Toast.LENGTH_SHORT);
                        tv_submit.setClickable(true);
                    }
                    else {
                        // 其他值判断为支付失败
                        showToast(getString(R.string.pay_error), Toast.LENGTH_SHORT);
                    }

                }
            }
        }
    };
    /**
     * Handles only what == 1, posted with a 10000 ms delay on each submit. It is a separate
     * Handler from mHandler, so the shared value 1 never collides with SDK_PAY_FLAG.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Re-enables submit whatever the payment state. For example, if the payment
                    // sheet is still open 10 s after a tap, the button already accepts taps again.
                    tv_submit.setClickable(true);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_renew);
        api = WXAPIFactory.createWXAPI(this, null);
        broCast = new BroCast();
        IntentFilter intentFilter = new IntentFilter();
        // The two actions added here are the only cases BroCast's switch handles.
        intentFilter.addAction("com.lannelix.qrwebviewactivity.payfail");
        intentFilter.addAction("com.lannelix.qrwebviewactivity.paysuccess");
        registerReceiver(broCast, intentFilter);
        try{
            Bundle bundle = new Bundle();
            bundle.putString("Refer","会员续费弹窗点击");
            HashMap<String,String> para=new HashMap<>();
            para.put("Refer","会员续费弹窗点击");
            // Logs the screen-load event before any view work, again inside a catch-all.
            FirebaseLogUtils.putHasparamer(this, "Renewal_Order_Load",para,bundle);
        }catch (Exception e){}
        // initView must run first, because initData sets adapters on the RecyclerViews that
        // initView looks up.
        initView();
        initData();
    }


    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        cv_head = (CircleImageView) findViewById(R.id.cv_head);
        tv_money = (TextView) findViewById(R.id.tv_money);
        rl_buy = (RelativeLayout) findViewById(R.id.rl_buy);
        iv_xieyi = (ImageView) findViewById(R.id.iv_xieyi);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        recyclerview_middle = (RecyclerView) findViewById(R.id.recyclerview_middle);
        recyclerview_middle.setLayoutManager(new LinearLayoutManager(this));
        recyclerview_bottom = (RecyclerView) findViewById(R.id.recyclerview_bottom);
        recyclerview_bottom.setLayoutManager(new LinearLayoutManager(this));
        isHasOrder = (TextView) findViewById(R.id.isHasOrder);
        // This text and the check icon are fixed here and do not depend on the server response.
        isHasOrder.setText("已满足开通条件");
        isHasOrder.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.yes), null, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(broCast);
    }

    private void initData() {
        textlist = new ArrayList<>();
        cardDzMiddleAdapter = new CardDzMiddleAdapter(this, textlist);
        recyclerview_middle.setAdapter(cardDzMiddleAdapter);
        cardDzBottomAdapter = new CardDzBottomAdapter(this);
        recyclerview_bottom.setAdapter(cardDzBottomAdapter);
        // The request is asynchronous; until its 200 response reaches setData, rl_buy and iv_xieyi
        // have no listeners, so a buy click cannot run before mPayVipResult exists.
        getVip();
    }

    private TextView isHasOrder;

    /**
     * Runs only for a status-200 response. Attaching the listeners here rather than in initView is
     * what keeps the buy path from running on missing data.
     */
    private void setData(final PayVipResult payVipResult) {
        textlist = payVipResult.getData().getTextlist();
        cardDzMiddleAdapter.refreshAdapter(textlist);
        // For example, a pay value of "680" is shown as "680/年".
        tv_money.setText(payVipResult.getData().getPay() + "/年");
        Glide.with(getApplicationContext())
                .load(payVipResult.getData().getAvatar())
                .into(cv_head);

        iv_xieyi.setOnClickListener(this);
        rl_buy.setOnClickListener(this);
        // The span covers positions 0 to 9, which is the whole nine-character string, so the
        // entire appended text is the link.
        SpannableString spannableString = new SpannableString("红人店店主代理协议");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.theam_color));
                ds.setUnderlineText(true);
            }

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Opens the agreement in SettingWebViewActivity, passing the title and the
                // server's URL as extras.
                Intent intent = new Intent(RenewShoperActivity.this, SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name", "红人店店主代理协议");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl",payVipResult.getData().getUrl() );
                startActivity(intent);
            }
        }, 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps the layout's existing text and adds the link after it. setData runs once
        // per getVip call, so the link is added once.
        tv_xieyi.append(spannableString);
        // Without LinkMovementMethod, the ClickableSpan would draw but would not receive taps.
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void getVip() {
        HashMap<String, String> postMap = new HashMap<>();
        // The user id comes from preferences with a default of 0, so a missing id is sent as "0".
        postMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        RenewVipApi mPayVipApi = retrofit.create(RenewVipApi.class);
        Call<PayVipResult> call = mPayVipApi.getPayVip(postMap);
        call.enqueue(new Callback<PayVipResult>() {
            @Override
            public void onResponse(Call<PayVipResult> call, Response<PayVipResult> response) {
                // A null body is skipped with no message; only the dialog is dismissed.
                if (response.body() != null) {
                    mPayVipResult = response.body();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // A status other than 200 shows the server's reason; setData never runs, so
                    // the buy button stays inactive.
                    if (mPayVipResult.getStatus() == 200) {
                        setData(mPayVipResult);
                    } else {
                        showToast(mPayVipResult.getReason(), Toast.LENGTH_SHORT);
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<PayVipResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Asks the server for an order of type "wx". On status 201 it builds a PayReq from the
     * returned fields and sends it through api.
     */
    private void payWx() {
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        postMap.put("type", "wx");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        RenewWxVipApi mPayWxVipApi = retrofit.create(RenewWxVipApi.class);
        Call<PayWxResult> call = mPayWxVipApi.getPayWxVip(postMap);
        call.enqueue(new Callback<PayWxResult>() {
            @Override
            public void onResponse(Call<PayWxResult> call, Response<PayWxResult> response) {
                final PayWxResult mPayWxResult = response.body();
                if (mPayWxResult == null) {
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    return;
                }
                // Both payment endpoints treat 201 as order created, unlike the 200 that getVip
                // expects.
                if (mPayWxResult.getStatus() == 201) {
                    api.registerApp(mPayWxResult.getData().getAppid());
                    PayReq req = new PayReq();
                    req.appId = mPayWxResult.getData().getAppid();
                    req.partnerId = mPayWxResult.getData().getPartnerid();
                    req.prepayId = mPayWxResult.getData().getPrepayid();
                    req.nonceStr = mPayWxResult.getData().getNoncestr();
                    req.timeStamp = mPayWxResult.getData().getTimestamp();
                    // The package value is the fixed string "Sign=WXPay" rather than a field from
                    // the server.
                    req.packageValue = "Sign=WXPay";
                    req.sign = mPayWxResult.getData().getSign();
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
     * Asks the server for an order of type "zfb". The returned data string is handed to PayTask,
     * and the outcome comes back through mHandler.
     */
    private void payZfb() {
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        postMap.put("type", "zfb");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        RenewZfbVipApi mPayZfbVipApi = retrofit.create(RenewZfbVipApi.class);
        Call<PayZfbResult> call = mPayZfbVipApi.getPayZfbVip(postMap);
        call.enqueue(new Callback<PayZfbResult>() {
            @Override
            public void onResponse(Call<PayZfbResult> call, Response<PayZfbResult> response) {
                final PayZfbResult mPayZfbResult = response.body();
                // On a null body or a non-201 status, only a message is shown; submit is turned
                // back on by the 10-second delayed message.
                if (mPayZfbResult == null) {
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    return;
                }
                if (mPayZfbResult.getStatus() == 201) {
                    // payV2 blocks until the payment UI closes, so it runs on a new thread instead
                    // of the main thread.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(RenewShoperActivity.this);
                            // 调用支付接口，获取支付结果
                            Map<String, String> result = alipay.payV2(mPayZfbResult.getData(), true);
                            Message msg = new Message();
                            // Tagging the message with SDK_PAY_FLAG is what makes mHandler treat
                            // it as a payment result.
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    showToast(mPayZfbResult.getReason(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<PayZfbResult> call, Throwable t) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * The first call inflates the layout and configures buyPop; every later call only shows the
     * existing window.
     */
    private void initBuyPopUpWindow() {
        if (buyPop == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View menuView = mLayoutInflater.inflate(R.layout.hrz_activity_buycard_pop, null, true);
            //赋予Popupwindow
            if (!isFinishing()) {
                initPopView(menuView);
            }
            // The window is full-screen and focusable, so the rl_parent backdrop fills the screen
            // and a tap on it dismisses the popup.
            buyPop = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            buyPop.setTouchable(true);  //设置是否可以触摸
            buyPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            buyPop.setOutsideTouchable(true);
            // 如果不设置PopupWindow的背景，有些版本就会出现一个问题：无论是点击外部区域还是Back键都无法将Popup
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            buyPop.setBackgroundDrawable(dw);
            // This second call replaces the transparent drawable, so the BitmapDrawable is the
            // background that stays in effect.
            buyPop.setBackgroundDrawable(new BitmapDrawable());
            buyPop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets every touch go on to normal PopupWindow handling.
                    return false;
                }
            });
        }
        buyPop.showAtLocation(iv_back, Gravity.BOTTOM, 0, 0);
        // Passes the same window, anchor and gravity to VdsAgent right after the real show.
        com.growingio.android.sdk.autoburry.VdsAgent.showAtLocation(buyPop, iv_back, Gravity.BOTTOM, 0, 0);
    }


    private void initPopView(View v) {
        RelativeLayout zfb_layout = (RelativeLayout) v.findViewById(R.id.rl_zfb);
        final RelativeLayout wx_layout = (RelativeLayout) v.findViewById(R.id.rl_wx);
        tv_submit = (TextView) v.findViewById(R.id.tv_submit);
        final RelativeLayout parent_layout = (RelativeLayout) v.findViewById(R.id.rl_parent);
        final TextView tv_price = (TextView) v.findViewById(R.id.tv_price);
        final ImageView iv_cancel = (ImageView) v.findViewById(R.id.iv_cancel);
        final ImageView iv_zfb_check = (ImageView) v.findViewById(R.id.iv_zfb_check);
        final ImageView iv_wx_check = (ImageView) v.findViewById(R.id.iv_wx_check);
        // Reads the price from mPayVipResult, which is non-null here because the popup is
        // reachable only after setData.
        tv_price.setText(mPayVipResult.getData().getPay() + "元");
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (buyPop != null) {
                    // The popup is dismissed before payment starts, so the payment UI appears over
                    // the main screen.
                    buyPop.dismiss();
                }
                try{
                    Bundle bundle = new Bundle();
                    bundle.putString("Refer","会员续费弹窗点击");
                    // The Amount parameter is sent as the fixed string "680", not as the server's
                    // price.
                    bundle.putString("Amount","680");
                    HashMap<String,String> para=new HashMap<>();
                    para.put("Refer","会员续费弹窗点击");
                    para.put("Amount","680");
                    FirebaseLogUtils.putHasparamer(RenewShoperActivity.this, "Renewal_Order_ConfirmPay",para,bundle);
                }catch (Exception e){}
                //选择的为微信支付,因为微信支付暂时不可用
                if (isWxPay) {
                    // When the "wx" option is selected, no request is made and submit stays
                    // clickable.
                    showToast("目前不支持微信支付，请使用支付宝支付", Toast.LENGTH_LONG);
                } else {
                    tv_submit.setClickable(false);
                    showToast("正在购买中，请等待,", Toast.LENGTH_SHORT);
                    payZfb();
                    handler.sendEmptyMessageDelayed(1, 10000);
                }
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (buyPop != null) {
                    buyPop.dismiss();
                }
            }
        });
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
                // Only the flag and the two check icons change; the choice is read when submit is
                // tapped.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes this screen when a result with request code 1006 returns RESULT_OK; all other
        // results are ignored.
        if (requestCode == 1006 && resultCode == Activity.RESULT_OK) {
            finish();

        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_xieyi:
                // Unticking the agreement greys the buy button and removes its listener, so taps
                // do nothing until it is ticked again and the listener is reattached.
                if (isAgree) {
                    isAgree = false;
                    rl_buy.setBackgroundResource(R.color.gray);
                    iv_xieyi.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
                    rl_buy.setOnClickListener(null);
                } else {
                    isAgree = true;
                    rl_buy.setBackgroundResource(R.color.theam_color);
                    rl_buy.setOnClickListener(this);
                    iv_xieyi.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                }
                break;
            case R.id.rl_buy:
                try{
                    Bundle bundle = new Bundle();
                    bundle.putString("Refer","会员续费弹窗点击");
                    HashMap<String,String> para=new HashMap<>();
                    para.put("Refer","会员续费弹窗点击");
                    FirebaseLogUtils.putHasparamer(this, "Renewal_Order_BuyNow",para,bundle);
                }catch (Exception e){}
                // A type of "0" shows the server's tips and never opens the popup; any other type
                // shows the payment-method message and then opens the popup.
                if (mPayVipResult.getData().getType().equals("0")) {
                    Log.i(Contant.TAG, "Toast 是\t" + mPayVipResult.getData().getTips());
                    showToast(mPayVipResult.getData().getTips(), Toast.LENGTH_LONG);
                } else {
                    showToast(getResources().getString(R.string.way_zfb_pay), Toast.LENGTH_SHORT);
                    initBuyPopUpWindow();
                }
                break;
        }
    }


    /**
     * 自定义BroadcastReceiver
     */
    private class BroCast extends BroadcastReceiver {
        /**
         * Delivers payment results that arrive as broadcasts rather than through mHandler.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            switch (intent.getAction()) {
                case "com.lannelix.qrwebviewactivity.paysuccess":
                    // Mirrors the 9000 branch of mHandler: it shows the success message, stores
                    // "auth" as "2", posts the event and finishes.
                    showToast(getString(R.string.pay_success), Toast.LENGTH_LONG);
                    SPUtil.put(RenewShoperActivity.this, "auth", "2");
                    //更新本地权限和邀请码的地方
                    EventBus.getDefault().post(new UpdateLevelEvent());
                    finish();
                    break;
                case "com.lannelix.qrwebviewactivity.payfail":
                    // Only a message is shown here; tv_submit's clickable state is left to the
                    // delayed message on handler.
                    showToast(getResources().getString(R.string.pay_fail), Toast.LENGTH_LONG);
                    break;
            }

        }
    }

}
