/*
 * Shows the user's expected earnings per shopping channel and sends taps on each row to a detail
 * screen. onCreate binds the views and then calls getyuqi. getyuqi posts userid, uuid and token to
 * the v19/profileYuqi endpoint. A non-null reply with status 200 is parsed into a YuqiIndexBean,
 * kept in a field and passed to setData, which fills the labels and attaches the remaining click
 * listeners. onClick picks a target by view id, and the two cases that read yuqiIndexBean can only
 * be reached after setData has run, because their listeners are attached there.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.YuqiIndexBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.result.YuQiSyResult;
import com.lannelix.liangchenbufu.util.SPUtil;

public class DzYuQiShouYiActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_dzd_sy, tv_myshopping_sy, tv_fsshopping_sy;
    /**
     * Set only by a successful response; onClick reads it for the shop and service-fee rows to
     * pass their amounts on.
     */
    private YuqiIndexBean yuqiIndexBean;
    private YuQiSyResult mYuQiSyResult;
    private TextView tv_myhongdou,tv_jingdon,tv_mgj,tv_vip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_dzyuqisy);
        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_myshopping_sy = (TextView) findViewById(R.id.tv_myshopping_sy);
        tv_fsshopping_sy = (TextView) findViewById(R.id.tv_fsshopping_sy);
        tv_dzd_sy = (TextView) findViewById(R.id.tv_dzd_sy);
        tv_jingdon = (TextView) findViewById(R.id.tv_jingdon);

        tv_myhongdou = (TextView) findViewById(R.id.tv_myhongdou);
        tv_mgj= (TextView) findViewById(R.id.tv_mgj);
        tv_mgj.setOnClickListener(this);

        tv_vip= (TextView) findViewById(R.id.tv_vip);
        tv_vip.setOnClickListener(this);

    }

    private void initData() {
        getyuqi();
    }
    private void  getyuqi(){
        RequestParams request = new RequestParams();
        // The stored user id defaults to 0 when absent and becomes a string by concatenation; a
        // null UUID would likewise be sent as the text null.
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH+"v19/profileYuqi", request, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Replies without a body, or whose parsed status is not 200, are ignored; the
                // labels keep their layout text and the four summary rows get no listeners.
                if(responseInfo.result!=null){
                    yuqiIndexBean = new YuqiIndexBean(responseInfo.result);
                    if (yuqiIndexBean.status==200){
                        setData(yuqiIndexBean);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void setData(YuqiIndexBean ybn) {
        // Listeners are attached here rather than in initView so rows whose handlers read
        // yuqiIndexBean cannot be tapped before it is set; tv_myshopping_sy gets a listener but no
        // text from this method.
        tv_myshopping_sy.setOnClickListener(this);
        tv_fsshopping_sy.setOnClickListener(this);
        tv_dzd_sy.setOnClickListener(this);
        tv_jingdon.setOnClickListener(this);
        // Each label joins a fixed prefix, the raw bean field and a currency suffix; for example,
        // a jd value of 12.5 shows 12.5 followed by 元.
        tv_jingdon.setText("我的京东购物预期收益："+ybn.jd+"元");
        tv_fsshopping_sy.setText("我的店铺预期收益："+ybn.dianpu+"元");
        tv_dzd_sy.setText("我的店铺服务费预期收益："+ybn.dianzhongdian+"元");
        tv_mgj.setText("我的蘑菇街购物预期收益"+ybn.mogujie+"元");
        tv_vip.setText("我的唯品会购物预期收益："+ybn.weipinhui+"元");

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        // One Intent serves every case and gets a target class only in the branch that launches
        // it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_vip:
                intent.setClass(DzYuQiShouYiActivity.this, VipGoodsDetailActivity.class);
                startActivity(intent);

                break;
            case R.id.tv_mgj:
                intent.setClass(DzYuQiShouYiActivity.this, MgjYjGoodsDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_myshopping_sy:
                intent.setClass(DzYuQiShouYiActivity.this, DzYuQiShoppingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_jingdon://我的京东购物收益
                intent.setClass(DzYuQiShouYiActivity.this, JDGoodsDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_fsshopping_sy://我的店铺预期收益
                intent.setClass(DzYuQiShouYiActivity.this, MyFsYuJiActivity.class);
                // Upload type 2 and the shop amount as the title extra tell the shared earnings
                // list screen which data to show.
                intent.putExtra("com.lannelix.uploadtype", 2);
                intent.putExtra("com.lannelix.shouyititle", yuqiIndexBean.dianpu);
                startActivity(intent);
                break;
            case R.id.tv_dzd_sy:
                intent.setClass(DzYuQiShouYiActivity.this, DZYuJiActivity.class);
                intent.putExtra("com.lannelix.shouyititle",yuqiIndexBean.dianzhongdian);
                startActivity(intent);
                break;
        }
    }
}
