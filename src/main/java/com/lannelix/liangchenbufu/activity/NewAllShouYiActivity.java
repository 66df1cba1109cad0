/*
 * Shows a summary of the user's cumulative earnings, with buttons that open detail screens per
 * source and a withdrawal screen. On start, getLeijiData asks UserManager.getLeijiApi for the
 * summary under request code 1. The TitleBaseActivity callbacks onNext and onError receive the
 * outcome for that code. onNext keeps the result in indexEntity and fills the header views from
 * it. The withdraw button builds its GetMoneyActivity intent from indexEntity, and a successful
 * withdrawal reported through onActivityResult reloads the summary. getsy is a separate xUtils
 * POST that fills the same header views from an LjBean, which the fans button reads.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.LjBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.NewAllShouYiAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.entity.LeijiIndexEntity;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.retrofit.result.NewAllShouYiResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

public class NewAllShouYiActivity extends TitleBaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private NewAllShouYiResult newAllShouYiResult;
    private XRecyclerView mRecyclerView;
    private List<NewAllShouYiResult.Trade> tradeList;
    private NewAllShouYiAdapter newAllShouYiAdapter;
    private int page = 1;
    private int pageAll;
    private View view_top;
    private TextView tv_tixian, tv_allsy, tv_shenhe, tv_ytx, tv_wtx, tv_text, tv_hongdou, tv_jingdon, tv_fensi, tv_mgj, tv_vip, tv_dingdan;
    private TextView tv_todaynum, tv_todaymoney, tv_yesnum, tv_yesmoney;
    private CircleImageView cv_head;// 头像
    /**
     * Parsed from getsy's raw response string. Its dainpu value becomes the title extra for the
     * fans screen.
     */
    private LjBean ljBean;
    private String moneyNow;
    /**
     * Summary delivered to onNext under code 1. It is null until then, and the withdraw button
     * reads it.
     */
    private LeijiIndexEntity indexEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_newallshouyi_top);
        // initView binds every view that setData writes, so it has to run before initData starts
        // the request.
        initView();
        initData();
    }

    @Override
    public String getTitleName() {
        return "累计收益";
    }

    private void initView() {

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        // Back, withdraw and the six source rows all route to onClick, which dispatches on the
        // view id.
        iv_back.setOnClickListener(this);
        cv_head = (CircleImageView) findViewById(R.id.cv_head);

        TextView tvTitle = (TextView) findViewById(R.id.tv_titebar);

        tvTitle.setText("累计收益详情");
        tv_allsy = (TextView) findViewById(R.id.tv_allsy);
        tv_tixian = (TextView) findViewById(R.id.tv_tixian);
        tv_tixian.setOnClickListener(this);
        tv_shenhe = (TextView) findViewById(R.id.tv_shenhe);
        tv_ytx = (TextView) findViewById(R.id.tv_ytx);
        tv_wtx = (TextView) findViewById(R.id.tv_wtx);
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_hongdou = (TextView) findViewById(R.id.tv_hongdou);
        tv_hongdou.setOnClickListener(this);
        tv_jingdon = (TextView) findViewById(R.id.tv_jingdon);
        tv_jingdon.setOnClickListener(this);
        tv_fensi = (TextView) findViewById(R.id.tv_fensi);
        tv_fensi.setOnClickListener(this);
        tv_mgj = (TextView) findViewById(R.id.tv_mgj);
        tv_mgj.setOnClickListener(this);
        tv_vip = (TextView) findViewById(R.id.tv_vip);
        tv_vip.setOnClickListener(this);
        tv_dingdan = (TextView) findViewById(R.id.tv_dingdan);
        tv_dingdan.setOnClickListener(this);

        tv_todaynum = (TextView) findViewById(R.id.tv_todaynum);
        tv_todaymoney = (TextView) findViewById(R.id.tv_todaymoney);
        tv_yesnum = (TextView) findViewById(R.id.tv_yesnum);
        tv_yesmoney = (TextView) findViewById(R.id.tv_yesmoney);
    }


    private void initData() {
        getLeijiData();
    }

    // 获取累计收益数据
    private void getLeijiData() {
        JSONObject object = new JSONObject();
        try {
            // The stored user id defaults to 0 and goes into a JSON body as a string. A
            // JSONException only prints the stack trace, and the request is still sent with
            // whatever the object holds.
            object.put("userid", SPUtil.get(NewAllShouYiActivity.this, "USER_ID", 0) + "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getSubscriber(1) tags the result with what == 1, which is how onNext and onError
        // recognise this request.
        UserManager.getInstance().getLeijiApi(getSubscriber(1), object.toString());
    }

    /**
     * 请求累计收益数据
     */
    private void getsy() {
        RequestParams params = new RequestParams();
        // User id, the application's UUID and the token tag are sent as form fields of a POST to
        // v19/profileLeiji under Contant.REQUEST_PATH.
        params.addBodyParameter("userid", SPUtil.get(NewAllShouYiActivity.this, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v19/profileLeiji", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    // LjBean is built from the raw response string. A null result leaves the views
                    // untouched.
                    ljBean = new LjBean(responseInfo.result);
                    setData(ljBean);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failure only shows the network-error toast, and the views keep their previous
                // values.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    private void setData(LjBean ljBean) {
        // The avatar URL comes from saved preferences, with an empty string when none is stored,
        // not from the response.
        Glide.with(getApplicationContext()).load((String) SPUtil.get(NewAllShouYiActivity.this, "USER_ICON", "")).into(cv_head);
        // Values are concatenated as received. For example, a moneyAll of 12.5 shows
        // "累计收益总额：12.5元".
        tv_allsy.setText("累计收益总额：" + ljBean.moneyAll + "元");
        tv_shenhe.setText("¥" + ljBean.moneyGetP);
        tv_ytx.setText("¥" + ljBean.moneyGet);
        tv_wtx.setText("¥" + ljBean.moneyNow);
        tv_text.setText(ljBean.tips);

        tv_hongdou.setText("我的红豆收益：" + ljBean.hongdou + "个");

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. Request code 0 is the code used when starting
        // GetMoneyActivity.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    // A true "com.lannelix.tixian" extra reloads the summary so the balances
                    // reflect the withdrawal. A false or missing value leaves them as they are.
                    boolean isSuccess = data.getBooleanExtra("com.lannelix.tixian", false);
                    if (isSuccess) {
                        getLeijiData();
                    }
                    break;
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_tixian:// 提现
                Intent intent = new Intent(NewAllShouYiActivity.this, GetMoneyActivity.class);
                // Before the summary has loaded, the withdraw click starts nothing.
                if (indexEntity != null) {

                    // The account extra is added only when non-null. The remaining extras are put
                    // whatever their value.
                    if (indexEntity.getAlaccount() != null) {
                        intent.putExtra("com.lannelix.ALACCOUNT",
                                indexEntity.getAlaccount());
                    }
                    intent.putExtra("com.lannelix.ALNAME",
                            indexEntity.getAlname());
                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl",
                            indexEntity.getHtmlUrl());
                    intent.putExtra("com.lannelix.getmoney.allmoney",
                            indexEntity.getMoneyNow());
                    intent.putExtra("com.lannelix.IDENTITYCARD",
                            indexEntity.getCardnum());
                    intent.putExtra("com.lannelix.REALNAME",
                            indexEntity.getCardname());
                    intent.putExtra("com.lannelix.WXJIAOCHENG",
                            indexEntity.getWx());
                    intent.putExtra("com.lannelix.ZFBJIAOCHENG",
                            indexEntity.getZfb());
                    intent.putExtra("com.lannelix.cameraactivity.imagepath",
                            indexEntity.getZfbimg());
                    // Started for result with code 0 so onActivityResult can reload after a
                    // withdrawal.
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.tv_vip:// 购物vip
                Intent intentvip = new Intent();
                intentvip.setClass(NewAllShouYiActivity.this, VipLjGoodsDetailActivity.class);
                startActivity(intentvip);

                break;
            case R.id.tv_hongdou:// 红豆
                Intent intent1 = new Intent();
                intent1.setClass(NewAllShouYiActivity.this, LeijiHdActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_dingdan:// 订单

                Intent intentdetail = new Intent();
                // Passes the saved auth value, or an empty string when none is stored.
                intentdetail.putExtra("Auth", SPUtil.get(NewAllShouYiActivity.this, "auth", "") + "");
                intentdetail.setClass(NewAllShouYiActivity.this, DingdanDetailActivity.class);
                startActivity(intentdetail);
                break;
            case R.id.tv_mgj:
                Intent intentMgj = new Intent();
                intentMgj.setClass(NewAllShouYiActivity.this, MgjLjGoodsDetailActivity.class);
                startActivity(intentMgj);
                break;
            case R.id.tv_jingdon:// 京东
                Intent intentJD = new Intent();
                intentJD.setClass(NewAllShouYiActivity.this, JDljGoodsDetailActivity.class);
                startActivity(intentJD);
                break;
            case R.id.tv_fensi:// 粉丝

                Intent intentfensi = new Intent(NewAllShouYiActivity.this, DZLeiJiActivity.class);
                intentfensi.putExtra("com.lannelix.uploadtype", 1);
                // ljBean is only filled by getsy()
                if (ljBean != null) {
                    // Without ljBean the fans screen still opens, just without the title extra.
                    intentfensi.putExtra("com.lannelix.shouyititle", ljBean.dainpu);
                }
                startActivity(intentfensi);
                break;
            default:
                break;

        }
    }


    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        // Only errors for request code 1 are handled, and others are ignored.
        if (what == 1) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showToast(R.string.network_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onNext(Object t, int what) {
        if (what == 1) {
            // The cast expects code 1 to deliver a LeijiIndexEntity. Storing it before setData
            // lets onClick use it for the withdraw intent.
            indexEntity = (LeijiIndexEntity) t;
            setData(indexEntity);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Fills the same header as setData(LjBean), plus the order total and the today and yesterday
     * figures. getToday and getYesterday are dereferenced directly, so the entity must carry both.
     */
    private void setData(LeijiIndexEntity t) {


        Glide.with(getApplicationContext()).load((String) SPUtil.get(NewAllShouYiActivity.this, "USER_ICON", "")).into(cv_head);
        tv_allsy.setText("累计收益总额：" + t.getMoneyAll() + "元");
        tv_shenhe.setText("¥" + t.getMoneyGetP());
        tv_ytx.setText("¥" + t.getMoneyGet());
        tv_wtx.setText("¥" + t.getMoneyNow());
        tv_text.setText(t.getTips());

        tv_hongdou.setText("我的红豆收益：" + t.getHongdou() + "个");
        //订单收益明细
        tv_dingdan
                .setText("订单收益明细:" + t.getProfileAll() + "元");

        // 今日收益
        tv_todaynum.setText(t.getToday().getCount());
        tv_todaymoney.setText(t.getToday().getMoney());

        // 昨日收益
        tv_yesnum.setText(t.getYesterday().getCount());
        // The yesterday values, like today's, are read from the entity and shown as given.
        tv_yesmoney.setText(t.getYesterday().getMoney());
    }
}
