package com.lannelix.liangchenbufu.activity;

/**
 * The Mogujie coupon zone of the home screen: its web page, titled and linked from the intent.
 */
public class MgjQuanWebActivity extends SettingWebViewActivity {
}
