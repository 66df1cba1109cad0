/*
 * Shows the paged replies under one comment notification and lets the user reply to any row.
 * onCreate reads a video id and a jump value from the intent. initView then wires the list's
 * refresh and load-more callbacks, and initData attaches the adapter and fetches page 1. GetDetail
 * posts the current page and either replaces the list (page 1) or appends to it (later pages),
 * while loadFailed rolls the page counter back when a request is refused or fails. When the
 * adapter reports a reply tap through commitComment, the row is stored and the input box shown,
 * and the send button posts the typed text for that row to comment/add.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.ReMindCommendDetailBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.ReMindCommentDetailAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

public class ReMindCommentDetailActivity extends BaseActivity implements View.OnClickListener,
        ReMindCommentDetailAdapter.OnHuiFuClickListener {

    private ImageView iv_back;//返回按钮
    private XRecyclerView xRecyclerView;//回复列表
    private RelativeLayout  rl_Comment;//评论框
    private EditText et_comment;//评论框内容
    private TextView btn_send;//发送按钮

    InputMethodManager imm;//键盘管理

    /**
     * Starts at 1. onRefresh resets it to 1, onLoadMore raises it before requesting, and
     * loadFailed lowers it again when a later page fails.
     */
    private int page = 1;//当前页数
    /**
     * Set only from page-1 responses and 0 until the first one succeeds, so a load-more before
     * that finds 1 < 0 false and shows the no-more-data toast.
     */
    private int pageAll;//分页加载器的总页数
    /**
     * After the first page this points at the list parsed from that response, and later pages are
     * appended into it.
     */
    private List<ReMindCommendDetailBean.Noti> notiList;
    /**
     * The field's initial value of 0 is passed as the default, so it stays 0 when the intent has
     * no such extra.
     */
    private int videoid;

    private ReMindCommentDetailAdapter reMindCommentDetailAdapter;

    /**
     * Stored by commitComment when a row's reply is tapped and read by the send button, so it
     * names the row chosen last.
     */
    private ReMindCommendDetailBean.Noti commentNoti;
    /**
     * Sent as "jump" when fetching details and as "type" when posting a reply.
     */
    private String jump;//跳转用

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_newremindcommentdetail);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Intent intent = getIntent();
        videoid = intent.getIntExtra("com.lannelix.videodetailactivity.video", videoid);
        jump = intent.getStringExtra("com.lannelix.remind.jump");
        initView();
        initData();
    }

    //初始化界面
    private void initView() {
        // The loading dialog is shown before the first request and closed when it answers or fails.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        rl_Comment = (RelativeLayout) findViewById(R.id.rl_coment);
        et_comment = (EditText) findViewById(R.id.et_comment);
        btn_send = (TextView) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);

        xRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(linearLayoutManager);

        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override public void onRefresh() {
                // A refresh always restarts at page 1, so its response replaces the whole list
                // instead of appending.
                page = 1;
                GetDetail();
            }

            @Override public void onLoadMore() {
                // With pageAll = 3, a load-more at page 2 moves to 3 and requests it; at page 3 no
                // request is sent, the spinner is stopped and the toast appears.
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
        notiList = new ArrayList<>();
        reMindCommentDetailAdapter = new ReMindCommentDetailAdapter(this, notiList);
        reMindCommentDetailAdapter.setOnHuiFuClickListener(this);
        xRecyclerView.setAdapter(reMindCommentDetailAdapter);
        GetDetail();
    }

    //加载数据(网络请求）获取评论的详情
    private void GetDetail() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("videoid", videoid + "");
        params.addBodyParameter("jump", jump);
        params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.UUID+"");
        params.addBodyParameter("token", Contant.TOKEN_TAG);

        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "notification/commentDetail", params,
                new RequestCallBack<String>() {
                    @Override public void onSuccess(ResponseInfo<String> responseInfo) {
                        ReMindCommendDetailBean reMindCommendDetailBean =
                                new ReMindCommendDetailBean(responseInfo.result);

                        switch (reMindCommendDetailBean.status) {
                            case 200:

                                if (page == 1) {//如果是第一次加载或者刷新
                                    pageAll = reMindCommendDetailBean.pageAll;
                                    // The list reference is replaced, then handed to the adapter;
                                    // later pages are appended into this same list.
                                    notiList = reMindCommendDetailBean.notiList;
                                    reMindCommentDetailAdapter.refreshAdapter(notiList);
                                    xRecyclerView.refreshComplete();
                                } else {
                                    xRecyclerView.loadMoreComplete();
                                    notiList.addAll(reMindCommendDetailBean.notiList);
                                    reMindCommentDetailAdapter.refreshAdapter(notiList);
                                }
                                break;

                            default:
                                // On a non-200 status, the list and pageAll stay unchanged, the
                                // reason is shown and the spinner ends; a refused page is asked
                                // for again by the next load-more.
                                showToast(reMindCommendDetailBean.reason, Toast.LENGTH_SHORT);
                                loadFailed();
                                break;
                        }

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override public void onFailure(HttpException e, String s) {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        loadFailed();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Ends the spinner of a page that didn't load. A failed load-more's page is asked for again
     * by the next one.
     */
    private void loadFailed() {
        if (page == 1) {
            xRecyclerView.refreshComplete();
        } else {
            // With page 3 failing, page drops back to 2, so the page < pageAll check lets the next
            // load-more ask for page 3 again.
            page--;
            xRecyclerView.loadMoreComplete();
        }
    }

    //评论数据 （网络请求）
    private void CommitComment(ReMindCommendDetailBean.Noti noti, String message) {
        RequestParams params = new RequestParams();
        // The input field is emptied before the request goes out, so it is empty whether or not
        // the post succeeds.
        et_comment.setText("");
        params.addBodyParameter("type", jump);
        params.addBodyParameter("id", noti.id + "");
        params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.UUID+"");
        // "id" is the chosen row's id and "touserid" its author's user id.
        params.addBodyParameter("touserid", noti.userid + "");
        params.addBodyParameter("message", message);
        params.addBodyParameter("token", Contant.TOKEN_TAG);

        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "comment/add", params,
                new RequestCallBack<String>() {
                    @Override public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int status = jsonObject.getInt("status");
                            String reason = jsonObject.getString("reason");

                            switch (status) {
                                case 200://回复成功
                                    // On success the input box and keyboard are hidden; any other
                                    // status only shows the reason, and the box stays open.
                                    rl_Comment.setVisibility(View.GONE);
                                    imm.hideSoftInputFromWindow(et_comment.getWindowToken(),
                                            0); //隐藏键盘
                                    break;
                            }
                            showToast(reason, Toast.LENGTH_SHORT);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override public void onFailure(HttpException e, String s) {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }
                });
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回键
                finish();
                break;
            case R.id.btn_send://发送评论信息
                // The text is trimmed, so input made only of spaces counts as empty and is not
                // sent.
                String message = et_comment.getText().toString().trim();
                if (message == null || message.length() <= 0) {
                    showToast("回复不能为空", Toast.LENGTH_SHORT);
                } else {
                    // The reply goes to the row last passed to commitComment by the adapter.
                    CommitComment(commentNoti, message);
                }
                break;
        }
    }

    /**
     * The adapter calls this when a row's reply action is tapped; it prepares the input box for
     * that row without sending anything.
     */
    @Override public void commitComment(ReMindCommendDetailBean.Noti noti) {
        commentNoti = noti;
        rl_Comment.setVisibility(View.VISIBLE);
        et_comment.requestFocus();
        // The keyboard is toggled rather than forced open, so it shows when it is currently
        // hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // The hint shows the chosen row's username, so the user can see who the reply will go to.
        et_comment.setHint("回复 " + noti.username + ":");
    }
}
