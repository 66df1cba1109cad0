/*
 * Shows a paged product list from UserManager.productList in an XRecyclerView, with the title and
 * the shape of the request chosen by the "Flag" extra. getData asks for a first page with request
 * code 1, and getDataLoadMore asks for the next page with code 2. Both replies arrive in onNext,
 * which reads the list back from UserManager.getmList() and hands the whole list to the adapter.
 * The page field is shared by the refresh button, onRefresh and onLoadMore, so each of them resets
 * or advances it before it sends a request. Tapping a row opens CustomizationDetailsActivity with
 * that row's spu id and the same flag.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.CustomizationAdapter;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.entity.CustomIzationEntity;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;

import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

/**  
 * Function:  纪念品专区
 */
public class CustomizationActivity extends TitleBaseActivity implements XRecyclerView.LoadingListener,BaseQuickAdapter.OnItemClickListener {

    /**
     * Page number sent in the next request; it is reset to 1 on every refresh and advanced only by
     * onLoadMore.
     */
    private int page=1;
    /**
     * Total page count compared against page in onLoadMore; a load-more request goes out only
     * while pageAll is greater than page.
     */
    private int pageAll=0;
    private XRecyclerView myRecyclerView;
    private CustomizationAdapter adapter;
    private RelativeLayout rl_nomore;
    /**
     * Request mode; "0" sends only the page, and any other value also sends the stored user id.
     */
    private String flag="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared static flag, set here and cleared again in onDestroy.
        BaseApplication.isShowOTher=true;
        setContentView(R.layout.activity_customization);
        // The Intent must carry a "Flag" string, since flag.equals is called on it below and in
        // every request.
        flag=getIntent().getStringExtra("Flag");
        TextView other = (TextView) findViewById(R.id.other);
        other.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.cus_refresh), null, null, null);
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh button restarts from page 1 and shows the dialog while the code-1
                // request is pending; onNext or onError dismisses it.
                page=1;
                getData(flag);
                if (dialog != null) {
                    dialog.setContent("正在刷新...").show();
                }
            }
        });
        StatusBarUtil.setStatusBarWhite(CustomizationActivity.this);
        rl_nomore= (RelativeLayout) findViewById(R.id.rl_nomore);
        adapter = new CustomizationAdapter(R.layout.item_customization);
        myRecyclerView= (XRecyclerView) findViewById(R.id.myRecyclerView);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyclerView.setLayoutManager(manager);
        myRecyclerView.setAdapter(adapter);
        myRecyclerView.setPullRefreshEnabled(false);
        myRecyclerView.setLoadingMoreEnabled(false);
        myRecyclerView.setLoadingListener(this);
        myRecyclerView.setLoadingMoreProgressStyle(7);
        adapter.setOnItemClickListener(this);
        TextView titleName= (TextView) findViewById(R.id.titleName);
        // Flag "1" shows the details title; every other value shows the souvenir-goods title.
        if (flag.equals("1")){
            titleName.setText("详情");
        }else{
            titleName.setText("纪念品专区商品");
        }
        getData(flag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.isShowOTher=false;
    }

    @Override
    public void onRefresh() {
        page=1;
        getData(flag);
    }

    @Override
    public void onLoadMore() {
        // Example: with pageAll 3 and page 2, page becomes 3 and is requested; with page already
        // 3, the footer is stopped and a no-more-data toast shows.
        if (pageAll>page){
            page++;
            getDataLoadMore(flag);
        }else{
            myRecyclerView.loadMoreComplete();
            ToastUtils.showShort(this,"暂无更多数据");
        }
    }

    public void getData(String flag){
        JSONObject ob = new JSONObject();
        try {
            ob.put("page",page);
            if (flag.equals("0")){
                UserManager.getInstance().productList(getSubscriber(1), ob.toString(),flag);
            }else{
                // The user id is read with 0 as the fallback when USER_ID is absent, and it is
                // sent as a string.
                ob.put("userid", SPUtil.get(this,"USER_ID",0)+"");
                UserManager.getInstance().productList(getSubscriber(1), ob.toString(),flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getDataLoadMore(String flag){
        JSONObject ob = new JSONObject();
        try {
            ob.put("page",page);
            if (flag.equals("0")){
                UserManager.getInstance().productListLoadmore(getSubscriber(2), ob.toString(),flag);
            }else{
                ob.put("userid", SPUtil.get(this,"USER_ID",0)+"");
                UserManager.getInstance().productListLoadmore(getSubscriber(2), ob.toString(),flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(Object object, int what) {
        super.onNext(object, what);
        if (dialog != null) {
            dialog.dismiss();
        }
        // Both loading states are ended for either request code, so no spinner stays on after a
        // reply.
        myRecyclerView.loadMoreComplete();
        myRecyclerView.refreshComplete();
        if (what==1){
            // Code 1 switches between the list and the empty view; an empty result hides the list
            // and leaves the adapter data as it was.
            if (UserManager.getmList().size()==0){
                myRecyclerView.setVisibility(View.GONE);
                rl_nomore.setVisibility(View.VISIBLE);
            }else{
                myRecyclerView.setVisibility(View.VISIBLE);
                rl_nomore.setVisibility(View.GONE);
                adapter.setNewData(UserManager.getmList());
            }
        }
        if (what==2){
            // Load-more also passes the entire shared list, so the adapter shows whatever
            // UserManager holds, not only the newly fetched page.
            adapter.setNewData(UserManager.getmList());
        }
    }

    @Override
    public void onError(Throwable e, int what) {
        super.onError(e, what);
        if (dialog != null) {
            dialog.dismiss();
        }
        // A toast appears only when the error has a non-empty message; the spinners are stopped
        // either way.
        if (EmptyUtils.isNotEmpty(e.getMessage())){
            showToast(e.getMessage(), Toast.LENGTH_SHORT);
        }
        myRecyclerView.loadMoreComplete();
        myRecyclerView.refreshComplete();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent=new Intent();
       // The shared list is indexed at position - 1, so the row reported at position 1 reads list
       // entry 0.
       intent.putExtra("goodsid",((CustomIzationEntity.ListBean) UserManager.getmList().get(position-1)).getSpuId());
       intent.putExtra("flag",flag);
        intent.setClass(this, CustomizationDetailsActivity.class);
        startActivity(intent);
    }
}
