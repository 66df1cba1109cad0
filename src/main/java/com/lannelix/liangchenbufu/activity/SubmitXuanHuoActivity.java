/*
 * Shows a product passed in through Intent extras (image, description, price and a profit figure)
 * and posts it to the server under the "xiaodian/add10" path. onCreate reads the extras, initView
 * looks up the views, and initData fills them, using profileHeight to pick one of two display
 * modes. Tapping save shows the shared progress dialog and calls AddPro, which sends the request
 * asynchronously. Its callbacks always dismiss the dialog and show a toast. On status 200 they
 * also log analytics events, open MySmallShopActivity and close this screen.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.TransUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传到小店页面
 */
public class SubmitXuanHuoActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView tv_save;
    private RelativeLayout rl_fanli;
    private ImageView iv_pro;
    private TextView tv_detail;
    private TextView tv_price;
    private TextView tv_profile;
    private TextView tv_buyer_fan;
    private TextView tv_gaoyong;
    private TextView tv_num;
    private String introduce;//自定义名字
    private int catid;

    private RelativeLayout rl_buy_fanli;
    private RelativeLayout rl_zhuan;
    private ImageView iv_back;
    private String detail;//商品描述
    private String price;
    private String profile;
    private String thumb;//商品图片
    private int goodsid;//商品iD
    private int isHide = 0;//是否隐藏
    private int num = 40;

    private String profileAll;//高佣的所有返利
    private String profilep;//高佣的自购价
    private int profileHeight;//是否是高佣的参数



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_submit_xuanhuo);
        // Each extra is optional: a missing string extra leaves its field null, and a missing int
        // extra leaves goodsid or profileHeight at 0.
        thumb = this.getIntent().getStringExtra("com.lannelix.submitxuanhuo.thumb");
        detail = this.getIntent().getStringExtra("com.lannelix.submitxuanhuo.detail");
        price = this.getIntent().getStringExtra("com.lannelix.submitxuanhuo.price");
        profile = this.getIntent().getStringExtra("com.lannelix.submitxuanhuo.fanli");
        goodsid = this.getIntent().getIntExtra("com.lannelix.intent.id", 0);
        profileHeight = this.getIntent().getIntExtra("com.lannelix.submitxuanhuo.fanliheight", 0);
        // profileAll and profilep are read only in the profileHeight 1 mode; otherwise they stay
        // null, and initData reads profileAll only in that same case.
        if (profileHeight == 1) {
            profileAll = this.getIntent().getStringExtra("com.lannelix.submitxuanhuo.fanliAll");
            profilep = this.getIntent().getStringExtra("com.lannelix.submitxuanhuo.profilep");
        }
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        rl_fanli = (RelativeLayout) findViewById(R.id.rl_fanli);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_save = (TextView) findViewById(R.id.tv_save);
        iv_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        iv_pro = (ImageView) findViewById(R.id.iv_pro);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_profile = (TextView) findViewById(R.id.tv_fan);
        tv_num = (TextView) findViewById(R.id.tv_jieshao_num);
        tv_gaoyong = (TextView) findViewById(R.id.tv_gaoyong);

    }

    /**
     * Loads the image into iv_pro and shows the price with a "¥" prefix, so a price extra of
     * "12.5" displays as "¥12.5"; the remaining views depend on profileHeight.
     */
    private void initData() {
        Glide.with(getApplicationContext()).load(thumb).into(iv_pro);
        tv_detail.setText(detail);
        tv_price.setText("¥" + price);
        // For 1, rl_fanli is hidden and tv_gaoyong shows profileAll. For 0, tv_fan shows profile
        // converted by TransUtil.getHdNum, followed by "个". Any other value leaves both views as
        // the layout defines them.
        switch (profileHeight) {
            case 1://高佣
                rl_fanli.setVisibility(View.GONE);
                // Passes the same visibility change to the analytics agent.
                VdsAgent.onSetViewVisibility(rl_fanli, View.GONE);
                tv_gaoyong.setText("¥" + profileAll);
                break;
            case 0://自购
                tv_profile.setText(TransUtil.getHdNum(profile)+"个");
                tv_price.setText("¥" + price);
                break;

        }

    }

    /**
     * Builds a form body for the request, turning every number into text with + "". A user id that
     * was never stored falls back to 0, so "0" is sent.
     */
    private void AddPro() {
        RequestParams request = new RequestParams();
        int id = (int) SPUtil.get(this, "USER_ID", 0);
        request.addBodyParameter("userid", id + "");
        request.addBodyParameter("introduce", introduce);
        request.addBodyParameter("uuid", BaseApplication.UUID);
        request.addBodyParameter("goodsid", goodsid + "");
        request.addBodyParameter("catid", catid + "");
        request.addBodyParameter("hide", isHide + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "xiaodian/add10", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject obj = null;
                try {
                    // If "reason" or "status" is missing, the JSONException skips both the
                    // navigation and the toast. The dialog is still dismissed, because that
                    // dismiss sits outside the try.
                    obj = new JSONObject(responseInfo.result);

                    String reason = obj.getString("reason");
                    int status = obj.getInt("status");

                    // Only status 200 counts as success; any other status falls through and only
                    // shows the server's reason text.
                    switch (status) {
                        case 200:
                            //埋点统计
                            MobclickAgent.onEvent(SubmitXuanHuoActivity.this, "Hrz_HRZ_xuan_success");
                            // The extra events fire only on success: the private event only when
                            // isHide is 2, and the category event only when catid is positive.
                            if (isHide == 2) {
                                MobclickAgent.onEvent(SubmitXuanHuoActivity.this, "Hrz_HRZ_xuan_private");
                            }
                            if (catid > 0) {
                                MobclickAgent.onEvent(SubmitXuanHuoActivity.this, "Hrz_HRZ_xuan_cate");
                            }
                            Intent intent = new Intent();
                            // Opens MySmallShopActivity and finishes this screen, so pressing back
                            // from there does not return to the submit form. The toast below still
                            // shows the reason.
                            intent.setClass(SubmitXuanHuoActivity.this, MySmallShopActivity.class);
                            startActivity(intent);
                            finish();
                            break;
                        default:
                            break;
                    }
                    showToast(reason, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // dialog comes from BaseActivity and may be null, so every show and dismiss in
                // this class checks for null first.
                if (dialog != null) {
                    dialog.dismiss();
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The Intent is built for every click but is used only by the rl_add branch.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // The progress dialog is opened before the request. The request callbacks close
                // it.
                if (dialog != null) {
                    dialog.setContent("正在上传...");
                    dialog.show();
                }
                AddPro();
                break;

            // Opens SmallBrandAddAndUpdateFenLeiActivity with the "add" boolean extra set to true.
            case R.id.rl_add:
                intent.setClass(this, SmallBrandAddAndUpdateFenLeiActivity.class);
                intent.putExtra("com.lannelix.fenleiactivty.add", true);
                startActivity(intent);
                break;

        }
    }


}
