/*
 * Lists users matching a search text received through the intent, one server page at a time, and
 * lets the viewer follow or unfollow each one. GetSearch posts the current page number to
 * search/index. Its callback replaces the list when the page is 1 and appends to it otherwise, and
 * it records pageAll, which caps load-more. Pull-to-refresh resets page to 1, and a failed
 * load-more steps page back. A follow tap stores the chosen user and action in fields, and
 * AddGuanZhu reads them to post to focus/index, then flips that user's focus value according to
 * the reply status.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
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
import com.lannelix.liangchenbufu.Bean.SearchUserBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.NewSearchUserAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.SearchUser;
import com.lannelix.liangchenbufu.eventMessage.UpdateIndex;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

public class SearchUserActivity extends BaseActivity implements View.OnClickListener, NewSearchUserAdapter.OnGuanZhuClickListener {

    private ImageView iv_back;
    private XRecyclerView mRecyclerView;
    private NewSearchUserAdapter adapter;
    private List<SearchUser> searchUserList;
    private String searchTxt;
    /**
     * Page numbers start at 1. Load-more raises the value before the request, and GetSearch's
     * failure handler lowers it again.
     */
    private int page = 1;
    /**
     * Stays 0 until a status-200 response arrives, so a load-more attempted before then makes no
     * request.
     */
    private int pageAll;
    private TextView tv_no_data;
    private View view_no_data;
    private TextView tv_title;
    /**
     * guanZhuUser and guanzhuAction are written by onGuanZhuClick just before AddGuanZhu reads
     * them.
     */
    private SearchUser guanZhuUser;
    private String guanzhuAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_searchuser);
        // Inflated without a parent. It is attached to the list as a header only when the search
        // returns status 201.
        view_no_data = LayoutInflater.from(this).inflate(R.layout.lcbf_no_data, null);
        // The same text serves as the screen title and as the "title" search parameter.
        searchTxt = getIntent().getStringExtra("com.lannelix.search.txt");
        initView();
        initData();
    }

    // 加载框
    private void showProgress() {
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
    }


    private void initView() {
        // The loading dialog opens before the first request. GetSearch's callbacks close it.
        showProgress();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(searchTxt);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_no_data = (TextView) view_no_data.findViewById(R.id.tv_tishi);
        tv_no_data.setText(R.string.searchuser_nodata);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the callback replace the list instead of appending to it,
                // and it shows the loading dialog again.
                page = 1;
                dialog.show();
                GetSearch();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 3: at page 2 the value moves to 3 and page 3 is requested. At page
                // 3 no request is sent, and loadMoreComplete only ends the spinner before the
                // toast.
                if (page < pageAll) {
                    page++;
                    GetSearch();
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
        mRecyclerView.setAdapter(adapter);
        GetSearch();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                EventBus.getDefault().post(new UpdateIndex());
                finish();
                break;
        }
    }

    @Override
    public void onGuanZhuClick(SearchUser searchUser) {
        // A missing or false "islogin" preference sends the user to LoginActivity, and no follow
        // request is made.
        if (!(Boolean) SPUtil.get(this, "islogin", false)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            showToast(R.string.not_login, Toast.LENGTH_SHORT);
        } else {
            guanZhuUser = searchUser;
            // A focus value of exactly "focus" requests "add", and any other value requests
            // "delete". A null focus throws here.
            if (searchUser.focus.equals("focus")) {
                guanzhuAction = "add";
                AddGuanZhu();
            } else {
                guanzhuAction = "delete";
                AddGuanZhu();
            }
        }
    }

    /**
     * The callback applies the result to the user that was current when the request was sent.
     */
    private void AddGuanZhu() {
        final SearchUser user = guanZhuUser;
        RequestParams request = new RequestParams();
        request.addBodyParameter("action", guanzhuAction);
        // When USER_ID was never stored, the default 0 is sent as "0".
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("id", guanZhuUser.userid + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST
                , Contant.REQUEST_PATH + "focus/index", request, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int status = jsonObject.getInt("status");
                            String replay = jsonObject.getString("reason");
                            // Status 200 sets focus to "not" and status 201 sets it to "focus".
                            // Any other status changes nothing, but its reason text is still
                            // toasted.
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
                            showToast(replay, Toast.LENGTH_SHORT);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }
                });


    }


    /**
     * Posts a user-type search for the current page and search text. Both callbacks dismiss the
     * loading dialog.
     */
    private void GetSearch() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("type", "user");
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("page", page + "");
        request.addBodyParameter("title", searchTxt);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "search/index",
                request, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        SearchUserBean searchUserBean = new SearchUserBean(responseInfo.result);
                        if (searchUserBean.status == 200) {
                            pageAll = searchUserBean.pageAll;
                            // Page 1 adopts the response's own list object, and later pages append
                            // into that same object before the adapter is refreshed with it.
                            if (page == 1) {
                                searchUserList = searchUserBean.searchUserList;
                                adapter.refreshAdapter(searchUserList);
                                mRecyclerView.refreshComplete();
                            } else {
                                mRecyclerView.loadMoreComplete();
                                searchUserList.addAll(searchUserBean.searchUserList);
                                adapter.refreshAdapter(searchUserList);
                            }
                        } else if (searchUserBean.status == 201) {
                            // Status 201 turns off refresh and load-more, shows the no-data
                            // header, and hands the adapter whatever list the response carried.
                            mRecyclerView.setPullRefreshEnabled(false);
                            mRecyclerView.setLoadingMoreEnabled(false);
                            mRecyclerView.addHeaderView(view_no_data, false);
                            searchUserList = searchUserBean.searchUserList;
                            adapter.refreshAdapter(searchUserList);
                        }
                        // Runs after every success status, including ones other than 200 and 201,
                        // which leave the list untouched.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A failed load-more from page 2 puts page back to 1, so the next
                        // load-more asks for page 2 again. A failed first page only ends the
                        // refresh.
                        if (page > 1) {
                            page--;
                            mRecyclerView.loadMoreComplete();
                        } else {
                            mRecyclerView.refreshComplete();
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }
                });
    }


}
