/*
 * Hosts an in-app mobile search for the text passed in the intent, lets the user tap through to an
 * item detail page, and captures that page's URL as the product link. A WebViewClient records each
 * page start in linkUrl; on a recognised detail page it posts message 2 to the handler, which
 * reveals and enables the submit button and sets isFinish. Submit either returns the link to the
 * caller with result code 1 or, when the isTkl extra is set, POSTs it to the server and opens
 * MySmallShopActivity for request 100. A JavaScript bridge feeds iframe sources back through
 * handler message 1, which loads them on the main thread.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddProTbActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;

    private Handler handler;
    private WebView webView;
    private String html;
    private TextView tv_submit;
    /**
     * Last page URL seen by onPageStarted, trimmed on item pages when isTk is set; the back key,
     * back button and submit all read it.
     */
    private String linkUrl;
    private boolean isLink=true;
    private String proName;
    private String price;
    private String firstUrl;
    private String picUrl;

    private String introduce;
    private String searchTxt;
    /**
     * When true, item URLs are cut down to their id parameter, and both back paths close the
     * screen without stepping back through history.
     */
    private boolean isTk;
    /**
     * True only after handler message 2 and cleared on every page start, so submit works only
     * while an item page is the current one.
     */
    private boolean isFinish;
    /**
     * Makes the iframe-reading script run on the first page start only.
     */
    private boolean isFirst;
    /**
     * Read from the intent with false as the default; it picks between a server POST and returning
     * the link to the caller.
     */
    private boolean isTkl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lcbf_activity_tbsearch);
        searchTxt = getIntent().getStringExtra("com.lannelix.searchtaobaoActivity");
        isTkl=getIntent().getBooleanExtra("com.lannelix.ISTAOKOULINGADD",false);
        // Created on the main thread, so messages posted from the JavaScript bridge are handled
        // where the WebView may be touched.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        html = (String) msg.obj;

                        WebView view = webView;
                        String url = html;
                        // Only http or https strings are loaded; null or any other value from the
                        // bridge is dropped.
                        if (url != null && (url.startsWith("http:") || url.startsWith("https:"))) {
                            view.loadUrl(url);
                            VdsAgent.loadUrl(view, url);
                        }


                        break;
                    case 2:
                        tv_submit.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(tv_submit, View.VISIBLE);

                        // Reattaches the listener, because onPageStarted detaches it while the
                        // search results page is showing.
                        tv_submit.setOnClickListener(AddProTbActivity.this);
                        isFinish=true;
                        tv_submit.setText("提交");
                        break;
                }
            }
        };

        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The loading dialog stays up until onPageFinished dismisses it.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();

        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);

        tv_submit = (TextView) findViewById(R.id.submit);

        webView = (WebView) findViewById(R.id.webview);
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        // Network images are withheld until onPageFinished clears this flag, so text appears
        // first.
        webView.getSettings().setBlockNetworkImage(true);
        // Exposes InJavaScriptTbKouLing to page scripts as window.local_kouling, which the
        // injected scripts in onPageStarted call.
        webView.addJavascriptInterface(new InJavaScriptTbKouLing(), "local_kouling");
        //支持缩放
        webSettings.setSupportZoom(true);
        //将图片调整到合适的大小
        webSettings.setUseWideViewPort(true);
        //支持内容重新布局
        webSettings.setLoadWithOverviewMode(true);
        // Cached copies are used when present, even if stale, and the network only otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.requestFocusFromTouch();
        dialog.show();
                    isTk=false;
                    // Records the search text once under type "url"; a repeat search adds no
                    // duplicate row.
                    SearchHistoryDao searchHistoryDao = new SearchHistoryDao(this);
                    if (!searchHistoryDao.isHaveHistory(searchTxt, "url")) {
                        searchHistoryDao.insertHistory(searchTxt, "url");
                    }
                    // Seeding linkUrl with the search URL lets the back key and back button, which
                    // test for this prefix, close the screen before any page has started; for
                    // example "red shoes" becomes q=red%20shoes.
                    linkUrl = "https://s.m.taobao.com/h5?q=" + Uri.encode(searchTxt);
                    String s = "https://s.m.taobao.com/h5?q=" + Uri.encode(searchTxt);
                    webView.loadUrl(s);
                    VdsAgent.loadUrl(webView, s);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // http and https links are loaded in this WebView; any other scheme
                            // returns true, so the WebView does not navigate to it.
                            if(url.startsWith("http:")||url.startsWith("https:")) {
                                view.loadUrl(url);
                                VdsAgent.loadUrl(view, url);
                                return false;
                            }
                            return true;
                        }


                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                            // Each navigation replaces the stored link and disables submit until
                            // the item-page checks below post message 2.
                            linkUrl = url;
                            isFinish = false;
                            // On the results page submit is detached and shows a hint to tap an
                            // item instead.
                            if(linkUrl.contains("https://s.m.taobao.com/h5?q=")){
                                tv_submit.setOnClickListener(null);
                                tv_submit.setText("操作提示：单击选中商品进入商品详情页");
                            }

                            if(!isFirst){
                            isFirst=true;


                                // Reads the src of the page's first iframe and hands it to
                                // showTbKouLing, which routes it through handler message 1 to be
                                // loaded.
                                if(url.startsWith("http:")||url.startsWith("https:")) {
                                    String s1 = "javascript:window.local_kouling.showTbKouLing(document.getElementsByTagName('iframe')[0].src)";
                                    view.loadUrl(s1);
                                    VdsAgent.loadUrl(view, s1);
                                }

                            }

                            if (url.contains("h5.m.taobao.com")){

                                if(isTk){
                                    // With isTk, only the id parameter is kept: a URL ending in
                                    // x.htm?id=5&a=1 is cut at the first "&" to x.htm?id=5.
                                    if(url.contains("?id")){
                                        int length = url.indexOf("&");
                                        linkUrl = url.substring(0, length);
                                    }else{
                                        // When id is not the first parameter, the path before "?"
                                        // is joined with the id pair: x.htm?a=1&id=5&b=2 gives
                                        // path x.htm, twourl "id=5&b=2", threeurl "id=5", and link
                                        // x.htm?id=5.
                                        int firstlength = url.indexOf("?");
                                        String oneUrl = url.substring(0, firstlength);

                                        int twolength = url.indexOf("&id");
                                        String twourl = url.substring(twolength + 1, url.length());

                                        int threelength = twourl.indexOf("&");
                                        String  threeurl = twourl.substring(0, threelength);

                                        linkUrl=oneUrl+"?"+threeurl;
                                    }

                                }else{
                                    linkUrl = url;
                                }
                                // Reveals and enables submit via the handler once an item page has
                                // been recognised.
                                handler.sendEmptyMessage(2);
                            }else if (url.contains("https://detail.m.tmall.com/")){//天猫
                                // Pages on this detail host are kept whole, with no trimming.
                                linkUrl=url;
                                handler.sendEmptyMessage(2);
                            }else if(url.startsWith("http://b.mashort")){
                                String s1 = "javascript:window.local_kouling.showTbKouLing(document.getElementsByTagName('iframe')[0].src);";
                                view.loadUrl(s1);
                                VdsAgent.loadUrl(view, s1);
                            }
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // Lifts the image block set in initView now that the page has loaded.
                            webView.getSettings().setBlockNetworkImage(false);

                            if(dialog!=null){
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onLoadResource(WebView view, String url) {
                            super.onLoadResource(view, url);
                        }

                    });


    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(!isTk){
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // On the results page back closes the screen; elsewhere it steps back in WebView
                // history and returns false, skipping the superclass handling.
                if(linkUrl.contains("https://s.m.taobao.com/h5?q=")){
                finish();
            }else{
                // Reattaches submit so it can respond after stepping back; it still refuses to act
                // until isFinish is set again.
                tv_submit.setOnClickListener(this);
                webView.goBack(); // goBack()表示返回WebView的上一页面

                return false;
            }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the shop screen started after a successful POST; RESULT_OK from it closes
        // this screen as well.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * 提交淘宝商品链接
     */
    private void AddPro() {
        // Sends the captured link with a fixed catid of "0", plus the device UUID, stored user id
        // and token.
        RequestParams request = new RequestParams();
        request.addBodyParameter("linkurl", linkUrl);
        request.addBodyParameter("introduce", introduce);
        request.addBodyParameter("catid", "0");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        // 0 is the default passed when no user id has been stored; the value is sent as a string.
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "xiaodian/addByTaobao", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    String reason = obj.getString("reason");
                    int status = obj.getInt("status");
                    // Only status 200 opens the shop screen; every parsed reply dismisses the
                    // dialog and shows the server's reason text.
                    switch (status) {
                        case 200:
                            Intent intent = new Intent(AddProTbActivity.this, MySmallShopActivity.class);
                            intent.putExtra("com.lannelix.ISTAOKOULINGBACK", true);
                            startActivityForResult(intent, 100);
                            break;
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    showToast(reason, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String msg) {
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A transport failure shows the generic network error in place of any server
                // reason.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        switch (v.getId()) {
            case R.id.back:
                // Follows the same rules as the back key: it closes on the results page or when
                // isTk is set, and otherwise steps back one page.
                if(!isTk){
                if(linkUrl.contains("https://s.m.taobao.com/h5?q=")){
                    finish();
                }else{
                    webView.goBack();
                }
                }else{
                    finish();
                }
                break;
            case R.id.submit:
               // Submitting before an item page has been recognised only shows a toast asking the
               // user to wait for the page to load.
               if(isFinish) {
                   if (!isTkl) {
                       // The caller receives the link and the isTk flag under result code 1, and
                       // this screen closes.
                       Intent intent = new Intent();
                       intent.putExtra("com.lannelix.videoDetailActivity.linkurl", linkUrl);
                       intent.putExtra("com.lannelix.AddProTbActivity.ISTK", isTk);
                       setResult(1, intent);
                       finish();
                   } else if (isTkl) {
                       // In the isTkl flow the link is posted to the server instead, and this
                       // screen stays open until the shop screen returns.
                       AddPro();
                   }
               }else{
                   showToast("对不起，请等待页面加载完毕后提交",Toast.LENGTH_SHORT);
               }

                break;
            default:
                break;
        }
    }

    /**
     * Page scripts call showTbKouLing on a WebView background thread, so it only posts the value
     * to the handler and never touches views itself.
     */
    final class InJavaScriptTbKouLing {
        @JavascriptInterface
        public void showTbKouLing(String html) {
            Message msg = handler.obtainMessage(1, html);
            handler.sendMessage(msg);
        }
    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showTbPrice(String html) {
            price = html;
            price=price.substring(1,price.length());
            while (price.contains("<")){
                price=price.replace("<span class=\"lp\">","");
                price=price.replace("</span>","");
            }
            if (price.contains("-")) {
                // 价格区间只取下限
                int length = price.indexOf("-");
                price=price.substring(0,length);
            }
        }

    }

    final class InJavaScriptTbPro {
        @JavascriptInterface
        public void showTbPro(String html) {
            proName = html;
            if(proName.contains("<head>")){
                proName=proName.replace("<head>","");
                proName=proName.replace("</head>","");
            }

        }

    }
    final class InJavaScriptTmPro {
        @JavascriptInterface
        public void showTbPro(String html) {
            proName = html;


        }

    }
    final class InJavaScriptTbProPic {
        @JavascriptInterface
        public void showTbProPic(String html) {
            picUrl = html;
            firstUrl=html;

        }
    }
    final class InJavaScriptTmProPic {
        @JavascriptInterface
        public void showTbProPic(String html) {
            picUrl = html;

            firstUrl=html;

        }

    }

    final class InJavaScriptTbTwoProPic {
        @JavascriptInterface
        public void showTbTwoProPic(String html) {
            picUrl = picUrl+";"+ html;
        }

    }
    final class InJavaScriptTmTwoProPic {
        @JavascriptInterface
        public void showTbTwoProPic(String html) {
            picUrl = picUrl+";"+ html;
        }
    }

    final class InJavaScriptTbThreeProPic {
        @JavascriptInterface
        public void showTbThreeProPic(String html) {
            picUrl = picUrl+";"+ html;
        }

    }
    final class InJavaScriptTmThreeProPic {
        @JavascriptInterface
        public void showTbThreeProPic(String html) {
            picUrl = picUrl+";"+ html;
        }

    }
    final class InJavaScriptTmObj {
        @JavascriptInterface
        public void showTbPrice(String html) {
            price = html;

            if (price.contains("-")) {
                // 价格区间只取下限
                int length = price.indexOf("-");
                price=price.substring(0,length);
            }
        }

    }


}
