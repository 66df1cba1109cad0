// Stand-in for Umeng push's UmengNotificationClickHandler.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    /**
     * No push click reaches this here; Umeng calls it for a custom-action click.
     */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
