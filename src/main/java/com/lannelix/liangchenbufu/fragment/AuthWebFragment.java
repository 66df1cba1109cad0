/*
 * Shows a web page in a WebView for signed-in users, loading an address read from shared
 * preferences with the stored user id appended as the unionid query parameter. When that stored
 * address is empty, it requests home data instead and loads the address from the reply in onNext.
 * A login flag in preferences decides whether the overlay rl_parent is shown and whether the login
 * screen is opened. initView applies this when the view is created, and onUpdateUer applies it
 * again when an UpdateLevelEvent arrives on the default EventBus. Page script reaches native
 * screens and analytics through the JsObject bridge named "test".
 */
package com.lannelix.liangchenbufu.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.HgCardActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.MgjWebActivity;
import com.lannelix.liangchenbufu.activity.NormalCardActivity;
import com.lannelix.liangchenbufu.activity.OpenDzActivity;
import com.lannelix.liangchenbufu.activity.RenewShoperActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseFragment;
import com.lannelix.liangchenbufu.entity.HomeDataEntity;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.manager.HomeDataManager;
import com.lannelix.liangchenbufu.util.ActivityUtils;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.WebJumpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthWebFragment extends NewBaseFragment {
    /**
     * Assigned in initView; null until onCreateView has run, which is why onUpdateUer checks it
     * before touching any view.
     */
    private WebView webView;
    private RelativeLayout rl_parent;
    /**
     * Root of the inflated layout, kept so initView can look up its children.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the container adds the view itself; initView must
        // run after this line because it reads from view.
        view = inflater.inflate(R.layout.auth_webview, container, false);
        initView();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate, before the view exists, so an event can arrive while
        // webView is still null; the null check in onUpdateUer covers that window.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Repeats the login check and page load from initView, but a logged-out user gets the WebView
     * fully hidden here rather than left visible under the overlay.
     */
    @Subscribe
    public void onUpdateUer(UpdateLevelEvent updateLevelEvent) {
        if (webView != null) {
            if (!(boolean) SPUtil.get(getActivity(), "islogin", false)) {

                rl_parent.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            } else {

                rl_parent.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
            // Appending "" turns the stored value into a String; with a stored base and USER_ID 42
            // the page loads as base + "?unionid=42".
            String authWeb = SPUtil.get(getActivity(), "AuthWeb", "") + "";
            if (authWeb != null) {
                if ((boolean) SPUtil.get(getActivity(), "islogin", false)) {
                    Log.i("Ttttttttttt", authWeb + "?unionid" + SPUtil.get(getActivity(), "USER_ID", 0));
                    // An empty stored address falls back to a home data request with the user id
                    // as JSON, for example {"userid":"42"}; the reply arrives in onNext with
                    // request code 1.
                    if ("".equals(authWeb)) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("userid", SPUtil.get(getActivity(), "USER_ID", 0) + "");
                            HomeDataManager.getInstance().getHomeData(getSubscriber(1), jsonObject.toString());
                        } catch (JSONException e) {
                        }
                    } else {
                        webView.loadUrl(authWeb + "?unionid=" + SPUtil.get(getActivity(), "USER_ID", 0));
                    }
                } else {
                    // A logged-out user sees the not-login toast and is sent straight to
                    // LoginActivity.
                    Intent intent = new Intent();
                    Toast.makeText(getActivity(), R.string.not_login, Toast.LENGTH_SHORT).show();
                    intent.setClass(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        webView = (WebView) view.findViewById(R.id.webview);
        rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);


        // Tapping the overlay acts only while logged out, sending the user to the login screen.
        rl_parent.setOnClickListener(v -> {
            if (!(boolean) SPUtil.get(getActivity(), "islogin", false)) {
                Intent intent = new Intent();
                Toast.makeText(getActivity(), R.string.not_login, Toast.LENGTH_SHORT).show();
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);

            }
        });
        WebSettings webset = webView.getSettings();
        webset.setPluginState(WebSettings.PluginState.ON);
        // JavaScript must be enabled for page script to call the JsObject bridge.
        webset.setJavaScriptEnabled(true);
        webset.setDomStorageEnabled(true);
        webset.setGeolocationEnabled(true);//设置定位
        webset.setSupportZoom(true);//设置支持缩放
        webset.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webset.setLoadWithOverviewMode(true);//缩放操作
        webset.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        webset.setBlockNetworkImage(false);//解决图片不显示
        webset.setJavaScriptCanOpenWindowsAutomatically(true);
        webset.setAllowFileAccess(true); // 允许访问文件
        webset.setSupportMultipleWindows(true);
        webset.setAppCacheEnabled(true); //开启 application Cache功能
        webset.setSaveFormData(false);//不保存表单数据
        webset.setLoadsImagesAutomatically(true);
        // These two calls are made only on API 21 and above; mixed-content compatibility lets an
        // https page load some http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webset.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//允许https页面加载http图片等内容
        }
        // Loads an empty HTML document first, so the WebView has content before any real address
        // is loaded.
        webView.loadData("", "text/html", "UTF-8");
        webset.setCacheMode(WebSettings.LOAD_DEFAULT); // 开启缓存
        webView.requestFocusFromTouch();
        // Exposes JsObject to page script as window.test; on API 17 and above only its
        // @JavascriptInterface methods can be called.
        webView.addJavascriptInterface(new JsObject(), "test");
        String authWeb = SPUtil.get(getActivity(), "AuthWeb", "") + "";

        // While logged out, the WebView stays visible underneath the overlay at creation time.
        if (!(boolean) SPUtil.get(getActivity(), "islogin", false)) {

            rl_parent.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
        } else {

            rl_parent.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
        if (authWeb != null) {
            if ((boolean) SPUtil.get(getActivity(), "islogin", false)) {
                Log.i("Ttttttttttt", authWeb + "?unionid" + SPUtil.get(getActivity(), "USER_ID", 0));
                if ("".equals(authWeb)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("userid", SPUtil.get(getActivity(), "USER_ID", 0) + "");
                        HomeDataManager.getInstance().getHomeData(getSubscriber(1), jsonObject.toString());
                    } catch (JSONException e) {
                    }
                } else {
                    webView.loadUrl(authWeb + "?unionid=" + SPUtil.get(getActivity(), "USER_ID", 0));
                }
            }
                webView.setWebChromeClient(new WebChromeClient());
                // Web addresses load inside the WebView; other schemes are passed to outside apps,
                // and any page with a certificate error is refused.
                webView.setWebViewClient(new WebViewClient() {
                    public void onSelectionStart(WebView view) {

                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (!url.startsWith("http:") && !url.startsWith("https:")) {

                            Log.i("hrz", "url");
                            if (url.contains("alipay")) {
                                // If no app handles the intent, the exception is swallowed and the
                                // page stays where it is.
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                            Uri uri = Uri.parse(url);
                            // 如果是跳转到拨号界面
                            if (url.startsWith("tel:")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else if (url.startsWith("weixin://wap/pay?")) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(url);
                                intent.setData(content_url);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }

                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        Log.i(Contant.TAG, "证书错误	");
                        // Cancelling stops the load on any SSL error; the user gets no prompt,
                        // only a log entry.
                        handler.cancel();// 拒绝无效证书
                    }


                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Adds the bridge again under the same name "test" after each page
                        // finishes loading.
                        webView.addJavascriptInterface(new JsObject(), "test"); //注入对象

                    }

                    @Override
                    public void onLoadResource(WebView view, String url) {
                        super.onLoadResource(view, url);
                    }
                });
            // A logged-out user is also sent to login as soon as the view is created, not only
            // after tapping the overlay.
            if (!(boolean) SPUtil.get(getActivity(), "islogin", false)) {
                Intent intent = new Intent();
                Toast.makeText(getActivity(), R.string.not_login, Toast.LENGTH_SHORT).show();
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        }

    }

    /**
     * Methods called from page script through the "test" bridge. The platform runs these calls on
     * a WebView background thread, not the main thread.
     */
    class JsObject {
        /**
         * A single Intent is shared by upgradeFirst, login and mogujieJump; each one sets the
         * target class before starting it.
         */
        Intent intent = new Intent();

        @JavascriptInterface
        public void home() {
            WebJumpUtils.jumpHome(getContext());
        }

        @JavascriptInterface
        public void my() {
            WebJumpUtils.jumpMine(getContext());
        }

        @JavascriptInterface
        public void vip() {
            WebJumpUtils.jumpVip(getContext());
        }

        @JavascriptInterface
        public void myPoster() {
            WebJumpUtils.jumpPoster(getActivity());
        }

        @JavascriptInterface
        public void dzxf() {
            // Logs the renewal event first, then opens RenewShoperActivity.
            FirebaseLogUtils.putNoParamer(getActivity(),"Member_RenewalPop_Renew");
            ActivityUtils.skipActivity(getActivity(), RenewShoperActivity.class);
        }

        @JavascriptInterface
        public void closeRenewalPop() {
            // Analytics only; no navigation happens.
            FirebaseLogUtils.putNoParamer(getActivity(),"Member_RenewalPop_Close");
        }

        @JavascriptInterface
        public void loadRenewalPop() {
            FirebaseLogUtils.putNoParamer(getActivity(),"Member_RenewalPop_Load");
        }


        //点击去升级的那个按钮的响应
        @JavascriptInterface
        public void upgradeFirst() {
            // Reports the upgrade tap to Firebase and Umeng with the stored "auth" level, then
            // chooses the next screen from that same value.
            Bundle bundle  = new Bundle();
            bundle.putString("Refer","Member");
            bundle.putString("Member_Level",SPUtil.get(getActivity(), "auth", "")+"");
            FirebaseLogUtils.Log("Member_Upgrade",bundle);
            HashMap<String,String> map = new HashMap<>();
            map.put("Refer","会员");
            map.put("Member_Level",SPUtil.get(getActivity(), "auth", "")+"");
            MobclickAgent.onEvent(getActivity(),"Member_Upgrade",map);

            Log.i("Test","ttttttttttttttttttt");
            String auth = ((String) SPUtil.get(getActivity(), "auth", ""));
            // "wanghong" logs an extra event and opens OpenDzActivity, and "2" opens
            // HgCardActivity. Any other value, including the empty default, logs an order event
            // and opens NormalCardActivity. The cast above requires the stored auth value to be a
            // String.
            switch (auth) {
                case "wanghong":
                    FirebaseLogUtils.putNoParamer(getActivity(),"Member_BeShopkeeper");
                    intent.setClass(getActivity(), OpenDzActivity.class);
                    break;
                case "2":
                    intent.setClass(getActivity(), HgCardActivity.class);
                    break;
                default:
                    FirebaseLogUtils.putNoParamer(getActivity(),"Member_OrderSpecialGoods");
                    intent.setClass(getActivity(), NormalCardActivity.class);
            }
            getActivity().startActivity(intent);
        }

        @JavascriptInterface
        public void login() {
            // The toast is posted with runOnUiThread because this bridge method runs off the main
            // thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
            });
            intent.setClass(getActivity(), LoginActivity.class);
            // Starts the login screen for a result with request code 0.
            startActivityForResult(intent, 0);
        }

        @JavascriptInterface
        public void mogujieJump(String tbkUrl) {
            // A logged-out user goes to login; otherwise the link passed in from the page is
            // forwarded to MgjWebActivity under the extra key "com.lannelix.search.txt".
            if (!(boolean) SPUtil.get(getActivity(), "islogin", false)) {
                intent.setClass(getActivity(), LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(getActivity(), MgjWebActivity.class);
                intent.putExtra("com.lannelix.search.txt", tbkUrl);
                startActivity(intent);
            }
        }

        /**
         * Confirms each alert at once and returns true, so no alert dialog is shown.
         */
        class MyWebChromeClient extends WebChromeClient {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

        }
    }

    /**
     * Casts any non-null result to HomeDataEntity and loads its authweb address with "?unionid="
     * and the user id, the same form as the direct load.
     */
    @Override
    public void onNext(Object object, int requestCode) {
        if (object != null) {
            HomeDataEntity mEntity = (HomeDataEntity) object;
            webView.loadUrl(mEntity.getAuthweb() + "?unionid=" + SPUtil.get(getActivity(), "USER_ID", 0));
        }
    }

    /**
     * Errors are ignored, so a failed home data request leaves the WebView on the empty document
     * from initView.
     */
    @Override
    public void onError(Throwable e, int requestCode) {

    }

    @Override
    public void onCompleted(int requestCode) {

    }
}
