/*
 * Shows a two-column, paged grid of MoKa entries loaded by an xUtils POST, and lets the user
 * filter it by gender through a drop-down popup. initView wires the back button, the gender label
 * and the refresh and load-more listener; initData then creates the adapter, builds the three
 * filter options and requests page 1. GetDetail sends the shared page and type fields, replacing
 * the list on page 1 and appending on later pages, while endFailedLoad rolls the page back after
 * errors. Choosing a filter item stores its type code, resets page to 1 and reloads, so the
 * response replaces the whole grid.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.lannelix.liangchenbufu.Bean.MoKaBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.MoKaAdapter;
import com.lannelix.liangchenbufu.adapter.NewSearchTypeAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.MoKa;
import com.lannelix.liangchenbufu.entity.SearchType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

public class MoKaActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    /**
     * 1-based page of the latest request; load-more raises it before GetDetail runs, and refresh
     * and filter changes set it back to 1.
     */
    private int page = 1;
    /**
     * Total pages, read only from a page-1 response; it is 0 until then, so load-more only toasts
     * before the first success.
     */
    private int pageAll;
    private List<MoKa> moKaList;
    private int width;
    private XRecyclerView xRecyclerView;
    private MoKaAdapter moKaItemAdapter;
    /**
     * Gender code sent with every request; it starts at "2", the code of the first option built in
     * initData, and changes only when a popup item is picked.
     */
    private String type = "2";
    private List<SearchType> searchTypeList;
    private TextView tv_gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_moka);
        initView();
        initData();
    }

    private void initView() {
        // The dialog shown here closes in whichever callback of the first GetDetail call fires.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_gender.setOnClickListener(this);
        xRecyclerView = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                // Example: pageAll 4 on page 4 shows the toast and stops the footer itself,
                // because no request is sent to stop it.
                if (page < pageAll) {
                    page++;
                    GetDetail();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
        // The width is measured before initData runs, since initData hands it to MoKaAdapter.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
    }

    private void initData() {
        moKaList = new ArrayList<>();
        moKaItemAdapter = new MoKaAdapter(this, width, moKaList);
        xRecyclerView.setAdapter(moKaItemAdapter);
        // The options' order fixes the popup row positions: row 0 sends type "2", row 1 type "0",
        // row 2 type "1".
        searchTypeList = new ArrayList<>();
        SearchType searchType = new SearchType();
        searchType.type = "2";
        searchType.title = "全部";
        searchTypeList.add(searchType);
        SearchType searchType2 = new SearchType();
        searchType2.type = "0";
        searchType2.title = "男";
        searchTypeList.add(searchType2);
        SearchType searchType3 = new SearchType();
        searchType3.type = "1";
        searchType3.title = "女";
        searchTypeList.add(searchType3);
        GetDetail();
    }

    private void GetDetail() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("page", page + "");
        requestParams.addBodyParameter("gender", type);
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        // Every call shares the same callback logic, so what it does depends on the page and type
        // fields at the moment the response arrives.
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "wanghong/moka", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // MoKaBean parses the raw response text; its status, pageAll, list and reason
                // drive the branches below.
                MoKaBean moKaBean = new MoKaBean(responseInfo.result);
                if (moKaBean.status == 200) {
                    // Page 1 replaces moKaList with the parsed list object and records pageAll;
                    // later pages are appended to that same object.
                    if (page == 1) {
                        pageAll = moKaBean.pageAll;
                        moKaList = moKaBean.moKaList;
                        moKaItemAdapter.refreshAdapter(moKaList);
                        xRecyclerView.refreshComplete();
                    } else {
                        moKaList.addAll(moKaBean.moKaList);
                        moKaItemAdapter.refreshAdapter(moKaList);
                        xRecyclerView.loadMoreComplete();
                    }
                } else {
                    showToast(moKaBean.reason, Toast.LENGTH_SHORT);
                    // Errors reported by the server and transport failures both end here, so the
                    // page rollback and spinner reset behave the same for each.
                    endFailedLoad();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
                endFailedLoad();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Ends only the animation that was running: page above 1 means the request came from
     * load-more, so the page is stepped back (a failed page 3 leaves 2) and the footer stops; page
     * 1 means the first load, a refresh or a filter change, so the header stops.
     */
    private void endFailedLoad() {
        if (page > 1) {
            page--;
            xRecyclerView.loadMoreComplete();
        } else {
            xRecyclerView.refreshComplete();
        }
    }

    private void showTypeListView() {
        // A fresh popup and adapter are built on every tap, each over the same searchTypeList.
        View popview = LayoutInflater.from(this).inflate(R.layout.lcbf_activity_bangdang_fenlei_type, null);
        PopupWindow poupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable with outside touch on, and having a background set below, is what lets
        // the popup close on an outside tap or the back key.
        poupWindow.setFocusable(true);
        poupWindow.setOutsideTouchable(true);
        poupWindow.update();
        // The literal is octal zero, a fully transparent color, so the popup only gains a
        // background without one being drawn.
        ColorDrawable dw = new ColorDrawable(0000000000);
        poupWindow.setBackgroundDrawable(dw);
        poupWindow.setAnimationStyle(R.style.multPopShowTheme);
        // The popup fills the screen, so a tap on this root layout outside the list acts as the
        // outside click and closes it.
        RelativeLayout popLayout = (RelativeLayout) popview.findViewById(R.id.csl_news_type_parent);
        //点击外部消失
        popLayout.setOnClickListener(new PopOnClickListener(poupWindow));
        ListView categoryLv = (ListView) popview.findViewById(R.id.type_list);
        NewSearchTypeAdapter adapter = new NewSearchTypeAdapter(this, searchTypeList);
        categoryLv.setAdapter(adapter);
        // The list drops down under the gender label; VdsAgent is then given the same popup and
        // anchor.
        poupWindow.showAsDropDown(tv_gender);
        VdsAgent.showAsDropDown(poupWindow, tv_gender);
        //ListView条目点击监听
        categoryLv.setOnItemClickListener(new PopOnItemClcikListener(poupWindow));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_gender:
                MobclickAgent.onEvent(this, "Hrz_HM_select");
                showTypeListView();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Holds the popup it closes and drops the reference once the popup is dismissed.
     */
    private class PopOnClickListener implements View.OnClickListener {
        private PopupWindow poupWindow;

        public PopOnClickListener(PopupWindow pop) {
            this.poupWindow = pop;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            poupWindow.dismiss();
            poupWindow = null;
        }
    }

    /**
     * Applies a picked filter: updates type and the label, then reloads from page 1.
     */
    private class PopOnItemClcikListener implements AdapterView.OnItemClickListener {
        private PopupWindow poupWindow;

        public PopOnItemClcikListener(PopupWindow pop) {
            this.poupWindow = pop;
        }

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            VdsAgent.onItemClick(this, adapterView, view, i, l);
            // The row position indexes searchTypeList directly, because the popup's adapter was
            // built from that list.
            SearchType Type = searchTypeList.get(i);
            type = Type.type;
            poupWindow.dismiss();
            // Resetting to 1 makes the response take the replace branch, which also refreshes
            // pageAll for the new filter.
            page = 1;
            if (dialog != null) {
                dialog.show();
            }
            // This switch only logs analytics events; the 全部 option logs none.
            switch (Type.title) {
                case "全部":
                    break;
                case "男":
                    MobclickAgent.onEvent(MoKaActivity.this, "Hrz_HM_girl");
                    break;
                case "女":
                    MobclickAgent.onEvent(MoKaActivity.this, "Hrz_HM_boy");
                    break;
            }
            tv_gender.setText(Type.title);
            // Runs after type and page are set, so the request uses the new filter from its first
            // page.
            GetDetail();
            poupWindow = null;
        }
    }
}
