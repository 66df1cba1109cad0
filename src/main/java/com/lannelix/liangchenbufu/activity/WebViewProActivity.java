/*
 * Shows a page in a WebView and, when the page is an Alipay mobile checkout, pulls an order id out
 * of its URL. onCreate reads the link from the intent, and initView configures the WebView and
 * loads that link. The WebViewClient's onPageFinished stores the order id in a field. When Back is
 * pressed, onKeyDown hands that field back to the caller as the activity result.
 */
package com.lannelix.liangchenbufu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blueware.agent.android.util.performance.OneapmWebViewClientApi;
import com.blueware.agent.android.util.performance.OneapmWebViewClientApiImpl;
import com.blueware.agent.android.util.performance.WebViewAdapterFactory;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;

public class WebViewProActivity extends BaseActivity {
	private WebView webView;
	private String url;
	/**
	 * Stays null until a page under the Alipay checkout prefix finishes loading; if several such
	 * pages load, the last one wins.
	 */
	private String orderId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lcbf_activity_webview);
		url = getIntent().getStringExtra(
				"com.lannelix.videoDetailActivity.linkurl");
		initView();
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void initView() {
		webView = (WebView) findViewById(R.id.webview);
		
		WebSettings WebSetting = webView.getSettings();
		// 有自带的缩放js
		WebSetting.setPluginState(WebSettings.PluginState.ON);
		WebSetting.setJavaScriptEnabled(true);
		WebSetting.setBuiltInZoomControls(true);
		webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		WebSetting.setSupportZoom(true);
		WebSetting.setUseWideViewPort(true);
		WebSetting.setLoadWithOverviewMode(true);
		WebSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.requestFocusFromTouch();
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			// Created lazily by whichever callback runs first, then shared by both overrides.
			private OneapmWebViewClientApi api;
			@Override
			public boolean 
			shouldOverrideUrlLoading(WebView view, String url) {
				if (api == null) {
					api = new OneapmWebViewClientApiImpl(WebViewAdapterFactory.newWebViewAdapter(view));
				}
				// Because && binds tighter than ||, this returns true when the monitoring api
				// claims the URL, or when the URL is neither http: nor https: and the Uri check
				// passes. Returning true stops the WebView from loading the URL itself.
				return api.shouldOverrideUrlLoading(WebViewAdapterFactory.newWebViewAdapter(view), url)||  (!url.startsWith("http:") && !url.startsWith("https:")) &&
				!Uri.parse(url).equals("");
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				if (api == null) {
					api = new OneapmWebViewClientApiImpl(WebViewAdapterFactory.newWebViewAdapter(view));
				}
				api.onPageFinished(WebViewAdapterFactory.newWebViewAdapter(view), url);
				super.onPageFinished(view, url);
				if(url.startsWith("https://mclient.alipay.com/w/")){
					orderId = getOrderId(url);
				}
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);

			}
		});		

	}


	/**
	 * JavaScript
	 */
	final class InJavaScriptLocalObj {
		@SuppressLint("JavascriptInterface")
		@JavascriptInterface
		public void showUser(String userInfo) {

		}

		public void showSource(String html) {
		}
	}

	/**
	 * 按键监听 默认（后退 ）return true;
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event is handled, so holding the key does not finish twice. Result
		// code 3 carries orderId, which is still null if no checkout page finished loading.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("com.lannelix.taobao.oderid", orderId);
			setResult(3, intent);
			finish();
			System.gc();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 根据 支付宝 链接获取到订单号
	 * @param url
	 * @return
	 */
	private String getOrderId(String url){
		int temp = 0;
		int denghaoSize = 0;
		int yuSize = 0;
		int index1 = 0;
		int index2 = 0;
		temp = url.length();
		// Records the positions of the fourth '=' and the fourth '&'; later matches never
		// overwrite them because each counter equals 4 only once. For a=1&b=2&c=3&d=XYZ&e=5 the
		// fourth '=' comes just before XYZ and the fourth '&' just after it, so XYZ is returned.
		for (int i = 0; i < temp; i++) {
			if (url.charAt(i) == '=') {
				denghaoSize++;
				if (denghaoSize == 4) {
					index1 = i;
				}
			}
			if (url.charAt(i) == '&') {
				yuSize++;
				if (yuSize == 4)
					index2 = i;
			}
		}
		String oderid = url.substring(index1 + 1, index2);
		return oderid;
	}
	
}
