/*
 * Order hub screen. After its layout is set, ButterKnife fills the annotated view fields and wires
 * their clicks, and then the title text is set. Each order tab opens its own order screen, except
 * that the Taobao tab first makes sure the user is logged in through AlibcLogin.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.util.StatusBarUtil;

public class MyOrderActivity extends BaseActivity {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.tv_taobao)
    TextView tvTaobao;
    @InjectView(R.id.tv_mgj)
    TextView tvMgj;
    @InjectView(R.id.tv_underline)
    TextView tvUnderline;
    @InjectView(R.id.activist_order)
    TextView activistOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_myorder);
        StatusBarUtil.setStatusBarWhite(this);
        // Inject must follow setContentView, since the views are found in that layout. It must
        // also come before inintData, which writes to title.
        ButterKnife.inject(this);
        inintData();

    }

    private void inintData() {
        title.setText("商品订单");
    }

    /**
     * Reached through the listeners the injector sets up for these five ids.
     */
    @OnClick({R.id.back, R.id.tv_taobao, R.id.tv_mgj,R.id.tv_underline,R.id.activist_order})
    public void onViewClicked(View view) {
        // A new intent is made per click; the login callback captures it and sets its target only
        // after login succeeds.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_taobao://淘宝订单
                AlibcLogin alibcLogin = AlibcLogin.getInstance();
                boolean login = alibcLogin.isLogin();
                // If already logged in, the Taobao order list opens at once; otherwise showLogin
                // runs first.
                if(login){
                    intent.setClass(this, TbOrderActivity.class);
                    startActivity(intent);
                }else {
                    alibcLogin.showLogin(new AlibcLoginCallback() {
                        @Override
                        public void onSuccess(int i, String s, String s1) {
                            intent.setClass(MyOrderActivity.this,TbOrderActivity.class);
                            startActivity(intent);
                        }
                        @Override
                        public void onFailure(int i, String s) {

                        }
                    });
                }
                break;
            case R.id.tv_mgj://蘑菇街订单
                intent.setClass(this, MgjOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_underline://线下订单
                intent.setClass(this, UnderLineOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.activist_order:
                intent.setClass(this, ActivistActivity.class);
                startActivity(intent);
                break;
        }
    }
}
