/*
 * Shows the user's wallet amounts, fetched once by a POST to wallet/index when the screen opens,
 * and sends taps to detail screens. initView shows the loading dialog and makes this activity the
 * click listener for the back button, the help icon and three rows; initData then calls GetData,
 * whose success callback parses a GetMoneyBean and fills the three amount labels. The help icon
 * and weiqu_layout row need that bean, so they do nothing until a response has been parsed, while
 * the two rows that open ShouYiActivity work at once.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.lannelix.liangchenbufu.Bean.GetMoneyBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.SPUtil;

public class MoneyActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back, iv_shuoming;
    private TextView tv_countmoney, tv_weiqumoney, tv_yujieyue;
    /**
     * Null until the first successful response; onClick checks it before reading its links or
     * amounts.
     */
    private GetMoneyBean getMoneyBean;
    private RelativeLayout rl_countmoney, rl_weiqu, rl_yujimoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_mymoney);
        initView();
        initData();
    }

    private void initView() {
        // The dialog stays up until the wallet response arrives or the request fails.
        dialog.setContent("正在加载");
        dialog.show();
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        iv_shuoming = (ImageView) findViewById(R.id.shuoming);
        iv_shuoming.setOnClickListener(this);
        tv_countmoney = (TextView) findViewById(R.id.count_money);
        tv_weiqumoney = (TextView) findViewById(R.id.weiqu_money);
        tv_yujieyue = (TextView) findViewById(R.id.yujinyue_money);
        rl_countmoney = (RelativeLayout) findViewById(R.id.shouyi_layout);
        rl_countmoney.setOnClickListener(this);
        rl_yujimoney = (RelativeLayout) findViewById(R.id.yujinyue_layout);
        rl_yujimoney.setOnClickListener(this);
        rl_weiqu = (RelativeLayout) findViewById(R.id.weiqu_layout);
        rl_weiqu.setOnClickListener(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        GetData();
    }

    /**
     * Each amount is shown with a "¥" prefix exactly as the bean holds it.
     */
    private void setData() {
        if (dialog != null) {
            dialog.dismiss();
        }
        tv_countmoney.setText("¥" + getMoneyBean.moneyAll);
        tv_weiqumoney.setText("¥" + getMoneyBean.moneyNow);
        tv_yujieyue.setText("¥" + getMoneyBean.moneyYue);

    }

    private void GetData() {
        RequestParams requestParams = new RequestParams();
        // The USER_ID preference is read with 0 passed as the default and sent as text together
        // with the app's UUID and token constant.
        requestParams.addBodyParameter("userid", SPUtil.get(MoneyActivity.this, "USER_ID", 0) + "");
        requestParams.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);

        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "wallet/index", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The whole response text goes to GetMoneyBean to parse, and setData then closes
                // the dialog and shows the amounts.
                getMoneyBean = new GetMoneyBean(responseInfo.result);
                setData();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the bean stays null, so the help icon and weiqu_layout row keep doing
                // nothing.
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // One Intent serves every case; each case sets its own target class and extras, and the
        // back button does not use it.
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shuoming:
                // Without a parsed bean there is no help link to open, so the tap is ignored.
                if (getMoneyBean == null) {
                    break;
                }
                it.setClass(MoneyActivity.this, SettingWebViewActivity.class);
                it.putExtra("com.lannelix.videoDetailActivity.linkurl", getMoneyBean.detailReadme);
                it.putExtra("com.lannelix.webview.name", "收益说明");
                startActivity(it);
                break;
            case R.id.yujinyue_layout:
                it.setClass(MoneyActivity.this, ShouYiActivity.class);
                // Both of these rows open ShouYiActivity and differ only in this flag: true for
                // yujinyue_layout, false for shouyi_layout.
                it.putExtra("com.lannelix.yuqiactivity", true);
                startActivity(it);
                break;
            case R.id.shouyi_layout:
                it.setClass(MoneyActivity.this, ShouYiActivity.class);
                it.putExtra("com.lannelix.yuqiactivity", false);
                startActivity(it);
                break;
            case R.id.weiqu_layout:
                if (getMoneyBean == null) {
                    break;
                }
                it.setClass(MoneyActivity.this, GetMoneyActivity.class);
                // Passes the bean's extractReadme link and the same moneyNow value shown in
                // tv_weiqumoney.
                it.putExtra("com.lannelix.videoDetailActivity.linkurl", getMoneyBean.extractReadme);
                it.putExtra("com.lannelix.getmoney.allmoney", getMoneyBean.moneyNow);
                startActivity(it);
                break;
        }

    }
}
