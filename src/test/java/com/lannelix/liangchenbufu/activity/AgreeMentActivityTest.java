/*
 * Follows the withdrawal agreement screen as CheckUpActivity starts it. The first time, a user who
 * enters an id number is sent through a signing dialog and web page. After returning from that
 * page, the screen hands the id and the amount on in a bundle. A second pass for the same user
 * goes straight to ConfirmWithdrawActivity without the dialog.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class AgreeMentActivityTest extends ScreenTestBase {

    /** The way the withdrawal screen starts it. */
    private static Intent from() {
        // Builds the intent through the real actionStart on a fresh CheckUpActivity and takes the
        // intent it started, so the extras match what the app itself passes.
        CheckUpActivity caller = open(CheckUpActivity.class, new Intent());
        AgreeMentActivity.actionStart(caller, "pay@example.com", "赵六", "13600002468", "50");
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void theAgreementIsSignedOnceThenWithdrawalGoesOn() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 71);
        // A controller is kept here, not the open helper, so that the test can drive pause and
        // resume later.
        ActivityController<AgreeMentActivity> c = Robolectric.buildActivity(AgreeMentActivity.class, from()).setup();
        AgreeMentActivity a = c.get();
        // The real name given to actionStart is shown prefilled.
        assertEquals("赵六", text(a, R.id.realNameEt));
        type(a, R.id.idEt, "610102199001011234");
        a.findViewById(R.id.tv_next).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.lannelix.liangchenbufu.view.AgreeMentDialog);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去签约");
        Intent sign = shadowOf(a).getNextStartedActivity();
        assertEquals(SignWebViewActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("提现服务协议", sign.getStringExtra("com.lannelix.webview.name"));
        // Pausing and resuming, as happens on return from the signing page, is what moves the flow
        // on: the screen finishes and starts the next one with a bundle holding the id number and
        // the amount.
        c.pause().resume();
        waitFor(a::isFinishing);
        Bundle b = shadowOf(a).getNextStartedActivity().getBundleExtra("bundle");
        assertEquals("610102199001011234", b.getString("idCardNo"));
        assertEquals("50", b.getString("withdrawMoney"));

        // Same stored user, second time: the tap on next must finish the screen and open the
        // confirm screen directly.
        AgreeMentActivity again = open(AgreeMentActivity.class, from());
        type(again, R.id.idEt, "610102199001011234");
        again.findViewById(R.id.tv_next).performClick();
        waitFor(again::isFinishing);
        assertEquals(ConfirmWithdrawActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
