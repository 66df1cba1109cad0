/*
 * Shows a paged list of notification entries for one video, loaded from the server's
 * notification/favouriteDetail endpoint. The video id and a jump string come from the launching
 * intent. Every request posts them with the current page, the stored user id, the app UUID and a
 * token. Pull-to-refresh resets the page to 1 and replaces the list, while load-more advances the
 * page and appends. The page counter is shared between the loading listener and the request
 * callbacks: the callbacks read it to choose between refresh and load-more handling, and step it
 * back when a load-more fails.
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
import com.lannelix.liangchenbufu.Bean.RemindCollectionDetailBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.RemindCollectionDetailAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

public class RemindCollectionDetailActivity extends BaseActivity implements View.OnClickListener {
    private RemindCollectionDetailAdapter remindCollectionDetailAdapter;
    private ImageView iv_back;
    /**
     * 当前页数
     */
    private int page = 1;
    /**
     * 总页数
     */
    private int pageAll;
    private TextView tv_title;
    private XRecyclerView xRecyclerView;
    /**
     * Holds the rows shown by the adapter. A successful first-page response swaps it for the
     * response's own list, and later pages are appended to whichever list is current at that
     * point.
     */
    private List<RemindCollectionDetailBean.Noti> notiList;
    /**
     * Defaults to 0 when the intent carries no video extra.
     */
    private int videoid;
    private String jump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activityremindcollectiondetail);
        videoid = getIntent().getIntExtra("com.lannelix.videodetailactivity.video", 0);
        jump = getIntent().getStringExtra("com.lannelix.remind.jump");

        initView();
        initData();

    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        xRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        // Each callback ends its spinner itself only when it sends no request; otherwise the
        // request callback ends it.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                // pageAll stays 0 until a first page succeeds, so load-more sends no request
                // before then. For example, with pageAll 3 and page 3 the else branch runs and
                // shows the no-more-data toast.
                if (page < pageAll) {
                    // The page is advanced before the request so GetDetail posts the next page; a
                    // failed response steps it back.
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
        // The adapter starts on an empty list, and the first GetDetail call fills it.
        notiList = new ArrayList<>();
        remindCollectionDetailAdapter = new RemindCollectionDetailAdapter(this, notiList);
        xRecyclerView.setAdapter(remindCollectionDetailAdapter);

        GetDetail();
    }

    /**
     * Sends one POST for the current page. The callback reads page as it stands when the response
     * arrives, so that value decides whether the result replaces or extends the list.
     */
    private void GetDetail() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("page", page + "");
        request.addBodyParameter("videoid", videoid + "");
        request.addBodyParameter("jump", jump);
        // The user id falls back to 0 when none is stored.
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.UUID + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);

        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST,
                Contant.REQUEST_PATH + "notification/favouriteDetail",
                request, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        RemindCollectionDetailBean remindCollectionDetailBean = new RemindCollectionDetailBean(responseInfo.result);
                        switch (remindCollectionDetailBean.status) {
                            case 200:
                                // Page 1 means an initial load or a refresh. The title and the
                                // total page count are taken only from this response, and the list
                                // is replaced rather than appended.
                                if (page == 1) {
                                    tv_title.setText(remindCollectionDetailBean.title);
                                    pageAll = remindCollectionDetailBean.pageAll;
                                    notiList = remindCollectionDetailBean.notiList;
                                    remindCollectionDetailAdapter.refreshAdapter(notiList);
                                    xRecyclerView.refreshComplete();
                                } else {
                                    xRecyclerView.loadMoreComplete();
                                    // Appends to the current list and passes it to the adapter
                                    // again, so the adapter redraws with every page loaded so far.
                                    notiList.addAll(remindCollectionDetailBean.notiList);
                                    remindCollectionDetailAdapter.refreshAdapter(notiList);
                                }

                                break;
                            default:
                                // Any status other than 200 shows the server's reason text.
                                showToast(remindCollectionDetailBean.reason, Toast.LENGTH_SHORT);
                                if (page == 1) {
                                    xRecyclerView.refreshComplete();
                                } else {
                                    xRecyclerView.loadMoreComplete();
                                    // Undoes the increment from onLoadMore, so the next load-more
                                    // asks for the same page again; e.g. a failed request for page
                                    // 3 leaves page at 2.
                                    page--;
                                }
                                break;
                        }

                        // The inherited dialog is dismissed only when one exists.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        // A network failure shows the network-error toast, then uses the same page
                        // rollback as a non-200 status.
                        if (page == 1) {
                            xRecyclerView.refreshComplete();
                        } else {
                            xRecyclerView.loadMoreComplete();
                            page--;
                        }
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Only the back arrow is handled, and it closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
