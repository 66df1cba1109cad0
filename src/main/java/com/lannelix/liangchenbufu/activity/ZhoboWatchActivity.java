/*
 * Loads a web page whose address and title arrive as intent extras into a WebView, with a loading
 * dialog shown first. initView configures the WebView, starts the load and posts message 1 with a
 * 4000 ms delay. The handler then dismisses the dialog, shows the close and miss overlays and sets
 * revealed. A layout listener hides those overlays while rl_parent is much shorter than the root
 * view, and shows them again only once revealed is set. A page whose address marks the end of the
 * broadcast hides the WebView and shows iv_finsh; close, iv_finsh and the back key each blank the
 * page and finish the activity.
 */
package com.lannelix.liangchenbufu.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;

public class ZhoboWatchActivity extends BaseActivity implements
        GestureDetector.OnGestureListener, View.OnClickListener {

    private WebView webView;
    private ImageView iv_top;
    /**
     * The touch listener set in onCreate feeds it every touch on the WebView, and this activity is
     * its gesture listener.
     */
    private GestureDetectorCompat mDetector;
    private RelativeLayout rl_parent;
    private ImageView close, iv_finsh;
    private View miss;
    /**
     * Only the delayed reveal in the handler sets this. The layout listener reads it so that
     * closing the keyboard does not show the overlays before the 4000 ms delay has passed.
     */
    private boolean revealed;
    /**
     * Once set it stays true, so each activity instance reloads after a main-frame error at most
     * once.
     */
    private boolean mainFrameReloaded;
    /**
     * Acts only on what == 1, which initView posts once with a 4000 ms delay; any other message is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The message can still arrive after finish() but before onDestroy clears the
                // queue, so the views are left alone while the activity is finishing.
                if (!isFinishing()) {
                    revealed = true;
                    miss.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(miss, View.VISIBLE);
                    close.setVisibility(View.VISIBLE);
                    // Nothing else here dismisses the dialog, so it stays up for the full 4000 ms
                    // even when the page loads sooner.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        mDetector = new GestureDetectorCompat(this, this);
        // Both extras must be read before initView, which loads link_url and puts title into the
        // title view.
        link_url = getIntent().getStringExtra(
                "com.lannelix.searchtaobaoActivity.linkurl");
        title = getIntent().getStringExtra("com.lannelix.title");
        initView();

        // Returning the detector's result passes an event on to the WebView only when the gesture
        // listener does not handle it; see onScroll.
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return mDetector.onTouchEvent(arg1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops the pending reveal message so the handler does not touch the views of a
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private View view;
    private ImageView iv_back;
    private String title, url;

    @SuppressLint("JavascriptInterface")
    private void initView() {
        // dialog comes from BaseActivity and may be null here; the timed reveal is what dismisses
        // it.
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        View view_bottom = findViewById(R.id.view_bottom);
        // This listener and the ones on miss and view only forward the click to VdsAgent. Setting
        // a click listener makes each view clickable, so taps on it are consumed instead of
        // reaching what lies underneath.
        view_bottom.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View arg0) {
                VdsAgent.onClick(this, arg0);
            }
        });
        iv_top = (ImageView) findViewById(R.id.iv_top);
        ((ImageView) findViewById(R.id.back)).setVisibility(View.GONE);
        TextView titleview = (TextView) findViewById(R.id.title);
        titleview.setText(title);
        iv_finsh = (ImageView) findViewById(R.id.iv_finsh);
        iv_finsh.setOnClickListener(this);
        miss = findViewById(R.id.miss);
        miss.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View arg0) {
                VdsAgent.onClick(this, arg0);
            }
        });
        view = findViewById(R.id.view);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View arg0) {
                VdsAgent.onClick(this, arg0);
            }
        });
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webView.loadData("", "text/html", "UTF-8");
        VdsAgent.loadData(webView, "", "text/html", "UTF-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 开启DOM存储
        webSettings.setDomStorageEnabled(true);
        // 设置缓存模式, 不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.requestFocusFromTouch();
        iv_top.setVisibility(View.VISIBLE);
        webView.loadUrl(link_url);
        VdsAgent.loadUrl(webView, link_url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links return false so the WebView follows them itself. Every
                // other scheme returns true and is not loaded in the page.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                Uri.parse(url);
                // A tel: link is handed to the system with ACTION_VIEW. If no activity can take
                // it, the exception is only logged and the page stays as it is.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            // A main-frame error triggers a single reload; sub-resource errors do not.
            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // 加载出错
                if (request.isForMainFrame() && !mainFrameReloaded) {
                    mainFrameReloaded = true;
                    view.reload();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel(); // 证书校验失败时取消加载
            }

            // 加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("hongrenzhuang", url);
                // contains matches anywhere in the address, so a page ending in /live/finish?id=3
                // counts as ended. So does the one fixed end-page address compared with equals.
                if (url.contains("finish") || url.equals("http://h.open.bralefen.com/")) {
                    iv_finsh.setVisibility(View.VISIBLE);
                    showToast("直播已经结束", Toast.LENGTH_SHORT);
                    // The WebView is hidden and given an empty address so nothing of the ended
                    // broadcast stays on screen, and iv_finsh is the visible way to close.
                    view.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(view, View.GONE);
                    view.loadUrl("");
                    VdsAgent.loadUrl(view, "");
                }
            }


        });
        // The reveal runs on this fixed 4000 ms timer whatever the state of the page load.
        handler.sendEmptyMessageDelayed(1, 4000);
        // 监听键盘是否出现
        rl_parent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // At density 3.0 the 200dp limit is 600 px. A difference of 800 px hides
                        // both overlays, while a difference of 100 px falls to the else branch.
                        int heightDiff = rl_parent.getRootView().getHeight()
                                - rl_parent.getHeight();
                        // 高度差超过200dp时视为键盘弹出
                        if (heightDiff > dpToPx(ZhoboWatchActivity.this, 200)) {
                            close.setVisibility(View.GONE);
                            miss.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(miss, View.GONE);
                        } else if (revealed) {
                            // This branch is reached only after the reveal has run; before that, a
                            // small height difference leaves the overlays hidden rather than
                            // showing them early.
                            close.setVisibility(View.VISIBLE);
                            miss.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(miss, View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */

    public float dpToPx(Context context, float valueInDp) {

        // The metrics come from this activity's own resources, so 200dp becomes 400 px at density
        // 2.0.
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                valueInDp, metrics);

    }

    /**
     * 按下返回键时关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Back hides the WebView, drops the reference and finishes. Any other key goes to the
        // default handling in super.
        if (keyCoder == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
            Log.i("hongrenzhuang", "按下了back键   onKeyDown()");
            webView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(webView, View.GONE);
            webView = null;
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCoder, event);
        }
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                           float arg3) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {

    }

    /**
     * Returning true makes the detector report drag moves as handled, so the touch listener
     * consumes them and they do not reach the WebView. Down, fling and single-tap return false and
     * pass through.
     */
    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
                            float arg3) {
        Log.i("hongrenzhuang", "滑动中");
        return true;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // All three ids end the same way: the WebView is blanked, its reference dropped and the
        // activity finished.
        switch (view.getId()) {
            case R.id.close:
                webView.loadUrl("");
                VdsAgent.loadUrl(webView, "");
                webView = null;
                finish();
                break;
            case R.id.back:
                webView.loadUrl("");
                VdsAgent.loadUrl(webView, "");
                webView = null;
                finish();
                break;
            case R.id.iv_finsh:
                webView.loadUrl("");
                VdsAgent.loadUrl(webView, "");
                webView = null;
                finish();
                break;
        }
    }

    /**
     * Stays empty until onCreate replaces it with the intent extra.
     */
    private String link_url = "";

}
