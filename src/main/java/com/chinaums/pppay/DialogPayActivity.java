/*
 * Shows the stored order and the intent's pay items, and sets the unpaid result when the screen is
 * created.
 */
package com.chinaums.pppay;

import android.app.Activity;
import android.os.Bundle;

/**
 * 付款对话框：订单金额与可选的付款方式，答复未支付
 */
public class DialogPayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WelcomeActivity.showPayItems(this);
	}
}
