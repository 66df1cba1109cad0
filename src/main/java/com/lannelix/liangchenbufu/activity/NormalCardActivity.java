/*
 * Loads a member-upgrade goods list from the server and lets the user choose goods and amounts,
 * agree to terms, confirm a total and start checkout. getCard fetches a NormalResult and setData
 * fills the banner, notes, rule lists and goods adapter, storing the result in cardResult for the
 * click handlers to read. Amount choices arrive through OnClickItem into map (goods id to amount);
 * the buy button opens a popup where inintPopData turns map into goodses and moneyAll. Submitting
 * starts EmptyActivity with request code 1006, and a RESULT_OK back posts UpdateLevelEvent and
 * closes the screen. isAgree gates buying and issubmit marks a launched checkout; onResume clears
 * it.
 */
package com.lannelix.liangchenbufu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lannelix.liangchenbufu.Bean.Goods;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.CardBottomAdapter;
import com.lannelix.liangchenbufu.adapter.CardGoodsAdapter;
import com.lannelix.liangchenbufu.adapter.CardMiddleAdapter;
import com.lannelix.liangchenbufu.adapter.NormalCardAdapter;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.NomalCardResultApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.NormalApi;
import com.lannelix.liangchenbufu.retrofit.result.NormalResult;
import com.lannelix.liangchenbufu.retrofit.result.NormarsubResult;
import com.lannelix.liangchenbufu.retrofit.result.PayVipResult;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.PayResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.weight.NetworkImageHolderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acts as the click listener for its own views, as the goods adapter's amount callback
 * (OnClickItem) and as an item-position listener (onItemClick).
 */
public class NormalCardActivity extends BaseActivity implements View.OnClickListener, NormalCardAdapter.OnItemClickListener, OnItemClickListener {

    private RecyclerView myrecycler;
    private NormalCardAdapter normalCardAdapter;
    private List<NormalResult.Goods> goodsList;
    private CardMiddleAdapter cardMiddleAdapter;
    private List<String> textlist;
    private List<String> imglist;
    private TextView tv_xieyi, tv_readall, tv_price, tv_zhuyi_one, tv_zhuyi_two, tv_cancle, tv_all, tv_detail, tv_zhu_title, tv_sumit_order;
    private ImageView iv_xieyi, iv_back;
    private PopupWindow pop, buyPop;
    private CardGoodsAdapter cardGoodsAdapter;
    private List<String> networkImages;
    private CardBottomAdapter cardBottomAdapter;
    private PayVipResult mPayVipResult;
    private boolean isWxPay = true;
    /**
     * Toggled only by the iv_xieyi checkbox; while false the buy flow stops with a toast, and
     * after an uncheck rl_buy has no listener at all.
     */
    private boolean isAgree = false;
    private RelativeLayout rl_middle, rl_buy, main_layout;
    /**
     * Total shown in the popup and sent to checkout, always the summed amount times 198,
     * recomputed each time the popup opens.
     */
    private int moneyAll;
    /**
     * Value of Message.what that mHandler treats as a payment result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private RecyclerView recyclerview_middle, recyclerview_bottom, orderrecycleView;
    /**
     * Goods id to chosen amount, filled and emptied by OnClickItem; an empty map blocks rl_buy,
     * and its iteration order sets the order of goodses and numberlist.
     */
    private Map<Integer, Integer> map = new HashMap<>();
    private ConvenientBanner convenientBanner;
    /**
     * Screen width in pixels, read once in initView and used to size the banner.
     */
    private int width;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be a Map<String, String>; any other object fails this unchecked
                    // cast with a ClassCastException.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the level change is broadcast through EventBus so its
                        // subscribers can refresh, then the screen closes; any other status only
                        // shows a failure toast and stays.
                        showToast(getString(R.string.pay_success), Toast.LENGTH_LONG);
                        EventBus.getDefault().post(new UpdateLevelEvent());
                        finish();
                    } else {
                        showToast(getString(R.string.pay_fail), Toast.LENGTH_SHORT);

                    }
                    break;

                }
                default:
                    break;
            }
        }

    };
    /**
     * Amounts copied from map in iteration order, cleared and rebuilt by each inintPopData call
     * only to compute sum.
     */
    private List<Integer> numberlist = new ArrayList<>();
    private ArrayList<Goods> arrayList = new ArrayList<>();
    /**
     * Total count of chosen items across all goods, reset to 0 in inintPopData before summing.
     */
    private int sum;
    /**
     * Goods picked for the order, rebuilt per popup and sent as an intent extra; as an ArrayList
     * it is stored as a Serializable, so each Goods inside must be serializable too.
     */
    private ArrayList<Goods> goodses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar styling is applied before super.onCreate and before the content view is set.
        StatusBarUtil.setStatusBarWhite(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_normalcard);
        // Analytics is wrapped in a try so a logging failure cannot stop the screen from being
        // built.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("Refer","专区商品点击");//来源是专区
            Bundle bundle = new Bundle();
            bundle.putString("Refer","专区商品点击");
            FirebaseLogUtils.putHasparamer(this,"Upgrade_SpecialGoodsList_Load",map,bundle);
        } catch (Exception e) {
        }
        // initView must run first: initData sets adapters on recyclers that initView looks up and
        // gives layout managers.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        // dialog comes from BaseActivity; it stays up until getCard's callback dismisses it on
        // success, error status or network failure.
        dialog.setContent(getResources().getString(R.string.isloading));
        dialog.show();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Display width in pixels through the older getWidth call; used only for the banner size
        // below.
        width = wm.getDefaultDisplay().getWidth();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rl_buy = (RelativeLayout) findViewById(R.id.rl_buy);
        iv_xieyi = (ImageView) findViewById(R.id.iv_xieyi);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        tv_price = (TextView) findViewById(R.id.tv_price);
        main_layout = (RelativeLayout) findViewById(R.id.main_layout);
        myrecycler = (RecyclerView) findViewById(R.id.myrecycler);
        tv_readall = (TextView) findViewById(R.id.tv_readall);
        tv_zhuyi_two = (TextView) findViewById(R.id.tv_zhuyi_two);
        tv_zhuyi_one = (TextView) findViewById(R.id.tv_zhuyi_one);
        rl_middle = (RelativeLayout) findViewById(R.id.rl_middle);
        tv_zhu_title = (TextView) findViewById(R.id.tv_zhu_title);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_detail.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myrecycler.setLayoutManager(layoutManager);
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        // Banner height is width divided by 0.81, e.g. 1080 px wide gives 1080 / 0.81 = 1333.3,
        // cast to 1333 px tall.
        convenientBanner.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width / 0.81)));
        // 底部小红点
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        convenientBanner.setCanLoop(true);
        recyclerview_middle = (RecyclerView) findViewById(R.id.recyclerview_middle);
        recyclerview_middle.setLayoutManager(new LinearLayoutManager(this));
        recyclerview_bottom = (RecyclerView) findViewById(R.id.recyclerview_bottom);
        recyclerview_bottom.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on each return to the screen, so after coming back from EmptyActivity without a
        // result the next buy tap opens the confirm popup again.
        issubmit = false;
        // Pages flip every 5000 ms only while the activity is resumed; onPause stops the timer.
        convenientBanner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    /**
     * Empty lists and adapters go in first so the recyclers can lay out before data arrives;
     * getCard later refreshes these same adapters.
     */
    private void initData() {
        goodsList = new ArrayList<>();
        imglist = new ArrayList<>();
        textlist = new ArrayList<>();
        normalCardAdapter = new NormalCardAdapter(this, goodsList);
        myrecycler.setAdapter(normalCardAdapter);
        cardMiddleAdapter = new CardMiddleAdapter(this, textlist);
        recyclerview_middle.setAdapter(cardMiddleAdapter);
        normalCardAdapter.setOnItemClickListener(this);
        getCard();
    }

    /**
     * Null until a response with status 200 reaches setData; the tv_detail, tv_readall, rl_buy and
     * onItemClick handlers read it.
     */
    private NormalResult cardResult;

    /**
     * Fills every section from a status-200 result; the outer catch swallows any exception, so
     * steps that ran before it stay applied and later ones are skipped.
     */
    private void setData(final NormalResult cardResult) {
        try {
            if (EmptyUtils.isNotEmpty(cardResult) && EmptyUtils.isNotEmpty(cardResult.getData())) {


                // Only the first two notes are shown, each with a fixed "1." or "2." prefix;
                // missing entries leave those views' layout text.
                List<String> readme = cardResult.getData().getReadme();
                if (readme != null && readme.size() > 0) {
                    tv_zhuyi_one.setText("1." + readme.get(0).toString());
                }
                if (readme != null && readme.size() > 1) {
                    tv_zhuyi_two.setText("2." + readme.get(1).toString());
                }

                // An empty tips string hides the middle block; a null tips value leaves its
                // visibility as the layout sets it.
                if (cardResult.getData() != null && cardResult.getData().getTips() != null) {
                    if (cardResult.getData().getTips().equals("")) {
                        rl_middle.setVisibility(View.GONE);
                    } else {
                        rl_middle.setVisibility(View.VISIBLE);
                        tv_zhu_title.setText("                	"+ cardResult.getData().getTips());
                    }
                }
                // Own try so a failure while building the rules adapter does not skip the goods,
                // banner and agreement steps below.
                try {
                    if (cardResult.getData().getRulesp() != null) {
                        cardBottomAdapter = new CardBottomAdapter(this, cardResult.getData().getRulesp());
                        recyclerview_bottom.setAdapter(cardBottomAdapter);
                    }
                } catch (Exception e) {
                }

                // Stored before the handlers that read it are wired, so a step below that throws
                // leaves them a result to read.
                this.cardResult = cardResult;
                // 全部规则说明
                tv_readall.setOnClickListener(this);
                // Replaces the field list, which inintPopData later scans to match chosen ids with
                // names and thumbnails.
                goodsList = cardResult.getData().getGoodsList();
                normalCardAdapter.refreshAdapter(goodsList);
                textlist = cardResult.getData().getTextlistp();
                cardMiddleAdapter.refreshAdapter(textlist);

                List<String> goodsThumbList = cardResult.getData().getBannerlist();
                // A null banner list throws here and the outer catch ends setData, so the
                // checkbox, buy button, agreement link and banner below are never wired.
                int size = goodsThumbList.size();
                networkImages = new ArrayList<>();
                // Buy starts with a listener even though isAgree is false; a tap before agreeing
                // shows the agree toast.
                iv_xieyi.setOnClickListener(this);
                rl_buy.setOnClickListener(this);
                // The span set below covers characters 0 to 9 of this 9-character text, making the
                // whole label one link.
                SpannableString spannableString = new SpannableString("红人装皇冠会员协议");
                ClickableSpan spanService = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.theam_color));
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(View view) {
                        // Reads setData's final parameter, not the field, so the link opens the
                        // URL of the result passed in.
                        if (EmptyUtils.isNotEmpty(cardResult) && EmptyUtils.isNotEmpty(cardResult.getData())) {
                            try {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("Refer","专区商品点击");//来源是专区
                                Bundle bundle = new Bundle();
                                bundle.putString("Refer","专区商品点击");
                                FirebaseLogUtils.putHasparamer(NormalCardActivity.this,"Upgrade_SpecialGoodsList_ReadAgreement",map,bundle);
                            } catch (Exception e) {
                            }
                            // Opens the agreement page in the in-app web view, passing its title
                            // and the server URL as extras.
                            Intent intent = new Intent(NormalCardActivity.this, SettingWebViewActivity.class);
                            intent.putExtra("com.lannelix.webview.name", "红人装皇冠会员协议");
                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", cardResult.getData().getUrl());
                            startActivity(intent);
                        }
                    }
                };
                spannableString.setSpan(spanService, 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // append adds the link after any text the layout already gave tv_xieyi.
                tv_xieyi.append(spannableString);
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpan.
                tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
                for (int i = 0; i < size; i++) {
                    networkImages.add(goodsThumbList.get(i));
                }
                // Each banner page shows one image URL through NetworkImageHolderView, with two
                // indicator icons for normal and focused pages.
                convenientBanner.setPages(
                        new CBViewHolderCreator<NetworkImageHolderView>() {
                            @Override
                            public NetworkImageHolderView createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, networkImages)
                        .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts the stored user id, 0 when none is saved, and hands a status-200 body to setData; any
     * other status shows the server's reason, and a null body shows nothing.
     */
    private void getCard() {
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        final NomalCardResultApi mCardResultApi = retrofit.create(NomalCardResultApi.class);
        Call<NormalResult> call = mCardResultApi.getNormalResult(postMap);
        call.enqueue(new Callback<NormalResult>() {
            @Override
            public void onResponse(Call<NormalResult> call, Response<NormalResult> response) {
                NormalResult cardResult = response.body();
                if (cardResult != null) {
                    if (cardResult.getStatus() == 200) {
                        setData(cardResult);
                    } else {
                        showToast(cardResult.getReason(), Toast.LENGTH_SHORT);
                    }
                }
                // The dialog is dismissed on every response path, including a null body, so
                // loading never stays on screen after a reply.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<NormalResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1006 is the request code of both checkout launches; only a RESULT_OK reply broadcasts
        // the level update and closes this screen.
        if (requestCode == 1006 && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new UpdateLevelEvent());
            finish();
        }
    }

    /**
     * Set true when checkout is launched from the popup and cleared by cancel or onResume; while
     * true a buy tap skips the popup and relaunches checkout.
     */
    private boolean issubmit;

    /**
     * Builds a new full-screen popup on each call; a background drawable, here fully transparent,
     * is set so outside taps and the back key can dismiss it.
     */
    private void showPopWindow() {
        try {
            FirebaseLogUtils.putNoParamer(this,"Upgrade_SpecialGoodsList_ConfirmPop_Load");
            View view = getLayoutInflater().inflate(R.layout.hrz_activity_card_submit_pop, null);
            pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.update();
            ColorDrawable dw = new ColorDrawable(0x00000000);
            pop.setBackgroundDrawable(dw);
            pop.setAnimationStyle(R.style.multPopShowTheme);
            // Skips showing once the activity is finishing, since a window cannot be attached to a
            // finishing activity.
            if (pop != null && !this.isFinishing()) {
                inintPopData(view);
                pop.showAtLocation(main_layout, Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Recomputes the order from map. E.g. map {3:2, 8:1} gives sum 3, moneyAll 3 * 198 = 594,
     * shown as "总金额：¥594"; an id not found in goodsList still counts toward sum but adds no Goods
     * row.
     */
    private void inintPopData(final View view) {
        sum = 0;
        moneyAll = 0;
        goodses = new ArrayList<>();
        numberlist.clear();
        numberlist.clear();
        orderrecycleView = (RecyclerView) view.findViewById(R.id.orderrecycleView);
        orderrecycleView.setLayoutManager(new LinearLayoutManager(this));
        tv_all = (TextView) view.findViewById(R.id.tv_all);
        tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(this);
        tv_sumit_order = (TextView) view.findViewById(R.id.tv_sumit_order);
        tv_sumit_order.setOnClickListener(this);
        cardGoodsAdapter = new CardGoodsAdapter(this, goodses);
        orderrecycleView.setAdapter(cardGoodsAdapter);
        Set<Map.Entry<Integer, Integer>> entrySet = map.entrySet();
        for (Map.Entry<Integer, Integer> entry : entrySet) {
            numberlist.add(entry.getValue());

            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i).getGoodsid() == entry.getKey()) {
                    Log.i(Contant.TAG, "颜色：	" + goodsList.get(i).getName() + "	链接	" + goodsList.get(i).getThumb());
                    // Each matched entry becomes a Goods of the thumbnail, name, chosen amount and
                    // goods id.
                    Goods goods = new Goods(goodsList.get(i).getThumb(), goodsList.get(i).getName(), entry.getValue(), entry.getKey());
                    goodses.add(goods);
                }
            }


        }
        for (int i = 0; i < numberlist.size(); i++) {
            int num = numberlist.get(i);
            sum = sum + num;
        }
        // The unit price is the fixed 198 for every goods item, whatever price the server result
        // holds.
        moneyAll = sum * 198;
        tv_all.setText("总金额：¥" + moneyAll);
        cardGoodsAdapter.refreshAdapter(goodses);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_detail://点击图片进入
                // The banner's current page index is used as an index into the goods list, so the
                // two lists are expected to line up by position.
                if (EmptyUtils.isNotEmpty(cardResult) && EmptyUtils.isNotEmpty(cardResult.getData())
                        && EmptyUtils.isNotEmpty(cardResult.getData().getGoodsList())) {
                    List<NormalResult.Goods> goodsList = cardResult.getData().getGoodsList();
                    int currentItem = convenientBanner.getCurrentItem();
                    try {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Refer","专区商品点击");//来源是专区
                        Bundle bundle = new Bundle();
                        bundle.putString("Refer","专区商品点击");
                        FirebaseLogUtils.putHasparamer(this,"Upgrade_SpecialGoodsList_View",map,bundle);
                    } catch (Exception e) {
                    }
                    Intent intentdetail = new Intent(this, SettingWebViewActivity.class);
                    intentdetail.putExtra("com.lannelix.videoDetailActivity.linkurl", goodsList.get(currentItem).getUrl());
                    intentdetail.putExtra("com.lannelix.webview.name", goodsList.get(currentItem).getName());
                    startActivity(intentdetail);
                }
                break;
            case R.id.tv_cancle:
                // Cancel clears issubmit so the next buy tap reopens the popup.
                issubmit = false;
                if (pop != null && !this.isFinishing()) {
                    FirebaseLogUtils.putNoParamer(this,"Upgrade_SpecialGoodsList_Cancel");
                    pop.dismiss();
                }
                break;
            case R.id.tv_sumit_order:
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Amount",moneyAll+"");
                    Bundle bundle = new Bundle();
                    bundle.putString("Amount",moneyAll+"");
                    FirebaseLogUtils.putHasparamer(this,"Upgrade_SpecialGoodsList_ConfirmOrder",map,bundle);
                } catch (Exception e) {
                }
                // Marked before launching so a buy tap before onResume goes straight to checkout
                // with the same goodses and moneyAll.
                issubmit = true;
                Intent intent = new Intent(this, EmptyActivity.class);
                intent.putExtra("com.lannelix.ISHGPOP", true);
                intent.putExtra("com.lannelix.intent.id", goodses);
                intent.putExtra("com.lannelix.MONEY", moneyAll + "");
                intent.putExtra("com.lannelix.ISTOBUY", true);
                Log.i(Contant.TAG, "MONEY	" + moneyAll + "");
                // The reply is handled in onActivityResult; the popup is dismissed right after the
                // launch.
                startActivityForResult(intent, 1006);
                if (pop != null && !this.isFinishing()) {
                    pop.dismiss();
                }
                break;
            case R.id.iv_xieyi:
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Refer","专区商品点击");//来源是专区
                    Bundle bundle = new Bundle();
                    bundle.putString("Refer","专区商品点击");
                    // Toggles agreement; "Checked" logs the state before the toggle, and
                    // unchecking removes rl_buy's listener while checking reattaches this
                    // activity.
                    if (isAgree) {
                        isAgree = false;
                        map.put("Checked","true");
                        rl_buy.setBackgroundResource(R.color.gray);
                        iv_xieyi.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
                        rl_buy.setOnClickListener(null);
                    } else {
                        map.put("Checked","false");
                        isAgree = true;
                        rl_buy.setBackgroundResource(R.color.theam_color);
                        rl_buy.setOnClickListener(this);
                        iv_xieyi.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                    }
                    FirebaseLogUtils.putHasparamer(this,"Upgrade_SpecialGoodsList_CheckAgreement",map,bundle);
                } catch (Exception e) {
                }
                break;
            case R.id.tv_readall:
                FirebaseLogUtils.putNoParamer(this,"Upgrade_SpecialGoodsList_ReadNotice");
                Intent intentweb = new Intent(this, SettingWebViewActivity.class);
                // cardResult is non-null here because this listener is only attached in setData
                // after cardResult is stored.
                intentweb.putExtra("com.lannelix.videoDetailActivity.linkurl", cardResult.getData().getReadmeurl());
                intentweb.putExtra("com.lannelix.webview.name", "退换流程注意事项");
                startActivity(intentweb);
                break;
            case R.id.rl_buy:
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Refer","专区商品点击");//来源是专区
                    Bundle bundle = new Bundle();
                    bundle.putString("Refer","专区商品点击");
                    FirebaseLogUtils.putHasparamer(this,"Upgrade_SpecialGoodsList_BuyNow",map,bundle);
                } catch (Exception e) {
                }
                // Order of checks: no chosen goods, then missing agreement, then popup or direct
                // relaunch depending on issubmit.
                if (map.size() == 0) {
                    showToast("请先选择你想要的私人定制商品和数量", Toast.LENGTH_SHORT);
                } else {
                    if (isAgree) {
                        if (!issubmit) {
                            showPopWindow();
                        } else {

                            // Relaunches checkout with the goodses and moneyAll from the last
                            // popup, which map changes since then do not alter.
                            cardResult.getData().getPrice();
                            Intent intent1 = new Intent(this, EmptyActivity.class);
                            intent1.putExtra("com.lannelix.ISHGPOP", true);
                            intent1.putExtra("com.lannelix.intent.id", goodses);
                            intent1.putExtra("com.lannelix.MONEY", moneyAll + "");
                            Log.i(Contant.TAG, "MONEY	" + moneyAll + "");
                            intent1.putExtra("com.lannelix.ISTOBUY", true);
                            startActivityForResult(intent1, 1006);

                        }
                    } else {
                        showToast("请先同意红人装皇冠代理协议", Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }

    /**
     * Posts the user id with the goodid field and only reacts when something fails: a non-200
     * status shows the server reason and a network failure shows the network error toast.
     */
    private void getrequest() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        map.put("goodsid", goodid + "");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        NormalApi normalApi = retrofit.create(NormalApi.class);
        Call<NormarsubResult> call = normalApi.getNormarsubResult(map);
        call.enqueue(new Callback<NormarsubResult>() {
            @Override
            public void onResponse(Call<NormarsubResult> call, Response<NormarsubResult> response) {
                if (response.body() != null) {

                    NormarsubResult body = response.body();
                    if (body.getStatus() != 200) {
                        showToast(response.body().getReason(), Toast.LENGTH_SHORT);
                    }

                }
            }

            @Override
            public void onFailure(Call<NormarsubResult> call, Throwable t) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    private int goodid;

    /**
     * flag true with a non-zero id and amount stores or overwrites that id's amount, e.g. (5, 2)
     * then (5, 3) leaves {5:3}; flag true with a zero id or amount changes nothing; flag false
     * removes the id.
     */
    @Override
    public void OnClickItem(int goodid, int position, int amount, boolean flag) {
        Log.i(Contant.TAG, "私人订制goodid：	" + goodid + "	私人订制amount：	" + amount);
        if (flag) {
            if (goodid != 0 && amount != 0) {
                map.put(goodid, amount);
            }
            Log.i(Contant.TAG, "map 大小:	" + map.size());
        } else {
            if (map.containsKey(goodid)) {
                map.remove(goodid);
            }
        }
        Set<Map.Entry<Integer, Integer>> entrySet = map.entrySet();
        for (Map.Entry<Integer, Integer> entry : entrySet) {
            Log.i(Contant.TAG, "key= " + entry.getKey() + " and value= " + entry.getValue());

        }
    }

    /**
     * Opens the item's detail page only when its detail string is non-empty; cardResult must
     * already be loaded and position must be within its goods list.
     */
    @Override
    public void onItemClick(int position) {
        // 跳转网页
        if (!cardResult.getData().getGoodsList().get(position).getDetail().equals("")) {
            Intent intent = new Intent();
            intent.setClass(this, SettingWebViewActivity.class);
            intent.putExtra("com.lannelix.webview.name", "红人装专区商品");
            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", cardResult.getData().getGoodsList().get(position).getDetail());
            startActivity(intent);
        }

    }
}
