/*
 * Runs the order-submit screen for one product. The product, spec, price, image, SKU and count
 * arrive as extras, and the delivery address is fetched for the user id stored in SPUtil. The
 * address reply (tag 1) fills the screen through setData. Tapping submit posts the user id, count
 * and SKU under tag 2, and that reply is used as the Alipay order string. The payment runs on a
 * worker thread and reports back through mHandler, which shows the outcome and closes the screen
 * on success. Picking another address returns with request code 100, which triggers a fresh
 * address fetch.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.entity.AddressCustomizationEntity;
import com.lannelix.liangchenbufu.manager.CustomizationManager;
import com.lannelix.liangchenbufu.util.ActivityUtils;
import com.lannelix.liangchenbufu.util.PayResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务提交订单
 *
 */

public class CustomizationOrderActivity extends TitleBaseActivity {


    private AppCompatTextView submit,userName,phone,address,shopName,goodName,title,text2,price,totalCash;
    private RelativeLayout layout;
    private AppCompatImageView image;
    /**
     * Product values copied from the intent extras in onCreate and shown by setData.
     */
    private String thumb="",titleName="",specification="",priceName="";
    private int counts=0;
    private String skuid="";
    /**
     * Address reply from tag 1; setData reads it only after it has been assigned.
     */
    private AddressCustomizationEntity mEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cus);
        StatusBarUtil.setStatusBarWhite(this);

        thumb=getIntent().getExtras().getString("thumbs");// 图片
        titleName=getIntent().getExtras().getString("goodName");// 商品的主标题
        specification=getIntent().getExtras().getString("specification");// 规格
        priceName=getIntent().getExtras().getString("price");// 单价
        skuid=getIntent().getExtras().getString("skuid");
        // All extras are read with getExtras(), so this screen expects to be started with a
        // Bundle, as the detail screen does.
        counts=getIntent().getExtras().getInt("count");// 数量

        initView();
        getUserInfo();
    }

    @Override
    public String getTitleName() {
        return "提交订单";
    }





    /**获取用户的信息*/
    private void getUserInfo() {
        if (dialog!=null)
            dialog.setContent("正在加载...").show();
        JSONObject jsonObject = new JSONObject();
        try {
            // The user id defaults to 0 when none is stored, and it is sent as a string.
            jsonObject.put("userid", SPUtil.get(this, "USER_ID",0)+"");
            CustomizationManager.getInstance().addressShow(getSubscriber(1), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void initView() {

        userName=(AppCompatTextView)findViewById(R.id.userName);
        phone=(AppCompatTextView)findViewById(R.id.phone);
        address=(AppCompatTextView)findViewById(R.id.address);
        shopName=(AppCompatTextView)findViewById(R.id.shopName);
        image=(AppCompatImageView)findViewById(R.id.image);
        goodName=(AppCompatTextView)findViewById(R.id.goodName);
        title=(AppCompatTextView)findViewById(R.id.title);
        text2=(AppCompatTextView)findViewById(R.id.text2);
        price=(AppCompatTextView)findViewById(R.id.price);
        totalCash=(AppCompatTextView)findViewById(R.id.totalCash);

        submit=(AppCompatTextView)findViewById(R.id.submit);

        layout=(RelativeLayout)findViewById(R.id.r1);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("flag","1");
                // Request code 100 is matched in onActivityResult to reload the address after the
                // user picks one.
                ActivityUtils.skipActivityForResult(CustomizationOrderActivity.this, CustomizationAddressActivity.class,mBundle,100);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userid", ""+SPUtil.get(CustomizationOrderActivity.this, "USER_ID",0));
                    // Count and SKU come from the extras, so the server prices the order from
                    // these rather than from the total shown on screen.
                    jsonObject.put("count", counts);
                    jsonObject.put("sku_id", skuid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The reply to tag 2 is handed to Alipay in onNext.
                CustomizationManager.getInstance().selfmallGoodsPay(getSubscriber(2), jsonObject.toString());

            }
        });

    }

    @Override
    public void onError(Throwable e, int what) {
        super.onError(e, what);
        if (dialog!=null)
            dialog.dismiss();
    }

    @Override
    public void onNext(Object object, int what) {
        // Closes the loading dialog for both replies before handling them.
        if (dialog!=null)
            dialog.dismiss();
        super.onNext(object, what);
        if (what==1){
            if (object!=null) {
                mEntity = (AddressCustomizationEntity) object;
                setData();

            }
        }

        if(what==2){//调支付宝支付
            {
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(CustomizationOrderActivity.this);
                        // payV2 blocks until the user finishes in the Alipay UI, which is why it
                        // runs on its own thread rather than the main one.
                        Map<String, String> result = alipay.payV2((String) object, true);
                        Message msg = new Message();
                        msg.what = 4;
                        msg.obj = result;
                        // Posts the result map to mHandler so the toast and finish() run on the
                        // main thread.
                        mHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }


        }

    }

    private void setData() {
            userName.setText("收货人："+mEntity.getName());
            phone.setText(""+mEntity.getPhonenum());
            address.setText("收货地址："+mEntity.getAddress()+mEntity.getAddressdetail());
            Glide.with(this).load(thumb).into(image);
            goodName.setText(""+titleName);
            title.setText(""+specification);
            price.setText(""+priceName);
            text2.setText("x"+counts);
            if(EmptyUtils.isNotEmpty(priceName)){
                // The total is the unit price times the count, trimmed to at most two decimals.
                // For example, "12.5" times 3 gives 37.5, shown as "37.5". Locale.US keeps '.' as
                // the decimal separator so Double.valueOf can parse the formatted text on any
                // device.
                Double money=Double.parseDouble(priceName)*counts;
                DecimalFormat df = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.US));
                double moneyre = Double.valueOf(df.format(money));
                totalCash.setText(""+moneyre);

            }


    }






    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 4, sent by the payment thread, is handled.
            switch (msg.what){
                case 4:
                    PayResult payResult=new PayResult((Map<String, String>)msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 判断resultStatus 为9000则代表支付成功
                        showToast(getString(R.string.pay_success),Toast.LENGTH_LONG);
                        // The screen is closed only on success; after a failure the user stays
                        // here and can submit again.
                        finish();
                    } else {
                        showToast(getString(R.string.pay_fail),Toast.LENGTH_SHORT);
                    }
                    break;
            }
        }
    };



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address is re-fetched whenever request 100 returns, whatever the result code, so
        // backing out of the address screen also reloads.
        if(requestCode==100){
            getUserInfo();
        }

    }
}
