/*
 * Runs a page's JS callback by posting to the handler, which must run on the WebView's thread.
 */
package com.chinaums.pppay.quickpay;

import android.os.Handler;
import android.webkit.WebView;

/**
 * 把结果回调给网页的JS函数（在 handler 的线程上执行）
 */
public class JavaScriptPlugin {

	public static void callbackJS(Handler handler, final WebView webView, final String callback, final String json) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// json is inserted unchanged, so callback "f" with {"a":1} loads
				// javascript:f({"a":1}).
				webView.loadUrl("javascript:" + callback + "(" + json + ")");
			}
		});
	}
}
