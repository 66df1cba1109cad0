package com.lannelix.liangchenbufu.fragment;

/**
 * The "朋友圈" page of the share screen: the WeChat material list of WeChatShareFragment.
 */
public class CircleShareFragment extends WeChatShareFragment {
}
