package com.lannelix.liangchenbufu.fragment;

import android.content.Intent;

import com.hyphenate.EMCallBack;
import com.lannelix.liangchenbufu.activity.MyKehuActivity;

class PersonalFragment$5$1 implements EMCallBack {
    final PersonalFragment$5 this$1;

    PersonalFragment$5$1(PersonalFragment$5 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onSuccess() {
        try {
            if (this.this$1.this$0.isAdded()) {
                Intent intentkefu = new Intent();
                intentkefu.setClass(this.this$1.this$0.mContext, MyKehuActivity.class);
                this.this$1.this$0.mContext.startActivity(intentkefu);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onProgress(int i, String s) {
    }

    @Override
    public void onError(int i, String s) {
    }
}
