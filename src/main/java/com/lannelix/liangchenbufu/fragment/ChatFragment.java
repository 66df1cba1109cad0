package com.lannelix.liangchenbufu.fragment;

import com.lannelix.liangchenbufu.chat.ChatCommonFragment;

/**
 * The chat with one user of MessageActivity (arguments chatType and userId).
 */
public class ChatFragment extends ChatCommonFragment {
}
