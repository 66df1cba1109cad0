package com.lannelix.liangchenbufu.activity;

/**
 * The goods the user bought (the order list, completed orders first), opened from the camera
 * choice's "bought goods video" row to pick what the video shows.
 */
public class BuySuccessActivity extends NewBuyListActivity {
}
