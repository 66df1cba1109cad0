/*
 * Shows the signed-in user's follow notifications as a paged list and lets the user approve a
 * follow request, delete one entry or clear them all. Each action is a POST that sends the stored
 * user id, the app UUID and a token tag, and is handled in an xUtils callback. GetDetail is driven
 * by the page field: refresh sets it to 1 and replaces notiList, while load-more raises it while
 * below pageAll and appends. loadFailed lowers the page again when a later page fails. The
 * inherited loading dialog is shown before the first load and each delete, and is dismissed in
 * their callbacks.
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
import com.lannelix.liangchenbufu.Bean.ReMindGuanZhuBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.RemindGuanZhuDetailAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

/**
 * Serves as the click listener for the back and clear views and as the adapter's listener for
 * long-press and agree events, so every user action comes back to this class.
 */
public class ReMindGuanZhuActivity extends BaseActivity implements View.OnClickListener, RemindGuanZhuDetailAdapter.OnItemLongClickListener {
    private TextView tv_title, tv_clear;
    private ImageView iv_back;
    private XRecyclerView xRecyclerView;
    /**
     * One-based number of the page the next or current detail request asks for; the success and
     * failure handlers read it again to decide between replacing and appending.
     */
    private int page = 1;
    private RemindGuanZhuDetailAdapter remindGuanZhuDetailAdapter;
    private List<ReMindGuanZhuBean.Noti> notiList;
    /**
     * Total page count, set only from a successful page-1 answer, so it stays 0 until then and
     * load-more before that just reports no more data.
     */
    private int pageAll;
    private Dialog deleteDialog;
    /**
     * Empty-state view shown in place of the list when the first page has no entries.
     */
    private RelativeLayout rl_nomore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_newremindguanzhu);
        // initView must come first, because initData attaches the adapter to the recycler view
        // that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        // The shared loading dialog opens before the first request and is closed when that request
        // answers or fails.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        xRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the success handler replace the list and reread pageAll
                // instead of appending.
                page = 1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 3 and page 3, no request is sent; the spinner is stopped and the
                // no-more toast shown.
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
     * The list is created before the adapter so the adapter never gets null; the GetDetail call
     * here is the first load, which closes the dialog opened in initView.
     */
    private void initData() {
        notiList = new ArrayList<>();
        remindGuanZhuDetailAdapter = new RemindGuanZhuDetailAdapter(this, notiList);
        remindGuanZhuDetailAdapter.setOnItemLongClickListener(this);
        xRecyclerView.setAdapter(remindGuanZhuDetailAdapter);
        GetDetail();
    }

    //获取关注消息详情数据
    private void GetDetail() {
        // The page value is read here when sending, and read again in the callback when the answer
        // arrives.
        RequestParams request = new RequestParams();
        request.addBodyParameter("page", "" + page);
        request.addBodyParameter("userid", "" + SPUtil.get(ReMindGuanZhuActivity.this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "notification/focusDetail", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ReMindGuanZhuBean reMindGuanZhuBean = new ReMindGuanZhuBean(responseInfo.result);
                switch (reMindGuanZhuBean.status) {
                    case 200:
                        // Posted on every successful load, whichever page it was.
                        EventBus.getDefault().post(new UpdateLevelEvent());
                        if (page == 1) {
                            //请求第一页数据
                            tv_clear.setOnClickListener(ReMindGuanZhuActivity.this);
                            pageAll = reMindGuanZhuBean.pageAll;
                            // The field now points at the bean's list; later appends, removals and
                            // clears act on this list.
                            notiList = reMindGuanZhuBean.notiList;
                            // An empty first page hides the recycler view and shows the
                            // empty-state view instead.
                            if (notiList.size() == 0) {
                                rl_nomore.setVisibility(View.VISIBLE);
                                xRecyclerView.setVisibility(View.GONE);
                            } else {
                                xRecyclerView.setVisibility(View.VISIBLE);
                                rl_nomore.setVisibility(View.GONE);
                            }
                            remindGuanZhuDetailAdapter.refreshAdapter(notiList);
                            xRecyclerView.refreshComplete();
                        } else {
                            //请求更多数据
                            xRecyclerView.loadMoreComplete();
                            // Appends the new page, e.g. 10 loaded entries plus 10 from page 2
                            // give 20, then hands the whole list to the adapter.
                            notiList.addAll(reMindGuanZhuBean.notiList);
                            remindGuanZhuDetailAdapter.refreshAdapter(notiList);
                        }
                        break;
                    default:
                        // Any status other than 200 shows the server's reason and ends the
                        // spinner; the list is left unchanged and a refused page is asked for
                        // again by the next load-more.
                        showToast(reMindGuanZhuBean.reason, Toast.LENGTH_SHORT);
                        loadFailed();
                        break;
                }
                // Runs after both the success and the refused branch, so the loading dialog closes
                // either way.
                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                loadFailed();
                if (dialog != null)
                    dialog.dismiss();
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
            // A load-more that raised page from 2 to 3 and failed puts it back to 2, so the next
            // load-more asks for page 3 again.
            page--;
            xRecyclerView.loadMoreComplete();
        }
    }

    //同意请求接口，并刷新列表
    private void PassAgress(final ReMindGuanZhuBean.Noti noti) {
        // Sends the other user's id as touserid; no loading dialog is shown for this request.
        RequestParams request = new RequestParams();
        request.addBodyParameter("touserid", "" + noti.userid);
        request.addBodyParameter("userid", "" + SPUtil.get(ReMindGuanZhuActivity.this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "focus/notificationPass", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int status = obj.getInt("status");
                    switch (status) {
                        case 200:
                            // On success the entry is changed in place and the list is passed to
                            // the adapter again so the row can redraw.
                            noti.type = 1;
                            remindGuanZhuDetailAdapter.refreshAdapter(notiList);
                            break;
                    }
                    // The reason toast shows for any status that parses; if status or reason is
                    // missing, getInt or getString throws and is caught, so nothing is shown.
                    String reason = obj.getString("reason");
                    showToast(reason, Toast.LENGTH_SHORT);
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

    private void DeleteOne(final ReMindGuanZhuBean.Noti noti) {
        RequestParams request = new RequestParams();
        // Only the notification id identifies the entry; the same endpoint with all=1 clears
        // everything.
        request.addBodyParameter("notiid", "" + noti.notiid);
        request.addBodyParameter("userid", "" + SPUtil.get(ReMindGuanZhuActivity.this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "notification/focusDelete", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String reason = jsonObject.getString("reason");
                    switch (status) {
                        // This endpoint's success code here is 201, unlike the 200 checked in
                        // DeleteAll.
                        case 201:
                            // Removes the entry by List.remove(Object), which matches with equals;
                            // if nothing matches, the list stays as it was.
                            notiList.remove(noti);
                            remindGuanZhuDetailAdapter.notifyDataSetChanged();
                            break;
                    }
                    showToast(reason, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                if (dialog != null)
                    dialog.dismiss();
                e.printStackTrace();
            }
        });
    }

    private void DeleteAll() {
        RequestParams request = new RequestParams();
        // all=1 with no notiid asks the server to delete every follow notification of this user.
        request.addBodyParameter("all", "1");
        request.addBodyParameter("userid", "" + SPUtil.get(ReMindGuanZhuActivity.this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "notification/focusDelete", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String reason = jsonObject.getString("reason");
                    switch (status) {
                        case 200:
                            // Clears the list in place on success, so the adapter sees no entries
                            // after the notify.
                            notiList.clear();
                            remindGuanZhuDetailAdapter.notifyDataSetChanged();
                            break;
                    }
                    showToast(reason, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                if (dialog != null)
                    dialog.dismiss();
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
            case R.id.tv_clear:
                // With no entries loaded, it shows a toast instead of asking to clear an empty
                // list.
                if (notiList.size() == 0) {
                    showToast(getString(R.string.no_remind), Toast.LENGTH_SHORT);
                    return;
                }
                // DeleteAll runs only from the confirmation dialog's callback, after the loading
                // dialog is set to the deleting text.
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
    public void onItemLongClick(final ReMindGuanZhuBean.Noti noti) {
        // The long-pressed entry is captured so the confirmation callback deletes exactly that
        // one.
        deleteDialog = DialogUtil.isDeleteCollectionRemindDialog(this, new DialogCallBack() {
            @Override
            public void onCallBack() {
                // The request is only sent here; its callback, which dismisses the dialog shown
                // next, runs when the answer arrives.
                DeleteOne(noti);
                if (dialog != null) {
                    dialog.setContent(getString(R.string.isdelete));
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onAgreeClick(ReMindGuanZhuBean.Noti noti) {
        // Approval is sent at once, with no confirmation dialog.
        PassAgress(noti);
    }
}
