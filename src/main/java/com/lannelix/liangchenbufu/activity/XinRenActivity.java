/*
 * Shows the "新人课堂" list loaded with Retrofit and lets the user share a link described by the same
 * response. onCreate calls inintView and then inintData, and that order matters. inintView shows
 * the loading dialog and binds the views. inintData then creates the adapter and fires the
 * request. A response with status 200 goes to setData, which titles the page and refreshes the
 * adapter. The response is also kept in renResult, and the share click later reads the link,
 * title, thumbnail and introduction from it.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.XinrenAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.XinRenApi;
import com.lannelix.liangchenbufu.retrofit.result.XinRenResult;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class XinRenActivity extends BaseActivity implements View.OnClickListener{
    private XRecyclerView xrecyclerview;
    private XinrenAdapter mXinrenAdapter;
    private ImageView iv_back,iv_share;
    /**
     * Starts as an empty list for the adapter and is replaced by the server's list in setData.
     */
    private List<XinRenResult.mode> modeList;
    /**
     * Holds the last response body; it stays null until a non-null body arrives.
     */
    private XinRenResult renResult;
    private TextView tv_titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_xinren);
        inintView();
       // inintData uses xrecyclerview, so it has to run after inintView has bound it.
       inintData();
    }
    private void inintView() {
        if (dialog!=null){
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_titlebar = (TextView) findViewById(R.id.tv_titlebar);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        xrecyclerview.setLoadingMoreEnabled(false);
        xrecyclerview.setPullRefreshEnabled(false);

    }
    public void setData(XinRenResult renResult) {
        tv_titlebar.setText("新人课堂");
        // modeList now points at the list from the response, and the adapter is refreshed with
        // that list rather than with its original empty one.
        modeList = renResult.getData().getList();
        mXinrenAdapter.refreshAdapter(modeList);
    }
    //网络请求
    private void getXinrenData() {
        HashMap<String, String> postMap = new HashMap<>();
        Retrofit retrofit =   RetrofitSingle.getInstance(this).retrofit;
        XinRenApi api = retrofit.create(XinRenApi.class);
        // The request is made with an empty parameter map.
        Call<XinRenResult> call = api.getXinRenResult(postMap);
        call.enqueue(new Callback<XinRenResult>() {
            @Override
            public void onResponse(Call<XinRenResult> call, Response<XinRenResult> response) {
                // A null body, for example an unsuccessful HTTP response, falls through to the
                // generic network error toast.
                if (response.body() != null) {
                    renResult = response.body();
                    // 200 here is the status field inside the body, not the HTTP code; any other
                    // value shows the server's reason text.
                    if (renResult.getStatus() == 200) {
                        setData(renResult);
                    } else {
                        showToast(renResult.getReason(), Toast.LENGTH_SHORT);
                    }
                } else {
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                }
                // The dialog is dismissed after every kind of response, success or not.
                if (dialog != null)
                    dialog.dismiss();
            }
            @Override
            public void onFailure(Call<XinRenResult> call, Throwable t) {
                if (dialog != null)
                    dialog.dismiss();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);

            }
        });
    }

    private void inintData() {
        modeList=new ArrayList<>();
        // The adapter must exist before the request is sent, because setData calls refreshAdapter
        // on it.
        mXinrenAdapter = new XinrenAdapter(this, modeList);
        xrecyclerview.setAdapter(mXinrenAdapter);
        getXinrenData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                try {
                    // displaylist and umShareListener are not set in this class; the share opens
                    // only when both are non-null.
                    if (displaylist != null && umShareListener != null) {
                        // If no response has arrived yet, renResult is null, and the exception
                        // this throws is caught by the catch below, so the click has no visible
                        // effect.
                        XinRenResult.sharemode mode = renResult.getData().getShare();
                        //分享内容类
                        UMWeb web = new UMWeb(mode.getLinkurl());
                        //分享标题
                        web.setTitle(mode.getShareTitle());
                        //分享封面
                        web.setThumb(new UMImage(this.getApplicationContext(), mode.getThumb()));
                        //分享内容
                        web.setDescription(mode.getIntroduce());

                        new ShareAction(this).setDisplayList(displaylist).withMedia(web).setCallback(umShareListener).open();

                    }
                } catch (Exception e) {
                }
                break;
        }

    }
}
