/*
 * Adds a shared title bar on top of the base activity. When BaseApplication.isShow is true,
 * setContentView stacks the title bar and then the page layout in one vertical container and calls
 * initTitleView. initTitleView binds the toolbar and text views, makes the toolbar the action bar
 * with a back arrow that calls finish, and fills the texts from the getNavName, getTitleName and
 * getOtherText hooks. Those hooks return null unless overridden, and the other text is shown only
 * when BaseApplication.isShowOTher is true. The request callbacks are empty defaults.
 */
package com.lannelix.liangchenbufu.base;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.LogUtils;

/**
 * title 基类
 */
public class TitleBaseActivity extends NewBaseActivity {

    /**
     * Set by setContentView; inflate with a non-null root attaches the layout and returns that
     * root, so this holds the outer container rather than the bar alone.
     */
    public View mTitleView;

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public LinearLayout getTitleView() {
        return linlayout;
    }

    public void setTitleView(LinearLayout titleView) {
        this.linlayout = titleView;
    }

    private LinearLayout linlayout;

    public void setTitleName(TextView titleName) {
        this.titleName = titleName;
    }

    public TextView titleName;

    public TextView getOtherName() {
        return otherName;
    }

    public void setOtherName(TextView otherName) {
        this.otherName = otherName;
    }

    public TextView otherName;

    public Toolbar toolbar;
    public TextView navName;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        LogUtils.e(BaseApplication.isShow+"");
        LogUtils.e("TitleBaseActivity"+"setContentView");
        // With the flag off the layout is used as is and no title views are bound, so toolbar,
        // titleName and the others stay null.
        if (!BaseApplication.isShow) {
            super.setContentView(layoutResID);
            return;
        }

        // 标题栏与页面内容纵向叠放在同一个容器中
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Lets the container pad itself for system bars such as the status bar.
        linearLayout.setFitsSystemWindows(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        mTitleView = inflater.inflate(R.layout.layout_title_bar, linearLayout);

        // Inflated after the title bar, so the page content sits below it in the vertical
        // container.
        inflater.inflate(layoutResID, linearLayout);
        super.setContentView(linearLayout);
        initTitleView(mTitleView);
    }


    public void initTitleView(View titleView) {
        toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle("");
        toolbar.setSubtitle("");


        navName = findViewById(R.id.naviName);
        titleName = findViewById(R.id.titleName);
        otherName = findViewById(R.id.other);
        linlayout = findViewById(R.id.linlayout);
        setSupportActionBar(toolbar);
        // Relies on setSupportActionBar above, which makes the toolbar the action bar returned
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener((v) -> finish());
        if (BaseApplication.isShowOTher) {
            otherName.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(otherName, View.VISIBLE);
            // getOtherText comes from the subclass; the default null leaves the text empty.
            otherName.setText(getOtherText());
        } else {
            otherName.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(otherName, View.GONE);
        }
        navName.setText(getNavName());
        titleName.setText(getTitleName());

    }


    /**
     * Returns its argument unchanged: true gives true and false gives false.
     */
    public static boolean isShowTitleBar(boolean isShow) {
        if (isShow) {
            return isShow;
        } else {
            return false;
        }
    }


    public String getNavName() {
        return null;
    }

    public String getTitleName() {
        return null;
    }

    public String getOtherText() {
        return null;
    }

    /**
     * Needs the bound title views, so setContentView must have run while BaseApplication.isShow
     * was true.
     */
    public void setTitleText(String s) {
        titleName.setText(s);
    }



    /**
     * Empty defaults, so subclasses only override the request callbacks they use.
     */
    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {

    }

    @Override
    public void onNext(Object o, int what) {

    }
}
