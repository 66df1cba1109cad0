/*
 * Shows the signed-in user's blacklist in a paged pull-to-refresh list and lets the user remove
 * one entry or clear all of them. GetDetail posts the page number and user id to user/blacklist. A
 * page-1 response replaces userList and reads pageAll, later pages append, and onLoadMore only
 * advances page while it is below pageAll. Removals first go through a confirm dialog. CancelBlack
 * or CancelAllBlack then post to user/blacklistDelete and, on their success status, change
 * userList in place and hand it back to the adapter. All three requests share the inherited
 * loading dialog, which the caller shows and every response path dismisses.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.BlackUserBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.BlackUserAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.entity.SearchUser;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

//黑名单
public class BlackActivity extends BaseActivity implements View.OnClickListener, BlackUserAdapter.OnCancelBlackListener {
    private XRecyclerView mRecyclerView;
    private BlackUserAdapter adapter;
    /**
     * 1-based number of the last requested page; refresh resets it to 1, and a page-1 response
     * replaces the list instead of appending to it.
     */
    private int page = 1;
    /**
     * Total page count, read only from page-1 responses; it stays 0 until the first success, so
     * until then a load-more pull only shows the no-more-data toast.
     */
    private int pageAll;
    private ImageView iv_back;
    private Dialog deleteDialog;
    private TextView tv_black;
    /**
     * Rows the adapter shows; a page-1 response swaps in the parsed list, so later removals and
     * appends act on that new list, and the adapter is refreshed after each change.
     */
    private List<SearchUser> userList;
    /**
     * Row chosen for single removal; set in onCancelBlack and read both when the delete request is
     * built and when its success response removes it from userList.
     */
    private SearchUser cancelUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_black);
        initView();
        initData();
    }

    private void initView() {
        // The loading dialog is shown before the first request and dismissed inside the request
        // handlers.
        dialog.setContent(getString(R.string.isloading));
        dialog.show();
        // Starts as an empty SearchUser so the field is not null before any row is picked.
        cancelUser = new SearchUser();
        tv_black = (TextView) findViewById(R.id.clearAll);
        tv_black.setOnClickListener(this);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置下拉刷新的样式
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the response replace userList and read pageAll again.
                page = 1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 3, successive pulls move page from 1 to 2 to 3; at page 3 the guard
                // fails and no request is sent.
                if (page < pageAll) {
                    page++;
                    GetDetail();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    // No request is made on this branch, so no response handler will run;
                    // recyclerViewChangeStatus is called here in its place.
                    recyclerViewChangeStatus(mRecyclerView, page);
                }
            }
        });
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);

    }

    private void initData() {
        userList = new ArrayList<>();
        // The adapter is built on the empty list before the first request, and GetDetail fills it
        // later.
        adapter = new BlackUserAdapter(this, userList);
        adapter.setOnCancelBlackListener(this);
        mRecyclerView.setAdapter(adapter);
        GetDetail();

    }

    @Override
    public void onCancelBlack(SearchUser searchUser) {
        // Stored before the dialog opens, so the confirm callback and the later response both act
        // on this row.
        cancelUser = searchUser;
        // Nothing is sent until the user confirms; the callback then puts the delete message on
        // the shared dialog and calls CancelBlack.
        deleteDialog = DialogUtil.isCancellBlackDialog(this, new DialogCallBack() {
            @Override
            public void onCallBack() {
                if (dialog != null) {
                    dialog.setContent(getString(R.string.isdelete));
                    dialog.show();
                }
                CancelBlack();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clearAll:
                deleteDialog = DialogUtil.isCancellAllBlackDialog(this, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        // With an empty list no request is sent and only a toast appears, so the
                        // shared dialog is never shown.
                        if (userList.size() == 0) {
                            showToast(getString(R.string.not_black), Toast.LENGTH_SHORT);
                        } else {
                            dialog.setContent(getString(R.string.is_qingkong));
                            if (dialog != null) {
                                dialog.show();
                            }
                            CancelAllBlack();
                        }
                    }
                });
                break;
        }
    }

    //黑名单取消
    private void CancelBlack() {
        RequestParams request = new RequestParams();
        // type=sub plus one touserid removes a single user; the clear-all request sends no type
        // and touserid=all to the same endpoint.
        request.addBodyParameter("type", "sub");
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("touserid", cancelUser.userid + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "user/blacklistDelete", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    String reason = json.getString("reason");
                    // Single removal counts status 201 as success; any other status only shows the
                    // server's reason and leaves the list unchanged.
                    if (status == 201) {
                        userList.remove(cancelUser);
                        adapter.refreshAdapter(userList);
                        showToast(reason, Toast.LENGTH_SHORT);
                    } else {
                        showToast(reason, Toast.LENGTH_SHORT);
                    }
                    // The dialog is dismissed after a response parses, and also on onFailure
                    // and JSONException.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    //清空
    private void CancelAllBlack() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        // The literal all in touserid asks the same delete endpoint to drop every entry for this
        // user.
        request.addBodyParameter("touserid", "all");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "user/blacklistDelete", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    String reason = json.getString("reason");
                    // Clear-all counts status 200 as success and empties userList in place, so the
                    // adapter keeps the same list object.
                    if (status == 200) {
                        userList.clear();
                        adapter.refreshAdapter(userList);
                        showToast(reason, Toast.LENGTH_SHORT);
                    } else {
                        showToast(reason, Toast.LENGTH_SHORT);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    private void GetDetail() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("page", page + "");
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "user/blacklist", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // BlackUserBean parses the raw body itself; status, pageAll, userList and reason
                // are all read from it.
                BlackUserBean blackUserBean = new BlackUserBean(responseInfo.result);
                if (blackUserBean.status == 200) {
                    // Page 1 replaces the list and takes pageAll; an empty first page also shows
                    // the no-blacklist toast.
                    if (page == 1) {
                        pageAll = blackUserBean.pageAll;
                        userList = blackUserBean.userList;
                        adapter.refreshAdapter(userList);
                        if (userList.size() == 0) {
                            showToast(R.string.not_black, Toast.LENGTH_SHORT);
                        }
                    } else {
                        // Later pages append to the current list, so two pages of 10 rows give 20
                        // rows.
                        userList.addAll(blackUserBean.userList);
                        adapter.refreshAdapter(userList);
                    }
                } else {
                    // A non-200 status only shows the server's reason and leaves the list as it
                    // is.
                    showToast(blackUserBean.reason, Toast.LENGTH_SHORT);
                }
                // Success of any status and failure both reach recyclerViewChangeStatus and the
                // dialog dismissal, so the list and the dialog are settled however the request
                // ends.
                recyclerViewChangeStatus(mRecyclerView, page);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                recyclerViewChangeStatus(mRecyclerView, page);
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }
}
