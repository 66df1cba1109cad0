/*
 * Drives the app's screens under Robolectric. Each test opens an activity with the intent extras
 * its caller would pass, types into fields, taps views and then checks toasts, list rows, started
 * intents or what BackendServer.STATE recorded. All tests share process-wide state: the signed-in
 * user id that user writes through SPUtil, and the static BackendServer.PATHS handlers and STATE
 * map. A test that swaps a PATHS handler puts the previous one back in a finally block, so later
 * tests get the usual replies. ScreensEarnTest reuses the static helpers user and toast.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.MD5Util;
import com.lannelix.liangchenbufu.util.SPUtil;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The screens ErJikeHuActivity .. JDljGoodsDetailActivity, opened as their callers open them, against the backend stand-in. */
public class ScreensEToJTest extends ScreenTestBase {

    /**
     * Writes the id under "USER_ID" in the application's SPUtil storage. The value stays until the
     * next call, so a test that relies on one user's records in BackendServer calls this before it
     * opens its screen.
     */
    static void user(int id) {
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", id);
    }

    /** Taps a button that sends only when the last such tap is a second old (Utils.isFastClick). */
    static void submit(Activity a, int id) throws InterruptedException {
        // 1001 ms rather than 1000 puts the tap strictly past the one-second window, even when
        // this call follows another submit straight away.
        Thread.sleep(1001);
        a.findViewById(id).performClick();
    }

    static void toast(String s) throws InterruptedException {
        // The wait catches toasts raised later by an asynchronous reply. The assertEquals after it
        // reports the expected text next to the actual latest toast when they differ.
        waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(s, ShadowToast.getTextOfLatestToast());
    }

    /** The texts of the given views (those shown; 0: the row itself) in each shown row of the screen's list, row by row. */
    static List<String> rows(Activity a, int... ids) {
        // Only reads the view with id recyclerview. Screens whose list uses another id call the
        // RecyclerView overload directly.
        return rows(a.findViewById(R.id.recyclerview), ids);
    }

    static List<String> rows(RecyclerView list, int... ids) {
        // The list is measured and laid out in a 1080 by 5000 frame so that it attaches child
        // views. getChildCount counts only laid-out children, so rows that fall below 5000 pixels
        // are not read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            for (int id : ids) {
                // Passing 0 reads the row view itself, as the HongDou rules list needs. Views that
                // are not TextViews or are not VISIBLE are skipped, so the result can hold fewer
                // than children times ids entries. The order is row by row, then the ids in the
                // order given.
                View c = list.getChildAt(i), v = id == 0 ? c : c.findViewById(id);
                if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
            }
        return out;
    }

    static boolean shows(Activity a, int id, String s) {
        // True only when some visible view with this id, in a laid-out row, has exactly the text
        // s.
        return rows(a, id).contains(s);
    }

    static GetMoneyActivity getMoney() {
        // The balance extra "100.00" is what the screen prints. The image-path extra is present
        // but empty.
        return open(GetMoneyActivity.class, new Intent().putExtra("com.lannelix.getmoney.allmoney", "100.00")
                .putExtra("com.lannelix.cameraactivity.imagepath", ""));
    }

    @Test
    public void aWithdrawalGoesOutWithTheCodeSentAndLeavesTheBalance() throws Exception {
        user(41);
        GetMoneyActivity a = getMoney();
        // The label is a fixed prefix followed by the allmoney extra exactly as passed.
        assertEquals("账户余额为100.00", text(a, R.id.count_money));
        type(a, R.id.input_zhanghao, "pay@example.com");
        type(a, R.id.input_username, "王五");
        type(a, R.id.input_money, "30");
        // The check for an empty code fails before any request is sent, so the toast can be read
        // straight away without waiting.
        a.findViewById(R.id.tixian).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_send).performClick();
        // The send button's text changes only after the code request is answered, hence the wait.
        waitFor(() -> text(a, R.id.tv_send).startsWith("已发送"));
        // 2468 is the code BackendServer accepts in these tests; 1111 is refused, as the other
        // tests show.
        type(a, R.id.input_phoneyzp, "2468");
        submit(a, R.id.tixian);
        waitFor(a::isFinishing);
        // The amount typed as "30" comes back formatted with two decimals, "30.00".
        assertEquals("已申请提现30.00元至pay@example.com", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // This second screen still shows the 100.00 extra. The refusal of 80 therefore comes from
        // BackendServer's record for user 41, which keeps what is left after the 30 was taken (100
        // − 30 = 70 < 80).
        GetMoneyActivity again = getMoney();
        type(again, R.id.input_zhanghao, "pay@example.com");
        type(again, R.id.input_username, "王五");
        type(again, R.id.input_money, "80");
        type(again, R.id.input_phoneyzp, "2468");
        submit(again, R.id.tixian);
        // This refusal comes from the server, so the test waits for the toast instead of reading
        // it at once.
        toast("可提现余额不足");
        assertTrue(!again.isFinishing());
    }

    @Test
    public void theWithdrawalScreenOpensAsTheWalletOpensItWithoutAPicture() throws Exception {
        // No image-path extra at all, unlike getMoney. The balance must still be shown and drawn.
        GetMoneyActivity a = open(GetMoneyActivity.class, new Intent().putExtra("com.lannelix.getmoney.allmoney", "100.00"));
        assertEquals("账户余额为100.00", text(a, R.id.count_money));
        assertTrue(drawn(a.findViewById(R.id.count_money)));
    }

    @Test
    public void aWrongCodeOrAMalformedAmountIsRefused() throws Exception {
        user(42);
        GetMoneyActivity a = getMoney();
        type(a, R.id.input_zhanghao, "pay@example.com");
        type(a, R.id.input_username, "王五");
        // "1.2.3" is rejected by the screen's own format check before the code is looked at. That
        // is why a plain click with no wait is enough here.
        type(a, R.id.input_money, "1.2.3");
        type(a, R.id.input_phoneyzp, "1111");
        a.findViewById(R.id.tixian).performClick();
        assertEquals("输入金额格式不正确", ShadowToast.getTextOfLatestToast());
        type(a, R.id.input_money, "10");
        // With a well-formed amount the request reaches the server. The server refuses code 1111,
        // and that reply arrives asynchronously.
        submit(a, R.id.tixian);
        toast("验证码错误");
    }

    @Test
    public void redBeansWithdrawnAreListedFirstInTheirHistory() throws Exception {
        user(43);
        // The balance is passed in yuan and shown in red beans at 100 beans per yuan: "50.00"
        // becomes 5000.
        getHdMoneyActivity a = open(getHdMoneyActivity.class, new Intent().putExtra("com.lannelix.getmoney.allmoney", "50.00")
                .putExtra("com.lannelix.ALACCOUNT", "hd@example.com").putExtra("com.lannelix.ALNAME", "赵六"));
        assertEquals("5000个", text(a, R.id.count_money));
        // Only whole numbers of beans are accepted, so 12.5 is refused without a request.
        type(a, R.id.input_money, "12.5");
        submit(a, R.id.tixian);
        assertEquals("输入红豆格式不正确，请输入整数", ShadowToast.getTextOfLatestToast());
        type(a, R.id.input_money, "1500");
        submit(a, R.id.tixian);
        waitFor(a::isFinishing);
        // 1500 beans at 0.01 yuan each is reported as 15.00 yuan to the account taken from the
        // ALACCOUNT extra.
        assertEquals("已申请提现15.00元至hd@example.com", ShadowToast.getTextOfLatestToast());

        HdHistoryActivity h = open(HdHistoryActivity.class, new Intent());
        // type 3 (Alipay, as this screen sends it) is shown with the ID-number label: only type 1 is Alipay there
        waitFor(() -> shows(h, R.id.money, "1500个"));
        // The new withdrawal is listed before the earlier 1200-bean entry. Each row contributes
        // its amount, status and account label in that order.
        assertEquals("[1500个, 审核中, 身份证号:hd@example.com, 1200个, 已到账, 支付宝账号:138****0001]", rows(h, R.id.money, R.id.status, R.id.pay_username).toString());
    }

    @Test
    public void redBeansThatFailToBeWithdrawnSayTheNetworkFailed() throws Exception {
        user(44);
        // A handler that returns null makes the request fail. Map.put returns the handler it
        // replaced, and that handler is restored in the finally block.
        java.util.function.Function<BackendServer.Req, Object> extract = BackendServer.PATHS.put("v17/extract17", r -> null);
        try {
            getHdMoneyActivity a = open(getHdMoneyActivity.class, new Intent().putExtra("com.lannelix.getmoney.allmoney", "50.00")
                    .putExtra("com.lannelix.ALACCOUNT", "hd@example.com").putExtra("com.lannelix.ALNAME", "赵六"));
            type(a, R.id.input_money, "1500");
            submit(a, R.id.tixian);
            toast(a.getString(R.string.network_error));
            // The screen must stay open after a failed withdrawal so that the user can try again.
            assertTrue(!a.isFinishing());
        } finally {
            BackendServer.PATHS.put("v17/extract17", extract);
        }
    }

    @Test
    public void aFansOwnFansComeAPageAtATimeUnderTheirRecommender() throws Exception {
        ErJikeHuActivity a = open(ErJikeHuActivity.class, new Intent().putExtra("com.lannelix.intent.id", 20001)
                .putExtra("com.lannelix.usertitle", "张三"));
        // The title is the usertitle extra followed by a fixed suffix.
        assertEquals("张三的粉丝", text(a, R.id.tv_title));
        // Waiting for more than one row skips the moment when only the recommender row, which
        // heads the list, is shown.
        waitFor(() -> rows(a, R.id.tv_name).size() > 1);
        // One recommender row plus a first page of ten fans makes eleven rows.
        assertEquals("[良辰(他的推荐人), 李雷, 韩梅梅, 王芳, 赵强, 孙丽, 周杰, 吴敏, 郑浩, 冯雪, 陈晨]", rows(a, R.id.tv_name).toString());
        assertEquals("[皇冠, 粉丝]", rows(a, R.id.tv_level).subList(0, 2).toString());
        ((RecyclerView) a.findViewById(R.id.recyclerview)).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The idle scroll state asks for the next page. Two more fans arrive, so 11 + 2 = 13 rows,
        // and 陈晨 stays at index 10.
        waitFor(() -> rows(a, R.id.tv_name).size() == 13);
        assertEquals("[陈晨, 褚亮, 卫东]", rows(a, R.id.tv_name).subList(10, 13).toString());
    }

    @Test
    public void aFanWithoutFansIsToldSo() throws Exception {
        ErJikeHuActivity a = open(ErJikeHuActivity.class, new Intent().putExtra("com.lannelix.intent.id", 30001)
                .putExtra("com.lannelix.usertitle", "李雷"));
        // Fan 30001 has no fans of its own. The toast comes, and only the recommender row is left
        // in the list.
        toast("您还没有粉丝");
        assertEquals("[张三(他的推荐人)]", rows(a, R.id.tv_name).toString());
    }

    @Test
    public void eachTierShowsItsOwnBenefitPictures() throws Exception {
        user(44);
        FansRightActivity a = open(FansRightActivity.class, new Intent().putExtra("Auth", "0"));
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        // Each tier's pictures arrive asynchronously. The item count is the signal, and it is 2
        // for the default tier.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("粉丝权益", text(a, R.id.titleName));
        assertEquals(2, list.getAdapter().getItemCount());
        // Choosing the crown tier swaps the list to its three pictures and changes the info line.
        // The shop-owner icon then swaps it to four.
        a.findViewById(R.id.kingText).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("皇冠会员专享权益", text(a, R.id.info));
        assertEquals(3, list.getAdapter().getItemCount());
        a.findViewById(R.id.shoperIcon).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("店主会员专享权益", text(a, R.id.info));
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void aNewPasswordIsSetWithTheCodeSentToThePhone() throws Exception {
        ForgetPwdActivity a = open(ForgetPwdActivity.class, new Intent());
        // An empty phone number is refused before any request is made.
        a.findViewById(R.id.rg_get).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.rg_username, "13912345678");
        // The count is recorded before the tap so that any newer toast can be detected, whatever
        // its text.
        int shown = ShadowToast.shownToastCount();
        a.findViewById(R.id.rg_get).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        type(a, R.id.rg_pwd, "newpass1");
        a.findViewById(R.id.lg_btn).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.rg_yanchengma, "1111");
        a.findViewById(R.id.lg_btn).performClick();
        toast("验证码错误");
        type(a, R.id.rg_yanchengma, "2468");
        a.findViewById(R.id.lg_btn).performClick();
        waitFor(a::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // BackendServer stores the MD5 of the new password under "password:" plus the phone, so
        // this screen hashes the password before sending it. ForgetPasswordActivity, tested below,
        // sends it unhashed.
        assertEquals(MD5Util.getMd5Value("newpass1"), BackendServer.STATE.get("password:13912345678"));
    }

    @Test
    public void theResetCodeGoesToTheNumberTyped() throws Exception {
        ForgetPsdActivity a = open(ForgetPsdActivity.class, new Intent());
        a.findViewById(R.id.getVerCode).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.phoneEdit, "13700001111");
        a.findViewById(R.id.getVerCode).performClick();
        toast("验证码已发送至13700001111");
        // The button stays disabled right after the code is sent.
        assertTrue(!a.findViewById(R.id.getVerCode).isEnabled());
    }

    @Test
    public void jdOrdersAreListedByWhetherTheirRebateIsSettled() throws Exception {
        JDGoodsDetailActivity a = open(JDGoodsDetailActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.xrecyclerview);
        // Nine unsettled JD orders are expected in this list, whose id differs from the default
        // recyclerview.
        waitFor(() -> rows(list, R.id.tv_title).size() == 9);
        assertEquals("[京东电饭煲, 蓝牙耳机, 机械键盘]", rows(list, R.id.tv_title).subList(0, 3).toString());
        // The first row's visible price and rebate texts, in that order.
        assertEquals("[¥39.00, ¥1.95]", rows(list, R.id.money, R.id.tv_fanxian).subList(0, 2).toString());

        JDljGoodsDetailActivity settled = open(JDljGoodsDetailActivity.class, new Intent());
        RecyclerView done = settled.findViewById(R.id.xrecyclerview);
        // The settled screen lists a different set of four orders.
        waitFor(() -> rows(done, R.id.tv_title).size() == 4);
        assertEquals("[保温杯, 运动鞋, 台灯, 咖啡豆]", rows(done, R.id.tv_title).toString());
    }

    @Test
    public void anExchangeIsSentWithItsPhotoAndTheParcelNumber() throws Exception {
        user(45);
        HuanHuoActivity a = open(HuanHuoActivity.class, new Intent());
        type(a, R.id.et_reason, "尺码不合适");
        a.findViewById(R.id.tv_submit).performClick();
        // With no picture chosen, the submit is refused before the form fields are checked.
        assertEquals("请您上传围巾图片", ShadowToast.getTextOfLatestToast());
        // External storage must report as mounted before the picture chooser offers the camera
        // path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        a.findViewById(R.id.iv_img_one).performClick();
        // Tapping the image opens a popup, and its shot_llyout entry starts the capture for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.shot_llyout).performClick();
        Intent shot = shadowOf(a).getNextStartedActivityForResult().intent;
        // The camera result is sent back with a 20x20 Bitmap under "data", the extra the screen
        // reads as the photo.
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        String[][] form = {{"et_name", "王五"}, {"et_phone", "13912345678"}, {"et_address", "西安市雁塔区"}, {"et_real_name", "售后部"},
                {"et_real_phone", "02988888888"}, {"et_real_address", "杭州市余杭区"}, {"et_real_danhao", "SF1234567"}};
        // The field ids are resolved by their resource names through getIdentifier, which avoids
        // seven separate type calls.
        for (String[] f : form) type(a, a.getResources().getIdentifier(f[0], "id", a.getPackageName()), f[1]);
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(a::isFinishing);
        assertEquals("换货申请已提交，快递单号SF1234567", ShadowToast.getTextOfLatestToast());
        // BackendServer keeps the posted form under "buyback" plus the user id. The reason and the
        // return recipient's name and address must all arrive.
        Map<?, ?> sent = (Map<?, ?>) BackendServer.STATE.get("buyback45");
        assertEquals("尺码不合适 售后部 杭州市余杭区", sent.get("content") + " " + sent.get("recipients_name") + " " + sent.get("recipients_address"));
    }

    @Test
    public void shopEarningsComeAPageAtATimeUnderTheirTotal() throws Exception {
        user(10001);
        GkShopActivity a = open(GkShopActivity.class, new Intent().putExtra("com.lannelix.shouyititle", "18.00"));
        // Ten customer rows make the first page. The first laid-out row also carries the total
        // header that tv_allsy reads.
        waitFor(() -> rows(a, R.id.tv_name).size() == 10);
        // The header text is built from the shouyititle extra, followed by the first customer's
        // name and earning.
        assertEquals("[店中店累计收益：18.00元, 店铺顾客1, 1.50元]", rows(a, R.id.tv_allsy, R.id.tv_name, R.id.tv_mysy).subList(0, 3).toString());
        ((RecyclerView) a.findViewById(R.id.recyclerview)).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The idle scroll loads the second page, which holds two customers, 10 + 2 = 12.
        waitFor(() -> rows(a, R.id.tv_name).size() == 12);
        assertEquals("[店铺顾客11, 店铺顾客12]", rows(a, R.id.tv_name).subList(10, 12).toString());
        GkShoppingActivity b = open(GkShoppingActivity.class, new Intent().putExtra("com.lannelix.shouyititle", "9.00"));
        waitFor(() -> rows(b, R.id.tv_name).size() == 10);
        // The customers' variant uses a different header label and puts ¥ before each earning.
        assertEquals("[累计收益：9.00元, 店铺顾客1, ¥1.50元]", rows(b, R.id.tv_allsy, R.id.tv_name, R.id.tv_mysy).subList(0, 3).toString());
    }

    @Test
    public void customerEarningsLoadTheirNextPage() throws Exception {
        user(10001);
        GkShoppingActivity b = open(GkShoppingActivity.class, new Intent().putExtra("com.lannelix.shouyititle", "9.00"));
        waitFor(() -> rows(b, R.id.tv_name).size() == 10);
        ((RecyclerView) b.findViewById(R.id.recyclerview)).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> rows(b, R.id.tv_name).size() == 12);
        assertEquals("[店铺顾客11, 店铺顾客12]", rows(b, R.id.tv_name).subList(10, 12).toString());
    }

    @Test
    public void fansShopsShowTheirExpectedEarningsOrThePlaceholder() throws Exception {
        user(10001);
        HgFsYuQiShouYiActivity c = open(HgFsYuQiShouYiActivity.class, new Intent());
        waitFor(() -> rows(c, R.id.tv_detail).size() == 3);
        // Each row gives three texts, so indices 3 to 5 are the second row: its name, expected
        // date and amount.
        assertEquals("[韩梅梅, 预计到账时间: 2027-01-26, ¥12.80元]", rows(c, R.id.tv_detail, R.id.tv_yuji, R.id.tv_money).subList(3, 6).toString());
        user(46);
        HgFsYuQiShouYiActivity none = open(HgFsYuQiShouYiActivity.class, new Intent());
        // User 46 has no records. The list is hidden and the rl_nomore placeholder is shown
        // instead.
        waitFor(() -> none.findViewById(R.id.recyclerview).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.rl_nomore).getVisibility());
    }

    /**
     * Fills phone, code and the same password twice, then submits. Both reset screens use these
     * view ids.
     */
    static void resetPassword(Activity a, String phone, String code) {
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_msgcode, code);
        type(a, R.id.et_password, "abc12345");
        type(a, R.id.et_repassword, "abc12345");
        a.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void aForgottenPasswordIsResetWithTheTextedCode() throws Exception {
        ForgetPasswordActivity a = open(ForgetPasswordActivity.class, new Intent());
        a.findViewById(R.id.tv_send).performClick();
        assertEquals("请先输入手机号码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_phone, "13611112222");
        a.findViewById(R.id.tv_send).performClick();
        toast("验证发送成功");
        // After the send, the button shows a countdown instead of its label.
        assertTrue(text(a, R.id.tv_send).endsWith("秒后可重新发送"));
        resetPassword(a, "13611112222", "2468");
        waitFor(a::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // This screen sends the password unhashed, and BackendServer stores it as typed.
        assertEquals("abc12345", BackendServer.STATE.get("password:13611112222"));
    }

    @Test
    public void anInitialPasswordNeedsMatchingEntriesAndTheRightCode() throws Exception {
        InitPwActivity a = open(InitPwActivity.class, new Intent());
        assertEquals("初始化密码", text(a, R.id.tv_title));
        type(a, R.id.et_phone, "13633334444");
        a.findViewById(R.id.tv_send).performClick();
        toast("验证发送成功");
        type(a, R.id.et_msgcode, "1111");
        type(a, R.id.et_password, "abc12345");
        // The repeated password differs by one character, and that is refused locally before the
        // code is checked.
        type(a, R.id.et_repassword, "abc1234");
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("两次密码不一致，请确认密码", ShadowToast.getTextOfLatestToast());
        resetPassword(a, "13633334444", "1111");
        // Matching entries with the wrong code reach the server, which refuses them. The screen
        // stays open.
        toast("验证码错误");
        assertTrue(!a.isFinishing());
    }

    @Test
    public void expectedRebatesOfSharedAndBoughtGoodsHaveTheirTabs() throws Exception {
        user(10001);
        ExpectedRevenueActivity a = open(ExpectedRevenueActivity.class, new Intent().putExtra("Auth", "0"));
        RecyclerView list = a.findViewById(R.id.xrecyclerview);
        waitFor(() -> rows(list, R.id.goodName).size() == 3);
        // Tab 0 lists shared goods. Each row gives its name, then its status.
        assertEquals("[分享·保温杯, 已付款, 分享·蓝牙耳机, 已退货, 分享·台灯, 已付款]", rows(list, R.id.goodName, R.id.status).toString());
        // Amounts are split into an integer part and a fraction part: payment 59 and .00, rebate 2
        // and .95.
        assertEquals("[59, .00, 2, .95]", rows(list, R.id.payMoneyInt, R.id.payMoneyFloat, R.id.downInt, R.id.downFloat).subList(0, 4).toString());
        ((TabLayout) a.findViewById(R.id.tl)).getTabAt(1).select();
        waitFor(() -> rows(list, R.id.goodName).size() == 2);
        assertEquals("[自购·洗衣液, 自购·咖啡豆]", rows(list, R.id.goodName).toString());
        user(46);
        ExpectedRevenueActivity none = open(ExpectedRevenueActivity.class, new Intent().putExtra("Auth", "0"));
        waitFor(() -> none.findViewById(R.id.xrecyclerview).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.rl_nomore).getVisibility());
    }

    @Test
    public void redBeansExchangedAreTakenOffTheirCount() throws Exception {
        user(47);
        HongDouActivity a = open(HongDouActivity.class, new Intent());
        waitFor(() -> text(a, R.id.tv_num).contains("5800"));
        // The total 5800 equals the other two counts together, 5000 + 800.
        assertEquals("红豆总数：5800个 5000个 800个", text(a, R.id.tv_num) + " " + text(a, R.id.tv_ytx) + " " + text(a, R.id.tv_wtx));
        // Id 0 reads each rules row's own text, because those rows are plain TextViews.
        assertEquals("[1个红豆=0.01元, 每月25日结算上月红豆, 兑换后1-3个工作日到账]", rows(a.findViewById(R.id.xrecyclerview), 0).toString());
        a.findViewById(R.id.go_exchange).performClick();
        Intent exchange = shadowOf(a).getNextStartedActivity();
        // The exchange screen gets its balance in yuan: 50.00 is 5000 beans at 0.01 yuan each.
        assertEquals("50.00", exchange.getStringExtra("com.lannelix.getmoney.allmoney"));
        // The started intent is replayed to open the exchange screen exactly as HongDouActivity
        // would.
        getHdMoneyActivity b = open(getHdMoneyActivity.class, exchange);
        type(b, R.id.input_zhanghao, "hd47@example.com");
        type(b, R.id.input_username, "钱七");
        type(b, R.id.input_money, "2000");
        submit(b, R.id.tixian);
        waitFor(b::isFinishing);
        HongDouActivity again = open(HongDouActivity.class, new Intent());
        waitFor(() -> text(again, R.id.tv_num).contains("3800"));
        // After 2000 beans are exchanged, 5800 − 2000 = 3800 remain.
        assertEquals("红豆总数：3800个", text(again, R.id.tv_num));
        again.findViewById(R.id.go_exchange).performClick();
        // The account typed in the exchange is stored by the server and offered as the ALACCOUNT
        // extra next time.
        assertEquals("hd47@example.com", shadowOf(again).getNextStartedActivity().getStringExtra("com.lannelix.ALACCOUNT"));
    }

    @Test
    public void redBeansToExchangeAreCountedToTheLastBean() {
        // 1.15 × 100 in double arithmetic is 114.99999999999999, so a plain cast would give 114.
        // The expected 115 needs rounding or exact decimal handling.
        getHdMoneyActivity a = open(getHdMoneyActivity.class, new Intent().putExtra("com.lannelix.getmoney.allmoney", "1.15"));
        assertTrue(drawn(a.findViewById(R.id.count_money)));
        assertEquals("115个", text(a, R.id.count_money));
    }

    @Test
    public void redBeansRefusedLeaveTheExchangeAndTheRulesClosed() throws Exception {
        user(47);
        // A status-400 reply carries a reason, and the screen shows that reason as a toast.
        java.util.function.Function<BackendServer.Req, Object> beans = BackendServer.PATHS.put("v20/hongdou", r -> "{\"status\":400,\"reason\":\"红豆暂不可用\"}");
        try {
            HongDouActivity a = open(HongDouActivity.class, new Intent());
            waitFor(() -> "红豆暂不可用".equals(toast()));
            a.findViewById(R.id.go_exchange).performClick();
            a.findViewById(R.id.tv_title_two).performClick();
            // With no data loaded, neither the exchange button nor the rules title starts any
            // screen.
            assertEquals(null, shadowOf(a).getNextStartedActivity());
        } finally {
            BackendServer.PATHS.put("v20/hongdou", beans);
        }
    }

    @Test
    public void theRestockCardListsRestocksAndARestockNeedsAnAddressAndPayment() throws Exception {
        user(10001);
        HgCardActivity a = open(HgCardActivity.class, new Intent());
        RecyclerView done = a.findViewById(R.id.recyclerview_sy);
        waitFor(() -> rows(done, R.id.tv_detail).size() == 3);
        // The card's name, stock, unit price and total restocked, joined with spaces.
        assertEquals("良辰围巾礼盒 12 ¥59/件 总进货：30件", text(a, R.id.tv_sign) + " " + text(a, R.id.tv_num) + " " + text(a, R.id.tv_price) + " " + text(a, R.id.tv_all));
        // Each restock's amount is its count times the ¥59 unit price: 10 × 59 = 590 and 5 × 59 =
        // 295.
        assertEquals("[补货10件, +590元, 补货5件, +295元]", rows(done, R.id.tv_detail, R.id.tv_money).subList(0, 4).toString());
        a.findViewById(R.id.tv_buhuo).performClick();
        // The restock popup's submit is refused while no address is stored, and the address screen
        // is opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_submit).performClick();
        toast("请先填写收货地址");
        assertEquals(AddressActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // the address screen's post, as the stand-in's buyaddress/add13 path keeps it
        BackendServer.STATE.put("address10001", JSON.parseObject("{\"name\":\"王五\",\"address\":\"西安市雁塔区\"}"));
        a.findViewById(R.id.tv_buhuo).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_submit).performClick();
        // With an address stored, the order goes on to payment, which reports cancelled here. The
        // screen stays open.
        toast("支付已取消");
        assertTrue(!a.isFinishing());
    }

    @Test
    public void anEventPageSendsItsBuyerToTaobaoAndTellsTheServerWhen() throws Exception {
        user(49);
        HuodongActivity a = open(HuodongActivity.class, new Intent().putExtra("com.lannelix.intent.id", true)
                .putExtra("com.lannelix.videoDetailActivity.linkurl", "http://127.0.0.1/huodong?id=7")
                .putExtra("com.lannelix.webview.name", "年货节"));
        assertEquals("年货节", text(a, R.id.txt_name));
        assertTrue(drawn(a.findViewById(R.id.txt_name)));
        WebView web = a.findViewById(R.id.webview);
        // The page URL already has a query, so the channel parameter is appended with &.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/huodong?id=7&channel="));
        // ShadowWebView loads no page, so onPageFinished is called by hand. That is where the
        // "test" bridge gets registered.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        Object page = shadowOf(web).getJavascriptInterface("test");
        // The bridge method is called by reflection, in place of the page's script, with a goods
        // id for both arguments.
        Method buy = page.getClass().getMethod("buyopenid", String.class, String.class);
        buy.setAccessible(true);
        buy.invoke(page, "583920", "583920");
        // The buy call opens the Taobao item page for that goods id.
        assertEquals("https://item.taobao.com/item.htm?id=583920", shadowOf(a).getNextStartedActivity().getDataString());
        // The server is told of the purchase asynchronously, recorded under "buytime" plus the
        // user id with from set to "h5".
        waitFor(() -> BackendServer.STATE.containsKey("buytime49"));
        assertEquals("583920 h5", ((Map<?, ?>) BackendServer.STATE.get("buytime49")).get("goodsid") + " " + ((Map<?, ?>) BackendServer.STATE.get("buytime49")).get("from"));
    }

    @Test
    public void anEventPagesBridgeIsNotGivenToAnotherSiteItLinksTo() {
        HuodongActivity a = open(HuodongActivity.class, new Intent().putExtra("com.lannelix.intent.id", true)
                .putExtra("com.lannelix.videoDetailActivity.linkurl", Contant.REQUEST_PATH + "huodong?id=7"));
        WebView web = a.findViewById(R.id.webview);
        // A link to another site is not overridden, so the WebView loads it itself.
        assertEquals(false, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.m.taobao.com/item.htm?id=2001"));
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://h5.m.taobao.com/item.htm?id=2001");
        // Finishing a page on another host leaves the bridge unregistered.
        assertEquals(null, shadowOf(web).getJavascriptInterface("test"));
        // Navigating back to the app's own request path attaches the bridge again.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Contant.REQUEST_PATH + "huodong?id=7");
        assertTrue(shadowOf(web).getJavascriptInterface("test") instanceof HuodongActivity.JsObject);
    }

    @Test
    public void aGoodsShowsItsPriceCouponAndRebate() throws Exception {
        user(50);
        GoodsDetailActivity a = open(GoodsDetailActivity.class, new Intent().putExtra("com.lannelix.uploadtype", "1")
                .putExtra("com.lannelix.goodActivity.goodsid", "583920"));
        waitFor(() -> !text(a, R.id.tv_yuan).isEmpty());
        // The coupon price is the list price less the coupon: 129.00 − 20 = 109.00.
        assertEquals("淘宝价:¥129.00 ¥129.00 20元 ¥109.00", text(a, R.id.tv_price) + " " + text(a, R.id.tv_yuan) + " "
                + text(a, R.id.text_quan_money) + " " + text(a, R.id.tv_sharemoney));
        assertEquals("加厚羊绒围巾，限时领券", text(a, R.id.tv_good_jieshao));
        // its five texts are set and the screen stays on the goods
        waitFor(() -> !text(a, R.id.pro_price).isEmpty());
        // The price after the coupon and the monthly sales fill in later than the first texts,
        // hence the second wait.
        assertEquals("券后价 ¥109.00 月销 2300", text(a, R.id.pro_price) + " " + text(a, R.id.tv_xiaoliang));
        assertTrue(!a.isFinishing());

        GoodsDetailActivity gone = open(GoodsDetailActivity.class, new Intent().putExtra("com.lannelix.uploadtype", "1")
                .putExtra("com.lannelix.goodActivity.goodsid", "1"));
        // an id the stand-in does not list is off the shelf: the screen closes (its toast is posted after finish)
        waitFor(gone::isFinishing);
        assertTrue(gone.isFinishing());
    }

    @Test
    public void aHomeSectionListsItsOwnGoods() throws Exception {
        IndexDetailActivity a = open(IndexDetailActivity.class, new Intent().putExtra("com.lannelix.intent.id", 3)
                .putExtra("com.lannelix.title", "冬季保暖"));
        assertEquals("冬季保暖", text(a, R.id.tv_title));
        waitFor(() -> rows(a, R.id.tv_price).size() == 3);
        // Section 3 lists three goods, in the order shown.
        assertEquals("[¥129.00, ¥39.90, ¥59.00]", rows(a, R.id.tv_price).toString());
        assertTrue(rows(a, R.id.tv_jieshao).get(1).endsWith("毛线手套"));
    }
}
