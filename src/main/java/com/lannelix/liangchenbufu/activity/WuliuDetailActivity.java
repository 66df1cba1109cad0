/*
 * Shows the detail of one shipment: waybill and order numbers, colour, quantity, up to seven
 * notes, a product image and a tracking web page. onCreate reads values from the launching Intent.
 * inintView then sets up the views and the WebView, and inintData requests the detail for the
 * waybill number, choosing one of two endpoints by a boolean extra. On a status-200 reply, setData
 * fills the text views from the reply and the Intent values, loads the image and points the
 * WebView at the reply's URL. The loading dialog shown in inintView is dismissed in every callback
 * branch.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.WuLiuApi;
import com.lannelix.liangchenbufu.retrofit.result.WuLiuResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 物流详情页面
 */
public class WuliuDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_titlebar;
    private TextView text0, text1, text2, text3, text4, text5, text6;
    private TextView tv_zhuyi_one;
    private TextView tv_zhuyi_two;
    private TextView tv_zhuyi_three;
    private TextView tv_zhuyi_four;
    private TextView tv_zhuyi_five;
    private TextView tv_zhuyi_six;
    private ImageView iv_icon;
    /**
     * Waybill number from the Intent; it is sent as the "logistics" request field and shown as the
     * waybill text, and when empty it hides the web view and scroll area.
     */
    private String logistics;
    private WebView myWebView;
    /**
     * Image path from the Intent, loaded into iv_icon by Glide once the reply arrives.
     */
    private String imgpath;
    private TextView tv_zhuyi_seven;
    /**
     * Colour text from the Intent, shown as-is after its label.
     */
    private String color;
    private String num;
    private WuLiuApi api;
    private List<WuLiuResult.Messages> messagelist;
    private WuLiuResult liuResult;
    /**
     * Holds whichever of the two endpoint calls type selected; both return a WuLiuResult.
     */
    private Call<WuLiuResult> call;
    /**
     * Chooses the endpoint: true calls getWunewLiuResult, and false calls getWuLiuResult; false is
     * also the default when the extra is absent.
     */
    private boolean type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_wuliu_detail);
        // Extras must be read before inintView runs, because it tests logistics to decide whether
        // the web view is shown.
        logistics = getIntent().getStringExtra("com.lannelix.uploadtype");
        imgpath = getIntent().getStringExtra("com.lannelix.cameraactivity.imagepath");
        color= getIntent().getStringExtra("com.muirenben.fenleidetailactivity.fenlei");
        num = getIntent().getStringExtra("com.lannelix.ALACCOUNT");
        type= getIntent().getBooleanExtra("com.lannelix.extendid", false);
        inintView();
        inintData();
    }

    /**
     * Runs after inintView, so the views setData writes to are already assigned when the reply
     * comes back.
     */
    private void inintData() {
        messagelist = new ArrayList<>();
        getwuliuData();
    }

    /**
     * Builds the request from the stored user id and the waybill number, then picks the endpoint
     * by type. Status 200 goes to setData; any other status shows the server's reason, and a
     * missing body or failed call shows the network error.
     */
    private void getwuliuData() {
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        postMap.put("logistics", logistics);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
         api = retrofit.create(WuLiuApi.class);
        if (type){
            call = api.getWunewLiuResult(postMap);
        }else {
            call = api.getWuLiuResult(postMap);
        }

        call.enqueue(new retrofit2.Callback<WuLiuResult>() {
            @Override
            public void onResponse(Call<WuLiuResult> call, Response<WuLiuResult> response) {
                if (response.body() != null) {
                    // The reply is also kept in the liuResult field.
                    liuResult = response.body();
                    if (liuResult.getStatus() == 200) {
                        setData(liuResult);
                    } else {
                        showToast(liuResult.getReason(), Toast.LENGTH_SHORT);
                    }
                } else {
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<WuLiuResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * text0 is hidden, and the quantity is always shown as 1 rather than taken from the reply or
     * the Intent.
     */
    private void setData(WuLiuResult liuResult) {
        text0.setVisibility(View.GONE);
        text3.setText("运单编号：" + logistics);
        text4.setText("订单编号：" + liuResult.getData().getOrdernum());
        text5.setText("颜色："+color);
        text6.setText("数量：" + 1);

        // Each note gets its 1-based number as a prefix and goes into the matching view. Only the
        // first seven notes have a view, so items past index 6 match no case and are skipped. With
        // fewer notes the remaining views keep their layout text; three notes, for example, fill
        // tv_zhuyi_one to tv_zhuyi_three as "1.", "2.", "3.".
        List<String> readme = liuResult.getData().getReadme();
        Log.i(Contant.TAG, "readme" + "\t" + readme.size());
        for (int i = 0; i < readme.size(); i++) {
            switch (i) {
                case 0:
                    tv_zhuyi_one.setText("1." + readme.get(0));
                    break;
                case 1:
                    tv_zhuyi_two.setText("2." + readme.get(1));
                    break;
                case 2:
                    tv_zhuyi_three.setText("3." + readme.get(2));
                    break;
                case 3:
                    tv_zhuyi_four.setText("4." + readme.get(3));
                    break;
                case 4:
                    tv_zhuyi_five.setText("5." + readme.get(4));
                    break;
                case 5:
                    tv_zhuyi_six.setText("6." + readme.get(5));
                    break;
                case 6:
                    tv_zhuyi_seven.setText("7." + readme.get(6));
                    break;
            }
        }

        // Glide is given the application context, so this load follows the app's lifecycle rather
        // than this screen's.
        Glide.with(getApplicationContext()).load(imgpath).into(iv_icon);
        // The tracking page URL comes from the reply, not from the Intent.
        myWebView.loadUrl(liuResult.getData().getWeburl());
    }

    /**
     * Shows the loading dialog first; it stays up until the detail request answers.
     */
    private void inintView() {
        if (dialog != null) {
            dialog.setContent(getResources().getString(R.string.is_loding));
            dialog.show();
        }
        text0 = (TextView) findViewById(R.id.text0);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);
        text5 = (TextView) findViewById(R.id.text5);
        text6 = (TextView) findViewById(R.id.text6);
        tv_zhuyi_one = (TextView) findViewById(R.id.tv_zhuyi_one);
        tv_zhuyi_two = (TextView)findViewById(R.id.tv_zhuyi_two);
        tv_zhuyi_three = (TextView)findViewById(R.id.tv_zhuyi_three);
        tv_zhuyi_four = (TextView) findViewById(R.id.tv_zhuyi_four);
        tv_zhuyi_five = (TextView)findViewById(R.id.tv_zhuyi_five);
        tv_zhuyi_six = (TextView) findViewById(R.id.tv_zhuyi_six);
        tv_zhuyi_seven = (TextView) findViewById(R.id.tv_zhuyi_seven);
        iv_icon = (ImageView)findViewById(R.id.iv_icon);
        tv_titlebar = (TextView) findViewById(R.id.tv_titlebar);
        tv_titlebar.setText("物流详情");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // rl_bottom is kept local because only its visibility is set here.
        ScrollView rl_bottom = (ScrollView) findViewById(R.id.rl_bottom);
        myWebView = (WebView) findViewById(R.id.myView);
        // An empty waybill number hides both the web view and the scroll area. A null one, as when
        // the extra is absent, is not equal to "" and so keeps them visible.
        if ("".equals(logistics)) {
            myWebView.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
        }else {
            myWebView.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.VISIBLE);
        }
        // JavaScript, zoom, wide viewport and overview mode let the tracking page lay out at full
        // width and be zoomed.
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Shows an empty page until setData supplies the real URL.
        myWebView.loadData("", "text/html", "UTF-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);  //设置缓冲的模式
        myWebView.requestFocusFromTouch();
        myWebView.setWebChromeClient(new WebChromeClient());
        // http and https links open inside this WebView, and any other scheme is handed to the
        // system as an ACTION_VIEW intent. Returning true marks the URL as handled. If starting
        // the intent throws, ret stays false and the WebView handles the URL itself.
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;
                if (url != null) {
                    try {
                        if (url.startsWith("http:") || url.startsWith("https:")) {
                            view.loadUrl(url);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                        ret = true;
                    } catch (Exception e) {
                        // 打开失败时交给WebView自行处理
                    }
                }
                return ret;
            }
        });

    }


    /**
     * Only the back arrow uses this listener; tapping it closes the screen.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;
        }

    }
}
