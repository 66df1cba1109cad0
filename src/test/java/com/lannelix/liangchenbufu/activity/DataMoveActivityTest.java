package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lannelix.liangchenbufu.R;

import org.junit.Test;

public class DataMoveActivityTest extends ScreenTestBase {

    /** No QQ or Weibo app signs in here, so a move stops at the sign-in. */
    @Test
    public void aMoveWithoutTheAccountsSignInSaysSo() {
        DataMoveActivity a = open(DataMoveActivity.class, new Intent());
        a.findViewById(R.id.rl_wb).performClick();
        a.findViewById(R.id.tv_move).performClick();
        assertEquals("登录失败", toast());
    }
}
