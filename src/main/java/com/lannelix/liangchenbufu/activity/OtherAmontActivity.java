/*
 * Screen with a back arrow and two text options. Only the back arrow acts, closing the screen,
 * while clicks on the other two are caught and ignored.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;

public class OtherAmontActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_weixin)
    TextView tvWeixin;
    @InjectView(R.id.tv_weibo)
    TextView tvWeibo;
    @InjectView(R.id.rl_submitchange)
    RelativeLayout rlSubmitchange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_onther_index);
        // Must follow setContentView, because the injector finds the annotated views in the layout
        // that call inflates.
        ButterKnife.inject(this);
    }


    /**
     * Shared by three views, so it tells them apart by id; the cases for the two text options are
     * empty.
     */
    @OnClick({R.id.iv_back, R.id.tv_weixin, R.id.tv_weibo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_weixin:
                break;
            case R.id.tv_weibo:
                break;
        }
    }
}
