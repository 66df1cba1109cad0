/*
 * Shows the user's cumulative earnings summary and routes to the detail screens. onCreate finds
 * the views, and initData then calls getLeijiData, which sends the user id through UserManager
 * with a subscriber tagged 1. The response arrives in onNext, which stores it in indexEntity and
 * hands it to setData to fill the views and attach the data-dependent click listeners. onClick
 * opens the matching detail screen. The withdrawal screen is opened for result code 0, and when it
 * reports success onActivityResult reloads the summary.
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
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.entity.LeijiIndexEntity;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.retrofit.result.HgAllShouYiResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 汇购累计收益
 */

public class HgAllShouYiActivity extends TitleBaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private CircleImageView cv_head;
    private TextView tv_allsy, tv_tixian, tv_ytx, tv_wtx, tv_kehusy, tv_vipsy, tv_fanlisy,
                     tv_shenhe, tv_text, tv_hongdou, tv_jingdon, tv_mgj, tv_vip, tv_dingdan,tv_todaynum,tv_todaymoney,tv_yesnum,tv_yesmoney;
    private HgAllShouYiResult mHgAllShouYiResult;
    /**
     * This is set only in onNext, and onClick reads it when tv_tixian is tapped to fill the
     * withdrawal screen's extras.
     */
    private LeijiIndexEntity indexEntity;
    private String buyMoney, money;
    private String tixian_url;
    /**
     * This may be null, so its one read in onClick is guarded.
     */
    private LjBean ljBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_hgallshouyi);
        initView();
        initData();
    }


    /**
     * Loading only starts the request. The loading dialog, if present, is dismissed in onNext or
     * onError.
     */
    public void initData() {
        getLeijiData();
    }

    @Override
    public String getTitleName() {
        return "累计收益";
    }

    private void getLeijiData() {
        // The body is a JSON object with a single "userid" string. With no saved id the preference
        // default 0 is used, so the body becomes {"userid":"0"}.
        JSONObject object = new JSONObject();
        try {
            object.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The raw double cast lets the base activity's subscriber fit the API's Subscriber<Object>
        // parameter. The tag 1 is the what value that onNext checks.
        UserManager.getInstance().getLeijiApi((Subscriber<Object>) (Subscriber) getSubscriber(1), object.toString());

    }

    private void getallsy() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        requestParams.addBodyParameter("uuid", "" + BaseApplication.UUID);
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v19/profileLeiji", requestParams,
                                       new RequestCallBack<String>() {
                                           @Override
                                           public void onSuccess(ResponseInfo<String> responseInfo) {
                                               if (responseInfo.result != null) {
                                                   ljBean = new LjBean(responseInfo.result);
                                                   setData(ljBean);
                                               }
                                           }

                                           @Override
                                           public void onFailure(HttpException e, String s) {
                                               showToast(R.string.network_error, Toast.LENGTH_SHORT);
                                           }
                                       });
    }

    private void setData(LjBean ljBean) {
        tv_tixian.setOnClickListener(this);
        tv_kehusy.setOnClickListener(this);
        tv_vipsy.setOnClickListener(this);
        tv_hongdou.setOnClickListener(this);
        tv_jingdon.setOnClickListener(this);
        tv_kehusy.setOnClickListener(this);
        Glide.with(getApplicationContext()).load((String) SPUtil.get(this, "USER_ICON", "")).into(cv_head);
        tv_allsy.setText("累计收益总额：" + ljBean.moneyAll + "元");
        tv_shenhe.setText("¥" + ljBean.moneyGetP);
        tv_ytx.setText("¥" + ljBean.moneyGet);
        tv_wtx.setText("¥" + ljBean.moneyNow);
        tv_text.setText(ljBean.tips);
        tv_vipsy.setText("零售红人装专区产品收益：" + ljBean.huiyuan + "元");
        tv_hongdou.setText("我的红豆收益：" + ljBean.hongdou + "个");
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        cv_head = (CircleImageView) findViewById(R.id.cv_head);
        tv_allsy = (TextView) findViewById(R.id.tv_allsy);
        tv_tixian = (TextView) findViewById(R.id.tv_tixian);
        tv_ytx = (TextView) findViewById(R.id.tv_ytx);
        tv_wtx = (TextView) findViewById(R.id.tv_wtx);
        tv_kehusy = (TextView) findViewById(R.id.tv_kehusy);
        tv_vipsy = (TextView) findViewById(R.id.tv_vipsy);
        // tv_vipsy is forced visible whatever the layout declares, and the change is reported to
        // GrowingIO.
        tv_vipsy.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_vipsy, View.VISIBLE);
        tv_fanlisy = (TextView) findViewById(R.id.tv_fanlisy);
        tv_shenhe = (TextView) findViewById(R.id.tv_shenhe);
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_hongdou = (TextView) findViewById(R.id.tv_hongdou);
        tv_jingdon = (TextView) findViewById(R.id.tv_jingdon);
        tv_mgj = (TextView) findViewById(R.id.tv_mgj);
        // tv_mgj, tv_vip and tv_dingdan get listeners here, so they respond before any data loads.
        // The other entries get theirs only in setData.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is null when the opened screen closes without setting a result Intent, and then
        // nothing reloads. resultCode is not checked; only the boolean extra decides.
        if (null != data) {
            switch (requestCode) {
                // Request code 0 is the GetMoneyActivity launch from tv_tixian.
                case 0:
                    boolean isSuccess = data.getBooleanExtra("com.lannelix.tixian", false);
                    if (isSuccess)
                        getLeijiData();
                    break;

            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // One Intent is shared by most of the branches, while the Mogujie and JD branches build
        // their own.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_tixian:
                // tv_tixian's listener is attached only inside setData, after a response has
                // filled the views. The account, name, link, current balance, ID card, real name,
                // tutorial links and image path are all copied from indexEntity into extras.
                intent.setClass(this, GetMoneyActivity.class);
                intent.putExtra("com.lannelix.ALACCOUNT", indexEntity.getAlaccount());
                intent.putExtra("com.lannelix.ALNAME", indexEntity.getAlname());
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", indexEntity.getHtmlUrl());
                intent.putExtra("com.lannelix.getmoney.allmoney", indexEntity.getMoneyNow());
                intent.putExtra("com.lannelix.IDENTITYCARD", indexEntity.getCardnum());
                intent.putExtra("com.lannelix.REALNAME", indexEntity.getCardname());
                intent.putExtra("com.lannelix.WXJIAOCHENG", indexEntity.getWx());
                intent.putExtra("com.lannelix.ZFBJIAOCHENG", indexEntity.getZfb());
                intent.putExtra("com.lannelix.cameraactivity.imagepath",indexEntity.getZfbimg());
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_vip:
                intent.setClass(this, VipLjGoodsDetailActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_hongdou:
                intent.setClass(this, LeijiHdActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_dingdan:

                // The auth value is read from preferences and passed on as a string under "Auth".
                intent.putExtra("Auth",""+SPUtil.get(this,"auth",""));
                intent.setClass(this, DingdanDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_mgj:
                Intent intentMgj = new Intent();
                intentMgj.setClass(this, MgjLjGoodsDetailActivity.class);
                startActivity(intentMgj);
                break;
            case R.id.tv_jingdon:
                Intent intentJD = new Intent();
                intentJD.setClass(this, JDljGoodsDetailActivity.class);
                startActivity(intentJD);
                break;

            case R.id.tv_vipsy:
                intent.setClass(this, VipShouYiActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_fanlisy:
                intent.setClass(this, NewFanLiActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_kehusy:
                intent.setClass(this, DZLeiJiActivity.class);
                // Passes upload type 1 to the next screen, along with the shop-income title from
                // ljBean when it has loaded.
                intent.putExtra("com.lannelix.uploadtype",1);
                intent.putExtra("com.lannelix.shouyititle",ljBean != null ? ljBean.dainpu : null);
                startActivity(intent);
                break;
        }
    }

    /**
     * Completion causes no screen change; errors close the loading dialog and show a network-error
     * toast. Only onNext updates the views.
     */
    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        // Every request tag is handled the same way, and the views keep whatever they showed
        // before the failure.
        if (null != dialog)
            dialog.dismiss();
        showToast(R.string.network_error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNext(Object object, int what) {
        // Only tag 1 is handled, and the dialog is dismissed after the views are filled, so the
        // loading indicator stays up until the data is on screen.
        if (1 == what) {
            indexEntity = (LeijiIndexEntity) object;
            setData(indexEntity);
            if (null != dialog)
                dialog.dismiss();
        }
    }

    private void setData(LeijiIndexEntity data) {
        // These listeners are attached here, so the withdrawal, shop, retail, red-bean and JD
        // entries become clickable only once a summary has been shown.
        tv_tixian.setOnClickListener(this);
        tv_kehusy.setOnClickListener(this);
        tv_vipsy.setOnClickListener(this);
        tv_hongdou.setOnClickListener(this);
        tv_jingdon.setOnClickListener(this);
        tv_kehusy.setOnClickListener(this);
        // The avatar URL comes from the "USER_ICON" preference. Glide is given the application
        // context, so the load is not tied to this activity's lifecycle.
        Glide.with(getApplicationContext()).load((String) SPUtil.get(this, "USER_ICON", "")).into(cv_head);
        // Each value is concatenated into its label, so a total of "120.5" shows as
        // "累计收益总额：120.5元".
        tv_allsy.setText("累计收益总额：" + data.getMoneyAll() + "元");
        tv_shenhe.setText("¥" + data.getMoneyGetP());
        tv_ytx.setText("¥" + data.getMoneyGet());
        tv_wtx.setText("¥" + data.getMoneyNow());
        tv_text.setText(data.getTips());
        tv_vipsy.setText("零售私人订制产品收益：" + data.getHuiyuan() + "元");
        tv_hongdou.setText("我的红豆收益：" + data.getHongdou() + "个");
        tv_dingdan.setText("订单收益明细:"+data.getProfileAll()+"元");
        // getToday() and getYesterday() are dereferenced without a check, so the response must
        // carry both objects or this line throws.
        tv_todaynum.setText(data.getToday().getCount());
        tv_todaymoney.setText(data.getToday().getMoney());
        tv_yesnum.setText(data.getYesterday().getCount());
        tv_yesmoney.setText(data.getYesterday().getMoney());

    }
}
