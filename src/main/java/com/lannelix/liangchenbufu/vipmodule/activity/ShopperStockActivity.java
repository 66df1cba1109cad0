/*
 * Runs the shopkeeper restock screen: it loads two product lists from the server, lets the user
 * adjust a quantity for each item, keeps running totals, and pays for the selection through
 * Alipay. The restock grid sits in a header view above the bestseller grid, so both scroll
 * together in one RecyclerView. Each item's normalCount is the cart itself; changeSettle and
 * getSettleStr both read it. Server replies come back through onNext tagged 1 (order string), 2
 * (product lists) or 3 (commission after payment). A successful Alipay result triggers request 3
 * and a summary popup, while a failed one sets isRetry and shows a failure popup.
 */
package com.lannelix.liangchenbufu.vipmodule.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.KeFuActivity;
import com.lannelix.liangchenbufu.activity.SettingWebViewActivity;
import com.lannelix.liangchenbufu.alliance.activity.PhotoViewActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.CommonUtils;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.MD5Util;
import com.lannelix.liangchenbufu.util.MyIntentBuilder;
import com.lannelix.liangchenbufu.util.PayResult;
import com.lannelix.liangchenbufu.util.RxTextTool;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.vipmodule.ShoperDividerDecoration;
import com.lannelix.liangchenbufu.vipmodule.adapter.ShopperHeadAdapter;
import com.lannelix.liangchenbufu.vipmodule.adapter.ShopperStockAdapter;
import com.lannelix.liangchenbufu.vipmodule.bean.CommissionBean;
import com.lannelix.liangchenbufu.vipmodule.bean.ProfitEntity;
import com.lannelix.liangchenbufu.vipmodule.bean.SettleEntity;
import com.lannelix.liangchenbufu.vipmodule.bean.ShopperListBean;
import com.lannelix.liangchenbufu.vipmodule.bean.ShopperStockEntity;
import com.lannelix.liangchenbufu.vipmodule.bean.ShopperStockListEntity;
import com.lannelix.liangchenbufu.vipmodule.bean.VipPayBean;
import com.lannelix.liangchenbufu.vipmodule.dialog.BaseStatusPopupWindows;
import com.lannelix.liangchenbufu.vipmodule.dialog.HrzCommonFailDialog;
import com.lannelix.liangchenbufu.vipmodule.manager.ShoppingManager;
import com.lannelix.liangchenbufu.weight.HrzAggrementCheckButton;
import com.lannelix.liangchenbufu.weight.VipRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

//补货
@SuppressLint("NotifyDataSetChanged")
public class ShopperStockActivity extends TitleBaseActivity implements ShopperHeadAdapter.HeaderListener, ShopperStockAdapter.NormalListener, BaseStatusPopupWindows.OnBaseStatusPopListener {
    private VipRefreshLayout refreshLayout;
    private RecyclerView headRecyclerView;
    private RecyclerView xRecyclerView;
    private ShopperHeadAdapter shopperHeadAadpter;
    private ShopperStockAdapter adapter;
    private AppCompatTextView allPrice;
    private AppCompatTextView submit;
    private View headView;
    /**
     * Items the server marks as needing restock. Each item's getCount is the required quantity and
     * getNormalCount is the quantity chosen here.
     */
    private List<ShopperStockEntity> needList = new ArrayList<>();
    /**
     * Bestseller items. Their chosen quantity starts at 0 after each load, so none are in the cart
     * until the user adds them.
     */
    private List<ShopperStockEntity> otherList = new ArrayList<>();
    private List<ShopperStockEntity> settlementList = new ArrayList<>();
    private ShopperStockListEntity entity;
    private AppCompatTextView needLayout;
    private AppCompatTextView allSize;
    /**
     * Number of distinct items with a non-zero quantity. changeSettle rebuilds it, and the submit
     * analytics and the success popup read it.
     */
    private int allSizeCount = 0;
    /**
     * Total pieces across both lists, rebuilt by changeSettle.
     */
    private int countAll = 0;
    private float priceAll = 0.0f;
    private PopupWindow sharepop;
    private View footview;
    private HrzAggrementCheckButton hrzAggrementCheckButton;
    private HrzCommonFailDialog repaydialog;
    /**
     * Cart total rounded to 2 decimals. The changeSettle call at the end of initView sets it, so
     * submit never reads it as null.
     */
    private BigDecimal total;
    private BaseStatusPopupWindows baseStatusPopupWindows;//支付失败弹框
    /**
     * Becomes true after a failed Alipay result, so the next pay() request carries cache "1". A
     * fresh tap on submit sets it back to false.
     */
    private boolean isRetry = false;
    private AppCompatTextView dz_xieyi;
    /**
     * Source label from the "Refer" extra. Analytics events use it when the screen loads and when
     * it closes.
     */
    private String refer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set to true while this screen is alive and reset to false in onDestroy.
        BaseApplication.isShowOTher = true;
        setContentView(R.layout.activity_shopper_stock);
        if (getIntent().getStringExtra("Refer") != null) {
            refer = getIntent().getStringExtra("Refer");
        }
        // initView must run first, because initData writes to dz_xieyi, which initView looks up.
        initView();
        initData();

    }

    public void initData() {
        // The loading dialog stays up until onNext or onError dismisses it.
        if (dialog != null) {
            dialog.setContent("正在加载...").show();
        }
        dz_xieyi.setHighlightColor(getResources().getColor(android.R.color.transparent));
        //设置文字的可点击
        dz_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        dz_xieyi.setVisibility(View.VISIBLE);
        // The submit handler set up in initView reads this field. It is assigned here, still
        // inside onCreate, so it is set before any click can arrive.
        hrzAggrementCheckButton = findViewById(R.id.hrz_agree_checkbutton);
        // Builds the agreement line with a red, underlined, clickable title that opens the terms
        // page in SettingWebViewActivity.
        RxTextTool.getBuilder("我已阅读并同意", this)
                .append("《店主进补货相关服务须知》")
                .setForegroundColor(getResources().getColor(R.color.color_red_ed4143))
                .setUnderline()
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent();
                        intent.setClass(ShopperStockActivity.this, SettingWebViewActivity.class);
                        intent.putExtra("com.lannelix.webview.name", "《店主进补货相关服务须知》");
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", "http://cloud.mall.example/xieyi/buhuo.html");
                        startActivity(intent);
                    }
                }).into(dz_xieyi);
        // The user id is read from SharedPreferences with 0 as the default and sent as a string,
        // so a missing id goes out as "0".
        JSONObject object = new JSONObject();
        try {
            object.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Asks for the restock and bestseller lists. Tag 2 routes the reply to the what == 2
        // branch of onNext.
        ShoppingManager.getInstance().authAgentGoodsLack(getSubscriber(2), object.toString());

    }


    /**
     * Sends the current cart to get an Alipay order string, handled as what == 1. For example,
     * after a failed payment the body holds userid, cart and cache "1".
     */
    public void pay() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            jsonObject.put("cart", getSettleStr());
            if (isRetry) {
                jsonObject.put("cache", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShoppingManager.getInstance().authAgentPay(getSubscriber(1), jsonObject.toString());
    }

    /**
     * Runs only after Alipay reports success. It sends the same cart again, and the reply (what ==
     * 3) supplies the commission shown in the popup.
     */
    public void getPriceInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            jsonObject.put("cart", getSettleStr());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShoppingManager.getInstance().authAgentGoodsPaySuccessProfile(getSubscriber(3), jsonObject.toString());
    }

    @Override
    public String getTitleName() {
        return "店主进货";
    }

    public void initView() {
        dz_xieyi = findViewById(R.id.dz_xieyi);
        //销售记录
        TextView other = findViewById(R.id.other);
        other.setText("销售记录");
        other.setOnClickListener(v -> {
            // The analytics call is wrapped in an empty catch, so a logging failure never stops
            // the navigation below.
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("来源", "销售记录按钮点击");
                Bundle bundle = new Bundle();
                bundle.putString("来源", "销售记录按钮点击");
                FirebaseLogUtils.putHasparamer(this, "ShopkeeperStockPage_SaleRecords", hashMap, bundle);
            } catch (Exception e) {
            }
            Intent intent = new Intent();
            intent.setClass(this, SaleOrdersActivity.class);
            startActivity(intent);
        });

        allPrice = findViewById(R.id.allPrice);
        submit = findViewById(R.id.submit);
        // Submit requires, in order: the agreement box is ticked, the total is non-zero, and the
        // tap is not a rapid double tap.
        submit.setOnClickListener(v -> {
            if (!hrzAggrementCheckButton.isSelected()) {
                ArmsUtils.makeText(this, "请阅读并同意相关协议");
                return;
            }
            // total is a BigDecimal such as 0.00. Turning it into a string and then a double gives
            // 0.0, which compares equal to 0.
            if (Double.valueOf(String.valueOf(total)) == 0) {
                ArmsUtils.makeText(this, "至少选择一件商品");
                return;
            }

            try {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("款数", allSizeCount + "");
                hashMap.put("件数", countAll + "");
                hashMap.put("金额", total + "");
                Bundle bundle = new Bundle();
                bundle.putString("款数", allSizeCount + "");
                bundle.putString("件数", countAll + "");
                bundle.putString("金额", total + "");
                FirebaseLogUtils.putHasparamer(this, "ShopkeeperStockPage_Pay", hashMap, bundle);
            } catch (Exception e) {
            }

            // Each accepted submit tap starts a fresh payment, so isRetry is cleared before pay()
            // reads it.
            if (!CommonUtils.isFastDoubleClick()) {
                isRetry = false;
                pay();
            }
        });
        allSize = findViewById(R.id.allSize);
        // Both views are inflated without a parent. The header holds the restock grid, and the
        // footer is the no-data layout.
        headView = LayoutInflater.from(this).inflate(R.layout.shopper_stock_headview, null);
        footview = LayoutInflater.from(this).inflate(R.layout.common_no_data, null);
        headRecyclerView = headView.findViewById(R.id.headRecycler);
        needLayout = headView.findViewById(R.id.needLayout);
        GridLayoutManager headpagerLayoutManager = new GridLayoutManager(this, 2);
        headRecyclerView.setLayoutManager(headpagerLayoutManager);
        // The restock grid has two columns. Its adapter calls back headerReduceListener and
        // headerIncreaseListener on this activity.
        shopperHeadAadpter = new ShopperHeadAdapter(R.layout.item_head_stock);
        headRecyclerView.addItemDecoration(new ShoperDividerDecoration(shopperHeadAadpter, this));
        headRecyclerView.setAdapter(shopperHeadAadpter);
        shopperHeadAadpter.setmListener(ShopperStockActivity.this);
        //图片点击
        shopperHeadAadpter.setOnItemChildClickListener((adapter, view, position) -> {
            String[] imgs = new String[]{
                    ((ShopperStockEntity) adapter.getItem(position)).getThumb()
            };
            PhotoViewActivity.startSelf(this, imgs, 0);
        });

        GridLayoutManager xpagerLayoutManager = new GridLayoutManager(this, 2);
        xRecyclerView = findViewById(R.id.xrecyclerview);
        xRecyclerView.setLayoutManager(xpagerLayoutManager);
        adapter = new ShopperStockAdapter(R.layout.item_stock);
        xRecyclerView.addItemDecoration(new ShoperDividerDecoration(adapter, this));
        xRecyclerView.setAdapter(adapter);
        // Adding the restock grid as a header keeps it above the bestseller items in the same
        // scroll.
        adapter.addHeaderView(headView);
        adapter.addFooterView(footview);
        // The footer stays hidden until the what == 2 reply arrives and makes it visible.
        footview.setVisibility(View.GONE);
        adapter.setNormalListener(ShopperStockActivity.this);

        //图片点击
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            String[] imgs = new String[]{
                    ((ShopperStockEntity) adapter.getItem(position)).getThumb()
            };
            PhotoViewActivity.startSelf(this, imgs, 0);
        });
        refreshLayout = findViewById(R.id.refreshView);
        // Pull-to-refresh ends at once without requesting data again.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshLayout.refreshComplete();
            }
        });
        // The lists are still empty here, so this sets total to 0.00 and the labels to zero.
        changeSettle();

    }


    /**
     * Lowers a restock item by one but never below 1. It warns when the new amount will be below
     * the required count. For example, with required 3 and chosen 3, it warns and sets 2. With
     * chosen 1, it stays 1 and shows "at least 1".
     */
    @Override
    public void headerReduceListener(int position) {
        // The adapter may report -1 for a position it cannot resolve, so that case is ignored.
        if (position != -1) {
            int count = needList.get(position).getNormalCount();
            int mincount = needList.get(position).getCount();
            if (count > 1) {
                if (mincount > count || mincount == count) {
                    ArmsUtils.makeText(ShopperStockActivity.this, "该商品当前进货数量小于需补货数量，你可能无法获得相应销售佣金");
                }
                needList.get(position).setNormalCount(count - 1);
            } else {
                needList.get(position).setNormalCount(1);
                ArmsUtils.makeText(ShopperStockActivity.this, "至少需选择1件商品");

            }
            shopperHeadAadpter.notifyDataSetChanged();
            changeSettle();
        }

    }

    /**
     * Increases have no upper limit. The whole header grid is redrawn and the totals recalculated.
     */
    @Override
    public void headerIncreaseListener(int position) {
        Log.e("headerIncreaseListener", position + "--------");
        if (position != -1) {
            int count = needList.get(position).getNormalCount();
            needList.get(position).setNormalCount(count + 1);
            shopperHeadAadpter.notifyDataSetChanged();
            changeSettle();
        }

    }

    /**
     * Bestsellers can go down to 0, which removes them from the cart. For example, 1 becomes 0 and
     * the item is skipped in getSettleStr.
     */
    @Override
    public void normalReduceListener(int position) {
        int count = otherList.get(position).getNormalCount();
        if (count > 1) {
            otherList.get(position).setNormalCount(count - 1);
        } else {
            otherList.get(position).setNormalCount(0);
        }
        adapter.notifyDataSetChanged();
        changeSettle();

    }

    @Override
    public void normalIncreaseListener(int position) {
        int count = otherList.get(position).getNormalCount();
        otherList.get(position).setNormalCount(count + 1);
        adapter.notifyDataSetChanged();
        changeSettle();

    }

    /**
     * Sets a bestseller straight to 1, whatever its current count.
     */
    @Override
    public void normalShowStatus(int position) {
        otherList.get(position).setNormalCount(1);
        adapter.notifyDataSetChanged();
        changeSettle();
    }

    /**
     * Recalculates totals from both lists. For example, a restock item priced "12.50" with
     * quantity 2 and a bestseller priced "3.00" with quantity 0 give countAll 2, allSizeCount 1
     * and total 25.00. A price string that is not numeric makes Float.parseFloat throw.
     */
    public void changeSettle() {
        allSizeCount = 0;
        countAll = 0;
        priceAll = 0;
        for (int i = 0; i < needList.size(); i++) {
            countAll = countAll + needList.get(i).getNormalCount();
            priceAll = priceAll + Float.parseFloat(needList.get(i).getPrice()) * needList.get(i).getNormalCount();
            if (needList.get(i).getNormalCount() != 0) {
                allSizeCount = allSizeCount + 1;
            }

        }
        for (int i = 0; i < otherList.size(); i++) {
            countAll = countAll + otherList.get(i).getNormalCount();
            priceAll = priceAll + Float.parseFloat(otherList.get(i).getPrice()) * otherList.get(i).getNormalCount();
            if (otherList.get(i).getNormalCount() != 0) {
                allSizeCount = allSizeCount + 1;
            }
        }
        // The float sum goes through its string form into BigDecimal, then is rounded HALF_UP to 2
        // places. For example, 25.005 becomes 25.01.
        BigDecimal bg = new BigDecimal(priceAll + "");
        total = bg.setScale(2, RoundingMode.HALF_UP);

        RxTextTool.getBuilder("合计：¥", this)
                .setProportion(1.33f)
                .setBold()
                .append(total + "")
                .setProportion(1.33f)
                .setBold()
                .into(allPrice);
        // The two-line label shows the number of items and total pieces under a red heading.
        RxTextTool.getBuilder("当前进货\n", this)
                .setForegroundColor(0xFFFF2639)
                .append(allSizeCount + "款共" + countAll + "件商品")
                .setForegroundColor(0xFF999999)
                .into(allSize);
    }

    /**
     * Builds the success popup. money is compared as an exact string: only "0.00" hides the
     * commission line, and any other text, such as "0.0", shows it.
     */
    private void initPopUpWindow(String money) {
        View menuView = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_settle_success, null, true);
        AppCompatTextView details = menuView.findViewById(R.id.details);
        if (money.equals("0.00")) {
            RxTextTool.getBuilder("本次共进货", this)
                    .append(" " + allSizeCount + " ").setProportion(1.29f).setForegroundColor(0xFFFF2639)
                    .append("款").append("\n")
                    .append("共").append(" " + countAll + " ")
                    .setProportion(1.29f)
                    .setForegroundColor(0xFFFF2639)
                    .append("件商品")
                    .into(details);
        } else {
            RxTextTool.getBuilder("本次共进货", this)
                    .append(" " + allSizeCount + " ").setProportion(1.29f).setForegroundColor(0xFFFF2639)
                    .append("款").append("，").append("共").append(" " + countAll + " ")
                    .setProportion(1.29f)
                    .setForegroundColor(0xFFFF2639)
                    .append("件商品")
                    .append("\n")
                    .append("获得销售佣金").append(" " + money + " ").setProportion(1.29f).setForegroundColor(0xFFFF2639)
                    .append("元")
                    .into(details);
        }
        // A full-screen, focusable window. Touches outside do not close it, so the commit button
        // is the way out.
        sharepop = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sharepop.setTouchable(true);
        sharepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharepop.setOutsideTouchable(false);
        sharepop.setClippingEnabled(false);
        ColorDrawable dw = new ColorDrawable(000000000);
        //设置弹出窗体的背景
        sharepop.setBackgroundDrawable(dw);
        // The BitmapDrawable replaces the ColorDrawable set just above, so only this background
        // takes effect.
        sharepop.setBackgroundDrawable(new BitmapDrawable());
        sharepop.setTouchInterceptor((v, event) -> false);
        // The popup is only shown while the activity is not finishing, because showing a window on
        // a closing activity can fail.
        if (this == null || isFinishing()) {
        } else {
            TextView commit = menuView.findViewById(R.id.commit);
            // Confirming posts UpdateLevelEvent to EventBus subscribers, then closes both the
            // popup and this screen.
            commit.setOnClickListener(v -> {
                EventBus.getDefault().post(new UpdateLevelEvent());
                sharepop.dismiss();
                finish();

            });
            sharepop.setClippingEnabled(false);
            PopupWindow sharepop1 = sharepop;
            sharepop1.showAtLocation(xRecyclerView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onNext(Object mData, int what) {
        super.onNext(mData, what);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (what == 1) {
            if (mData instanceof VipPayBean) {
                VipPayBean vipPayBean = (VipPayBean) mData;
                // The order string is stored in a field because the payment thread reads it after
                // this method returns.
                orderInfo = vipPayBean.getData();
            } else {
                orderInfo = (String) mData;
            }
            // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
            // is passed back to the main thread as message 4.
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(ShopperStockActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 4;
                msg.obj = result;
                mHandler.sendMessage(msg);
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
        if (what == 2) {
            if (mData != null) {
                if (mData instanceof ShopperStockListEntity) {
                    entity = (ShopperStockListEntity) mData;
                } else {
                    ShopperListBean shopperListBean = (ShopperListBean) mData;
                    entity = shopperListBean.getData();
                }
                // A null list from the server becomes an empty list, so the loops and adapters
                // below never see null.
                needList = entity.getBuhuo() != null ? entity.getBuhuo() : new ArrayList<>();
                otherList = entity.getRexiao() != null ? entity.getRexiao() : new ArrayList<>();
                if (needList != null && needList.size() > 0) {
                    needLayout.setVisibility(View.VISIBLE);
                } else {
                    needLayout.setVisibility(View.GONE);
                }
                // Restock items start with their required count chosen, and bestsellers start at
                // 0. The cart therefore opens with exactly the required restock.
                for (ShopperStockEntity shopperStockEntity : needList) {
                    shopperStockEntity.setNormalCount(shopperStockEntity.getCount());
                }
                for (ShopperStockEntity shopperStockEntity : otherList) {
                    shopperStockEntity.setNormalCount(0);
                }
                shopperHeadAadpter.setNewData(needList);
                adapter.setNewData(otherList);
                footview.setVisibility(View.VISIBLE);

                // Totals must be rebuilt after the lists are replaced. Before this call they still
                // describe the old lists.
                changeSettle();
                // The load event is logged only when the screen was opened with a Refer extra.
                // countAll here is the pre-selected restock piece count.
                if (getIntent().getStringExtra("Refer") != null) {
                    try {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("来源", refer);
                        hashMap.put("需补货商品数量统计", countAll + "");
                        Bundle bundle = new Bundle();
                        bundle.putString("来源", refer);
                        bundle.putString("需补货商品数量统计", countAll + "");
                        FirebaseLogUtils.putHasparamer(this, "ShopkeeperStockPage_Load", hashMap, bundle);
                    } catch (Exception e) {
                    }
                }

            }
        }
        if (what == 3) {
            if (null != mData) {
                //进货成功
                if (mData instanceof CommissionBean) {
                    CommissionBean commissionBean = (CommissionBean) mData;
                    // The profit value is turned into text and passed on. Its exact form decides
                    // whether the popup shows the commission line.
                    initPopUpWindow(commissionBean.getData().getProfile() + "");
                } else {
                    ProfitEntity profitBean = (ProfitEntity) mData;
                    initPopUpWindow(profitBean.getProfile() + "");
                }
            }
        }

    }

    @Override
    public void onError(Throwable e, int what) {
        super.onError(e, what);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Written on the main thread before the payment thread starts, and read only by that thread.
     */
    private String orderInfo;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        getPriceInfo();
                        showToast(getString(R.string.pay_success), Toast.LENGTH_LONG);
                    } else {
                        // isRetry marks the next pay() call as a retry. The failure popup is
                        // created once, reused afterwards, and anchored to the submit button.
                        isRetry = true;
                        if (baseStatusPopupWindows != null) {
                            if (ShopperStockActivity.this != null && !ShopperStockActivity.this.isFinishing()) {
                                baseStatusPopupWindows.showPop(submit);
                            }
                        } else {
                            baseStatusPopupWindows = new BaseStatusPopupWindows(ShopperStockActivity.this);
                            baseStatusPopupWindows.setBaseStatusPopListener(ShopperStockActivity.this);
                            if (ShopperStockActivity.this != null && !ShopperStockActivity.this.isFinishing()) {
                                baseStatusPopupWindows.showPop(submit);
                            }
                        }
                        showToast(getString(R.string.pay_fail), Toast.LENGTH_SHORT);

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Serialises only lines with a non-zero quantity, restock items first. For example, restock id
     * A at 2 and bestseller B at 0 produce a one-entry JSON array for A with "2".
     */
    public String getSettleStr() {
        List<SettleEntity> settleList = new ArrayList<>();
        for (int i = 0; i < needList.size(); i++) {
            if (needList.get(i).getNormalCount() != 0) {
                settleList.add(new SettleEntity(needList.get(i).getId(), needList.get(i).getNormalCount() + ""));
            }
        }
        for (int i = 0; i < otherList.size(); i++) {
            if (otherList.get(i).getNormalCount() != 0) {
                settleList.add(new SettleEntity(otherList.get(i).getId(), otherList.get(i).getNormalCount() + ""));
            }
        }
        return JSON.toJSONString(settleList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.isShowOTher = false;
        try {
            refer = getIntent().getStringExtra("Refer");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("来源", refer);
            Bundle bundle = new Bundle();
            bundle.putString("来源", refer);
            FirebaseLogUtils.putHasparamer(this, "ShopkeeperStockPage_Back", hashMap, bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Left title-bar callback: it opens customer service chat.
     */
    @Override
    public void onLeftClick() {
        contactKefu();
    }

    /**
     * Right callback: pays again. Unlike submit, it keeps isRetry as it is, so after a failure the
     * request still carries cache "1".
     */
    @Override
    public void onRightClick() {
        pay();
    }

    /**
     * 联系客服
     */
    private void contactKefu() {
        try {
            if (ChatClient.getInstance().isLoggedInBefore()) {
                for (EMConversation emConversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
                    emConversation.markAllMessagesAsRead();
                }
                Intent intent = new MyIntentBuilder(this)
                        .setTargetClass(KeFuActivity.class)
                        .setServiceIMNumber("support_agent_01")
                        .build();
                startActivity(intent);

            } else {
                ChatClient.getInstance().login(String.valueOf(SPUtil.get(this, "USER_ID", 0)), MD5Util.getMd5Value(String.valueOf(SPUtil.get(this, "USER_ID", 0))), new com.hyphenate.helpdesk.callback.Callback() {
                    @Override
                    public void onSuccess() {
                        for (EMConversation emConversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
                            emConversation.markAllMessagesAsRead();
                        }
                        Intent intent = new MyIntentBuilder(ShopperStockActivity.this)
                                .setServiceIMNumber("support_agent_01")
                                .build();
                        ShopperStockActivity.this.startActivity(intent);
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
