/*
 * Shows a searchable two-column product grid filled by a paged POST request, with sort tabs and a
 * filter popup for category and price range. Every fetch goes through GetDetail, which sends the
 * current page, order, catid, title and price fields. Its response goes to setData, which either
 * replaces the lists (page 1) or appends to them. Refresh, search, sort changes and popup submit
 * all reset page to 1 before fetching; load-more increments it and steps it back on failure. The
 * popup's views only exist after its first opening, so popup-related fields stay null until then.
 */
package com.lannelix.liangchenbufu.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.GaoYongSearchBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.GaoYongFenleiAdapter;
import com.lannelix.liangchenbufu.adapter.HrdGaoYongSearchProAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;

import java.util.List;

import xrecyclerview.XRecyclerView;

public class GaoYongSearchActivity extends BaseActivity implements android.view.View.OnClickListener{

    /**
     * Sort key sent as "order"; onClick sets it to "default", "sale", "new", "profile" or
     * "profilelow" before calling changeOrder.
     */
    public String order = "default";
    /**
     * Direction the rl_yj tab switches to next: false (the start value) makes the first tap pick
     * "profile", and the next tap picks "profilelow".
     */
    public boolean isproheight;
    /**
     * True until the first page-1 response is handled, which is the initial load with no title;
     * that response neither enables the sort tabs nor warns about an empty result.
     */
    public boolean isFirst = true;
    private ImageView iv_back,right_search;
    private EditText et_search;
    private RelativeLayout rl_yj,rl_zh,rl_xp,rl_xl;
    private TextView tv_yj,tv_zh,tv_xp,tv_xl,tv_cancel,tv_submit,tv_shuaixuan;
    private View view_yj,view_zh,view_xp,view_xl;
    private ImageView iv_yj;
    private XRecyclerView mRecyclerView;
    private int width;
    /**
     * Page being requested, starting at 1; pageAll is the page count reported by the last
     * successful response and bounds load-more.
     */
    private int page = 1;
    private int pageAll;
    private List<GaoYongSearchBean.Category> categoryList;
    private List<GaoYongSearchBean.Goods> gaoYongGoodsList;
    /**
     * Cached size of categoryList from the latest page-1 response, used as the loop bound when
     * clearing selections in the category grid.
     */
    private int categorySize;
    private PopupWindow pop_shuaixuan;
    private GaoYongFenleiAdapter gaoYongfenLeiAdapter;
    private GridView gv_fenlei;
    private HrdGaoYongSearchProAdapter hrdGaoYongProAdapter;
    private EditText et_dijia,et_gaojia;
    private RelativeLayout rl_parent;
    private String mixPrice,maxPrice,searchTite;
    /**
     * Selected category id; 0 (the default, and the value after deselecting) is sent when no
     * category is chosen.
     */
    private int catid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_gaoyongsearch);
        // initView must run first, because initData attaches the product adapter to mRecyclerView
        // and reads width.
        initView();
        initData();
    }

    private void initView() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Full screen width, handed to the product adapter when it is created.
        width = wm.getDefaultDisplay().getWidth();
        right_search = (ImageView) findViewById(R.id.right_search);
        right_search.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        et_search=(EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search; the keyboard is hidden
                // first, and other actions fall through as unhandled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(GaoYongSearchActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                   searchPro();
                    return true;
                }
                return false;
            }
        });

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes every Enter key event on the search box, both down and up, so Enter
                // never reaches the EditText itself.
                if(keyCode == KeyEvent.KEYCODE_ENTER){
                    // 回车键事件
                    return true;
                }
                return false;
            }
        });

        rl_yj = (RelativeLayout) findViewById(R.id.rl_yj);
        tv_yj = (TextView) findViewById(R.id.tv_yj);
        view_yj = findViewById(R.id.view_yj);
        rl_zh = (RelativeLayout) findViewById(R.id.rl_zh);
        tv_zh = (TextView) findViewById(R.id.tv_zh);
        view_zh = findViewById(R.id.view_zh);
        iv_yj = (ImageView) findViewById(R.id.iv_yj);
        rl_xp = (RelativeLayout) findViewById(R.id.rl_xp);
        tv_xp = (TextView) findViewById(R.id.tv_xp);
        view_xp = findViewById(R.id.view_xp);
        rl_xl = (RelativeLayout) findViewById(R.id.rl_xl);
        tv_xl = (TextView) findViewById(R.id.tv_xl);
        view_xl = findViewById(R.id.view_xl);
        tv_shuaixuan = (TextView) findViewById(R.id.tv_shuaixuan);
        mRecyclerView = (XRecyclerView) findViewById(R.id.mRecyclerView);
        //下拉刷新样式
        mRecyclerView.setRefreshProgressStyle(22);
        //上拉加载更多的样式
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Pull-to-refresh reloads page 1; load-more requests the next page only while one remains,
        // e.g. with pageAll 3, page 3 shows the no-more-data toast and stops the indicator without
        // a request.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                if (page < pageAll) {
                    page++;
                    GetDetail();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initData() {
        // categoryList and gaoYongGoodsList are still null here; setData later passes the real
        // lists through refreshAdapter.
        gaoYongfenLeiAdapter = new GaoYongFenleiAdapter(this, categoryList);
        hrdGaoYongProAdapter = new HrdGaoYongSearchProAdapter(this, gaoYongGoodsList,width);
        mRecyclerView.setAdapter(hrdGaoYongProAdapter);
        // Initial load with page 1, order "default", catid 0 and null title and price fields.
        GetDetail();
    }

    private void setData(GaoYongSearchBean hrdGaoYongBean) {
        // The filter tab becomes clickable only once a response has been parsed, whatever its
        // status, so the popup opens after a first category list could arrive.
        tv_shuaixuan.setOnClickListener(this);
        if (hrdGaoYongBean.status == 200) {
            pageAll = hrdGaoYongBean.pageAll;
            // Page 1 replaces both the category and goods lists and ends the pull-to-refresh
            // indicator; later pages append goods and end the load-more indicator.
            if (page == 1) {
                categoryList = hrdGaoYongBean.categoryList;
                categorySize = categoryList.size();
                gaoYongfenLeiAdapter.refreshAdapter(categoryList);
                gaoYongGoodsList = hrdGaoYongBean.goodsList;
                hrdGaoYongProAdapter.refreshAdapter(gaoYongGoodsList);
                mRecyclerView.refreshComplete();
               // From the second page-1 response on (a search, refresh, sort change or filter
               // submit), the four sort tabs get their click listener, set again on each such
               // response, and an empty result shows a toast.
               if(!isFirst){
                   rl_yj.setOnClickListener(this);
                   rl_xp.setOnClickListener(this);
                   rl_zh.setOnClickListener(this);
                   rl_xl.setOnClickListener(this);
                   if(gaoYongGoodsList.size()==0){
                       showToast("抱歉，暂时没有搜到该商品",Toast.LENGTH_SHORT);
                   }
               }else{
                   isFirst = false;
               }

            } else {
                gaoYongGoodsList.addAll(hrdGaoYongBean.goodsList);
                hrdGaoYongProAdapter.refreshAdapter(gaoYongGoodsList);
                mRecyclerView.loadMoreComplete();
            }
        } else {
            // Any status other than 200 shows the server's reason, stops the matching indicator
            // and steps a load-more page back.
            showToast(hrdGaoYongBean.reason, Toast.LENGTH_SHORT);
            if (page == 1) {
                mRecyclerView.refreshComplete();
            } else {
                page--;
                mRecyclerView.loadMoreComplete();
            }
        }
        // Closes the loading dialog that changeOrder shows, on both success and error status.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //进行商品的数据获取
    private void GetDetail() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("page", "" + page);
        request.addBodyParameter("order", order);
        // catid and the other filters are sent as they stand; title and price range stay null
        // until a search or submit sets them.
        request.addBodyParameter("catid", catid+"");
        request.addBodyParameter("title", searchTite);
        request.addBodyParameter("moneyStart", mixPrice);
        request.addBodyParameter("moneyEnd", maxPrice);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "wanghong/zhuantuSearch11", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The bean is built from the raw response text together with the current catid.
                GaoYongSearchBean hrdGaoYongBean = new GaoYongSearchBean(responseInfo.result,catid);
                setData(hrdGaoYongBean);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Stops whichever indicator matches the request; a failed load-more steps page
                // back so it is fetched again.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                // Stops whichever indicator matches the request; a failed load-more steps page
                // back so it is fetched again.
                if (page == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    page--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Shows the loading dialog, restarts at page 1, styles the tabs and refetches; dialog must
     * already exist, since it is used here without a null check.
     */
    public void changeOrder() {
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        page = 1;
        // Each case gives the chosen tab black text and a visible underline view, and grays and
        // hides the other three.
        switch (order) {
            case "default":
                tv_xp.setTextColor(getResources().getColor(R.color.gray_b1));
                tv_yj.setTextColor(getResources().getColor(R.color.gray_b1));
                tv_xl.setTextColor(getResources().getColor(R.color.gray_b1));
                tv_zh.setTextColor(getResources().getColor(R.color.black));
                view_zh.setVisibility(View.VISIBLE);
                view_xl.setVisibility(View.GONE);
                view_yj.setVisibility(View.GONE);
                view_xp.setVisibility(View.GONE);
                break;
            case "sale":
                tv_xp.setTextColor(getResources().getColor(R.color.gray_b1));
                tv_yj.setTextColor(getResources().getColor(R.color.gray_b1));
                tv_xl.setTextColor(getResources().getColor(R.color.black));
                tv_zh.setTextColor(getResources().getColor(R.color.gray_b1));
                view_zh.setVisibility(View.GONE);
                view_xl.setVisibility(View.VISIBLE);
                view_yj.setVisibility(View.GONE);
                view_xp.setVisibility(View.GONE);
                break;
            case "new":
                tv_xp.setTextColor(getResources().getColor(R.color.black));
                tv_yj.setTextColor(getResources().getColor(R.color.gray_b1));
                tv_xl.setTextColor(getResources().getColor(R.color.gray_b1));
                tv_zh.setTextColor(getResources().getColor(R.color.gray_b1));
                view_zh.setVisibility(View.GONE);
                view_xl.setVisibility(View.GONE);
                view_yj.setVisibility(View.GONE);
                view_xp.setVisibility(View.VISIBLE);
                break;
            case "profile":
            case "profilelow":
                // Both profit orders share the yj tab and only its arrow icon differs: the
                // hrz_gy_height image for "profile", hrz_gy_low for "profilelow".
                if(order.equals("profile")) {
                    iv_yj.setImageResource(R.mipmap.hrz_gy_height);
                } else {
                    iv_yj.setImageResource(R.mipmap.hrz_gy_low);
                }
                tv_xp.setTextColor(getResources().getColor(R.color.gray_b1));
                tv_yj.setTextColor(getResources().getColor(R.color.black));
                tv_xl.setTextColor(getResources().getColor(R.color.gray_b1));
                tv_zh.setTextColor(getResources().getColor(R.color.gray_b1));
                view_zh.setVisibility(View.GONE);
                view_xl.setVisibility(View.GONE);
                view_yj.setVisibility(View.VISIBLE);
                view_xp.setVisibility(View.GONE);
                break;
        }
        GetDetail();
    }

    private void initShuaiXuanPop() {
        // The popup is built once and reused, so category selection and typed prices persist
        // between openings.
        if (pop_shuaixuan == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View menuView = inflater.inflate(R.layout.hrz_activity_gaoyong_fenlei, null,true);
            initPopView(menuView);
            pop_shuaixuan = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
            pop_shuaixuan.setTouchable(true);
            pop_shuaixuan.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pop_shuaixuan.setOutsideTouchable(true);
            // A background drawable is set alongside outside-touchable so that taps outside the
            // popup can dismiss it.
            pop_shuaixuan.setBackgroundDrawable(new BitmapDrawable());
            pop_shuaixuan.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets every touch reach the popup's own views normally.
                    return false;
                }
            });
        }
        // rl_parent is assigned by initPopView on first creation, so it is non-null by the time
        // this fade-in (0 to 1 alpha over 500 ms) runs.
        ObjectAnimator.ofFloat(rl_parent, "alpha", 0f, 1f).setDuration(500).start();
        // iv_back only supplies the window token; the full-screen popup is placed at the bottom.
        pop_shuaixuan.showAtLocation(iv_back, Gravity.BOTTOM, 0, 0);
    }

    private void initPopView(View v) {
        gv_fenlei = (GridView) v.findViewById(R.id.gv_fenlei);
        // The grid shares the adapter created in initData, so refreshes done by setData show up
        // here too.
        gv_fenlei.setAdapter(gaoYongfenLeiAdapter);
        gv_fenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Makes the grid single-select: every other category is cleared, then the tapped
                // one toggles. For example, tapping a category with catid 5 selects it and sets
                // catid to 5, and tapping it again clears it and sets catid to 0. No request is
                // sent until tv_submit.
                GaoYongSearchBean.Category category = categoryList.get(position);
                // Bounded by categorySize, which setData keeps equal to categoryList.size() after
                // each page-1 response.
                for( int i = 0; i<categorySize; i++) {
                    GaoYongSearchBean.Category falsecategory = categoryList.get(i);
                    if(falsecategory.catid!=category.catid) {
                        falsecategory.isSelect = false;
                    }
                }
                //如果是未选状态，那么选中catid，改变isSelect、
                if(!category.isSelect) {
                    category.isSelect = true;
                    catid = category.catid;
                } else {
                    catid = 0;
                    category.isSelect = false;
                }
                gaoYongfenLeiAdapter.refreshAdapter(categoryList);
            }
        });
        et_dijia = (EditText) v.findViewById(R.id.et_dijia);
        et_gaojia = (EditText) v.findViewById(R.id.et_gaojia);
        tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_submit = (TextView) v.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        rl_parent=(RelativeLayout)v.findViewById(R.id.rl_parent);
        rl_parent.setOnClickListener(this);
    }

    private void searchPro(){
        // Only the title is read here; order, catid and price range keep their earlier values and
        // are sent along.
        searchTite = et_search.getText().toString().trim();
        // An empty or whitespace-only title shows a toast and sends no request, leaving page
        // unchanged.
        if(searchTite==null||searchTite.length()==0){
            showToast("搜索内容不能为空",Toast.LENGTH_SHORT);
            return;
        }
        page = 1;
        GetDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // rl_parent is the popup's root view, so tapping the backdrop dismisses the popup like
            // tv_cancel.
            case R.id.rl_parent:
                if(pop_shuaixuan!=null){
                    pop_shuaixuan.dismiss();
                }
                break;
            case R.id.tv_cancel:
                if(pop_shuaixuan!=null){
                    pop_shuaixuan.dismiss();
                }

                break;
            case R.id.tv_submit:
                page = 1;
                // The price fields are read as typed before the request is sent; they stay empty
                // strings if left blank.
                mixPrice = et_dijia.getText().toString().trim();
                maxPrice = et_gaojia.getText().toString().trim();
                searchTite = et_search.getText().toString().trim();
                if(searchTite==null||searchTite.length()==0){
                    showToast("搜索内容不能为空",Toast.LENGTH_SHORT);
                }else{
                    GetDetail();
                }
                // When both prices parse and the max is below the min, only the two fields' text
                // is swapped, e.g. min "50" and max "20" become 20 and 50. The request above
                // already went out with the values as read, and unparseable text is left as typed.
                if((mixPrice!=null&&mixPrice.length()>0)&&(maxPrice!=null&&maxPrice.length()>0)){
                    try {
                        if(Double.parseDouble(maxPrice)<Double.parseDouble(mixPrice)){
                           et_dijia.setText(maxPrice);
                           et_gaojia.setText(mixPrice);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // The popup closes on submit even when the empty title blocked the request.
                if(pop_shuaixuan!=null){
                    pop_shuaixuan.dismiss();
                }
                break;
            case R.id.rl_zh:
                order = "default";
                changeOrder();
                break;
            case R.id.rl_xl:
                order = "sale";
                changeOrder();
                break;
            case R.id.rl_xp:
                order = "new";
                changeOrder();
                break;
            // Toggles between the two profit orders each time the tab is tapped.
            case R.id.rl_yj:
                if(isproheight){
                    isproheight=false;
                    order = "profilelow";
                }else{
                    isproheight=true;
                    order = "profile";
                }
                changeOrder();
                break;
            case R.id.tv_shuaixuan:
                initShuaiXuanPop();
                break;
            case R.id.right_search:
                searchPro();
                break;
            default:
                break;
        }
    }
}
