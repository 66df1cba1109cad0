package com.lannelix.liangchenbufu.activity;

/**
 * Banner and activity pages ("IsActivity" marks a campaign page): the title bar and web page of SettingWebViewActivity, from the same extras.
 */
public class BannerWebActivity extends SettingWebViewActivity {
}
