/*
 * Shows the signed-in user's shopping cart, which is kept as a list of ShoppingCarEntity in
 * BaseApplication.lruJsonCacheA under the USER_ID key, and lets the user select items, change
 * counts, delete and check out. Every edit writes the whole list back to that cache, and onResume
 * reloads it, so the cache, not the adapter, holds the state between screens. Server replies come
 * back through onNext and onError by request code: 1 for the stock check, 3 for creating an order
 * number and 20 for releasing stock. After an order number is issued, returning here first
 * releases stock and then checks stock again, which refreshes the list.
 */
package com.lannelix.liangchenbufu.vipmodule.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.RxTextTool;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.vipmodule.adapter.ShoppingCarAdapter;
import com.lannelix.liangchenbufu.vipmodule.bean.CartOrderBean;
import com.lannelix.liangchenbufu.vipmodule.bean.OrderEntity;
import com.lannelix.liangchenbufu.vipmodule.bean.SettleEntity;
import com.lannelix.liangchenbufu.vipmodule.bean.ShoppingCarEntity;
import com.lannelix.liangchenbufu.vipmodule.bean.StockEntity;
import com.lannelix.liangchenbufu.vipmodule.bean.VipStockBean;
import com.lannelix.liangchenbufu.vipmodule.event.ShoppingCarEventForOther;
import com.lannelix.liangchenbufu.vipmodule.manager.ShoppingManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCarActivity extends TitleBaseActivity implements ShoppingCarAdapter.shopInterface {
    /**
     * Working copy of the cart, handed to the adapter by setNewData; it is replaced by reloads and
     * filters, so the adapter is given the new list each time.
     */
    private List<ShoppingCarEntity> mList = new ArrayList<>();
    private RecyclerView recyclerView;
    private ShoppingCarAdapter adapter;
    private AppCompatTextView submit;
    private AppCompatTextView selectAll;
    private AppCompatTextView allPrice;
    private View defaultLayout;//空布局
    /**
     * Last order number from the checkout reply; it is also saved to SPUtil under "orderNum",
     * where relaseStock reads it.
     */
    private String orderNum;
    //下单后返回本页时需释放库存
    public boolean isNeedRelaseStock = false;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingcar);
        // Registered here and unregistered in onDestroy; getNoSelectedList receives
        // ShoppingCarEventForOther through this registration.
        EventBus.getDefault().register(this);
        //初始化适配器
        adapter = new ShoppingCarAdapter(R.layout.shopping_item);
        selectAll = findViewById(R.id.selectAll);
        allPrice = findViewById(R.id.allPrice);
        submit = findViewById(R.id.submit);
        defaultLayout = findViewById(R.id.defaultLayout);
        //防穿透
        defaultLayout.setOnClickListener(v -> {
        });
        // initData must run before initView, because initView builds the title, totals and adapter
        // data from mList.
        initData();
        initView();

    }

    public void checkJsonStatus() {
        // Each goods id is put in front of the string with a comma after it, so ids A, B, C give
        // "C,B,A,"; an empty cart would give "", which is why callers only send this when the list
        // is non-empty.
        String ids = "";
        for (ShoppingCarEntity s : mList) {
            ids = s.getGoodsId() + "," + ids;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            object.put("ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply arrives in onNext or onError with code 1, where status, stock and count are
        // updated.
        ShoppingManager.getInstance().authGoodsStock(getSubscriber(1), object.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            FirebaseLogUtils.putNoParamer(this, "Shoppingcart_Back");
        } catch (Exception e) {
        }
        EventBus.getDefault().unregister(this);
    }

    public void initData() {
        // The cached object is cast without a check; a missing entry yields null, which is
        // replaced by an empty list below.
        mList = (List<ShoppingCarEntity>) BaseApplication.lruJsonCacheA.getAsObject(SPUtil.get(this, "USER_ID", 0) + "");
        if (mList != null) {
            if (mList.size() > 0) {
                checkJsonStatus();
            }
        } else {
            mList = new ArrayList<>();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void initView() {
        Log.e("initView", "initView begin");
        // The toolbar's back arrow saves the cart before finishing, the same as the hardware back
        // key in onKeyDown.
        toolbar.setNavigationOnClickListener(v -> {
            BaseApplication.lruJsonCacheA.put(SPUtil.get(this, "USER_ID", 0) + "", (Serializable) mList);
            finish();
        });

        // The title count comes from getNormalSize, so entries with status "2" are left out of it.
        titleName.setText("购物车(" + getNormalSize() + ")");
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        getFirstDisablePosition();
        adapter.setNewData(mList);
        adapter.setShopInterface(this);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Clicks on status "2" rows do nothing; for other rows the cart is saved first so the
            // detail page and onResume see the current selection.
            if (!((ShoppingCarEntity) adapter1.getItem(position)).getStatus().equals("2")) {
                BaseApplication.lruJsonCacheA.put(SPUtil.get(this, "USER_ID", 0) + "", (Serializable) mList);
                Intent intent = new Intent(this, VipGoodsDetailActivity.class);
                intent.putExtra("Refer", "购物车点击进入");
                intent.putExtra("goodsdetailparam", ((ShoppingCarEntity) adapter1.getItem(position)).getGoodsId());
                startActivity(intent);
            }
        });
        // The select-all icon is refreshed this way after every change to the selection or to the
        // list.
        selectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(isAllSelect() ? R.mipmap.icon_selected : R.mipmap.icon_unselected, 0, 0, 0);
        selectAll.setOnClickListener(v -> {
            try {
                FirebaseLogUtils.putNoParamer(this, "Shoppingcart_ItemList_Select_All");
            } catch (Exception e) {
            }

            // Toggles the whole list as one unit: when every status "1" entry is selected, all are
            // cleared, otherwise all are set, including status "2" entries, which getLastEntitys
            // still filters out.
            if (isAllSelect()) {
                for (int i = 0; i < mList.size(); i++) {

                    mList.get(i).setSelected(false);
                }
            } else {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelected(true);
                }
            }
            adapter.notifyDataSetChanged();
            getAllCount(getLastEntitys());
            selectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(isAllSelect() ? R.mipmap.icon_selected : R.mipmap.icon_unselected, 0, 0, 0);

        });
        submit.setOnClickListener(v -> {
            // getLastEntitys leaves out unselected and status "2" entries, so the user must have
            // at least one selectable item chosen.
            if (getLastEntitys().size() == 0) {
                ArmsUtils.makeText(this, "你还没有选择商品哦");
            } else {
                //缓存购物车, 从订单页返回后重新读取
                BaseApplication.lruJsonCacheA.put(SPUtil.get(this, "USER_ID", 0) + "", (Serializable) mList);
                // Network reply arrives in onNext with code 3, or in onError with code 3 on
                // failure.
                getOrder();

            }
        });
        getAllCount(getLastEntitys());
        try {
            FirebaseLogUtils.putNoParamer(this, "Shoppingcart_Load");
        } catch (Exception e) {
        }

    }

    public void getOrder() {
        // The loading dialog is dismissed at the start of both onNext and onError.
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            // The cart is sent as a JSON array string built by getSettleStr, not as a nested JSON
            // object.
            object.put("cart", getSettleStr());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShoppingManager.getInstance().auth198PayOnlyOrdernum(getSubscriber(3), object.toString());
    }

    /**
     * Builds one SettleEntity per entry that will be bought, pairing the goods id with its count
     * as a string, and serialises the list with fastjson.
     */
    public String getSettleStr() {
        List<ShoppingCarEntity> mm = getLastEntitys();
        List<SettleEntity> settleList = new ArrayList<>();
        for (int i = 0; i < mm.size(); i++) {
            settleList.add(new SettleEntity(mm.get(i).getGoodsId(), mm.get(i).getCount() + ""));
        }
        return JSON.toJSONString(settleList);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void checkListener(int position) {
        // Flips the selection of the tapped row, then refreshes the icon, rows and totals and
        // saves the cart.
        mList.get(position).setSelected(!mList.get(position).isSelected());
        selectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(isAllSelect() ? R.mipmap.icon_selected : R.mipmap.icon_unselected, 0, 0, 0);
        adapter.notifyDataSetChanged();
        getAllCount(getLastEntitys());
        BaseApplication.lruJsonCacheA.put(SPUtil.get(this, "USER_ID", 0) + "", (Serializable) mList);
    }

    @Override
    public void reduceListener(int position) {
        int count = mList.get(position).getCount();
        // The count never drops below 1: at 1 it is set to 1 again and a toast is shown, so a row
        // can only be removed with delete.
        if (count > 1) {
            mList.get(position).setCount(count - 1);
        } else {
            mList.get(position).setCount(1);
            ArmsUtils.makeText(this, "至少需选择1件商品");

        }
        adapter.notifyDataSetChanged();
        getAllCount(getLastEntitys());
        BaseApplication.lruJsonCacheA.put(SPUtil.get(this, "USER_ID", 0) + "", (Serializable) mList);

    }

    @Override
    public void increaseListener(int position) {
        //商品现在选择的个数
        int countNow = mList.get(position).getCount();
        //剩余库存
        int countAll = mList.get(position).getStock();
        // The count is capped at the remaining stock; for example, count 3 with stock 3 stays at 3
        // and shows a toast. With stock 0 the count is set to 0.
        if (countNow < countAll) {
            mList.get(position).setCount(countNow + 1);
        } else {
            mList.get(position).setCount(countAll);
            ArmsUtils.makeText(this, " 抱歉，该商品库存只剩下" + countAll + "件了");
        }
        adapter.notifyDataSetChanged();
        getAllCount(getLastEntitys());
        BaseApplication.lruJsonCacheA.put(SPUtil.get(this, "USER_ID", 0) + "", (Serializable) mList);


    }

    @Override
    public void deleteListener(int position) {
        try {
            FirebaseLogUtils.putNoParamer(this, "Shoppingcart_ItemList_Delete");
        } catch (Exception e) {
        }

        // Removing shifts the later rows down, so the adapter is refreshed in full rather than by
        // position.
        mList.remove(position);
        BaseApplication.lruJsonCacheA.put(SPUtil.get(this, "USER_ID", 0) + "", (Serializable) mList);
        // Only shows the empty layout; it is hidden again in onResume when the cached cart has
        // items.
        if (mList.size() == 0) {
            defaultLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        getAllCount(getLastEntitys());
        titleName.setText("购物车(" + getNormalSize() + ")");


    }

    /**
     * 此次所有正常上架的商品sku是否全部选中
     */
    public boolean isAllSelect() {
        // Only status "1" entries are counted. The result is false when there are none, so a cart
        // with only status "2" entries never shows as all selected.
        int countAll = 0;
        int normalAll = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getStatus().equals("1")) {
                normalAll++;
                if (mList.get(i).isSelected()) {
                    countAll++;
                }

            }
        }
        return countAll == normalAll && countAll != 0 ? true : false;
    }

    public List<ShoppingCarEntity> getLastEntitys() {
        // Works on a copy so mList stays whole; after each removal i is stepped back, because the
        // next element has moved into index i.
        List<ShoppingCarEntity> lastEntitys = new ArrayList<>(mList);
        for (int i = 0; i < lastEntitys.size(); i++) {
            if (!lastEntitys.get(i).isSelected() || lastEntitys.get(i).getStatus().equals("2")) {
                lastEntitys.remove(i);
                i--;
            }
        }
        return lastEntitys;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe
    public void getNoSelectedList(ShoppingCarEventForOther event) {
        // Removes the selected status "1" entries from the cart, saves the rest and closes this
        // screen; any event of this type triggers it.
        List<ShoppingCarEntity> noSelectedList = new ArrayList<>(mList);
        for (int i = 0; i < noSelectedList.size(); i++) {
            if (noSelectedList.get(i).isSelected() && noSelectedList.get(i).getStatus().equals("1")) {
                noSelectedList.remove(i);
                i--;
            }
        }
        mList = noSelectedList;
        sortByStatus();
        getAllCount(getLastEntitys());
        getFirstDisablePosition();
        adapter.setNewData(noSelectedList);
        selectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(isAllSelect() ? R.mipmap.icon_selected : R.mipmap.icon_unselected, 0, 0, 0);
        BaseApplication.lruJsonCacheA.put(SPUtil.get(this, "USER_ID", 0) + "", (Serializable) mList);
        // The list is saved just before finishing, so the next opening of the cart reads the
        // reduced list.
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void clear() {
        // Does the same filtering as getNoSelectedList but keeps the screen open and also
        // refreshes the title; onResume calls it when the cached cart is empty.
        List<ShoppingCarEntity> noSelectedList = new ArrayList<>(mList);
        for (int i = 0; i < noSelectedList.size(); i++) {
            if (noSelectedList.get(i).isSelected() && noSelectedList.get(i).getStatus().equals("1")) {
                noSelectedList.remove(i);
                i--;
            }
        }
        mList = noSelectedList;
        sortByStatus();
        getAllCount(getLastEntitys());
        getFirstDisablePosition();
        adapter.setNewData(noSelectedList);
        selectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(isAllSelect() ? R.mipmap.icon_selected : R.mipmap.icon_unselected, 0, 0, 0);
        titleName.setText("购物车(" + getNormalSize() + ")");
        BaseApplication.lruJsonCacheA.put(SPUtil.get(this, "USER_ID", 0) + "", (Serializable) mList);

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cache on every resume, including the first one after onCreate, so changes
        // made on other screens appear here.
        mList = (List<ShoppingCarEntity>) BaseApplication.lruJsonCacheA.getAsObject(SPUtil.get(this, "USER_ID", 0) + "");
        if (mList != null) {
            if (mList.size() > 0) {
                // Set in onNext after an order number arrives, this flag makes the first resume
                // after checkout release stock instead of checking it; code 20 then leads to a
                // stock check either way.
                if (isNeedRelaseStock) {
                    isNeedRelaseStock = false;
                    relaseStock();
                } else {
                    checkJsonStatus();
                }
                defaultLayout.setVisibility(View.GONE);

            } else {
                clear();
                defaultLayout.setVisibility(View.VISIBLE);

            }
        } else {
            mList = new ArrayList<>();
            defaultLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * The parameter shadows the field, so the totals cover only the list passed in, normally the
     * selected entries. Each row counts as the smaller of count and stock: count 5, stock 3 at
     * price "9.90" adds 3 items and 29.7, shown as ¥29.70.
     */
    public void getAllCount(List<ShoppingCarEntity> mList) {
        int allCount = 0;
        float priceAll = 0;
        for (int i = 0; i < mList.size(); i++) {
            allCount = allCount + (mList.get(i).getStock() > mList.get(i).getCount() ? mList.get(i).getCount() : mList.get(i).getStock());
            priceAll += mList.get(i).getStock() > mList.get(i).getCount() ? Float.parseFloat(mList.get(i).getGoodPrice()) * mList.get(i).getCount() : Float.parseFloat(mList.get(i).getGoodPrice()) * mList.get(i).getStock();
        }
        // Both values are kept for the checkout analytics in onNext code 3.
        all_num = allCount;
        // The float sum goes through its string form into BigDecimal, rounded half up to two
        // decimals for display.
        serviceCharge = new BigDecimal(priceAll + "").setScale(2, BigDecimal.ROUND_HALF_UP);
        RxTextTool.getBuilder("合计：", this).setForegroundColor(0xff333333).append("¥" + serviceCharge).setBold().setForegroundColor(0xffed4143).into(allPrice);
        submit.setText("结算(" + allCount + ")");

    }

    public void sortByStatus() {
        // Sorts by status as a number, so status "1" rows come before status "2" rows;
        // Collections.sort is stable, so rows with the same status keep their order. A status that
        // is not numeric throws NumberFormatException.
        Collections.sort(mList, (o1, o2) -> Integer.parseInt(o1.getStatus()) - Integer.parseInt(o2.getStatus()));
    }

    public void getFirstDisablePosition() {
        // Gives the adapter the index of the first status "2" row after sorting; when there is
        // none, the adapter's earlier value is left as it is.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getStatus().equals("2")) {
                adapter.setFirstDisablePosition(i);
                break;
            }
        }
    }

    public int getNormalSize() {
        // Counts entries whose status is not "2", using the same copy-and-remove loop as
        // getLastEntitys.
        List<ShoppingCarEntity> lastEntitys = new ArrayList<>(mList);
        for (int i = 0; i < lastEntitys.size(); i++) {
            if (lastEntitys.get(i).getStatus().equals("2")) {
                lastEntitys.remove(i);
                i--;
            }
        }
        return lastEntitys.size();
    }

    /**
     * Set by getAllCount: all_num is the billable item count and serviceCharge the rounded total.
     */
    private int all_num;
    private BigDecimal serviceCharge;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("onNewIntent", "onNewIntent");
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onNext(Object object, int what) {
        super.onNext(object, what);
        if (dialog != null)
            dialog.dismiss();
        // Stock check reply: a JSON object keyed by goods id. For each matching row it copies
        // status and stock, and lowers the count to the stock when the count is higher.
        if (what == 1) {
            if (object != null) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(object.toString());
                Set<String> keySet = jsonObject.keySet();
                for (String key : keySet) {
                    String data = JSON.toJSONString(jsonObject.get(key));
                    StockEntity ss = JSON.parseObject(data, StockEntity.class);
                    Log.e(ss + "--", ss.getStatus() + "--" + ss.getStock());
                    for (int i = 0; i < mList.size(); i++) {
                        //根据底层数据 更改正常商品的状态
                        if (mList.get(i).getGoodsId().equals(key)) {
                            mList.get(i).setStatus(ss.getStatus() + "");
                            mList.get(i).setStock(ss.getStock());
                            if (mList.get(i).getStock() < mList.get(i).getCount()) {
                                mList.get(i).setCount(ss.getStock());
                            }
                        }
                    }
                }
            }

            //获取第一个失效的position  和状态排列
            sortByStatus();
            getFirstDisablePosition();
            getAllCount(getLastEntitys());
            selectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(isAllSelect() ? R.mipmap.icon_selected : R.mipmap.icon_unselected, 0, 0, 0);
            titleName.setText("购物车(" + getNormalSize() + ")");
            adapter.setNewData(mList);
            Log.e("initData", "initData finish");
        }

        //库存不够
        if (what == 4) {
            // Parses the reply as a list of VipStockBean, updates rows, then re-sorts and
            // refreshes the view in the same way as code 1.
            if (object != null) {
                List<VipStockBean> remainList = JSON.parseObject(object.toString(), new TypeReference<List<VipStockBean>>() {
                });
                for (int j = 0; j < remainList.size(); j++) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getGoodsId().equals(remainList.get(j))) {
                            mList.get(j).setStatus(remainList.get(i).getStatus() + "");
                            mList.get(j).setStock(Integer.valueOf(remainList.get(i).getStock()));
                            if (mList.get(i).getStock() < mList.get(i).getCount()) {
                                mList.get(j).setCount(Integer.valueOf(remainList.get(i).getStock()));
                            }
                        }
                    }
                }
            }
            sortByStatus();
            getFirstDisablePosition();
            getAllCount(getLastEntitys());
            selectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(isAllSelect() ? R.mipmap.icon_selected : R.mipmap.icon_unselected, 0, 0, 0);
            titleName.setText("购物车(" + getNormalSize() + ")");
            adapter.setNewData(mList);
        }
        // Order number reply: logs the checkout and saves the number, then opens
        // ShoppingCarOrderActivity with the selected entries, the full list and the order number.
        if (what == 3) {
            if (object != null) {
                try {

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("来源", "专区商品详情");
                    hashMap.put("已选款数", getLastEntitys().size() + "");
                    hashMap.put("已选件数", all_num + "");
                    hashMap.put("支付金额", serviceCharge + "");
                    Bundle bundle = new Bundle();
                    bundle.putString("来源", "专区商品详情");
                    bundle.putString("已选款数", getLastEntitys().size() + "");
                    bundle.putString("已选件数", all_num + "");
                    bundle.putString("支付金额", serviceCharge + "");
                    FirebaseLogUtils.putHasparamer(this, "Shoppingcart_ItemList_Settlement", hashMap, bundle);

                } catch (Exception e) {
                }


                //拿到订单号后, 返回本页时需要解锁库存
                isNeedRelaseStock = true;

                // The reply can be either bean type; any other type would fail on the cast to
                // OrderEntity.
                if (object instanceof CartOrderBean) {
                    CartOrderBean cartOrderBean = (CartOrderBean) object;
                    orderNum = cartOrderBean.getData().getOrdernum() + "";
                } else {
                    OrderEntity orderEntity = (OrderEntity) object;
                    orderNum = orderEntity.getOrdernum() + "";
                }
                SPUtil.put(this, "orderNum", orderNum);
                Intent intent = new Intent();
                intent.putExtra("goodList", (Serializable) getLastEntitys());
                intent.putExtra("allList", (Serializable) mList);
                intent.putExtra("orderNum", orderNum);
                intent.setClass(this, ShoppingCarOrderActivity.class);
                startActivity(intent);

            } else {
                //未拿到订单号时重新校验库存
                checkJsonStatus();

            }


        }

        // Stock release has finished; a stock check follows to refresh status, stock and counts.
        if (what == 20) {

            checkJsonStatus();


        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The cart is saved before finishing, and the key event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键

            BaseApplication.lruJsonCacheA.put(SPUtil.get(this, "USER_ID", 0) + "", (Serializable) mList);
            finish();

        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onError(Throwable e, int what) {
        super.onError(e, what);

        if (dialog != null)
            dialog.dismiss();

        // A failed order request re-checks stock and shows the error message as a toast.
        if (what == 3) {

            checkJsonStatus();
            ArmsUtils.makeText(this, e.getMessage() + "");

        }

        //校验商品是否仍在

        if (what == 1) {
            // A failed stock check still shows the cached list, whose status values are unchanged.
            adapter.setNewData(mList);
        }

        if (what == 20) {

            // A failed release is also followed by a stock check, so the screen refreshes either
            // way.
            checkJsonStatus();


        }


    }

    public void relaseStock() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            // Reads the order number saved in onNext code 3; if none was ever saved, "0" is sent.
            jsonObject.put("ordernum", SPUtil.get(this, "orderNum", "0"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShoppingManager.getInstance().relaseStock(getSubscriber(20), jsonObject.toString());
    }

}
