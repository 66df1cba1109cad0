package com.lannelix.liangchenbufu.fragment;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PersonalFragment$5$$Lambda$1 implements View.OnClickListener {
    private final PersonalFragment$5 arg$1;
    private final Dialog arg$2;

    PersonalFragment$5$$Lambda$1(PersonalFragment$5 personalFragment$5, Dialog dialog) {
        this.arg$1 = personalFragment$5;
        this.arg$2 = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.arg$1._lambda$onItemClick$1$PersonalFragment$5(this.arg$2, view);
    }
}
