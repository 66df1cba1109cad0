/*
 * Shows a signed-in user's accumulated income summary. On creation it shows the loading dialog,
 * binds the views and requests the summary through UserManager with the stored user id. The reply
 * comes back through the base class's subscriber callbacks: onNext with code 1 stores it in
 * indexEntity and fills the totals, the withdrawal amounts, the tips and the today/yesterday
 * figures. Tapping a row opens a detail screen. The withdrawal screen is started for a result, and
 * when it reports success the summary is requested again. A second path, getallsy, posts to the
 * profileLeiji endpoint through xUtils and fills a smaller set of views from an LjBean, which also
 * supplies the titles passed to two shop screens.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.lannelix.liangchenbufu.retrofit.result.DzAllShouYiResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Keeps two sources for the same figures: indexEntity from the UserManager request and ljBean from
 * the xUtils request. onClick reads the withdrawal details from the first and the shop titles from
 * the second.
 */
public class DzAllShouYiActivity extends TitleBaseActivity implements  View.OnClickListener {

    private DzAllShouYiResult mDzAllShouYiResult;
    private DzAllShouYiResult dzAllShouYiResult;
    private String money, tixian_url;
    private TextView tv_vip_sy;
    private TextView tv_gkshop_sy;
    private TextView tv_myshopping_sy;
    private TextView tv_myshop_sy;
    private ImageView iv_back;
    private TextView tv_allsy;
    private TextView tv_tixian;
    private CircleImageView cv_head;
    private TextView tv_ytx;
    private TextView tv_wtx,tv_shenhe;
    private TextView tv_hongdou,tv_text,tv_titebar;
    private TextView tv_jingdon, tv_mgj;
    private TextView tv_dingdan;
    /**
     * Set only in onNext for request code 1, so it stays null until the first summary arrives. The
     * tv_tixian click reads its account and amount fields.
     */
    private LeijiIndexEntity indexEntity;
    private TextView tv_vip;
    private TextView tv_todaynum;
    private TextView tv_todaymoney;
    private TextView tv_yesnum;
    private TextView tv_yesmoney;
    /**
     * Set only by getallsy's success callback. While it is unset, the two shop-title extras in
     * onClick are passed as null.
     */
    private LjBean ljBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_dzaallshouyi);
        initView();
        initData();
    }

    @Override
    public String getTitleName() {
        return "累计收益";
    }

    /**
     * Shows the loading dialog before binding views, so it stays up until setData(LjBean), onNext
     * or an error handler dismisses it. Here only the back button, tv_mgj, tv_vip and tv_dingdan
     * get click listeners. tv_tixian and the income rows are wired in setData, so they respond
     * only after data has arrived.
     */
    private void initView() {
        if (null != dialog) {
            dialog.setContent(this.getResources().getString(R.string.isloading));
            dialog.show();
        }
        tv_vip_sy = (TextView) findViewById(R.id.tv_vip_sy);
        tv_gkshop_sy = (TextView) findViewById(R.id.tv_gkshop_sy);
        tv_myshopping_sy = (TextView) findViewById(R.id.tv_myshopping_sy);
        tv_myshop_sy = (TextView) findViewById(R.id.tv_myshop_sy);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_allsy = (TextView) findViewById(R.id.tv_allsy);
        tv_tixian = (TextView) findViewById(R.id.tv_tixian);
        cv_head = (CircleImageView) findViewById(R.id.cv_head);
        tv_ytx = (TextView) findViewById(R.id.tv_ytx);
        tv_wtx = (TextView) findViewById(R.id.tv_wtx);
        tv_shenhe=(TextView)findViewById(R.id.tv_shenhe);

        tv_text=(TextView)findViewById(R.id.tv_text);
        tv_titebar=(TextView)findViewById(R.id.tv_titebar);
        // Sets the title text inside the layout directly, separately from the title that
        // getTitleName returns to the base class.
        tv_titebar.setText("累计收益");
        tv_hongdou = (TextView) findViewById(R.id.tv_hongdou);
        tv_jingdon = (TextView) findViewById(R.id.tv_jingdon);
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

    /**
     * Posts userid, the application UUID and the token tag as form fields to the v19/profileLeiji
     * path. On success a non-null body is parsed into ljBean and shown by setData(LjBean). On
     * failure the dialog is dismissed and a network error toast is shown.
     */
    private void getallsy() {
        RequestParams request = new RequestParams();
        // The "" + prefix turns whatever SPUtil returns into text, so with no stored id the
        // request sends "0".
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v19/profileLeiji", request, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (null != responseInfo.result) {
                    ljBean = new LjBean(responseInfo.result);
                    DzAllShouYiActivity.this.setData(ljBean);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Fills the full summary from the UserManager result: the avatar from the stored USER_ICON,
     * the total, the three withdrawal amounts, the tips, the member and hongdou income, the order
     * income, and today's and yesterday's count and money. Listeners are attached here so those
     * rows respond only once data exists; repeated calls just set the same listener again. The
     * caller, onNext, dismisses the dialog afterwards.
     */
    private void setData(LeijiIndexEntity indexEntity) {
        tv_tixian.setOnClickListener(this);
        tv_vip_sy.setOnClickListener(this);
        tv_hongdou.setOnClickListener(this);
        tv_jingdon.setOnClickListener(this);
        tv_gkshop_sy.setOnClickListener(this);
        tv_myshop_sy.setOnClickListener(this);

        // Glide is given the application context, so this load is tied to the application rather
        // than to this activity's lifecycle.
        Glide.with(getApplicationContext()).load((String) SPUtil.get(DzAllShouYiActivity.this, "USER_ICON", "")).into(cv_head);
        tv_allsy.setText("累计收益总额：" + indexEntity.getMoneyAll() + "元");

        tv_shenhe.setText("¥" + indexEntity.getMoneyGetP());
        tv_ytx.setText("¥" + indexEntity.getMoneyGet());
        tv_wtx.setText("¥" + indexEntity.getMoneyNow());
        tv_text.setText(indexEntity.getTips());

        tv_vip_sy.setText("零售红人装专区产品收益：" + indexEntity.getHuiyuan() + "元");
        tv_hongdou.setText("我的红豆收益：" + indexEntity.getHongdou() + "个");

        tv_dingdan.setText("订单收益明细:" + indexEntity.getProfileAll() + "元");

        Log.i(Contant.TAG, "累计收益数量:\t" + indexEntity.getToday().getMoney());
        tv_todaynum.setText(indexEntity.getToday().getCount());
        tv_todaymoney.setText(indexEntity.getToday().getMoney()+"");

        tv_yesnum.setText(indexEntity.getYesterday().getCount()+"");
        // The + "" turns the numeric value into text for setText.
        tv_yesmoney.setText(indexEntity.getYesterday().getMoney()+"");
    }


    /**
     * 设置数据
     */
    private void setData(LjBean ljBean) {
        tv_tixian.setOnClickListener(this);
        tv_vip_sy.setOnClickListener(this);
        tv_hongdou.setOnClickListener(this);
        tv_jingdon.setOnClickListener(this);
        tv_gkshop_sy.setOnClickListener(this);
        tv_myshop_sy.setOnClickListener(this);


        Glide.with(getApplicationContext()).load((String) SPUtil.get(DzAllShouYiActivity.this, "USER_ICON", "")).into(cv_head);
        tv_allsy.setText("累计收益总额：" + ljBean.moneyAll + "元");
        tv_shenhe.setText("¥" + ljBean.moneyGetP);
        tv_ytx.setText("¥" + ljBean.moneyGet);
        tv_wtx.setText("¥" + ljBean.moneyNow);
        tv_text.setText(ljBean.tips);


        tv_hongdou.setText("我的红豆收益：" + ljBean.hongdou + "个");
        tv_vip_sy.setText("零售红人装专区产品收益：" + ljBean.huiyuan + "元");


        //取消加载中对话框
        if (null != dialog) {
            dialog.dismiss();
        }
    }


    /**
     * Builds a JSON body holding only userid and hands it to UserManager with the base-class
     * subscriber for code 1, which routes the reply to onNext or onError with what == 1. The cast
     * through raw Subscriber only adapts the generic type. This runs at start and again after a
     * successful withdrawal.
     */
    private void getLeijiData() {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserManager.getInstance().getLeijiApi((Subscriber<Object>) (Subscriber) getSubscriber(1), object.toString());
    }

    /**
     * Request code 0 is the withdrawal screen started from tv_tixian. When it returns data with
     * the com.lannelix.tixian flag set to true, the summary is reloaded so the withdrawn and
     * available amounts update. A return with no data, or with the flag false, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            switch (requestCode) {
                case 0:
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
        // Passes the click to the SDK's tracking hook before handling it. The shared Intent below
        // is used by most cases, while tv_mgj and tv_jingdon build their own.
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_vip_sy:
                intent.setClass(this, VipShouYiActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_tixian:
                intent.setClass(this, GetMoneyActivity.class);
                // Copies the account, name, wx and zfb values, the card name and number, the html
                // url, the current money and zfbimg from indexEntity into extras. It then starts
                // GetMoneyActivity with request code 0 so that onActivityResult can reload.
                intent.putExtra("com.lannelix.ALACCOUNT", indexEntity.getAlaccount());
                intent.putExtra("com.lannelix.ALNAME", indexEntity.getAlname());
                intent.putExtra("com.lannelix.WXJIAOCHENG", indexEntity.getWx());
                intent.putExtra("com.lannelix.ZFBJIAOCHENG", indexEntity.getZfb());
                intent.putExtra("com.lannelix.REALNAME", indexEntity.getCardname());
                intent.putExtra("com.lannelix.IDENTITYCARD", indexEntity.getCardnum());
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", indexEntity.getHtmlUrl());
                intent.putExtra("com.lannelix.getmoney.allmoney", indexEntity.getMoneyNow());
                intent.putExtra("com.lannelix.cameraactivity.imagepath", indexEntity.getZfbimg());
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
                // The stored auth value is sent as text; "" + turns whatever SPUtil returns into a
                // string.
                intent.putExtra("Auth", "" + SPUtil.get(this, "auth", ""));
                intent.setClass(this, DingdanDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_mgj:
                Intent intentMgj = new Intent();
                intentMgj.setClass(this, MgjLjGoodsDetailActivity.class);
                startActivity(intentMgj);
                break;
            case R.id.tv_myshopping_sy:
                intent.setClass(this, NewFanLiActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_jingdon://点击京东效果
                Intent intentJD = new Intent();
                intentJD.setClass(this, JDljGoodsDetailActivity.class);
                startActivity(intentJD);
                break;
            case R.id.tv_myshop_sy:
                intent.setClass(this, DZLeiJiActivity.class);
                intent.putExtra("com.lannelix.uploadtype", 2);
                // Opens DZLeiJiActivity with uploadtype 2 and ljBean's dainpu as the title extra,
                // which is null when getallsy has not loaded ljBean. DzShopShouYiActivity-style
                // screens read this extra as header text.
                intent.putExtra("com.lannelix.shouyititle",ljBean != null ? ljBean.dainpu : null);
                startActivity(intent);
                break;
            case R.id.tv_gkshop_sy:
                intent.setClass(this, DZShopActivity.class);
                // Same fallback: the title extra is ljBean's dianzhongdian, or null before
                // getallsy has filled ljBean.
                intent.putExtra("com.lannelix.shouyititle",ljBean != null ? ljBean.dianzhongdian : null);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Nothing to do on completion, since dialog handling happens in onNext and onError.
     */
    @Override
    public void onCompleted(int what) {

    }

    /**
     * Any failed request routed through the base subscriber ends here, whatever its code. The
     * dialog is dismissed and a network error toast is shown, and the figures already on screen
     * stay in place.
     */
    @Override
    public void onError(Throwable e, int what) {
        if (null != dialog) {
            dialog.dismiss();
        }
        showToast(R.string.network_error, Toast.LENGTH_SHORT);
    }

    /**
     * Only code 1, the getLeijiData reply, is handled. The object is cast to LeijiIndexEntity,
     * kept in indexEntity for later clicks, displayed, and then the dialog is dismissed.
     */
    @Override
    public void onNext(Object object, int what) {
        if (what == 1) {
            indexEntity = (LeijiIndexEntity) object;
            Log.i(Contant.TAG, "累计收益:\t" + indexEntity.toString());
            setData(indexEntity);
            if (null != dialog) {
                dialog.dismiss();
            }
        }
    }
}
