package com.lannelix.liangchenbufu.fragment;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PersonalFragment$5$$Lambda$0 implements View.OnClickListener {
    private final Dialog arg$1;

    PersonalFragment$5$$Lambda$0(Dialog dialog) {
        this.arg$1 = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        PersonalFragment$5._lambda$onItemClick$0$PersonalFragment$5(this.arg$1, view);
    }
}
