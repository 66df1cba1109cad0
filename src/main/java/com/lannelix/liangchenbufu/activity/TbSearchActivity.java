/*
 * Shows a paged, sortable product search. It posts the query, sort key and order, coupon filter
 * and page number as JSON from a worker thread, then renders the returned goods in a
 * pull-to-refresh list. Each request gets a sequence number that travels with its parsed result
 * through a main-thread Handler. The Handler drops replies from superseded requests and routes the
 * rest either to setData or to the failure path. Sort tabs, the coupon toggle, the keyboard search
 * action and refresh all set page to 1 before requesting; load-more raises page and
 * onRequestFailed lowers it again on failure.
 */
package com.lannelix.liangchenbufu.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lannelix.liangchenbufu.Bean.TbResultEntity;
import com.lannelix.liangchenbufu.Listener.OnItemClickListener;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.TbSearchAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

/**
 * Acts as the click listener for the sort tabs, the coupon icon and the back button, and as the
 * item click listener that the adapter calls to open a detail screen.
 */
public class TbSearchActivity extends NewBaseActivity implements View.OnClickListener, OnItemClickListener {
    private XRecyclerView xrecyclerview;
    private RelativeLayout rl_nomore, rl_price, rl_sales, rl_shaixuan, rl_zonghe;
    /**
     * Backing list for the adapter. setData replaces this reference with the page-1 list from the
     * response, and onItemClick indexes into it, so it has to remain the list last handed to the
     * adapter.
     */
    private List<TbResultEntity.DataBean.GoodslistBean> tbResultEntityGoodslist;
    private TbSearchAdapter tbSearchAdapter;
    private ImageView iv_back, iv_icon, iv_price, iv_new_top, iv_sale, iv_default_top;
    private EditText et_search;
    private TbResultEntity tbResultEntity;
    /**
     * One-based page of the current request. pageAll is the server's page count, read from the
     * page-1 reply, and load-more only fetches while page is below it. pageAll starts at 0, so a
     * load-more before the first reply only shows the no-more toast.
     */
    private int page = 1;
    private int pageAll;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Coupon toggle state: false pairs with coupon "0" and true with "1". It starts false, so the
     * first tap on the coupon icon requests "1".
     */
    private boolean istrue;
    private String sort = "";
    private String tmall = "0";

    private TextView tv_price, tv_xiaoliang, tv_titlebar, tv_shaixuan, tv_zonghe;

    private String searchresult;
    private String pricesort = "";
    private String coupon = "0";
    private PopupWindow pop;
    private LinearLayout ll_parent, ll_menu;
    private int width;
    private TextView tv_all, tv_tm;
    private SearchHistoryDao tbhistoryDao;
    private SwitchCompat switch_btn;

    private boolean sitk_rate;
    private boolean isPriceHeight;
    /**
     * Raised by every getSearchData call; only a reply tagged with the latest value reaches the UI
     * code in the handler.
     */
    private int requestSeq;
    /**
     * A Handler built with no looper binds to the thread that creates it. This field is set while
     * the activity is constructed on the main thread, so handleMessage runs there. Message 0 means
     * a non-200 status, 1 means status 200, and 2 means the request failed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: the price tab sends request 3, then the sales tab sends request 4 before 3
            // replies. When 3's message arrives, arg1 is 3 but requestSeq is 4, so it is dropped
            // here. loadMoreComplete still runs so a footer spinner is not left spinning.
            if (msg.arg1 != requestSeq) {
                xrecyclerview.loadMoreComplete();
                return;
            }
            switch (msg.what) {
                case 0:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // For message 0 the object is the parsed entity whose status is not 200, so
                    // its reason text is what the user sees.
                    showToast(((TbResultEntity) msg.obj).getReason(), Toast.LENGTH_SHORT);
                    onRequestFailed();
                    break;
                case 1:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // setData reads the page field to decide between replacing and appending, so
                    // page must still match the request this reply belongs to.
                    setData((TbResultEntity) msg.obj);
                    break;
                case 2:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    showToast("\u8bf7\u6c42\u5931\u8d25", Toast.LENGTH_SHORT);
                    onRequestFailed();
                    break;
            }
        }
    };
    private String priceVaule = "desc";
    private String saleVaule = "desc";
    private String defaultVaule = "desc";
    private String newVaule = "desc";
    /**
     * This pair is what the request actually sends. Each tab sets sortKey to its own name
     * ("price", "new", "default" or "sale") and flips sortValue.
     */
    private String sortKey = "default"; //所需排序项的字段名
    private String sortValue = "desc"; //排序规则
    /**
     * Per-tab direction flags. When a flag is true, the next tap on its tab sends "desc" and
     * clears it; otherwise it sends "asc" and sets it. Price, new and sale start true, so their
     * first tap is descending; default starts false, so its first tap is ascending.
     */
    private boolean isDefaultVaule;
    private boolean isPriceValue = true;
    private boolean isNewVaule = true;
    private boolean isSaleValue = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //软件软键盘判断
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.hrz_activity_search_tb);
        // The initial query comes from the launching intent; it fills the search box and becomes
        // the title of the first request.
        searchresult = getIntent().getStringExtra("com.lannelix.search.txt");
        // inintView has to run before inintData, because the adapter is attached to xrecyclerview,
        // which inintView looks up.
        inintView();
        inintData();

    }


    private void inintData() {
        tbResultEntityGoodslist = new ArrayList<>();
        tbSearchAdapter = new TbSearchAdapter(this, tbResultEntityGoodslist);
        tbSearchAdapter.setOnItemClickListener(this);
        xrecyclerview.setAdapter(tbSearchAdapter);
        getSearchData();

    }

    private void inintView() {
        tbhistoryDao = new SearchHistoryDao(this);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, used only to size the popup at a quarter of it; for example,
        // 1080 gives a 270-pixel-wide popup.
        width = wm.getDefaultDisplay().getWidth();
        iv_default_top = (ImageView) findViewById(R.id.iv_default_top);
        iv_new_top = (ImageView) findViewById(R.id.iv_new_top);
        //综合
        rl_zonghe = (RelativeLayout) findViewById(R.id.rl_zonghe);
        rl_zonghe.setOnClickListener(this);


        // The loading dialog opens before the first request; setData or the handler's failure
        // branches close it.
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        iv_sale = (ImageView) findViewById(R.id.iv_sale);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_titlebar = (TextView) findViewById(R.id.tv_titlebar);
        tv_titlebar.setText("\u641c\u7d22");

        rl_shaixuan = (RelativeLayout) findViewById(R.id.rl_shaixuan);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        tv_price = (TextView) findViewById(R.id.tv_price);
        rl_price = (RelativeLayout) findViewById(R.id.rl_price);
        rl_price.setOnClickListener(this);
        //销量
        tv_xiaoliang = (TextView) findViewById(R.id.tv_xiaoliang);
        rl_sales = (RelativeLayout) findViewById(R.id.rl_sales);
        rl_sales.setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setText(searchresult);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        iv_icon.setOnClickListener(this);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning true consumes it; other
                // actions return false and keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //关闭软键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new keyword restarts from page 1 with default sorting in descending order,
                    // and the default tab is highlighted with the top arrow to match. The list is
                    // not cleared here, because setData replaces it when page 1 arrives.
                    page = 1;
                    searchresult = et_search.getText().toString();
                    xrecyclerview.scrollToPosition(0);
                    clearTxTColor();
                    showProgress();
                    sortKey = "default"; //所需排序项的字段名
                    sortValue = "desc"; //排序规则
                    tv_zonghe.setTextSize(15);
                    iv_default_top.setImageResource(R.mipmap.hrz_price_top);
                    tv_zonghe.setTextColor(getResources().getColor(R.color.theam_color));

                    // The keyword is stored once in search history under the "tb" type; searching
                    // the same text again adds no duplicate.
                    if (!tbhistoryDao.isHaveHistory(searchresult, "tb")) {
                        tbhistoryDao.insertHistory(searchresult, "tb");
                    }
                    //把数据存储到数据库中
                    getSearchData();
                    return true;
                }
                return false;
            }
        });

        tv_shaixuan = (TextView) findViewById(R.id.tv_shaixuan);

        tv_zonghe = (TextView) findViewById(R.id.tv_zonghe);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        rl_zonghe = (RelativeLayout) findViewById(R.id.rl_zonghe);
        rl_zonghe.setOnClickListener(this);

        iv_price = (ImageView) findViewById(R.id.iv_price);
        ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
        //加载更多
        xrecyclerview.setPullRefreshEnabled(true);
        xrecyclerview.setLoadingMoreEnabled(true);
        linearLayoutManager = new LinearLayoutManager(this);
        xrecyclerview.setLayoutManager(linearLayoutManager);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 with the current keyword, sort and coupon
                // settings.
                page = 1;
                getSearchData();
            }

            @Override
            public void onLoadMore() {
                // Load-more raises page before requesting. If that request fails, onRequestFailed
                // lowers page again so the next attempt asks for the same page. Example: with
                // pageAll 5 and page 2, this asks for page 3, and a failure sets page back to 2.
                if (page < pageAll) {
                    page++;
                    getSearchData();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    xrecyclerview.loadMoreComplete();
                }
            }
        });
        rl_shaixuan.setOnClickListener(this);

    }


    /**
     * Each call starts a new thread and posts the current searchresult, sortKey, sortValue, coupon
     * and page. Callers must set these fields before calling. If the response parses to null, no
     * message is sent.
     */
    private void getSearchData() {
        // Captured before the thread starts, so each worker tags its messages with its own number
        // even if later calls raise requestSeq. The query and sort fields, by contrast, are read
        // when the worker runs.
        final int seq = ++requestSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Removes every non-digit from the version constant, so a value such as "2.3.1" is
                // sent as "231".
                String regEx = "[^0-9]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(Contant.VER_CODE);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("title", searchresult);
                    jsonObject.put("sortKey", sortKey);
                    jsonObject.put("sortValue", sortValue);
                    jsonObject.put("coupon", coupon);
                    jsonObject.put("page", page + "");
                    // SPUtil.get is given 0 as its fallback, and the id is sent as a string, as
                    // the page number is.
                    jsonObject.put("userid", SPUtil.get(TbSearchActivity.this, "USER_ID", 0) + "");
                    jsonObject.put("token", BaseApplication.getInstance().TOKEN);
                    jsonObject.put("uuid", BaseApplication.getInstance().UUID);
                    jsonObject.put("version", m.replaceAll("").trim());
                    OkHttpClient client = new OkHttpClient();
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            jsonObject.toString());
                    final Request request = new Request.Builder()
                            .url("https://api.shop.example/v1/qingTao/search?")
                            .post(body)
                            .build();
                    Response response = null;
                    try {
                        // An IOException here leaves response null, which falls through to message
                        // 2 below.
                        response = client.newCall(request).execute();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (response != null) {
                        // isSuccessful covers HTTP codes 200 to 299; any other code closes the
                        // response and reports message 2. The status of 200 checked further down
                        // is a field in the JSON body, separate from the HTTP code.
                        if (response.isSuccessful()) {
                            try {
                                String str = response.body().string();
                                TypeReference<TbResultEntity> typeRef =
                                        new TypeReference<TbResultEntity>() {
                                        };
                                // The parsed result travels with the message, so the handler
                                // reads this request's own result on the main thread.
                                TbResultEntity result = JSON.parseObject(str, typeRef);
                                if (result != null) {
                                    if (result.getStatus() == 200) {
                                        // The message goes to the handler's main-thread looper.
                                        // That is why setData and the toasts touch views safely.
                                        handler.obtainMessage(1, seq, 0, result).sendToTarget();
                                    } else {
                                        handler.obtainMessage(0, seq, 0, result).sendToTarget();
                                    }
                                }
                            } catch (IOException e) {
                                Log.i(Contant.TAG, "\u5f02\u5e38\t" + e.getCause());
                                handler.obtainMessage(2, seq, 0).sendToTarget();
                            }
                        } else {
                            response.close();
                            handler.obtainMessage(2, seq, 0).sendToTarget();
                        }
                    } else {
                        handler.obtainMessage(2, seq, 0).sendToTarget();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        // Logs only the error's cause and closes the loading dialog; the list and page stay
        // unchanged.
        Log.i(Contant.TAG, "\u9519\u8bef\t" + e.getCause());
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    public void onNext(Object object, int what) {
        // Only result code 1 is handled. Its object is treated as a search result and passed to
        // setData when non-null.
        switch (what) {
            case 1:
                tbResultEntity = (TbResultEntity) object;
                if (tbResultEntity != null) {
                    setData(tbResultEntity);
                }
                break;
        }

    }

    private void setData(TbResultEntity tbResultEntity) {
        // Page 1 replaces the whole list and sets pageAll through Integer.valueOf; later pages
        // append to the current list. An empty page 1 swaps the list view for the empty-state
        // layout, and a later page-1 result with goods swaps them back.
        if (page == 1) {
            pageAll = Integer.valueOf(tbResultEntity.getData().getPageAll());
            tbResultEntityGoodslist = tbResultEntity.getData().getGoodslist();
            tbSearchAdapter.refreshAdapte(tbResultEntityGoodslist);
            if (tbResultEntityGoodslist.size() == 0) {
                rl_nomore.setVisibility(View.VISIBLE);
                xrecyclerview.setVisibility(View.GONE);
            } else {
                rl_nomore.setVisibility(View.GONE);
                xrecyclerview.setVisibility(View.VISIBLE);
            }
            // Ends the pull-to-refresh indicator; the append branch ends the load-more footer
            // instead.
            xrecyclerview.refreshComplete();

        } else {
            tbResultEntityGoodslist.addAll(tbResultEntity.getData().getGoodslist());
            tbSearchAdapter.refreshAdapte(tbResultEntityGoodslist);
            xrecyclerview.loadMoreComplete();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_icon:
                // Flipping the coupon filter restarts from page 1. The list is cleared and redrawn
                // before the request so old goods do not show under the new filter.
                if (istrue) {
                    istrue = false;
                    coupon = "0";
                    iv_icon.setImageResource(R.mipmap.hrz_activity_search_nomal);
                } else {
                    coupon = "1";
                    istrue = true;
                    iv_icon.setImageResource(R.mipmap.hrz_activity_search_open);
                }
                xrecyclerview.scrollToPosition(0);
                page = 1;
                tbResultEntityGoodslist.clear();
                tbSearchAdapter.notifyDataSetChanged();
                showProgress();
                getSearchData();
                break;
            //回退
            case R.id.iv_back:
                finish();
                break;
            // Each sort tab uses the same order: reset page, clear the list, set sortKey, call
            // clearTxTColor to grey every tab, and only then highlight this tab at size 15 in the
            // theme colour with its arrow. Calling clearTxTColor after the highlight would reset
            // this tab too.
            case R.id.rl_price:
                page = 1;
                xrecyclerview.scrollToPosition(0);
                tbResultEntityGoodslist.clear();
                tbSearchAdapter.notifyDataSetChanged();
                sortKey = "price"; //所需排序项的字段名
                clearTxTColor();
                // Example: the first tap, with isPriceValue true, sends price/desc with the top
                // arrow; a second tap sends price/asc with the bottom arrow; a third goes back to
                // desc.
                if (isPriceValue) {
                    sortValue = "desc";
                    isPriceValue = false;
                    iv_price.setImageResource(R.mipmap.hrz_price_top);
                } else {
                    sortValue = "asc";
                    isPriceValue = true;
                    iv_price.setImageResource(R.mipmap.hrz_price_bottom);
                }
                tv_price.setTextSize(15);
                tv_price.setTextColor(getResources().getColor(R.color.theam_color));
                showProgress();
                getSearchData();
                break;
            case R.id.rl_shaixuan:
                page = 1;
                clearTxTColor();
                xrecyclerview.scrollToPosition(0);
                sortKey = "new"; //所需排序项的字段名
                tbResultEntityGoodslist.clear();
                tbSearchAdapter.notifyDataSetChanged();
                if (isNewVaule) {
                    isNewVaule = false;
                    sortValue = "desc";
                    iv_new_top.setImageResource(R.mipmap.hrz_price_top);
                } else {
                    isNewVaule = true;
                    sortValue = "asc";
                    iv_new_top.setImageResource(R.mipmap.hrz_price_bottom);
                }
                tv_shaixuan.setTextSize(15);
                tv_shaixuan.setTextColor(getResources().getColor(R.color.theam_color));
                showProgress();
                getSearchData();
                break;
            // The first tap here sends default/asc because isDefaultVaule starts false. The
            // keyboard search sets default/desc directly and leaves this flag unchanged.
            case R.id.rl_zonghe:
                page = 1;
                clearTxTColor();
                sortKey = "default";
                tbResultEntityGoodslist.clear();
                tbSearchAdapter.notifyDataSetChanged();
                if (isDefaultVaule) {
                    isDefaultVaule = false;
                    sortValue = "desc";
                    iv_default_top.setImageResource(R.mipmap.hrz_price_top);
                } else {
                    isDefaultVaule = true;
                    sortValue = "asc";
                    iv_default_top.setImageResource(R.mipmap.hrz_price_bottom);
                }
                tv_zonghe.setTextSize(15);
                tv_zonghe.setTextColor(getResources().getColor(R.color.theam_color));
                showProgress();
                getSearchData();
                break;
            // Same cycle as the price tab, using sortKey "sale"; isSaleValue starts true, so the
            // first tap is descending.
            case R.id.rl_sales:
                page = 1;

                clearTxTColor();
                sortKey = "sale";
                tbResultEntityGoodslist.clear();
                tbSearchAdapter.notifyDataSetChanged();
                if (isSaleValue) {
                    isSaleValue = false;
                    sortValue = "desc";
                    iv_sale.setImageResource(R.mipmap.hrz_price_top);
                } else {
                    isSaleValue = true;
                    sortValue = "asc";
                    iv_sale.setImageResource(R.mipmap.hrz_price_bottom);
                }
                tv_xiaoliang.setTextSize(15);
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.theam_color));
                showProgress();
                getSearchData();
                break;
        }

    }


    /**
     * Shows the shared loading dialog with the loading text; setData or the handler's failure
     * branches dismiss it.
     */
    private void showProgress() {
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
    }

    /**
     * Undoes the page step of a failed load-more so it can be retried, and stops whichever
     * indicator the request started: the footer when page is above 1, pull-to-refresh on page 1.
     */
    private void onRequestFailed() {
        if (page > 1) {
            page--;
            xrecyclerview.loadMoreComplete();
        } else {
            xrecyclerview.refreshComplete();
        }
    }

    /**
     * Resets all four sort tabs to grey, text size 14 and the neutral icon; callers then restyle
     * the tab that was chosen.
     */
    private void clearTxTColor() {
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.gray_8d));
        tv_price.setTextColor(getResources().getColor(R.color.gray_8d));
        tv_zonghe.setTextColor(getResources().getColor(R.color.gray_8d));
        tv_shaixuan.setTextColor(getResources().getColor(R.color.gray_8d));
        iv_default_top.setImageResource(R.mipmap.hrz_select_nomal);
        iv_new_top.setImageResource(R.mipmap.hrz_select_nomal);
        iv_price.setImageResource(R.mipmap.hrz_select_nomal);
        iv_sale.setImageResource(R.mipmap.hrz_select_nomal);
        tv_xiaoliang.setTextSize(14);
        tv_price.setTextSize(14);
        tv_zonghe.setTextSize(14);
        tv_shaixuan.setTextSize(14);
    }

    /**
     * Builds the popup on the first call and reuses it afterwards. Its width is a quarter of the
     * screen width measured in inintView, and the two text views in its layout send their clicks
     * to onClick. Every call also fades the back icon from transparent to opaque over 500 ms
     * before showing the popup.
     */
    private void inintPop() {
        if (pop == null) {
            View menuView = ((LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.hrz_activity_searchtb_zonghe, null, true);
            tv_all = (TextView) menuView.findViewById(R.id.tv_all);
            tv_tm = (TextView) menuView.findViewById(R.id.tv_tm);
            tv_all.setOnClickListener(this);
            tv_tm.setOnClickListener(this);
            pop = new PopupWindow(menuView, width / 4,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pop.setTouchable(true);
            pop.setOutsideTouchable(true);
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pop.setBackgroundDrawable(new BitmapDrawable());
            // Returning false means touches are not intercepted and go on to the popup's own
            // views.
            pop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    return false;
                }
            });
        }
        ObjectAnimator opacityAnimator = ObjectAnimator
                .ofFloat(iv_back, "alpha", 0.0f, 1.0f).setDuration(500);
        opacityAnimator.start();
// 设置pop浮动的位置
        pop.showAsDropDown(rl_zonghe);
    }


    @Override
    public void onItemClick(RecyclerView.Adapter<?> parent, View view, int position) {
        // Opens the detail screen for the tapped item with its goods id, an upload type of "1" and
        // a referrer label. The position indexes tbResultEntityGoodslist directly.
        Intent intent = new Intent(this, NewTBGoodsDetailActivity.class);
        intent.putExtra("Refer", "\u6dd8\u5b9d\u641c\u7d22\u5546\u54c1\u70b9\u51fb");
        intent.putExtra("com.lannelix.uploadtype", "1");
        intent.putExtra("com.lannelix.goodActivity.goodsid", tbResultEntityGoodslist.get(position).getGoodsid());
        startActivity(intent);

    }
}
