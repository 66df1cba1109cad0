/*
 * Shows the signed-in user's reply notifications as a paged, pull-to-refresh list, and lets the
 * user delete a notification or reply to it from an input bar. onCreateView shows a loading
 * dialog, then initView wires the views and the refresh/load-more listener, and initData builds
 * the list and adapter before GetDetail fetches the first page. The page and pageAll fields are
 * shared by the listener, GetDetail and onListRequestFailed, so a page number is advanced before
 * its request and rolled back if it fails. The adapter calls back into onItemLongClick to delete
 * and commitComment to reply, and commitComment must run before the send button because it stores
 * the target in commentNoti.
 */
package com.lannelix.liangchenbufu.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.RemindCommentHuiFuBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.RemindCommentHuifuAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.BaseFragment;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

public class ReMindHuiFuCommentFragment extends BaseFragment implements RemindCommentHuifuAdapter.OnItemLongClickListener, View.OnClickListener {
    InputMethodManager imm;
    private TextView btn_send;
    /**
     * Notification being replied to; set by commitComment and read when the send button is tapped.
     */
    private RemindCommentHuiFuBean.Noti commentNoti;
    private Dialog deleteDialog;
    private EditText et_comment;
    private Context mContext;
    private View mView;
    public List<RemindCommentHuiFuBean.Noti> notiList;
    /**
     * Current 1-based page; starts at 1 from the constructor and is reset to 1 on every
     * pull-to-refresh.
     */
    private int page;
    /**
     * Total page count reported by the server, taken only from page-1 responses; it stays 0 until
     * the first successful load, so load-more before that always reports no more data.
     */
    private int pageAll;
    private RemindCommentHuifuAdapter remindCommentHuifuAdapter;
    private RelativeLayout rl_Comment;
    private RelativeLayout rl_nomore;
    private XRecyclerView xRecyclerView;

    public ReMindHuiFuCommentFragment() {
        this.page = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is needed in onCreateView to get the input method service, which is safe
        // because onCreate runs before onCreateView.
        this.mContext = getActivity();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.mView = inflater.inflate(R.layout.hrz_activity_remindcomment_receiver, null);
        this.imm = (InputMethodManager) this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The inherited loading dialog stays up until GetDetail's success or failure callback
        // dismisses it.
        this.dialog.setContent(getString(R.string.is_loding));
        this.dialog.show();
        initView();
        initData();
        return this.mView;
    }

    private void initView() {
        this.rl_nomore = (RelativeLayout) this.mView.findViewById(R.id.rl_nomore);
        this.rl_Comment = (RelativeLayout) this.mView.findViewById(R.id.rl_coment);
        this.et_comment = (EditText) this.mView.findViewById(R.id.et_comment);
        this.btn_send = (TextView) this.mView.findViewById(R.id.btn_send);
        this.btn_send.setOnClickListener(this);
        this.xRecyclerView = (XRecyclerView) this.mView.findViewById(R.id.recyclerview);
        this.xRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.xRecyclerView.setRefreshProgressStyle(22);
        this.xRecyclerView.setLoadingMoreProgressStyle(7);
        // Refresh restarts from page 1; load-more requests the next page only while page is below
        // pageAll.
        this.xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                ReMindHuiFuCommentFragment.this.page = 1;
                ReMindHuiFuCommentFragment.this.GetDetail();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 3, page 2 becomes 3 and is fetched, while page 3 skips the
                // request, stops the spinner and shows the no-more-data toast.
                if (ReMindHuiFuCommentFragment.this.page < ReMindHuiFuCommentFragment.this.pageAll) {
                    ReMindHuiFuCommentFragment.this.page = ReMindHuiFuCommentFragment.this.page + 1;
                    ReMindHuiFuCommentFragment.this.GetDetail();
                    return;
                }
                ReMindHuiFuCommentFragment.this.xRecyclerView.loadMoreComplete();
                ReMindHuiFuCommentFragment.this.showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Public hook that empties the shown list in place; it needs initData to have run first, since
     * notiList and the adapter are created there.
     */
    public void removeAllComment() {
        this.notiList.clear();
        this.remindCommentHuifuAdapter.refreshAdapter(this.notiList);
    }

    /**
     * The adapter starts with an empty list so the view is attached before the first response
     * arrives, and GetDetail then fills it.
     */
    private void initData() {
        this.notiList = new ArrayList<>();
        this.remindCommentHuifuAdapter = new RemindCommentHuifuAdapter(this.mContext, this.notiList);
        this.remindCommentHuifuAdapter.setOnItemLongClickListener(this);
        this.xRecyclerView.setAdapter(this.remindCommentHuifuAdapter);
        GetDetail();
    }

    /**
     * Posts the current page with the stored user id (0 if none is saved), the app UUID and the
     * token to the reply-list endpoint. The callback either appends (page above 1) or replaces
     * (page 1) the list.
     */
    private void GetDetail() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("page", "" + this.page);
        requestParams.addBodyParameter("userid", "" + SPUtil.get(this.mContext, "USER_ID", 0));
        BaseApplication.getInstance();
        requestParams.addBodyParameter("uuid", "" + BaseApplication.UUID);
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance();
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "notification/replyList10", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RemindCommentHuiFuBean remindCommentHuiFuBean = new RemindCommentHuiFuBean(responseInfo.result);
                // Only status 200 is treated as success; any other status shows the server's
                // reason and rolls back the paging state.
                switch (remindCommentHuiFuBean.status) {
                    case 200:
                        // Pages after the first are appended to the existing list, and the spinner
                        // stopped is the load-more one, not the refresh one.
                        if (ReMindHuiFuCommentFragment.this.page != 1) {
                            ReMindHuiFuCommentFragment.this.xRecyclerView.loadMoreComplete();
                            ReMindHuiFuCommentFragment.this.notiList.addAll(remindCommentHuiFuBean.notiList);
                            ReMindHuiFuCommentFragment.this.remindCommentHuifuAdapter.refreshAdapter(ReMindHuiFuCommentFragment.this.notiList);
                            break;
                        }
                        ReMindHuiFuCommentFragment.this.pageAll = remindCommentHuiFuBean.pageAll;
                        // Page 1 replaces the list object itself with the parsed one, so later
                        // addAll calls and removeAllComment work on that new list.
                        ReMindHuiFuCommentFragment.this.notiList = remindCommentHuiFuBean.notiList;
                        // An empty first page swaps the list for the no-more placeholder; each
                        // visibility change is also reported to the VdsAgent instrumentation.
                        if (ReMindHuiFuCommentFragment.this.notiList.size() != 0) {
                            ReMindHuiFuCommentFragment.this.rl_nomore.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ReMindHuiFuCommentFragment.this.rl_nomore, View.GONE);
                            ReMindHuiFuCommentFragment.this.xRecyclerView.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ReMindHuiFuCommentFragment.this.xRecyclerView, View.VISIBLE);
                        } else {
                            ReMindHuiFuCommentFragment.this.rl_nomore.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ReMindHuiFuCommentFragment.this.rl_nomore, View.VISIBLE);
                            ReMindHuiFuCommentFragment.this.xRecyclerView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ReMindHuiFuCommentFragment.this.xRecyclerView, View.GONE);
                        }
                        ReMindHuiFuCommentFragment.this.remindCommentHuifuAdapter.refreshAdapter(ReMindHuiFuCommentFragment.this.notiList);
                        ReMindHuiFuCommentFragment.this.xRecyclerView.refreshComplete();
                        break;
                    default:
                        ReMindHuiFuCommentFragment.this.showToast(remindCommentHuiFuBean.reason, Toast.LENGTH_SHORT);
                        ReMindHuiFuCommentFragment.this.onListRequestFailed();
                        break;
                }
                // The dialog is dismissed after every response, including non-200 ones, so the
                // loading indicator never stays up.
                if (ReMindHuiFuCommentFragment.this.dialog != null) {
                    ReMindHuiFuCommentFragment.this.dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ReMindHuiFuCommentFragment.this.showToast(R.string.network_error, Toast.LENGTH_SHORT);
                ReMindHuiFuCommentFragment.this.onListRequestFailed();
                if (ReMindHuiFuCommentFragment.this.dialog != null) {
                    ReMindHuiFuCommentFragment.this.dialog.dismiss();
                }
                ThrowableExtension.printStackTrace(e);
            }
        });
    }

    /**
     * Undoes the optimistic page increment from onLoadMore: if page 3 fails it returns to 2, so
     * the next load-more asks for 3 again. A failed page 1 only ends the refresh spinner.
     */
    private void onListRequestFailed() {
        if (this.page > 1) {
            this.page--;
            this.xRecyclerView.loadMoreComplete();
        } else {
            this.xRecyclerView.refreshComplete();
        }
    }

    /**
     * Deletes one notification by its notiid; the list entry is removed only after the server
     * confirms.
     */
    private void DeleteOne(final RemindCommentHuiFuBean.Noti noti) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("notiid", noti.notiid+"");
        requestParams.addBodyParameter("userid", "" + SPUtil.get(this.mContext, "USER_ID", 0));
        BaseApplication.getInstance();
        requestParams.addBodyParameter("uuid", "" + BaseApplication.UUID);
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance();
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "notification/replyDelete", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String reason = jsonObject.getString("reason");
                    // Here success is status 201; removal uses the same Noti object that was
                    // long-pressed, and the server's reason is shown for every status.
                    switch (status) {
                        case 201:
                            ReMindHuiFuCommentFragment.this.notiList.remove(noti);
                            ReMindHuiFuCommentFragment.this.remindCommentHuifuAdapter.notifyDataSetChanged();
                            break;
                    }
                    ReMindHuiFuCommentFragment.this.showToast(reason, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (ReMindHuiFuCommentFragment.this.dialog != null) {
                    ReMindHuiFuCommentFragment.this.dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ReMindHuiFuCommentFragment.this.showToast(R.string.network_error, Toast.LENGTH_SHORT);
                if (ReMindHuiFuCommentFragment.this.dialog != null) {
                    ReMindHuiFuCommentFragment.this.dialog.dismiss();
                }
                ThrowableExtension.printStackTrace(e);
            }
        });
    }

    /**
     * Sends the reply as a new comment: the notification's jump value is the type, its videoid is
     * the target id, and its userid is the recipient.
     */
    private void CommitComment(RemindCommentHuiFuBean.Noti noti, String content) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("type", noti.jump);
        requestParams.addBodyParameter("id", noti.videoid+"");
        requestParams.addBodyParameter("userid", "" + SPUtil.get(this.mContext, "USER_ID", 0));
        BaseApplication.getInstance();
        requestParams.addBodyParameter("uuid", "" + BaseApplication.UUID);
        requestParams.addBodyParameter("touserid", noti.userid+"");
        requestParams.addBodyParameter("message", content);
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance();
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "comment/add", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    String reason = json.getString("reason");
                    // On status 200 the input bar is hidden, the keyboard closed and the text
                    // cleared; on other statuses the text stays so the user can retry.
                    switch (status) {
                        case 200:
                            ReMindHuiFuCommentFragment.this.rl_Comment.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ReMindHuiFuCommentFragment.this.rl_Comment, View.GONE);
                            ReMindHuiFuCommentFragment.this.imm.hideSoftInputFromWindow(ReMindHuiFuCommentFragment.this.et_comment.getWindowToken(), 0);
                            ReMindHuiFuCommentFragment.this.et_comment.setText("");
                            break;
                    }
                    ReMindHuiFuCommentFragment.this.showToast(reason, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ReMindHuiFuCommentFragment.this.showToast(R.string.network_error, Toast.LENGTH_SHORT);
                ThrowableExtension.printStackTrace(e);
            }
        });
    }

    /**
     * Long-press opens a confirmation dialog; only on confirm does DeleteOne start and the loading
     * dialog reappear with delete text, which DeleteOne's callbacks dismiss.
     */
    @Override
    public void onItemLongClick(final RemindCommentHuiFuBean.Noti noti) {
        this.deleteDialog = DialogUtil.isDeleteCollectionRemindDialog(this.mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                ReMindHuiFuCommentFragment.this.DeleteOne(noti);
                if (ReMindHuiFuCommentFragment.this.dialog != null) {
                    ReMindHuiFuCommentFragment.this.dialog.setContent(ReMindHuiFuCommentFragment.this.getString(R.string.isdelete));
                    ReMindHuiFuCommentFragment.this.dialog.show();
                }
            }
        });
    }

    @Override
    public void commitComment(RemindCommentHuiFuBean.Noti noti) {
        this.commentNoti = noti;
        this.rl_Comment.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this.rl_Comment, View.VISIBLE);
        this.et_comment.requestFocus();
        // toggleSoftInput flips the keyboard state, which shows it here because the field has just
        // been revealed and focused.
        this.imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // The hint names the user being replied to.
        this.et_comment.setHint("回复 " + noti.username + ":");
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the VdsAgent instrumentation before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_send:
                // Input is trimmed, so whitespace-only text counts as empty and is refused with a
                // toast instead of being sent.
                String content = this.et_comment.getText().toString().trim();
                if (content == null || content.length() <= 0) {
                    showToast("回复不能为空", Toast.LENGTH_SHORT);
                    return;
                } else {
                    CommitComment(this.commentNoti, content);
                    return;
                }
            default:
                return;
        }
    }
}
