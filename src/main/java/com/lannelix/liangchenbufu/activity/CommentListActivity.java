/*
 * Shows the paged comments for one item, identified by the type and id intent extras, and lets the
 * user post, reply to, delete and report comments. Pages come from comment/index through
 * GetComment: page 1 replaces the list via setData, later pages are appended, and finishLoadFailed
 * rolls back a failed load-more. Sending reads the edit box and posts to comment/add with the
 * reply target held in toUserid, then puts the returned comment at the top. Delete and report both
 * post to comment/delete and differ only in the action field. The adapter calls back into this
 * activity through OnCaoZuoListener.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.lannelix.liangchenbufu.Bean.CommentBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.CommentAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.entity.CommentDetail;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

/**
 * 评论列表
 */

public class CommentListActivity extends BaseActivity
        implements View.OnClickListener ,CommentAdapter.OnCaoZuoListener{

    private ImageView iv_back;
    private TextView tv_send;
    private EditText et_comment;
    private XRecyclerView mRecyclerView;
    private CommentAdapter commentAdapter;
    private List<CommentDetail> commentDetailList;
    private String message;
    /**
     * Id of the user being replied to; 0 means a plain comment, and it goes back to 0 when a post
     * request completes, whether it succeeds or fails.
     */
    private int toUserid = 0;
    /**
     * 1-based page of the last request; pageAll is the page count reported by the server.
     */
    private int page = 1;
    private int pageAll;
    private Dialog deleteDialog;
    private String action;
    private String toUsername;
    private TextView tv_comment;
    private int id;
    private String type;
    /**
     * True while a reply target is set; the next tap on any comment clears it instead of choosing
     * a new one.
     */
    private boolean isHuifu;
    private int count;
    private CommentBean commentBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_comment);
        // Both extras are sent unchanged with every request, and id defaults to 0 when absent.
        type = getIntent().getStringExtra("com.mujinrebn.itnent.type");
        id = getIntent().getIntExtra("com.lannelix.intent.id", 0);
        initView();
        initData();
    }

    private void initView() {
        // The loading dialog is dismissed when a GetComment request finishes.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        tv_send = (TextView) findViewById(R.id.btn_send);
        tv_send.setOnClickListener(this);
        et_comment = (EditText) findViewById(R.id.et_comment);

        // 监听软键盘回车键
        et_comment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key down so one Enter press sends once; returning false lets the
                // key event continue to normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(CommentListActivity.this.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    sendMsg();
                }
                return false;
            }
        });

        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from page 1, whose result replaces the whole
                // list.
                page = 1;
                GetComment();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 3 and page 3, it shows the no-more-data toast and ends the
                // loading indicator without making a request.
                if (page < pageAll) {
                    page += 1;
                    GetComment();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
        tv_comment = (TextView) findViewById(R.id.title);
    }

    private void initData() {
        commentDetailList = new ArrayList<>();
        commentAdapter = new CommentAdapter(this, commentDetailList);
        commentAdapter.setOnCaoZuoListener(this);
        mRecyclerView.setAdapter(commentAdapter);
        GetComment();
    }

    private void setData() {
        // Replaces the list reference with the one parsed from the response, so later appends and
        // inserts go into that list; page, pageAll and the title count also come from the
        // response.
        commentDetailList = commentBean.commentDetailList;
        page = commentBean.page;
        pageAll = commentBean.pageAll;
        count = commentBean.count;
        tv_comment.setText("评论(" + count + ")");

        commentAdapter.refreshAdapter(commentDetailList);
    }


    private void sendMsg() {
        // Logged-out users are sent to the login screen, with false passed as the default login
        // flag.
        if ((Boolean) SPUtil.get(this, "islogin", false) == false) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            showToast(R.string.not_login, Toast.LENGTH_SHORT);
        } else {
            // Whitespace-only input counts as empty, but a non-blank message is sent untrimmed.
            if (et_comment.getText().toString().trim().equals("")) {
                showToast("不能发送空评论", Toast.LENGTH_SHORT);
            } else {
                message = et_comment.getText().toString();
                et_comment.setText("");
                // toUserid is left as it is here so CommitComment still sends the reply target; it
                // is reset in the request callbacks.
                toUsername = "";
                et_comment.setHint("请输入...");
                CommitComment();
            }
        }
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back:
                // Hides the keyboard using the focused view's window token before leaving.
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        CommentListActivity.this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
            case R.id.btn_send:
                sendMsg();
                break;
            default:
                break;
        }
    }

    /**
     * 删除评论
     * @param commentDetail
     */
    @Override
    public void deleteComment(final CommentDetail commentDetail) {
        // The request runs only after the dialog callback confirms; unlike report, no login check
        // is made here.
        deleteDialog = DialogUtil.isCommentDeleteDialog(this, new DialogCallBack() {
            @Override
            public void onCallBack() {
                action = "delete";
                CommentReport(commentDetail);
            }
        });
    }
    /**
     * 评论评论
     * @param commentDetail
     */
    @Override
    public void commentComment(final CommentDetail commentDetail) {
        // Toggle: with no reply target, the tapped comment's author becomes the target and its
        // name becomes the hint. With a target already set, any tap clears it, so tapping comment
        // A and then comment B ends with no target rather than @B.
        if (isHuifu == true) {
            isHuifu = false;
            toUserid = 0;
            et_comment.setHint("请输入...");
            toUsername = "";
        } else {
            toUserid = commentDetail.userid;
            toUsername = commentDetail.username;
            et_comment.setHint("@" + commentDetail.username);
            et_comment.requestFocus();
            isHuifu = true;
        }
    }
    /**
     * 举报评论
     * @param commentDetail
     */
    @Override
    public void jubaoComment(final CommentDetail commentDetail) {
        if ((Boolean)SPUtil.get(this, "islogin", false)) {
            deleteDialog = DialogUtil.isCommentJubaoDialog(this, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    action = "report";
                    CommentReport(commentDetail);
                }
            });
        } else {
            showToast(R.string.not_login, Toast.LENGTH_SHORT);
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void itemClick(CommentDetail commentDetail) {
        // Same toggle as commentComment, so tapping the item body and tapping the reply control
        // share one reply state.
        if (isHuifu == true) {
            isHuifu = false;
            toUserid = 0;
            et_comment.setHint("请输入...");
            toUsername = "";
        } else {
            toUserid = commentDetail.userid;
            toUsername = commentDetail.username;
            et_comment.setHint("@" + commentDetail.username);
            et_comment.requestFocus();
            isHuifu = true;
        }
    }

    private void CommitComment() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("type", type);
        request.addBodyParameter("id", "" + id);
        // 0 is passed as the default user id when none is stored.
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.UUID);
        request.addBodyParameter("touserid", "" + toUserid);
        request.addBodyParameter("message", message);
        // The text is already in the request, so the field is cleared for the next message.
        message = "";
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "comment/add", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Reply state resets whatever the status, so a failed reply does not carry its
                // target into the next post.
                toUserid = 0;
                isHuifu = false;
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (json.getInt("status") == 200) {
                        CommentDetail commentDetail = new CommentDetail(json.getJSONObject("data"));
                        // A successful post returns the new comment in data, which goes to the top
                        // of the list without reloading the page.
                        commentDetailList.add(0,commentDetail);
                        mRecyclerView.scrollToPosition(0);
                        commentAdapter.refreshAdapter(commentDetailList);
                        showToast("评论成功", Toast.LENGTH_SHORT);
                    } else {
                        showToast(getString(R.string.comment_submit_fail), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                toUserid = 0;
                isHuifu = false;
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }

    private void CommentReport(final CommentDetail commentDetail) {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("commentid", "" + commentDetail.commentid);
        request.addBodyParameter("uuid", BaseApplication.UUID);
        request.addBodyParameter("action", action);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        // Delete and report share this endpoint; the action field set just before the call decides
        // which one is done.
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "comment/delete", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    String reason = json.getString("reason");
                    switch (status) {
                        // Only status 202 for a delete removes the comment locally. A report
                        // leaves the list unchanged, and the server's reason is shown for every
                        // status.
                        case 202:
                            if (action.equals("delete")) {
                                commentDetailList.remove(commentDetail);
                                commentAdapter.refreshAdapter(commentDetailList);
                            }
                            break;
                    }
                    showToast(reason, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }


    private void finishLoadFailed() {
        // A failed load-more undoes its page increment so the next scroll asks for the same page
        // again; for example, a failed page 3 goes back to 2. A failed page-1 load only ends the
        // refresh indicator.
        if (page > 1) {
            page -= 1;
            mRecyclerView.loadMoreComplete();
        } else {
            mRecyclerView.refreshComplete();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void GetComment() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("id", "" + id);
        request.addBodyParameter("type", type);
        request.addBodyParameter("page", page + "");
        request.addBodyParameter("uuid", "" + BaseApplication.UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "comment/index", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Status, page, pageAll, count and the comment list all come from parsing the raw
                // result into CommentBean.
                commentBean = new CommentBean(responseInfo.result);
                if (commentBean.status == 200) {
                    // Page 1, whether a first load or a refresh, resets the list and counters; any
                    // later page is appended to the current list.
                    if (page == 1) {
                        setData();
                        mRecyclerView.refreshComplete();
                    } else {
                        commentDetailList.addAll(commentBean.commentDetailList);
                        commentAdapter.refreshAdapter(commentDetailList);
                        mRecyclerView.loadMoreComplete();
                    }
                } else {
                    // A non-200 status gets the same rollback as a network failure, without the
                    // error toast.
                    finishLoadFailed();
                }
                if (dialog!=null){
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network errors show a toast, then use the same page rollback and indicator
                // handling as a bad status.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
                finishLoadFailed();
            }
        });
    }
}
