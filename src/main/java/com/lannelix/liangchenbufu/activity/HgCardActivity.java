/*
 * Loads a paged record for the current user from the server, shows its banner images, title, stock
 * count, price and two item lists, and lets the user buy a quantity of items with Alipay or WeChat
 * Pay. onCreate registers a receiver for payment broadcasts and builds the views, and initData
 * then sends the first getCard request. Each response goes to setData, which fills the whole
 * screen for page 1 and appends to both lists for later pages. Ticking iv_xieyi arms tv_buhuo,
 * which opens a bottom popup where the count (at least 5) and the payment method are chosen.
 * Alipay results come back through mHandler and broadcast results through BroCast; on success both
 * store auth "2", post UpdateLevelEvent and close the screen.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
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
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.DzGoodsAdapter;
import com.lannelix.liangchenbufu.adapter.DzGoodsNoAdapter;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.callback.EditDialogCallBack;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.CardResultApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.PayDzWxVipApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.PayDzZfbVipApi;
import com.lannelix.liangchenbufu.retrofit.result.CardResult;
import com.lannelix.liangchenbufu.retrofit.result.PayWxResult;
import com.lannelix.liangchenbufu.retrofit.result.PayZfbResult;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.LogUtils;
import com.lannelix.liangchenbufu.util.PayResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.weight.NetworkImageHolderView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class HgCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message code for Alipay results that the payment thread sends to mHandler; the separate
     * handler field also uses the value 1, but for its own re-enable message.
     */
    private static final int SDK_PAY_FLAG = 1;
    private ImageView iv_xieyi;
    private PopupWindow buyPop;
    private TextView tv_xieyi;
    /**
     * Payment method picked in the popup: true sends tv_submit to payWx, false to payZfb; the two
     * row click listeners in initPopView are what set it.
     */
    private boolean isWxPay = false;
    /**
     * Quantity sent as "count" by both payment requests. It starts at 5, and the count dialog only
     * stores values of 5 or more.
     */
    private int count = 5;
    private IWXAPI api;
    private TextView tv_price;
    /**
     * Single page counter shared by both list listeners and sent by getCard, so loading more in
     * either list moves both lists forward, because setData appends to both.
     */
    private int page = 1;
    /**
     * Total page count, read only from page-1 responses; the load-more listeners compare page with
     * it before asking for the next page.
     */
    private int pageAll;//总页数
    private ConvenientBanner convenientBanner;
    private TextView tv_sign;
    private TextView tv_num;
    private TextView tv_buhuo;
    private List<String> networkImages;
    private DzGoodsAdapter dzGoodsAdapter_yes;
    private DzGoodsNoAdapter dzGoodsAdapter_no;
    /**
     * Latest page response; the agreement link and the count dialog read it later, the dialog for
     * the unit price.
     */
    private CardResult cardResult;
    private String type = "1";
    private XRecyclerView mRecyvlerView_sy;
    private XRecyclerView mRecyvlerView_xf;
    /**
     * Total price, the unit price times the count, e.g. a price of "20" with count 5 gives 100.
     * setData sets it for 5 and the count dialog recomputes it.
     */
    private int money;
    private Dialog editDialog;
    private ImageView iv_back;
    /**
     * Agreement toggle; each iv_xieyi tap flips it and attaches or removes tv_buhuo's click
     * listener to match.
     */
    private boolean isAgree = false;
    private RelativeLayout rl_syb;
    private RelativeLayout rl_xfb;
    private RelativeLayout rl_nomore;
    /**
     * Backing list for the success adapter. A page-1 response replaces it with the response's
     * list, and later pages append to that list.
     */
    private List<CardResult.Success> successList;
    /**
     * Backing list for the fail adapter; page 1 replaces it and later pages append to it, as with
     * successList.
     */
    private List<CardResult.Fail> failList;
    private TextView tv_syb;
    private TextView tv_xfb;
    private View view_syb;
    private View view_xfb;
    private int windowsWidth;
    /**
     * Selected tab: true shows failList in recyclerview_xf, false shows successList in
     * recyclerview_sy; clearTextColor reads it.
     */
    private boolean isXiaoFei;
    private TextView tv_all;
    private BroCast broCast;
    private TextView tv_detail;


    /**
     * Runs on the main thread so the Alipay result, produced on a background thread, can update
     * the UI. onDestroy removes its pending messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // The map returned by payV2 is wrapped so its status and result strings can be
                    // read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus != null) {
                        // Only "9000" is taken as success. auth is stored and the event is posted
                        // before finish so other screens can refresh while this one closes.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            showToast(getString(R.string.pay_success), Toast.LENGTH_LONG);
                            SPUtil.put(HgCardActivity.this, "auth", "2");
                            EventBus.getDefault().post(new UpdateLevelEvent());
                            finish();
                        } else if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                            // 判断resultStatus 为“8000”则代表支付结果未知,有可能已经支付,请查询商户订单列表中订单的支付状态
                            // 支付结果确认中
                            showToast(getString(R.string.pay_doing), Toast.LENGTH_SHORT);

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // 判断resultStatus 为“6001”则代表支付取消
                            showToast(getString(R.string.pay_cancel), Toast.LENGTH_SHORT);
                            // Submit was disabled before payZfb started; cancel, network error and
                            // "4000" re-enable it at once, while the other statuses leave it
                            // disabled until the 10-second message from handler arrives.
                            tv_submit.setClickable(true);
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            // 判断resultStatus 为“6002”则代表网络连接出错
                            showToast(getString(R.string.pay_net_error), Toast.LENGTH_SHORT);
                            tv_submit.setClickable(true);
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            // 判断resultStatus 为“5000”则代表重复请求
                            showToast(getString(R.string.pay_repay), Toast.LENGTH_SHORT);
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            // “4000”系统异常
                            showToast(getString(R.string.pay_fail), Toast.LENGTH_SHORT);
                            tv_submit.setClickable(true);
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            showToast(getString(R.string.pay_error), Toast.LENGTH_SHORT);
                        }
                    }

                    break;
            }
        }
    };
    /**
     * Assigned in initPopView, so it stays null until the buy popup has been opened once.
     */
    private TextView tv_submit;

    /**
     * The status bar is styled before super.onCreate. The receiver is registered before the views
     * are built and is removed again in onDestroy.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarWhite(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_hgcard);
        // Created without an app id; payWx registers the id that comes back from the server before
        // it sends a request.
        api = WXAPIFactory.createWXAPI(this, null);
        broCast = new BroCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lannelix.qrwebviewactivity.payfail");
        intentFilter.addAction("com.lannelix.qrwebviewactivity.paysuccess");
        registerReceiver(broCast, intentFilter);
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broCast);
        // Drops any Alipay result still queued so mHandler does not touch views after the screen
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        // The loading dialog opened here is closed by whichever getCard callback runs first.
        dialog.setContent(getResources().getString(R.string.isloading));
        dialog.show();
        iv_xieyi = (ImageView) findViewById(R.id.iv_xieyi);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowsWidth = wm.getDefaultDisplay().getWidth();

        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_all.setOnClickListener(this);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_buhuo = (TextView) findViewById(R.id.tv_buhuo);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        // Banner height follows the screen width at a 1.78 ratio, e.g. a 1080 px wide screen gives
        // (int) 606.74 = 606 px.
        convenientBanner.setLayoutParams(new RelativeLayout.LayoutParams(windowsWidth, (int) (windowsWidth /1.78)));
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        rl_syb = (RelativeLayout) findViewById(R.id.rl_syb);
        rl_xfb = (RelativeLayout) findViewById(R.id.rl_xfb);
        view_syb = findViewById(R.id.view_syb);
        view_xfb = findViewById(R.id.view_xfb);
        tv_syb = (TextView) findViewById(R.id.tv_syb);
        tv_xfb = (TextView) findViewById(R.id.tv_xfb);
        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        rl_syb.setOnClickListener(this);
        rl_xfb.setOnClickListener(this);

        mRecyvlerView_xf = (XRecyclerView) findViewById(R.id.recyclerview_xf);
        mRecyvlerView_xf.setLayoutManager(new LinearLayoutManager(this));
        mRecyvlerView_xf.setPullRefreshEnabled(false);
        mRecyvlerView_xf.setFocusable(true);
        mRecyvlerView_xf.setLoadingMoreEnabled(true);
        mRecyvlerView_xf.setLoadingMoreProgressStyle(7);
        mRecyvlerView_xf.setRefreshProgressStyle(22);
        // Listener for recyclerview_xf; both of its callbacks also set type to "0" before calling
        // getCard.
        mRecyvlerView_xf.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                type = "0";
                getCard();
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page only while page is below pageAll. With pageAll 3 and page
                // 3, it shows the toast and ends the loading footer instead, so the footer does
                // not spin forever.
                if (page < pageAll) {
                    page++;
                    type = "0";
                    getCard();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyvlerView_xf.loadMoreComplete();
                }
            }
        });

        mRecyvlerView_sy = (XRecyclerView) findViewById(R.id.recyclerview_sy);
        mRecyvlerView_sy.setLayoutManager(new LinearLayoutManager(this));
        mRecyvlerView_sy.setFocusable(true);
        mRecyvlerView_sy.setPullRefreshEnabled(false);
        mRecyvlerView_sy.setLoadingMoreEnabled(true);
        mRecyvlerView_sy.setLoadingMoreProgressStyle(7);
        mRecyvlerView_sy.setRefreshProgressStyle(22);
        // Listener for recyclerview_sy; the same paging rule as recyclerview_xf, without touching
        // type.
        mRecyvlerView_sy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getCard();
            }

            @Override
            public void onLoadMore() {
                if (page < pageAll) {
                    page++;
                    getCard();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyvlerView_sy.loadMoreComplete();
                }
            }
        });

    }

    /**
     * Lists and adapters are created before the first request so setData can refresh them right
     * away.
     */
    private void initData() {
        networkImages = new ArrayList<>();
        successList = new ArrayList<>();
        failList = new ArrayList<>();
        dzGoodsAdapter_yes = new DzGoodsAdapter(this, successList);
        dzGoodsAdapter_no = new DzGoodsNoAdapter(this, failList);
        mRecyvlerView_xf.setAdapter(dzGoodsAdapter_no);
        mRecyvlerView_sy.setAdapter(dzGoodsAdapter_yes);
        getCard();
    }

    /**
     * Page 1 (page == 1) fills the banner, the texts, the agreement link and the initial tab and
     * replaces both lists; any other page only appends items and ends the load-more footers.
     */
    private void setData(CardResult cardResult) {
        this.cardResult = cardResult;
        if (page == 1) {
            // pageAll is taken only here, so the bound checked by later load-more calls comes from
            // the first page.
            pageAll = cardResult.getData().getPageAll();
            if (cardResult.getData() != null && cardResult.getData().getGoodsThumbList() != null) {
                List<String> goodsThumbList = cardResult.getData().getGoodsThumbList();
                int size = goodsThumbList.size();
                for (int i = 0; i < size; i++) {
                    // Thumbnails are added to networkImages, which initData creates once, and the
                    // banner is then given that list.
                    networkImages.add(goodsThumbList.get(i));
                }
                convenientBanner.setPages(
                        new CBViewHolderCreator<NetworkImageHolderView>() {
                            @Override
                            public NetworkImageHolderView createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, networkImages)
                        //设置两个点图片作为翻页指示器，不设置则没有指示器
                        .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
            }
            // Buying and the agreement toggle become clickable only after the first page has
            // loaded, since the popup reads price data from the response.
            tv_buhuo.setOnClickListener(this);
            tv_sign.setText(cardResult.getData().getTitle());
            tv_num.setText(cardResult.getData().getNow() + "");
            tv_price.setText("¥" + cardResult.getData().getPrice() + "/件");
            // The starting total is for the minimum of 5 items; the price must be a whole-number
            // string, e.g. "30" gives 150.
            money = Integer.parseInt(cardResult.getData().getPrice()) * 5;
            iv_xieyi.setOnClickListener(this);
            // Only a default branch exists, so every type value takes this path.
            switch (cardResult.getData().getType()) {
                default:
                    successList = cardResult.getData().getSuccesslist();

                    tv_all.setText("总进货：" + cardResult.getData().getAll() + "件");
                    tv_all.setVisibility(View.VISIBLE);
                    // The whole agreement title becomes one clickable span, coloured with the
                    // theme colour and underlined by updateDrawState.
                    SpannableString spannableString = new SpannableString("《优品汇店主补货协议》");
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(getResources().getColor(R.color.theam_color));
                            ds.setUnderlineText(true);
                        }

                        @Override
                        public void onClick(View widget) {
                            // Opens the agreement page only when a response and its data are
                            // present.
                            if (EmptyUtils.isNotEmpty(cardResult) && EmptyUtils.isNotEmpty(cardResult.getData())) {
                                Intent intent = new Intent(HgCardActivity.this, SettingWebViewActivity.class);
                                intent.putExtra("com.lannelix.webview.name", "《优品汇店主补货协议》");
                                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", "http://www.shop.example/app_about/serviceBuhuo.html");
                                startActivity(intent);
                            }
                        }
                    }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_xieyi.append(spannableString);
                    // Without LinkMovementMethod the TextView would not pass taps to the
                    // ClickableSpan.
                    tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
                    // The first page always opens on the sy tab; an empty success list shows
                    // rl_nomore instead of the list.
                    if (successList.size() == 0) {
                        rl_nomore.setVisibility(View.VISIBLE);
                        mRecyvlerView_sy.setVisibility(View.GONE);
                        mRecyvlerView_xf.setVisibility(View.GONE);
                        view_xfb.setVisibility(View.GONE);
                        view_syb.setVisibility(View.VISIBLE);
                    } else {
                        rl_nomore.setVisibility(View.GONE);
                        mRecyvlerView_sy.setVisibility(View.VISIBLE);
                        mRecyvlerView_xf.setVisibility(View.GONE);
                        view_xfb.setVisibility(View.GONE);
                        view_syb.setVisibility(View.VISIBLE);
                    }
                    // The adapter gets the new list, since successList now points to the
                    // response's list and not the one made in initData.
                    dzGoodsAdapter_yes.refreshAdapter(successList);
                    mRecyvlerView_sy.refreshComplete();

                    failList = cardResult.getData().getFaillist();
                    dzGoodsAdapter_no.refreshAdapter(failList);
                    mRecyvlerView_xf.refreshComplete();

                    break;
            }

        } else {
            // Later pages add to the lists that the page-1 response supplied; both footers are
            // ended because the request may have come from either list.
            successList.addAll(cardResult.getData().getSuccesslist());
            dzGoodsAdapter_yes.refreshAdapter(successList);
            mRecyvlerView_sy.loadMoreComplete();

            failList.addAll(cardResult.getData().getFaillist());
            dzGoodsAdapter_no.refreshAdapter(failList);
            mRecyvlerView_xf.loadMoreComplete();
        }

    }

    private void getCard() {
        HashMap<String, String> postMap = new HashMap<>();
        // The user id is read from shared preferences with 0 as the default and sent as a string.
        postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        postMap.put("page", page + "");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        CardResultApi mCardResultApi = retrofit.create(CardResultApi.class);
        Call<CardResult> call = mCardResultApi.getCard(postMap);
        call.enqueue(new retrofit2.Callback<CardResult>() {
            @Override
            public void onResponse(Call<CardResult> call, Response<CardResult> response) {
                if (response.body() != null) {
                    CardResult cardResult = response.body();
                    // Status 200 is success; any other status shows the server's reason and still
                    // posts UpdateLevelEvent.
                    if (cardResult.getStatus() == 200) {
                        setData(cardResult);
                    } else {
                        showToast(cardResult.getReason(), Toast.LENGTH_SHORT);
                        EventBus.getDefault().post(new UpdateLevelEvent());
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    // With no body, the refresh and load-more indicators of both lists are ended,
                    // because either list may have started the request.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    mRecyvlerView_xf.refreshComplete();
                    mRecyvlerView_sy.refreshComplete();
                    mRecyvlerView_xf.loadMoreComplete();
                    mRecyvlerView_sy.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(Call<CardResult> call, Throwable t) {
                // On a network failure the dialog and all four list indicators are cleared so
                // nothing keeps spinning.
                if (dialog != null) {
                    dialog.dismiss();
                }
                mRecyvlerView_xf.refreshComplete();
                mRecyvlerView_sy.refreshComplete();
                mRecyvlerView_xf.loadMoreComplete();
                mRecyvlerView_sy.loadMoreComplete();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 微信支付
     */
    private void payWx() {
        // Asks the server to create a WeChat order for count items; a 201 reply carries the fields
        // that the WeChat app needs.
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        postMap.put("type", "wx");
        postMap.put("count", count + "");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        PayDzWxVipApi mPayWxVipApi = retrofit.create(PayDzWxVipApi.class);
        Call<PayWxResult> call = mPayWxVipApi.getPayWxVip(postMap);
        call.enqueue(new retrofit2.Callback<PayWxResult>() {
            @Override
            public void onResponse(Call<PayWxResult> call, Response<PayWxResult> response) {
                PayWxResult mPayWxResult = response.body();
                LogUtils.e(mPayWxResult.getStatus() + "----");
                if (mPayWxResult.getStatus() == 201) {
                    // The app id from the server is registered on the API object created in
                    // onCreate before the request is sent.
                    api.registerApp(mPayWxResult.getData().getAppid());
                    PayReq req = new PayReq();
                    req.appId = mPayWxResult.getData().getAppid();//你的微信appid
                    req.partnerId = mPayWxResult.getData().getPartnerid();//商户号
                    req.prepayId = mPayWxResult.getData().getPrepayid();//预支付交易会话ID
                    req.nonceStr = mPayWxResult.getData().getNoncestr();//随机字符串
                    req.timeStamp = mPayWxResult.getData().getTimestamp();//时间戳
                    req.packageValue = "Sign=WXPay";//扩展字段,这里固定填写Sign=WXPay
                    req.sign = mPayWxResult.getData().getSign();//签名
                    // Hands the request to the WeChat app; no payment result comes back through
                    // this callback.
                    api.sendReq(req);
                } else {
                    Log.i(Contant.TAG, "aaaaaaaaaaa" + mPayWxResult.getReason());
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
     * 支付宝支付
     */
    private void payZfb() {
        // Asks the server for an Alipay order string for count items; the server's status decides
        // between paying, going to the address screen, or showing its reason.
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        postMap.put("type", "zfb");
        postMap.put("count", count + "");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        PayDzZfbVipApi mPayZfbVipApi = retrofit.create(PayDzZfbVipApi.class);
        Call<PayZfbResult> call = mPayZfbVipApi.getPayZfbVip(postMap);
        call.enqueue(new retrofit2.Callback<PayZfbResult>() {
            @Override
            public void onResponse(Call<PayZfbResult> call, Response<PayZfbResult> response) {
                final PayZfbResult mPayZfbResult = response.body();
                // Status 201 means the body holds the order string that payV2 takes.
                if (mPayZfbResult.getStatus() == 201) {
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(HgCardActivity.this);
                            // payV2 blocks until the payment UI finishes, which is why it runs on
                            // its own thread and passes the result map on to mHandler.
                            Map<String, String> result = alipay.payV2(mPayZfbResult.getData(), true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else if (mPayZfbResult.getStatus() == 401) {
                    showToast(mPayZfbResult.getReason(), Toast.LENGTH_SHORT);
                    Intent intent = new Intent(HgCardActivity.this, AddressActivity.class);
                    startActivity(intent);

                } else {
                    showToast(mPayZfbResult.getReason(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<PayZfbResult> call, Throwable t) {
                // A failed order request re-enables submit at once instead of waiting for the
                // 10-second message.
                tv_submit.setClickable(true);
                showToast(R.string.network_error, Toast.LENGTH_SHORT);

            }
        });
    }

    /**
     * Builds the popup on first use only; later taps show the same instance, so the count and
     * payment choice last between openings.
     */
    private void initBuyPopUpWindow() {
        if (buyPop == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View menuView = inflater.inflate(R.layout.hrz_activity_buycard_pop, null,
                    true);// 弹框的view
            // The content view is bound before the PopupWindow is created, which assigns tv_submit
            // and sets up all listeners.
            initPopView(menuView);
            buyPop = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            buyPop.setTouchable(true);
            buyPop.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            buyPop.setOutsideTouchable(true);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            buyPop.setBackgroundDrawable(colorDrawable);
            //点击外部popueWindow消失
            buyPop.setBackgroundDrawable(new BitmapDrawable());
            buyPop.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    // Returning false lets every touch go on to the popup's normal handling.
                    return false;
                }
            });
        }
        // iv_back only supplies a window token; the popup fills the screen from the bottom.
        buyPop.showAtLocation(iv_back, Gravity.BOTTOM, 0, 0);
    }

    private void initPopView(View v) {
        RelativeLayout zfb_layout = (RelativeLayout) v.findViewById(R.id.rl_zfb);
        RelativeLayout wx_layout = (RelativeLayout) v.findViewById(R.id.rl_wx);
        tv_submit = (TextView) v.findViewById(R.id.tv_submit);
        RelativeLayout parent_layout = (RelativeLayout) v.findViewById(R.id.rl_parent);
        RelativeLayout rl_dhm = (RelativeLayout) v.findViewById(R.id.rl_dhm);
        rl_dhm.setVisibility(View.VISIBLE);
        // This local tv_price is the popup's own price text and shadows the field, so count
        // changes update the popup and not the main screen.
        TextView tv_price = (TextView) v.findViewById(R.id.tv_price);
        ImageView iv_cancel = (ImageView) v.findViewById(R.id.iv_cancel);
        ImageView iv_zfb_check = (ImageView) v.findViewById(R.id.iv_zfb_check);
        ImageView iv_wx_check = (ImageView) v.findViewById(R.id.iv_wx_check);
        TextView tv_count = (TextView) v.findViewById(R.id.tv_count);
        rl_dhm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens showing the current count.
                editDialog = DialogUtil.showConfimnum(HgCardActivity.this, count + "", new EditDialogCallBack() {
                    @Override
                    public void onCallBack(String msg, Dialog dialog) {
                        // parseInt needs a numeric entry. Values below 5 show a toast and this
                        // callback does not dismiss the dialog; e.g. 8 with a unit price of 20
                        // sets count 8 and money 160.
                        int diacount = Integer.parseInt(msg);
                        if (diacount < 5) {
                            showToast("购买数量不能少于5件", Toast.LENGTH_LONG);
                        } else {
                            count = diacount;
                            money = Integer.parseInt(cardResult.getData().getPrice()) * count;
                            tv_count.setText(count + "");
                            tv_price.setText(money + "");
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
        // Shows the total from setData, price times 5, when the popup is built.
        tv_price.setText(money + "");
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes before any branch runs, including the count check.
                if (buyPop != null) {
                    buyPop.dismiss();
                }
                // A count below 5 is reset to 5 and no payment is started.
                if (count < 5) {
                    showToast("购买数量不能少于5件", Toast.LENGTH_LONG);
                    count = 5;
                    tv_count.setText(count + "");
                } else if (isWxPay) {
                    payWx();
                } else {
                    // Alipay path: submit is disabled to block repeat orders, and handler
                    // re-enables it 10000 ms later whatever the outcome.
                    tv_submit.setClickable(false);
                    showToast("正在购买中，请等待,", Toast.LENGTH_SHORT);
                    payZfb();
                    handler.sendEmptyMessageDelayed(1, 10000);
                }
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buyPop != null) {
                    buyPop.dismiss();
                }
            }
        });

        // Tapping the full-screen root layout closes the popup.
        parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buyPop != null) {
                    buyPop.dismiss();
                }
            }
        });

        wx_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks WeChat as chosen and swaps the two check images to match.
                isWxPay = true;
                iv_wx_check.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                iv_zfb_check.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
            }
        });
        zfb_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks Alipay as chosen, the mirror of the WeChat row.
                isWxPay = false;
                iv_zfb_check.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                iv_wx_check.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
            }
        });

    }

    /**
     * Resets both tab labels to black, then colours the active one and shows its list, or
     * rl_nomore when that list is empty, together with the active tab's underline view.
     */
    private void clearTextColor() {
        tv_xfb.setTextColor(getResources().getColor(R.color.black));
        tv_syb.setTextColor(getResources().getColor(R.color.black));
        if (isXiaoFei) {
            //消费补
            tv_xfb.setTextColor(getResources().getColor(R.color.theam_color));
            if (failList.size() == 0) {
                //没数据；
                rl_nomore.setVisibility(View.VISIBLE);
                mRecyvlerView_sy.setVisibility(View.GONE);
                mRecyvlerView_xf.setVisibility(View.GONE);
                view_xfb.setVisibility(View.VISIBLE);
                view_syb.setVisibility(View.GONE);
            } else {
                rl_nomore.setVisibility(View.GONE);
                mRecyvlerView_sy.setVisibility(View.GONE);
                mRecyvlerView_xf.setVisibility(View.VISIBLE);
                view_xfb.setVisibility(View.VISIBLE);
                view_syb.setVisibility(View.GONE);
            }
        } else {
            //收益补
            tv_syb.setTextColor(getResources().getColor(R.color.theam_color));
            if (successList.size() == 0) {
                //没数据；
                rl_nomore.setVisibility(View.VISIBLE);
                mRecyvlerView_sy.setVisibility(View.GONE);
                mRecyvlerView_xf.setVisibility(View.GONE);
                view_xfb.setVisibility(View.GONE);
                view_syb.setVisibility(View.VISIBLE);
            } else {
                rl_nomore.setVisibility(View.GONE);
                mRecyvlerView_sy.setVisibility(View.VISIBLE);
                mRecyvlerView_xf.setVisibility(View.GONE);
                view_xfb.setVisibility(View.GONE);
                view_syb.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Separate handler whose only job is the delayed re-enable of tv_submit after an Alipay
     * attempt.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all:
                Intent intent = new Intent(this, CardallActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_syb:
                // Both tabs only change visibility over lists already loaded; no request is sent.
                isXiaoFei = false;
                clearTextColor();
                break;
            case R.id.rl_xfb:
                isXiaoFei = true;
                clearTextColor();
                break;
            case R.id.iv_xieyi:
                // Toggling agreement greys or colours tv_buhuo and removes or attaches its
                // listener, so buying is only possible while agreed.
                if (isAgree) {
                    isAgree = false;
                    tv_buhuo.setBackgroundResource(R.color.gray);
                    iv_xieyi.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
                    tv_buhuo.setOnClickListener(null);
                } else {
                    isAgree = true;
                    tv_buhuo.setBackgroundResource(R.color.theam_color);
                    tv_buhuo.setOnClickListener(this);
                    iv_xieyi.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                }
                break;
            case R.id.tv_buhuo:
                // Shows the Alipay hint toast and then opens or reopens the buy popup.
                showToast(getResources().getString(R.string.way_zfb_pay), Toast.LENGTH_SHORT);
                initBuyPopUpWindow();
                break;
        }
    }

    /**
     * Receives the payment broadcasts registered in onCreate. Failure shows a toast and keeps the
     * screen open; success repeats the "9000" steps of mHandler: store auth "2", post
     * UpdateLevelEvent, finish.
     */
    private class BroCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.lannelix.qrwebviewactivity.payfail":
                    showToast(getResources().getString(R.string.pay_fail), Toast.LENGTH_LONG);
                    break;
                case "com.lannelix.qrwebviewactivity.paysuccess":
                    showToast(getString(R.string.pay_success), Toast.LENGTH_LONG);
                    SPUtil.put(HgCardActivity.this, "auth", "2");
                    EventBus.getDefault().post(new UpdateLevelEvent());
                    finish();
                    break;
            }
        }
    }

}
