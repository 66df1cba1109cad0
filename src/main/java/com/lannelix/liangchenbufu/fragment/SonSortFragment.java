/*
 * Builds a category browser: a list of top-level categories and a grid of the selected category's
 * subcategories, filled from one SortManager.getSortSonTab request. initView finds the views,
 * shows the loading dialog and sends the request; initData then attaches adapters on empty lists
 * and registers the click handlers. onNext dismisses the dialog and, for a bean that EmptyUtils
 * accepts, shows the content and lets setData select the first category; onError shows the no-data
 * layout, and tapping it retries. A category tap swaps the grid data and records the name used in
 * analytics, and a subcategory tap opens GoodsListActivity, or LoginActivity when the user is
 * logged out.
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
import com.lannelix.liangchenbufu.Bean.SortSonBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.GoodsListActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.adapter.NewSortSonAdapter;
import com.lannelix.liangchenbufu.adapter.SonContentAdapter;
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

public class SonSortFragment extends BaseFragmentForUser implements View.OnClickListener{

    private View mView;
    private Context mContext;
    private ListView listView;
    private GridView gridView;
    /**
     * Top-level categories. setData points this field at the response's list, and the list adapter
     * receives it through refreshAdapter.
     */
    private List<SortSonBean.CategorysBean> yiJiFenLeiList;
    private NewSortSonAdapter newBrandFenLeiAdapter;
    /**
     * Subcategories of the selected category, backing the grid and read by position when a grid
     * item is tapped.
     */
    private List<SortSonBean.CategorysBean.ListBean> storeList;
    private SonContentAdapter sonBrandAdapter;
    private int width;
    private RelativeLayout rl_parent;
    private LinearLayout nodataLayout;
    /**
     * Name of the selected category, reported as CateName for subcategory taps. It stays empty
     * until the first list tap.
     */
    private String firstName = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Asks the host activity's window to keep the soft keyboard hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the same layout as the brand browser, so the same view ids are looked up.
        mView = inflater.inflate(R.layout.hrz_frag_sonbrand, container, false);
        initView();
        initData();
        return mView;
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    private void initView(){
        //获取屏幕宽度
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, passed to the grid adapter in initData.
        width = wm.getDefaultDisplay().getWidth();
        dialog.setContent(getResources().getString(R.string.isloading));
        dialog.show();
        listView = (ListView) mView.findViewById(R.id.listview);
        gridView = (GridView) mView.findViewById(R.id.gridview);
        rl_parent = (RelativeLayout) mView.findViewById(R.id.rl_parent);
        nodataLayout = (LinearLayout) mView.findViewById(R.id.nodataLayout);
        nodataLayout.setOnClickListener(this);
        // The request starts here, before initData creates the adapters that setData later
        // refreshes.
        getData();
    }

    private void initData() {
        yiJiFenLeiList = new ArrayList<>();
        storeList = new ArrayList<>();
        newBrandFenLeiAdapter = new NewSortSonAdapter(mContext, yiJiFenLeiList);
        listView.setAdapter(newBrandFenLeiAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);

                // Clears every category's selector flag so only the tapped one is marked. For
                // example, tapping position 1 after 0 leaves only index 1 true.
                for (int i = 0; i < yiJiFenLeiList.size(); i++) {
                    yiJiFenLeiList.get(i).setSelector(false);
                }
                //Firebase收集数据 "Category_Class_View" 点击菜单选项数量统计
                try {

                    HashMap<String, String> mFireBasekeys = new HashMap<>();
                    mFireBasekeys.put("CateName", yiJiFenLeiList.get(position).getName());

                    Bundle mFireBaseBundle = new Bundle();
                    mFireBaseBundle.putString("CateName", yiJiFenLeiList.get(position).getName());
                    FirebaseLogUtils.putHasparamer(mContext, "Category_Class_View", mFireBasekeys, mFireBaseBundle);
                }catch (Exception e){
                }
                yiJiFenLeiList.get(position).setSelector(true);
                newBrandFenLeiAdapter.refreshAdapter(yiJiFenLeiList);
                storeList = yiJiFenLeiList.get(position).getList();
                // Updated together with storeList so item events name the category whose
                // subcategories are showing.
                firstName = yiJiFenLeiList.get(position).getName();
                sonBrandAdapter.refreshAdapter(storeList);
            }
        });
        sonBrandAdapter = new SonContentAdapter(mContext, width, storeList);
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
                }else {
                    // Falls back to the first category, which setData preselects, when the list
                    // was never tapped.
                    if ("".equals(firstName)) {
                        firstName = yiJiFenLeiList.get(0).getName();
                    }
                    // Logging failures are ignored so the navigation below still happens.
                    try {
                        HashMap<String, String> mFireBasekeys = new HashMap<>();
                        mFireBasekeys.put("ItemName", storeList.get(position).getName());
                        mFireBasekeys.put("CateName", firstName);

                        Bundle mFireBaseBundle = new Bundle();
                        mFireBaseBundle.putString("ItemName", storeList.get(position).getName());
                        mFireBaseBundle.putString("CateName", firstName);
                        FirebaseLogUtils.putHasparamer(mContext, "Category_Class_ViewItem", mFireBasekeys, mFireBaseBundle);
                    } catch (Exception e) {
                    }

                    // GoodsListActivity receives only the subcategory name, under the key
                    // "catname".
                    Intent intent = new Intent(mContext, GoodsListActivity.class);
                    intent.putExtra("catname", storeList.get(position).getName());
                    mContext.startActivity(intent);
                }
            }
        });


    }
    /**
     * Marks the first category selected and shows its subcategories. A null bean or an empty
     * category list changes nothing.
     */
    private void setData(SortSonBean brandSonBean) {
        if (brandSonBean != null && brandSonBean.getCategorys().size() > 0) {
            yiJiFenLeiList = brandSonBean.getCategorys();
            brandSonBean.getCategorys().get(0).setSelector(true);
            storeList=brandSonBean.getCategorys().get(0).getList();
            newBrandFenLeiAdapter.refreshAdapter(yiJiFenLeiList);
            sonBrandAdapter.refreshAdapter(storeList);
        }
    }


    private void getData() {
        SortManager.getInstance().getSortSonTab(getSubscriber());
    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        if (dialog!=null){
            dialog.dismiss();
        }
        // Shows the error in a toast and switches to the no-data layout, whose tap retries.
        Log.i("Testaaa","请求失败"+e.getMessage());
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
        SortSonBean brandSonBean = (SortSonBean) what;
        // Only EmptyUtils.isNotEmpty decides visibility here. A bean it rejects leaves both
        // layouts as they were, and an accepted bean with no categories shows the content panes
        // with their empty adapters.
        if (EmptyUtils.isNotEmpty(brandSonBean)){
            nodataLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(nodataLayout, View.GONE);
            rl_parent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_parent, View.VISIBLE);
            Log.i("Testaaa","请求成功");
            setData(brandSonBean);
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
