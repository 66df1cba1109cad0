/*
 * Shows a list of frequently asked questions with a share button. onCreate first finds the views,
 * then creates the adapter and sends one Retrofit request with an empty form map. A reply with
 * status 200 sets the title and refreshes the list. Any other status shows the server's reason in
 * a toast, and a network failure shows the network error text. The share button builds a web share
 * from the share block of the last reply.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.AnswerAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.AnswerApi;
import com.lannelix.liangchenbufu.retrofit.result.AnswerResult;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class AnswerActivity extends BaseActivity implements View.OnClickListener{
    private ImageView iv_back;
    private TextView tv_titlebar;
    private ImageView iv_share;
    private TextView tv_cai;
    private XRecyclerView xrecyclerview;
    private List<AnswerResult.Mode> modeList;
    private AnswerAdapter answerAdapter;
    private AnswerResult answerResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_xinren);
        // The views come first because inintData attaches the adapter to xrecyclerview.
        inintView();
        inintData();
    }

    private void inintData() {
        modeList = new ArrayList<>();
        // Starts with an empty list, so the screen shows no entries until the reply arrives.
        answerAdapter = new AnswerAdapter(this,modeList);
        xrecyclerview.setAdapter(answerAdapter);
        getAnswerData();
    }

    private void getAnswerData() {
        // The request carries no parameters.
        HashMap<String,String> postMap = new HashMap<>();
        RetrofitSingle retrofitSingle = RetrofitSingle.getInstance(this);
        Retrofit retrofit = retrofitSingle.retrofit;
        AnswerApi answerApi = retrofit.create(AnswerApi.class);
        Call<AnswerResult> answerResultCall = answerApi.getAnswerResult(postMap);
        answerResultCall.enqueue(new retrofit2.Callback<AnswerResult>() {
            @Override
            public void onResponse(Call<AnswerResult> call, Response<AnswerResult> response) {
                // The loading dialog is dismissed on every answer, with a body or without one (an
                // HTTP error), and when the call fails.
                if(response.body()!=null){
                    answerResult = response.body();
                    // Only status 200 fills the list; a body with any other status keeps the empty
                    // list and shows getReason in a toast.
                    if(answerResult.getStatus() == 200){
                        setData(answerResult);
                    }else{
                        showToast(answerResult.getReason(),Toast.LENGTH_SHORT);
                    }
                }
                if(dialog!=null){
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<AnswerResult> call, Throwable t) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                showToast(R.string.network_error,Toast.LENGTH_SHORT);
            }
        });
    }

    private void setData(AnswerResult answerResult) {
        tv_titlebar.setText("常见问题");
        // The adapter is refreshed with the reply's list, which replaces the empty one from
        // inintData.
        modeList = answerResult.getData().getList();
        answerAdapter.refreshAdapter(modeList);
    }

    private void inintView() {
        // dialog comes from BaseActivity; when it exists, it shows the loading text until the
        // reply or the failure closes it.
        if(dialog!=null){
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_titlebar = (TextView) findViewById(R.id.tv_titlebar);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        tv_cai = (TextView) findViewById(R.id.tv_cai);
        tv_cai.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_cai, View.VISIBLE);
        View view_bottom = findViewById(R.id.view_bottom);
        view_bottom.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view_bottom, View.VISIBLE);

        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Paging and pull-to-refresh are off because the whole list comes in one request.
        xrecyclerview.setLoadingMoreEnabled(false);
        xrecyclerview.setPullRefreshEnabled(false);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // Any exception is caught and the tap is ignored, for example when answerResult is
                // still null because the tap comes before the reply.
                try {
                    // Sharing needs the display list and the listener from BaseActivity; if either
                    // is null, the tap does nothing.
                    if(displaylist!=null && umShareListener!=null){
                        AnswerResult.sharemode sharemode = answerResult.getData().getShare();
                        UMWeb web = new UMWeb(sharemode.getLinkurl());
                        web.setTitle(sharemode.getShareTitle());
                        web.setThumb(new UMImage(getApplicationContext(),sharemode.getThumb()));
                        web.setDescription(sharemode.getIntroduce());
                        new ShareAction(AnswerActivity.this)
                                .setDisplayList(displaylist).withMedia(web)
                                .setCallback(umShareListener).open();
                    }
                } catch (Exception e) {

                }
                break;
        }
    }


}
