/*
 * Shows the user's browsing history as a paged, pull-to-refresh list and lets the user select
 * entries and delete them on the server. Refresh and load-more both call GetDetail, which posts
 * the current page and then either replaces or extends goodsList before passing it to the adapter.
 * The edit button turns on a selection mode in which item taps add entries to or remove them from
 * deleteGoodsMap instead of opening them. The delete button then sends either the selected ids or
 * a delete-all request. goodsList, deleteGoodsMap and the isUpdate and isCheckAll flags are shared
 * state, and every handler keeps them in step with the adapter and the bottom bar.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.ZuJiBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.ZujiAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

public class LookHistoryActivity extends BaseActivity implements View.OnClickListener, ZujiAdapter.OnProItemClickListener {

    private ZujiAdapter zujiAdapter;
    private XRecyclerView mRecyclerView;
    private ImageView iv_back,iv_checkAll;
    private TextView tv_update, tv_cancel, tv_delete;
    private RelativeLayout rl_bottom;
    /**
     * Page number of the current or next request. It starts at 1 and is stepped back after a
     * failed load-more so the same page is retried.
     */
    private int page=1;
    /**
     * Total page count, taken only from a successful first-page response; load-more stops once
     * page reaches it.
     */
    private int pageAll;
    /**
     * isUpdate is the selection mode passed to the adapter. isCheckAll records that the select-all
     * row is on, which makes delete send the delete-all request.
     */
    private boolean isUpdate,isCheckAll;
    public List<ZuJiBean.Goods> goodsList;
    /**
     * Selected entries keyed by id, so selecting the same entry twice keeps one entry. Its keys
     * become the ids sent by DeletePro, and its values are removed from goodsList on success.
     */
    public Map<Integer, ZuJiBean.Goods> deleteGoodsMap;

    private LinearLayout ll_checkAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_lookhistory);

        // initView must run first because initData attaches the adapter to the recycler view that
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_update = (TextView) findViewById(R.id.tv_update);
        tv_update.setOnClickListener(this);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        ll_checkAll = (LinearLayout) findViewById(R.id.ll_checkAll);
        ll_checkAll.setOnClickListener(this);
        iv_checkAll= (ImageView) findViewById(R.id.iv_checkAll);

        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at the first page, which makes GetDetail replace the
                // list rather than append to it.
                page = 1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 3 and page 3, no request is sent, and the loading footer
                // is still closed so it does not keep spinning.
                if (page < pageAll) {
                    page++;
                    GetDetail();
                } else {
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initData() {
        deleteGoodsMap = new HashMap<>();
        goodsList = new ArrayList<>();
        // The adapter starts with an empty list and isUpdate false, so taps open items until edit
        // mode is entered.
        zujiAdapter = new ZujiAdapter(this, goodsList, isUpdate);
        zujiAdapter.setOnProItemClickListener(this);
        mRecyclerView.setAdapter(zujiAdapter);
        // The loading dialog shown here is dismissed by either GetDetail callback.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        GetDetail();
    }

    /**
     * 浏览记录详情（列表）
     */
    private void GetDetail() {
        RequestParams reqParams = new RequestParams();
        reqParams.addBodyParameter("page", "" + page);
        // User id read from preferences, 0 when none has been saved, and sent as text.
        reqParams.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        reqParams.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        reqParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "footprint/show11",
                reqParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The whole response text is parsed by the ZuJiBean constructor. Only
                        // status 200 counts as success; any other status shows the server's
                        // reason.
                        ZuJiBean zuJiBean = new ZuJiBean(responseInfo.result);
                        if (zuJiBean.status == 200) {
                            // A first page replaces goodsList with the response's list and clears
                            // earlier selections, since the old entry objects are no longer shown.
                            if (page == 1) {
                                pageAll = zuJiBean.pageAll;
                                goodsList = zuJiBean.goodsList;
                                deleteGoodsMap.clear();
                                zujiAdapter.refreshAdapter(goodsList, isUpdate);
                                if (goodsList.size() == 0) {
                                    showToast("您还没有浏览过任何商品",Toast.LENGTH_SHORT);
                                }
                                mRecyclerView.refreshComplete();
                            } else {
                                // Later pages append to the same list object the adapter already
                                // holds.
                                goodsList.addAll(zuJiBean.goodsList);
                                zujiAdapter.refreshAdapter(goodsList, isUpdate);
                                mRecyclerView.loadMoreComplete();
                            }
                        } else {
                            showToast(zuJiBean.reason, Toast.LENGTH_SHORT);
                            if (page == 1) {
                                mRecyclerView.refreshComplete();
                            } else {
                                // Undoes the increment from onLoadMore so the next load-more asks
                                // for the same page again. Example: a failed request for page 3
                                // leaves page at 2.
                                page--;
                                mRecyclerView.loadMoreComplete();
                            }
                        }
                        // The dialog is dismissed on every outcome, since the first load and the
                        // delete paths show it.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        if (page == 1) {
                            mRecyclerView.refreshComplete();
                        } else {
                            page--;
                            mRecyclerView.loadMoreComplete();
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 浏览记录详情(删除部分）
     */
    private void DeletePro(String ids) {
        RequestParams reqParams = new RequestParams();
        reqParams.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        reqParams.addBodyParameter("id", ids);
        reqParams.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        reqParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "footprint/del11",
                reqParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // Local state changes only after the server reports status 200. A JSON
                            // parse error leaves the list and selection unchanged but still closes
                            // the dialog.
                            if (jsonObject.getInt("status")==200) {
                                // Removes each selected entry object from the list. List.remove
                                // matches by equals, and the map holds the same objects that were
                                // taken from goodsList.
                                for (Iterator<ZuJiBean.Goods> it = deleteGoodsMap.values().iterator(); it.hasNext();) {
                                    goodsList.remove(it.next());
                                }

                                // Clearing after removal ensures the ids of deleted entries are
                                // not sent again.
                                deleteGoodsMap.clear();
                                zujiAdapter.refreshAdapter(goodsList, isUpdate);
                            } else {
                                String reason=jsonObject.getString("reason");
                                showToast(reason, Toast.LENGTH_SHORT);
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
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 浏览记录详情(删除所有)
     */
    private void DeleteAllPro() {
        RequestParams reqParams = new RequestParams();
        reqParams.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        reqParams.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        reqParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "footprint/delAll11",
                reqParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.getInt("status")==200) {
                                // Success leaves edit mode entirely: both flags are reset, the
                                // bottom bar is hidden, the check-all icon is restored and both
                                // collections are emptied.
                                isCheckAll = false;
                                isUpdate = false;
                                rl_bottom.setVisibility(View.GONE);
                                iv_checkAll.setImageResource(R.mipmap.hrz_zuji_select_normal);
                                deleteGoodsMap.clear();
                                goodsList.clear();
                                zujiAdapter.refreshAdapter(goodsList, isUpdate);
                            } else {
                                String reason=jsonObject.getString("reason");
                                showToast(reason, Toast.LENGTH_SHORT);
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
                        e.printStackTrace();
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_update:
                // Edit mode is entered only when there is something to select; otherwise a toast
                // is shown.
                if (goodsList.size()>0) {
                    isUpdate = true;
                    zujiAdapter.refreshAdapter(goodsList, isUpdate);
                    rl_bottom.setVisibility(View.VISIBLE);
                }else {
                    showToast("您还没有浏览过任何商品", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_cancel:
                // Cancel drops every selection: both flags, the map and each entry's isCheck are
                // reset before the adapter redraws without selection controls.
                isUpdate = false;
                isCheckAll=false;
                iv_checkAll.setImageResource(R.mipmap.hrz_zuji_select_normal);
                deleteGoodsMap.clear();
                for (int i = 0,len=goodsList.size(); i < len; i++) {
                    goodsList.get(i).isCheck = false;
                }
                rl_bottom.setVisibility(View.GONE);
                zujiAdapter.refreshAdapter(goodsList, isUpdate);
                break;
            case R.id.ll_checkAll:
                //全选
                if (isCheckAll) {
                    isCheckAll=false;
                    deleteGoodsMap.clear();
                    for (int i = 0; i < goodsList.size(); i++) {
                        goodsList.get(i).isCheck = false;
                    }
                    zujiAdapter.refreshAdapter(goodsList, isUpdate);
                    iv_checkAll.setImageResource(R.mipmap.hrz_zuji_select_normal);
                }else{
                    isCheckAll=true;
                    for (int i = 0; i < goodsList.size(); i++) {
                        goodsList.get(i).isCheck = true;
                        // Every entry is shown as checked, but only entries whose type is goods go
                        // into the map. While isCheckAll stays set, deleteZuJi sends the
                        // delete-all request and does not read the map.
                        if (goodsList.get(i).type.equals("goods")) {
                            deleteGoodsMap.put(goodsList.get(i).id, goodsList.get(i));
                        }
                    }
                    zujiAdapter.refreshAdapter(goodsList, isUpdate);
                    iv_checkAll.setImageResource(R.mipmap.hrz_zuji_select_select);
                }
                break;
            case R.id.tv_delete:
                deleteZuJi();
                break;
            default:
                break;
        }
    }

    public void deleteZuJi() {
        // With select-all on, the map is ignored and the server is asked to delete the whole
        // history.
        if (isCheckAll) {
            dialog.setContent("正在删除");
            dialog.show();
            DeleteAllPro();
        } else {
            if (deleteGoodsMap.size() > 0) {
                StringBuilder sb = new StringBuilder();
                // Joins the selected ids, each followed by a semicolon. Example: ids 5 and 9 give
                // 5;9; or 9;5;, in the map's iteration order, which HashMap does not fix.
                for (Iterator<Integer> iterator = deleteGoodsMap.keySet().iterator(); iterator.hasNext(); ) {
                    int index = iterator.next();
                    sb.append(index+";");
                }
                DeletePro(sb.toString());
                // The dialog is dismissed by DeletePro's callbacks on success, server error, parse
                // error or network failure.
                dialog.setContent("正在删除");
                dialog.show();
            } else {
                showToast("您还未选择任何记录", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void proClick(ZuJiBean.Goods good) {
        // In edit mode a tap toggles the entry's selection; outside it, the tap opens
        // FirstFaBuActivity for the entry's goodsid.
        if (isUpdate) {
            if (good.isCheck) {
                // Unchecking any entry means not all entries are selected, so select-all is turned
                // off and its icon reset. Checking the last unchecked entry does not turn it back
                // on.
                if (isCheckAll) {
                    isCheckAll = false;
                    iv_checkAll.setImageResource(R.mipmap.hrz_zuji_select_normal);
                }
                good.isCheck = false;
                deleteGoodsMap.remove(good.id);
            } else {
                deleteGoodsMap.put(good.id, good);
                good.isCheck = true;
            }
            // The adapter is redrawn with the whole list so the toggled entry's checkbox reflects
            // its new isCheck value.
            zujiAdapter.refreshAdapter(goodsList, isUpdate);
        }else{
            Intent it = new Intent(this,FirstFaBuActivity.class);

            it.putExtra("com.lannelix.intent.id",good.goodsid);
            startActivity(it);
        }
    }
}
