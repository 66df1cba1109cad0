package com.lannelix.liangchenbufu.fragment;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PersonalFragment$$Lambda$1 implements View.OnClickListener {
    private final Dialog arg$1;

    PersonalFragment$$Lambda$1(Dialog dialog) {
        this.arg$1 = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        PersonalFragment._lambda$onClick$1$PersonalFragment(this.arg$1, view);
    }
}
