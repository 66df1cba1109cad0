/*
 * Shows a web page in a WebView under a title bar. The page URL and the title text both come from
 * the launching Intent, and the back button closes the screen.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;

public class ImageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private WebView iv_img;
    private TextView tv_titlebar;
    private int type;
    private String title;
    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_img);
        // The extras are read before initView because initView uses url and title at once. A
        // missing string extra leaves that field null.
        type = getIntent().getIntExtra("com.lannelix.uploadtype", 0);
        title = getIntent().getStringExtra("com.lannelix.intent.id");
        url = getIntent().getStringExtra("com.lannelix.searchtaobaoActivity.linkurl");
        initView();
    }

    private void initView() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_titlebar = (TextView) findViewById(R.id.tv_titlebar);
        iv_img = (WebView) findViewById(R.id.iv_img);
        iv_img.loadUrl(url);
        // The same WebView and url are also handed to VdsAgent after the page load starts.
        VdsAgent.loadUrl(iv_img, url);
        tv_titlebar.setText(title);
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent.onClick receives every click before the switch dispatches it by view id.
        VdsAgent.onClick(this, view);
        // Only iv_back registers this listener, so the default branch is never reached by other
        // views of this screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
