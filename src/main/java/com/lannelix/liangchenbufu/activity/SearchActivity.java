/*
 * Shows a search screen that hosts one of two fragments in main_frame: a SearchFragment built from
 * the intent's SearchType and Refer extras, or a SonBrandFragment. The IS_SEARCH extra picks which
 * one opens first; after that the tv_search and tv_fenlei tabs switch between them through
 * switchFrag. Each fragment is created once, added under the tag "search" or "fenlei", and
 * afterwards only hidden and shown. Because of those tags, a recreated activity finds and reuses
 * the fragments the FragmentManager restored instead of stacking new copies.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.SearchHistoryAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.fragment.SearchFragment;
import com.lannelix.liangchenbufu.fragment.SonBrandFragment;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.weight.Tag;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_search;
    private TextView tv_fenlei;
    private SearchFragment searchFragment;
    private SonBrandFragment sonBrandFragment;
    private FragmentManager fManager;
    private SearchHistoryDao searchHistoryDao;
    private List<Tag> tagList;
    /**
     * When the extra is absent it defaults to false, so the screen opens on the "fenlei" fragment.
     */
    private boolean isSearch;//判断是否从首页的搜索跳过来
    //搜索类型
    private String searchType;
    private Dialog tklDialog;
    /**
     * Stays null when the intent has no "Refer" extra, and is handed to SearchFragment either way.
     */
    private String refer;
    private SearchHistoryAdapter searchHistoryAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though it contains search UI.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        StatusBarUtil.setStatusBarWhite(this);
        setContentView(R.layout.hrz_activity_search);
        searchHistoryDao = new SearchHistoryDao(this);
        isSearch = getIntent().getBooleanExtra("com.lannelix.IS_SEARCH", false);
        searchType = getIntent().getStringExtra("SearchType");
        if (getIntent().getStringExtra("Refer") != null) {
            refer = getIntent().getStringExtra("Refer");
        }
        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        tv_fenlei = (TextView) findViewById(R.id.tv_fenlei);
        tv_fenlei.setOnClickListener(this);
    }

    private void initData() {
        tagList = new ArrayList<>();
        // The list from the DAO replaces the empty one, and the "clear" tag appended next always
        // sits after every history entry.
        tagList = searchHistoryDao.getHistoryNot();
        Tag tag = new Tag();
        tag.title = "清空记录";
        tag.type = "clear";
        tagList.add(tag);
        fManager = getSupportFragmentManager();
        // Both lookups return null on a first launch. After recreation they return the restored
        // fragments, so switchFrag shows those rather than adding a second fragment under the same
        // tag.
        searchFragment = (SearchFragment) fManager.findFragmentByTag("search");
        sonBrandFragment = (SonBrandFragment) fManager.findFragmentByTag("fenlei");
        if (isSearch) {
            switchFrag("search");
        } else {
            switchFrag("fenlei");
        }

    }

    /**
     * Resets both tabs to the inactive colour. The caller then paints only the chosen tab white,
     * so exactly one tab looks selected.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        tv_fenlei.setTextColor(getResources().getColor(R.color.red_8c));
        tv_search.setTextColor(getResources().getColor(R.color.red_8c));
        if (searchFragment != null) transaction.hide(searchFragment);
        if (null != sonBrandFragment) transaction.hide(sonBrandFragment);

    }

    /*
     * 点击按钮切换Fragment
     */
    private void switchFrag(String string) {
        // Builds one transaction that hides both fragments, then adds the chosen one if it is not
        // attached and shows it. The chosen tab also loses its click listener, which makes tapping
        // the already-active tab a no-op.
        FragmentTransaction transaction = null;
        FragmentTransaction shown;
        Bundle bundle;
        switch (string) {
            case "search"://搜索
                bundle = new Bundle();
                bundle.putString("SearchType", searchType);
                bundle.putString("Refer", refer);
                transaction = fManager.beginTransaction();
                hideAllFragment(transaction);
                // Re-arms the other tab's listener, because a previous switch may have cleared it.
                tv_search.setOnClickListener(null);
                tv_fenlei.setOnClickListener(this);
                tv_search.setTextColor(getResources().getColor(R.color.white));
                if (searchFragment == null) {
                    searchFragment = new SearchFragment();
                    searchFragment.setArguments(bundle);
                    // The add itself happens inside the argument expression transaction.add(...).
                    // VdsAgent only receives the result, so the nested call must stay in place for
                    // the fragment to be added.
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.main_frame, searchFragment,
                            transaction.add(R.id.main_frame, searchFragment, "search"));
                    shown = transaction.show(searchFragment);
                    VdsAgent.onFragmentShow(transaction, searchFragment, shown);
                    // Unlike commit(), this does not throw when it runs after the activity's state
                    // is saved, but a transaction committed that late can be lost on restore.
                    shown.commitAllowingStateLoss();
                } else {
                    // Covers a fragment object that exists but is not attached: it is added again
                    // under the same tag before it is shown.
                    if (!searchFragment.isAdded()) {
                        searchFragment.setArguments(bundle);
                        VdsAgent.onFragmentTransactionAdd(transaction, R.id.main_frame, searchFragment,
                                transaction.add(R.id.main_frame, searchFragment, "search"));
                        shown = transaction.show(searchFragment);
                        VdsAgent.onFragmentShow(transaction, searchFragment, shown);
                        shown.commitAllowingStateLoss();
                    } else if (searchFragment.isAdded()) {
                        searchFragment.setArguments(bundle);
                        shown = transaction.show(searchFragment);
                        VdsAgent.onFragmentShow(transaction, searchFragment, shown);
                        shown.commitAllowingStateLoss();
                    }
                }
                break;
            case "fenlei"://分类
                transaction = fManager.beginTransaction();
                hideAllFragment(transaction);
                tv_search.setOnClickListener(this);
                tv_fenlei.setOnClickListener(null);
                tv_fenlei.setTextColor(getResources().getColor(R.color.white));
                // SonBrandFragment is created without arguments, unlike SearchFragment, so no
                // intent extras reach it.
                if (sonBrandFragment == null) {
                    sonBrandFragment = new SonBrandFragment();
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.main_frame, sonBrandFragment,
                            transaction.add(R.id.main_frame, sonBrandFragment, "fenlei"));
                    shown = transaction.show(sonBrandFragment);
                    VdsAgent.onFragmentShow(transaction, sonBrandFragment, shown);
                    shown.commitAllowingStateLoss();
                } else {
                    if (!sonBrandFragment.isAdded()) {
                        VdsAgent.onFragmentTransactionAdd(transaction, R.id.main_frame, sonBrandFragment,
                                transaction.add(R.id.main_frame, sonBrandFragment, "fenlei"));
                        shown = transaction.show(sonBrandFragment);
                        VdsAgent.onFragmentShow(transaction, sonBrandFragment, shown);
                        shown.commitAllowingStateLoss();
                    } else if (sonBrandFragment.isAdded()) {
                        shown = transaction.show(sonBrandFragment);
                        VdsAgent.onFragmentShow(transaction, sonBrandFragment, shown);
                        shown.commitAllowingStateLoss();
                    }
                }
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Each click is reported to VdsAgent first, whichever view it came from.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                // The back event is logged before finish() so it is recorded while the activity is
                // still alive.
                FirebaseLogUtils.putNoParamer(this, "SearchPage_Back");
                finish();
                break;
            case R.id.tv_search:
                switchFrag("search");
                break;
            case R.id.tv_fenlei:
                switchFrag("fenlei");
                break;
        }
    }
}
