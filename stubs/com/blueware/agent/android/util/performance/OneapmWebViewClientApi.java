// Stand-in for OneAPM (blueware) monitoring's OneapmWebViewClientApi: the web view hooks that
// OneapmWebViewClientApiImpl implements.
package com.blueware.agent.android.util.performance;

public interface OneapmWebViewClientApi {
    void onPageFinished(WebViewAdapter adapter, String url);

    boolean shouldOverrideUrlLoading(WebViewAdapter adapter, String url);
}
