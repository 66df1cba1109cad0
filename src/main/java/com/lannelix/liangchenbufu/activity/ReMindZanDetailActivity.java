/*
 * Lists the users who liked one particular item, paged with pull-to-refresh and load-more. The
 * item is identified by the videoid and jump values passed in the launching intent. GetDetail
 * posts these values with the page number to notification/agreeDetail. Its callback replaces the
 * list on page 1, where it also sets the screen title, and appends on later pages. Refresh and
 * load-more only change page before calling GetDetail, and a failure rolls page back.
 */
package com.lannelix.liangchenbufu.activity;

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
import com.lannelix.liangchenbufu.Bean.ReMindZanDetailBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.RemindZanDetailAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

public class ReMindZanDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private XRecyclerView xRecyclerView;
    private TextView tv_title;
    /**
     * The jump value from the launching intent, sent unchanged with every page request.
     */
    private String jump;
    private int page = 1;
    private int videoid;
    private RemindZanDetailAdapter remindZanDetailAdapter;
    private int pageAll;
    private List<ReMindZanDetailBean.Noti> notiList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_remindzandetail);

        // The video id defaults to 0 if the extra is missing. jump is null if its extra is
        // missing.
        videoid = getIntent().getIntExtra("com.lannelix.videodetailactivity.video", 0);
        jump = getIntent().getStringExtra("com.lannelix.remind.jump");

        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        xRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                // Load-more fetches only while pages remain. Example: with page 1 and pageAll 2,
                // page 2 is requested. After that, further load-more calls only show the
                // no-more-data toast.
                if (page < pageAll) {
                    page++;
                    GetDetail();
                } else {
                    xRecyclerView.loadMoreComplete();
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void initData() {
        notiList = new ArrayList<ReMindZanDetailBean.Noti>();
        remindZanDetailAdapter = new RemindZanDetailAdapter(this, notiList);
        xRecyclerView.setAdapter(remindZanDetailAdapter);
        GetDetail();
    }

    /**
     * Builds the request from the current page field at send time, and the callback reads page
     * again when the response arrives.
     */
    private void GetDetail() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("page", "" + page);
        request.addBodyParameter("videoid", "" + videoid);
        request.addBodyParameter("jump", jump);
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "notification/agreeDetail", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ReMindZanDetailBean reMindZanDetailBean = new ReMindZanDetailBean(responseInfo.result);
                switch (reMindZanDetailBean.status) {
                    case 200:
                        // Page 1 supplies the title and total page count, and its list replaces
                        // the current one. Later pages keep the earlier pageAll and append to that
                        // list.
                        if (page == 1) {
                            tv_title.setText(reMindZanDetailBean.title);
                            pageAll = reMindZanDetailBean.pageAll;
                            notiList = reMindZanDetailBean.notiList;
                            remindZanDetailAdapter.refreshAdapter(notiList);
                            xRecyclerView.refreshComplete();
                        } else {
                            xRecyclerView.loadMoreComplete();
                            notiList.addAll(reMindZanDetailBean.notiList);
                            remindZanDetailAdapter.refreshAdapter(notiList);
                        }
                        break;
                    default:
                        // Rolls back using the current value of page. Example: a failed page-3
                        // load drops page to 2 so the next load-more asks for page 3 again. A
                        // failed page 1 just stops the refresh spinner.
                        if (page > 1) {
                            page--;
                            xRecyclerView.loadMoreComplete();
                        } else {
                            xRecyclerView.refreshComplete();
                        }
                        showToast(reMindZanDetailBean.reason, Toast.LENGTH_SHORT);
                        break;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure is handled like a non-200 status: page is rolled back or the
                // refresh is ended, and a toast is shown.
                if (page > 1) {
                    page--;
                    xRecyclerView.loadMoreComplete();
                } else {
                    xRecyclerView.refreshComplete();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
