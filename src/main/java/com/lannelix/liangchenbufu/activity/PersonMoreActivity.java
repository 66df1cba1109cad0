/*
 * Lists shops for a city page by page, filtered either by a trade taken from the launching intent
 * or by a shop name typed into the search box. Requests go through UserManager.getShopList with a
 * JSON body, and each answer comes back tagged 1 into onNext, which passes it to setData. The page
 * field is shared by requests and answers: page 1 replaces the list and records pageAll, while
 * higher pages append. Pull-to-refresh resets page to 1, load-more advances it, and onError rolls
 * it back.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.ShopListAdapter;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.entity.ShopEntity;
import com.lannelix.liangchenbufu.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

import xrecyclerview.XRecyclerView;

/**
 * 查询更多
 */
public class PersonMoreActivity extends NewBaseActivity implements View.OnClickListener{
    /**
     * Read from the intent, shown in the address label and sent as "city" in every request.
     */
    private String city;
    /**
     * Sent as "trade" by getMoreData. A keyboard search empties it and keeps the search text in
     * shop, so later refresh and load-more pages repeat the shop-name query.
     */
    private String worker;
    /**
     * Null until the first keyboard search. org.json's put removes a key whose value is null, so
     * early requests carry no "shop" field; the same applies to a missing city or trade extra.
     */
    private String shop;
    private CharSequence titleText;
    /**
     * One-based page number. setData reads it to choose between replacing and appending, so it
     * must still hold the requested page when the answer arrives.
     */
    private int page = 1;
    private ShopListAdapter shopListAdapter;
    private List<ShopEntity.ListBean> shopEntityList;
    private XRecyclerView xrecyclerview;
    /**
     * Total page count from the latest page-1 answer. It is 0 before any answer arrives, so a
     * load-more at that point moves page to 2, fails the check 2 <= 0 and only shows the
     * no-more-data toast.
     */
    private int pageAll;
    private TextView tv_address;
    private TextView tv_title;
    private ImageView iv_back;
    private EditText tv_search;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard from opening for the search box when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.hrz_activity_personmore);
        city = getIntent().getStringExtra("com.lannelix.intent.id");
        worker =  getIntent().getStringExtra("com.lannelix.uploadtype");
        initView();
        initData();
    }

    private void initData() {
        if (dialog != null) {
            dialog.setContent(getResources().getString(R.string.is_loding));
            dialog.show();
        }
        // The list and adapter must exist before the first request, because setData refreshes this
        // adapter when the answer arrives.
        shopEntityList = new ArrayList<>();
        shopListAdapter = new ShopListAdapter(this, shopEntityList);
        xrecyclerview.setAdapter(shopListAdapter);
        getMoreData();
    }
    /**
     * Empties the visible list at once so old results disappear while the search loads. It then
     * requests the current page with an empty trade and the search box text as the shop name.
     */
    public void searchData(){
        shopEntityList.clear();
        shopListAdapter.notifyDataSetChanged();
        if (dialog != null && page == 1) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("city", city);
            object.put("trade", "");
            object.put("page", page);
            object.put("shop", tv_search.getText());
            UserManager.getInstance().getShopList((Subscriber<Object>) (Subscriber) getSubscriber(1), object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getMoreData() {
        if (dialog != null && page == 1) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("city", city);
            object.put("trade", worker);
            object.put("page", page);
            object.put("shop", shop);
            UserManager.getInstance().getShopList((Subscriber<Object>) (Subscriber) getSubscriber(1), object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        tv_search = (EditText) findViewById(R.id.tv_search);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setText(city);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Saves the layout's title so setData can restore it after it has shown the empty-area
        // message.
        titleText = tv_title.getText();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled and consumed; other actions return
                // false so the editor keeps its default behavior. The keyboard is hidden first,
                // and page is reset to 1 so the answer replaces the list instead of appending to
                // it.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    worker = "";
                    shop = tv_search.getText().toString();
                    page = 1;
                    searchData();
                    return true;
                }
                return false;
            }
        });
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview.setLayoutManager(gridLayoutManager);
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getMoreData();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 3 and page 3 shown, a load-more sets page to 4, which
                // exceeds pageAll, so no request is sent and the indicator is stopped with a
                // toast.
                page++;
                if (page <= pageAll) {
                    getMoreData();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    xrecyclerview.loadMoreComplete();
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    public void onCompleted(int what) {
    }

    @Override
    public void onError(Throwable e, int what) {
        // On failure the loading dialog and list indicators are closed, and a failed page is retried next time.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Undoes the increment made by onLoadMore: a failed page 3 sets page back to 2, so the
        // next load-more asks for page 3 again. A failed first page only stops the refresh
        // indicator.
        if (page > 1) {
            page--;
            xrecyclerview.loadMoreComplete();
        } else {
            xrecyclerview.refreshComplete();
        }
    }

    @Override
    public void onNext(Object object, int what) {
        switch (what) {
            // Only tag 1, the shop list request made with getSubscriber(1), is handled, which is
            // why its result can be cast to ShopEntity.
            case 1:
                ShopEntity shopEntity = (ShopEntity) object;
                setData(shopEntity);
                break;
        }
    }

    private void setData(ShopEntity shopEntity) {
        tv_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_title, View.VISIBLE);
        // Page 1 takes the answer's list as the new list and updates pageAll; later pages append
        // to the existing list.
        if (page == 1) {
            pageAll = shopEntity.getPageAll();
            shopEntityList = shopEntity.getList();
            shopListAdapter.refreshAdapter(shopEntityList);
            xrecyclerview.refreshComplete();
        } else {
            shopEntityList.addAll(shopEntity.getList());
            shopListAdapter.refreshAdapter(shopEntityList);
            xrecyclerview.loadMoreComplete();
        }
        // An empty result shows "该区域未入驻商家" (no shops in this area) in the title; otherwise the
        // title saved from the layout is restored.
        if (shopEntityList.size() == 0){
            tv_title.setText("该区域未入驻商家");
        } else {
            tv_title.setText(titleText);
        }
        // The loading dialog is opened only for page-1 requests, so only those answers close it
        // here.
        if (dialog != null && page == 1) {
            dialog.dismiss();
        }
    }

}
