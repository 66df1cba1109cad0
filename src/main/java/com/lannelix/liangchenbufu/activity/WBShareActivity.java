/*
 * Declares an activity that inherits all behaviour from WBShareCallBackActivity unchanged.
 */
package com.lannelix.liangchenbufu.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
