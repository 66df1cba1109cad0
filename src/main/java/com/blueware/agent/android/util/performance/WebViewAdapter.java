/*
 * Gives the bridge a way to reach the web view: settings, JavaScript interface registration,
 * script execution and an id.
 */
package com.blueware.agent.android.util.performance;

public interface WebViewAdapter<T, CALLBACK> {

	void evaluateJavascript(String js,
                            CALLBACK callback);

	String getWebViewId();

	void initJavascript(Object jsBridge, String name);

	void initSetting();

	void loadUrl(String url);

}
