/*
 * Shows a three-section brand catalogue. A lazy load asks SortManager for brand data, and setData
 * spreads the first three brand groups over two four-column grids in a header view and the main
 * four-column XRecyclerView list. The three ListBean lists are shared between setData and the
 * click handlers, which look up the tapped entry by position when the tap happens. A tap first
 * needs the app's stored login flag, and the second and third sections also need an Alibc login,
 * offering one when it is missing. The tap is then logged for analytics and BrandWebActivity opens
 * with the item's title and link. initView must run before onNext or onError, since both touch its
 * views, and a failure shows a no-data panel whose tap repeats the request.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannelix.liangchenbufu.Bean.TestBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BrandWebActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.adapter.ComprehenAdapter;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseFragmentForUser;
import com.lannelix.liangchenbufu.entity.ComprehenEntity;
import com.lannelix.liangchenbufu.manager.SortManager;
import com.lannelix.liangchenbufu.util.ActivityUtils;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xrecyclerview.XRecyclerView;

/**
 * 综合
 */
public class ComprehenFragment extends BaseFragmentForUser implements View.OnClickListener {

    /**
     * Root of the fragment layout; findViewById calls for the list and the no-data panel run
     * against it.
     */
    private View mView;
    private Context mContext;
    /**
     * Header inflated separately and added above the main list's items; it holds the two upper
     * grids and the three section titles.
     */
    private View mTopView;
    private XRecyclerView mXrecylerView;
    private LinearLayout nodataLayout;
    private RecyclerView tmall_recycleView, well_recycleView;
    /**
     * One adapter per section: tmall_adapter shows topList, well_adapter middleList and
     * all_adapter bottomList.
     */
    private ComprehenAdapter tmall_adapter, well_adapter, all_adapter;
    private TextView tv_top_one, tv_top_two, tv_top_three;
    /**
     * Section items from the first, second and third brand group of the last loaded entity,
     * indexed by the click handlers.
     */
    private List<ComprehenEntity.BrandsBean.ListBean> topList, middleList, bottomList;

    /**
     * A single instance is created on the first call and shared by all later callers until it is
     * destroyed.
     */
    public static ComprehenFragment getInstance() {
        if (comprehenFragment == null) {
            comprehenFragment = new ComprehenFragment();
        }
        return comprehenFragment;
    }
    /**
     * Held until onDestroy clears it, so getInstance builds a fresh fragment after the held one is
     * destroyed.
     */
    private static ComprehenFragment comprehenFragment;
    private List<TestBean> testBeanList1 = new ArrayList<>();
    private List<TestBean> testBeanList2 = new ArrayList<>();
    private List<TestBean> testBeanList3 = new ArrayList<>();

    @Override
    public void onLazyLoad() {
        SettingData();
    }

    /**
     * Starts the brand request with the base class's subscriber; onNext and onError below handle
     * the outcome. Also reached from the no-data panel as a retry.
     */
    private void SettingData() {
        SortManager.getInstance().getSortBrand(getSubscriber());
        Log.i("test", testBeanList1.size() + "\t" + testBeanList2.size() + "\t" + testBeanList3.size());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start with empty lists so the fields are not null before setData replaces them with the
        // loaded groups.
        topList = new ArrayList<>();
        middleList = new ArrayList<>();
        bottomList = new ArrayList<>();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared instance only when it is this fragment, so an older instance being
        // destroyed cannot drop a newer one.
        if (comprehenFragment == this) {
            comprehenFragment = null;
        }
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false because the returned view is attached by the fragment machinery,
        // not here.
        mView = inflater.inflate(R.layout.comprehenfragment_fragment, container, false);
        // Inflated with no parent because addHeaderView later places it inside the XRecyclerView.
        mTopView = inflater.inflate(R.layout.comprehen_header_fragment, null);
        // Kept for building Intents and logging analytics in the click handlers.
        mContext = getActivity();
        initView();
        return mView;
    }

    private void initView() {
        nodataLayout = (LinearLayout) mView.findViewById(R.id.nodataLayout);
        // Tapping the no-data panel repeats the request; onNext restores the list if it succeeds.
        nodataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingData();
            }
        });
        mXrecylerView = (XRecyclerView) mView.findViewById(R.id.xrecyclerview);
        mXrecylerView.setPullRefreshEnabled(false);
        mXrecylerView.setPullRefreshEnabled(false);
        mXrecylerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        tmall_recycleView = (RecyclerView) mTopView.findViewById(R.id.tmall_recycleView);
        tmall_recycleView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        tmall_recycleView.setHasFixedSize(true);
        // The header grids do not scroll on their own, so scroll gestures move the outer list
        // instead.
        tmall_recycleView.setNestedScrollingEnabled(false);
        well_recycleView = (RecyclerView) mTopView.findViewById(R.id.well_recycleView);
        well_recycleView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        well_recycleView.setHasFixedSize(true);
        well_recycleView.setNestedScrollingEnabled(false);
        tv_top_one = (TextView) mTopView.findViewById(R.id.tv_top_one);
        tv_top_two = (TextView) mTopView.findViewById(R.id.tv_top_two);
        tv_top_three = (TextView) mTopView.findViewById(R.id.tv_top_three);
        tmall_adapter = new ComprehenAdapter(R.layout.comprehen_fragment_item);
        tmall_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The "islogin" preference defaults to false when never written, so a user with no
                // stored flag is sent to LoginActivity.
                boolean isLogin = (boolean) SPUtil.get(getActivity(), "islogin", false);
                if (!isLogin) {
                    ToastUtils.showShort(getActivity(), "您还没有登录");
                    ActivityUtils.skipActivity(getActivity(), LoginActivity.class);
                } else {
                    HashMap<String, String> hashMap = new HashMap<>();
                    // This grid has no header rows, so position maps straight to topList, with
                    // position 0 being topList[0].
                    hashMap.put("ItemName", topList.get(position).getTitle());
                    hashMap.put("TabName", "综合");
                    // Analytics errors are swallowed, so a logging failure cannot stop the page
                    // from opening.
                    try {
                        Bundle v_bundle = new Bundle();
                        v_bundle.putString("ItemName", topList.get(position).getTitle());
                        v_bundle.putString("TabName", "综合");
                        FirebaseLogUtils.putHasparamer(mContext,"Category_ComplexViewItem",hashMap,v_bundle);
                    }catch (Exception e){

                    }
                    // BrandWebActivity gets the item title and link through these extras, plus a
                    // fixed referrer text and an activity flag.
                    Intent intent = new Intent(mContext, BrandWebActivity.class);
                    intent.putExtra("Refer", "分类综合菜单点击");
                    intent.putExtra("IsActivity", true);
                    intent.putExtra("com.lannelix.webview.name", topList.get(position).getTitle());
                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", topList.get(position).getLinkurl());
                    startActivity(intent);
                }
            }
        });
        tmall_recycleView.setAdapter(tmall_adapter);
        well_adapter = new ComprehenAdapter(R.layout.comprehen_fragment_item);
        well_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                boolean isLogin = (boolean) SPUtil.get(getActivity(), "islogin", false);
                if (!isLogin) {
                    ToastUtils.showShort(getActivity(), "您还没有登录");
                    ActivityUtils.skipActivity(getActivity(), LoginActivity.class);
                } else {
                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    // This section also requires an Alibc login, on top of the app login checked
                    // above.
                    boolean isLogins = alibcLogin.isLogin();
                    if (isLogins) {
                        try {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("ItemName", middleList.get(position).getTitle());
                            hashMap.put("TabName", "综合");
                            Bundle v_bundle = new Bundle();
                            v_bundle.putString("ItemName", middleList.get(position).getTitle());
                            v_bundle.putString("TabName", "综合");
                            FirebaseLogUtils.putHasparamer(mContext,"Category_ComplexViewItem",hashMap,v_bundle);
                        }catch (Exception e){

                        }
                        Intent intent = new Intent(mContext, BrandWebActivity.class);
                        intent.putExtra("IsActivity", true);
                        intent.putExtra("Refer", "分类综合菜单点击");
                        intent.putExtra("com.lannelix.webview.name", middleList.get(position).getTitle());
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", middleList.get(position).getLinkurl());
                        startActivity(intent);

                    } else {
                        // Offers the Alibc login; on success the same logging and launch run, and
                        // on failure the user stays on this page.
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int i, String s, String s1) {
                                // middleList is read when the callback runs, so it indexes
                                // whatever list setData stored most recently.
                                try {
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("ItemName", middleList.get(position).getTitle());
                                    hashMap.put("TabName", "综合");
                                    Bundle v_bundle = new Bundle();
                                    v_bundle.putString("ItemName", middleList.get(position).getTitle());
                                    v_bundle.putString("TabName", "综合");
                                    FirebaseLogUtils.putHasparamer(mContext,"Category_ComplexViewItem",hashMap,v_bundle);
                                }catch (Exception e){

                                }
                                Intent intent = new Intent(mContext, BrandWebActivity.class);
                                intent.putExtra("Refer", "分类综合菜单点击");
                                intent.putExtra("IsActivity", true);
                                intent.putExtra("com.lannelix.webview.name", middleList.get(position).getTitle());
                                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", middleList.get(position).getLinkurl());
                                startActivity(intent);
                            }

                            @Override
                            public void onFailure(int i, String s) {

                            }
                        });
                    }
                }
            }
        });
        well_recycleView.setAdapter(well_adapter);
        all_adapter = new ComprehenAdapter(R.layout.comprehen_fragment_item);
        all_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                boolean isLogin = (boolean) SPUtil.get(getActivity(), "islogin", false);
                if (!isLogin) {
                    ToastUtils.showShort(getActivity(), "您还没有登录");
                    ActivityUtils.skipActivity(getActivity(), LoginActivity.class);
                } else {
                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    boolean isLogins = alibcLogin.isLogin();
                    if (isLogins) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        // The main list's click positions sit two rows ahead of bottomList, so
                        // position 2 maps to bottomList[0]; position 0 or 1 would give a negative
                        // index.
                        hashMap.put("ItemName", bottomList.get(position - 2).getTitle());
                        hashMap.put("TabName", "综合");
                        // This section also sends a Umeng "Category_ViewItem" event; it is outside
                        // the try, so a failure here ends the tap before the page opens.
                        MobclickAgent.onEvent(mContext, "Category_ViewItem", hashMap);
                        try {
                            Bundle v_bundle = new Bundle();
                            v_bundle.putString("ItemName", bottomList.get(position - 2).getTitle());
                            v_bundle.putString("TabName", "综合");
                            FirebaseLogUtils.putHasparamer(mContext,"Category_ComplexViewItem",hashMap,v_bundle);
                        }catch (Exception e){

                        }
                        Intent intent = new Intent(mContext, BrandWebActivity.class);
                        intent.putExtra("Refer", "分类综合菜单点击");
                        intent.putExtra("IsActivity", true);
                        intent.putExtra("com.lannelix.webview.name", bottomList.get(position - 2).getTitle());
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", bottomList.get(position - 2).getLinkurl());
                        startActivity(intent);
                    } else {
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int i, String s, String s1) {
                                // After a late Alibc login this path sends only the Umeng event,
                                // not the Firebase one, before opening the page.
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("ItemName", bottomList.get(position - 2).getTitle());
                                hashMap.put("TabName", "综合");
                                MobclickAgent.onEvent(mContext, "Category_ViewItem", hashMap);
                                Intent intent = new Intent(mContext, BrandWebActivity.class);
                                intent.putExtra("Refer", "分类综合菜单点击");
                                intent.putExtra("IsActivity", true);
                                intent.putExtra("com.lannelix.webview.name", bottomList.get(position - 2).getTitle());
                                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", bottomList.get(position - 2).getLinkurl());
                                startActivity(intent);
                            }

                            @Override
                            public void onFailure(int i, String s) {

                            }
                        });
                    }
                }
            }
        });
        mXrecylerView.setAdapter(all_adapter);
        // mTopView becomes a header row above the main list, which is why the main list's click
        // positions are shifted.
        mXrecylerView.addHeaderView(mTopView, false);
        mXrecylerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // getActivity() is null once the fragment is detached, and Glide refuses to load
                // for a finishing activity, so the handler stops early.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                switch (newState) {
                    // Image loading runs only while the list is still; dragging, settling or any
                    // other state pauses it to keep scrolling smooth.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getActivity()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    default:
                        Glide.with(getActivity()).pauseRequests();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCompleted(int what) {

    }

    /**
     * Any request failure shows the error text, hides the list and shows the retry panel.
     */
    @Override
    public void onError(Throwable e, int what) {
        ToastUtils.show(getActivity(), e.getMessage(), Toast.LENGTH_SHORT);
        mXrecylerView.setVisibility(View.GONE);
        nodataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNext(Object data, int what) {
        // Empty data changes nothing, so the views keep whatever visibility they had before.
        if (EmptyUtils.isNotEmpty(data)) {
            mXrecylerView.setVisibility(View.VISIBLE);
            nodataLayout.setVisibility(View.GONE);
            // The data must be a ComprehenEntity; any other type ends in a ClassCastException.
            ComprehenEntity comprehenEntity = (ComprehenEntity) data;
            setData(comprehenEntity);
        }
    }

    private void setData(ComprehenEntity comprehenEntity) {
        // Needs at least three brand groups; with fewer, get(1) or get(2) throws
        // IndexOutOfBoundsException before any adapter is updated.
        tv_top_one.setText(comprehenEntity.getBrands().get(0).getCatname());
        tv_top_two.setText(comprehenEntity.getBrands().get(1).getCatname());
        tv_top_three.setText(comprehenEntity.getBrands().get(2).getCatname());
        // The fields are reassigned rather than filled, so the click handlers index the same lists
        // just handed to the adapters.
        topList = comprehenEntity.getBrands().get(0).getList();
        middleList = comprehenEntity.getBrands().get(1).getList();
        bottomList = comprehenEntity.getBrands().get(2).getList();
        tmall_adapter.setNewData(topList);
        well_adapter.setNewData(middleList);
        all_adapter.setNewData(bottomList);
    }
}
