package com.lannelix.liangchenbufu.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PersonalFragment$$Lambda$3 implements View.OnClickListener {
    private final PersonalFragment arg$1;

    PersonalFragment$$Lambda$3(PersonalFragment personalFragment) {
        this.arg$1 = personalFragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.arg$1._lambda$setData$3$PersonalFragment(view);
    }
}
