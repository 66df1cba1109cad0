/*
 * Shows the notifications about likes the user has received, as a paged list that supports
 * pull-to-refresh and load-more, and lets the user delete one entry or all of them. Each page is
 * fetched by GetDetail, which posts to notification/agreeList10. Its callback replaces or extends
 * the shared notiList and hands it to RemindZanAdapter. DeleteOne and DeleteAll post to
 * notification/agreeDelete and then edit the same list in place. Both delete flows run only after
 * a confirmation dialog from DialogUtil. Both show the inherited progress dialog, which each
 * success callback dismisses.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.ReMindZanBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.RemindZanAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

public class ReMindZanActivity extends BaseActivity implements View.OnClickListener, RemindZanAdapter.OnItemLongClickListener {

    private ImageView iv_back;
    /**
     * Last page number requested. It starts at 1, refresh resets it to 1, load-more raises it, and
     * a failed later page rolls it back so the same page can be retried.
     */
    private int page = 1;
    private RemindZanAdapter remindZanAdapter;

    private XRecyclerView xRecyclerView;
    /**
     * Total page count from the most recent page-1 success. It is 0 until then, so a load-more
     * before the first response stops at once with the no-more-data toast.
     */
    private int pageAll;
    /**
     * The list shown by the adapter. A page-1 success replaces it with the response's list, and
     * later pages, DeleteOne and DeleteAll all change whichever list is current.
     */
    private List<ReMindZanBean.Noti> notiList;
    private Dialog deleteDialog;

    private TextView tv_clear;
    private RelativeLayout rl_nomore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_newremindzan);
        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_clear = (TextView) findViewById(R.id.tv_clear);

        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);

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
                // Example: with page 2 and pageAll 3, page 3 is requested. With page 3 and pageAll
                // 3, no request is sent and the spinner is stopped.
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
        notiList = new ArrayList<ReMindZanBean.Noti>();
        remindZanAdapter = new RemindZanAdapter(ReMindZanActivity.this, notiList);
        remindZanAdapter.setOnItemLongClickListener(this);
        xRecyclerView.setAdapter(remindZanAdapter);
        GetDetail();
    }

    /**
     * Requests the current page. The callback uses the page number that was requested: page 1
     * replaces the list and toggles the empty view, and later pages append. A non-200 status
     * toasts the server's reason and leaves the list unchanged.
     */
    private void GetDetail() {
        // Snapshot of the page number. The callback branches on this value, so a response is
        // handled as the page it asked for even if refresh or load-more changes page while the
        // request is in flight.
        final int requestPage = page;
        RequestParams request = new RequestParams();
        request.addBodyParameter("page", "" + requestPage);
        // The user id comes from stored preferences and falls back to 0 when none is saved.
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "notification/agreeList10", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ReMindZanBean reMindZanBean = new ReMindZanBean(responseInfo.result);
                switch (reMindZanBean.status) {
                    case 200:
                        if (requestPage == 1) {
                            // The clear button is wired only here, so tapping it does nothing
                            // until a first page has loaded with status 200.
                            tv_clear.setOnClickListener(ReMindZanActivity.this);

                            pageAll = reMindZanBean.pageAll;
                            notiList = reMindZanBean.notiList;
                            // An empty first page hides the list and shows the no-content layout.
                            // Any non-empty first page reverses this.
                            if (notiList.size() == 0) {
                                rl_nomore.setVisibility(View.VISIBLE);
                                xRecyclerView.setVisibility(View.GONE);
                            } else {
                                rl_nomore.setVisibility(View.GONE);
                                xRecyclerView.setVisibility(View.VISIBLE);
                            }
                            remindZanAdapter.refreshAdapter(notiList);
                            xRecyclerView.refreshComplete();
                        } else {
                            xRecyclerView.loadMoreComplete();
                            notiList.addAll(reMindZanBean.notiList);
                            remindZanAdapter.refreshAdapter(notiList);
                        }
                        break;
                    default:
                        showToast(reMindZanBean.reason, Toast.LENGTH_SHORT);
                        // Only a later page rolls back. Example: load-more sets page to 3 and the
                        // request fails, so page returns to 2. If a refresh has already reset page
                        // to 1, page no longer equals 3 and is left alone.
                        if (requestPage > 1) {
                            if (page == requestPage) {
                                page--;
                            }
                            xRecyclerView.loadMoreComplete();
                        }
                        break;
                }
                // Closes the progress dialog that the delete flows may have shown. It is also
                // harmless when no dialog is showing.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
                // A network failure on a later page is rolled back the same way as a non-200
                // status. A failed page 1 only shows the toast.
                if (requestPage > 1) {
                    if (page == requestPage) {
                        page--;
                    }
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Deletes the like notifications for one item, identified by its videoid and jump values.
     * Status 201 counts as success and removes that same object from the list. The server's reason
     * is toasted for any response that parses.
     */
    private void DeleteOne(final ReMindZanBean.Noti noti) {
        RequestParams request = new RequestParams();
        request.addBodyParameter("videoid", "" + noti.videoid);
        request.addBodyParameter("jump", "" + noti.jump);
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "notification/agreeDelete", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // If the body is not valid JSON, nothing is removed and no toast appears, but the
                // dialog is still dismissed below.
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String reason = jsonObject.getString("reason");
                    switch (status) {
                        case 201:
                            notiList.remove(noti);
                            remindZanAdapter.notifyDataSetChanged();
                            break;
                    }
                    showToast(reason, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends all=1 to the same delete endpoint to remove every notification. Here status 200 counts
     * as success, and it empties the current list in place.
     */
    private void DeleteAll() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("all", "1");
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "notification/agreeDelete", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String reason = jsonObject.getString("reason");
                    switch (status) {
                        case 200:
                            notiList.clear();
                            remindZanAdapter.notifyDataSetChanged();
                            break;
                    }
                    showToast(reason, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clear:
                // Nothing is sent when the list is empty. The user gets a toast instead of the
                // confirmation dialog.
                if (notiList.size() == 0) {
                    showToast(getString(R.string.no_remind), Toast.LENGTH_SHORT);
                    return;
                }
                // After the user confirms, the progress dialog is shown first and then the request
                // is sent. The callback dismisses that dialog.
                deleteDialog = DialogUtil.isDeleteAllCollectionRemindDialog(this, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        if (dialog != null) {
                            dialog.setContent(getString(R.string.isdelete));
                            dialog.show();
                        }
                        DeleteAll();
                    }
                });
                break;
        }
    }

    @Override
    public void onItemLongClick(final ReMindZanBean.Noti noti) {
        deleteDialog = DialogUtil.isDeleteCollectionRemindDialog(this, new DialogCallBack() {
            @Override
            public void onCallBack() {
                DeleteOne(noti);
                if (dialog != null) {
                    dialog.setContent(getString(R.string.isdelete));
                    dialog.show();
                }
            }
        });
    }
}
