package com.lannelix.liangchenbufu.fragment;

/**
 * The lower page of a small shop's goods: the goods' detail page, as the new-in video's lower page shows it.
 */
public class SmallShopDetailBottomFragment extends ShangXinVideoBottomFragment {
}
