/*
 * Opens the live SDK's play screen the way the app does: the app's own play screen is started with
 * live and viewer extras, and the intent it starts is reused. The tests check the host overlay,
 * the video, the viewer count, chat, clearing the screen, gifts against a wallet balance, swiping
 * to another live, and the ended and missing cases. Sign-in lives on SDKCore and is cleared before
 * each test; the gift flag on HJSDK.UI is turned off after each.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.FeedInfo;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.hjpay.wallet.WalletManager;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.liveplay.DecoratorViewPager;
import com.bralefen.sdk.liveplay.liveplay.LivePlayActivity;
import com.bralefen.sdk.shell.HJSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;

/** The live SDK: watching a live, opened from the app's play screen as HJSDK.LivePlay.watchLive opens it. */
public class LivePlayTest extends ScreenTestBase {

    /** What the app's play screen starts for the live. */
    static Intent watchIntent(String liveId) throws Exception {
        // LiveScreensTest.next returns the intent the app's play screen started; as the tests
        // below show, the 20007 extra becomes the viewer's name in the chat and the 1200 extra
        // becomes the viewer count.
        return LiveScreensTest.next(open(HjPlayActivity.class, new Intent()
                .putExtra("com.muirenben.fenleidetailactivity.fenleiid", "20007")
                .putExtra("com.lannelix.uploadtype", "tk20007")
                .putExtra("com.lannelix.intent.id", liveId)
                .putExtra("com.lannelix.ALACCOUNT", "1200")));
    }

    static LivePlayActivity watch(String liveId) throws Exception {
        return open(LivePlayActivity.class, watchIntent(liveId));
    }

    @Before
    public void signedOut() {
        // SDKCore is shared by all tests, so each one starts signed out; tests that need a
        // signed-in viewer wait on HJSDK.Login.isLogin() after opening the screen.
        SDKCore.getInstance().uid = null;
    }


    /** Shown with a size (a page of the play screen's pager need not lie inside the window's visible rect). */
    static boolean drawn(View v) {
        return v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
    }

    @Test
    public void theLivePlaysWithItsHostAndTheAppsViewerCount() throws Exception {
        LivePlayActivity a = watch("9001");
        // the overlay is made once the viewer is signed in: its views are looked up once it shows the host
        waitFor(() -> LiveScreensTest.shows(a.findViewById(R.id.play_host), "小雨"));
        assertTrue(drawn(a.findViewById(R.id.play_host)));
        View video = a.findViewById(R.id.video_layout);
        waitFor(() -> video.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, video.getVisibility());
        waitFor(() -> a.findViewById(com.lannelix.liangchenbufu.R.id.tv_people) != null);
        // 1200 viewers, the figure passed as an extra to the app's play screen.
        assertEquals("1200人", text(a, com.lannelix.liangchenbufu.R.id.tv_people));
    }

    @Test
    public void aTypedCommentIsSentAndShownInTheChatAnEmptyOneIsRefused() throws Exception {
        LivePlayActivity a = watch("9001");
        waitFor(() -> HJSDK.Login.isLogin() && LiveScreensTest.shows(a.findViewById(R.id.play_host), "小雨"));
        View chat = a.findViewById(R.id.chat_list);
        // The comment button opens an edit box from the base SDK's layout, so its ids come from
        // that module's R.
        touch(a.findViewById(R.id.btn_comment));
        assertTrue(drawn(a.findViewById(com.bralefen.sdk.base.R.id.edit)));
        touch(a.findViewById(com.bralefen.sdk.base.R.id.btn_send));
        // Sending with an empty box is refused with a toast.
        assertEquals("请输入评论内容", toast());
        type(a, com.bralefen.sdk.base.R.id.edit, "主播好");
        touch(a.findViewById(com.bralefen.sdk.base.R.id.btn_send));
        waitFor(() -> drawn(find(chat, "用户20007：主播好")));
        assertTrue(drawn(find(chat, "用户20007：主播好")));
        // The chat list holds exactly the one line that was sent.
        assertEquals(1, ((android.widget.ListView) chat).getCount());
    }

    @Test
    public void clearingTheScreenHidesTheOverlayAndBringsItBack() throws Exception {
        LivePlayActivity a = watch("9001");
        waitFor(() -> a.findViewById(com.lannelix.liangchenbufu.R.id.tv_people) != null);
        View people = a.findViewById(com.lannelix.liangchenbufu.R.id.tv_people);
        // The same button toggles: the first touch hides the viewer count and the comment button,
        // and the second brings both back with their size.
        touch(a.findViewById(R.id.btn_hide_comment));
        assertFalse(people.isShown());
        assertFalse(a.findViewById(R.id.btn_comment).isShown());
        touch(a.findViewById(R.id.btn_hide_comment));
        assertTrue(drawn(people));
        assertTrue(drawn(a.findViewById(R.id.btn_comment)));
    }

    @After
    public void noGifts() {
        // The gift flag is global on HJSDK.UI, so it is switched off after every test, including
        // tests that never set it.
        HJSDK.UI.showGiftView(false);
    }

    /** As a partner that shows gifts does (the app's play screen turns them off). */
    @Test
    public void aGiftDearerThanTheBalanceIsNotSentOneWithinItIsShownInTheChat() throws Exception {
        // The intent is made before gifts are turned on, because opening the app's play screen
        // turns them off.
        Intent watch = watchIntent("9001");
        HJSDK.UI.showGiftView(true);
        LivePlayActivity a = open(LivePlayActivity.class, watch);
        waitFor(() -> HJSDK.Login.isLogin() && LiveScreensTest.shows(a.findViewById(R.id.play_host), "小雨"));
        View gifts = a.findViewById(R.id.gift_view);
        a.findViewById(R.id.btn_present_gift).performClick();
        waitFor(() -> drawn(find(gifts, "跑车 500")));
        assertTrue(drawn(find(gifts, "跑车 500")));
        // Picking the gift priced 500 and sending it is refused with a toast while the wallet
        // holds less than 500.
        tap(gifts, "跑车 500");
        tap(gifts, "赠送");
        assertEquals("余额不足，请先充值", toast());

        // A balance of 600 is set for the signed-in user; the panel is opened again and the gift
        // still selected is sent.
        WalletManager.setBalance(UserUtils.getUserId(), 600);
        a.findViewById(R.id.btn_present_gift).performClick();
        tap(gifts, "赠送");
        View chat = a.findViewById(R.id.chat_list);
        waitFor(() -> find(chat, "用户20007：送出1个跑车") != null);
        // 600 minus 500 leaves 100, which the gift panel now shows.
        assertTrue(find(gifts, "100") != null);
        assertEquals(1, ((android.widget.ListView) chat).getCount());
        // The gift also plays a notice animation naming the sender and the gift.
        waitFor(() -> "用户20007送出跑车".equals(text(a, R.id.notice_gift_anim_view)));
        assertEquals("用户20007送出跑车", text(a, R.id.notice_gift_anim_view));
    }

    @Test
    public void withTwoLivesInTheListASwipePlaysTheNext() throws Exception {
        Intent watch = watchIntent("9001");
        // Two focus entries of type 1 give the pager one page per live; passing them under
        // focusInfoList lets it move from 9001 to 9002.
        ArrayList<FocusInfo> lives = new ArrayList<>();
        for (String id : new String[]{"9001", "9002"}) {
            FocusInfo live = new FocusInfo();
            live.type = 1;
            live.feed = new FeedInfo();
            live.feed.relateid = id;
            lives.add(live);
        }
        LivePlayActivity a = open(LivePlayActivity.class, watch.putParcelableArrayListExtra("focusInfoList", lives));
        waitFor(() -> LiveScreensTest.shows(a.findViewById(R.id.play_host), "小雨"));
        View host = a.findViewById(R.id.play_host);
        DecoratorViewPager pages = a.findViewById(R.id.viewpager);
        // Moving the pager forward by one page plays the next live and shows its host in the same
        // play_host view.
        pages.setCurrentItem(pages.getCurrentItem() + 1);
        waitFor(() -> LiveScreensTest.shows(host, "阿杰"));
        assertTrue(drawn(host));
        View video = a.findViewById(R.id.video_layout);
        waitFor(() -> video.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, video.getVisibility());
    }

    @Test
    public void aLiveThatIsOverShowsItsFinishView() throws Exception {
        LivePlayActivity a = watch("9003");
        // The finish view may not exist until the live is known to be over, so the test waits for
        // both its presence and its visibility.
        waitFor(() -> a.findViewById(R.id.root_finish_view) != null && a.findViewById(R.id.root_finish_view).getVisibility() == View.VISIBLE);
        View finish = a.findViewById(R.id.root_finish_view);
        assertTrue(drawn(finish));
        assertTrue(LiveScreensTest.shows(finish, "晴天"));
        // An ended live hides the interaction layer and leaves the video layout INVISIBLE, so it
        // still takes its space.
        assertEquals(View.GONE, a.findViewById(R.id.root_interact).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.video_layout).getVisibility());
        View square = find(finish, "去广场看看");
        assertTrue(drawn(square));
        // The finish view's square button closes the play screen.
        touch(square);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aLiveThatIsNotThereClosesThePlayScreen() throws Exception {
        // The play screen finishes itself for a live the backend lacks.
        LivePlayActivity a = watch("9999");
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
    }
}
