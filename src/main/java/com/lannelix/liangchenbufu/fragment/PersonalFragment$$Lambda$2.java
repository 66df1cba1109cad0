package com.lannelix.liangchenbufu.fragment;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PersonalFragment$$Lambda$2 implements View.OnClickListener {
    private final PersonalFragment arg$1;
    private final Dialog arg$2;

    PersonalFragment$$Lambda$2(PersonalFragment personalFragment, Dialog dialog) {
        this.arg$1 = personalFragment;
        this.arg$2 = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.arg$1._lambda$onClick$2$PersonalFragment(this.arg$2, view);
    }
}
