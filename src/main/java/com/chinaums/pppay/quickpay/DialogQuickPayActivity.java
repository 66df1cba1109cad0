/*
 * Same behaviour as DialogPayActivity: shows the stored order and the intent's pay items, and
 * answers unpaid.
 */
package com.chinaums.pppay.quickpay;

import android.app.Activity;
import android.os.Bundle;

import com.chinaums.pppay.WelcomeActivity;

/**
 * 快捷付款对话框：订单金额与可选的付款方式，答复未支付
 */
public class DialogQuickPayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WelcomeActivity.showPayItems(this);
	}
}
