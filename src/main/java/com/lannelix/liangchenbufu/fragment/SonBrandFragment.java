/*
 * Builds a brand browser: a category list and a grid of the selected category's brands, both
 * filled from one SortManager.getBrandSonTab request. onCreateView runs initView, which finds the
 * views and shows the loading dialog, and then initData, which attaches the adapters and click
 * listeners and sends the request. The inherited callbacks onNext and onError dismiss the dialog
 * and switch between the content panes and a no-data layout; tapping that layout retries. The
 * click handlers and setData share yiJiFenLeiList, storeList and firstName, so a category tap
 * swaps the grid data and sets the name that brand-tap events report.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BrandWebActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.adapter.BrandSonBean;
import com.lannelix.liangchenbufu.adapter.NewBrandSonAdapter;
import com.lannelix.liangchenbufu.adapter.SonBrandCirAdapter;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseFragmentForUser;
import com.lannelix.liangchenbufu.manager.SortManager;
import com.lannelix.liangchenbufu.util.ActivityUtils;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SonBrandFragment extends BaseFragmentForUser implements View.OnClickListener{

    private View mView;
    private Context mContext;
    private ListView listView;
    private GridView gridView;
    /**
     * Categories from the last response. setData points this field at the response's own list, so
     * later changes are pushed to the list adapter with refreshAdapter.
     */
    private List<BrandSonBean.BrandsBean> yiJiFenLeiList;
    private NewBrandSonAdapter newBrandFenLeiAdapter;
    /**
     * Items of the selected category backing the grid. It is reassigned on each category tap and
     * in setData, and the grid handler reads it by the tapped position.
     */
    private List<BrandSonBean.BrandsBean.ListBean> storeList;
    private SonBrandCirAdapter sonBrandAdapter;
    /**
     * Screen width in pixels, measured in initView and passed to the grid adapter, so initView
     * must run before initData.
     */
    private int width;
    private RelativeLayout rl_parent;
    private LinearLayout nodataLayout;
    /**
     * Name of the last tapped category, sent as CateName with brand-tap events. It stays empty
     * until the first list tap.
     */
    private String firstName = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.hrz_frag_sonbrand, container, false);
        // initView must come first, because initData attaches adapters to the views it finds and
        // uses the width it measures.
        initView();
        initData();
        return mView;
    }

    @Override
    public void onLazyLoad() {
    }

    /**
     * Base-class hook that returns null here. The layout is inflated in onCreateView and set up by
     * the private no-argument initView instead.
     */
    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    private void initView(){
        //获取屏幕宽度
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        // The inherited loading dialog stays up until onNext or onError dismisses it.
        dialog.setContent(getResources().getString(R.string.isloading));
        dialog.show();
        listView = (ListView) mView.findViewById(R.id.listview);
        gridView = (GridView) mView.findViewById(R.id.gridview);
        rl_parent = (RelativeLayout) mView.findViewById(R.id.rl_parent);
        nodataLayout = (LinearLayout) mView.findViewById(R.id.nodataLayout);
        nodataLayout.setOnClickListener(this);
    }

    private void initData(){
        yiJiFenLeiList = new ArrayList<>();
        storeList = new ArrayList<>();
        // Both adapters start on empty lists so the views can be attached before any data exists.
        // setData fills them when the response is handled.
        newBrandFenLeiAdapter = new NewBrandSonAdapter(mContext, yiJiFenLeiList);
        listView.setAdapter(newBrandFenLeiAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Clears every selector flag so only the tapped category ends up selected. For
                // example, tapping position 2 after 0 leaves only index 2 true.
                for (int i = 0; i < yiJiFenLeiList.size(); i++) {
                    yiJiFenLeiList.get(i).setSelector(false);
                }
                // Any exception while building or sending the analytics event is caught and
                // ignored, so the selection below still runs.
                try {
                    HashMap<String, String> mFireBasekeys = new HashMap<>();
                    mFireBasekeys.put("CateName", yiJiFenLeiList.get(position).getCatname());
                    firstName= yiJiFenLeiList.get(position).getCatname();

                    Bundle mFireBaseBundle = new Bundle();
                    mFireBaseBundle.putString("CateName", yiJiFenLeiList.get(position).getCatname());
                    FirebaseLogUtils.putHasparamer(mContext, "Category_Brand_ViewList", mFireBasekeys, mFireBaseBundle);
                }catch (Exception e){

                }

                yiJiFenLeiList.get(position).setSelector(true);
                newBrandFenLeiAdapter.refreshAdapter(yiJiFenLeiList);
                // Swaps the grid to the tapped category's items, which the grid handler then reads
                // by position.
                storeList = yiJiFenLeiList.get(position).getList();
                sonBrandAdapter.refreshAdapter(storeList);
            }
        });
        // Created after the list listener is registered, but that listener uses it only on a tap,
        // by which time this assignment has run.
        sonBrandAdapter = new SonBrandCirAdapter(mContext,width,storeList);
        gridView.setAdapter(sonBrandAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                //未登录无法跳转去其他页面
                if (!(((boolean) SPUtil.get(getActivity(), "islogin", false)))) {
                    ToastUtils.showShort(getActivity(), "您还没有登录");
                    ActivityUtils.skipActivity(getActivity(), LoginActivity.class);
                }else{
                    // firstName is still empty if no category was tapped. setData preselects index
                    // 0, so that category's name matches the items on screen.
                    if ("".equals(firstName)){
                        firstName =yiJiFenLeiList.get(0).getCatname();
                    }
                    try {
                        HashMap<String, String> mFireBasekeys = new HashMap<>();
                        mFireBasekeys.put("ItemName", storeList.get(position).getTitle());
                        mFireBasekeys.put("CateName", firstName);

                        Bundle mFireBaseBundle = new Bundle();
                        mFireBaseBundle.putString("CateName", firstName);
                        mFireBaseBundle.putString("ItemName", storeList.get(position).getTitle());
                        FirebaseLogUtils.putHasparamer(mContext, "Category_Brand_ViewItem", mFireBasekeys, mFireBaseBundle);
                    }catch (Exception e){
                    }
                    // Opens the brand page, using the title and link from the same storeList
                    // position that was tapped.
                    Intent intent = new Intent(mContext, BrandWebActivity.class);
                    intent.putExtra("Refer", "分类品牌菜单点击");
                    intent.putExtra("IsActivity", true);
                    intent.putExtra("com.lannelix.webview.name", storeList.get(position).getTitle());
                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", storeList.get(position).getLinkurl());
                    mContext.startActivity(intent);
                }

            }
        });
        // The request is sent last, after both adapters exist for setData to refresh.
        getData();

    }
    /**
     * Uses the brand list as the category list, marks the first category selected and shows its
     * items in the grid. A null bean or an empty brand list leaves both adapters unchanged.
     */
    private void setData(BrandSonBean brandSonBean) {
        if (brandSonBean != null && brandSonBean.getBrands().size() > 0) {
            yiJiFenLeiList = brandSonBean.getBrands();
            brandSonBean.getBrands().get(0).setSelector(true);
            storeList=brandSonBean.getBrands().get(0).getList();
            newBrandFenLeiAdapter.refreshAdapter(yiJiFenLeiList);
            sonBrandAdapter.refreshAdapter(storeList);
        }
    }



    private void getData() {
        Log.i("Testaaa","请求2");
        SortManager.getInstance().getBrandSonTab(getSubscriber());
    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        // Dismisses the dialog, shows the error message in a toast and switches to the no-data
        // layout so a tap can retry.
        if (dialog!=null){
            dialog.dismiss();
        }
        Log.i("Testaaa","失败2"+e.getMessage());
        ToastUtils.show(getActivity(), e.getMessage(), Toast.LENGTH_SHORT);
        nodataLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(nodataLayout, View.VISIBLE);
        rl_parent.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rl_parent, View.GONE);
    }

    @Override
    public void onNext(Object what, int code) {
        if (dialog!=null){
            dialog.dismiss();
        }
        Log.i("Testaaa","成功");
        // The subscriber delivers an Object, which is cast to the type this request returns.
        BrandSonBean brandSonBean = (BrandSonBean) what;
        // Only a non-empty response reveals the content panes. Otherwise the no-data layout with
        // its retry is shown.
        if (EmptyUtils.isNotEmpty(brandSonBean) && brandSonBean.getBrands().size() > 0){
            nodataLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(nodataLayout, View.GONE);
            rl_parent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_parent, View.VISIBLE);
            setData(brandSonBean);
        } else {
            nodataLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(nodataLayout, View.VISIBLE);
            rl_parent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_parent, View.GONE);
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Only the no-data layout registers this listener, so every click here re-sends the
        // request.
        VdsAgent.onClick(this, v);
        getData();
    }

}
