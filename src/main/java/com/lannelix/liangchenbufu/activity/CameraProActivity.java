/*
 * Shows a paged, pull-to-refresh list of products for the label passed in the starting intent;
 * "yigou" and "hongrendian" pick the title. Each page is fetched by posting the label, page number
 * and user credentials to video/uploadQr10. Page 1 replaces the list and records pageAll, while
 * later pages are appended. The page counter is advanced before a load-more request, and
 * pageFailed rolls it back when that page is refused or fails. Tapping a product opens
 * SizeActivity with that product plus the image path, video path and image list received from the
 * camera screen.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.CameraProBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.CameraProAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.CameraImageView;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

public class CameraProActivity extends BaseActivity implements CameraProAdapter.OnItemClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private XRecyclerView xRecyclerView;
    private String type;
    private List<CameraProBean.Goods> goodsList;
    private CameraProAdapter cameraProAdapter;
    /**
     * Page count from the last successful page-1 response; it is 0 until then, so a load-more
     * before that only shows "no more data".
     */
    private int pageAll;
    private int page = 1;

    private List<CameraImageView> cameraImageViewList;
    public String imgPath;
    public String videopath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_camerapro);
        type = getIntent().getStringExtra("com.lannelix.uploadtype");
        cameraImageViewList = new ArrayList<CameraImageView>();
        // The list created above is replaced by the intent extra, which is null if absent and is
        // passed on as is.
        cameraImageViewList = (List<CameraImageView>) getIntent().getSerializableExtra("com.lannelix.cameraimglist");
        imgPath = getIntent().getStringExtra("com.lannelix.cameraactivity.imagepath");
        videopath = getIntent().getStringExtra("com.lannelix.cameraactivity.videopath");
        initView();
        initData();
    }

    private void initView() {
        // The loading dialog opened here is dismissed in every callback of the first GetDetail
        // call.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        switch (type) {
            case "yigou":
                tv_title.setText("已购商品列表");
                break;
            case "hongrendian":
                tv_title.setText("红人装购物车商品");
                break;
        }


        xRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1, which makes the response replace the list
                // and re-read pageAll.
                page = 1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 3, load-more from page 2 requests page 3; from page 3 it shows the
                // toast and closes the footer without a request.
                if (page < pageAll) {
                    page++;
                    GetDetail();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initData() {
        goodsList = new ArrayList<>();
        cameraProAdapter = new CameraProAdapter(this, goodsList);
        xRecyclerView.setAdapter(cameraProAdapter);
        cameraProAdapter.setOnItemClickListener(this);
        GetDetail();
    }

    /** A refused or failed page ends the refresh, or steps the page back (if no later page went out) and ends the load-more. */
    private void pageFailed(int requestPage) {
        if (requestPage == 1) {
            xRecyclerView.refreshComplete();
        } else {
            // Example: a page-3 load-more fails while page is still 3, so it goes back to 2 and
            // the next load-more asks for 3 again. If a refresh reset page to 1 meanwhile, page no
            // longer matches and is left alone.
            if (page == requestPage) {
                page--;
            }
            xRecyclerView.loadMoreComplete();
        }
    }

    /**
     * 获取数据
     */
    private void GetDetail() {
        RequestParams params = new RequestParams();
        // The page number is captured when the request is sent, because page may change before the
        // response arrives and the callbacks must know which page they answer.
        final int requestPage = page;
        params.addBodyParameter("label", type);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.UUID);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "video/uploadQr10", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CameraProBean cameraProBean = new CameraProBean(responseInfo.result);
                if (cameraProBean.status == 200) {
                    if (requestPage == 1) {
                        pageAll = cameraProBean.pageAll;
                        // goodsList now refers to the response's own list, and later pages are
                        // appended to that same object.
                        goodsList = cameraProBean.goodsList;
                        cameraProAdapter.refreshAdapter(goodsList);
                        if (goodsList.size() == 0) {
                            showToast("暂无商品", Toast.LENGTH_SHORT);
                        }
                        xRecyclerView.refreshComplete();
                    } else {
                        // Appended items are handed to the adapter again with the whole list, and
                        // the load-more footer is closed.
                        goodsList.addAll(cameraProBean.goodsList);
                        cameraProAdapter.refreshAdapter(goodsList);
                        xRecyclerView.loadMoreComplete();
                    }
                } else {
                    showToast(cameraProBean.reason, Toast.LENGTH_SHORT);
                    pageFailed(requestPage);
                }
                // Dismissing after every response, refused or not, closes the initial loading
                // dialog; later calls dismiss a dialog that is already closed.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                error.printStackTrace();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                pageFailed(requestPage);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 商品点击事件
     */
    @Override
    public void onItemClick(CameraProBean.Goods goods) {
        // Unlike the submit path in CameraAddTbActivity, this sends no link, category or switch
        // extras, only the product and the camera media.
        Intent intent = new Intent(this, SizeActivity.class);
        intent.putExtra("com.lannelix.goods", goods);
        intent.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
        intent.putExtra("com.lannelix.cameraactivity.videopath", videopath);
        intent.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
        startActivity(intent);
    }
}
