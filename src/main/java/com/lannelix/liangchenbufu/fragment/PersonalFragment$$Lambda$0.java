package com.lannelix.liangchenbufu.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PersonalFragment$$Lambda$0 implements View.OnClickListener {
    private final PersonalFragment arg$1;

    PersonalFragment$$Lambda$0(PersonalFragment personalFragment) {
        this.arg$1 = personalFragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.arg$1._lambda$initView$0$PersonalFragment(view);
    }
}
