/*
 * Checks the FAQ screen. A loaded question expands and collapses its answer on each tap, and a
 * failed answer request leaves no progress dialog showing.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.lannelix.liangchenbufu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

public class AnswerActivityTest extends ScreenTestBase {

    @Test
    public void aQuestionOpensAndClosesItsAnswer() throws Exception {
        AnswerActivity a = open(AnswerActivity.class, new Intent());
        View list = a.findViewById(R.id.xrecyclerview);
        // The list fills in after the request completes. Question and answer texts both begin with
        // a tab character.
        waitFor(() -> find(list, "\t怎么领优惠券？") != null);
        assertEquals("常见问题", text(a, R.id.tv_titlebar));
        View answer = a.findViewById(R.id.rl_answer);
        assertEquals(View.GONE, answer.getVisibility());
        // Each tap on tv_up flips the answer between GONE and VISIBLE.
        a.findViewById(R.id.tv_up).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("\t在商品页点“领券购买”，跳转后即可领取。", text(a, R.id.tv_answer));
        a.findViewById(R.id.tv_up).performClick();
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void anHttpErrorLetsGoOfTheScreen() throws Exception {
        // put returns the handler that was there before, which is kept for the finally block. The
        // replacement answers null for this path, which the test uses to make the request fail.
        java.util.function.Function<BackendServer.Req, Object> answers = BackendServer.PATHS.put("v40/answer", r -> null);
        try {
            open(AnswerActivity.class, new Intent());
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // compute puts the saved handler back. If there was none, the function returns null,
            // and Map.compute then removes the entry.
            BackendServer.PATHS.compute("v40/answer", (k, v) -> answers);
        }
    }
}
