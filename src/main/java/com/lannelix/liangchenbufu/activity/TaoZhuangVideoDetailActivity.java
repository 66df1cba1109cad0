package com.lannelix.liangchenbufu.activity;

/**
 * The detail screen of a suit ("taozhuang") video: VideoDetailActivity on the video the intent names.
 */
public class TaoZhuangVideoDetailActivity extends VideoDetailActivity {
}
