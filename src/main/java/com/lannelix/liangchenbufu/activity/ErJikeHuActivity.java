/*
 * Lists the fans of the user whose id and display name arrive in the launching intent, paging them
 * from the server and showing that user's referrer in a header row. onCreate reads the extras and
 * inflates the header, initView wires the list's refresh and load-more callbacks, and initData
 * installs the adapter and asks for page 1. Every request goes through getKeHu, whose callback
 * passes good results to setData, which replaces the list for page 1 and appends to it otherwise.
 * The shared fields page and pageAll decide what is requested and whether load-more may advance.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.ErJiKehuAdaapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.ErJiKeHuApi;
import com.lannelix.liangchenbufu.retrofit.result.ErJiKeHuResult;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.PhoneUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

//我的二级界面客户

public class ErJikeHuActivity extends BaseActivity implements View.OnClickListener, ErJiKehuAdaapter.OnWxAndPhoneClickListener {
    private XRecyclerView mRecyclerView;
    private TextView tv_title,tv_name;
    private ErJiKehuAdaapter myKehuAdaapter;
    private ImageView iv_back,iv_phone,iv_wx;
    /**
     * 1-based number of the page last requested; onLoadMore raises it before requesting and a
     * failed request lowers it back.
     */
    private int page = 1;
    private int userid;
    private String title;
    /**
     * Total page count, taken only from page-1 responses; until one arrives it is 0, so load-more
     * reports no more data.
     */
    private int pageAll;
    /**
     * Holds whichever call or copy dialog was opened last so its confirm callback can dismiss it;
     * each new dialog replaces the previous one here.
     */
    private Dialog callDialog;
    private View view_top;
    private RelativeLayout rl_tjr;
    private CircleImageView cv_head_tj;
    private List<ErJiKeHuResult.Fans> fansList;
    /**
     * Last successful response; onClick reads the referrer's contact details from it, and the
     * header icons only get listeners after setData has assigned it.
     */
    private ErJiKeHuResult myKeHuResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.hrz_activity_erjikehu);
        // The fallback is the field's own value, still 0 at this point, so a missing extra
        // requests fans for user id 0.
        userid = getIntent().getIntExtra("com.lannelix.intent.id",userid);
        title=getIntent().getStringExtra("com.lannelix.usertitle");
        // Inflated without a parent because initView hands it to XRecyclerView as a header; the
        // header's child views are looked up from this view, not from the activity layout.
        view_top= LayoutInflater.from(this).inflate(R.layout.hrz_activity_erjikehu_top,null);
        initView();
        initData();
    }

    private void initView() {
        // dialog comes from BaseActivity; it stays up until the first response or failure, and
        // setData also dismisses it for page 1.
        dialog.setContent(getResources().getString(R.string.isloading));
        dialog.show();
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title+"的粉丝");
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        mRecyclerView= (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.addHeaderView(view_top, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so setData replaces the list rather than appending to
                // it.
                page = 1;
                getKeHu();
            }
            @Override
            public void onLoadMore() {
                // Example: with pageAll 3, load-more from pages 1 and 2 advances and requests; on
                // page 3 the toast appears and the footer is closed without a request.
                if (page < pageAll) {
                    ++page;
                    getKeHu();
                } else {
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
        rl_tjr= (RelativeLayout) view_top.findViewById(R.id.rl_tjr);
        cv_head_tj= (CircleImageView) view_top.findViewById(R.id.cv_head_tj);
        tv_name= (TextView) view_top.findViewById(R.id.tv_name);
        iv_phone= (ImageView) view_top.findViewById(R.id.iv_phone);
        iv_wx= (ImageView) view_top.findViewById(R.id.iv_wx);
    }

    private void initData() {
        fansList=new ArrayList<>();
        // The adapter starts with this empty list, but setData later swaps fansList for the
        // server's list and pushes it with refreshAdapter.
        myKehuAdaapter=new ErJiKehuAdaapter(this,fansList,true);
        myKehuAdaapter.setOnWxAndPhoneClickListener(this);
        mRecyclerView.setAdapter(myKehuAdaapter);
        getKeHu();
    }
    private void setData(ErJiKeHuResult myKeHuResult) {
        this.myKeHuResult=myKeHuResult;
        if (page == 1) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // An empty first page only shows a toast; the header, page count and list are still
            // updated below.
            if(myKeHuResult.getData().getFanslist().size()==0){
             showToast("您还没有粉丝",Toast.LENGTH_LONG);
            }
            // A parentempty of "0" means a referrer is present: its avatar and name fill the
            // header, and the phone and WeChat icons only become clickable from here.
            if(myKeHuResult.getData().getParentempty().equals("0")){
                Glide.with(getApplicationContext()).load(myKeHuResult.getData().getParentuser().getAvatar()).into(cv_head_tj);
                tv_name.setText(myKeHuResult.getData().getParentuser().getUsername()+"(他的推荐人)");
                iv_phone.setOnClickListener(this);
                iv_wx.setOnClickListener(this);
                rl_tjr.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rl_tjr, View.VISIBLE);
            }else {
               rl_tjr.setVisibility(View.GONE);
               VdsAgent.onSetViewVisibility(rl_tjr, View.GONE);
            }
            // Later pages are appended into this server-provided list, so the list shown is always
            // the one the last page-1 response returned plus its additions.
            fansList = myKeHuResult.getData().getFanslist();
            pageAll = myKeHuResult.getData().getPageAll();
            myKehuAdaapter.refreshAdapter(fansList);
            mRecyclerView.refreshComplete();
        } else {
            fansList.addAll(myKeHuResult.getData().getFanslist());
            myKehuAdaapter.refreshAdapter(fansList);
            mRecyclerView.loadMoreComplete();
        }
    }

    private void getKeHu() {
        HashMap<String, String> postMap = new HashMap<>();
        // Both values go into the request body as strings; page selects which slice the server
        // returns.
        postMap.put("userid",userid+"");
        postMap.put("page",page+"");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        ErJiKeHuApi myKeHuApi = retrofit.create(ErJiKeHuApi.class);
        Call<ErJiKeHuResult> call = myKeHuApi.getkeHu(postMap);
        call.enqueue(new Callback<ErJiKeHuResult>() {
            @Override
            public void onResponse(Call<ErJiKeHuResult> call, Response<ErJiKeHuResult> response) {
                ErJiKeHuResult myKeHuResult = response.body();
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A missing body or any status other than 200 is treated as failure, with the same
                // page rollback as a network error.
                if (myKeHuResult != null && myKeHuResult.getStatus() == 200) {
                    setData(myKeHuResult);
                } else {
                   if (page == 1) {
                       mRecyclerView.refreshComplete();
                   } else {
                       // Undoing the increment from onLoadMore lets the next load-more ask for the
                       // same page again; for example, a failed page 2 sets page back to 1.
                       --page;
                       mRecyclerView.loadMoreComplete();
                   }
                   // Shows the server's reason when a body exists, otherwise the generic network
                   // error text.
                   showToast(myKeHuResult != null ? myKeHuResult.getReason() : getString(R.string.network_error),Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ErJiKeHuResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (page == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    --page;
                    mRecyclerView.loadMoreComplete();
                }
                showToast(R.string.network_error,Toast.LENGTH_SHORT);
            }
        });


    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
               finish();
                break;
            case R.id.iv_wx:
                // Only a non-empty WeChat id opens the copy dialog; an empty one just shows a
                // toast.
                if(!myKeHuResult.getData().getParentuser().getWx().equals("")){
                    callDialog= DialogUtil.isCopyWxDialog(this, myKeHuResult.getData().getParentuser().getWx(), new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            //复制微信
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(myKeHuResult.getData().getParentuser().getWx());
                            callDialog.dismiss();
                        }
                    });
                }else {
                    showToast("该用户暂无微信号",Toast.LENGTH_LONG);

                }
                break;
            case R.id.iv_phone:
                // Only a non-empty phone number opens the call dialog; confirming dials through
                // PhoneUtil and then closes the dialog.
                if(!myKeHuResult.getData().getParentuser().getPhone().equals("")){
                    callDialog= DialogUtil.isCallPhoneDialog(this, myKeHuResult.getData().getParentuser().getPhone(), new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            //打电话
                            PhoneUtil.call(ErJikeHuActivity.this,myKeHuResult.getData().getParentuser().getPhone());
                            callDialog.dismiss();
                        }
                    });
                }else {
                  showToast("该用户暂无手机号",Toast.LENGTH_LONG);

                }
                break;
        }
    }
    @Override
    public void callPhone(final ErJiKeHuResult.Fans fans) {
        if(!fans.getPhone().equals("")){
            callDialog= DialogUtil.isCallPhoneDialog(this, fans.getPhone(), new DialogCallBack() {
                @Override
                public void onCallBack() {
                    //打电话
                    PhoneUtil.call(ErJikeHuActivity.this,fans.getPhone());
                    callDialog.dismiss();
                }
            });
        }else {
            showToast("该用户暂无手机号",Toast.LENGTH_LONG);

        }
    }

    @Override
    public void clickWx(final ErJiKeHuResult.Fans fans) {
        if(!fans.getWx().equals("")){
            callDialog= DialogUtil.isCopyWxDialog(this, fans.getWx(), new DialogCallBack() {
                @Override
                public void onCallBack() {
                    //复制微信
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(fans.getWx());
                    callDialog.dismiss();
                }
            });
        }else {
            showToast("该用户暂无微信号",Toast.LENGTH_LONG);
        }
    }
}
