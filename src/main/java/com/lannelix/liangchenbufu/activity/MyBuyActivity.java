/*
 * Shows the signed-in user's purchased goods as a paged list with a header view on top, loaded by
 * posting a JSON body through the shared Retrofit instance. onCreate inflates the header and wires
 * the views, then creates the adapter and fetches page 1. Pull-to-refresh resets page to 1, and
 * load-more steps page up until it reaches pageAll. A successful response replaces the list for
 * page 1 or appends to it otherwise, while a failed one rolls page back through loadFailed.
 * Tapping the header's tv_zhuizong opens ZhuiZongActivity for a result, and a successful-submit
 * flag in its reply reloads page 1.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.MyBuyListAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.MyBuyApi;
import com.lannelix.liangchenbufu.retrofit.result.MyBuyResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class MyBuyActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private XRecyclerView xrecyclerview;
    /**
     * Backing list for the adapter. Page 1 replaces it with the list object from the response, and
     * later pages append to that same object.
     */
    private List<MyBuyResult.DataBean.GoodslistBean> goodslist;
    /**
     * 1-based number of the page last asked for. onLoadMore raises it before the request, and
     * loadFailed lowers it again when that request fails.
     */
    private int page = 1;
    private MyBuyResult myBuyResult;
    /**
     * Total page count, taken only from a successful page-1 response. It is 0 until then, so a
     * load-more before the first page arrives only shows the no-more-data toast.
     */
    private int pageAll;
    private MyBuyListAdapter myBuyListAdapter;
    private TextView tv_zhuizong;
    private View topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_mybuy);
        // The header is inflated with no parent so it can be attached to the list later. It must
        // exist before inintView, which looks up tv_zhuizong inside it.
        topView = LayoutInflater.from(this).inflate(R.layout.hrz_activity_mybuy_top, null);
        // inintView has to run first because inintData sets the adapter on xrecyclerview, which
        // inintView assigns.
        inintView();
        inintData();
    }

    private void inintData() {
        goodslist = new ArrayList<>();
        myBuyListAdapter = new MyBuyListAdapter(this, goodslist);
        xrecyclerview.setAdapter(myBuyListAdapter);
        getMyBuyData();
    }

    /** Stops both spinners after a failed page; a later page is asked for again by the next load. */
    private void loadFailed() {
        if (page > 1) page--;
        xrecyclerview.loadMoreComplete();
        xrecyclerview.refreshComplete();
    }

    private void getMyBuyData() {
        try {
            JSONObject jsonObject = new JSONObject();
            // USER_ID falls back to 0 when it is not stored. The values go into the JSON body as
            // strings.
            jsonObject.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            jsonObject.put("uuid", BaseApplication.getInstance().UUID + "");
            jsonObject.put("page", page + "");
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString());
            Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
            MyBuyApi mMyBuyApi = retrofit.create(MyBuyApi.class);
            retrofit2.Call<MyBuyResult> call = mMyBuyApi.getMyBuyResult(requestBody);
            call.enqueue(new Callback<MyBuyResult>() {
                @Override
                public void onResponse(retrofit2.Call<MyBuyResult> call, Response<MyBuyResult> response) {
                    if (response.body() != null) {
                        myBuyResult = response.body();
                        try {
                            // Status is compared as the string "200". Any other status shows the
                            // server's reason text and leaves the list unchanged; that page is asked
                            // for again next time.
                            if (myBuyResult.getStatus().equals("200")) {
                                setData();
                            } else {
                                showToast(myBuyResult.getReason(), Toast.LENGTH_SHORT);
                                loadFailed();
                            }
                        } catch (Exception e) {
                        }
                        // This runs whether or not setData threw, because the catch above ignores
                        // any exception. That includes a NumberFormatException from parsing
                        // pageAll.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else {
                        loadFailed();
                    }

                }

                @Override
                public void onFailure(retrofit2.Call<MyBuyResult> call, Throwable t) {
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    loadFailed();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * Page 1 replaces the list, reads pageAll and ends the refresh spinner, while other pages
     * append and end the load-more spinner. Example: with pageAll 3, after pages 1 and 2 the list
     * holds both pages' items, and one more load-more asks for page 3.
     */
    private void setData() {
        if (page == 1) {
            goodslist = myBuyResult.getData().getGoodslist();
            // The server sends pageAll as a string, so it is parsed here.
            pageAll = Integer.parseInt(myBuyResult.getData().getPageAll());
            myBuyListAdapter.refreshAdapter(goodslist);
            xrecyclerview.refreshComplete();
        } else {
            goodslist.addAll(myBuyResult.getData().getGoodslist());
            myBuyListAdapter.refreshAdapter(goodslist);
            xrecyclerview.loadMoreComplete();
        }
    }

    private void inintView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_zhuizong = (TextView) topView.findViewById(R.id.tv_zhuizong);
        tv_zhuizong.setOnClickListener(this);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview.addHeaderView(topView, false);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getMyBuyData();
            }

            @Override
            public void onLoadMore() {
                // Example: with page 2 and pageAll 3, page becomes 3 and is fetched. At page 3 the
                // footer is only closed and the no-more-data toast shown.
                if (page < pageAll) {
                    page++;
                    getMyBuyData();
                } else {
                    xrecyclerview.loadMoreComplete();
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Request code 1 is the one onClick uses for ZhuiZongActivity.
            case 1:
                if(data!=null){
                    // A missing extra counts as false, so only an explicit true reloads the list
                    // from page 1.
                    boolean isSuccess=data.getBooleanExtra("com.lannelix.isordersubmitsuccess",false);
                    if(isSuccess){
                        page = 1;
                        getMyBuyData();
                    }
                }
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO SDK before it is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_zhuizong:
                Intent intent=new Intent(MyBuyActivity.this,ZhuiZongActivity.class);
                startActivityForResult(intent,1);
                break;
        }
    }
}
