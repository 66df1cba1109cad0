/*
 * Shows the user's expected earnings per shopping source, fetched once on creation, and sends taps
 * on each line to a detail screen. getyuqi posts the stored user id, device uuid and a token,
 * parses the reply into a YuqiIndexBean and, on status 200, setData writes the figures and enables
 * the remaining taps. Some lines are clickable from initView onward and others only after data
 * arrives, which keeps onClick from reading the bean before it is set.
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
import com.lannelix.liangchenbufu.util.SPUtil;

//预期收益界面
public class FSYuQiShouYiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_myshopping_sy,tv_fsshopping_sy,tv_jingdon,tv_myhongdou,tv_mgj,tv_vip,tv_sharemoney;
    /**
     * Set on every non-null reply, even when the status is not 200; the fan-earnings branch of
     * onClick reads its dianpu value.
     */
    private YuqiIndexBean yuqiIndexBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_hgyuqisy);
        initView();
        initData();

    }

    private void initView() {
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_myshopping_sy= (TextView) findViewById(R.id.tv_myshopping_sy);
        tv_fsshopping_sy= (TextView) findViewById(R.id.tv_fsshopping_sy);
        tv_jingdon= (TextView) findViewById(R.id.tv_jingdon);
        tv_myhongdou= (TextView) findViewById(R.id.tv_myhongdou);
        tv_mgj= (TextView) findViewById(R.id.tv_mgj);
        // These three lines open their screens without the fetched data, so they are clickable
        // from the start.
        tv_mgj.setOnClickListener(this);
        tv_vip= (TextView) findViewById(R.id.tv_vip);
        tv_vip.setOnClickListener(this);
        tv_sharemoney= (TextView) findViewById(R.id.tv_sharemoney);
        tv_sharemoney.setOnClickListener(this);
    }

    private void initData() {
        getyuqi();
    }

    private void getyuqi(){
        RequestParams request=new RequestParams();
        // User id from shared preferences, 0 when none is stored; the empty-string prefix turns
        // each value into text for the body.
        request.addBodyParameter("userid",""+ SPUtil.get(this,"USER_ID",0));
        request.addBodyParameter("uuid",""+BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        // POST to the v19/profileYuqi path under the app's base request path, through the shared
        // HTTP client held by the application object.
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH+"v19/profileYuqi", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if(responseInfo.result!=null){
                    yuqiIndexBean=new YuqiIndexBean(responseInfo.result);
                    // Only a status of 200 fills the texts; any other status leaves the labels and
                    // their listeners as initView left them.
                    if(yuqiIndexBean.status==200){
                        setData(yuqiIndexBean);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    private void setData(YuqiIndexBean yuqiIndexBean) {
        // Listeners for these four lines are attached only here, after yuqiIndexBean holds data,
        // because the fan-earnings branch reads from it.
        tv_myshopping_sy.setOnClickListener(this);
        tv_fsshopping_sy.setOnClickListener(this);
        tv_myhongdou.setOnClickListener(this);
        tv_jingdon.setOnClickListener(this);
        tv_jingdon.setText("我的京东购物预期收益："+yuqiIndexBean.jd+"元");
        tv_fsshopping_sy.setText("我的粉丝购物预期收益："+yuqiIndexBean.dianpu+"元");
        tv_mgj.setText("我的蘑菇街购物预期收益"+yuqiIndexBean.mogujie+"元");
        tv_vip.setText("我的唯品会购物预期收益："+yuqiIndexBean.weipinhui+"元");

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_myshopping_sy:
                intent.setClass(FSYuQiShouYiActivity.this, ShouYiActivity.class);
                intent.putExtra("com.lannelix.yuqiactivity",true);
                startActivity(intent);
                break;
            case R.id.tv_fsshopping_sy://粉丝预期收益
                intent.setClass(FSYuQiShouYiActivity.this, MyFsYuJiActivity.class);
                // Passes type 1 and the shop figure as text under the same title key that
                // FSFsLeiJiActivity reads for its header total.
                intent.putExtra("com.lannelix.uploadtype",1);
                intent.putExtra("com.lannelix.shouyititle",yuqiIndexBean.dianpu);
                startActivity(intent);
                break;
            case R.id.tv_myhongdou:
               break;
            case R.id.tv_jingdon:
                intent.setClass(FSYuQiShouYiActivity.this,JDGoodsDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_mgj:
                intent.setClass(FSYuQiShouYiActivity.this,MgjYjGoodsDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_vip:
                intent.setClass(FSYuQiShouYiActivity.this,VipGoodsDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_sharemoney://我的分享预期收益
                intent.setClass(FSYuQiShouYiActivity.this,YuQiShareMoneyActivity.class);
                startActivity(intent);
                break;
        }
    }
}
