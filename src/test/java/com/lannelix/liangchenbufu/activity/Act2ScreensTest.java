package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.MD5Util;
import com.lannelix.liangchenbufu.util.SPUtil;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Part act2's screens, opened as their callers open them, against the backend stand-in. */
public class Act2ScreensTest extends Act1Base {

    static void user(int id) {
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", id);
    }

    /** Taps a button that sends only when the last such tap is a second old (Utils.isFastClick). */
    static void submit(Activity a, int id) throws InterruptedException {
        Thread.sleep(1001);
        a.findViewById(id).performClick();
    }

    static void toast(String s) throws InterruptedException {
        waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(s, ShadowToast.getTextOfLatestToast());
    }

    /** The texts of the given views in each shown row of the screen's list, row by row. */
    static List<String> rows(Activity a, int... ids) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            for (int id : ids)
                if (list.getChildAt(i).findViewById(id) != null) out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    static boolean shows(Activity a, int id, String s) {
        return rows(a, id).contains(s);
    }

    static GetMoneyActivity getMoney() {
        return open(GetMoneyActivity.class, new Intent().putExtra("com.lannelix.getmoney.allmoney", "100.00")
                .putExtra("com.lannelix.cameraactivity.imagepath", ""));
    }

    @Test
    public void aWithdrawalGoesOutWithTheCodeSentAndLeavesTheBalance() throws Exception {
        user(41);
        GetMoneyActivity a = getMoney();
        assertEquals("账户余额为100.00", text(a, R.id.count_money));
        type(a, R.id.input_zhanghao, "pay@example.com");
        type(a, R.id.input_username, "王五");
        type(a, R.id.input_money, "30");
        a.findViewById(R.id.tixian).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_send).performClick();
        waitFor(() -> text(a, R.id.tv_send).startsWith("已发送"));
        type(a, R.id.input_phoneyzp, "2468");
        submit(a, R.id.tixian);
        waitFor(a::isFinishing);
        assertEquals("已申请提现30.00元至pay@example.com", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        GetMoneyActivity again = getMoney();
        type(again, R.id.input_zhanghao, "pay@example.com");
        type(again, R.id.input_username, "王五");
        type(again, R.id.input_money, "80");
        type(again, R.id.input_phoneyzp, "2468");
        submit(again, R.id.tixian);
        toast("可提现余额不足");
        assertTrue(!again.isFinishing());
    }

    @Test
    public void aWrongCodeOrAMalformedAmountIsRefused() throws Exception {
        user(42);
        GetMoneyActivity a = getMoney();
        type(a, R.id.input_zhanghao, "pay@example.com");
        type(a, R.id.input_username, "王五");
        type(a, R.id.input_money, "1.2.3");
        type(a, R.id.input_phoneyzp, "1111");
        a.findViewById(R.id.tixian).performClick();
        assertEquals("输入金额格式不正确", ShadowToast.getTextOfLatestToast());
        type(a, R.id.input_money, "10");
        submit(a, R.id.tixian);
        toast("验证码错误");
    }

    @Test
    public void redBeansWithdrawnAreListedFirstInTheirHistory() throws Exception {
        user(43);
        getHdMoneyActivity a = open(getHdMoneyActivity.class, new Intent().putExtra("com.lannelix.getmoney.allmoney", "50.00")
                .putExtra("com.lannelix.ALACCOUNT", "hd@example.com").putExtra("com.lannelix.ALNAME", "赵六"));
        assertEquals("5000个", text(a, R.id.count_money));
        type(a, R.id.input_money, "12.5");
        submit(a, R.id.tixian);
        assertEquals("输入红豆格式不正确，请输入整数", ShadowToast.getTextOfLatestToast());
        type(a, R.id.input_money, "1500");
        submit(a, R.id.tixian);
        waitFor(a::isFinishing);
        assertEquals("已申请提现15.00元至hd@example.com", ShadowToast.getTextOfLatestToast());

        HdHistoryActivity h = open(HdHistoryActivity.class, new Intent());
        // type 3 (Alipay, as this screen sends it) is shown with the ID-number label: only type 1 is Alipay there
        waitFor(() -> shows(h, R.id.money, "1500个"));
        assertEquals("[1500个, 审核中, 身份证号:hd@example.com, 1200个, 已到账, 支付宝账号:138****0001]", rows(h, R.id.money, R.id.status, R.id.pay_username).toString());
    }

    @Test
    public void aFansOwnFansComeAPageAtATimeUnderTheirRecommender() throws Exception {
        ErJikeHuActivity a = open(ErJikeHuActivity.class, new Intent().putExtra("com.lannelix.intent.id", 20001)
                .putExtra("com.lannelix.usertitle", "张三"));
        assertEquals("张三的粉丝", text(a, R.id.tv_title));
        waitFor(() -> rows(a, R.id.tv_name).size() > 1);
        assertEquals("[良辰(他的推荐人), 李雷, 韩梅梅, 王芳, 赵强, 孙丽, 周杰, 吴敏, 郑浩, 冯雪, 陈晨]", rows(a, R.id.tv_name).toString());
        assertEquals("[皇冠, 粉丝]", rows(a, R.id.tv_level).subList(0, 2).toString());
        ((RecyclerView) a.findViewById(R.id.recyclerview)).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> rows(a, R.id.tv_name).size() == 13);
        assertEquals("[陈晨, 褚亮, 卫东]", rows(a, R.id.tv_name).subList(10, 13).toString());
    }

    @Test
    public void aFanWithoutFansIsToldSo() throws Exception {
        ErJikeHuActivity a = open(ErJikeHuActivity.class, new Intent().putExtra("com.lannelix.intent.id", 30001)
                .putExtra("com.lannelix.usertitle", "李雷"));
        toast("您还没有粉丝");
        assertEquals("[张三(他的推荐人)]", rows(a, R.id.tv_name).toString());
    }

    @Test
    public void eachTierShowsItsOwnBenefitPictures() throws Exception {
        user(44);
        FansRightActivity a = open(FansRightActivity.class, new Intent().putExtra("Auth", "0"));
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("粉丝权益", text(a, R.id.titleName));
        assertEquals(2, list.getAdapter().getItemCount());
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
        a.findViewById(R.id.rg_get).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.rg_username, "13912345678");
        a.findViewById(R.id.rg_get).performClick();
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
        assertTrue(!a.findViewById(R.id.getVerCode).isEnabled());
    }
}
