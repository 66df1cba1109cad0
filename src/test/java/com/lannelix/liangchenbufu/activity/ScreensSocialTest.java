/*
 * Robolectric tests open the social screens with the Intent extras their callers put, then click
 * views and check texts, toasts, dialogs and started Intents. The screens covered are settings,
 * password reset, recommend codes, the chat list, follow and fan lists, reminders, topics, queue
 * numbers, model cards and the size pickers. Their requests are answered by BackendServer, whose
 * STATE map seeds data under keys and whose PATHS map holds one handler per request path. Failure
 * cases swap a path's handler for one answering null, a status 400 refusal or a non-JSON body, and
 * each swap is undone in a finally block because both maps outlive a single test. Helpers such as
 * row, confirm, twoPages, aFailedPageComesNext and pickSize bundle the list, dialog and paging
 * steps that several tests repeat.
 */
package com.lannelix.liangchenbufu.activity;

import static com.lannelix.liangchenbufu.activity.ScreensEToJTest.rows;
import static com.lannelix.liangchenbufu.activity.ScreensEToJTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lannelix.liangchenbufu.Bean.CameraProBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.fragment.ReMindHuiFuCommentFragment;
import com.lannelix.liangchenbufu.entity.SonSize;
import com.lannelix.liangchenbufu.util.SPUtil;

import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.BackendServer;

/** Group social's screens, opened as their callers open them, against the backend stand-in. */
public class ScreensSocialTest extends ScreenTestBase {

    @Test
    public void settingsTurnOffPlayingOffWifiAndEmptyTheCache() throws Exception {
        // Puts 2048 zero bytes in the application's cache folder before the screen opens, so the
        // size it shows is known: 2048 / 1024 = 2 KB, printed with two decimals as "2.00KB".
        Files.write(new File(BaseApplication.getInstance().CACHE_FILE, "img.tmp").toPath(), new byte[2048]);
        CustomSettingActivity a = open(CustomSettingActivity.class, new Intent());
        assertEquals("2.00KB", text(a, R.id.cache));
        ((SwitchCompat) a.findViewById(R.id.switch_wifi)).setChecked(false);
        // The stored preference is read with true as its default, so a false result shows the
        // switch really wrote the key rather than the lookup falling back.
        assertFalse((boolean) SPUtil.get(a, "no_wifi_play", true));
        // After the delete the same label must read "0B", so the delete action has to update the
        // label, not only the screen's start.
        a.findViewById(R.id.delete_cache).performClick();
        assertEquals("0B", text(a, R.id.cache));
    }

    @Test
    public void aNewPasswordMustBeTypedTwiceAlike() {
        ResettingPsdActivity a = open(ResettingPsdActivity.class, new Intent());
        // With both fields empty the click is refused; the toast is read at once with no waiting,
        // so the refusal happens on the click itself, as does the mismatch check below.
        a.findViewById(R.id.register).performClick();
        assertEquals("新密码不能为空", toast());
        type(a, R.id.phoneEdit, "abc123");
        // The two entries differ only in their last character, which is enough to trip the
        // equality check.
        type(a, R.id.verCode, "abc124");
        a.findViewById(R.id.register).performClick();
        assertEquals("两次密码必须一致", toast());
    }

    @Test
    public void theOwnRecommendCodeShowsAndAnotherOneBinds() throws Exception {
        // Runs as user 31; the code the screen shows carries that number, and it arrives after the
        // screen opens, so waitFor polls before the assert.
        user(31);
        RecommendCodeActivity a = open(RecommendCodeActivity.class, new Intent());
        waitFor(() -> text(a, R.id.tv_code).equals("LC31"));
        assertEquals("LC31", text(a, R.id.tv_code));
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写推荐码", toast());
        // Typing back the code just shown must be refused, while LC32, another user's code, binds.
        type(a, R.id.et_recode, "LC31");
        a.findViewById(R.id.tv_submit).performClick();
        ScreensEToJTest.toast("不能填写自己的推荐码");
        type(a, R.id.et_recode, "LC32");
        a.findViewById(R.id.tv_submit).performClick();
        ScreensEToJTest.toast("绑定成功");
    }

    @Test
    public void theChatListStoresThePartnersOfTheConversations() throws Exception {
        user(33);
        // Adds one conversation with partner id 20001 straight into the map the chat manager
        // returns, so the list has one partner; waitFor then polls the local SearchHistoryDao
        // until that partner's row is stored with the name the server gave.
        EMClient.getInstance().chatManager().getAllConversations().put("20001", new EMConversation("20001", new EMMessage("20001"), 1));
        MessageListActivity a = open(MessageListActivity.class, new Intent());
        SearchHistoryDao dao = new SearchHistoryDao(a);
        waitFor(() -> dao.getMsgById("20001") != null);
        assertEquals("好友1", dao.getMsgById("20001").username);
        // Removes the conversation again, because EMClient is one shared instance and a leftover
        // entry would give anEmptyChatListSaysSo a non-empty list.
        EMClient.getInstance().chatManager().deleteConversation("20001", true);
    }

    @Test
    public void anEmptyChatListSaysSo() {
        open(MessageListActivity.class, new Intent());
        // With no conversation in the chat manager the screen shows its empty-list toast straight
        // away, with no polling.
        assertEquals("暂无消息", toast());
    }

    @Test
    public void aChatListThatFailsToSaveClosesTheLoadingAndSaysTheNetworkFailed() throws Exception {
        // Map.put hands back the handler it replaced, kept in save so the finally block can put it
        // back; the new handler answers the chat-list save with status 400 and an empty reason.
        java.util.function.Function<BackendServer.Req, Object> save = BackendServer.PATHS.put("hx/chatListSave", r -> "{\"status\":400,\"reason\":\"\"}");
        try {
            MessageListActivity a = open(MessageListActivity.class, new Intent());
            ScreensEToJTest.toast(a.getString(R.string.network_error));
            // The loading dialog is the private field pro of the fragment placed in main_layout,
            // read by reflection; after the refused save it must be dismissed rather than left
            // over the screen.
            com.lannelix.liangchenbufu.weight.ProgressCustomDialog loading = org.robolectric.util.ReflectionHelpers.getField(
                    a.getSupportFragmentManager().findFragmentById(R.id.main_layout), "pro");
            assertFalse(loading.dialog().isShowing());
        } finally {
            BackendServer.PATHS.put("hx/chatListSave", save);
        }
    }
    /**
     * Builds the Intent a user list is opened with: whose list it is, the title, and the list
     * type; these tests use type 1 for a follow list and type 3 for a fan list.
     */
    static Intent userList(int type, int id, String title) {
        return new Intent().putExtra("com.lannelix.persondetailactivity.userid", id).putExtra("com.lannelix.usertitle", title)
                .putExtra("com.lannelix.userlisttype", type);
    }

    @Test
    public void theFollowListShowsWhomTheUserFollowsAndUnfollowsOne() throws Exception {
        user(34);
        // Marks the session logged in through SPUtil before the list opens, alongside the user set
        // just above.
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", true);
        UserListActivity a = open(UserListActivity.class, userList(1, 34, "关注列表"));
        waitFor(() -> !rows(a, R.id.tv_nickname).isEmpty());
        // Three followed users in a fixed order, each row carrying the same followed label on its
        // button.
        assertEquals(List.of("小雨", "阿杰", "丁香"), rows(a, R.id.tv_nickname));
        assertEquals(List.of("已关注", "已关注", "已关注"), rows(a, R.id.tv_guanzhu));
        // tap hits the first row showing the followed label, so after the unfollow toast it is
        // that first row's button that must switch back to the plain follow label.
        tap(a.findViewById(R.id.recyclerview), "已关注");
        ScreensEToJTest.toast("已取消关注");
        assertEquals("关注", rows(a, R.id.tv_guanzhu).get(0));
        // A second list, the fans of user 20002, must hold more than two rows including the entry
        // for user 34; the whole list is passed as the assertion message so a miss shows what was
        // there.
        UserListActivity fans = open(UserListActivity.class, userList(3, 20002, "粉丝列表"));
        waitFor(() -> rows(fans, R.id.tv_nickname).size() > 2);
        assertTrue(rows(fans, R.id.tv_nickname).toString(), rows(fans, R.id.tv_nickname).contains("红人34"));
    }

    @Test
    public void aFollowedUsersRowAndHisPageNameHimAlike() throws Exception {
        user(38);
        UserListActivity a = open(UserListActivity.class, userList(1, 38, "关注列表"));
        waitFor(() -> rows(a, R.id.tv_nickname).contains("阿杰"));
        // With two ids, rows gathers both texts of each row, so entries 2 and 3 are the second
        // row's nickname and introduction, the pair the person page must repeat.
        assertEquals(List.of("阿杰", "爱分享"), rows(a, R.id.tv_nickname, R.id.tv_jieshao).subList(2, 4));
        row(a, "阿杰").performClick();
        // A click only records the next Intent in the shadow; the test opens it itself as the
        // person page.
        Activity page = open(PersonDetailActivity.class, shadowOf(a).getNextStartedActivity());
        View root = page.getWindow().getDecorView();
        waitFor(() -> find(root, "爱分享") != null);
        // The list is scrolled 50 px at a time, at most 9 times (450 px), until the name is drawn;
        // the bound ends the loop even if it never appears, and the assert below then fails.
        for (int i = 0; i < 9 && !drawn(find(root, "阿杰")); i++) ((RecyclerView) page.findViewById(R.id.recyclerview)).scrollBy(0, 50); // below the fold
        assertTrue(drawn(find(root, "阿杰")) && drawn(find(root, "爱分享")));
    }

    @Test
    public void someoneWhoFollowsNobodyGetsTheEmptyView() throws Exception {
        // An empty JSON array under follows:35 gives user 35 no follows, so exactly one hint row
        // shows and no nickname rows.
        BackendServer.STATE.put("follows:35", new JSONArray());
        UserListActivity a = open(UserListActivity.class, userList(1, 35, "关注列表"));
        waitFor(() -> rows(a, R.id.tv_tishi).size() == 1);
        assertEquals(1, rows(a, R.id.tv_tishi).size());
        assertEquals(List.of(), rows(a, R.id.tv_nickname));
    }

    @Test
    public void aFollowListThatFailsToLoadLetsGoOfTheScreen() throws Exception {
        // A handler answering null makes the follow-list request fail; the network toast must
        // appear and the latest dialog ShadowDialog recorded, the loading one, must be closed.
        java.util.function.Function<BackendServer.Req, Object> follows = BackendServer.PATHS.put("focus/focusList", r -> null);
        try {
            open(UserListActivity.class, userList(1, 39, "关注列表"));
            waitFor(() -> "网络异常，请稍后重试".equals(toast()));
            assertEquals("网络异常，请稍后重试", toast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            BackendServer.PATHS.put("focus/focusList", follows);
        }
    }

    @Test
    public void theFollowedUsersShowWithRecommendationsAfterThem() throws Exception {
        user(36);
        GuanZhuActivity a = open(GuanZhuActivity.class, new Intent());
        waitFor(() -> !rows(a, R.id.tv_name).isEmpty());
        // Five names: the followed users first, then the recommendations the screen appends after
        // them.
        assertEquals(List.of("小雨", "阿杰", "丁香", "高远", "海棠"), rows(a, R.id.tv_name));
        user(37);
        // User 37 follows nobody, so the screen hides the list (GONE) and shows the rl_nomore view
        // instead.
        BackendServer.STATE.put("follows:37", new JSONArray());
        GuanZhuActivity none = open(GuanZhuActivity.class, new Intent());
        waitFor(() -> none.findViewById(R.id.recyclerview).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.rl_nomore).getVisibility());
    }
    /** The shown row of the list that holds the given text. */
    static View row(Activity a, String label) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // The result of rows is discarded; it is called only for what it does to the list before
        // find searches it.
        rows(list);
        // find gives the view showing the label and its parent is returned as the row, so callers
        // look up the row's buttons with findViewById; if find returns null, getParent throws
        // NullPointerException.
        return (View) find(list, label).getParent();
    }

    /**
     * Clicks the positive button of the most recent dialog; that dialog must be an AlertDialog, or
     * the cast throws ClassCastException. Used after actions that ask before they delete or clear.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theRemindersSumUpEachListAndClearTheShopsNews() throws Exception {
        user(41);
        NewRemindActivity a = open(NewRemindActivity.class, new Intent());
        waitFor(() -> !rows(a, R.id.tv_name).isEmpty());
        // Three reminder rows by sender, but only one row carries a new-comment count, 3, and its
        // latest comment text.
        assertEquals(List.of("红人20001", "红人20002", "红人20003"), rows(a, R.id.tv_name));
        assertEquals(List.of("3"), rows(a, R.id.tv_comment_new));
        assertEquals(List.of("comment1"), rows(a, R.id.tv_comment_detail));
        a.findViewById(R.id.rl_comment).performClick();
        // The comment entry starts the comment screen with selectcategory set to yes, the same
        // extra newRepliesOpenOnTheirTabAndAreClearedOnce passes to land on the second tab.
        assertEquals("yes", shadowOf(a).getNextStartedActivity().getStringExtra("com.lannelix.smallbrandedit.selectcategory"));
        // Clearing asks first; only after confirm and the cleared toast must the list hold no
        // names.
        a.findViewById(R.id.tv_clear).performClick();
        confirm();
        ScreensEToJTest.toast("已清空");
        assertEquals(List.of(), rows(a, R.id.tv_name));
    }

    @Test
    public void aFollowRequestIsAgreedToAndANoticeDeleted() throws Exception {
        user(42);
        ReMindGuanZhuActivity a = open(ReMindGuanZhuActivity.class, new Intent());
        waitFor(() -> !rows(a, R.id.tv_name).isEmpty());
        assertEquals(List.of("focus1", "focus2", "focus3"), rows(a, R.id.tv_detail));
        // Exactly one of the three notices still has an agree button; agreeing on the first
        // sender's row must leave none.
        assertEquals(1, rows(a, R.id.tv_agree).size());
        row(a, "红人20001").findViewById(R.id.tv_agree).performClick();
        ScreensEToJTest.toast("已同意");
        assertEquals(0, rows(a, R.id.tv_agree).size());
        // A long press on the second sender's row asks to delete it; after confirming, the other
        // two rows stay, in their order.
        row(a, "红人20002").findViewById(R.id.rl_parent).performLongClick();
        confirm();
        ScreensEToJTest.toast("删除成功");
        assertEquals(List.of("红人20001", "红人20003"), rows(a, R.id.tv_name));
    }

    @Test
    public void followNoticesThatFailToLoadLetGoOfTheScreenAndComeWithTheNextScroll() throws Exception {
        user(10464);
        // The STATE key carries the user id, so twelve follow notices are seeded for this user
        // alone.
        twoPages("noti:focus:10464");
        java.util.function.Function<BackendServer.Req, Object> notices = BackendServer.PATHS.put("notification/focusDetail", r -> null);
        try {
            ReMindGuanZhuActivity a = open(ReMindGuanZhuActivity.class, new Intent());
            // The first open fails outright: the network toast shows and the loading dialog must
            // be gone.
            ScreensEToJTest.toast(a.getString(R.string.network_error));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            BackendServer.PATHS.put("notification/focusDetail", notices);
        }
        // Each call opens a fresh screen with the normal handler back in place; the first lets the
        // second page fail with a null answer, the other with a status 400 refusal, and both must
        // bring n12 on the next scroll.
        aFailedPageComesNext(open(ReMindGuanZhuActivity.class, new Intent()).findViewById(R.id.recyclerview), "notification/focusDetail", "n1", "n12");
        aFailedPageComesNext(open(ReMindGuanZhuActivity.class, new Intent()).findViewById(R.id.recyclerview), "notification/focusDetail", REFUSED, "n1", "n12");
    }

    @Test
    public void aFollowNoticeDeleteOrClearThatFailsLetsGoOfTheScreen() throws Exception {
        user(10465);
        ReMindGuanZhuActivity a = open(ReMindGuanZhuActivity.class, new Intent());
        waitFor(() -> !rows(a, R.id.tv_name).isEmpty());
        // Only focusDelete is swapped, yet both the single delete and the clear below are expected
        // to end with the dialog closed, and all three rows to remain.
        java.util.function.Function<BackendServer.Req, Object> delete = BackendServer.PATHS.put("notification/focusDelete", r -> null);
        try {
            row(a, "红人20002").findViewById(R.id.rl_parent).performLongClick();
            confirm();
            ScreensEToJTest.toast(a.getString(R.string.network_error));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            a.findViewById(R.id.tv_clear).performClick();
            confirm();
            // The clear's dialog may close only after its request returns, so this waits rather
            // than checking at once.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            BackendServer.PATHS.put("notification/focusDelete", delete);
        }
        // Read after the handler is restored: neither failed action may drop a row from the list.
        assertEquals(3, rows(a, R.id.tv_name).size());
    }

    @Test
    public void aFavouritedVideoOpensWhoFavouritedIt() throws Exception {
        user(43);
        RemindCollectionActivity a = open(RemindCollectionActivity.class, new Intent());
        waitFor(() -> !rows(a, R.id.tv_name).isEmpty());
        assertEquals(List.of("视频101", "视频102", "视频103"), rows(a, R.id.tv_name));
        // Clicking the second video's top area starts the detail screen, opened here from the
        // recorded Intent; its first detail row joins the sender's name and the favourite text.
        row(a, "视频102").findViewById(R.id.rl_top).performClick();
        RemindCollectionDetailActivity d = open(RemindCollectionDetailActivity.class, shadowOf(a).getNextStartedActivity());
        waitFor(() -> !rows(d, R.id.tv_time).isEmpty());
        assertEquals("红人20001 favourite1", rows(d, R.id.tv_detail).get(0));
        // The clear runs on the list screen, not on the detail screen just opened.
        a.findViewById(R.id.tv_clear).performClick();
        confirm();
        ScreensEToJTest.toast("已清空");
        assertEquals(List.of(), rows(a, R.id.tv_name));
    }

    @Test
    public void aCommentGetsAReplyButNotAnEmptyOne() throws Exception {
        user(44);
        // The jump extra "video" together with video id 102 picks the comment thread the screen
        // loads.
        Intent video = new Intent().putExtra("com.lannelix.remind.jump", "video").putExtra("com.lannelix.videodetailactivity.video", 102);
        ReMindCommentDetailActivity a = open(ReMindCommentDetailActivity.class, video);
        waitFor(() -> !rows(a, R.id.tv_name).isEmpty());
        assertEquals(List.of("comment1", "comment2", "comment3"), rows(a, R.id.tv_comment));
        // the reply box waits for a comment to be chosen
        assertFalse(drawn(a.findViewById(R.id.et_comment)));
        row(a, "红人20002").findViewById(R.id.tv_huifu).performClick();
        assertTrue(drawn(a.findViewById(R.id.et_comment)));
        // The reply box's hint names the commenter whose reply button was tapped.
        assertEquals("回复 红人20002:", ((android.widget.EditText) a.findViewById(R.id.et_comment)).getHint().toString());
        // An empty reply is refused at once with a toast, before anything is sent.
        a.findViewById(R.id.btn_send).performClick();
        assertEquals("回复不能为空", toast());
        type(a, R.id.et_comment, "谢谢");
        a.findViewById(R.id.btn_send).performClick();
        ScreensEToJTest.toast("评论成功");
        // After a sent reply the reply area is hidden again.
        assertEquals(View.GONE, a.findViewById(R.id.rl_coment).getVisibility());
        // A fresh screen loads the thread again, so the new reply must come back from the server,
        // listed before the three older comments.
        ReMindCommentDetailActivity again = open(ReMindCommentDetailActivity.class, video);
        waitFor(() -> !rows(again, R.id.tv_name).isEmpty());
        assertEquals(List.of("谢谢", "comment1", "comment2", "comment3"), rows(again, R.id.tv_comment));
    }

    @Test
    public void commentRepliesThatFailToLoadLetGoOfTheScreenAndComeWithTheNextScroll() throws Exception {
        Intent video = new Intent().putExtra("com.lannelix.remind.jump", "video").putExtra("com.lannelix.videodetailactivity.video", 105);
        // Seeds twelve notices under this video's comment key so paging has a second page to fail.
        twoPages("noti:comment:v105");
        java.util.function.Function<BackendServer.Req, Object> replies = BackendServer.PATHS.put("notification/commentDetail", r -> null);
        try {
            // As with the follow notices, the first load fails outright, then each
            // aFailedPageComesNext call fails only the next page.
            ReMindCommentDetailActivity a = open(ReMindCommentDetailActivity.class, video);
            ScreensEToJTest.toast(a.getString(R.string.network_error));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            BackendServer.PATHS.put("notification/commentDetail", replies);
        }
        aFailedPageComesNext(open(ReMindCommentDetailActivity.class, video).findViewById(R.id.recyclerview), "notification/commentDetail", "n1", "n12");
        aFailedPageComesNext(open(ReMindCommentDetailActivity.class, video).findViewById(R.id.recyclerview), "notification/commentDetail", REFUSED, "n1", "n12");
    }

    /** Twelve notices (two pages) in the stand-in's list of the given key, saying n1 to n12. */
    static void twoPages(String key) {
        JSONArray a = new JSONArray();
        for (int i = 1; i <= 12; i++)
            a.add(com.alibaba.fastjson.JSON.parseObject("{\"notiid\":" + i + ",\"userid\":20001,\"username\":\"红人\",\"avatar\":\"\",\"auth\":\"0\",\"time\":\"\",\"type\":0,\"id\":" + i + ",\"content\":\"n" + i + "\"}"));
        BackendServer.STATE.put(key, a);
    }

    /** A refusal (status 400) of the stand-in. */
    static final java.util.function.Function<BackendServer.Req, Object> REFUSED = r -> "{\"status\":400,\"reason\":\"请稍后再试\"}";

    /** The list's next page (ending with last) fails on the network (or as fail answers): the footer stops, and the next scroll brings that page. */
    static void aFailedPageComesNext(RecyclerView list, String path, String first, String last) throws Exception {
        // Same as the five-argument form with a handler answering null, a failure on the network.
        aFailedPageComesNext(list, path, r -> null, first, last);
    }

    static void aFailedPageComesNext(RecyclerView list, String path, java.util.function.Function<BackendServer.Req, Object> fail, String first, String last) throws Exception {
        // Waits for the first page before the swap, so the failure hits only the page loaded next.
        waitFor(() -> find(list, first) != null);
        java.util.function.Function<BackendServer.Req, Object> plain = BackendServer.PATHS.put(path, fail);
        try {
            loadMore(list);
            // isLoadingData, a private field of the list read by reflection, is true right after
            // loadMore; waiting for it to turn false shows the failed page ends the load instead
            // of leaving the footer running.
            assertTrue((boolean) ScreensGoodsTest.field(list, "isLoadingData"));
            waitFor(() -> !(boolean) ScreensGoodsTest.field(list, "isLoadingData"));
        } finally {
            // The normal handler is put back before the retry, so the second loadMore gets the
            // real page.
            BackendServer.PATHS.put(path, plain);
        }
        loadMore(list);
        waitFor(() -> {
            // Scrolls inside the poll because the new items arrive after loadMore returns; keeping
            // the last position in view lets find see the last row once it is bound.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return find(list, last) != null;
        });
        assertTrue(drawn(find(list, last)));
    }

    @Test
    public void newRepliesOpenOnTheirTabAndAreClearedOnce() throws Exception {
        user(45);
        // selectcategory yes opens the screen on tab index 1, the replies tab.
        ReMindCommentActivity a = open(ReMindCommentActivity.class, new Intent().putExtra("com.lannelix.smallbrandedit.selectcategory", "yes"));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp)).getCurrentItem());
        // The replies fragment is picked out of the activity's fragments by its type, so its
        // notiList can be watched directly.
        ReMindHuiFuCommentFragment replies = (ReMindHuiFuCommentFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReMindHuiFuCommentFragment).findFirst().get();
        waitFor(() -> replies.notiList.size() == 3);
        a.findViewById(R.id.tv_clear).performClick();
        // The clear button opens a popup; its tv_huifu entry clears the replies.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.tv_huifu).performClick();
        ScreensEToJTest.toast("已清空");
        assertEquals(0, replies.notiList.size());
        // A second tap with no replies left gives the no-replies toast instead of clearing again.
        menu.findViewById(R.id.tv_huifu).performClick();
        assertEquals("您还没有任何回复消息", toast());
    }

    @Test
    public void commentsOpenOnTheirFirstTabWhenNoNewReplyIsNamed() {
        ReMindCommentActivity a = open(ReMindCommentActivity.class, new Intent());
        // With no selectcategory extra the screen stays on tab index 0.
        assertEquals(0, ((ViewPager) a.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void commentsThatFailToLoadCloseTheLoadingAndSayTheNetworkFailed() throws Exception {
        java.util.function.Function<BackendServer.Req, Object> comments = BackendServer.PATHS.put("notification/commentList10", r -> null);
        try {
            ReMindCommentActivity a = open(ReMindCommentActivity.class, new Intent());
            ScreensEToJTest.toast(a.getString(R.string.network_error));
            com.lannelix.liangchenbufu.weight.ProgressCustomDialog loading = org.robolectric.util.ReflectionHelpers.getField(
                    org.robolectric.util.ReflectionHelpers.getField(a, "reMindReceiverCommentFragment"), "dialog");
            assertFalse(loading.dialog().isShowing());
        } finally {
            BackendServer.PATHS.put("notification/commentList10", comments);
        }
    }
    @Test
    public void aStoresTopicsListAndAnH5OneOpensItsPage() throws Exception {
        // morezhuanti 4 with store id 2 gives the title checked below and six topics, 7 to 12.
        ZhuanTiListActivity a = open(ZhuanTiListActivity.class, new Intent().putExtra("com.mujirrenben.morezhuanti", 4).putExtra("com.lannelix.intent.id", 2));
        waitFor(() -> !rows(a, R.id.tv_bg).isEmpty());
        assertEquals("更多大片", text(a, R.id.title));
        assertEquals(List.of("专题7", "专题8", "专题9", "专题10", "专题11", "专题12"), rows(a, R.id.tv_bg));
        row(a, "专题7").findViewById(R.id.iv_zhuanti).performClick();
        Intent h5 = shadowOf(a).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), h5.getComponent().getClassName());
        // An H5 topic opens H5WebViewActivity with a link that ends in the topic's id, 7.
        assertTrue(h5.getStringExtra("com.lannelix.videoDetailActivity.linkurl").endsWith("topic/7.html"));
        // Store 3 has no topics, so only the toast is checked.
        open(ZhuanTiListActivity.class, new Intent().putExtra("com.mujirrenben.morezhuanti", 4).putExtra("com.lannelix.intent.id", 3));
        ScreensEToJTest.toast("该店铺暂无专题");
    }

    @Test
    public void moreTopicsThatFailedToLoadComeWithTheNextScroll() throws Exception {
        // morezhuanti 1 without a store id lists topics from 1; the more page fails once, then the
        // next scroll must bring topic 12.
        ZhuanTiListActivity a = open(ZhuanTiListActivity.class, new Intent().putExtra("com.mujirrenben.morezhuanti", 1));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> find(list, "专题1") != null);
        java.util.function.Function<BackendServer.Req, Object> more = BackendServer.PATHS.put("store/topicMore", r -> null);
        try {
            loadMore(list);
            ScreensEToJTest.toast(a.getString(R.string.network_error));
        } finally {
            BackendServer.PATHS.put("store/topicMore", more);
        }
        loadMore(list);
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return find(list, "专题12") != null;
        });
        assertTrue(drawn(find(list, "专题12")));
    }

    @Test
    public void aTopicShowsItsStoreAndIsFavouritedThenNotAndAMissingOneCloses() throws Exception {
        user(46);
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", true);
        // uploadtype topicStore with id 5 selects a store topic; the author line names its store.
        Intent topic = new Intent().putExtra("com.lannelix.intent.id", 5).putExtra("com.lannelix.uploadtype", "topicStore");
        ZhuanTiDetailActivity a = open(ZhuanTiDetailActivity.class, topic);
        waitFor(() -> text(a, R.id.tv_zhuanti).equals("专题5"));
        assertEquals("作者:店铺1", text(a, R.id.tv_nickname));
        a.findViewById(R.id.rl_dianzan).performClick();
        ScreensEToJTest.toast("收藏成功");
        ZhuanTiDetailActivity again = open(ZhuanTiDetailActivity.class, topic);
        waitFor(() -> text(again, R.id.tv_zhuanti).equals("专题5"));
        // Reopening shows a count of 1, so the favourite reached the server rather than only the
        // view; tapping again removes it.
        assertEquals("收藏:1", text(again, R.id.collection_num));
        again.findViewById(R.id.rl_dianzan).performClick();
        ScreensEToJTest.toast("已取消收藏");
        // Id 99 has no topic, so the screen shows its toast and finishes.
        ZhuanTiDetailActivity none = open(ZhuanTiDetailActivity.class, new Intent().putExtra("com.lannelix.intent.id", 99).putExtra("com.lannelix.uploadtype", "topicStore"));
        ScreensEToJTest.toast("专题不存在");
        assertTrue(none.isFinishing());
    }

    @Test
    public void aTopicWhoseFavouritingFailedIsFavouritedOnTheNextTap() throws Exception {
        user(460);
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", true);
        ZhuanTiDetailActivity a = open(ZhuanTiDetailActivity.class, new Intent().putExtra("com.lannelix.intent.id", 6).putExtra("com.lannelix.uploadtype", "topicStore"));
        waitFor(() -> text(a, R.id.tv_zhuanti).equals("专题6"));
        java.util.function.Function<BackendServer.Req, Object> add = BackendServer.PATHS.put("favourite/add", r -> null);
        try {
            a.findViewById(R.id.rl_dianzan).performClick();
            ScreensEToJTest.toast(a.getString(R.string.network_error));
        } finally {
            BackendServer.PATHS.put("favourite/add", add);
        }
        // The failed add left the topic unfavourited, so the next tap adds it again instead of
        // removing it.
        a.findViewById(R.id.rl_dianzan).performClick();
        ScreensEToJTest.toast("收藏成功");
    }
    @Test
    public void theQueueNumbersShowWithTheirStateAndNeedASignIn() throws Exception {
        user(47);
        PaiHaoActivity a = open(PaiHaoActivity.class, new Intent());
        // The queue list is recyclerview_sy; its rows give the goods title, queue number and
        // state.
        RecyclerView list = a.findViewById(R.id.recyclerview_sy);
        waitFor(() -> !rows(list, R.id.tv_goods).isEmpty());
        assertEquals(List.of("体验馆商品301", "体验馆商品302"), rows(list, R.id.tv_goods));
        assertEquals(List.of("订单排号：3", "订单排号：8"), rows(list, R.id.tv_num));
        assertEquals(List.of("订单状态：已完成", "订单状态：备货中"), rows(list, R.id.tv_detail));
        // With user 0 the screen refuses to load and shows the sign-in toast.
        user(0);
        open(PaiHaoActivity.class, new Intent());
        ScreensEToJTest.toast("请先登录");
    }
    @Test
    @Config(qualifiers = "h1200dp")
    public void eachQueueNumberOpensItsOwnTimeline() throws Exception {
        user(47);
        PaiHaoActivity a = open(PaiHaoActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.recyclerview_sy);
        waitFor(() -> rows(list, R.id.tv_goods).size() == 2);
        for (String goods : List.of("体验馆商品301", "体验馆商品302"))
            ((View) find(list, goods).getParent().getParent()).findViewById(R.id.iv_right_icon).performClick();
        for (String goods : List.of("体验馆商品301", "体验馆商品302"))
            assertTrue(drawn(((View) find(list, goods).getParent().getParent()).findViewById(R.id.rl_bottom)));
    }
    @Test
    public void aQueueNumberWithoutATimelineYetIsListedToo() throws Exception {
        // PATHS.get keeps the normal handler, which the wrapper below calls and then edits.
        java.util.function.Function<BackendServer.Req, Object> plain = BackendServer.PATHS.get("quenling/paihao14");
        // The pattern matches from "timeline":[ to the first ], so the first item's timeline array
        // becomes empty; the second item keeps its own.
        BackendServer.PATHS.put("quenling/paihao14", r -> String.valueOf(plain.apply(r)).replaceFirst("\"timeline\":\\[[^\\]]*\\]", "\"timeline\":[]"));
        try {
            user(47);
            PaiHaoActivity a = open(PaiHaoActivity.class, new Intent());
            RecyclerView list = a.findViewById(R.id.recyclerview_sy);
            waitFor(() -> !rows(list, R.id.tv_goods).isEmpty());
            assertEquals(List.of("体验馆商品301", "体验馆商品302"), rows(list, R.id.tv_goods));
            assertTrue(drawn(find(list, "体验馆商品301")));
        } finally {
            BackendServer.PATHS.put("quenling/paihao14", plain);
        }
    }
    @Test
    public void aQueuePageThatFailedToLoadComesOnTheNextLoad() throws Exception {
        JSONArray mine = new JSONArray();
        for (int n = 1; n <= 12; n++)
            mine.add(com.alibaba.fastjson.JSON.parseObject("{\"thumb\":\"\",\"title\":\"体验馆商品" + n + "\",\"num\":\"" + n + "\",\"addtime\":\"2026-12-16 10:00\",\"goodsid\":\"" + n + "\",\"state\":\"已排号\",\"timeline\":[]}"));
        BackendServer.STATE.put("paihaos:51", mine);
        user(51);
        RecyclerView list = open(PaiHaoActivity.class, new Intent()).findViewById(R.id.recyclerview_sy);
        // Waits for the first page, then records its size to compare after the retry.
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        int firstPage = list.getAdapter().getItemCount();
        // An HTML body instead of JSON; the screen must treat it like a network failure and show
        // that toast.
        java.util.function.Function<BackendServer.Req, Object> plain = BackendServer.PATHS.put("quenling/paihao14", r -> "<html>502 Bad Gateway</html>");
        try {
            ScreenTestBase.loadMore(list);
            waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.network_error).equals(toast()));
        } finally {
            BackendServer.PATHS.put("quenling/paihao14", plain);
        }
        ScreenTestBase.loadMore(list);
        // Expects exactly two more items, the rest of the twelve entries when the first page shows
        // ten.
        waitFor(() -> list.getAdapter().getItemCount() == firstPage + 2);
        assertEquals(firstPage + 2, list.getAdapter().getItemCount());
    }
    @Test
    public void theModelCardsAreNarrowedToOneGender() throws Exception {
        MoKaActivity a = open(MoKaActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.xrecyclerview);
        waitFor(() -> !rows(list, R.id.tv_name).isEmpty());
        assertEquals("小雨", rows(list, R.id.tv_name).get(0));
        a.findViewById(R.id.tv_gender).performClick();
        ListView genders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.type_list);
        // Clicks position 2, id 2, of the popup's list; afterwards the gender label reads 女 and
        // six cards remain.
        genders.performItemClick(null, 2, 2);
        waitFor(() -> rows(list, R.id.tv_name).get(0).equals("阿杰"));
        assertEquals(List.of("阿杰", "二月", "高远", "金铃", "蓝溪", "红人20012"), rows(list, R.id.tv_name));
        assertEquals("女", text(a, R.id.tv_gender));
    }
    /** Taps the size with the given title in the size list. */
    static void pickSize(Activity a, int group, int size) {
        ListView sizes = a.findViewById(R.id.listview);
        // getView with no view to reuse builds a fresh row from the adapter, off the screen; the
        // click listener it sets still runs.
        ListView inner = sizes.getAdapter().getView(group, null, sizes).findViewById(R.id.listview);
        inner.getAdapter().getView(size, null, inner).performClick();
        // Runs the work the click posted on the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent addFromTaobao(String link) {
        // The extras the camera's add-goods flow passes: category 3, the goods link, an empty
        // introduction and the two camera flags.
        return new Intent().putExtra("com.lannelix.CAT_ID", 3).putExtra("com.lannelix.videoDetailActivity.linkurl", link)
                .putExtra("com.lannelix.introduce", "").putExtra("com.lannelix.is_camera_addpro", true).putExtra("com.lannelix.CAMERA_ADD_HRD", true);
    }

    @Test
    public void aPickedSizeAddsTheTaobaoGoodsAndGoesBackToTheCamera() throws Exception {
        user(48);
        SizeActivity a = open(SizeActivity.class, addFromTaobao("https://item.taobao.com/item.htm?id=1")
                .putExtra("com.lannelix.cameraactivity.imagepath", "/sd/a.jpg").putExtra("com.lannelix.cameraactivity.videopath", "/sd/a.mp4"));
        waitFor(() -> ((ListView) a.findViewById(R.id.listview)).getCount() > 0);
        pickSize(a, 0, 1);
        // Picking a size finishes the screen; the Intent it started then carries the size id 12,
        // the goods id 501 and both media paths unchanged.
        waitFor(() -> a.isFinishing());
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(12, camera.getIntExtra("com.lannelix.seearchtaobaoSize_id", 0));
        assertEquals(501, camera.getIntExtra("com.lannelix.camera_goods_id", 0));
        assertEquals("/sd/a.jpg", camera.getStringExtra("com.lannelix.cameraactivity.imagepath"));
        assertEquals("/sd/a.mp4", camera.getStringExtra("com.lannelix.cameraactivity.videopath"));
        // A link outside taobao: the skip button shows the link toast and the screen stays open.
        SizeActivity bad = open(SizeActivity.class, addFromTaobao("https://example.com/1"));
        bad.findViewById(R.id.tv_tiaoguo).performClick();
        ScreensEToJTest.toast("请输入正确的淘宝链接");
        assertFalse(bad.isFinishing());
    }

    @Test
    public void sizesThatFailToLoadCloseTheLoadingAndSayTheNetworkFailed() throws Exception {
        java.util.function.Function<BackendServer.Req, Object> sizes = BackendServer.PATHS.put("goods/showSize", r -> null);
        try {
            SizeActivity a = open(SizeActivity.class, addFromTaobao("https://item.taobao.com/item.htm?id=1"));
            ScreensEToJTest.toast(a.getString(R.string.network_error));
            // Here the loading dialog is the activity's own field dialog.
            com.lannelix.liangchenbufu.weight.ProgressCustomDialog loading = org.robolectric.util.ReflectionHelpers.getField(a, "dialog");
            assertFalse(loading.dialog().isShowing());
        } finally {
            BackendServer.PATHS.put("goods/showSize", sizes);
        }
    }

    @Test
    public void theExperienceHallsSizeGoesToItsCamera() throws Exception {
        // Goods is an inner class of CameraProBean, so it needs an outer instance; only its title
        // is set.
        CameraProBean.Goods goods = new CameraProBean().new Goods();
        goods.title = "体验馆商品301";
        TygSizeActivity a = open(TygSizeActivity.class, new Intent().putExtra("com.lannelix.goods", goods)
                .putExtra("com.lannelix.cameraactivity.imagepath", "/sd/t.jpg").putExtra("com.lannelix.cameraactivity.videopath", "/sd/t.mp4"));
        waitFor(() -> ((ListView) a.findViewById(R.id.listview)).getCount() > 0);
        // The second group's first size goes to TygCameraActivity as a SonSize titled 37, and the
        // screen finishes; no waitFor is needed after pickSize's idle.
        pickSize(a, 1, 0);
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(TygCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("37", ((SonSize) camera.getSerializableExtra("com.lannelix.seearchtaobaoSize")).title);
        assertEquals("/sd/t.jpg", camera.getStringExtra("com.lannelix.cameraactivity.imagepath"));
        assertEquals("/sd/t.mp4", camera.getStringExtra("com.lannelix.cameraactivity.videopath"));
        assertTrue(a.isFinishing());
    }
}
