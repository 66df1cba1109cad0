/*
 * Shows two paged lists of goods from one endpoint, type "0" for goods still to be rated and type
 * "1" for goods already rated, and lets the user grade one item in a popup. onCreate finds the
 * views, then builds both adapters and requests page 1 of each list. Each list keeps its own page
 * counter and page total: a response for page 1 replaces the list, and a later page is appended to
 * it. A failed request moves the counter back one page. The "rate" callback from the unrated
 * adapter stores the trade id and opens the popup, and a successful submit reloads the first
 * unrated page. clearTextColor uses isXiaoFei and the list sizes to choose between the empty
 * placeholder, the unrated list and the rated list.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.PinjiaNoAdapter;
import com.lannelix.liangchenbufu.adapter.PinjiaYesAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.PinjiaApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.PjApi;
import com.lannelix.liangchenbufu.retrofit.result.PinjiaResult;
import com.lannelix.liangchenbufu.retrofit.result.PjResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

/**
 * 评价
 */

public class PinJiaActivity extends BaseActivity implements View.OnClickListener , PinjiaNoAdapter.OnDafenListenrer {

    private ImageView iv_back;
    private RelativeLayout rl_syb;
    private TextView tv_syb;
    private TextView tv_xfb;
    private View view_syb;
    private View view_xfb;
    /**
     * The popup opened most recently, or null before the first one opens; each showPop replaces it
     * with a new window.
     */
    private PopupWindow pop;
    /**
     * Screen width and height in pixels, read once from the default display in inintView.
     */
    private int width;
    private int height;
    private LinearLayout ll_parent;
    private RelativeLayout rl_parent;
    private TextView tv_submit;
    private ImageView iv_one;
    private ImageView iv_two;
    private ImageView iv_three;
    private ImageView iv_four;
    private RelativeLayout rl_one;
    private RelativeLayout rl_two;
    private RelativeLayout rl_three;
    private RelativeLayout rl_four;
    private RelativeLayout rl_xfb;
    private RelativeLayout rl_nomore;
    private XRecyclerView mRecyvlerView_sy;
    private XRecyclerView mRecyvlerView_xf;
    /**
     * Both lists start empty in inintData; at page 1 each is replaced by the list object from the
     * response, and later pages are appended to that object.
     */
    private List<PinjiaResult.Good> goodslistno;
    private List<PinjiaResult.Good> goodslistyes;
    private PinjiaNoAdapter paiHaoAdapter_sy;
    private PinjiaYesAdapter paiHaoAdapter_xf;
    /**
     * Total number of unrated pages, taken only from a page-1 response; it stays 0 until the first
     * response arrives.
     */
    private int pageAll;
    /**
     * Unrated page being requested; it starts at 1, is raised before a load-more request and is
     * lowered again when that request fails.
     */
    private int page =1;
    /**
     * Grade chosen in the popup; onClickDafen sets it to null and the four option taps set it.
     */
    private String grade;
    private String message;
    private EditText et_suggest;
    /**
     * Trade id of the item being rated; goResuet sends it as "id".
     */
    private int tradid;
    private PinjiaResult pinjiaResult;
    private PinjiaResult pinjiaResultYES;
    /**
     * Total and current page for the rated list, handled the same way as pageAll and page.
     */
    private int pageyesAll;
    private int pageyes =1;
    /**
     * True while the rated tab is selected; clearTextColor reads it to pick which list to show.
     */
    private boolean isXiaoFei;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_pinjia);
        // inintView must run first, because inintData sets adapters on the recycler views that
        // inintView finds; in the other order those fields would still be null.
        inintView();
        inintData();
    }

    //离开页面时通知更新等级
    @Override
    protected void onPause() {
        super.onPause();
        // Posted on every pause, not only when the screen finishes, so it also fires when another
        // activity covers this one.
        EventBus.getDefault().post(new UpdateLevelEvent());
    }


    /**
     * The two first-page requests run at the same time, so either response can arrive first, and
     * each one calls clearTextColor with whatever the other list holds at that moment.
     */
    private void inintData() {
        goodslistno = new ArrayList<>();
        goodslistyes = new ArrayList<>();
        //数据源
        paiHaoAdapter_sy = new PinjiaNoAdapter(this, goodslistno);
        // Only the unrated adapter gets the rate listener, so onClickDafen can come only from
        // unrated items.
        mRecyvlerView_sy.setAdapter(paiHaoAdapter_sy);
        paiHaoAdapter_sy.setonDafenListenrer(this);
        paiHaoAdapter_xf = new PinjiaYesAdapter(this, goodslistyes);
        mRecyvlerView_xf.setAdapter(paiHaoAdapter_xf);
        getPjNoData();
        getPjYesData();
    }

    private void inintView() {
        //获取屏幕高度和宽度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        //顶部
        rl_syb = (RelativeLayout) findViewById(R.id.rl_syb);
        tv_syb = (TextView) findViewById(R.id.tv_syb);
        tv_xfb = (TextView) findViewById(R.id.tv_xfb);
        view_syb = findViewById(R.id.view_syb);
        view_xfb = findViewById(R.id.view_xfb);
        rl_syb = (RelativeLayout) findViewById(R.id.rl_syb);
        rl_syb.setOnClickListener(this);
        rl_xfb = (RelativeLayout) findViewById(R.id.rl_xfb);
        rl_xfb.setOnClickListener(this);

        //内容数据
        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        mRecyvlerView_sy = (XRecyclerView) findViewById(R.id.recyclerview_sy);
        mRecyvlerView_sy.setLayoutManager(new LinearLayoutManager(this));
        mRecyvlerView_sy.setFocusable(true);
        mRecyvlerView_sy.setPullRefreshEnabled(true);
        mRecyvlerView_sy.setLoadingMoreEnabled(true);
        mRecyvlerView_sy.setLoadingMoreProgressStyle(7);
        mRecyvlerView_sy.setRefreshProgressStyle(22);
        // Refresh sets the page back to 1 so that setNoData replaces the list instead of appending
        // to it.
        mRecyvlerView_sy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getPjNoData();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 3 and page 3, no request is sent; the toast shows and
                // loadMoreComplete stops the spinner. Before the first response pageAll is 0, so
                // any load-more ends up here.
                if (page < pageAll) {
                    page++;
                    getPjNoData();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyvlerView_sy.loadMoreComplete();
                }
            }
        });

        mRecyvlerView_xf = (XRecyclerView) findViewById(R.id.recyclerview_xf);
        mRecyvlerView_xf.setLayoutManager(new LinearLayoutManager(this));
        mRecyvlerView_xf.setPullRefreshEnabled(true);
        mRecyvlerView_xf.setFocusable(true);
        mRecyvlerView_xf.setLoadingMoreEnabled(true);
        mRecyvlerView_xf.setLoadingMoreProgressStyle(7);
        mRecyvlerView_xf.setRefreshProgressStyle(22);
        // Same paging rules as the unrated list, applied to pageyes and pageyesAll.
        mRecyvlerView_xf.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageyes = 1;
                getPjYesData();
            }

            @Override
            public void onLoadMore() {
                if (pageyes < pageyesAll) {
                    pageyes++;
                    getPjYesData();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyvlerView_xf.loadMoreComplete();
                }
            }
        });
    }

    //待评价数据
    private void getPjNoData() {
        // All values are sent as strings: the stored user id, 0 if none is stored, and the page
        // number, so page 2 becomes "2". Type "0" selects the unrated goods.
        Map<String, String> map = new HashMap<>();
        map.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        map.put("page", "" + page);
        map.put("type", "0");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        PinjiaApi pinjiaApi = retrofit.create(PinjiaApi.class);
        Call<PinjiaResult> call = pinjiaApi.getPinjiaResult(map);
        call.enqueue(new Callback<PinjiaResult>() {
            @Override
            public void onResponse(Call<PinjiaResult> call, Response<PinjiaResult> response) {
                // Retrofit gives a null body for a non-2xx HTTP response, and that is handled like
                // a failure: the page is rolled back and both spinners stop.
                if (response.body() != null) {
                    pinjiaResult = response.body();
                    if (pinjiaResult.getStatus() == 200) {
                        setNoData(pinjiaResult);
                    } else {
                        // A body with a status other than 200 also rolls back an advanced page, so
                        // the same page is asked for again on the next load-more.
                        if (page > 1) {
                            page--;
                        }
                        mRecyvlerView_sy.refreshComplete();
                        mRecyvlerView_sy.loadMoreComplete();
                    }
                    // Runs for any non-null body, including a status other than 200, so the
                    // visible view is chosen again even when the list did not change.
                    clearTextColor();
                } else {
                    if (page > 1) {
                        page--;
                    }
                    mRecyvlerView_sy.refreshComplete();
                    mRecyvlerView_sy.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(Call<PinjiaResult> call, Throwable t) {
                // On network failure an incremented page is rolled back, so the next load-more
                // requests it again.
                if (page > 1) {
                    page--;
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                mRecyvlerView_sy.refreshComplete();
                mRecyvlerView_sy.loadMoreComplete();
            }
        });

    }

    //已评价数据
    private void getPjYesData() {
        Map<String, String> map = new HashMap<>();
        // Type "1" asks for rated goods; otherwise this matches the unrated request but uses
        // pageyes.
        map.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        map.put("page", "" + pageyes);
        map.put("type", "1");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        PinjiaApi pinjiaApi = retrofit.create(PinjiaApi.class);
        Call<PinjiaResult> call = pinjiaApi.getPinjiaResult(map);
        call.enqueue(new Callback<PinjiaResult>() {
            @Override
            public void onResponse(Call<PinjiaResult> call, Response<PinjiaResult> response) {
                pinjiaResultYES = response.body();
                // Unlike the unrated path, clearTextColor runs here only when the status is 200.
                if (pinjiaResultYES != null && pinjiaResultYES.getStatus() == 200) {
                    setYesData(pinjiaResultYES);
                    clearTextColor();
                } else {
                    if (pageyes > 1) {
                        pageyes--;
                    }
                    mRecyvlerView_xf.refreshComplete();
                    mRecyvlerView_xf.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(Call<PinjiaResult> call, Throwable t) {
                if (pageyes > 1) {
                    pageyes--;
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                mRecyvlerView_xf.refreshComplete();
                mRecyvlerView_xf.loadMoreComplete();
            }
        });
    }

    /**
     * Example: with pageyesAll 3, page 1 brings 10 items and takes the place of the list, page 2
     * appends 10 more for 20 in total, and loadMoreComplete stops the footer spinner.
     * refreshComplete is called only on the page-1 branch.
     */
    private void setYesData(PinjiaResult pinjiaResult) {
        if (pageyes == 1) {
            pageyesAll = pinjiaResult.getData().getPageAll();
            goodslistyes = pinjiaResult.getData().getGoodslist();
            paiHaoAdapter_xf.refreshAdapter(goodslistyes);
            mRecyvlerView_xf.refreshComplete();
        } else {
            goodslistyes.addAll(pinjiaResult.getData().getGoodslist());
            paiHaoAdapter_xf.refreshAdapter(goodslistyes);
            mRecyvlerView_xf.loadMoreComplete();
        }
    }

    /**
     * Mirrors setYesData for the unrated list: page 1 reads the total and replaces the list, and
     * later pages append to the list and stop the load-more spinner.
     */
    private void setNoData(PinjiaResult pinjiaResult) {
        if (page == 1) {
            pageAll = pinjiaResult.getData().getPageAll();
            goodslistno = pinjiaResult.getData().getGoodslist();
            paiHaoAdapter_sy.refreshAdapter(goodslistno);
            mRecyvlerView_sy.refreshComplete();

        } else {
            goodslistno.addAll(pinjiaResult.getData().getGoodslist());
            paiHaoAdapter_sy.refreshAdapter(goodslistno);
            mRecyvlerView_sy.loadMoreComplete();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clicks from the activity's own views and from the current popup's views all arrive here,
        // because inintPop registers this activity as the listener for the popup views.
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            //popwindow
            case R.id.rl_parent:
                if (pop != null) {
                    pop.dismiss();
                }
                break;
            // The popup is closed before the request is sent; et_suggest still refers to its
            // EditText, so goResuet can read the text afterwards.
            case R.id.tv_submit://提交数据
                if (pop != null) {
                    pop.dismiss();
                }
                //提交数据，并且刷新列表
                goResuet();
                break;
            //顶部
            case R.id.rl_syb:
                isXiaoFei = false;
                clearTextColor();
                break;
            case R.id.rl_xfb:
                isXiaoFei = true;
                // The rated list is reloaded from page 1 each time its tab is tapped, so ratings
                // submitted since the last load appear.
                pageyes = 1;
                // The visibility below is computed right away from goodslistyes as it stands
                // before this reload returns, and the "yes" response path computes it again
                // when the reload arrives.
                getPjYesData();
                clearTextColor();
                Log.i(Contant.TAG, "isXiaoFei" + isXiaoFei);
                break;

            //评分选择
            case R.id.rl_one:
                clearSelect();
                grade = "-1";
                iv_one.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                break;

            case R.id.rl_two:
                clearSelect();
                grade = "1";
                iv_two.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                break;

            case R.id.rl_three:
                clearSelect();
                grade = "2";
                iv_three.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                break;

            case R.id.rl_four:
                clearSelect();
                grade = "3";
                iv_four.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the trade id, the trimmed text from the suggestion box and the grade to the rating
     * endpoint. A non-null body shows the server's reason whatever its status; a null body shows
     * nothing.
     */
    private void goResuet() {
        // et_suggest belongs to the most recent popup, because inintPop binds it again for each
        // popup.
        message = et_suggest.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        map.put("message", "" + message);
        // grade keeps the last option tapped in the current popup, because it is reset when a new
        // popup opens. It is sent as the string "-1", "1", "2" or "3", or "null" if no option was
        // chosen.
        map.put("grade", "" + grade);
        map.put("id", "" + tradid);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        PjApi api = retrofit.create(PjApi.class);
        Call<PjResult> call = api.getPjResult(map);
        call.enqueue(new Callback<PjResult>() {
            @Override
            public void onResponse(Call<PjResult> call, Response<PjResult> response) {
                PjResult pjResult = response.body();
                if (pjResult != null) {
                    if (pjResult.getStatus() == 200) {
                        showToast(pjResult.getReason(), Toast.LENGTH_SHORT);
                        //重新获取第一页数据，刷新当前页面
                        page = 1;
                        getPjNoData();
                    } else {
                        showToast(pjResult.getReason(), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailure(Call<PjResult> call, Throwable t) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Sets all four grade icons of the current popup back to the normal image; the fields are
     * bound only after inintPop, so this is reachable only from popup clicks.
     */
    private void clearSelect() {
        iv_one.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
        iv_two.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
        iv_three.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
        iv_four.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
    }


    /**
     * Shows exactly one of the empty placeholder, the unrated list and the rated list, and
     * highlights the selected tab. Both tab labels are first reset to black, and then the selected
     * one gets the theme color and its underline view. Example: with isXiaoFei true and
     * goodslistyes empty, the placeholder shows, both lists are hidden and the rated tab is
     * highlighted.
     */
    private void clearTextColor() {
        Log.i(Contant.TAG, "goodslistyes" + goodslistyes.size() + "\tgoodslistno\t" + goodslistno.size());
        tv_xfb.setTextColor(getResources().getColor(R.color.black));
        tv_syb.setTextColor(getResources().getColor(R.color.black));
        if (isXiaoFei) {
            // The rated tab is selected: the rated list shows if it has items, and the placeholder
            // shows if it has none.
            if (goodslistyes.size() == 0) {
                rl_nomore.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rl_nomore, View.VISIBLE);
                mRecyvlerView_sy.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRecyvlerView_sy, View.GONE);
                mRecyvlerView_xf.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRecyvlerView_xf, View.GONE);
                tv_xfb.setTextColor(getResources().getColor(R.color.theam_color));
                view_xfb.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view_xfb, View.VISIBLE);
                view_syb.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view_syb, View.GONE);
            } else {
                rl_nomore.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rl_nomore, View.GONE);
                mRecyvlerView_sy.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRecyvlerView_sy, View.GONE);
                mRecyvlerView_xf.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mRecyvlerView_xf, View.VISIBLE);
                tv_xfb.setTextColor(getResources().getColor(R.color.theam_color));
                view_xfb.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view_xfb, View.VISIBLE);
                view_syb.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view_syb, View.GONE);
            }
        } else {
            // The unrated tab is selected: the unrated list shows if it has items, and the
            // placeholder shows if it has none.
            if (goodslistno.size() == 0) {
                rl_nomore.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rl_nomore, View.VISIBLE);
                mRecyvlerView_sy.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRecyvlerView_sy, View.GONE);
                mRecyvlerView_xf.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRecyvlerView_xf, View.GONE);
                tv_syb.setTextColor(getResources().getColor(R.color.theam_color));
                view_xfb.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view_xfb, View.GONE);
                view_syb.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view_syb, View.VISIBLE);
            } else {
                rl_nomore.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rl_nomore, View.GONE);
                mRecyvlerView_sy.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mRecyvlerView_sy, View.VISIBLE);
                mRecyvlerView_xf.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRecyvlerView_xf, View.GONE);
                tv_syb.setTextColor(getResources().getColor(R.color.theam_color));
                view_xfb.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view_xfb, View.GONE);
                view_syb.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view_syb, View.VISIBLE);
            }
        }

    }

    @Override
    public void onClickDafen(PinjiaResult.Good item) {
        // A null item is ignored. Otherwise grade is set back to null, so a choice made in an
        // earlier popup is not sent with this item.
        if (item != null) {
            tradid = item.getTradeid();
            grade = null;
            showPop(item);
        }
    }

    private void showPop(PinjiaResult.Good item) {
        // A new popup view is inflated on every call, so no grade icon or suggestion text carries
        // over from the last popup.
        View view = getLayoutInflater().inflate(R.layout.hrz_activity_pinjia_pop, null, true);
        // The popup fills the whole screen and is created focusable, so the EditText inside it can
        // take keyboard input.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        inintPop(view);
        // The popup is resized when the soft keyboard opens, so the input area stays above the
        // keyboard.
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x0000);
        pop.setBackgroundDrawable(dw);
        pop.setBackgroundDrawable(new BitmapDrawable());

        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE
                        && !pop.isFocusable()) {
                    return true;
                }
                return false;
            }
        });

        // 设置好参数之后再show
        pop.showAtLocation(ll_parent, Gravity.CENTER, 0, 0);
        VdsAgent.showAtLocation(pop, ll_parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Each call binds the option, icon, submit and text fields to the newly inflated popup, so
     * onClick and clearSelect act on the popup currently open.
     */
    private void inintPop(View view) {
        ll_parent.setOnClickListener(this);
        rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
        rl_parent.setOnClickListener(this);

        rl_one = (RelativeLayout) view.findViewById(R.id.rl_one);
        rl_one.setOnClickListener(this);
        rl_two = (RelativeLayout) view.findViewById(R.id.rl_two);
        rl_two.setOnClickListener(this);
        rl_three = (RelativeLayout) view.findViewById(R.id.rl_three);
        rl_three.setOnClickListener(this);
        rl_four = (RelativeLayout) view.findViewById(R.id.rl_four);
        rl_four.setOnClickListener(this);
        iv_one = (ImageView) view.findViewById(R.id.iv_one);
        iv_two = (ImageView) view.findViewById(R.id.iv_two);
        iv_three = (ImageView) view.findViewById(R.id.iv_three);
        iv_four = (ImageView) view.findViewById(R.id.iv_four);
        tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        et_suggest = (EditText) view.findViewById(R.id.et_suggest);
    }
}
