/*
 * Shows the user's reminders as a pull-to-refresh, paged list under a header of four summary rows
 * (focus, comment, collection and zan), each opening its own list screen. onCreate inflates the
 * header and wires the views and the XRecyclerView listener, then initData makes the first
 * GetDetail request for page 1. GetDetail posts the page number with the user's credentials: a
 * page-1 reply replaces the header data and the list through setData, while later pages are
 * appended. The fields page, pageAll, newRemindBean and newRemindList are shared between the
 * loading listener and the network callbacks. The clear button asks for confirmation, then
 * DeleteAll calls the server and empties the list.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.lannelix.liangchenbufu.Bean.NewRemindBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.NewRemindAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.entity.NewRemind;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

//新的提醒
public class NewRemindActivity extends BaseActivity implements View.OnClickListener, NewRemindAdapter.ReMindOnItemClickListener {
    /**
     * Reassigned in onSuccess for every reply, whatever its status or page, and read by setData
     * and by the row click handlers in onClick.
     */
    private NewRemindBean newRemindBean;
    /**
     * Header view inflated without a parent in onCreate; it holds the four summary rows and the
     * clear button, and initView attaches it to the list.
     */
    private View view_top;
    //添加头部
    private TextView tv_fensi_detail;
    private TextView tv_fensi_name;
    private TextView tv_fensi_right_time;
    private TextView tv_fensi_new;
    private RelativeLayout rl_fensi;
    private TextView tv_zan_detail;
    private TextView tv_zan_name;
    private TextView tv_zan_right_time;
    private TextView tv_zan_new;
    private RelativeLayout rl_zan;
    private TextView tv_comment_detail;
    private TextView tv_comment_name;
    private TextView tv_comment_right_time;
    private TextView tv_comment_new;
    /**
     * Page numbers start at 1. onSuccess uses the value this field had when the request was sent,
     * not when the response arrives.
     */
    private int page = 1;
    private XRecyclerView xRecyclerView;
    private NewRemindAdapter newRemindAdapter;
    private RelativeLayout rl_comment;
    private TextView tv_collection_detail;
    private TextView tv_collection_name;
    private TextView tv_collection_right_time;
    private TextView tv_collection_new;
    private RelativeLayout rl_collection;
    /**
     * Total page count, set only from a successful page-1 reply; it stays 0 until then, so a
     * load-more before the first success only reports that there is no more data.
     */
    private int pageAll;
    private CircleImageView cv_fensi;
    private CircleImageView cv_zan;
    private CircleImageView cv_comment;
    private CircleImageView cv_collection;
    private TextView tv_clear;
    /**
     * List the adapter shows: created empty in initData, then replaced by the bean's list in
     * setData; later pages are appended to whichever list it refers to at that moment.
     */
    private List<NewRemind> newRemindList;
    private ImageView iv_back;
    private Dialog deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_newremind);
        // The header must be inflated before initView, which looks up every header child inside
        // it.
        view_top = LayoutInflater.from(this).inflate(R.layout.hrz_activity_remind_top, null);
        // initView must run before initData, which attaches the adapter to the XRecyclerView found
        // in initView.
        initView();
        initData();
    }

    private void initView() {
        // dialog comes from BaseActivity; the loading text shown here is dismissed by either
        // callback of the first GetDetail request.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        //标题栏初始化
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        //头部
        rl_fensi = (RelativeLayout) view_top.findViewById(R.id.rl_fensi);
        tv_fensi_detail = (TextView) view_top.findViewById(R.id.tv_fensi_detail);
        tv_fensi_name = (TextView) view_top.findViewById(R.id.tv_fensi_name);
        tv_fensi_right_time = (TextView) view_top.findViewById(R.id.tv_fensi_right_time);
        tv_fensi_new = (TextView) view_top.findViewById(R.id.tv_fensi_new);
        rl_zan = (RelativeLayout) view_top.findViewById(R.id.rl_zan);
        tv_zan_detail = (TextView) view_top.findViewById(R.id.tv_zan_detail);
        tv_zan_name = (TextView) view_top.findViewById(R.id.tv_zan_name);
        tv_zan_right_time = (TextView) view_top.findViewById(R.id.tv_zan_right_time);
        tv_zan_new = (TextView) view_top.findViewById(R.id.tv_zan_new);
        rl_comment = (RelativeLayout) view_top.findViewById(R.id.rl_comment);
        tv_comment_detail = (TextView) view_top.findViewById(R.id.tv_comment_detail);
        tv_comment_name = (TextView) view_top.findViewById(R.id.tv_comment_name);
        tv_comment_right_time = (TextView) view_top.findViewById(R.id.tv_comment_right_time);
        tv_comment_new = (TextView) view_top.findViewById(R.id.tv_comment_new);
        rl_collection = (RelativeLayout) view_top.findViewById(R.id.rl_collection);
        tv_collection_detail = (TextView) view_top.findViewById(R.id.tv_collection_detail);
        tv_collection_name = (TextView) view_top.findViewById(R.id.tv_collection_name);
        tv_collection_right_time = (TextView) view_top.findViewById(R.id.tv_collection_right_time);
        tv_collection_new = (TextView) view_top.findViewById(R.id.tv_collection_new);
        //清空按钮
        tv_clear = (TextView) view_top.findViewById(R.id.tv_clear);
        tv_clear.setOnClickListener(this);

        xRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        // The header scrolls with the reminders, while the adapter itself only receives NewRemind
        // items.
        xRecyclerView.addHeaderView(view_top, false);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setRefreshProgressStyle(22); //样式
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, so its reply goes through setData and
                // replaces the list instead of appending to it.
                page = 1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                // pageAll comes from the last page-1 reply. With pageAll 3, successive pulls
                // request pages 2 and 3; the next pull stops the spinner and shows the
                // no-more-data toast without sending a request.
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
        newRemindList = new ArrayList<>();
        newRemindAdapter = new NewRemindAdapter(this, newRemindList);
        newRemindAdapter.setReMindOnItemClickListener(this);
        xRecyclerView.setAdapter(newRemindAdapter);
        // First load; page is still 1, so the reply goes through setData.
        GetDetail();
    }

    //    设置数据
    public void setData() {
        //为RecyclerView填充数据
        newRemindList = newRemindBean.newRemindList;
        // newRemindList now points to the bean's list, so pages appended later in GetDetail extend
        // that same list. refreshComplete stops the pull-down spinner.
        newRemindAdapter.refreshAdapter(newRemindList);
        xRecyclerView.refreshComplete();

        // When the focus block or its flag is missing, the method stops here: the header text
        // stays unchanged and the four row click listeners stay unset.
        if (newRemindBean == null || newRemindBean.remind_focus == null || newRemindBean.remind_focus.new_remind == null) {
            return;
        }
        // A count badge is only made visible here, with the count as its text; it is hidden only
        // when its row is tapped in onClick.
        if (newRemindBean.remind_focus.new_remind.equals("yes")) {
            tv_fensi_new.setVisibility(View.VISIBLE);
            tv_fensi_new.setText("" + newRemindBean.remind_focus.count);
        }
        tv_fensi_detail.setText(newRemindBean.remind_focus.content);
        tv_fensi_name.setText(newRemindBean.remind_focus.title);
        tv_fensi_right_time.setText(newRemindBean.remind_focus.time);

        //评论数据
        if (newRemindBean.remind_comment.new_remind.equals("yes")) {
            tv_comment_new.setVisibility(View.VISIBLE);
            tv_comment_new.setText("" + newRemindBean.remind_comment.count);
        }
        tv_comment_detail.setText(newRemindBean.remind_comment.content);
        tv_comment_name.setText(newRemindBean.remind_comment.title);
        tv_comment_right_time.setText(newRemindBean.remind_comment.time);
        //收藏夹数据
        if (newRemindBean.remind_collection.new_remind.equals("yes")) {
            tv_collection_new.setVisibility(View.VISIBLE);
            tv_collection_new.setText("" + newRemindBean.remind_collection.count);
        }

        tv_collection_detail.setText(newRemindBean.remind_collection.content);
        tv_collection_name.setText(newRemindBean.remind_collection.title);
        tv_collection_right_time.setText(newRemindBean.remind_collection.time);
//赞数据
        if (newRemindBean.remind_zan.new_remind.equals("yes")) {
            tv_zan_new.setVisibility(View.VISIBLE);
            tv_zan_new.setText("" + newRemindBean.remind_zan.count);
        }
        tv_zan_detail.setText(newRemindBean.remind_zan.content);
        tv_zan_name.setText(newRemindBean.remind_zan.title);
        tv_zan_right_time.setText(newRemindBean.remind_zan.time);

        // Row listeners are attached only after the header has been filled, so taps on the rows
        // before the first successful load do nothing.
        rl_collection.setOnClickListener(this);
        rl_comment.setOnClickListener(this);
        rl_fensi.setOnClickListener(this);
        rl_zan.setOnClickListener(this);
    }

    //    获取所有提醒
    private void GetDetail() {
        RequestParams request = new RequestParams();
        // Captured so that onSuccess, onFailure and onLoadFailed all work with the page this
        // request asked for, even if a refresh has reset page in the meantime.
        final int reqPage = page;
        request.addBodyParameter("page", reqPage + "");
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST,
                Contant.REQUEST_PATH + "notification/index12", request, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The bean is built for every reply, from the raw JSON text together with
                        // the requested page.
                        newRemindBean = new NewRemindBean(responseInfo.result, reqPage);
                        switch (newRemindBean.status) {
                            case 200://成功获取
                                // Page 1 refreshes pageAll and replaces the header and the list.
                                // Any later page only ends the load-more spinner, appends its
                                // items and posts an UpdateLevelEvent on the default EventBus.
                                if (reqPage == 1) {
                                    pageAll = newRemindBean.pageAll;
                                    setData();
                                } else {
                                    xRecyclerView.loadMoreComplete();
                                    newRemindList.addAll(newRemindBean.newRemindList);
                                    newRemindAdapter.refreshAdapter(newRemindList);
                                    EventBus.getDefault().post(new UpdateLevelEvent());
                                }
                                break;
                            default:
                                // Any status other than 200 counts as a failed load: the server's
                                // reason is logged and shown, and page is rolled back just as for
                                // a network error.
                                Log.i(Contant.TAG, "xiaoxi" + newRemindBean.reason);
                                showToast(newRemindBean.reason, Toast.LENGTH_SHORT);
                                onLoadFailed(reqPage);
                                break;
                        }
                        // The same BaseActivity dialog serves the first load and DeleteAll, so
                        // whichever reply arrives dismisses it.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        e.printStackTrace();
                        onLoadFailed(reqPage);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Stops the spinner that matches the failed request. For a later page it undoes the increment
     * made in onLoadMore, so the next pull asks for the same page again: if page 3 fails while
     * page is still 3, page becomes 2 and the next load-more requests 3. If a refresh has set page
     * to 1 meanwhile, page no longer equals reqPage and is left alone.
     */
    private void onLoadFailed(int reqPage) {
        if (reqPage == 1) {
            xRecyclerView.refreshComplete();
        } else {
            xRecyclerView.loadMoreComplete();
            if (page == reqPage) {
                page--;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Built before the switch, so each row case only sets its target class and any extras.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back://标题栏返回
                finish();
                break;
            case R.id.tv_clear://删除全部提醒
                // Only the confirm callback starts DeleteAll. It also reuses the BaseActivity
                // dialog with the delete text, and DeleteAll's callbacks dismiss it.
                deleteDialog = DialogUtil.isDeleteAllRemindDialog(this, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        DeleteAll();
                        if (dialog != null) {
                            dialog.setContent(getString(R.string.isdelete));
                            dialog.show();
                        }
                    }
                });
                break;
            case R.id.rl_fensi://关注列表
                // The analytics event is sent before the null check, so it is logged even when the
                // tap then returns without opening anything.
                MobclickAgent.onEvent(this, "Hrz_message_1");
                if (newRemindBean == null || newRemindBean.remind_focus == null || newRemindBean.remind_focus.new_remind == null) {
                    return;
                }
                // Setting the flag to "no" on the in-memory bean and hiding the badge clears it
                // locally only; nothing is sent to the server here, and the next reply builds a
                // new bean.
                if (newRemindBean != null && newRemindBean.remind_focus.new_remind.equals("yes")) {
                    newRemindBean.remind_focus.new_remind = "no";
                    tv_fensi_new.setVisibility(View.GONE);
                }
                intent.setClass(this, ReMindGuanZhuActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_comment://评论列表
                MobclickAgent.onEvent(this, "Hrz_message_2");
                if (newRemindBean == null || newRemindBean.remind_comment == null || newRemindBean.remind_comment.new_remind == null) {
                    return;
                }
                if (newRemindBean != null && newRemindBean.remind_comment.new_remind.equals("yes")) {
                    newRemindBean.remind_comment.new_remind = "no";
                    tv_comment_new.setVisibility(View.GONE);
                }
                // Only the comment row passes data: the bean's replyNew value, under this extra
                // key.
                intent.putExtra("com.lannelix.smallbrandedit.selectcategory", newRemindBean.remind_comment.replyNew);
                intent.setClass(this, ReMindCommentActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_zan://赞列表
                MobclickAgent.onEvent(this, "Hrz_message_3");
                if (newRemindBean == null || newRemindBean.remind_zan == null || newRemindBean.remind_zan.new_remind == null) {
                    return;
                }
                if (newRemindBean != null && newRemindBean.remind_zan.new_remind.equals("yes")) {
                    newRemindBean.remind_zan.new_remind = "no";
                    tv_zan_new.setVisibility(View.GONE);
                }

                intent.setClass(this, ReMindZanActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_collection://收藏夹列表
                MobclickAgent.onEvent(this, "Hrz_message_4");
                if (newRemindBean == null || newRemindBean.remind_collection == null || newRemindBean.remind_collection.new_remind == null) {
                    return;
                }
                if (newRemindBean != null && newRemindBean.remind_collection.new_remind.equals("yes")) {
                    newRemindBean.remind_collection.new_remind = "no";
                    tv_collection_new.setVisibility(View.GONE);
                }
                intent.setClass(this, RemindCollectionActivity.class);
                startActivity(intent);
                break;
        }
    }


    //    对每条提醒的点击事件
    @Override
    public void OnItemClick(NewRemind newRemind) {
        Intent intent = new Intent();
        // jump must be non-null, since a switch on a null String throws NullPointerException;
        // values not listed here open nothing.
        switch (newRemind.jump) {
            case "video":
                intent.setClass(this, VideoDetailActivity.class);
                // video and dapian send the id under the same video extra key; tongkuan, shoufa
                // and shangxin share the intent id key, and xdgoods has a key of its own.
                intent.putExtra("com.lannelix.videodetailactivity.video", newRemind.id);
                startActivity(intent);
                break;
            case "xdgoods":
                //小店
                intent.setClass(this, SmallProDetailActivity.class);
                intent.putExtra("com.lannelix.smallshop.goods", newRemind.id);
                startActivity(intent);
                break;

            case "tongkuan":
                //同款
                intent.setClass(this, ProDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id", newRemind.id);
                startActivity(intent);
                break;
            case "dapian":
//                大片推荐
                intent.setClass(this, DaPianActivtiy.class);
                intent.putExtra("com.lannelix.videodetailactivity.video", newRemind.id);
                startActivity(intent);
                break;

            case "shoufa":
                //首发
                intent.setClass(this, FirstFaBuActivity.class);
                intent.putExtra("com.lannelix.intent.id", newRemind.id);
                startActivity(intent);
                break;
            case "shangxin":
                //上新
                intent.setClass(this, ShangXinVideoActivity.class);
                intent.putExtra("com.lannelix.intent.id", newRemind.id);
                startActivity(intent);
                break;
        }
    }

//    删除全部
    private void DeleteAll() {
        // Sends the same credentials as GetDetail but no page number.
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "notification/delHongrendain10", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String reason = jsonObject.getString("reason");
                    // Only status 200 empties the list, and the header rows and their badges are
                    // left as they are. The server's reason is shown for every status that parses.
                    switch (status) {
                        case 200:
                            //成功删除了
                            newRemindList.clear();
                            newRemindAdapter.notifyDataSetChanged();
                            break;
                    }
                    showToast(reason, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks status or reason, lands here with no
                    // toast, but the dialog is still dismissed below.
                    e.printStackTrace();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the list stays as it was; only the error toast is shown and
                // the dialog is closed.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }

}
