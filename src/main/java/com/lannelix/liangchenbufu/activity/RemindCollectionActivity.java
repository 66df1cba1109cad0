/*
 * Shows the user's favourite notifications, fetched page by page from the server with xUtils POST
 * requests, and lets the user delete one entry or all of them. GetDetail fetches the current page.
 * Pull-to-refresh sets page back to 1 and the response replaces the list; load-more raises page up
 * to pageAll and the response is appended. A long press on an item, or a tap on the clear button,
 * opens a confirmation dialog whose callback sends DeleteOne or DeleteAll. The base class's
 * loading dialog is shown for the first load and for each delete, and every success or failure
 * callback dismisses it.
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
import com.lannelix.liangchenbufu.Bean.RemindCollectoinBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.RemindCollectionAdapter;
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

public class RemindCollectionActivity extends BaseActivity implements View.OnClickListener,RemindCollectionAdapter.OnItemLongClickListener {
    private ImageView iv_back;
    private XRecyclerView xRecyclerView;
    private TextView tv_clear;
    private RemindCollectionAdapter remindCollectionAdapter;
    /**
     * The list the adapter shows. A first-page response replaces it with the response's list,
     * later pages are appended to it, and both delete paths change it in place.
     */
    private List<RemindCollectoinBean.Noti> notiList;
    private Dialog deleteDialog;
    /**
     * The 1-based page to request next. Load-more raises it before the request, and a failed or
     * rejected load-more lowers it again so the next try asks for the same page.
     */
    private int page = 1;
    /**
     * Total page count from the last first-page response. It stays 0 until one arrives, so a
     * load-more before then only reports that there is no more data.
     */
    private int  pageAll;
    private RelativeLayout rl_nomore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_newremindcollection);
        initView();
        initData();
    }

    private void initView() {

        // The loading dialog from the base class is shown before the views exist. It is dismissed
        // when the request succeeds or fails.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();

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
                // Going back to page 1 makes the response replace the list instead of being
                // appended to it.
                page = 1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                // For example, with pageAll 3, load-more fetches pages 2 and 3. At page 3 it only
                // ends the loading state and shows the no-more-data message.
                if(page<pageAll){
                    page ++;
                    GetDetail();
                }else{
                    xRecyclerView.loadMoreComplete();
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);

                }

            }
        });
    }

    private void initData() {
        // Must run after initView, since it sets the adapter on the XRecyclerView found there; it
        // then starts the first load of page 1.
        notiList = new ArrayList<>();
        remindCollectionAdapter = new RemindCollectionAdapter(this, notiList);
        remindCollectionAdapter.setOnItemLongClickListener(this);
        xRecyclerView.setAdapter(remindCollectionAdapter);
        GetDetail();

    }

    private void GetDetail() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("page",""+page);
        // The user id comes from SPUtil under USER_ID, falling back to 0.
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "notification/favouriteList10", request,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // RemindCollectoinBean parses the raw response text, and its status picks
                        // the branch.
                        RemindCollectoinBean remindCollectoinBean = new RemindCollectoinBean(responseInfo.result);
                        switch (remindCollectoinBean.status) {
                            case 200:
                                if(page==1){
                                    // The clear button's listener is attached only after a first
                                    // page loads with status 200, so taps before that do nothing.
                                    tv_clear.setOnClickListener(RemindCollectionActivity.this);
                                    pageAll = remindCollectoinBean.pageAll;
                                    notiList = remindCollectoinBean.notiList;
                                    // An empty first page hides the list and shows the rl_nomore
                                    // placeholder; a non-empty one does the reverse.
                                    if(notiList.size()==0){
                                        rl_nomore.setVisibility(View.VISIBLE);
                                        xRecyclerView.setVisibility(View.GONE);
                                    }else{
                                        rl_nomore.setVisibility(View.GONE);
                                        xRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                    remindCollectionAdapter.refreshAdapter(notiList);
                                    xRecyclerView.refreshComplete();
                                }else{
                                    xRecyclerView.loadMoreComplete();
                                    // Later pages are appended to the current list and the list is
                                    // passed to the adapter again; visibility is not changed here.
                                    notiList.addAll(remindCollectoinBean.notiList);
                                    remindCollectionAdapter.refreshAdapter(notiList);

                                }
                                break;
                            default:
                                // Any status other than 200 undoes a load-more's page increase,
                                // ends whichever loading state was running, and then shows the
                                // server's reason.
                                if(page>1){
                                    page--;
                                    xRecyclerView.loadMoreComplete();
                                }else{
                                    xRecyclerView.refreshComplete();
                                }
                                showToast(remindCollectoinBean.reason, Toast.LENGTH_SHORT);
                                break;

                        }
                        // The loading dialog is dismissed whatever the status.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        e.printStackTrace();
                        // Same rollback as for a rejected response: a failed refresh keeps page 1,
                        // and a failed load-more steps page back by one.
                        if(page==1){
                            xRecyclerView.refreshComplete();
                        }else{
                            xRecyclerView.loadMoreComplete();
                            page--;
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }
    /**
     * Deletes a single favourite, identified to the server by the item's videoid and jump values.
     * The item is captured as final so the callback can remove that same object from notiList.
     */
    private void DeleteOne(final RemindCollectoinBean.Noti noti){
        RequestParams request = new RequestParams();
        request.addBodyParameter("videoid",""+noti.videoid);
        request.addBodyParameter("jump",""+noti.jump);
        request.addBodyParameter("userid", "" +SPUtil.get(this,"USER_ID",0));
        request.addBodyParameter("uuid",""+BaseApplication.UUID);
        request.addBodyParameter("token",Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST,Contant.REQUEST_PATH+"notification/favouriteDelete",request,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int status = jsonObject.getInt("status");
                            String reason = jsonObject.getString("reason");
                            switch (status){
                                // Success here is status 201, while DeleteAll treats 200 as
                                // success. For any other status the list is left as it is, but the
                                // reason is still shown.
                                case 201:
                                    notiList.remove(noti);
                                    remindCollectionAdapter.notifyDataSetChanged();
                                    break;
                            }
                            showToast(reason, Toast.LENGTH_SHORT);
                        } catch (JSONException e) {
                            // Reached when the response is not valid JSON or lacks status or
                            // reason. No toast is shown, but the dialog below is still dismissed.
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
     * Asks the server to delete all favourites by sending all=1 in place of an item's ids.
     */
    private void DeleteAll(){
        RequestParams request= new RequestParams();
        request.addBodyParameter("all","1");
        request.addBodyParameter("userid","" + SPUtil.get(this,"USER_ID",0));
        request.addBodyParameter("uuid",""+BaseApplication.UUID);
        request.addBodyParameter("token",Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST,Contant.REQUEST_PATH+"notification/favouriteDelete",request,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int status = jsonObject.getInt("status");
                            String reason = jsonObject.getString("reason");
                            switch (status){
                                case 200:
                                    // On 200 the shared list is emptied in place and the adapter
                                    // is told to redraw.
                                    notiList.clear();
                                    remindCollectionAdapter.notifyDataSetChanged();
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

                // With nothing in the list, a message is shown instead of the confirmation dialog.
                if (notiList.size() == 0) {
                    showToast(getString(R.string.no_remind), Toast.LENGTH_SHORT);
                } else {
                    // When the dialog's callback fires, the loading dialog switches to its delete
                    // text and is shown, and then DeleteAll is sent.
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
                }
                break;

        }
    }

    @Override
    public void onItemLongClick(final RemindCollectoinBean.Noti noti) {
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
