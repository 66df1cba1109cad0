/*
 * Loads a summary of expected earnings per shopping source for the logged-in user and turns each
 * summary row into a link to its detail screen. onCreate binds the views, then initData calls
 * getyuqi. That call posts userid, uuid and token to the profileYuqi path through the
 * application's shared HTTP utility. A status-200 reply is parsed into a YuqiIndexBean and passed
 * to setData, which fills the labels and makes three more rows clickable. onClick maps each row id
 * to the activity it opens.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class HgYuQiShouYiActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_myshopping_sy;
    private TextView tv_fsshopping_sy;
    private TextView tv_jingdon, tv_myhongdou;
    private TextView tv_mgj;
    /**
     * Set in onSuccess before the status check. onClick reads its dianpu value for the fan row,
     * which is only clickable once setData has run on this bean.
     */
    private YuqiIndexBean yuqiIndexBean;
    private TextView tv_vip;
    private YuQiSyResult mYuQiSyResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_hgyuqisy);
        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_myshopping_sy = (TextView) findViewById(R.id.tv_myshopping_sy);
        tv_fsshopping_sy = (TextView) findViewById(R.id.tv_fsshopping_sy);
        tv_jingdon = (TextView) findViewById(R.id.tv_jingdon);
        tv_myhongdou = (TextView)findViewById(R.id.tv_myhongdou);
        tv_mgj = (TextView) findViewById(R.id.tv_mgj);
        // These two rows are clickable from the start, unlike the three wired in setData.
        tv_mgj.setOnClickListener(this);
        tv_vip=(TextView) findViewById(R.id.tv_vip);
        tv_vip.setOnClickListener(this);
    }
    private void getyuqi()
    {
        RequestParams request=new RequestParams();
        request.addBodyParameter("userid",""+SPUtil.get(this,"USER_ID",0));
        request.addBodyParameter("uuid",""+BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        // Runs asynchronously, and the callbacks below update the views.
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST,(Contant.REQUEST_PATH + "v19/profileYuqi"), request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null result, or a status other than 200, leaves the layout's own text in place
                // and shows no message.
                if(responseInfo.result!=null)
                {
                    yuqiIndexBean=new YuqiIndexBean(responseInfo.result);
                    if(yuqiIndexBean.status==200)
                    {
                        setData(yuqiIndexBean);
                    }
                }
            }

            // On failure a message is shown, and the rows wired in setData stay
            // unclickable.
            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }
    private void initData() {
        getyuqi();
    }

    private void setData(YuqiIndexBean yuqiIndexBean)
    {
        // Wiring these listeners here keeps the rows inert until data has loaded.
        tv_myshopping_sy.setOnClickListener(this);
        tv_fsshopping_sy.setOnClickListener(this);
        tv_jingdon.setOnClickListener(this);
        // Each label places one bean field between fixed text and a currency suffix.
        // tv_myshopping_sy gets a listener but no text here.
        tv_jingdon.setText("我的京东购物预期收益："+yuqiIndexBean.jd+"元");
        tv_fsshopping_sy.setText("我的粉丝购物预期收益："+yuqiIndexBean.dianpu+"元");
        tv_mgj.setText("我的蘑菇街购物预期收益"+yuqiIndexBean.mogujie+"元");
        tv_vip.setText("我的唯品会购物预期收益："+yuqiIndexBean.weipinhui+"元");
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A fresh Intent is made for each click; only the cases that call setClass use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_vip:
                intent.setClass(this,VipGoodsDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_mgj:
                intent.setClass(this,MgjYjGoodsDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_myshopping_sy:
                intent.setClass(this, HgYuQiShoppingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_jingdon:
                intent.setClass(this, JDGoodsDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_fsshopping_sy:
                intent.setClass(this, MyFsYuJiActivity.class);
                // The fan screen receives an upload type of 1 and the dianpu value as its title
                // text.
                intent.putExtra("com.lannelix.uploadtype",1);
                intent.putExtra("com.lannelix.shouyititle",yuqiIndexBean.dianpu);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
