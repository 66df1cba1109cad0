/*
 * Shows a paged list of comment notifications for the stored user and lets a long press delete one
 * entry after confirmation. onCreateView shows the inherited loading dialog, initView wires
 * pull-to-refresh and load-more, and initData builds the list and adapter and requests page 1
 * through GetDetail. The fields page and pageAll are shared by the loading listener, GetDetail and
 * loadFailed: a page-1 response replaces the list, a later page appends to it, and a failed later
 * page moves page back by one. Deletion posts to notification/commentDelete and removes the entry
 * locally only when the server answers 201.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.ReMindReceiverBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.RemindCommentReceiverAdapter;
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

/**
 * The adapter reports long presses through onItemLongClick, which this fragment registers itself
 * for in initData.
 */
public class ReMindReceiverCommentFragment extends BaseFragment implements RemindCommentReceiverAdapter.OnItemLongClickListener {

    private Context mContext;
    private View mView;
    private XRecyclerView xRecyclerView;
    private RemindCommentReceiverAdapter remindCommentReceiverAdapter;
    private RelativeLayout rl_nomore;

    /**
     * Page number sent with the next list request; it starts at 1 and is reset to 1 by a refresh.
     */
    private int page = 1;
    /**
     * Total page count, taken only from a page-1 response; until one arrives it is 0, so load-more
     * asks for nothing and only shows the no-more toast.
     */
    private int pageAll;
    /**
     * Starts as an empty list in initData and is replaced by the response's own list on every
     * successful page-1 load, so later appends and removals act on that new list.
     */
    public List<ReMindReceiverBean.Noti> notiList;
    private Dialog deleteDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the layout manager, the adapter, the dialogs and SPUtil lookups.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inherited loading dialog shown here is dismissed when GetDetail finishes.
        mView = inflater.inflate(R.layout.hrz_activity_remindcomment_receiver, null);
        // The dialog field comes from BaseFragment; it is shown before the first request goes out.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        initView();
        initData();
        return mView;
    }

    /**
     * 初始化View
     */
    private void initView() {
        rl_nomore = ((RelativeLayout) mView.findViewById(R.id.rl_nomore));
        xRecyclerView = ((XRecyclerView) mView.findViewById(R.id.recyclerview));
        xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //设置刷新样式
        xRecyclerView.setRefreshProgressStyle(22);
        //设置加载更多样式
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting page makes GetDetail take its page-1 branch, which replaces the list
                // instead of appending.
                page = 1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 3, page 2 becomes 3 and is requested; at page 3 the spinner is
                // stopped and the no-more toast shown.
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

    /**
     * 初始化功能，初始化数据，首次加载
     */
    private void initData() {
        notiList = new ArrayList<>();
        // The adapter is handed an empty list so the view can bind before the first response
        // arrives.
        remindCommentReceiverAdapter = new RemindCommentReceiverAdapter(mContext, notiList);
        remindCommentReceiverAdapter.setOnItemLongClickListener(ReMindReceiverCommentFragment.this);
        xRecyclerView.setAdapter(remindCommentReceiverAdapter);
        //获取数据，进行请求操作，访问网络中的数据
        GetDetail();
    }

    /**
     * 全部清空消息列表
     */
    public void removeAllComment() {
        // Only the local list is emptied; no request is sent, so a refresh brings the entries
        // back.
        notiList.clear();
        remindCommentReceiverAdapter.refreshAdapter(notiList);
    }


    /**
     * 删除该条消息
     */
    private void DeleteOne(final ReMindReceiverBean.Noti noti) {
        RequestParams params = new RequestParams();
        // Each id is joined with an empty string to turn the number into a body text value.
        params.addBodyParameter("video", noti.videoid + "");// 视频ID
        params.addBodyParameter("jump", noti.jump);
        // The stored user id falls back to 0 when none has been saved.
        params.addBodyParameter("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "notification/commentDelete", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String reason = jsonObject.getString("reason");
                    // Only status 201 removes the entry; any other status leaves the list
                    // unchanged and just shows the server's reason.
                    switch (status) {
                        case 201:
                            // The same object passed from the long press is removed, so the
                            // adapter updates without reloading the page.
                            notiList.remove(noti);
                            remindCommentReceiverAdapter.notifyDataSetChanged();
                            showToast(reason, Toast.LENGTH_SHORT);
                            break;
                        default:
                            showToast(reason, Toast.LENGTH_SHORT);
                            break;
                    }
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
     * 消息提醒
     */
    private void GetDetail() {
        //发送请求，获取后台的json解析，再进行解析
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "notification/commentList10", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The bean parses the raw JSON string and exposes status, reason, pageAll and
                // notiList.
                ReMindReceiverBean aPraise = new ReMindReceiverBean(responseInfo.result);
                switch (aPraise.status) {
                    case 200:
                        if (page == 1) {
                            pageAll = aPraise.pageAll;
                            // The field is pointed at the new page-1 list, dropping whatever
                            // earlier pages had appended.
                            notiList = aPraise.notiList;
                            // An empty first page swaps the list for the no-more view; any entries
                            // show the list again.
                            if (notiList.size() == 0) {
                                rl_nomore.setVisibility(View.VISIBLE);
                                xRecyclerView.setVisibility(View.GONE);
                            } else {
                                xRecyclerView.setVisibility(View.VISIBLE);
                                rl_nomore.setVisibility(View.GONE);
                            }
                            remindCommentReceiverAdapter.refreshAdapter(notiList);
                            //刷新完成
                            xRecyclerView.refreshComplete();
                        } else {
                            // Later pages only stop the load-more spinner and append; pageAll
                            // keeps its page-1 value.
                            xRecyclerView.loadMoreComplete();
                            notiList.addAll(aPraise.notiList);
                            remindCommentReceiverAdapter.refreshAdapter(notiList);
                        }
                        break;
                    // Any status other than 200 leaves the list as it was, shows the server's
                    // reason and ends the loading state.
                    default:
                        showToast(aPraise.reason, Toast.LENGTH_SHORT);
                        loadFailed();
                        break;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
                loadFailed();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Ends the refresh spinner for page 1, or else the load-more spinner; a failed later page is
     * asked for again by the next load-more.
     */
    private void loadFailed() {
        if (page == 1) {
            // A failed page 1 keeps page at 1, so the next refresh asks for the same page.
            xRecyclerView.refreshComplete();
        } else {
            xRecyclerView.loadMoreComplete();
            page--;
        }
    }

    @Override
    public void onItemLongClick(final ReMindReceiverBean.Noti noti) {
        // The confirmation dialog runs the callback only when the user agrees; cancelling sends no
        // request.
        deleteDialog = DialogUtil.isDeleteCollectionRemindDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                DeleteOne(noti);
                // The loading dialog is shown after the request is sent and is dismissed when
                // DeleteOne finishes.
                if (dialog != null) {
                    dialog.setContent(getString(R.string.isdelete));
                    dialog.show();
                }
            }
        });

    }
}
