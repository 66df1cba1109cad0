package com.lannelix.liangchenbufu.activity;

/**
 * The withdrawal agreement's signing page, opened from AgreeMentActivity under the protocol's name;
 * going back returns there, which then asks whether the signing went through.
 */
public class SignWebViewActivity extends SettingWebViewActivity {
}
