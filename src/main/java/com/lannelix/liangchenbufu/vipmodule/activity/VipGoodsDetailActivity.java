/*
 * Shows one VIP product: it loads the product by the id passed in the intent, fills a square image
 * banner, title, prices, notice text and an HTML detail page into a RecyclerView header and
 * footer, and lists recommended goods below in a two-column grid. Scrolling drives a fading top
 * bar and three tabs through a running scroll offset kept in yDistacne. Buying goes from the buy
 * popup's submitListener through an address check, a stock check answered in onNext, and payZfb,
 * which hands the returned order string to Alipay; the outcome comes back as an AlipayEvent on the
 * EventBus. Adding to the cart instead merges the item into a per-user list kept in
 * BaseApplication's cache. Network replies reach onNext keyed by the request id given to
 * getSubscriber, and the screen stays registered on the EventBus from onCreate to onDestroy.
 */
package com.lannelix.liangchenbufu.vipmodule.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lannelix.liangchenbufu.Bean.LocationEntity;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.AddressActivity;
import com.lannelix.liangchenbufu.activity.KeFuActivity;
import com.lannelix.liangchenbufu.activity.MainActivity;
import com.lannelix.liangchenbufu.alliance.utils.DeviceUtils;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.manager.CustomizationManager;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.retrofit.PayoneZfbVipApi;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.AddressApi;
import com.lannelix.liangchenbufu.retrofit.result.AddressResult;
import com.lannelix.liangchenbufu.retrofit.result.PayZfbResult;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.MD5Util;
import com.lannelix.liangchenbufu.util.MyIntentBuilder;
import com.lannelix.liangchenbufu.util.NavigationUtil;
import com.lannelix.liangchenbufu.util.OmsParamUtils;
import com.lannelix.liangchenbufu.util.RxTextTool;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.vipmodule.AlipayEvent;
import com.lannelix.liangchenbufu.vipmodule.AutofitViewPager;
import com.lannelix.liangchenbufu.vipmodule.WaterfallDividerDecoration;
import com.lannelix.liangchenbufu.vipmodule.WebUtils;
import com.lannelix.liangchenbufu.vipmodule.bean.GoodsListBean;
import com.lannelix.liangchenbufu.vipmodule.bean.ShoppingCarEntity;
import com.lannelix.liangchenbufu.vipmodule.bean.StockEntity;
import com.lannelix.liangchenbufu.vipmodule.bean.VipAdapter;
import com.lannelix.liangchenbufu.vipmodule.bean.VipDetailBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipGoodsDetailBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipPayBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipStockBean;
import com.lannelix.liangchenbufu.vipmodule.dialog.AddCartPop;
import com.lannelix.liangchenbufu.vipmodule.dialog.BaseStatusPopupWindows;
import com.lannelix.liangchenbufu.vipmodule.dialog.GoodsBuyPop;
import com.lannelix.liangchenbufu.vipmodule.dialog.HrzCommonFailDialog;
import com.lannelix.liangchenbufu.vipmodule.event.ShoppingCarEventForFans;
import com.lannelix.liangchenbufu.vipmodule.event.ShoppingCarEventForOther;
import com.lannelix.liangchenbufu.vipmodule.helper.AlipayHelper;
import com.lannelix.liangchenbufu.vipmodule.manager.ShoppingManager;
import com.lannelix.liangchenbufu.weight.NetworkImageHolderView;
import com.lannelix.liangchenbufu.weight.StatusBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements the popup callbacks itself: AddCartPop reports a chosen quantity to addCart,
 * GoodsBuyPop reports submit and add-address to submitListener and addListener, and the
 * payment-failure popup's two buttons land in onLeftClick and onRightClick.
 */
public class VipGoodsDetailActivity extends NewBaseActivity implements View.OnClickListener, AddCartPop.AddCartListener, GoodsBuyPop.SubmitListener, GoodsBuyPop.addAddressListener, BaseStatusPopupWindows.OnBaseStatusPopListener {
    private View dividerView;
    private StatusBarView mStatusBarView;
    private LinearLayout llGradientBar;
    private RecyclerView rvGoodsDetail;
    /**
     * Quantity sent in the cart JSON of payZfb; it starts at 1 and is replaced by the count
     * GoodsBuyPop passes to submitListener.
     */
    private int buyCount = 1;
    private AddCartPop addCartPop;
    private GoodsBuyPop goodsBuyPop;
    private String goodsId;
    private VipGoodsDetailBean vipGoodsDetailBean;
    /**
     * Stock figure from the latest stock-check reply, kept as text; set in onNext cases 2 and 3.
     */
    private String stock;
    private StockEntity stockEntity;
    /**
     * Quantity from the add-to-cart popup; saveshoppingCar reads it when merging into the cached
     * cart.
     */
    private int realCount;
    private BaseStatusPopupWindows baseStatusPopupWindows;
    /**
     * Latest address reply from getUserInfo; null until the first reply arrives, and
     * submitListener refuses to pay while its address is missing or empty.
     */
    private AddressResult result;
    private HrzCommonFailDialog repaydialog;
    /**
     * Source label from the "Refer" extra, attached to every analytics event; stays null when the
     * extra is absent.
     */
    private String refer;
    /**
     * Order string from the last successful pay request, the same value handed to Alipay.
     */
    private String orderInfo = "";
    private TextView tvDetailTag;
    /**
     * Both flags are set from the Alipay result event; onKeyDown reads them to decide which
     * EventBus event to post on back.
     */
    private boolean isPaySuccess = false;
    private boolean isFans = false;
    /**
     * Running vertical scroll offset of the list in pixels, summed from each onScrolled delta; tab
     * thresholds and tab-jump distances are measured against it.
     */
    private int yDistacne;
    private ImageView ivBack;
    private ImageView ivTop;
    private TextView tvBB;
    private TextView tvXQ;
    private TextView tvTJ;
    private RelativeLayout rl_recommend;
    private RelativeLayout rl_detail;
    private ImageView iv_shopcart;
    private VipAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initHeader must inflate the header and footer before initview adds them
        // to the adapter, and initData runs last because its replies in onNext write into those
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetail);
        goodsId = getIntent().getStringExtra("goodsdetailparam");
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The load analytics event is only logged when a source was passed; a logging failure is
        // swallowed so it cannot stop the screen from building.
        if (getIntent().getStringExtra("Refer") != null) {
            refer = getIntent().getStringExtra("Refer");
            try {
                HashMap<String,String> map = new HashMap<>();
                map.put("来源",refer);
                Bundle mBundle = new Bundle();
                mBundle.putString("来源",refer);
                FirebaseLogUtils.putHasparamer(this,"SpecialGoodsItemDetails_Load",map,mBundle);
            }catch (Exception e){

            }
        }
        initHeader();
        initview();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps a finished instance from receiving pay and cart events posted
        // after it is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Sorts in place by ascending count, so the entry with the highest count ends up last; for
     * counts 3, 1, 5 the order becomes 1, 3, 5.
     */
    public void sortByStatus(List<LocationEntity> list) {
        Collections.sort(list, (o1, o2) -> o1.getCount()-o2.getCount());
    }

    /**
     * Reports a location after a successful payment. It prefers the cached location list, taking
     * the entry with the highest count, and otherwise builds one from the first two entries of the
     * fetched address list together with an empty string and 0. With neither source, or on any
     * exception, nothing is sent.
     */
    private void setLocation(){
        try {
            List<LocationEntity> data = (List<LocationEntity>) BaseApplication.lruJsonCacheA.getAsObject("LOCATION_LIST");
            if (data!=null&&data.size()>0){
                sortByStatus(data);
                // After the ascending sort the last element has the largest count.
                putAddress(data.get(data.size()-1));
            }else if (result!=null&&result.getData()!=null&&result.getData().getAddresslist()!=null&&result.getData().getAddresslist().size()>=2){
                LocationEntity mLocationEntity = new LocationEntity(result.getData().getAddresslist().get(0),result.getData().getAddresslist().get(1),"",0);
                putAddress(mLocationEntity);
            }
        }catch (Exception e){

        }


    }


    /**
     * Sends the province and city of the given location for the current user, choosing one of two
     * request formats by the SPUtil switch flag. Both requests use subscriber id 8; onNext has no
     * case for 8, so only a failure has an effect, through onError's toast and cache flag.
     */
    public void putAddress(LocationEntity mLocationEntity){
        try {

            // Switch off: a plain JSON body with a flag of 0 goes through CustomizationManager.
            // Switch on: the common parameter map plus user, province and city is serialized and
            // sent through UserManager.
            if (!SPUtil.getSwithPo(this)) {
                JSONObject params = new JSONObject();
                params.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
                params.put("province", mLocationEntity.getProvince());
                params.put("city", mLocationEntity.getCity());
                params.put("flag", 0);
                CustomizationManager.getInstance().putLocation(this.getSubscriber(8), params.toString());
            } else {
                HashMap<String, String> data = OmsParamUtils.addCommonParamMap();
                data.put("userid",SPUtil.get(this, "USER_ID", 0).toString());
                data.put("province",mLocationEntity.getProvince());
                data.put("city",mLocationEntity.getCity());
                String param = JSONUtils.toJson(data);
                UserManager.getInstance().putJavaLocation(this.getSubscriber(8), param);
            }
        }catch (Exception e){

        }

    }

    /**
     * Receives the Alipay outcome on the main thread; only events tagged with pay event 1, the tag
     * every payment started from this screen uses, are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alipayResultEvent(AlipayEvent event) {
        // The event can arrive after the user has left the screen, so popups are not shown on a
        // finishing activity.
        if (isFinishing()) {
            return;
        }
        if (event.getPayEvent() == 1) {
            if (event.isSuccess()) {
                setLocation();
                isPaySuccess = true;
                // An auth value of "0", which is also the default when unset, marks the user as a
                // fan and picks the fan popup; any other value picks the other layout.
                if (SPUtil.get(this, "auth", "0").equals("0")) {
                    isFans = true;
                    initPopUpWindow2(true);
                } else {
                    isFans = false;
                    initPopUpWindow2(false);
                }
            } else {
                // On failure the status popup is created once, wired to this activity's left and
                // right click handlers, and reused for later failures; it is anchored to the back
                // icon.
                isPaySuccess = false;
                if (baseStatusPopupWindows != null) {
                    if (this != null && !isFinishing()) {
                        baseStatusPopupWindows.showPop(ivBack);
                    }
                } else {
                    baseStatusPopupWindows = new BaseStatusPopupWindows(this);
                    baseStatusPopupWindows.setBaseStatusPopListener(this);
                    if (this != null && !isFinishing()) {
                        baseStatusPopupWindows.showPop(ivBack);
                    }
                }

            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Starts two independent requests: the product detail, answered in onNext case 1, and the
     * user's address, answered in getUserInfo's callback; they can finish in either order.
     */
    private void initData() {
        requestDetailData();
        getUserInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }


    /**
     * Posts the user id and product id; a JSON error is swallowed, so the screen simply stays
     * empty.
     */
    public void requestDetailData() {
        try {
            JSONObject params = new JSONObject();
            params.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
            params.put("id", goodsId);
            CustomizationManager.getInstance().vipGoodsdetailData(this.getSubscriber(1), params.toString());
        } catch (Exception e) {

        }

    }

    private AutofitViewPager mViewPager;
    private ConvenientBanner convenientBanner;
    private TextView tvTitle;
    private TextView tv_xuzhi;
    private WebView web_detail;

    private LinearLayout ll_main_desc_vip;
    private TextView tv_final_price;
    private TextView tv_origin_price;


    private TextView tv_currentpage;

    /**
     * Fetches the user's address record and keeps it in result. It is pushed into an open buy
     * popup only when status is 200 and both the popup and the product detail exist; otherwise the
     * buy button passes result in through setParams when it builds the popup. Runs at start and
     * again after the address screen returns.
     */
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        AddressApi mAddressApi = retrofit.create(AddressApi.class);
        Call<AddressResult> call = mAddressApi.getAddressResult(params);
        call.enqueue(new retrofit2.Callback<AddressResult>() {
            @Override
            public void onResponse(Call<AddressResult> call, Response<AddressResult> response) {
                if (response.body() != null) {
                    result = response.body();
                    if (result.getStatus() == 200 && goodsBuyPop != null && vipGoodsDetailBean != null) {
                        goodsBuyPop.setDetailsAddress(result);
                    }
                }
            }

            @Override
            public void onFailure(Call<AddressResult> call, Throwable t) {
                // A network failure only shows a toast; result keeps its previous value.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * Merges the current product into the user's cart list, cached under the user id, matching
     * only on goods id. An empty cache gets a new list holding this item. For a match, a stored
     * count above stock is first lowered to stock, then the add is refused when realCount exceeds
     * the room left: with stock 5 and 3 already stored, adding 3 fails and adding 2 makes 5. New
     * items go to the front.
     */
    public void saveshoppingCar() {
        List<ShoppingCarEntity> shoppingcarData = (List<ShoppingCarEntity>) BaseApplication.lruJsonCacheA.getAsObject("" + SPUtil.get(this, "USER_ID", 0));
        // The stock string must parse as an integer; otherwise parseInt throws before anything is
        // saved.
        ShoppingCarEntity entity = new ShoppingCarEntity(vipGoodsDetailBean.getName(), vipGoodsDetailBean.getPrice(), false, realCount, vipGoodsDetailBean.getThumb(),
                "1", Integer.parseInt(vipGoodsDetailBean.getStock()), goodsId);
        //判断有数据和无数据的情况
        if (shoppingcarData == null || "".equals(shoppingcarData)) {
            List<ShoppingCarEntity> mList = new ArrayList<>();
            mList.add(0, entity);
            BaseApplication.lruJsonCacheA.put("" + SPUtil.get(this, "USER_ID", 0), (Serializable) mList);
            showToast("已添加进购物车", Toast.LENGTH_SHORT);
        } else {
            boolean isHas = false;
            for (int i = 0; i < shoppingcarData.size(); i++) {
                //判断是否重复 重复则累加数量；不重复直接添加;此处重复判断只根据商品ID判断
                if (shoppingcarData.get(i).getGoodsId().equals(entity.getGoodsId())) {
                    isHas = true;
                    if (entity.getStock() < shoppingcarData.get(i).getCount()) {
                        shoppingcarData.get(i).setCount(entity.getStock());
                    }
                    // Room left is stock minus the quantity already in the cart; returning here
                    // skips writing the list back to the cache.
                    if (realCount > entity.getStock() - shoppingcarData.get(i).getCount()) {
                        ArmsUtils.makeText(this, " 该商品库存不足");
                        return;
                    } else {
                        // Adds the new entity's count to the stored count and stops at the first
                        // match.
                        shoppingcarData.get(i).setCount(shoppingcarData.get(i).getCount() + entity.getCount());
                        break;
                    }
                }
            }
            if (!isHas) {
                // Index 0 puts the newest distinct item at the top of the list.
                shoppingcarData.add(0, entity);
            }

            BaseApplication.lruJsonCacheA.put("" + SPUtil.get(this, "USER_ID", 0), (Serializable) shoppingcarData);
            showToast("已添加进购物车", Toast.LENGTH_SHORT);

        }

    }

    public int getSelectGoodsCount() {
        return 0;
    }

    /**
     * Header and footer are built in initHeader and attached to the adapter in initview.
     */
    private View headerView;
    private View footview;
    private View include_foot;

    /**
     * Inflates the header (banner, title, prices, web detail, tab anchors) and the footer (notice
     * text) without attaching them; initview later hands both to the adapter. The banner root is
     * forced square at screen width, so a 1080 px wide screen gives a 1080 x 1080 banner.
     */
    private void initHeader() {
        headerView = LayoutInflater.from(this).inflate(R.layout.commodity_header_view, null, false);

        RelativeLayout rl_root = headerView.findViewById(R.id.rl_root);

        ViewGroup.LayoutParams layoutParams = rl_root.getLayoutParams();
        layoutParams.width = ArmsUtils.getScreenWidth(this);
        layoutParams.height = ArmsUtils.getScreenWidth(this);
        rl_root.setLayoutParams(layoutParams);
        footview = LayoutInflater.from(this).inflate(R.layout.vipgoodsdetail_foot, null, false);
        include_foot = footview.findViewById(R.id.include_foot);
        tv_xuzhi = footview.findViewById(R.id.tv_xuzhi);
        convenientBanner = headerView.findViewById(R.id.convenientBanner);
        tvTitle = headerView.findViewById(R.id.tv_goods_title);
        tv_currentpage = headerView.findViewById(R.id.tv_currentpage);


        mViewPager = headerView.findViewById(R.id.vp);
        web_detail = headerView.findViewById(R.id.web_detail);
        {
            // A blank page is loaded first, then the shared settings from WebUtils are applied;
            // the block below adds more settings on top of them.
            web_detail.loadData("", "text/html", "UTF-8");
            WebUtils.setCommonWebSetting(web_detail);
        }

        {
            WebSettings settings = web_detail.getSettings();
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);//开启本地DOM存储
            settings.setGeolocationEnabled(true);//启用地理定位
            settings.setSupportZoom(true);//支持缩放
            settings.setUseWideViewPort(true);//可识别视窗设置
            settings.setLoadWithOverviewMode(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//设置渲染的优先级
            settings.setBlockNetworkImage(false);//是否阻止网络图像
            settings.setJavaScriptCanOpenWindowsAutomatically(true);//是否允许JavaScript开启新窗口
            settings.setAllowFileAccess(true);//是否允许访问文件系统
            settings.setSupportMultipleWindows(true);//是否可以开启多窗口
            settings.setAppCacheEnabled(true);
            settings.setSaveFormData(false);
            settings.setLoadsImagesAutomatically(true);

            // 设置User-Agent
            String userSetting = web_detail.getSettings().getUserAgentString();

            // The marker is appended to the existing user-agent string, so the platform part stays
            // intact.
            web_detail.getSettings().setUserAgentString(userSetting + ";hrzapp;");

            // These calls sit behind the API 21 check; remote debugging follows the debuggable
            // flag of the installed app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 打开远程调试
                WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                web_detail.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            web_detail.loadData("", "text/html", "UTF-8");
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // 支持触摸获取焦点
            web_detail.requestFocusFromTouch();
        }

        ll_main_desc_vip = headerView.findViewById(R.id.ll_main_desc_vip);
        tv_final_price = headerView.findViewById(R.id.tv_final_price);

        tv_origin_price = headerView.findViewById(R.id.tv_origin_price);

        tvDetailTag =  headerView.findViewById(R.id.tv_goods_detail_title);
        // rl_detail and rl_recommend are the anchors whose positions set the details and recommend
        // thresholds in changeTabSelected and the jump distances in onClick.
        rl_detail =  headerView.findViewById(R.id.rl_detail);
        TextView tv_recommend_userlike = headerView.findViewById(R.id.tv_recommend_userlike);
        rl_recommend = headerView.findViewById(R.id.rl_recommend);
    }

    /**
     * Wires the activity's own views: the bottom buy and cart buttons, the three tabs, the back
     * and back-to-top icons, and the two-column recommendation grid with the prepared header and
     * footer.
     */
    private void initview() {
        LinearLayout ll_tag = findViewById(R.id.ll_tag);
        LinearLayout ll_bottom = findViewById(R.id.ll_bottom);
        mLLBuy = findViewById(R.id.ll_buy);
        mLLBuy.setOnClickListener(this);
        LinearLayout mLLShare = findViewById(R.id.ll_share);
        FrameLayout fl_root = findViewById(R.id.fl_root);
        RelativeLayout rl_root = findViewById(R.id.rl_root);
        // This bottom button opens the add-to-cart popup with the product's stock, thumbnail,
        // price and name; taps before the detail has loaded do nothing.
        mLLShare.setOnClickListener(v -> {
            if (vipGoodsDetailBean != null) {
                // 加入购物车埋点
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("来源",refer);
                    map.put("商品标题",vipGoodsDetailBean.getName());
                    map.put("抢购价",vipGoodsDetailBean.getPrice());
                    Bundle mBundle = new Bundle();
                    mBundle.putString("来源",refer);
                    mBundle.putString("商品标题",vipGoodsDetailBean.getName());
                    mBundle.putString("抢购价",vipGoodsDetailBean.getPrice());
                    FirebaseLogUtils.putHasparamer(this,"SG_Add_to_Shoppingcart",map,mBundle);
                }catch (Exception e){

                }

                addCartPop = new AddCartPop(VipGoodsDetailActivity.this, rvGoodsDetail, "addcart",
                        NavigationUtil.isNavigationBarExist(this),
                        Integer.parseInt(vipGoodsDetailBean.getStock()), goodsId);
                addCartPop.setParams(this, vipGoodsDetailBean.getThumb(),
                        vipGoodsDetailBean.getPrice(), vipGoodsDetailBean.getName());
                addCartPop.setAddCartListener(this);

            }


        });
        tvXQ = findViewById(R.id.tv_xq);
        dividerView =  findViewById(R.id.view_divider);
        tvBB = findViewById(R.id.tv_bb);
        tvTJ = findViewById(R.id.tv_tj);
        TextView tv_share_commision = findViewById(R.id.tv_share_commision);
        tvXQ.setOnClickListener(this);
        tvBB.setOnClickListener(this);
        tvTJ.setOnClickListener(this);
        DeviceUtils.getStatuBarHeight(this);
        llGradientBar = (LinearLayout) findViewById(R.id.ll_gradientbar);

        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> {
            try{
                HashMap<String,String> map = new HashMap<>();
                map.put("来源",refer);
                Bundle mBundle = new Bundle();
                mBundle.putString("来源",refer);
                FirebaseLogUtils.putHasparamer(this,"SpecialGoodsItemDetails_Back",map,mBundle);
            }catch (Exception e){

            }
            finish();
        });
        iv_shopcart = findViewById(R.id.iv_shopcart);
        iv_shopcart.setOnClickListener(this);
        rvGoodsDetail = findViewById(R.id.rv_goods_detail);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        rvGoodsDetail.setLayoutManager(gridLayoutManager);
        mAdapter = new VipAdapter(R.layout.common_goods_item_view);
        // Level "0" users see the VIP tag on recommended items; the same check shows the VIP price
        // block in onNext.
        if (SPUtil.getLevel(this).equals("0")) {
            mAdapter.setVipTopTag(true);
        } else {
            mAdapter.setVipTopTag(false);
        }
        mAdapter.setBuyTag(false);
        rvGoodsDetail.setAdapter(mAdapter);

        // Header and footer wrap the recommendation items, so the first adapter position is the
        // whole product header and scrolling to position 0 returns to the banner.
        mAdapter.addHeaderView(headerView);
        mAdapter.addFooterView(footview);
        rvGoodsDetail.addItemDecoration(new WaterfallDividerDecoration(mAdapter, this, false));
        rvGoodsDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.i("Test", "aaaaa\t" + dy);
                // The tag strip is revealed on the first downward scroll and is not hidden again.
                if (dy > 0 && ll_tag.getVisibility() == View.INVISIBLE) {
                    ll_tag.setVisibility(View.VISIBLE);
                }
                super.onScrolled(recyclerView, dx, dy);
                // adjustStatusBar runs before changeTabSelected because it resets all three tabs
                // to the main-tab look at the bar's alpha; changeTabSelected then overrides that
                // with a full-opacity details or recommend selection once those sections are
                // reached. Swapping the calls would leave the main tab always selected.
                yDistacne = yDistacne + dy;
                adjustStatusBar(yDistacne, 1000);

                changeTabSelected(yDistacne);
            }
        });
        rvGoodsDetail.scrollTo(0, 0);
        ivTop = findViewById(R.id.iv_top);
        // Hidden until changeTabSelected finds the offset past the details anchor.
        ivTop.setVisibility(View.GONE);
        ivTop.setOnClickListener(v -> {
            try{
                HashMap<String,String> map = new HashMap<>();
                map.put("来源",refer);
                Bundle mBundle = new Bundle();
                mBundle.putString("来源",refer);
                FirebaseLogUtils.putHasparamer(this,"SpecialGoodsItemDetails_BacktoTop",map,mBundle);
            }catch (Exception e){

            }
            // smoothScrollToPosition fires onScrolled with negative deltas, which brings yDistacne
            // back toward 0 so the bar and tabs reset.
            rvGoodsDetail.smoothScrollToPosition(0);
        });
    }

    private LinearLayout mLLBuy;

    /**
     * Picks the selected tab from the accumulated offset. Each threshold is the anchor's top minus
     * the status bar height, its own height and 12 dp: with a top of 1500, a bar of 60, a height
     * of 100 and 12 dp at 36 px, the details threshold is 1304. From there up to the recommend
     * threshold the details tab is selected, at or past it the recommend tab; below it the tab
     * look is left to adjustStatusBar and the top button is hidden.
     */
    private void changeTabSelected(int dy) {

        int webTop = rl_detail.getTop() - StatusBarUtil.getStatusBarHeight(this) - rl_detail.getHeight() - DeviceUtils.dip2px(this, 12);
        int recommedTop = rl_recommend.getTop() - StatusBarUtil.getStatusBarHeight(this) - rl_recommend.getHeight() - DeviceUtils.dip2px(this, 12);
        if (dy >= webTop && dy < recommedTop) {
            ivTop.setVisibility(View.VISIBLE);

            onTabStatus(true, tvXQ, 255);
            onTabStatus(false, tvBB, 255);

            onTabStatus(false, tvTJ, 255);

        } else if (dy >= recommedTop) {
            ivTop.setVisibility(View.VISIBLE);

            onTabStatus(false, tvXQ, 255);
            onTabStatus(false, tvBB, 255);

            onTabStatus(true, tvTJ, 255);


        } else {
            ivTop.setVisibility(View.GONE);

        }

        // At offset 0 the top button is hidden even when a threshold works out at or below 0.
        if (dy == 0) {
            ivTop.setVisibility(View.GONE);
        }
    }

    /**
     * Fades the top bar in over the first max pixels of scroll: alpha is offset / max times 255,
     * so with max 1000 an offset of 500 gives 127. Past max the ratio is clamped to 1, the icons
     * switch to their dark variants and the divider appears; a negative offset clamps to 0 without
     * changing the icons.
     */
    private void adjustStatusBar(int lastScrollY, int max) {
        float ratio = (float) lastScrollY / max;
        if (ratio > 1) {
            ratio = 1f;
            ivBack.setImageResource(R.mipmap.common_back_left_black_icon);
            iv_shopcart.setImageResource(R.mipmap.vip_goodsdetail_top_cart);
        } else if (ratio < 0) {
            ratio = 0;
        } else {
            ivBack.setImageResource(R.mipmap.common_back_icon_goodsdetail_style);
            iv_shopcart.setImageResource(R.mipmap.iv_goodsdtail_shopcart);
        }

        int alpha = (int) (ratio * 255);
        llGradientBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));

        // Every call marks the main tab selected; changeTabSelected may override this right after.
        onTabStatus(true, tvBB, alpha);

        onTabStatus(false, tvTJ, alpha);
        onTabStatus(false, tvXQ, alpha);

        if (ratio >= 1) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Selected tabs get dark gray bold 16 sp text, others mid gray normal 14 sp; alpha lets the
     * tab text fade with the bar.
     */
    private void onTabStatus(boolean isSelcted, TextView tv, int alpha) {
        if (isSelcted) {
            tv.setTextColor(Color.argb(alpha, 51, 51, 51));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setTextSize(16);
        } else {
            tv.setTextColor(Color.argb(alpha, 102, 102, 102));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv.setTextSize(14);
        }
    }

    /**
     * Set after a failed or errored request and sent as cache=1 on the next payZfb; cleared when a
     * pay request succeeds or a new submit starts.
     */
    private boolean iscache;

    @Override
    public void onCompleted(int what) {

    }

    /**
     * Shared failure path for every subscriber-based request (detail, stock check, location): each
     * one marks the next payment as cached and shows a generic network toast.
     */
    @Override
    public void onError(Throwable e, int what) {
        iscache = true;
        showToast(R.string.network_error, Toast.LENGTH_SHORT);
    }

    /**
     * Routes replies by the id given to getSubscriber: 1 product detail, 2 stock check, 3 a stock
     * list, 10 a pay reply; other ids, including location's 8, are ignored. Each case catches its
     * own exceptions, so a malformed reply leaves the screen as it was, except case 2, which shows
     * the network toast.
     */
    @Override
    public void onNext(Object object, int what) {
        if (object == null) {
            return;
        }
        switch (what) {
            case 1:
                try {
                    if (SPUtil.getLevel(this).equals("0")) {
                        ll_main_desc_vip.setVisibility(View.VISIBLE);
                    } else {
                        ll_main_desc_vip.setVisibility(View.GONE);
                    }
                    // The detail may arrive either as the bean itself or wrapped in a
                    // VipDetailBean with a data field.
                    if (object instanceof VipGoodsDetailBean) {
                        vipGoodsDetailBean = (VipGoodsDetailBean) object;
                    } else {
                        VipDetailBean bean = (VipDetailBean) object;
                        vipGoodsDetailBean = bean.getData();
                    }
                    include_foot.setVisibility(View.VISIBLE);
                    List<String> banner_thumb = vipGoodsDetailBean.getBanner_thumb();

                    // The page indicator starts at the first image; onPageSelected below rewrites
                    // it as index plus one, so page index 2 of 5 images reads "3/5".
                    tv_currentpage.setText("1/" + banner_thumb.size());

                    final List<String> proImageList = new ArrayList<String>();
                    for (int i = 0; i < banner_thumb.size(); i++) {
                        proImageList.add(banner_thumb.get(i));
                    }
                    web_detail.loadUrl(vipGoodsDetailBean.getDetail());
                    web_detail.setWebChromeClient(new WebChromeClient());
                    web_detail.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {//重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                            view.loadUrl(url);
                            return true;
                        }

                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                            //证书错误时取消加载
                            super.onReceivedSslError(view, handler, error);
                        }


                    });
                    // Looping is off, so the indicator never wraps from the last image back to the
                    // first.
                    convenientBanner.setCanLoop(false);
                    StringBuilder builder = new StringBuilder();
                    // Each notice line is followed by a newline; an empty list leaves the notice
                    // text empty.
                    for (int i = 0; i < vipGoodsDetailBean.getXuzhi().size(); i++) {
                        builder.append(vipGoodsDetailBean.getXuzhi().get(i) + "\n");
                    }

                    tv_xuzhi.setText(builder);

                    convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, proImageList).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int i) {

                            tv_currentpage.setText((i + 1) + "/" + banner_thumb.size());
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });

                    // Recommended goods become the grid items between header and footer.
                    mAdapter.setNewData(vipGoodsDetailBean.getTuijian_goods());

                    // The title starts with a prefix span from SpanUtil, and the product name is
                    // appended after it.
                    tvTitle.setText(SpanUtil.getZySpan(this));
                    tvTitle.append(vipGoodsDetailBean.getName());

                    // Trimming needs the measured width, so it waits for the first layout and
                    // unregisters at once, since the setText inside would otherwise trigger the
                    // listener again. The budget is two lines of text width minus one text size: a
                    // 1000 px view with 20 px side padding and 40 px text gives 960 * 2 - 40 =
                    // 1880 px, and anything past that ends in an ellipsis.
                    tvTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            tvTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                            TextPaint paint = tvTitle.getPaint();

                            int leftPadding = tvTitle.getPaddingLeft();
                            int rightPadding = tvTitle.getPaddingRight();

                            float moreText = tvTitle.getTextSize();
                            float allTextWidth = tvTitle.getWidth() - leftPadding - rightPadding;

                            float widthToEllipsize = allTextWidth * 2 - moreText;
                            CharSequence clippedText = TextUtils.ellipsize(tvTitle.getText(), paint, widthToEllipsize, TextUtils.TruncateAt.END);

                            tvTitle.setText(clippedText);
                        }
                    });


                    tv_origin_price.setText("市场价 ¥" + vipGoodsDetailBean.getMarket_price());
                    tv_origin_price.getPaint().setAntiAlias(true);
                    // setFlags replaces all paint flags, so anti-aliasing is given again alongside
                    // the strikethrough.
                    tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线

                    // Splits the price at the decimal point so the integer part is drawn 1.58
                    // times larger: "199.90" becomes a bold "¥", a large bold "199" and a normal
                    // ".90". A price without a point is drawn as the currency sign and the large
                    // integer only.
                    if (vipGoodsDetailBean.getPrice().contains(".")) {
                        String[] datalist = vipGoodsDetailBean.getPrice().split("\\.");
                        if (datalist != null & datalist.length >= 2) {
                            String finalPriceInt = datalist[0];
                            String finalPriceFloat = "." + datalist[1];
                            RxTextTool.getBuilder("", this).append("¥").setBold().setProportion(1f)
                                    .append(finalPriceInt).setBold().setProportion(1.58f)

                                    .append(finalPriceFloat).setProportion(1f)
                                    .into(tv_final_price);
                        }
                    } else {
                        String finalPriceInt = vipGoodsDetailBean.getPrice();
                        RxTextTool.getBuilder("", this).append("¥").setBold().setProportion(1f)
                                .append(finalPriceInt).setBold().setProportion(1.58f)
                                .into(tv_final_price);
                    }
                    // Tapping a recommendation opens another instance of this screen for that
                    // item, tagged with the recommended-click source.
                    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(VipGoodsDetailActivity.this, VipGoodsDetailActivity.class);
                            intent.putExtra("Refer", "推荐商品点击");
                            intent.putExtra("goodsdetailparam", ((GoodsListBean) adapter.getItem(position)).getId());
                            startActivity(intent);
                        }
                    });

                } catch (Exception e) {
                }
                break;
            // The stock reply is an object keyed by goods id; each value is parsed as a
            // StockEntity and the one read last is kept, which with the single id sent by
            // checkStockStatus is that item. Non-empty tips stop the purchase with a toast; empty
            // tips go straight on to payZfb. If the reply holds no entries and stockEntity was
            // never set, reading its stock throws and the catch shows the network toast.
            case 2:
                try {
                    com.alibaba.fastjson.JSONObject jo = JSON.parseObject(object.toString());
                    Iterator sIterator = jo.keySet().iterator();
                    while (sIterator.hasNext()) {
                        String key = (String) sIterator.next();
                        String values = JSON.toJSONString(jo.get(key));
                        stockEntity = JSON.parseObject(values, StockEntity.class);
                    }
                    stock = "" + stockEntity.getStock();
                    if (!TextUtils.isEmpty(stockEntity.getTips())) {
                        showToast(stockEntity.getTips(), Toast.LENGTH_SHORT);
                    } else {
                        payZfb();
                    }
                } catch (Exception e) {
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                }
                break;
            // A stock-list reply: only its first element is used, with the same tips-or-pay rule
            // as case 2; an empty list does nothing.
            case 3:
                try {
                    List<VipStockBean> vipStockBeans = JSON.parseObject(object.toString(), new TypeReference<List<VipStockBean>>() {
                    });
                    if (vipStockBeans.size() > 0) {
                        VipStockBean vipStockBean = vipStockBeans.get(0);
                        stock = "" + vipStockBean.getStock();
                        if (!vipStockBean.getTips().equals("")) {
                            showToast(vipStockBean.getTips(), Toast.LENGTH_SHORT);
                        } else {
                            payZfb();
                        }

                    }
                } catch (Exception e) {

                }
                break;
            // Pay replies come as either a VipPayBean, whose status is the string "200", or a
            // PayZfbResult, whose status is the number 200; both branches then act like payZfb's
            // own callback.
            case 10:

                try {
                    if (object instanceof VipPayBean) {
                        VipPayBean mPayZfbResult = (VipPayBean) object;
                        if (mPayZfbResult.getStatus().equals("200")) {
                            iscache = false;
                            orderInfo = mPayZfbResult.getData();
                            // Pay event 1 tags the Alipay result so alipayResultEvent handles it.
                            AlipayHelper.getBuilder(this).setOrderInfo(mPayZfbResult.getData()).setPayEvent(1).build().callAliPay();
                        } else {
                            // A failed order marks the next attempt as cached, and the retry
                            // dialog calls payZfb again.
                            iscache = true;
                            showToast(mPayZfbResult.getReason(), Toast.LENGTH_SHORT);
                            if (!isFinishing()) {
                                HrzCommonFailDialog dialog = new HrzCommonFailDialog(this);
                                dialog.setPayListener(new HrzCommonFailDialog.payListener() {
                                    @Override
                                    public void onPayListener() {
                                        payZfb();
                                    }
                                });
                                dialog.show();
                            }

                        }

                    } else {
                        PayZfbResult mPayZfbResult = (PayZfbResult) object;
                        if (mPayZfbResult.getStatus() == 200) {
                            iscache = false;
                            orderInfo = mPayZfbResult.getData();
                            AlipayHelper.getBuilder(this).setOrderInfo(mPayZfbResult.getData()).setPayEvent(1).build().callAliPay();
                        } else {
                            iscache = true;
                            showToast(mPayZfbResult.getReason(), Toast.LENGTH_SHORT);
                            if (!isFinishing()) {
                                HrzCommonFailDialog dialog = new HrzCommonFailDialog(this);
                                dialog.setPayListener(new HrzCommonFailDialog.payListener() {
                                    @Override
                                    public void onPayListener() {
                                        payZfb();
                                    }
                                });
                                dialog.show();
                            }

                        }

                    }
                } catch (Exception e) {

                }
                break;
            default:
                break;
        }

    }

    /**
     * Handles the buy button, the cart icon and the three tabs; every branch logs its analytics
     * event first, inside a try so a logging error cannot block the action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_buy: {
                if (vipGoodsDetailBean != null) {
                    try {
                        if (vipGoodsDetailBean.getName() != null && vipGoodsDetailBean.getPrice() != null && vipGoodsDetailBean.getName() != null) {
                            HashMap<String,String> map = new HashMap<>();
                            map.put("来源",refer);
                            map.put("商品标题",vipGoodsDetailBean.getName());
                            map.put("抢购价",vipGoodsDetailBean.getPrice());
                            Bundle mBundle = new Bundle();
                            mBundle.putString("来源",refer);
                            mBundle.putString("商品标题",vipGoodsDetailBean.getName());
                            mBundle.putString("抢购价",vipGoodsDetailBean.getPrice());
                            FirebaseLogUtils.putHasparamer(this,"SpecialGoodsItemDetails_Buynow",map,mBundle);
                        }
                        // A new buy popup is built on each tap with the first banner image as
                        // thumbnail (empty when there is none), the address result that may still
                        // be null, and the stock text; its submit and add-address callbacks return
                        // to this activity.
                        goodsBuyPop = new GoodsBuyPop(VipGoodsDetailActivity.this, rvGoodsDetail, "submit",
                                NavigationUtil.isNavigationBarExist(this));
                        String imgGoodsthumb = "";
                        if (vipGoodsDetailBean.getBanner_thumb() != null && vipGoodsDetailBean.getBanner_thumb().size() > 0) {
                            imgGoodsthumb = vipGoodsDetailBean.getBanner_thumb().get(0);
                        }
                        goodsBuyPop.setParams(this, imgGoodsthumb,
                                vipGoodsDetailBean.getPrice(), vipGoodsDetailBean.getName(), result, vipGoodsDetailBean.getStock());
                        goodsBuyPop.setSubmitListener(VipGoodsDetailActivity.this);
                        goodsBuyPop.setAddAddressListener(this);
                    } catch (Exception e) {

                    }

                }


            }

            break;
            case R.id.iv_shopcart: {
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("来源",refer);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("来源",refer);
                    FirebaseLogUtils.putHasparamer(this,"SG_Shoppingcart_Icom",map,mBundle);
                }catch (Exception e){

                }
                Intent o = new Intent(this, ShoppingCarActivity.class);
                startActivity(o);

            }

            break;
            case R.id.tv_bb: {
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("来源",refer);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("来源",refer);
                    FirebaseLogUtils.putHasparamer(this,"SpecialGoodsItemDetails_Tab_Main",map,mBundle);
                }catch (Exception e){

                }
                rvGoodsDetail.smoothScrollToPosition(0);
            }
            break;
            case R.id.tv_xq: {
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("来源",refer);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("来源",refer);
                    FirebaseLogUtils.putHasparamer(this,"SpecialGoodsItemDetails_Tab_Details",map,mBundle);
                }catch (Exception e){

                }
                // The two status bar terms cancel, so the jump is the anchor's top minus its
                // height and 12 dp, minus the current offset: a top of 1500, a height of 100, 36
                // px and an offset of 400 scroll by 964. That lands yDistacne at the threshold
                // plus one status bar height, inside the details range of changeTabSelected.
                int dy = rl_detail.getTop() - StatusBarUtil.getStatusBarHeight(this) - rl_detail.getHeight() - DeviceUtils.dip2px(this, 12) - yDistacne + StatusBarUtil.getStatusBarHeight(this);
                rvGoodsDetail.smoothScrollBy(0, dy);

            }
            break;
            case R.id.tv_tj: {
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("来源",refer);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("来源",refer);
                    FirebaseLogUtils.putHasparamer(this,"SpecialGoodsItemDetails_Tab_Recommend",map,mBundle);
                }catch (Exception e){

                }
                // Same calculation against the recommend anchor, which lands just inside the
                // recommend range.
                int dy = rl_recommend.getTop() - StatusBarUtil.getStatusBarHeight(this) - rl_recommend.getHeight() - DeviceUtils.dip2px(this, 12) - yDistacne + StatusBarUtil.getStatusBarHeight(this);
                rvGoodsDetail.smoothScrollBy(0, dy);

            }
            break;

            default:
                break;
        }
    }


    @Override
    public void addCart(int count) {
        // The popup's chosen quantity is stored in realCount before saveshoppingCar reads it.
        realCount = count;
        saveshoppingCar();
    }

    @Override
    public void submitListener(int count) {
        // Gate before payment: a missing or empty address only shows a toast asking for a delivery
        // address, otherwise the stock check starts. iscache is cleared so a fresh submit never
        // sends the cache flag.
        iscache = false;
        buyCount = count;
        if (result != null && result.getData() != null && result.getData().getAddress() != null) {
            if (result.getData().getAddress().equals("")) {
                showToast("请填写配送地址", Toast.LENGTH_SHORT);
            } else {
                checkStockStatus();
            }
        } else {
            showToast("请填写配送地址", Toast.LENGTH_SHORT);
        }

    }

    /**
     * 检查库存状态
     */
    public void checkStockStatus() {
        // The reply for id 2 goes to onNext, which either shows the stock tip or calls payZfb; a
        // JSON error still sends the request with whatever fields were set.
        JSONObject params = new JSONObject();
        try {
            params.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            params.put("ids", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShoppingManager.getInstance().authGoodsStock(this.getSubscriber(2), params.toString());
    }

    @Override
    public void addListener() {
        // Opens the address screen in change mode with request code 100, which onActivityResult
        // matches.
        Intent intent2 = new Intent(this, AddressActivity.class);
        intent2.putExtra("com.lannelix.ISCHANGEADDRESS", true);
        startActivityForResult(intent2, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for code 100, including a cancel, refetches the address so result and an open
        // buy popup reflect the change.
        if (requestCode == 100) {
            getUserInfo();
        }
    }

    /**
     * Creates the order for this single product: the cart field is a one-element JSON array, so
     * goods id "123" with buyCount 2 becomes [{"id":"123","count":2}], and cache=1 is added when
     * the previous attempt failed. Status 200 stores the order string and starts Alipay with pay
     * event 1; any other status shows the reason and a retry dialog that calls payZfb again; a
     * network failure sets the cache flag and shows a toast.
     */
    private void payZfb() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        try {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("id", goodsId);
            object.put("count", buyCount);
            array = array.put(object);
            Log.i("Test", "array\t" + array.toString());
            params.put("cart", array.toString());

            if (iscache) {
                params.put("cache", "1");
            }
            Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
            PayoneZfbVipApi mPayZfbVipApi = retrofit.create(PayoneZfbVipApi.class);
            Call<PayZfbResult> call = mPayZfbVipApi.getnewPayZfbVip(params);
            call.enqueue(new retrofit2.Callback<PayZfbResult>() {
                @Override
                public void onResponse(Call<PayZfbResult> call, Response<PayZfbResult> response) {
                    if (response.body() != null) {
                        PayZfbResult mPayZfbResult = response.body();
                        try {
                            if (mPayZfbResult.getStatus() == 200) {
                                iscache = false;
                                orderInfo = mPayZfbResult.getData();
                                AlipayHelper.getBuilder(VipGoodsDetailActivity.this).setOrderInfo(mPayZfbResult.getData()).setPayEvent(1).build().callAliPay();
                            } else {
                                iscache = true;
                                showToast(mPayZfbResult.getReason(), Toast.LENGTH_SHORT);
                                // The retry dialog is only shown while the activity is alive,
                                // since the reply can arrive after it finishes.
                                if (!isFinishing()) {
                                    HrzCommonFailDialog dialog = new HrzCommonFailDialog(VipGoodsDetailActivity.this);
                                    dialog.setPayListener(new HrzCommonFailDialog.payListener() {
                                        @Override
                                        public void onPayListener() {
                                            payZfb();
                                        }
                                    });
                                    dialog.show();
                                }

                            }
                        } catch (Exception e) {

                        }

                    }
                }

                @Override
                public void onFailure(Call<PayZfbResult> call, Throwable t) {
                    iscache = true;
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                }
            });

        } catch (JSONException e) {

        }

    }


    /**
     * Full-screen popup shown after a successful payment, with a fan or non-fan layout. Its close
     * button dismisses it, posts the matching EventBus event and finishes this screen; the fan
     * event also makes each registered instance of this screen open MainActivity.
     */
    private void initPopUpWindow2(boolean isFans) {
        LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View menuView = null;
        if (isFans) {
            menuView = mLayoutInflater.inflate(R.layout.dialog_fans_crown, null, true);
        } else {
            menuView = mLayoutInflater.inflate(R.layout.dialog_crown, null, true);
        }
        PopupWindow sharepop2 = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sharepop2.setTouchable(true);
        sharepop2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharepop2.setOutsideTouchable(true);
        sharepop2.setClippingEnabled(false);
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        sharepop2.setBackgroundDrawable(cd);
        sharepop2.setBackgroundDrawable(new BitmapDrawable());
        // Returning false lets every touch reach the popup's normal handling.
        sharepop2.setTouchInterceptor((v, event) -> false /**true拦截事件 **/);
        if (this != null && !this.isFinishing()) {
            TextView commit = menuView.findViewById(R.id.close);
            commit.setOnClickListener(v -> {
                sharepop2.dismiss();

                if (isFans) {
                    EventBus.getDefault().post(new ShoppingCarEventForFans());
                } else {
                    EventBus.getDefault().post(new ShoppingCarEventForOther());
                }
                finish();
            });
            sharepop2.setClippingEnabled(false);
            sharepop2.showAtLocation(rvGoodsDetail, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * Posted when a non-fan closes the success popup or backs out after paying; every live
     * instance of this screen, including stacked recommendation pages, finishes.
     */
    @Subscribe
    public void getArgumentFromShoppingCar(ShoppingCarEventForOther event) {
        finish();
    }

    /**
     * The fan variant opens MainActivity before finishing; with several instances registered, each
     * one starts MainActivity.
     */
    @Subscribe
    public void getArgumentFromShoppingCar(ShoppingCarEventForFans event) {
        Log.e("GOODDETAILS", "ShoppingCarEventForFans");
        Intent intent = new Intent();
        intent.setClass(VipGoodsDetailActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLeftClick() {
        // The left button of the payment-failure popup contacts customer service; the right one
        // retries payZfb.
        contactKefu();
    }

    @Override
    public void onRightClick() {
        payZfb();
    }

    /**
     * Opens the customer-service chat. When already logged in it marks all conversations read and
     * opens the chat screen; otherwise it first logs in with the user id as the name and the MD5
     * of that id as the password, then does the same on success.
     */
    private void contactKefu() {
        try {
            if (ChatClient.getInstance().isLoggedInBefore()) {
                Map<String, EMConversation> map = EMClient.getInstance().chatManager().getAllConversations();
                for (EMConversation entry : map.values()) {
                    entry.markAllMessagesAsRead();
                }
                Intent intent = new MyIntentBuilder(VipGoodsDetailActivity.this).setTargetClass(KeFuActivity.class).setServiceIMNumber("YOUR_SERVICE_IM_NUMBER").build();
                startActivity(intent);
            } else {
                ChatClient.getInstance().login(String.valueOf(SPUtil.get(this, "USER_ID", 0)), MD5Util.getMd5Value(String.valueOf(SPUtil.get(this, "USER_ID", 0))), new com.hyphenate.helpdesk.callback.Callback() {
                    @Override
                    public void onSuccess() {
                        Map<String, EMConversation> map = EMClient.getInstance().chatManager().getAllConversations();
                        for (EMConversation entry : map.values()) {
                            entry.markAllMessagesAsRead();
                        }

                        Intent intent = new MyIntentBuilder(VipGoodsDetailActivity.this).setServiceIMNumber("YOUR_SERVICE_IM_NUMBER").build();
                        startActivity(intent);
                    }

                    @Override
                    public void onError(int code, String error) {

                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });
            }
        } catch (Exception e) {

        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back after a successful payment posts the fan or non-fan event, so the handlers above
        // also run for this instance and for earlier instances of this screen, then finishes;
        // without a payment it just finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPaySuccess && isFans) {
                EventBus.getDefault().post(new ShoppingCarEventForFans());
            } else if (isPaySuccess) {
                EventBus.getDefault().post(new ShoppingCarEventForOther());
            }
            finish();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }




}
