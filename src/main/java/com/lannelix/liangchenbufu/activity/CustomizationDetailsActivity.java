/*
 * Shows one product's detail page and lets the user pick a quantity before buying. onCreate reads
 * the "goodsid" and "flag" extras, sizes the image banner as a square as wide as the screen, wires
 * the click handlers, then calls getData. getData requests the product by its spuId under tag 1,
 * and the reply comes back through onNext, which fills the banner, texts and web description. When
 * flag is "1", the minimum quantity is 5 and the service and after-sales entry is shown; otherwise
 * the minimum is 1. onClick changes the count or, on buy, forwards the product and count either to
 * address entry or straight to the order screen.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.entity.CustomizationDetailEntity;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.ActivityUtils;
import com.lannelix.liangchenbufu.util.LogUtils;
import com.lannelix.liangchenbufu.util.NavigationUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.lannelix.liangchenbufu.vipmodule.dialog.WebPop;
import com.lannelix.liangchenbufu.weight.NetworkImageHolderView;
import com.lannelix.liangchenbufu.weight.ScrollWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**   商品详情
 *
 */

public class CustomizationDetailsActivity extends TitleBaseActivity implements View.OnClickListener {
    /**
     * Views bound in onCreate; reduce, increase and gotoBuy all route to this activity's onClick,
     * which tells them apart by view id.
     */
    private AppCompatTextView goodName,price,sales,yieldly,standard,reduce,countNum,increase,gotoBuy;
    private int windowsWidth;
    private CustomizationDetailEntity mEntity;
    private ScrollWebView mWebView;
    private ConvenientBanner convenientBanner;
    /**
     * Chosen quantity, kept at or above the minimum set by flag (5 when flag is "1", else 1) and
     * passed on as the "count" extra.
     */
    private int count=1;
    private String goodsid;
    /**
     * Intent extra that switches the minimum quantity and the after-sales entry; only the value
     * "1" is checked, and any other value gets the default behaviour.
     */
    private String flag="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customization_details);
        StatusBarUtil.setStatusBarWhite(this);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, used for both sides of the banner so product images show in a
        // square.
        windowsWidth = wm.getDefaultDisplay().getWidth();


        goodsid=getIntent().getStringExtra("goodsid");
        // The caller must pass a "flag" extra, because equals is called on it directly just below.
        flag=getIntent().getStringExtra("flag");
        if(flag.equals("1")){
            count=5;
        }else {
            count=1;
        }
        convenientBanner=(ConvenientBanner)findViewById(R.id.convenientBanner);
        convenientBanner.setLayoutParams(new RelativeLayout.LayoutParams(windowsWidth, windowsWidth));
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        goodName=(AppCompatTextView)findViewById(R.id.goodName);
        price=(AppCompatTextView)findViewById(R.id.price);
        sales=(AppCompatTextView)findViewById(R.id.sales);
        yieldly=(AppCompatTextView)findViewById(R.id.yieldly);
        standard=(AppCompatTextView)findViewById(R.id.standard);
        reduce=(AppCompatTextView)findViewById(R.id.reduce);
        countNum=(AppCompatTextView)findViewById(R.id.countNum);
        increase=(AppCompatTextView)findViewById(R.id.increase);
        mWebView=(ScrollWebView)findViewById(R.id.mWebView);
        gotoBuy=(AppCompatTextView)findViewById(R.id.gotoBuy);
        gotoBuy.setOnClickListener(this);
        increase.setOnClickListener(this);
        reduce.setOnClickListener(this);
        // Shows the starting minimum quantity before any click.
        countNum.setText(""+count);


        TextView tv_shouhou = (TextView) findViewById(R.id.tv_shouhou);
        // The after-sales entry is made visible only for flag "1", but its click listener is
        // attached in every case.
        if(flag.equals("1")){
            tv_shouhou.setVisibility(View.VISIBLE);
            tv_shouhou.setText("服务&售后");

        }

        tv_shouhou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a WebPop anchored to the banner, telling it whether the device shows a
                // navigation bar.
                new WebPop(CustomizationDetailsActivity.this, convenientBanner, NavigationUtil.isNavigationBarExist(CustomizationDetailsActivity.this));

            }
        });


        // Runs after all views are bound, because the reply in onNext writes straight into them.
        getData();
    }


    @Override
    public String getTitleName() {
        return "商品详情";
    }

    @Override
    public void onError(Throwable e, int what) {
        // Dismisses the loading dialog opened in getData, then shows and logs the error text only
        // when it is non-empty.
        super.onError(e, what);
        if (dialog!=null)
            dialog.dismiss();
        if (EmptyUtils.isNotEmpty(e.getMessage())){
            showToast(e.getMessage(),Toast.LENGTH_SHORT);
            LogUtils.e(e.getMessage());
        }
    }

    @Override
    public void onNext(Object object, int what) {
        super.onNext(object, what);
        if (dialog!=null)
            dialog.dismiss();
        // Tag 1 matches the subscriber passed in getData; replies with other tags are ignored
        // here.
        if (what==1){
            if (object!=null) {
                mEntity = (CustomizationDetailEntity) object;
                // All product fields come from the default SKU, so nothing is filled in when that
                // SKU is missing.
                if(mEntity.getDefaultData().getDefaultSkuInfo()!=null) {
                    // Empty or null images leave the banner without pages instead of handing it an
                    // empty source.
                    if (!"".equals(mEntity.getDefaultData().getDefaultSkuInfo().getImg()) && mEntity.getDefaultData().getDefaultSkuInfo().getImg() != null) {
                        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                                                      @Override
                                                      public NetworkImageHolderView createHolder() {
                                                          return new NetworkImageHolderView();
                                                      }
                                                  }, mEntity.getDefaultData().getDefaultSkuInfo().getImg())
                                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                    }
                    goodName.setText("             "+mEntity.getDefaultData().getName());
                    price.setText(mEntity.getDefaultData().getDefaultSkuInfo().getPrice());
                    sales.setText("月销"+mEntity.getDefaultData().getDefaultSkuInfo().getStock()+"件");
                    yieldly.setText(mEntity.getDefaultData().getOrigin());

                    // The description is a URL and is loaded into the web view rather than shown
                    // as text.
                    mWebView.loadUrl(mEntity.getDefaultData().getDetail());


                    // Colour and size are joined with four spaces into a single spec label.
                    standard.setText(mEntity.getDefaultData().getDefaultSkuInfo().getColor() + "    " + mEntity.getDefaultData().getDefaultSkuInfo().getSize());
                }

                mWebView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                       // Returning true stops the web view from following links, so taps on links
                       // inside the description load nothing.
                       return true;
                    }
                });
                mWebView.setWebChromeClient(new WebChromeClient());



            }
        }
    }


    /**获取信息*/
    public void getData() {
        if (dialog!=null)
            dialog.setContent("正在加载...").show();
        JSONObject ob = new JSONObject();
        try {
            // The request body is {"spuId": goodsid}. Its reply arrives in onNext with what == 1.
            ob.put("spuId",goodsid);
            UserManager.getInstance().productInfo(getSubscriber(1), ob.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.reduce){/**商品减数量*/
            if(flag.equals("1")){
                // With flag "1" the count cannot drop below 5, and the user gets a toast at that
                // limit. Otherwise it silently stops at 1. The count is only ever lowered by one,
                // so equality checks are enough to hold it at the floor.
                if(count==5){
                    ToastUtils.showShort(this,"此商品最少5件起售");
                    return;
                }
            }else {
                if(count==1){
                    return;
                }
            }




            count=count-1;
            countNum.setText(""+count);

        }
        if(view.getId()==R.id.increase){/**商品加数量*/
            // There is no upper bound on the count.
            count=count+1;
            countNum.setText(""+count);
        }
        if(view.getId()==R.id.gotoBuy){/**购买商品*/
            // The stored "USER_ISHAVEGOODADDRESS" value defaults to "0". While it is "0", the
            // buyer goes to address entry with flag "0"; any other value goes straight to
            // CustomizationOrderActivity. In both branches nothing happens until the product has
            // loaded with a default SKU.
            if(SPUtil.get(this, "USER_ISHAVEGOODADDRESS","0").equals("0")){
                if(mEntity!=null && mEntity.getDefaultData().getDefaultSkuInfo()!=null){
                    Bundle mBundle = new Bundle();
                    mBundle.putString("flag","0");
                    mBundle.putString("goodName",mEntity.getDefaultData().getName());// 商品的主标题
                    // A null or empty colour or size becomes "", so colour "Red" with a null size
                    // gives "Red" followed by three spaces. This branch uses three spaces and the
                    // other branch four.
                    mBundle.putString("specification", ("".equals(mEntity.getDefaultData().getDefaultSkuInfo().getColor())||mEntity.getDefaultData().getDefaultSkuInfo().getColor()==null?"":mEntity.getDefaultData().getDefaultSkuInfo().getColor())+("   ")+("".equals(mEntity.getDefaultData().getDefaultSkuInfo().getSize())||mEntity.getDefaultData().getDefaultSkuInfo().getSize()==null?"":mEntity.getDefaultData().getDefaultSkuInfo().getSize()));// 规格  多个规格用空格隔开
                    mBundle.putString("price", mEntity.getDefaultData().getDefaultSkuInfo().getPrice());// 单价
                    mBundle.putString("thumbs", mEntity.getDefaultData().getImg());// 图片
                    mBundle.putInt("count", count);// 数量
                    mBundle.putString("skuid", mEntity.getDefaultData().getDefaultSkuInfo().getSku_id());
                    ActivityUtils.skipActivity(CustomizationDetailsActivity.this, AddAddressActivity.class,mBundle);
                }
            }else {

                if(mEntity!=null && mEntity.getDefaultData().getDefaultSkuInfo()!=null){
                    Bundle mBundle = new Bundle();
                    mBundle.putString("goodName",mEntity.getDefaultData().getName());// 商品的主标题
                    // The extras built here are the ones CustomizationOrderActivity reads in
                    // onCreate: goodName, specification, price, thumbs, count and skuid.
                    mBundle.putString("specification", ("".equals(mEntity.getDefaultData().getDefaultSkuInfo().getColor())||mEntity.getDefaultData().getDefaultSkuInfo().getColor()==null?"":mEntity.getDefaultData().getDefaultSkuInfo().getColor())+("    ")+("".equals(mEntity.getDefaultData().getDefaultSkuInfo().getSize())||mEntity.getDefaultData().getDefaultSkuInfo().getSize()==null?"":mEntity.getDefaultData().getDefaultSkuInfo().getSize()));// 规格  多个规格用空格隔开
                    mBundle.putString("price", mEntity.getDefaultData().getDefaultSkuInfo().getPrice());// 单价
                    mBundle.putString("thumbs", mEntity.getDefaultData().getImg());// 图片
                    mBundle.putInt("count", count);// 数量
                    mBundle.putString("skuid", mEntity.getDefaultData().getDefaultSkuInfo().getSku_id());
                    ActivityUtils.skipActivity(CustomizationDetailsActivity.this, CustomizationOrderActivity.class,mBundle);
                }
            }
        }
    }
}
