package com.lannelix.liangchenbufu.adapter;

/**
 * The search history list of the search screen, which keeps a field of this type and shows its
 * history through its fragments.
 */
public class SearchHistoryAdapter {
}
