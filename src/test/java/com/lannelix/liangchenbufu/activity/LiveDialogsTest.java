/*
 * Drives the live SDK's report, tip, common and more-menu dialogs over a bare activity by clicking
 * their views, then checks what they show, whether they close and which callbacks run. Reports are
 * checked through BackendServer.STATE, a map keyed "report:" plus an id and holding the chosen
 * reason's text. A report reaches that map after the click returns, so each check waits for the
 * key before reading it. The host field is rebuilt for each test, because JUnit makes a new
 * instance per test method.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbaseui.dialog.ReportDialog;
import com.bralefen.sdk.hjbaseui.dialog.TipDialog;
import com.bralefen.sdk.liveplay.detail.view.MorePopupMenu;
import com.bralefen.views.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The live SDK's dialogs. */
public class LiveDialogsTest extends ScreenTestBase {

    /**
     * Built through setup so the activity is resumed and dialogs can be shown over it.
     */
    final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aReasonTappedReportsTheReplayAndClosesTheMenu() throws Exception {
        // The constructor takes one id and setRelateid takes another; the asserts below show the
        // report is filed under the relate id 9004 and not under 20001.
        ReportDialog d = new ReportDialog(host, "20001");
        d.setRelateid("9004");
        d.show();
        d.findViewById(R.id.report_3).performClick();
        assertFalse(d.isShowing());
        // The toast is raised by the click itself, so it is checked before the backend has the
        // report.
        assertEquals("举报成功，感谢您的监督，星光因你而美好", ShadowToast.getTextOfLatestToast());
        // The report lands in STATE after the click returns, so the test waits for its key rather
        // than reading it at once.
        waitFor(() -> BackendServer.STATE.containsKey("report:9004"));
        assertEquals("骚扰谩骂", BackendServer.STATE.get("report:9004"));
        assertNull(BackendServer.STATE.get("report:20001"));
    }

    @Test
    public void cancelReportsNothing() {
        ReportDialog d = new ReportDialog(host, "20099");
        d.show();
        // Cancel closes the dialog without picking a reason, so no key appears for 20099.
        d.findViewById(R.id.report_cancel).performClick();
        assertFalse(d.isShowing());
        assertNull(BackendServer.STATE.get("report:20099"));
    }

    @Test
    public void theTipDialogHandsEachButtonToItsListenerWithoutClosing() {
        List<String> taps = new ArrayList<>();
        TipDialog d = new TipDialog(host);
        d.setContent("确定要关闭直播吗？");
        // Both callbacks append to one list, so its order records the order in which the buttons
        // were handled.
        d.setListener(new TipDialog.Callback2() {
            @Override public void onConfirm(TipDialog dialog) { taps.add("confirm"); }
            @Override public void onCancel(TipDialog dialog) { taps.add("cancel"); }
        });
        d.show();
        assertEquals("确定要关闭直播吗？", ((TextView) d.findViewById(R.id.txt_content)).getText().toString());
        d.findViewById(R.id.btn_confirm).performClick();
        d.findViewById(R.id.btn_cancel).performClick();
        assertEquals("[confirm, cancel]", taps.toString());
        // Neither button dismisses the dialog; closing is left to the listener, and this one does
        // not close it.
        assertTrue(d.isShowing());
    }

    @Test
    public void theCommonDialogHidesAnEmptyTitleAndTellsOkThenItsDismissal() {
        List<String> calls = new ArrayList<>();
        // No title is set and the cancel text is null; the asserts below show that each of these
        // hides its view.
        CustomDialog d = new CustomDialog(host).setContent("网络不可用").setCancelText(null)
                .setOnClickListener(new CustomDialog.OnClickListener() {
                    @Override public void onCLickOk() { calls.add("ok"); }
                    @Override public void onClickCancel() { calls.add("cancel"); }
                    @Override public void Trigger(Object o) { calls.add("dismissed"); }
                });
        d.show();
        assertEquals(View.GONE, d.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tv_cancel).getVisibility());
        d.findViewById(R.id.tv_ok).performClick();
        // OK calls onCLickOk first and then Trigger, which runs as the dialog goes away, so the
        // list reads ok and then dismissed.
        assertEquals("[ok, dismissed]", calls.toString());
        assertFalse(d.isShowing());
    }
    @Test
    public void theMoreMenuReportsItsReplayWithoutSaveUnlessAPictureIsGiven() throws Exception {
        MorePopupMenu menu = new MorePopupMenu();
        menu.setRelateId("9005");
        // With null as the second argument, the save action stays GONE.
        menu.show(host, null);
        // The test keeps no handle on the menu's dialog, so it is fetched as the latest dialog
        // Robolectric saw shown.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, d.findViewById(com.bralefen.sdk.liveplay.R.id.video_action_save).getVisibility());
        d.findViewById(com.bralefen.sdk.liveplay.R.id.video_action_report).performClick();
        assertFalse(d.isShowing());
        // The report tap closes the menu and shows a ReportDialog, which becomes the latest
        // dialog; its first reason is the one filed for 9005.
        ShadowDialog.getLatestDialog().findViewById(R.id.report_1).performClick();
        waitFor(() -> BackendServer.STATE.containsKey("report:9005"));
        assertEquals("广告欺诈", BackendServer.STATE.get("report:9005"));
    }
}
