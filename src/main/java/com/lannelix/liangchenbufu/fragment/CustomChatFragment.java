package com.lannelix.liangchenbufu.fragment;

import com.lannelix.liangchenbufu.chat.ChatCommonFragment;

/**
 * The customer-service chat of KeFuActivity.
 */
public class CustomChatFragment extends ChatCommonFragment {
}
