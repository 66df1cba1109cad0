/*
 * Shows the order passed in the web page's extra_args as unpaid, then returns the same unpaid
 * result bundle through ScanCodePayResult.
 */
package com.chinaums.pppay.quickpay;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.chinaums.pppay.Const;
import com.chinaums.pppay.WelcomeActivity;

/**
 * 扫码付款：显示网页传来的订单（extra_args），答复未支付并把结果回调给网页
 */
public class ScanCodePayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getIntent().getBundleExtra("extra_args");
		// Missing arguments become an empty bundle, so the order shows null ids and an empty
		// amount.
		if (args == null) {
			args = new Bundle();
		}
		Bundle result = WelcomeActivity.showUnpaid(this, WelcomeActivity.orderInfo(this, args.getString(Const.PublicConstants.KEY_MERCHANTID),
				args.getString(Const.PublicConstants.KEY_MERCHANTORDERID), args.getString(Const.PublicConstants.KEY_AMOUNT)));
		try {
			// A RemoteException is only printed; the screen still shows and keeps its result.
			ScanCodePayResult.returnScanCodePayResult(result);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
