/*
 * Shows an order confirmation screen for cart items passed in the launching intent, loads the
 * user's shipping address from the server, and totals the item count and price. Submitting is
 * allowed only once an address has loaded: pay() sends the user id, the cart JSON and the order
 * number through ShoppingManager, and the reply (tag 2) carries an order string that Alipay's
 * PayTask pays on a worker thread. The pay result comes back to mHandler as message 4. On success
 * the screen caches the unbought cart items, reports a location and shows a closing popup. On
 * failure it sets isRetry and shows a status popup whose buttons either pay again or open the
 * support chat. The flags isHasAddress, isRetry, isPaySuccess and isFans are shared across these
 * callbacks and decide what submit, retry and the back key do.
 */
package com.lannelix.liangchenbufu.vipmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lannelix.liangchenbufu.Bean.LocationEntity;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.AddressActivity;
import com.lannelix.liangchenbufu.activity.KeFuActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.manager.CustomizationManager;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.AddressApi;
import com.lannelix.liangchenbufu.retrofit.result.AddressResult;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.CommonUtils;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.MD5Util;
import com.lannelix.liangchenbufu.util.MyIntentBuilder;
import com.lannelix.liangchenbufu.util.OmsParamUtils;
import com.lannelix.liangchenbufu.util.PayResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.vipmodule.adapter.OrderAdapter;
import com.lannelix.liangchenbufu.vipmodule.bean.AddressEntity;
import com.lannelix.liangchenbufu.vipmodule.bean.SettleEntity;
import com.lannelix.liangchenbufu.vipmodule.bean.ShoppingCarEntity;
import com.lannelix.liangchenbufu.vipmodule.bean.VipPayBean;
import com.lannelix.liangchenbufu.vipmodule.dialog.BaseStatusPopupWindows;
import com.lannelix.liangchenbufu.vipmodule.dialog.HrzCommonFailDialog;
import com.lannelix.liangchenbufu.vipmodule.event.ShoppingCarEventForFans;
import com.lannelix.liangchenbufu.vipmodule.event.ShoppingCarEventForOther;
import com.lannelix.liangchenbufu.vipmodule.manager.ShoppingManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements OnBaseStatusPopListener so that the left and right buttons of the pay-failure popup
 * reach onLeftClick and onRightClick.
 */
public class ShoppingCarOrderActivity extends TitleBaseActivity implements BaseStatusPopupWindows.OnBaseStatusPopListener {

    private RecyclerView mRecyclerView;
    private OrderAdapter adapter;
    private AppCompatTextView submit;
    private View footView, headView;
    /**
     * Goods being ordered; onCreate replaces this list with the "goodList" extra, so callers must
     * supply that extra or initView fails on mList.size().
     */
    private List<ShoppingCarEntity> mList = new ArrayList<>();
    /**
     * Whole cart from the "allList" extra, used after a successful payment to work out which items
     * stay in the cart.
     */
    private List<ShoppingCarEntity> allMList = new ArrayList<>();
    private AppCompatTextView count, totalCash, allMoneyFoot, address,detailsAddress,fareMoney,ruleFare;
    private RelativeLayout layout;
    private AppCompatTextView phone;
    /**
     * Set true only by setData, and reset on a failed or non-200 address load; the submit button
     * refuses to pay while it is false.
     */
    private boolean isHasAddress = false;
    /**
     * Same value as the literal 100 that onActivityResult checks.
     */
    private final static int REQUEST_CODE = 100;
    /**
     * Last address response, kept so setLocation can fall back to its address list after payment.
     */
    private AddressResult resultreal;
    /**
     * Order total rounded to two decimals by getAllCount; it is also logged with the pay tap.
     */
    private BigDecimal serviceCharge;
    private HrzCommonFailDialog repaydialog;
    private BaseStatusPopupWindows baseStatusPopupWindows;
    /**
     * orderNum comes from the intent and is sent as "ordernum"; strAddress holds the address JSON
     * built in setData.
     */
    private String strAddress,orderNum;
    /**
     * isRetry adds the cache flag to the next pay request; isPaySuccess and isFans choose which
     * event the back key posts.
     */
    private boolean isRetry = false,isPaySuccess = false,isFans = false;
    /**
     * sharepop shows the fare rules and sharepop2 shows the post-payment popup; each one is
     * rebuilt every time it is shown.
     */
    private PopupWindow sharepop,sharepop2;

    @Override
    public String getTitleName() {
        return "确认订单";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_car);
        StatusBarUtil.setStatusBarWhite(this);
        mList = (List<ShoppingCarEntity>) getIntent().getSerializableExtra("goodList");
        allMList = (List<ShoppingCarEntity>) getIntent().getSerializableExtra("allList");
        orderNum = getIntent().getStringExtra("orderNum");
        // initView must run before getUserInfo, because the address callback writes into header
        // views that initView looks up.
        initView();
        getUserInfo();
    }

    /**
     * Requests the default address for the stored user id; a 200 status fills the header through
     * setData, while any other status or a network failure clears isHasAddress and shows the
     * prompt text. A null body changes nothing.
     */
    private void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        // The user id defaults to 0, so with nothing stored the request sends "0".
        map.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        AddressApi api = retrofit.create(AddressApi.class);
        Call<AddressResult> call = api.getAddressResult(map);
        call.enqueue(new retrofit2.Callback<AddressResult>() {
            @Override
            public void onResponse(Call<AddressResult> call, Response<AddressResult> response) {
                if (response.body() != null) {
                    resultreal = response.body();
                    if (resultreal.getStatus() == 200) {
                        setData(resultreal);
                    }else {
                        detailsAddress.setText("请选择收货地址");
                        isHasAddress = false;
                    }
                }
            }

            @Override
            public void onFailure(Call<AddressResult> call, Throwable t) {
                isHasAddress = false;
                detailsAddress.setText("请选择收货地址");
                showToast(R.string.network_error,Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a successful payment, the back key posts the same fans or other event as the
        // success popup's close button, so either way out gives the same notification.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPaySuccess) {
                if (isFans) {
                    EventBus.getDefault().post(new ShoppingCarEventForFans());
                }else {
                    EventBus.getDefault().post(new ShoppingCarEventForOther());
                }
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the header and footer, the list, and the click handlers. The analytics calls are
     * wrapped in empty catches so logging failures never block the screen.
     */
    private void initView() {
        try {
            FirebaseLogUtils.putNoParamer(this, "ConfirmOrde_Load");
        }catch (Exception e){}
        toolbar.setNavigationOnClickListener(v -> {
            try {
                FirebaseLogUtils.putNoParamer(this, "ConfirmOrde_Back");
            }catch (Exception e){}
            finish();
        });
        headView = LayoutInflater.from(this).inflate(R.layout.shopping_headview, null);
        footView = LayoutInflater.from(this).inflate(R.layout.shop_footview, null);
        // totalCash and allMoneyFoot must be assigned before getAllCount runs below, because that
        // method writes the total into both.
        totalCash = findViewById(R.id.totalCash);
        allMoneyFoot = footView.findViewById(R.id.allMoneyFoot);
        fareMoney = footView.findViewById(R.id.fareMoney);
        fareMoney.setText("¥0.00");
        ruleFare = footView.findViewById(R.id.ruleFare);
        ruleFare.setOnClickListener(v -> {
            initPopUpWindow();
        });
        adapter = new OrderAdapter(R.layout.shopping_order_item);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // The adapter gets the number of real items separately from the data, since the header and
        // footer views also occupy rows.
        adapter.setCount(mList.size());
        adapter.setNewData(mList);
        adapter.setHeaderView(headView);
        adapter.setFooterView(footView);
        count = headView.findViewById(R.id.allcount);
        // getAllCount also sets serviceCharge and the two total labels as a side effect.
        count.setText("共" + getAllCount() + "件");
        detailsAddress = headView.findViewById(R.id.detailsAddress);
        phone = headView.findViewById(R.id.phone);
        address = headView.findViewById(R.id.address);
        submit = findViewById(R.id.submit);
        layout = headView.findViewById(R.id.r1);
        // Opens the address picker in change mode; onActivityResult then reloads the address from
        // the server rather than reading the returned intent.
        layout.setOnClickListener(v -> {
            try {
                FirebaseLogUtils.putNoParamer(this, "ConfirmOrde_SelectAddress");
            }catch (Exception e){}
            Intent intent = new Intent(this, AddressActivity.class);
            intent.putExtra("com.lannelix.ISCHANGEADDRESS", true);
            startActivityForResult(intent, REQUEST_CODE);
        });
        submit.setOnClickListener(v -> {
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("支付金额", serviceCharge + "");
                Bundle bundle = new Bundle();
                bundle.putString("支付金额", serviceCharge + "");
                FirebaseLogUtils.putHasparamer(this, "ConfirmOrde_Pay", hashMap, bundle);
            }catch (Exception e){}
            // isRetry is cleared here so a fresh tap never sends the cache flag, while the failure
            // popup's retry path keeps it set. The double-click guard stops duplicate orders from
            // quick taps.
            if (isHasAddress) {
                if (!CommonUtils.isFastDoubleClick()) {
                    isRetry = false;
                    pay();
                }
            } else {
                ArmsUtils.makeText(this, "请选择收货地址");
            }
        });
    }

    /**
     * Builds the order request: user id, the cart JSON from getSettleStr, the order number, and
     * "cache":"1" only when retrying after a failed payment. A JSONException is just printed, so
     * whatever fields were already added still get sent. Tag 2 routes the reply to onNext and
     * onError below.
     */
    public void pay() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            jsonObject.put("cart", getSettleStr());
            jsonObject.put("ordernum", orderNum);
            if (isRetry) jsonObject.put("cache", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShoppingManager.getInstance().auth198Pay(getSubscriber(2), jsonObject.toString());
    }

    @Override
    public void onError(Throwable e, int what) {
        super.onError(e, what);
        if (dialog != null) dialog.dismiss();
        // Only a failed order request (tag 2) shows its message and closes the screen; errors from
        // the location report (tag 8) only dismiss the dialog.
        if (what == 2) {
            ArmsUtils.makeText(this, e.getMessage() + "");
            finish();
        }
    }

    /**
     * Written on the main thread in onNext and read by the pay thread.
     */
    private String orderInfo;
    @Override
    public void onNext(Object object, int what) {
        if (dialog != null) dialog.dismiss();
        super.onNext(object, what);
        if (what == 2) {
            if (object instanceof VipPayBean){
                VipPayBean vipPayBean = (VipPayBean) object;
                orderInfo = vipPayBean.getData();
            }else {
                orderInfo = (String) object;
            }
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(ShoppingCarOrderActivity.this);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * update views and show popups.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast(getString(R.string.pay_success),Toast.LENGTH_LONG);
                        // On success, the order is: save the unbought cart items, report a
                        // location, then mark success so the back key posts an event.
                        getNoSelectedList();
                        setLocation();
                        isPaySuccess = true;
                        // A stored "auth" of "0" (also the default) takes the fans branch once and
                        // then stores a new value. For example, the first success shows
                        // dialog_fans_crown, and every later success shows dialog_crown.
                        if (SPUtil.get(ShoppingCarOrderActivity.this, "auth", "0").equals("0")) {
                            isFans = true;
                            initPopUpWindow2(true);
                            SPUtil.put(ShoppingCarOrderActivity.this, "auth", "wanghong");
                        }else {
                            isFans = false;
                            initPopUpWindow2(false);
                        }
                    } else {
                        // Any other status keeps the order for retry: isRetry makes the popup's
                        // retry button send "cache":"1". The status popup is created on first
                        // failure and reused after that.
                        isRetry = true;
                        isPaySuccess = false;
                        showToast(getString(R.string.pay_fail),Toast.LENGTH_SHORT);
                        if (baseStatusPopupWindows != null) {
                            if (ShoppingCarOrderActivity.this != null && !ShoppingCarOrderActivity.this.isFinishing())
                                baseStatusPopupWindows.showPop(submit);
                        } else {
                            baseStatusPopupWindows = new BaseStatusPopupWindows(ShoppingCarOrderActivity.this);
                            baseStatusPopupWindows.setBaseStatusPopListener(ShoppingCarOrderActivity.this);
                            if (ShoppingCarOrderActivity.this != null && !ShoppingCarOrderActivity.this.isFinishing())
                                baseStatusPopupWindows.showPop(submit);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fills the header from the address reply and allows submitting. An 11-character phone number
     * is split 3-4-4, for example "12345678901" becomes "123 4567 8901"; any other length is shown
     * as it is.
     */
    private void setData(AddressResult resultreal) {
        isHasAddress = true;
        address.setText(resultreal.getData().getAddress() + "");
        detailsAddress.setText(resultreal.getData().getAddressdetail());
        if (resultreal.getData().getPhonenum().length() == 11) {
            String s = resultreal.getData().getPhonenum();
            phone.setText(resultreal.getData().getName() + "       " + s.substring(0, 3) + " " + s.substring(3, 7) + " " + s.substring(7));
        } else {
            phone.setText(resultreal.getData().getName() + "       " + resultreal.getData().getPhonenum());
        }
        // JSON of name, phone, address and detail, built by getAddressStr.
        strAddress = getAddressStr(resultreal);
    }

    /**
     * Picks a location to report after payment. If a cached LOCATION_LIST exists, it is sorted
     * ascending by count and the last entry (highest count) is used; otherwise the first two
     * entries of the address list serve as province and city. Any exception is swallowed so this
     * step cannot disturb the success flow.
     */
    private void setLocation() {
        try {
            List<LocationEntity> hasList = (List<LocationEntity>) BaseApplication.lruJsonCacheA.getAsObject("LOCATION_LIST");
            if (hasList != null && hasList.size() > 0) {
                sortByStatus(hasList);
                putAddress(hasList.get(hasList.size() - 1));
            } else if (resultreal != null && resultreal.getData() != null && resultreal.getData().getAddresslist() != null && resultreal.getData().getAddresslist().size() >= 2) {
                LocationEntity locationEntity = new LocationEntity(resultreal.getData().getAddresslist().get(0), resultreal.getData().getAddresslist().get(1), "", 0);
                putAddress(locationEntity);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sorts in place, ascending by getCount, comparing by subtraction.
     */
    public void sortByStatus(List<LocationEntity> list) {
        Collections.sort(list, (o1, o2) -> {
            return o1.getCount() - o2.getCount();
        });
    }

    /**
     * SPUtil.getSwithPo selects one of two backends: a JSON body with flag 0 through
     * CustomizationManager, or the common OMS parameter map through UserManager. Both use tag 8,
     * so onNext does nothing with the reply.
     */
    public void putAddress(LocationEntity locationEntity) {
        try {
            if (!SPUtil.getSwithPo(this)) {
                JSONObject ob = new JSONObject();
                ob.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
                ob.put("province", locationEntity.getProvince());
                ob.put("city", locationEntity.getCity());
                ob.put("flag", 0);
                CustomizationManager.getInstance().putLocation(getSubscriber(8), ob.toString());
            } else {
                HashMap<String, String> map = OmsParamUtils.addCommonParamMap();
                map.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
                map.put("province", locationEntity.getProvince());
                map.put("city", locationEntity.getCity());
                String jsonString = JSONUtils.toJson(map);
                UserManager.getInstance().putJavaLocation(getSubscriber(8), jsonString);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Turns the ordered items into a JSON array of goods id and count. The raw count is sent here,
     * while getAllCount caps the displayed amounts at stock.
     */
    public String getSettleStr() {
        List<SettleEntity> settleList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            settleList.add(new SettleEntity(mList.get(i).getGoodsId(), mList.get(i).getCount() + ""));
        }
        return JSON.toJSONString(settleList);
    }

    public String getAddressStr(AddressResult resultreal) {
        AddressEntity entity = new AddressEntity(resultreal.getData().getName(), resultreal.getData().getPhonenum(), resultreal.getData().getAddress(), resultreal.getData().getAddressdetail());
        return JSON.toJSONString(entity);
    }

    /**
     * Any result for request 100, including a cancel, triggers a fresh address load.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            getUserInfo();
        }
    }

    /**
     * Each item contributes the smaller of count and stock, both to the item total and times its
     * parsed price to the money total. For example, count 3, stock 2 and price "9.90" add 2 items
     * and 19.80. The float sum goes through its string form into a BigDecimal rounded half-up to
     * two decimals. Prices must parse as floats.
     */
    public int getAllCount() {
        int allCount = 0;
        float allMoney = 0;
        for (int i = 0; i < mList.size(); i++) {
            allCount += (mList.get(i).getStock() > mList.get(i).getCount()) ? mList.get(i).getCount() : mList.get(i).getStock();
            allMoney += (mList.get(i).getStock() > mList.get(i).getCount()) ? mList.get(i).getCount() * Float.parseFloat(mList.get(i).getGoodPrice()) : mList.get(i).getStock() * Float.parseFloat(mList.get(i).getGoodPrice());
        }
        serviceCharge = new BigDecimal(allMoney + "").setScale(2, BigDecimal.ROUND_HALF_UP);
        totalCash.setText("¥" + serviceCharge);
        allMoneyFoot.setText("¥" + serviceCharge);
        return allCount;
    }

    // 运费规则
    private void initPopUpWindow() {
        // Builds a full-screen focusable popup anchored at the bottom over the submit button; its
        // commit button dismisses it.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = mLayoutInflater.inflate(R.layout.dialog_fare_rule, null, true);
        sharepop = new PopupWindow(menuView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        sharepop.setTouchable(true);
        sharepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharepop.setOutsideTouchable(true);
        sharepop.setClippingEnabled(false);
        ColorDrawable colorDrawable = new ColorDrawable(0x0000);
        sharepop.setBackgroundDrawable(colorDrawable);
        sharepop.setBackgroundDrawable(new BitmapDrawable());
        sharepop.setTouchInterceptor((arg0, arg1) -> false);
        if (ShoppingCarOrderActivity.this != null && !ShoppingCarOrderActivity.this.isFinishing()) {
            TextView commit = menuView.findViewById(R.id.commit);
            commit.setOnClickListener(v -> {
                sharepop.dismiss();
            });
            sharepop.setClippingEnabled(false);
            sharepop.showAtLocation(submit, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Copies the full cart, drops every item that is selected with status "1", and caches the rest
     * under the user id. The i-- re-checks the element that shifted into the removed slot. For
     * example, [A selected "1", B unselected, C selected "0"] leaves [B, C].
     */
    public void getNoSelectedList() {
        List<ShoppingCarEntity> noSelectedList = new ArrayList<>(allMList);

        for (int i = 0; i < noSelectedList.size(); i++) {
            if (noSelectedList.get(i).isSelected() && noSelectedList.get(i).getStatus().equals("1")) {
                noSelectedList.remove(i);
                i--;
            }
        }
        BaseApplication.lruJsonCacheA.put(SPUtil.get(this, "USER_ID", 0) + "", (Serializable) noSelectedList);
    }

    /**
     * The isFans parameter picks the layout and the event and hides the field of the same name.
     * The popup is not focusable and ignores outside touches, so only its close button ends it, by
     * posting the event and finishing the activity.
     */
    private void initPopUpWindow2(boolean isFans) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView ;
        if (isFans) {
            menuView = mLayoutInflater.inflate(R.layout.dialog_fans_crown, null, true);
        }else {
            menuView = mLayoutInflater.inflate(R.layout.dialog_crown, null, true);
        }
        sharepop2 = new PopupWindow(menuView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        sharepop2.setTouchable(true);
        sharepop2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharepop2.setOutsideTouchable(false);
        sharepop2.setClippingEnabled(false);
        if (ShoppingCarOrderActivity.this != null && !ShoppingCarOrderActivity.this.isFinishing()) {
            TextView commit = menuView.findViewById(R.id.close);
            commit.setOnClickListener(v -> {
                sharepop2.dismiss();
                if (isFans) {
                    EventBus.getDefault().post(new ShoppingCarEventForFans());
                }else {
                    EventBus.getDefault().post(new ShoppingCarEventForOther());
                }
                finish();
            });
            sharepop2.showAtLocation(submit, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onLeftClick() {
        // Left button of the failure popup opens the support chat.
        contactKefu();
    }

    @Override
    public void onRightClick() {
        // Right button pays again; isRetry is still true from the failed attempt, so the request
        // carries the cache flag.
        pay();
    }

    /**
     * If the chat client has logged in before, it marks every conversation read and opens
     * KeFuActivity. Otherwise it logs in with the user id and its MD5 as the password, then marks
     * conversations read and starts an intent built without a target class. Login errors and any
     * exception are ignored.
     */
    private void contactKefu() {
        try {
            if (ChatClient.getInstance().isLoggedInBefore()) {
                Map<String, EMConversation> tmplist = EMClient.getInstance().chatManager().getAllConversations();
                Iterator iterator = tmplist.values().iterator();
                while (iterator.hasNext()) {
                    EMConversation emConversation = (EMConversation) iterator.next();
                    emConversation.markAllMessagesAsRead();
                }
                Intent intent1 = new MyIntentBuilder(this).setTargetClass(KeFuActivity.class).setServiceIMNumber("serviceim01").build();
                startActivity(intent1);
            } else {
                ChatClient.getInstance().login(String.valueOf(SPUtil.get(this, "USER_ID", 0)), MD5Util.getMd5Value(String.valueOf(SPUtil.get(this, "USER_ID", 0))), new com.hyphenate.helpdesk.callback.Callback() {
                    @Override
                    public void onSuccess() {
                        Map<String, EMConversation> tmplist = EMClient.getInstance().chatManager().getAllConversations();
                        Iterator iterator = tmplist.values().iterator();
                        while (iterator.hasNext()) {
                            EMConversation emConversation = (EMConversation) iterator.next();
                            emConversation.markAllMessagesAsRead();
                        }
                        Intent intent = new MyIntentBuilder(ShoppingCarOrderActivity.this).setServiceIMNumber("serviceim01").build();
                        startActivity(intent);
                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }
        } catch (Exception e) {

        }
    }
}
