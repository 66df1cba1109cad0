/*
 * Shows a paged list of users from an endpoint picked by an intent type, and lets the signed-in
 * user follow or unfollow any row. onCreate picks the endpoint, initView sets up the
 * pull-to-refresh list, and initData binds an adapter over searchUserList before the first
 * GetIndex. GetIndex fetches the current page. A refresh resets page to 1, and load-more steps it
 * forward up to pageAll. Follow clicks from the adapter go through onGuanZhuClick to AddGuanZhu,
 * which sets the clicked user's focus flag from the server's status and redraws the list.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.SearchUserBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.NewSearchUserAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.SearchUser;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

public class UserListActivity extends BaseActivity implements View.OnClickListener, NewSearchUserAdapter.OnGuanZhuClickListener {

    /**
     * Endpoint path appended to Contant.REQUEST_PATH for every page request. It is set once in
     * onCreate from type.
     */
    private String jiekou;
    private ImageView iv_back;
    /**
     * userid is the user whose list is shown and is sent as "id". The signed-in user's own id is
     * read from preferences instead.
     */
    private int usercatid, userid;
    private TextView tv_title;
    private XRecyclerView mRecyclerView;
    /**
     * Current page, counting from 1. pageAll is the page count from the last reply and caps
     * load-more.
     */
    private int page = 1;
    private int pageAll;
    private NewSearchUserAdapter adapter;
    private List<SearchUser> searchUserList;
    /**
     * The user and the action ("add" or "delete") of the latest follow click, both read by
     * AddGuanZhu.
     */
    private SearchUser guanZhuUser;
    private String guanzhuAction;
    private String title;
    private int type;
    private RelativeLayout rl_nodata;
    private View no_data_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_userlist);
        usercatid = getIntent().getIntExtra("com.lannelix.intent.id", 0);
        userid = getIntent().getIntExtra("com.lannelix.persondetailactivity.userid", 0);
        type = getIntent().getIntExtra("com.lannelix.userlisttype", 0);
        title = getIntent().getStringExtra("com.lannelix.usertitle");
        // Type 0, the default when the extra is missing, selects wanghong/moreUser. Types 1 to 3
        // select the focus list, the more-focus-user list and the fans list.
        switch (type) {
            case 0:
                jiekou = "wanghong/moreUser";
                break;
            case 1:
                jiekou = "focus/focusList";
                break;
            case 2:
                jiekou = "wanghong/moreFocusUser";
                break;
            case 3:
                jiekou = "focus/fansList";
                break;
        }

        initView();
        initData();
    }

    private void showProgress() {
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
    }

    private void initView() {
        // The dialog opened here stays up until the first GetIndex reply or failure dismisses it.
        showProgress();
        rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
        tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText(title);
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        // Inflated with no parent so it can be added as a list header only when the focus list
        // comes back empty.
        no_data_view = LayoutInflater.from(this).inflate(R.layout.lcbf_no_data, null);

        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again from page 1. The page-1 branch of GetIndex then
                // replaces the list rather than appending to it.
                page = 1;
                dialog.show();
                GetIndex();
            }

            @Override
            public void onLoadMore() {
                // Another page is requested only while page is below pageAll. With page 3 and
                // pageAll 3, the spinner stops and a no-more-data toast appears without a request.
                if (page < pageAll) {
                    page++;
                    GetIndex();
                } else {
                    mRecyclerView.loadMoreComplete();
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                }

            }
        });
    }

    private void initData() {
        searchUserList = new ArrayList<>();
        adapter = new NewSearchUserAdapter(this, searchUserList);
        adapter.setOnGuanZhuClickListener(this);
        // The adapter holds the list passed here; later data reaches it through refreshAdapter.
        mRecyclerView.setAdapter(adapter);
        GetIndex();
    }

    @Override
    public void onGuanZhuClick(SearchUser searchUser) {
        // Following needs a login flag in preferences. Without it the user is sent to
        // LoginActivity and nothing is posted.
        boolean islogin = (boolean) SPUtil.get(this, "islogin", false);
        if (!islogin) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            showToast(R.string.not_login, Toast.LENGTH_SHORT);
        } else {
            guanZhuUser = searchUser;
            // A focus value of "focus" sends "add"; any other value sends "delete".
            if (searchUser.focus.equals("focus")) {
                guanzhuAction = "add";
                AddGuanZhu();
            } else {
                guanzhuAction = "delete";
                AddGuanZhu();
            }

        }
    }

    //关注-取消关注
    private void AddGuanZhu() {
        // Captured in a final local so the reply updates the user that was clicked, even if
        // another click changes guanZhuUser before the reply arrives.
        final SearchUser user = guanZhuUser;
        RequestParams params = new RequestParams();
        params.addBodyParameter("action", guanzhuAction);
        params.addBodyParameter("userid", SPUtil.get(UserListActivity.this, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        params.addBodyParameter("id", guanZhuUser.userid + "");
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "focus/index", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    // reason is read before the switch, so a reply without it throws and leaves
                    // the focus flag unchanged.
                    String reason = json.getString("reason");
                    // Status 200 marks the user "not" and 201 marks it "focus", which flips the
                    // action of the next click. Other statuses change nothing but still show the
                    // reason.
                    switch (status) {
                        case 200:
                            user.focus = "not";
                            adapter.notifyDataSetChanged();
                            break;
                        case 201:
                            user.focus = "focus";
                            adapter.notifyDataSetChanged();
                            break;
                    }
                    showToast(reason, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                error.printStackTrace();
            }
        });
    }

    private void GetIndex() {
        RequestParams params = new RequestParams();
        // The more-focus-user endpoint is called without the signed-in user's id; the other
        // endpoints send it.
        if (!jiekou.equals("wanghong/moreFocusUser")) {
            params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        }
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("id", userid + "");
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + jiekou, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SearchUserBean searchUserBean = new SearchUserBean(responseInfo.result);
                // pageAll is updated on every reply, so load-more uses the latest page count.
                pageAll = searchUserBean.pageAll;

                // An empty focus list comes back as status 201. A no-data header is shown and both
                // refresh and load-more are turned off, so no further requests are made from this
                // screen.
                if (jiekou.equals("focus/focusList") && searchUserBean.status == 201) {
                    mRecyclerView.addHeaderView(no_data_view, false);
                    mRecyclerView.setPullRefreshEnabled(false);
                    mRecyclerView.setLoadingMoreEnabled(false);
                    searchUserList = searchUserBean.searchUserList;
                    adapter.refreshAdapter(searchUserList);
                    mRecyclerView.refreshComplete();
                } else {
                    if (searchUserBean.status == 200) {
                        // Page 1 replaces searchUserList with the reply's list, and an empty page
                        // 1 also shows a toast.
                        if (page == 1) {
                            searchUserList = searchUserBean.searchUserList;
                            if (searchUserList.size() == 0) {
                                adapter.refreshAdapter(searchUserList);
                                showToast("无红粉", Toast.LENGTH_SHORT);
                            } else {
                                adapter.refreshAdapter(searchUserList);
                            }
                            mRecyclerView.refreshComplete();
                        } else {
                            // Later pages are appended to the current list, and the whole list is
                            // handed back to the adapter.
                            searchUserList.addAll(searchUserBean.searchUserList);
                            adapter.refreshAdapter(searchUserList);
                            mRecyclerView.loadMoreComplete();
                        }
                    } else {
                        showToast(searchUserBean.reason, Toast.LENGTH_SHORT);
                        // A failed later page rolls page back, so the next load-more asks for the
                        // same page again. For example, going from page 2 to 3 and failing leaves
                        // page at 2.
                        if (page > 1) {
                            page--;
                            mRecyclerView.loadMoreComplete();
                        } else {
                            mRecyclerView.refreshComplete();
                        }
                    }
                }
                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
                // This is the same rollback as for a non-200 reply, so the page counter only moves
                // forward when data arrived.
                if (page > 1) {
                    page--;
                    mRecyclerView.loadMoreComplete();
                } else {
                    mRecyclerView.refreshComplete();
                }
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }


    @Instrumented
    @Override
    public void onClick(View v) {
        // Reports the click to VdsAgent before handling it; only the back button is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
