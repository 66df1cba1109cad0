/*
 * Shows a product detail screen filled from a server response and routes the user's actions on it.
 * onCreate reads intent extras that pick the detail endpoint and goods id, binds views, then
 * GetDetail posts the request; on a 200 response that carries a share block, updata fills the
 * banner, prices, video list, WebView and coupon row and attaches most click listeners. The parsed
 * FirstShouFa object is shared state read by nearly every handler, so the actions wired in updata
 * can only run once it is set. Buying shows a full-screen overlay and posts a delayed handler
 * message that checks Alibc login before SDKJumpUtil jumps out; coupons open in a bottom popup
 * whose item taps arrive in OnItemClick. Other helpers post favourite, eligibility and add
 * requests through the application's shared HTTP_UTIL and report the outcome with toasts.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.FirstShouFaBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.FirstFaBuVideoAdapter;
import com.lannelix.liangchenbufu.adapter.FirstQuanAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.CameraImageView;
import com.lannelix.liangchenbufu.entity.FirstShouFa;
import com.lannelix.liangchenbufu.entity.Share;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.lannelix.liangchenbufu.weight.NetworkImageHolderView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

/**
 * Acts as the click listener for every view here, including views inflated inside the coupon
 * popup, and as the item listener of FirstQuanAdapter, so onClick and OnItemClick are the only
 * entry points for user actions.
 */
public class FirstFaBuActivity extends BaseActivity implements View.OnClickListener,
        FirstQuanAdapter.OnItemListern {
    /**
     * Sent as the ordernum body field by AddPlus; no assignment to it appears in this class.
     */
    private String orderId;
    /**
     * Coupon popup created fresh by each showYhqPop call; dismissed by the close views inside it,
     * by OnItemClick and in onDestroy.
     */
    private PopupWindow yhqPop;
    private List<String> proImageList;
    /**
     * Null until GetDetail gets a 200 response with a first block; handlers that are wired before
     * updata runs check it for null, those wired in updata rely on it being set.
     */
    private FirstShouFa firstShouFa;
    private RelativeLayout rl_upload;
    private TextView tv_price,tv_xuanhuo,tv_xh_left,share_price;
    private TextView tv_fanli, tv_fanli_shuoming;
    private TextView tv_shoming;
    private TextView tv_jieshao;
    private RelativeLayout rl_middle;
    private RelativeLayout rl_cart,rl_share_good;
    private WebView webView;
    private ConvenientBanner convenientBanner;
    private ImageView iv_back;
    /**
     * Raw display size in pixels, read in initView; the banner is made windowWidth square and the
     * coupon popup is height / 2 tall.
     */
    private int height,windowWidth;
    /**
     * detailJieKou is the detail endpoint picked in onCreate and also handed to FirstShouFaBean to
     * parse the reply; linkUrl is copied from the response in updata.
     */
    private String linkUrl,detailJieKou;
    private TextView tv_maxfanli, tv_zensong,tv_share_good;
    private TextView tv_quan_money, fxz,tv_bottom_price;
    private PopupWindow popupWindow;
    private List<CameraImageView> cameraImageViewList;
    private ImageView iv_jiaocheng,iv_collection;
    private ImageView iv_share;
    /**
     * Only set on the QR path without isUrl, where GetDetail sends it as the label body field.
     */
    private String url;
    private RelativeLayout rl_shop, rl_parent;
    private TextView sharetitle;
    private TextView tv_video;
    private RecyclerView rv_video;
    private FirstFaBuVideoAdapter firstFaBuVideoAdapter;
    private List<FirstShouFa.Video> videoList;
    private TextView tv_lingqu;
    private FirstQuanAdapter firstQuanAdapter;
    private XRecyclerView xrecyclerview;
    /**
     * Share block from the detail response; GetDetail only calls updata when it is non-null, and
     * the iv_share handler reads its link, title, thumb and introduce.
     */
    private Share share;
    private ImageView iv_close;
    private RelativeLayout rl_top;
    private TextView tv_submit;
    private ImageView iv_fanlishuoming;
    /**
     * Starts from the intent extra (0 when absent) for the first request, then is replaced by the
     * id the server returns in updata, so later favourite, check and select requests use the
     * server's id.
     */
    private int goodsId;
    private boolean isBrandJinru;
    /**
     * isQr and isUrl choose the endpoint in onCreate; isTygJr blocks the buy action with a toast.
     */
    private boolean isQr, isUrl, isTygJr;
    private List<FirstShouFa.Quan> quanList;
    private static final int TB_RESULT = 10;
    private LinearLayout lv_buy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_firstfabu);
        cameraImageViewList = new ArrayList<>();
        // With no extra the id is 0 and GetDetail posts goodsid "0"; on the QR path the product is
        // resolved from the label or URL instead.
        goodsId = getIntent().getIntExtra("com.lannelix.intent.id", 0);
        isBrandJinru = getIntent().getBooleanExtra("com.lannelix.firstfabuactivity", false);
        isQr = getIntent().getBooleanExtra("com.lannelix.qrjinru", false);
        isUrl = getIntent().getBooleanExtra("com.lannelix.qr_url", false);
        isTygJr = getIntent().getBooleanExtra("com.lannelix.intent.istiyanugan", false);

        //扫码进入
        if (isQr) {
            if (isUrl) {
                detailJieKou = getIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl");
            } else {
                url = getIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl");
                detailJieKou = Contant.REQUEST_PATH + "market/qr10";
            }
        } else {
            detailJieKou = Contant.REQUEST_PATH + "v23/goodsShow";
        }
        // Views must be bound before initData, because the request callback reaches updata, which
        // writes to these fields; initView also shows the loading dialog that updata or a failure
        // later dismisses.
        initView();
        initData();
    }

    private void initView() {
        // dialog is inherited; it stays up until updata finishes, the response lacks product or
        // share data, or the request fails.
        if (dialog != null) {
            dialog.setContent(getResources().getString(R.string.isloading));
            dialog.show();

        }
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowWidth = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        iv_collection=(ImageView)this.findViewById(R.id.collection);
        rl_share_good=(RelativeLayout)this.findViewById(R.id.rl_share_good);
        rl_share_good.setOnClickListener(this);
        share_price=(TextView)this.findViewById(R.id.share_price);
        webView = (WebView) this.findViewById(R.id.webview);
        tv_zensong = (TextView) this.findViewById(R.id.tv_zensong);
        tv_shoming = (TextView) this.findViewById(R.id.tv_shoming);
        tv_shoming.setOnClickListener(this);
        rl_parent = (RelativeLayout) this.findViewById(R.id.rl_parent);
        tv_quan_money = (TextView) this.findViewById(R.id.tv_quan_money);
        iv_fanlishuoming = (ImageView) this.findViewById(R.id.iv_fanlishuoming);
        iv_fanlishuoming.setOnClickListener(this);
        iv_back = (ImageView) this.findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        tv_video = (TextView) this.findViewById(R.id.tv_video);
        rv_video = (RecyclerView) this.findViewById(R.id.rv_video);
        rv_video.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        iv_share = (ImageView) this.findViewById(R.id.iv_share);
        iv_jiaocheng = (ImageView) this.findViewById(R.id.iv_jiaocheng);
        iv_jiaocheng.setOnClickListener(this);
        tv_maxfanli = (TextView) this.findViewById(R.id.tv_maxfanli);
        lv_buy = (LinearLayout) this.findViewById(R.id.ll_buy);
        tv_xuanhuo = (TextView) this.findViewById(R.id.tv_xuanhuo);
        tv_xh_left=(TextView)this.findViewById(R.id.tv_xh_left);
        tv_fanli = (TextView) findViewById(R.id.tv_fanli);
        tv_fanli_shuoming = (TextView) this.findViewById(R.id.tv_fanlishuoming);
        tv_fanli_shuoming.getPaint().setAntiAlias(true);
        tv_price = (TextView) this.findViewById(R.id.pro_price);
        tv_bottom_price = (TextView) this.findViewById(R.id.tv_price);
        tv_jieshao = (TextView) this.findViewById(R.id.pro_jieshao);
        rl_shop = (RelativeLayout) this.findViewById(R.id.rl_shop);
        rl_cart = (RelativeLayout) this.findViewById(R.id.rl_cart);
        rl_upload = (RelativeLayout) this.findViewById(R.id.rl_upload);
        convenientBanner = (ConvenientBanner) this.findViewById(R.id.convenientBanner);
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        // Gives the banner equal width and height, e.g. a 1080-pixel-wide screen gets a 1080 x
        // 1080 image carousel.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(windowWidth, windowWidth);
        convenientBanner.setLayoutParams(params);
        fxz = (TextView) this.findViewById(R.id.fxz);
        sharetitle = (TextView) this.findViewById(R.id.sharetitle);
        sharetitle.setOnClickListener(this);
        tv_lingqu = (TextView) this.findViewById(R.id.tv_lingqu);
        rl_middle = (RelativeLayout) this.findViewById(R.id.rl_middle);
        rl_middle.setOnClickListener(this);
        tv_share_good=(TextView)this.findViewById(R.id.tv_share_good);
    }



    /**
     * Clears the full-screen overlay from inintPop when the user comes back after the delayed jump
     * opened another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (popupWindow != null && !this.isFinishing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Removing all handler messages stops a pending 1500 ms buy jump from running after the
     * activity is gone; both popups are dismissed so their windows are not left attached.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AlibcTradeSDK.destory();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (yhqPop != null) {
            yhqPop.dismiss();
        }
    }

    /**
     * Lists start empty so fields are non-null before the response replaces them in updata.
     */
    private void initData() {
        proImageList = new ArrayList<>();
        videoList = new ArrayList<>();
        //请求数据
        GetDetail();
    }

    /**
     * Runs only from GetDetail's success path once firstShouFa and its share are set. Listeners
     * for buy, cart, upload, shop, share, favourite, rebate note and select are attached here and
     * nowhere else, so those views ignore taps until data has arrived.
     */
    private void updata() {

        goodsId = firstShouFa.goodsId;
        Log.i(Contant.TAG,"商品详情页问题3\t"+goodsId);
        lv_buy.setOnClickListener(this);
        rl_cart.setOnClickListener(this);
        rl_upload.setOnClickListener(this);
        rl_shop.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        Log.i(Contant.TAG,"商品详情页问题6\t"+goodsId);
        iv_collection.setOnClickListener(this);
        tv_fanli_shuoming.setOnClickListener(this);
        tv_xuanhuo.setOnClickListener(this);
        tv_xh_left.setOnClickListener(this);
        Log.i(Contant.TAG,"商品详情页问题7\t"+goodsId);
        String quanEmpty = firstShouFa.quanEmpty;
        // "0" hides the coupon row and "1" shows it; any other value leaves the layout's
        // visibility, and a null string makes the String switch throw a NullPointerException.
        switch (quanEmpty) {
            case "0":
                rl_middle.setVisibility(View.GONE);
                break;
            case "1":
                rl_middle.setVisibility(View.VISIBLE);
                break;
        }

        // Replaces the initial empty list with the server's; e.g. three videos show the label as
        // 相关视频(3) and feed a horizontal FirstFaBuVideoAdapter, while zero hides both list and
        // label.
        videoList = firstShouFa.videoList;
        if (videoList.size() == 0) {
            rv_video.setVisibility(View.GONE);
            tv_video.setVisibility(View.GONE);
            tv_video.setText("相关视频(0)");
        } else {
            tv_video.setVisibility(View.VISIBLE);
            tv_video.setText("相关视频(" + videoList.size() + ")");
            firstFaBuVideoAdapter = new FirstFaBuVideoAdapter(this, videoList);
            rv_video.setAdapter(firstFaBuVideoAdapter);
        }


        tv_xuanhuo.setText("添加到红人装购物车");

        //判断是否收藏
        if (firstShouFa.favourite.equals("not")) {
           iv_collection.setImageResource(R.mipmap.hrz_firstfabu_collection_select);
        } else {

            iv_collection.setImageResource(R.mipmap.hrz_firstfabu_collection_normal);
        }
        // Must follow the assignment of firstShouFa, since the WebView loads firstShouFa.url.
        initWebView();

        // Each image URL becomes one banner page rendered by NetworkImageHolderView, with the two
        // mipmaps as unselected and selected indicator dots.
        proImageList = firstShouFa.imgList;
        //动态加载图片轮播
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, proImageList)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});

        // tmall 0 or 1 sets a label span and the price is appended after it, e.g. tmall 1 and
        // price 59.9 gives that span followed by ¥59.9; any other value keeps the view's previous
        // text before the append.
        switch (firstShouFa.tmall) {
            case 0:
                tv_price.setText(SpanUtil.getTbjSpan(this));
                break;
            case 1:
                tv_price.setText(SpanUtil.getTmllSpan(this));
                break;
        }
        tv_price.append("¥" + firstShouFa.price);
        tv_bottom_price.setText("¥" + firstShouFa.price);
        tv_jieshao.setText(firstShouFa.title);

        // Any profile other than the string "0" hides tv_zensong and sharetitle; fxz still shows
        // the value, e.g. ¥0 or ¥3.5.
        if(!firstShouFa.profile.equals("0")){
            tv_zensong.setVisibility(View.GONE);
            sharetitle.setVisibility(View.GONE);
        }
        fxz.setText("¥" + firstShouFa.profile);
        tv_quan_money.setText("¥" + firstShouFa.quanMoney);
        linkUrl = firstShouFa.linkUrl;
        tv_share_good.setText("预估分享赚:"+firstShouFa.profileMoney);
        tv_share_good.setVisibility(View.VISIBLE);

        // Last step of the fill, so the loading dialog stays until every view above is set.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Enables JavaScript, plugins, zoom controls and wide-viewport fitting, then loads the product
     * description page from firstShouFa.url; the client is set after loadUrl.
     */
    private void initWebView() {
        WebSettings setting = webView.getSettings();
        //视频播放
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setJavaScriptEnabled(true);
        // 设置缩放工具栏
        setting.setBuiltInZoomControls(true);
        // 增加缩放支持
        setting.setSupportZoom(true);
        // 自适应大小
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.requestFocusFromTouch();
        webView.loadUrl(firstShouFa.url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean jumpparraram = false;
                // Returning true for any link whose scheme is not http: or https: stops the
                // WebView from loading it; http and https links return false and load inside the
                // WebView.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    Uri uri = Uri.parse(url);
                    jumpparraram = true;
                } else {
                    jumpparraram = false;
                }
                return jumpparraram;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Receives only what == 1, posted 1500 ms after the buy overlay appears. A logged-in Alibc
     * session jumps straight to the product via SDKJumpUtil; otherwise the Alibc login is shown
     * and the jump runs only in its onSuccess, while onFailure does nothing here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    boolean islogin = alibcLogin.isLogin();
                    if (islogin) {
                        //跳转淘宝页面
                        SDKJumpUtil.TaobaoUrlJump(String.valueOf(firstShouFa.goodsId), firstShouFa.click_url, firstShouFa.open_iid,"firstfabu",FirstFaBuActivity.this);
                    } else {
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int i, String s, String s1) {
                                //跳转淘宝页面
                                SDKJumpUtil.TaobaoUrlJump(String.valueOf(firstShouFa.goodsId), firstShouFa.click_url, firstShouFa.open_iid,"firstfabu",FirstFaBuActivity.this);

                            }

                            @Override
                            public void onFailure(int i, String s) {

                            }
                        });
                    }

                    break;
                }
            }
        }
    };


    /**
     * Called by OnItemClick for coupons whose type is not "1", after Alibc login is confirmed; its
     * body does nothing.
     */
    public void showTbpage() {
    }

    /**
     * Posts userid, goodsid, token and uuid to detailJieKou; userid falls back to 0 when the
     * preference is missing, so a logged-out user is sent as "0".
     */
    private void GetDetail() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", (SPUtil.get(this, "USER_ID", 0)) + "");
        // The label is sent only on the QR path where the extra was not itself the endpoint,
        // matching the branch in onCreate.
        if (isQr && !isUrl) {
            request.addBodyParameter("label", url);
        }
        request.addBodyParameter("goodsid", goodsId + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, detailJieKou, request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    FirstShouFaBean firstShouFaBean = new FirstShouFaBean(responseInfo.result, detailJieKou);
                    Log.i(Contant.TAG,"商品详情页问题4\t"+responseInfo.result);
                    // Any status other than 200 closes the screen; a 200 reply continues to
                    // extract the product data.
                    if(firstShouFaBean.status==200){
                        Log.i(Contant.TAG,"商品详情页问题1\t"+goodsId);
                        if (firstShouFaBean != null && firstShouFaBean.first != null) {
                            firstShouFa = firstShouFaBean.first;
                            Log.i(Contant.TAG,"商品详情页问题10\t"+firstShouFa.price);

                        }
                        // Both the product and its share block are needed before updata runs;
                        // without them only the dialog is dismissed and the listeners attached in
                        // updata are never set.
                        if (firstShouFa != null && firstShouFa.share != null) {
                            share = firstShouFa.share;
                            Log.i(Contant.TAG,"商品详情页问题11\t"+firstShouFa.share.introduce);
                            updata();
                        } else if (dialog != null) {
                            dialog.dismiss();
                        }
                    }else{
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }




    /**
     * Posts goods id and orderId to trade/add12 and shows the server's reason text whatever the
     * status; a reply that is not valid JSON only prints the stack trace.
     */
    private void AddPlus() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        requestParams.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        requestParams.addBodyParameter("goodsid", goodsId + "");
        requestParams.addBodyParameter("ordernum", orderId);
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "trade/add12", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String reason = jsonObject.getString("reason");
                    if (status == 200) {
                        showToast(reason, Toast.LENGTH_SHORT);
                    } else {
                        showToast(reason, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Opens CameraActivity with 0 under the video extra and the current goods id.
     */
    private void startCamera() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("com.lannelix.videodetailactivity.video", 0);
        intent.putExtra("com.lannelix.goodActivity.goodsid", goodsId);
        startActivity(intent);
    }


    /**
     * Checks with taobao/check whether the user may upload for this goods; status 200 opens the
     * camera, any other status shows the no_zige toast, and unparsable JSON or a transport failure
     * shows the network error toast.
     */
    private void GetPlus() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        requestParams.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        requestParams.addBodyParameter("goodsid", goodsId + "");
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "taobao/check", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        startCamera();
                    } else {
                        showToast(R.string.no_zige, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }

    /**
     * onClick has already flipped favourite to "vote" before this call; a 200 reply switches to
     * the normal icon, while any other status or a transport failure puts favourite back to "not"
     * so the next tap retries the same removal. E.g. "not" → tap sets "vote" → server returns 500
     * → favourite is "not" again.
     */
    private void CanCelCollection() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("type", "goods");
        requestParams.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        requestParams.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        requestParams.addBodyParameter("id", goodsId + "");
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/delete", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    if (200 == status) {
                        iv_collection.setImageResource(R.mipmap.hrz_firstfabu_collection_normal);
                        showToast(R.string.cancelcollectionsuccess, Toast.LENGTH_SHORT);
                    } else {
                        firstShouFa.favourite = "not";
                        showToast(R.string.cancelcollectionfail, Toast.LENGTH_SHORT);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                firstShouFa.favourite = "not";
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }

    /**
     * Mirror of CanCelCollection: onClick has set favourite to "not"; a 200 reply shows the
     * selected icon, and a failed status or transport failure restores "vote" so the state matches
     * the server again.
     */
    private void Collection() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("type", "goods");
        requestParams.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        requestParams.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        requestParams.addBodyParameter("id", goodsId + "");
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/add", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    if (200 == status) {
                        iv_collection.setImageResource(R.mipmap.hrz_firstfabu_collection_select);
                        showToast(R.string.collectionsuccess, Toast.LENGTH_SHORT);
                    } else {
                        firstShouFa.favourite = "vote";
                        showToast(R.string.collectionfail, Toast.LENGTH_SHORT);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                firstShouFa.favourite = "vote";
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }

    /**
     * VdsAgent.onClick runs first for every click; the shared Intent is only used by the branches
     * that start another activity.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // These three ids live in the coupon popup and are wired by initPopView; each just
            // closes the popup.
            case R.id.rl_top:
            case R.id.iv_close:
            case R.id.tv_submit:
                if (yhqPop != null && !this.isFinishing()) {
                    yhqPop.dismiss();
                }
                break;
            // Login is read from the islogin preference, false when missing, which sends the user
            // to LoginActivity. After that, isTygJr blocks the purchase with a toast; otherwise
            // inintPop shows the overlay that starts the delayed jump.
            case R.id.ll_buy:
                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    return;
                }
                if (isTygJr) {
                    showToast(getString(R.string.tyg_qr_pay), Toast.LENGTH_SHORT);
                    return;
                }
                if (!this.isFinishing()) {
                    inintPop();
                }

                break;


            // rl_middle is wired in initView, so this can open before the detail arrives;
            // initPopView then leaves quanList at its earlier value.
            case R.id.rl_middle:
                showYhqPop();

                break;


            case R.id.collection://收藏
                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    return;
                }
                // The local favourite flag is flipped before the request so repeated taps
                // alternate; the request callbacks undo the flip when the server rejects it.
                if (firstShouFa.favourite.equals("not")) {
                    firstShouFa.favourite = "vote";
                    CanCelCollection();
                } else {
                    firstShouFa.favourite = "not";
                    Collection();
                }
                break;

            // Opened from a brand page, closing returns to it; otherwise BrandDetailActivity opens
            // for the product's storeid.
            case R.id.rl_shop://进入品牌店
                if (isBrandJinru) {
                    finish();
                } else {
                    intent.setClass(this, BrandDetailActivity.class);
                    intent.putExtra("com.lannelix.intent.id", firstShouFa.storeid);
                    startActivity(intent);
                }
                break;

            // Builds a web share card from the share block and opens the share board; share is set
            // whenever this listener is attached, because both happen only on the same success
            // path.
            case R.id.iv_share://分享

                //分享
                UMWeb web = new UMWeb(share.linkurl);
                web.setTitle(share.shareTitle);//标题
                web.setThumb(new UMImage(getApplicationContext(), share.thumb));  //缩略图
                web.setDescription(share.introduce);//描述
                new ShareAction(this)
                        .setDisplayList(displaylist)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .open();
                break;

            case R.id.tv_shoming:
                if (firstShouFa == null) {
                    break;
                }
                intent.setClass(this, SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name", firstShouFa.readmeTitle);
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", firstShouFa.readmeUrl);
                startActivity(intent);
                break;

            // Needs no null check because this listener is attached in updata, after firstShouFa
            // is set.
            case R.id.tv_fanlishuoming:

                intent.setClass(this, SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name", firstShouFa.readmeTitle);
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", firstShouFa.readmeUrl);
                startActivity(intent);
                break;


            // Same readme URL as the other note views but with a fixed title.
            case R.id.sharetitle://公益说明
                if (firstShouFa == null) {
                    break;
                }

                intent.setClass(this, SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name", "公益说明");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", firstShouFa.readmeUrl);
                startActivity(intent);
                break;

            // The tutorial overlay only hides itself; nothing restores it in this class.
            case R.id.iv_jiaocheng:
                iv_jiaocheng.setVisibility(View.GONE);
                break;

            // After the login check, GetPlus asks the server for upload eligibility before the
            // camera opens.
            case R.id.rl_upload:
                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                GetPlus();
                break;

            // Share-to-earn opens BuildShareActivity only when noshare is exactly "0"; any other
            // non-null value shows a toast asking for a referrer QR scan first, and a null product
            // or noshare does nothing.
            case R.id.rl_share_good:
                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    return;
                }

                if(firstShouFa != null && firstShouFa.noshare!=null){
                    if("0".equals(firstShouFa.noshare)){
                        //分享赚
                        intent.setClass(this, BuildShareActivity.class);
                        intent.putExtra("com.lannelix.intent.id", ""+firstShouFa.goodsId);
                        startActivity(intent);

                    }else{
                        showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);

                    }
                }
                break;

            // Both selection views share this path. The first banner image is required as the
            // thumbnail, so a null, empty or null-first imgList silently returns before the
            // analytics event and the navigation.
            case R.id.tv_xuanhuo:
            case R.id.tv_xh_left://申请选货

                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    return;
                }
                if (firstShouFa.imgList == null || firstShouFa.imgList.size() == 0) {
                    return;
                } else {
                    if(firstShouFa.imgList.get(0)==null){
                        return;
                    }
                }

                //友盟事件统计
                MobclickAgent.onEvent(this,"Hrz_fanxiangood_xuan");
                intent.setClass(this, SubmitXuanHuoActivity.class);
                intent.putExtra("com.lannelix.submitxuanhuo.thumb", firstShouFa.imgList.get(0));
                intent.putExtra("com.lannelix.submitxuanhuo.detail", firstShouFa.title);
                intent.putExtra("com.lannelix.submitxuanhuo.price", firstShouFa.price);
                intent.putExtra("com.lannelix.submitxuanhuo.fanli", firstShouFa.profile);
                intent.putExtra("com.lannelix.intent.id", goodsId);
                // Only profileHeight 1 adds the rebate height flag and the profileAll and profilep
                // extras; any other value leaves them out of the intent.
                switch (firstShouFa.profileHeight ){
                    case 1:
                        intent.putExtra("com.lannelix.submitxuanhuo.fanliheight", 1);
                        intent.putExtra("com.lannelix.submitxuanhuo.fanliAll",firstShouFa.profileAll);
                        intent.putExtra("com.lannelix.submitxuanhuo.profilep",firstShouFa.profilep);
                        break;
                }
                startActivity(intent);
                break;

            case R.id.iv_fanlishuoming:
                if (firstShouFa == null) {
                    break;
                }
                intent.setClass(this, SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name", "红豆说明");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", firstShouFa.readmeUrl);
                startActivity(intent);
                break;


            // After the login check the cart action goes to AddCartPage, whose body does nothing.
            case R.id.rl_cart:
                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    return;
                }
                //加入购物车
                AddCartPage();
                break;
        }
    }

    public void AddCartPage() {
    }

    /**
     * 领券页面
     */
    private void showYhqPop() {
        // initPopView is skipped while finishing, but the popup is still built; it is focusable,
        // screen-wide and half the screen tall, e.g. 960 pixels on a 1920-pixel-high display.
        View menuView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hrz_activity_yhq_pop, null, true);
        if (!this.isFinishing()) {
            initPopView(menuView);
        }
        yhqPop = new PopupWindow(menuView, windowWidth, height / 2, true);
        yhqPop.setTouchable(true);
        yhqPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        yhqPop.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        yhqPop.setBackgroundDrawable(dw);
        // This BitmapDrawable replaces the ColorDrawable set just above; PopupWindow needs a
        // non-null background for outside touches to dismiss it.
        yhqPop.setBackgroundDrawable(new BitmapDrawable());
        yhqPop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false lets every touch reach the popup's own views as usual.
                return false;
            }
        });
        // iv_back only supplies the window token; Gravity.BOTTOM with zero offsets docks the popup
        // at the bottom of the screen.
        yhqPop.showAtLocation(iv_back, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Wires the popup's close views to onClick and fills its list. quanList keeps its previous
     * value when the product or its coupon list is null, and a new FirstQuanAdapter is built each
     * time the popup opens; pull-to-refresh is turned off.
     */
    private void initPopView(View menuView) {
        rl_top = (RelativeLayout) menuView.findViewById(R.id.rl_top);
        rl_top.setOnClickListener(this);
        iv_close = (ImageView) menuView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        if (firstShouFa != null && firstShouFa.quanList != null) {
            quanList = firstShouFa.quanList;
        }
        xrecyclerview = (XRecyclerView) menuView.findViewById(R.id.xrecyclerview);
        xrecyclerview.setPullRefreshEnabled(false);
        xrecyclerview.setPullRefreshEnabled(false);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        tv_submit = (TextView) menuView.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        firstQuanAdapter = new FirstQuanAdapter(this, quanList);
        firstQuanAdapter.setOnItemListern(this);
        xrecyclerview.setAdapter(firstQuanAdapter);
        firstQuanAdapter.refreshAdpater(quanList);
    }

    /**
     * Shows a full-screen overlay over rl_parent, then posts what 1 with a 1500 ms delay; only the
     * what value of the Message object is used. The overlay is removed in onResume or onDestroy.
     */
    private void inintPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_go_tb, null, false);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(rl_parent, Gravity.CENTER, 0, 0);
        Message message = new Message();
        message.what = 1;
        handler.sendEmptyMessageDelayed(message.what, 1500);
    }

    /**
     * position indexes firstShouFa.quanList, the list the adapter was given when it was non-null.
     * Type "1" opens the coupon's own tzurl, any other type calls showTbpage, each after Alibc
     * login. The popup is closed right after showLogin is called, without waiting for the login
     * result.
     */
    @Override
    public void OnItemClick(final int position) {
        final FirstShouFa.Quan quan = firstShouFa.quanList.get(position);
        if (quan.type.equals("1")) {
            final AlibcLogin alibcLogin = AlibcLogin.getInstance();
            boolean islogin = alibcLogin.isLogin();
            if (islogin) {
                showTbYhq(quan);
            } else {
                alibcLogin.showLogin(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(int i, String s, String s1) {
                        /** 跳转淘宝页面 */
                        showTbYhq(quan);
                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
            }
        } else {
            final AlibcLogin alibcLogin = AlibcLogin.getInstance();
            boolean islogin = alibcLogin.isLogin();
            if (islogin) {
                showTbpage();
            } else {
                alibcLogin.showLogin(new AlibcLoginCallback() {

                    @Override
                    public void onSuccess(int i, String s, String s1) {
                        showTbpage();
                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
            }
        }

        if (yhqPop != null && !this.isFinishing()) {
            yhqPop.dismiss();
        }
    }

    /**
     * Jumps with only the coupon URL; the goods id, open iid and source arguments are empty
     * strings.
     */
    private void showTbYhq(FirstShouFa.Quan quan) {
        SDKJumpUtil.TaobaoUrlJump("", quan.tzurl, "","",FirstFaBuActivity.this);
    }

}
