/*
 * Shows a finished order from a serialized AllianceOrderEntity.Trade passed as the "trade" extra.
 * onCreate reads isrealBack and trade, sets the layout, lets ButterKnife fill the annotated
 * fields, then initView copies the trade's values into them. Back either finishes directly or
 * first brings up MainActivity, depending on isrealBack. The "other" view opens FailOrderActivity,
 * and the submit view opens ShopDetailActivity for the trade's shop.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.activity.ShopDetailActivity;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.entity.AllianceOrderEntity;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

public class SuccessOrderActivity extends BaseActivity implements View.OnClickListener {


    private ImageView back;
    @InjectView(R.id.v_top)
    View vTop;
    private TextView tv_leiji;

    /**
     * If true, back only finishes this screen. If false, which is also the value when the extra is
     * missing, back starts MainActivity first.
     */
    private boolean isrealBack;
    @InjectView(R.id.iv_icon)
    CircleImageView ivIcon;
    @InjectView(R.id.tv_who)
    TextView tvWho;
    @InjectView(R.id.tv_fuhao)
    TextView tvFuhao;
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.tv_status)
    TextView tvStatus;
    @InjectView(R.id.rl_top)
    RelativeLayout rlTop;
    @InjectView(R.id.tv_pay)
    TextView tvPay;
    @InjectView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @InjectView(R.id.tv_manjian)
    TextView tvManjian;
    @InjectView(R.id.tv_manjian_money)
    TextView tvManjianMoney;
    @InjectView(R.id.tv_youhui)
    TextView tvYouhui;
    @InjectView(R.id.tv_youhui_money)
    TextView tvYouhuiMoney;
    @InjectView(R.id.tv_order)
    TextView tvOrder;
    @InjectView(R.id.tv_order_no)
    TextView tvOrderNo;
    @InjectView(R.id.tv_way)
    TextView tvWay;
    @InjectView(R.id.tv_pay_way)
    TextView tvPayWay;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_pay_time)
    TextView tvPayTime;
    @InjectView(R.id.rl_container)
    RelativeLayout rlContainer;
    @InjectView(R.id.tv_sign)
    TextView tvSign;
    @InjectView(R.id.tv_sign_text1)
    TextView tvSignText1;
    @InjectView(R.id.tv_sign_text2)
    TextView tvSignText2;
    @InjectView(R.id.rlscroll)
    RelativeLayout rlscroll;
    @InjectView(R.id.tv_question)
    TextView tvQuestion;
    @InjectView(R.id.naviName)
    TextView naviName;
    @InjectView(R.id.other)
    TextView other;
    @InjectView(R.id.v_middle)
    View vMiddle;
    @InjectView(R.id.tv_submit)
    AppCompatTextView tvSubmit;

    private AllianceOrderEntity.Trade trade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarWhite(this);
        isrealBack = getIntent().getBooleanExtra("isrealBack", false);
        setContentView(R.layout.hrz_activity_successorder);
        // The caller must supply "trade": initView and onViewClicked call methods on it with no
        // null check.
        trade = (AllianceOrderEntity.Trade) getIntent().getSerializableExtra("trade");
        // Must come after setContentView, because the injector looks up the annotated views in the
        // inflated layout.
        ButterKnife.inject(this);
        initView();
    }


    private void initView() {
        // Looks up the same R.id.other view that injection binds to `other`, so both fields refer
        // to one view.
        tv_leiji = (TextView) findViewById(R.id.other);
        tv_leiji.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        // tvMoney and tvPayMoney both show the actual price. The discount is shown negative with a
        // "元" suffix, so a preferential money of "5" displays as "-5元".
        Glide.with(getApplicationContext()).load(trade.getShopIcon()).into(ivIcon);
        tvPayMoney.setText(trade.getActualPrice());
        tvWho.setText(trade.getShopName());
        tvMoney.setText(trade.getActualPrice());
        tvManjianMoney.setText("-" + trade.getPreferentialMoney() + "元");
        tvYouhuiMoney.setText(trade.getRewardMoney() + "元");
        tvPayTime.setText(trade.getPayDate());
        tvOrderNo.setText(trade.getOrderNumber());


    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                if (!isrealBack) {
                    intent.setClass(this, MainActivity.class);
                    // With FLAG_ACTIVITY_SINGLE_TOP, an existing MainActivity at the top of the
                    // task receives the intent instead of a new one being created.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.other://累计
                intent.setClass(this, FailOrderActivity.class);
                // Starts FailOrderActivity with isrealBack set to true.
                intent.putExtra("isrealBack", true);
                startActivity(intent);

                break;

        }
    }

    /**
     * Called through the click listener that the injector sets on tv_submit, not through onClick.
     */
    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // Converts the trade's shop id with Integer.valueOf and passes it to
        // ShopDetailActivity.startSelf.
        ShopDetailActivity.startSelf(this,Integer.valueOf(trade.getShopId()));

    }
}
