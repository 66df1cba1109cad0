// Stand-in for Alibaba Baichuan's AlibcTradeSDK (Taobao trade): nothing to release here.
package com.alibaba.baichuan.android.trade;

public class AlibcTradeSDK {
    public static void destory() {
    }
}
