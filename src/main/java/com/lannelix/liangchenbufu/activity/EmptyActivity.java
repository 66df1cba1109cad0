/*
 * Shows the user's saved delivery address fetched from the server and lets the user add or change
 * it through AddressActivity. When launched for buying, it also opens a bottom popup that pays for
 * the goods list passed in the intent, using Alipay or WeChat. onCreate reads the extras,
 * registers a pay-result receiver, binds views and starts getAddress, whose callback fills the
 * address card and enables the confirm button. The popup's submit button calls payZfb or payWx;
 * both post the same "id,num;" goods string to the server and launch the matching SDK with the
 * order data returned. Alipay results come back through mHandler, and broadcast results come back
 * through BroCast. On success, both store the "auth" preference, post UpdateLevelEvent, set
 * RESULT_OK and finish.
 */
package com.lannelix.liangchenbufu.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.Goods;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.retrofit.PayoneZfbVipApi;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.AddressApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.PayhgWxVipApi;
import com.lannelix.liangchenbufu.retrofit.result.AddressResult;
import com.lannelix.liangchenbufu.retrofit.result.PayWxResult;
import com.lannelix.liangchenbufu.retrofit.result.PayZfbResult;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.PayResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EmptyActivity extends BaseActivity implements OnClickListener {
    private TextView tv_write, tv_name, tv_phone, tv_address, tv_change, tv_extend, tv_zhu;
    private ImageView iv_back, iv_address;
    private ArrayList<Goods> goodsList;
    private int count = 5;
    private BroCast broCast;
    private RelativeLayout rl_address;
    /**
     * Read from the intent in onCreate; when true, setData shows the confirm button and the tips
     * text once the address loads.
     */
    private boolean istobuy;
    private Button bt_gobuy;
    /**
     * Price string from the intent, shown unchanged as the popup total; it is never computed from
     * goodsList.
     */
    private String submitprice;
    private int money;
    private String price;
    private int goodid;
    private PopupWindow buyPop;
    private TextView tv_price, tv_submit;
    /**
     * When true, the success broadcast sets NormalCardActivity as the class of the result intent.
     */
    private boolean ishgpop;
    /**
     * WeChat API handle created with a null app id; payWx registers the server-supplied app id
     * before each request.
     */
    private IWXAPI api;
    /**
     * Payment method picked in the popup; it starts false, so Alipay is the default, which matches
     * the toast shown on confirm.
     */
    private boolean isWxPay = false;
    private Dialog editDialog;
    private String realMoney = "";
    private boolean isktdp;
    private boolean isdzpop;

    /**
     * Re-enables the submit button when the delayed message with what == 1 arrives, 10 seconds
     * after an Alipay submit. This lets the user retry if no result branch re-enabled it sooner.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tv_submit.setClickable(true);
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_empty);
        // All four extras are read before the views are bound, because inintView and the popup
        // both depend on istobuy, submitprice and goodsList.
        istobuy = getIntent().getBooleanExtra("com.lannelix.ISTOBUY", false);
        submitprice = getIntent().getStringExtra("com.lannelix.MONEY");
        ishgpop = getIntent().getBooleanExtra("com.lannelix.ISHGPOP", false);
        goodsList = (ArrayList<Goods>) getIntent().getSerializableExtra("com.lannelix.intent.id");
        api = WXAPIFactory.createWXAPI(EmptyActivity.this, null);

        // Listens for pay success and fail broadcasts while the activity exists; it is paired with
        // unregisterReceiver in onDestroy.
        broCast = new BroCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lannelix.qrwebviewactivity.payfail");
        intentFilter.addAction("com.lannelix.qrwebviewactivity.paysuccess");
        registerReceiver(broCast, intentFilter);

        // The analytics call is wrapped so any exception it throws cannot stop the screen from
        // loading.
        try{
            Bundle bundle = new Bundle();
            bundle.putString("Refer", "专区列表弹窗跳转");
            HashMap<String, String> map = new HashMap<>();
            map.put("Refer", "专区列表弹窗跳转");
            FirebaseLogUtils.putHasparamer(EmptyActivity.this,"MyAdress_Load", map,bundle);
        }catch (Exception e){

        }

        // The views must be bound before inintData starts the async address request, because its
        // callback writes straight into them.
        inintView();
        inintData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the receiver registered in onCreate would outlive the activity.
        unregisterReceiver(broCast);
    }

    private void inintData() {
        getAddress();
    }

    private void getAddress() {
        Map<String, String> map = new HashMap<>();
        // The stored user id is sent as a string, with 0 passed as the fallback value, so a
        // missing id is sent as "0".
        map.put("userid", SPUtil.get(EmptyActivity.this, "USER_ID", 0) + "");
        Retrofit retrofit = RetrofitSingle.getInstance(EmptyActivity.this).retrofit;
        AddressApi api = retrofit.create(AddressApi.class);
        Call<AddressResult> call = api.getAddressResult(map);
        call.enqueue(new Callback<AddressResult>() {
            @Override
            public void onResponse(Call<AddressResult> call, Response<AddressResult> response) {
                // A null body, such as on an HTTP error status, is ignored silently and leaves the
                // views as they are.
                if (response.body() != null) {
                    AddressResult result = response.body();
                    if (result != null) {
                        // Only status 200 counts as having an address. Any other status is treated
                        // as "no address yet".
                        if (result.getStatus() == 200) {
                            setData(result);
                        } else {
                            // Shows the add-address prompt and hides the confirm button and
                            // notice, so buying is impossible until an address exists.
                            tv_write.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(tv_write, View.VISIBLE);
                            iv_address.setVisibility(View.VISIBLE);
                            bt_gobuy.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(bt_gobuy, View.GONE);
                            tv_zhu.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_zhu, View.GONE);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<AddressResult> call, Throwable t) {
                // Only a toast is shown; the views keep their previous state.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    private void setData(AddressResult result) {
        // Stored from the response; nothing else in this class reads it.
        realMoney = result.getData().getPay();
        // The confirm button gets its click listener only here, so it stays inactive until an
        // address has loaded successfully.
        if (istobuy) {
            bt_gobuy.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(bt_gobuy, View.VISIBLE);
            bt_gobuy.setOnClickListener(this);
            tv_extend.setText(result.getData().getTips());
        }

        rl_address.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rl_address, View.VISIBLE);
        tv_name.setText(result.getData().getName());
        tv_phone.setText(result.getData().getPhonenum());
        // Region and detail are joined with a tab, e.g. "CityA" and "Room 5" give "CityA\tRoom 5".
        tv_address.setText(result.getData().getAddress() + "\t" + result.getData().getAddressdetail());
        // A null name does not equal "", so it takes the else branch and the prompt is shown.
        if ("".equals(result.getData().getName())) {//没有收货人姓名时不显示提示
            tv_zhu.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_zhu, View.GONE);
        } else {
            tv_zhu.setText(result.getData().getPrompt());
            tv_zhu.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_zhu, View.VISIBLE);
        }

    }

    private void inintView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_write = (TextView) findViewById(R.id.tv_write);
        tv_write.setOnClickListener(this);

        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_change.setOnClickListener(this);

        iv_address = (ImageView) findViewById(R.id.iv_address);


        bt_gobuy = (Button) findViewById(R.id.bt_gobuy);
        tv_extend = (TextView) findViewById(R.id.tv_extend);

        tv_zhu = (TextView) findViewById(R.id.tv_zhu);

        // Initial notice visibility; getAddress later overrides it according to the server
        // response.
        if (istobuy) {
            tv_zhu.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_zhu, View.VISIBLE);
        } else {
            tv_zhu.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_zhu, View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_write:
                //添加地址
                Intent intent = new Intent(EmptyActivity.this, AddressActivity.class);
                // false opens the editor in add mode. Request code 0 is the one onActivityResult
                // checks before refreshing.
                intent.putExtra("com.lannelix.ISCHANGEADDRESS", false);
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_back:
                try{
                    Bundle bundle = new Bundle();
                    bundle.putString("Refer", "专区列表弹窗跳转");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Refer", "专区列表弹窗跳转");
                    FirebaseLogUtils.putHasparamer(EmptyActivity.this,"MyAdress_Back", map,bundle);
                }catch (Exception e){

                }

                // The analytics event is logged before finish so it is sent while the activity is
                // still alive.
                finish();
                break;
            case R.id.tv_change:
                //修改地址

                try{
                    Bundle bundle = new Bundle();
                    bundle.putString("Refer", "专区列表弹窗跳转");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Refer", "专区列表弹窗跳转");
                    FirebaseLogUtils.putHasparamer(EmptyActivity.this,"MyAdress_Modify", map,bundle);
                }catch (Exception e){

                }

                Intent intent_change = new Intent(EmptyActivity.this, AddressActivity.class);
                // true opens the same editor in change mode, with the same request code, so the
                // same refresh runs afterward.
                intent_change.putExtra("com.lannelix.ISCHANGEADDRESS", true);
                startActivityForResult(intent_change, 0);

                break;
            case R.id.bt_gobuy:
                //确认地址，弹出购买弹窗
                try{
                    FirebaseLogUtils.putNoParamer(EmptyActivity.this, "MyAdress_ConfirmAdress");
                }catch (Exception e){

                }

                // Re-fetches the address in the background while the popup opens, so the card
                // reflects any last edit.
                getAddress();
                showToast(getResources().getString(R.string.way_zfb_pay), Toast.LENGTH_SHORT);//此处默认支付方式是支付宝
                initNormalBuyPopUpWindow();
                // The popup setup assigns tv_price, so after the call above it is set. The text is
                // rewritten each time the reused popup is shown.
                if (tv_price != null) {
                    tv_price.setText(submitprice + "");
                }
                break;

            default:
                break;
        }
    }


    private void initNoramlPopView(View v) {
        try{
            Bundle bundle = new Bundle();
            bundle.putString("Refer", "专区列表弹窗跳转");
            HashMap<String, String> map = new HashMap<>();
            map.put("Refer", "专区列表弹窗跳转");
            FirebaseLogUtils.putHasparamer(EmptyActivity.this,"MyAdress_OrderDetails_Load", map,bundle);
        }catch (Exception e){

        }

        // These views live inside the popup layout passed in, not the activity layout, so they are
        // looked up on v.
        RelativeLayout zfb_layout = (RelativeLayout) v.findViewById(R.id.rl_zfb);
        RelativeLayout wx_layout = (RelativeLayout) v.findViewById(R.id.rl_wx);
        tv_submit = (TextView) v.findViewById(R.id.tv_submit);
        RelativeLayout parent_layout = (RelativeLayout) v.findViewById(R.id.rl_parent);
        RelativeLayout rl_dhm = (RelativeLayout) v.findViewById(R.id.rl_dhm);//兑换吗
        // The redeem-code row is forced visible and the quantity editor hidden, so item counts
        // cannot change in this popup.
        rl_dhm.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rl_dhm, View.VISIBLE);
        TextView tv_edit_num = (TextView) v.findViewById(R.id.tv_edit_num);//修改数量
        tv_edit_num.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tv_edit_num, View.GONE);
        TextView tv_count = (TextView) v.findViewById(R.id.tv_count);
        // Total item count is the sum of each Goods num, e.g. nums 2 and 1 show "3". goodsList
        // must be non-null here, or this loop throws.
        int Sum = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            Sum = Sum + goodsList.get(i).getNum();
        }
        tv_count.setText(Sum + "");
        tv_price = (TextView) v.findViewById(R.id.tv_price);
        final ImageView iv_cancel = (ImageView) v.findViewById(R.id.iv_cancel);
        final ImageView iv_zfb_check = (ImageView) v.findViewById(R.id.iv_zfb_check);
        final ImageView iv_wx_check = (ImageView) v.findViewById(R.id.iv_wx_check);

        tv_price.setText(submitprice + "");
        tv_submit.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Every submit closes the popup first; the payment outcome is reported only by
                // toasts afterward.
                if (buyPop != null) {
                    buyPop.dismiss();
                }
                try{
                    Bundle bundle = new Bundle();
                    bundle.putString("Refer", "专区列表弹窗跳转");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Refer", "专区列表弹窗跳转");
                    FirebaseLogUtils.putHasparamer(EmptyActivity.this,"MyAdress_OrderDetails_ConfirmOrder", map,bundle);
                }catch (Exception e){

                }
                if (isWxPay) {//微信支付
                    payWx();
                } else {//支付宝支付
                    // Only the Alipay path disables the button. The 10-second delayed message
                    // re-enables it even if no result ever arrives.
                    tv_submit.setClickable(false);
                    showToast("正在购买中，请等待,", Toast.LENGTH_SHORT);
                    payZfb();
                    handler.sendEmptyMessageDelayed(1, 10000);
                }
            }
        });
        // Cancel and a tap on the dimmed parent area both dismiss the popup; only cancel logs an
        // analytics event.
        iv_cancel.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (buyPop != null) {
                    try{
                        Bundle bundle = new Bundle();
                        bundle.putString("Refer", "专区列表弹窗跳转");
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Refer", "专区列表弹窗跳转");
                        FirebaseLogUtils.putHasparamer(EmptyActivity.this,"MyAdress_OrderDetails_CancelOrder", map,bundle);
                    }catch (Exception e){

                    }
                    buyPop.dismiss();
                }
            }
        });
        parent_layout.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (buyPop != null) {
                    buyPop.dismiss();
                }
            }
        });

        /**微信布局点击事件*/
        wx_layout.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The two rows act as a radio pair, with each click swapping the check images and
                // setting isWxPay.
                isWxPay = true;
                iv_wx_check.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                iv_zfb_check.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
            }
        });
        /**支付宝布局点击事件*/
        zfb_layout.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                isWxPay = false;
                iv_zfb_check.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                iv_wx_check.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
            }
        });

    }

    private void initNormalBuyPopUpWindow() {
        // The popup and its listeners are built once and reused on later confirms, so
        // initNoramlPopView runs only the first time.
        if (buyPop == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View menuView = inflater.inflate(R.layout.hrz_activity_buycard_pop, null, true);
            initNoramlPopView(menuView);

            // Full-screen and focusable, so the popup takes key and touch focus while it is shown.
            buyPop = new PopupWindow(menuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            buyPop.setTouchable(true);
            buyPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            buyPop.setOutsideTouchable(true);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            buyPop.setBackgroundDrawable(colorDrawable);
            // This replaces the transparent ColorDrawable set just above. A non-null background is
            // what lets outside touches dismiss a PopupWindow on older Android versions.
            buyPop.setBackgroundDrawable(new BitmapDrawable());
            buyPop.setTouchInterceptor(new OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {

                    // Returning false never consumes a touch, so the popup handles touches
                    // normally.
                    return false;
                }
            });
        }

        // iv_back supplies the window token. The popup fills the screen, so its gravity and
        // offsets change little.
        buyPop.showAtLocation(iv_back, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(buyPop, iv_back, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 微信支付
     */
    private void payWx() {
        // Builds "goodsid,num;" per item, e.g. goods 3×2 and 7×1 give "3,2;7,1;". The same format
        // is used in payZfb.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < goodsList.size(); i++) {
            sb.append(goodsList.get(i).getGoodsid() + "," + goodsList.get(i).getNum() + ";");
        }

        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", SPUtil.get(EmptyActivity.this, "USER_ID", 0) + "");
        postMap.put("type", "wx");
        postMap.put("goodsid", sb.toString());
        Retrofit retrofit = RetrofitSingle.getInstance(EmptyActivity.this).retrofit;
        PayhgWxVipApi mPayWxVipApi = retrofit.create(PayhgWxVipApi.class);
        Call<PayWxResult> call = mPayWxVipApi.getPayWxVip(postMap);
        call.enqueue(new Callback<PayWxResult>() {
            @Override
            public void onResponse(Call<PayWxResult> call, final Response<PayWxResult> response) {
                if (response.body() != null) {
                    PayWxResult mPayWxResult = response.body();
                    // 201 means the server created the order and returned the signing fields. Any
                    // other status shows the server's reason.
                    if (mPayWxResult.getStatus() == 201) {
                        // The app id comes from the server response, so registration happens per
                        // request, just before sendReq.
                        api.registerApp(mPayWxResult.getData().getAppid());
                        PayReq req = new PayReq();
                        req.appId = mPayWxResult.getData().getAppid();// 微信开放平台审核通过的应用APPID
                        req.partnerId = mPayWxResult.getData().getPartnerid();// 微信支付分配的商户号
                        req.prepayId = mPayWxResult.getData().getPrepayid();// 预支付订单号，app服务器调用“统一下单”接口获取
                        req.nonceStr = mPayWxResult.getData().getNoncestr();// 随机字符串，不长于32位
                        req.timeStamp = mPayWxResult.getData().getTimestamp();// 时间戳
                        req.packageValue = "Sign=WXPay";// 固定值Sign=WXPay
                        req.sign = mPayWxResult.getData().getSign();// 签名
                        // This only launches the WeChat client. Nothing in this method waits for
                        // or reads the payment outcome.
                        api.sendReq(req);
                    } else {
                        showToast(mPayWxResult.getReason(), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailure(Call<PayWxResult> call, Throwable t) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * 支付宝支付
     */
    private void payZfb() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < goodsList.size(); i++) {
            sb.append(goodsList.get(i).getGoodsid() + "," + goodsList.get(i).getNum() + ";");
        }

        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", SPUtil.get(EmptyActivity.this, "USER_ID", 0) + "");
        postMap.put("type", "zfb");
        postMap.put("goodsid", sb.toString());
        Retrofit retrofit = RetrofitSingle.getInstance(EmptyActivity.this).retrofit;
        PayoneZfbVipApi mPayZfbVipApi = retrofit.create(PayoneZfbVipApi.class);
        Call<PayZfbResult> call = mPayZfbVipApi.getPayZfbVip(postMap);
        call.enqueue(new Callback<PayZfbResult>() {
            @Override
            public void onResponse(Call<PayZfbResult> call, final Response<PayZfbResult> response) {
                // On a null body it returns without re-enabling submit, so the 10-second handler
                // message is what unlocks the button.
                final PayZfbResult mPayZfbResult = response.body();
                if (mPayZfbResult == null) {
                    return;
                }
                // As with WeChat, 201 means an order string was returned; here getData is the
                // whole signed order string passed to payV2.
                if (mPayZfbResult.getStatus() == 201) {
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // payV2 blocks until the Alipay flow ends, which is why it runs on a
                            // new thread rather than the main thread.
                            PayTask alipay = new PayTask(EmptyActivity.this);
                            Map<String, String> result = alipay.payV2(mPayZfbResult.getData(), true);

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // The result map is handed to mHandler, which was created on the main
                            // thread, so result handling and view updates run on the UI thread.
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
                // A network failure re-enables submit at once instead of waiting for the delayed
                // message.
                tv_submit.setClickable(true);
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Equal to the what value that handler uses, but each message goes to its own Handler, so the
     * two never mix.
     */
    private static final int SDK_PAY_FLAG = 1;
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
                    payResult.getResult();
                    // Each known status picks a toast. Only 6001, 6002 and 4000 re-enable submit
                    // at once; the others wait for the 10-second message.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                        try{
                            Bundle bundle = new Bundle();
                            bundle.putString("Refer", "专区列表弹窗跳转");
                            bundle.putString("PayStatus", "成功");
                            HashMap<String, String> map = new HashMap<>();
                            map.put("Refer", "专区列表弹窗跳转");
                            map.put("PayStatus", "成功");
                            FirebaseLogUtils.putHasparamer(EmptyActivity.this,"MyAdress_OrderDetails_PayStatus", map,bundle);

                        }catch (Exception e){

                        }

                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        SPUtil.put(EmptyActivity.this, "auth", "wanghong");
                        // Marks the user with a property right after the "auth" preference is
                        // written, so both change together on success.
                        FirebaseLogUtils.setUserProperty(EmptyActivity.this, "皇冠");
                        showToast(getString(R.string.pay_success), Toast.LENGTH_LONG);
                        Intent intent = new Intent();
                        // -1 is Activity.RESULT_OK, so the caller sees success along with an empty
                        // intent.
                        setResult(-1, intent);
                        // Posted before finish so subscribers elsewhere refresh the user's level
                        // even though this screen is closing.
                        EventBus.getDefault().post(new UpdateLevelEvent());
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // 8000 and 6004 show the same "in progress" toast and leave submit
                            // disabled until the delayed message fires.
                            showToast(getString(R.string.pay_doing), Toast.LENGTH_SHORT);
                        } else if (TextUtils.equals(resultStatus, "6004")) {
                            showToast(getString(R.string.pay_doing), Toast.LENGTH_SHORT);
                        } else if (TextUtils.equals(resultStatus, "6001")) {//用户取消
                            try{
                                Bundle bundle = new Bundle();
                                bundle.putString("Refer", "专区列表弹窗跳转");
                                bundle.putString("PayStatus", "成功");
                                HashMap<String, String> map = new HashMap<>();
                                map.put("Refer", "专区列表弹窗跳转");
                                map.put("PayStatus", "成功");
                                FirebaseLogUtils.putHasparamer(EmptyActivity.this,"MyAdress_OrderDetails_PayStatus", map,bundle);

                            }catch (Exception e){

                            }

                            showToast(getString(R.string.pay_cancel), Toast.LENGTH_SHORT);
                            tv_submit.setClickable(true);
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            showToast(getString(R.string.pay_net_error), Toast.LENGTH_SHORT);
                            // The network-error status re-enables submit right away so the user
                            // can retry.
                            tv_submit.setClickable(true);
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            // This branch shows a distinct toast but leaves submit disabled until
                            // the delayed message.
                            showToast(getString(R.string.pay_repay), Toast.LENGTH_SHORT);
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            try{
                                Bundle bundle = new Bundle();
                                bundle.putString("Refer", "专区列表弹窗跳转");
                                bundle.putString("PayStatus", "成功");
                                HashMap<String, String> map = new HashMap<>();
                                map.put("Refer", "专区列表弹窗跳转");
                                map.put("PayStatus", "成功");
                                FirebaseLogUtils.putHasparamer(EmptyActivity.this,"MyAdress_OrderDetails_PayStatus", map,bundle);

                            }catch (Exception e){

                            }

                            showToast(getString(R.string.pay_fail), Toast.LENGTH_SHORT);
                            tv_submit.setClickable(true);
                        } else {
                            // Any unlisted status, including a null one, ends up here with a
                            // generic error toast.
                            showToast(getString(R.string.pay_error), Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }

        ;
    };

    /**
     * Receives pay results sent as broadcasts under the two actions registered in onCreate. On
     * success it runs the same steps as the Alipay 9000 branch, but without the analytics event or
     * user property.
     */
    private class BroCast extends BroadcastReceiver {

        @Override
        public void onReceive( Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            // The filter admits only these two actions, so the action string here is never null.
            switch (intent.getAction()){
                case "com.lannelix.qrwebviewactivity.payfail":
                    // Failure only shows a toast; the activity stays open and the submit button's
                    // state does not change.
                    showToast(getResources().getString(R.string.pay_fail),Toast.LENGTH_LONG);
                    break;
                case "com.lannelix.qrwebviewactivity.paysuccess":
                    showToast(getString(R.string.pay_success), Toast.LENGTH_LONG);

                    SPUtil.put(EmptyActivity.this, "auth", "wanghong");
                    Intent intent1 = new Intent();
                    // Without ishgpop the result intent has no class set; either way the result
                    // code is RESULT_OK.
                    if (ishgpop) {
                        intent1.setClass(EmptyActivity.this, NormalCardActivity.class);
                    }
                    EmptyActivity.this.setResult(-1, intent1);
                    EventBus.getDefault().post(new UpdateLevelEvent());
                    finish();
                    break;

                default:
                    break;
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only for request 0 with RESULT_OK and a non-null data intent. A result without
        // data skips the refresh even if it succeeded.
        if (data != null) {
            if (requestCode == 0 && resultCode == RESULT_OK) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.save_success, Toast.LENGTH_SHORT);
                        // The add prompt is hidden at once, before the new address arrives, so the
                        // screen does not flash "add address" while getAddress runs.
                        tv_write.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tv_write, View.GONE);
                        iv_address.setVisibility(View.GONE);
                    }
                });
                // Reloads from the server instead of reading the returned intent, so the card
                // shows whatever the server now stores.
                getAddress();
            }
        }
    }
}
