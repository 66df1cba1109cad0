package com.lannelix.liangchenbufu.adapter;

/**
 * Declared for the merchant alliance screen's two text lists, which it never fills.
 */
public class TextAdapter {
}
