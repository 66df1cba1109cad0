package com.lannelix.liangchenbufu.activity;

/**
 * A goods page of a shopping platform, opened from the goods detail screens: the title bar and web page of SettingWebViewActivity, from the same extras.
 */
public class GoodsWebViewActivity extends SettingWebViewActivity {
}
