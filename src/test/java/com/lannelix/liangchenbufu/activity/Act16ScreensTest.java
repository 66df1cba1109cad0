package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The act1/act6 screens brought in last: after-sale orders, new goods, password and phone changes. */
public class Act16ScreensTest extends Act1Base {

    @Before
    public void signedIn() {
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 16016);
        SPUtil.put(RuntimeEnvironment.getApplication(), "UserInfo_user_guid", "g16");
        BackendServer.STATE.remove("password:g16");
        ShadowToast.reset();
    }

    @Test
    public void afterSaleOrdersShowTheTipsAndTheOwnOrders() throws Exception {
        ActivistActivity a = open(ActivistActivity.class, new Intent());
        waitFor(() -> find(a.getWindow().getDecorView(), "保温杯") != null);
        assertEquals("维权中的订单不计入收益", text(a, R.id.tv_top1));
        assertNotNull(find(a.getWindow().getDecorView(), "保温杯"));
    }

    @Test
    public void newGoodsListTheDateRowsAndTheGoods() throws Exception {
        BestNewProSjActivity a = open(BestNewProSjActivity.class, new Intent());
        android.support.v7.widget.RecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> find(list, "¥89.00") != null);
        assertNotNull(find(list, "12月16日上新"));
        loadMore(list);
        waitFor(() -> list.getAdapter().getItemCount() > 13);
        assertTrue(list.getAdapter().getItemCount() > 13);
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        UpdatePwActivity a = open(UpdatePwActivity.class, new Intent());
        type(a, R.id.et_oldpassword, "old1");
        type(a, R.id.et_newpassword, "new1");
        type(a, R.id.et_repassword, "new2");
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("新密码和确认密码不一致，请重新输入", toast());
        type(a, R.id.et_repassword, "new1");
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(a::isFinishing);
        assertEquals("密码更改成功，请重新去登录", toast());

        UpdatePwActivity again = open(UpdatePwActivity.class, new Intent());
        type(again, R.id.et_oldpassword, "old1");
        type(again, R.id.et_newpassword, "new3");
        type(again, R.id.et_repassword, "new3");
        again.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "旧密码错误".equals(toast()));
        assertEquals("旧密码错误", toast());
    }

    @Test
    public void phoneChangeNeedsTheCodeSentToTheNewPhone() throws Exception {
        UpdatePhoneActivity a = open(UpdatePhoneActivity.class, new Intent());
        a.findViewById(R.id.tv_send).performClick();
        assertEquals("请先输入手机号码", toast());
        type(a, R.id.et_password, "pw");
        type(a, R.id.et_newphone, "13900001616");
        type(a, R.id.et_msgcode, "0000");
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertEquals("验证码错误", toast());
        a.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "验证发送成功".equals(toast()));
        type(a, R.id.et_msgcode, "2468");
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(a::isFinishing);
        assertEquals("手机号更改成功，请重新登录", toast());
    }
}
