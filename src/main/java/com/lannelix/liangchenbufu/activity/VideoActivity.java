/*
 * Loads a list of tutorial videos with a single request and shows them in a pull-to-refresh list.
 * initView measures the screen width and wires the list. initData then builds the adapter around
 * one shared list and fires the first request, so the adapter exists before any response arrives.
 * Each refresh refetches everything and replaces the list contents. A status 400 reply instead
 * shows an image loaded from its reason text. Item taps open NewVideoActivity, and share taps open
 * a social share panel built from the item's share data.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.NewVideoAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.JiaochengApi;
import com.lannelix.liangchenbufu.retrofit.result.JiaochengResult;
import com.lannelix.liangchenbufu.util.SizeUtil;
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

public class VideoActivity extends BaseActivity implements NewVideoAdapter.OnplayLister, NewVideoAdapter.OnShareListener {
    private XRecyclerView xrecyclerview;
    private int width;
    private NewVideoAdapter newVideoAdapter;
    private List<JiaochengResult.VideoItem> videoItemList;
    private ImageView iv_img;
    private int postion;
    private int pageAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_newvideo);
        initView();
        initData();

    }

    private int page = 1;
    private JiaochengResult result;

    private void initView() {

        // dialog is inherited from BaseActivity; it stays up until the first response or failure
        // dismisses it.
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);

        back.setOnClickListener(v -> finish());
        final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels; it sizes the header image and is passed to the adapter.
        width = wm.getDefaultDisplay().getWidth();

        iv_img = (ImageView) findViewById(R.id.iv_img);

        // The header image height is derived from the width by SizeUtil; any exception here leaves
        // the image with its layout's own size.
        try {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, SizeUtil.getdpHeight(width));
            iv_img.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Paging is off and onLoadMore does nothing, because each refresh reloads the whole list.
        xrecyclerview.setLoadingMoreEnabled(false);
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getVideoData();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    private void getVideoData() {
        // The request is sent with no parameters.
        HashMap<String, String> postMap = new HashMap<>();
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        JiaochengApi api = retrofit.create(JiaochengApi.class);
        Call<JiaochengResult> call = api.getJiaochengResult(postMap);
        call.enqueue(new Callback<JiaochengResult>() {
            @Override
            public void onResponse(Call<JiaochengResult> call, Response<JiaochengResult> response) {
                // A null body is treated as a network error, status 200 fills the list, 400 uses
                // the reason as an image source for iv_img, and any other status shows the reason
                // as a toast. In every branch the dialog is dismissed and the refresh indicator
                // stopped.
                if (response.body() != null) {
                    result = response.body();
                    if (result.getStatus() == 200) {
                        setData(result);
                    } else if (result.getStatus() == 400) {
                        iv_img.setVisibility(View.VISIBLE);
                        Log.i(Contant.TAG, "aaaaaaaaaa:\t" + result.getReason());
                        Glide.with(getApplicationContext()).load(result.getReason()).into(iv_img);
                    } else {
                        showToast(result.getReason(), Toast.LENGTH_SHORT);
                    }
                } else {
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                xrecyclerview.refreshComplete();
            }

            @Override
            public void onFailure(Call<JiaochengResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                xrecyclerview.refreshComplete();
                // The failure path also stops the load-more indicator.
                xrecyclerview.loadMoreComplete();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Clears and refills the same list instance the adapter was built with, so a refresh replaces
     * rows instead of appending.
     */
    private void setData(JiaochengResult result) {
        videoItemList.clear();
        videoItemList.addAll(result.getData().getVideolist());
        newVideoAdapter.refreshAdapter(videoItemList);
        xrecyclerview.refreshComplete();
    }

    /**
     * The list must exist before the adapter is built around it, and getVideoData runs last so its
     * callback finds the adapter ready.
     */
    private void initData() {
        videoItemList = new ArrayList<>();
        newVideoAdapter = new NewVideoAdapter(getApplicationContext(), width, videoItemList);
        xrecyclerview.setAdapter(newVideoAdapter);
        newVideoAdapter.setClickListern(this);
        newVideoAdapter.setOnShareListener(this);
        getVideoData();
    }


    /**
     * The video's own linkurl is passed as the id extra, while title, link, introduction and
     * thumbnail come from its share data; IsHaveShare marks the next screen as shareable.
     */
    @Override
    public void OnItemClick(JiaochengResult.VideoItem videoItem) {
        JiaochengResult.ShareItem share = videoItem.getShare();
        Intent i = new Intent(this, NewVideoActivity.class);
        i.putExtra("com.lannelix.intent.id", videoItem.getLinkurl());
        i.putExtra("com.lannelix.title", share.getShareTitle());
        i.putExtra("com.lannelix.searchtaobaoActivity.linkurl", share.getLinkurl());
        i.putExtra("com.lannelix.search.txt", share.getIntroduce());
        i.putExtra("com.lannelix.ISWXIMG", share.getThumb());
        i.putExtra("IsHaveShare", true);
        startActivity(i);
    }

    /**
     * The panel opens only when the inherited displaylist and umShareListener and the item are all
     * non-null; any exception while building it is swallowed and nothing is shown.
     */
    @Override
    public void onShareItem(JiaochengResult.VideoItem videoItem) {
        try {
            if (displaylist != null && umShareListener != null) {
                if (videoItem != null) {
                    JiaochengResult.ShareItem share = videoItem.getShare();
                    UMWeb web = new UMWeb(share.getLinkurl());
                    web.setTitle(share.getShareTitle());//标题
                    web.setThumb(new UMImage(getApplicationContext(), share.getThumb()));  //缩略图
                    web.setDescription(share.getIntroduce());//描述
                    new ShareAction(this).setDisplayList(displaylist).withMedia(web).setCallback(umShareListener).open();
                }

            }
        } catch (Exception e) {

        }

    }
}
