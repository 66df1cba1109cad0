/*
 * Opens the live SDK's moments list and a clip's detail screen against the test backend. The tests
 * check what these screens draw, how their lists page, and how following, replying, deleting,
 * praising and failed loads behave. moments() and detail() start an activity with a relateid and
 * return once its loading view is GONE; drawn(), toEnd() and rows() then read the window and the
 * ListView. Sign-in state lives on the shared SDKCore singleton, so each test starts signed out
 * and sets a uid where it needs one. The fixed screen size gives views a real width and height for
 * drawn().
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjdata.bean.ReplyBean;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.detail.DetailBaseActivity;
import com.bralefen.sdk.liveplay.detail.DetailVideoActivity;
import com.bralefen.sdk.liveplay.record.moment.MomentActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.qihoo.livecloud.play.LiveCloudPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The live SDK: a live's moments (its recorded clips) and a clip's detail with its replies. */
@Config(qualifiers = "w360dp-h640dp")
public class LiveMomentTest extends ScreenTestBase {

    /**
     * SDKCore is a single instance for all tests, so a uid set in one test would otherwise remain
     * in the next.
     */
    @Before
    public void signedOut() {
        SDKCore.getInstance().uid = null;
    }

    static MomentActivity moments(String live) throws InterruptedException {
        MomentActivity a = open(MomentActivity.class, new Intent().putExtra("relateid", live));
        waitFor(() -> a.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        return a;
    }

    static DetailVideoActivity detail(String clip) throws InterruptedException {
        DetailVideoActivity a = open(DetailVideoActivity.class, new Intent().putExtra("relateid", clip));
        waitFor(() -> a.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        return a;
    }

    /** The view showing the label is on the window, with a size. */
    static boolean drawn(Activity a, String label) {
        // The label is searched for from the decor view, so list headers and rows count as well as
        // the screen's own views.
        View v = find(a.getWindow().getDecorView(), label);
        // isShown alone does not prove the view was laid out; a zero width or height means it
        // takes no room.
        return v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
    }

    /** Scrolls the list to its end and lets it rest there, as a finger does for the next page. */
    static void toEnd(Activity a, int id) {
        ListView list = a.findViewById(id);
        // Each pass scrolls by one list height until the last adapter position, header and footer
        // included, is visible.
        while (list.getLastVisiblePosition() < list.getCount() - 1) {
            list.scrollListBy(list.getHeight());
        }
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The adapter's rows, without the list's own header and footer. */
    static int rows(ListView list) {
        // When a header or footer is added, ListView's getAdapter() returns a wrapper whose count
        // includes them, so they are subtracted: 6 items with one header and no footer give 5
        // rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static void send(Activity a, String text) {
        // Clicking the input bar brings up the edit box; the text is typed into that box and send
        // submits it.
        a.findViewById(R.id.detail_edit_input).performClick();
        type(a, R.id.edit, text);
        a.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void aLivesMomentsListUnderItsAuthorAndTheEndBringsTheNextPageThenTheWholeReplay() throws Exception {
        MomentActivity a = moments("9001");
        assertTrue(drawn(a, "小雨"));
        assertTrue(drawn(a, "共7个精彩时刻"));
        assertTrue(drawn(a, "1.5万次观看"));
        ListView list = a.findViewById(R.id.listview);
        // The second page is requested only once the list rests at its end, so the row count stays
        // at its first-page value until toEnd.
        assertEquals(1 + 5, rows(list));
        toEnd(a, R.id.listview);
        waitFor(() -> rows(list) > 6);
        assertEquals(1 + 7 + 1, rows(list));
        // A second trip to the end scrolls the newly added rows into view, so their labels are
        // drawn.
        toEnd(a, R.id.listview);
        assertTrue(drawn(a, "01:02:05"));
        assertTrue(drawn(a, "1.2万"));
    }

    @Test
    public void followingTheAuthorShowsThemFollowedAndSignedOutItIsRefused() throws Exception {
        MomentActivity a = moments("9001");
        a.findViewById(R.id.moment_follow).performClick();
        // While signed out, the click is refused with a toast and the follow button stays.
        assertTrue(toasted("请先登录"));
        assertTrue(a.findViewById(R.id.moment_follow).isShown());

        // Setting the uid on SDKCore is enough for the next click to count as signed in.
        SDKCore.getInstance().uid = "hj30001";
        a.findViewById(R.id.moment_follow).performClick();
        waitFor(() -> a.findViewById(R.id.moment_followed).isShown());
        assertTrue(a.findViewById(R.id.moment_followed).isShown());
        assertFalse(a.findViewById(R.id.moment_follow).isShown());
        // The backend records the follow under the viewer's uid and 20001.
        assertEquals(true, BackendServer.STATE.get("follow:hj30001:20001"));
    }

    @Test
    public void aTappedClipOpensItsDetailWithItsRepliesPageByPage() throws Exception {
        MomentActivity m = moments("9001");
        ListView list = m.findViewById(R.id.listview);
        ((View) find(list, "1.5万次观看").getParent()).performClick();
        // The row is clicked through the parent of the view holding the count label; the detail it
        // starts is only recorded, so another clip's detail is then opened directly.
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(DetailVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9001-v2", next.getStringExtra("relateid"));

        // Replies come in pages of 10; the second page adds 2 more to make the 12 in the header,
        // and after that the end label shows.
        DetailVideoActivity a = detail("9001-v1");
        waitFor(() -> drawn(a, "评论 12"));
        assertTrue(drawn(a, "小雨"));
        assertTrue(drawn(a, "35"));
        assertTrue(drawn(a, "好看"));
        ListView replies = a.findViewById(R.id.listview);
        assertEquals(10, rows(replies));
        toEnd(a, R.id.listview);
        waitFor(() -> rows(replies) > 10);
        assertEquals(12, rows(replies));
        toEnd(a, R.id.listview);
        assertTrue(drawn(a, "没有更多评论了"));
    }

    /** What the object keeps in a field that class c declares. */
    static Object field(Object o, Class<?> c, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only c itself, so a field declared in a superclass is read by
        // passing that superclass, as is done with DetailBaseActivity below.
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void aTappedClipPlaysItsAddressInTheHeaderOnceItsPlayIsTouched() throws Exception {
        MomentActivity m = moments("9001");
        touch((View) find(m.findViewById(R.id.listview), "1.5万次观看").getParent());
        // Here the recorded intent is opened, so the detail screen is the one for the tapped clip.
        DetailVideoActivity a = open(DetailVideoActivity.class, shadowOf(m).getNextStartedActivity());
        waitFor(() -> drawn(a.findViewById(R.id.detail_play)));
        // The play button shows first, and the video view stays hidden until the button is
        // touched.
        assertFalse(a.findViewById(R.id.detail_video).isShown());
        touch(a.findViewById(R.id.detail_play));
        waitFor(() -> drawn(a.findViewById(R.id.detail_video)));
        assertTrue(drawn(a.findViewById(R.id.detail_video)));
        assertFalse(a.findViewById(R.id.detail_play).isShown());
        // The player is reached through private fields: first the activity's header holder, then
        // its player, whose source field holds the address it was given.
        Object header = field(a, DetailBaseActivity.class, "headerHolder"), player = field(header, header.getClass(), "player");
        // The address is the backend URL, then clip/, then the relate id and .mp4.
        assertEquals(Contant.BACKEND_URL + "clip/9001-v2.mp4", field(player, LiveCloudPlayer.class, "source"));
        assertTrue(((LiveCloudPlayer) player).isPlaying());
    }

    @Test
    public void aTypedReplyIsSentAndShownFirstAndAnEmptyOneIsRefused() throws Exception {
        SDKCore.getInstance().uid = "hj30002";
        DetailVideoActivity a = detail("9001-v2");
        waitFor(() -> drawn(a, "评论 2"));
        // Spaces alone count as empty: the reply is refused, and the input hint is shown as a
        // toast.
        send(a, "   ");
        assertTrue(toasted(a.getString(R.string.hj_ui_chat_reply_hint)));
        // A sent reply raises the count by one and appears under a name built from the sender's
        // uid.
        send(a, "这段真好听");
        waitFor(() -> drawn(a, "评论 3"));
        assertTrue(drawn(a, "这段真好听"));
        assertTrue(drawn(a, "用户hj30002"));
        ListView replies = a.findViewById(R.id.listview);
        // The new reply is the first item after the headers, so it is placed at the top of the
        // list.
        assertEquals("这段真好听", ((ReplyBean) replies.getAdapter().getItem(replies.getHeaderViewsCount())).content);
    }

    @Test
    public void onesOwnReplyTappedAndConfirmedIsDeleted() throws Exception {
        SDKCore.getInstance().uid = "hj30003";
        DetailVideoActivity a = detail("9001-v4");
        waitFor(() -> drawn(a, "评论 2"));
        send(a, "删掉这条");
        waitFor(() -> drawn(a, "删掉这条"));
        ((View) find(a.findViewById(R.id.listview), "删掉这条").getParent()).performClick();
        // Clicking one's own reply opens a confirm dialog; its OK button's id comes from the base
        // SDK's R, not the play module's.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(com.bralefen.sdk.base.R.id.tv_ok).performClick();
        // After the delete, the row goes, a toast confirms it and the count returns to 2.
        waitFor(() -> find(a.findViewById(R.id.listview), "删掉这条") == null);
        assertNull(find(a.findViewById(R.id.listview), "删掉这条"));
        assertTrue(toasted("删除成功"));
        assertTrue(drawn(a, "评论 2"));
    }

    @Test
    public void aPraiseCountsUpAndSignedOutItIsRefused() throws Exception {
        DetailVideoActivity a = detail("9001-v5");
        // The clip's praise count of 66 must be drawn before any click.
        waitFor(() -> drawn(a, "66"));
        a.findViewById(R.id.detail_edit_praise).performClick();
        // While signed out, the praise is refused with the sign-in toast.
        assertTrue(toasted("请先登录"));

        SDKCore.getInstance().uid = "hj30004";
        a.findViewById(R.id.detail_edit_praise).performClick();
        // Once signed in, a single click raises 66 to 67.
        waitFor(() -> drawn(a, "67"));
        assertTrue(drawn(a, "67"));
    }

    @Test
    public void aClipThatIsGoneSaysSoAndCloses() throws Exception {
        // The backend treats 9001-v9 as deleted, so the screen shows a toast and finishes.
        DetailVideoActivity a = detail("9001-v9");
        assertTrue(toasted("视频已被删除"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aLiveThatIsNotThereShowsTheErrorAndNoClipsOrRepliesShowTheirEmptyState() throws Exception {
        // 9999 is a live the backend lacks, so the list shows the retry error; 9002 has no clips
        // but still shows its header, and 9001-v3 has no replies and shows the end label at once.
        MomentActivity missing = moments("9999");
        assertTrue(drawn(missing, "加载失败，点击重试"));

        MomentActivity empty = moments("9002");
        assertTrue(drawn(empty, "共0个精彩时刻"));
        assertTrue(drawn(empty, "00:30:00"));

        DetailVideoActivity none = detail("9001-v3");
        waitFor(() -> drawn(none, "评论 0"));
        assertTrue(drawn(none, "没有更多评论了"));
    }

    static boolean toasted(String text) throws InterruptedException {
        // The text is compared again after the wait, so a toast that never matched hands false to
        // the caller's assert.
        waitFor(() -> text.equals(toast()));
        return text.equals(toast());
    }
}
