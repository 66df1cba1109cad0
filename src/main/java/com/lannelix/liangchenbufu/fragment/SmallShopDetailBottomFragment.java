package com.lannelix.liangchenbufu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannelix.liangchenbufu.base.BaseFragment;

/**
 * The lower page of a small shop's goods: the goods' detail page ("com.lannelix.videoDetailActivity.linkurl" of the
 * arguments), loaded when the user drags up to it (initView).
 */
public class SmallShopDetailBottomFragment extends BaseFragment {
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    public void initView() {
        String url = getArguments() == null ? null : getArguments().getString("com.lannelix.videoDetailActivity.linkurl");
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }
}
