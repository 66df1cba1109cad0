package com.lannelix.liangchenbufu.activity;

/**
 * Taobao banner and campaign pages: the title bar and web page of SettingWebViewActivity, from the same extras.
 */
public class TbBannerWebActivity extends SettingWebViewActivity {
}
