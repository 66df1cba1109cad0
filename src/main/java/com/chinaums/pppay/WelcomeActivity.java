/*
 * Serves as the plugin's entry screen and also builds the screens the other activities show.
 * onCreate initialises the managers, loads the merchant's order from the intent extras into
 * DataCenter and shows it as unpaid. showUnpaid lays out the pay screen and sets a cancelled
 * result with resultStatus "fail". The other pay screens reuse it, and showPayItems adds a list of
 * pay items. mAmount is static, so the amount loaded here is the one showPayItems shows later.
 */
package com.chinaums.pppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.pppay.adpater.CreditBindCardAdapter;
import com.chinaums.pppay.app.MyApplication;
import com.chinaums.pppay.data.DataCenter;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.util.Common;

import java.util.ArrayList;

/**
 * 插件入口：收下商户的订单（merchantId、merOrderId、amount（分）、sign ...），显示付款信息。
 * 支付服务不可用：每个付款页面都答复未支付（resultStatus "fail"）。
 */
public class WelcomeActivity extends Activity {

	public static String FLAG_OFFLINE_OR_REMOTEQUICK = "0";
	/**
	 * Amount in fen as text; a null or empty amount is stored as "0".
	 */
	public static String mAmount = "0";
	public static final String KEY_PAY_ITEMS = "payItems";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the order is read: it records the application context and initialises the
		// config, session and security managers.
		MyApplication.init(this);
		// A launch without extras gets an empty bundle, so initData never receives null.
		Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
		DataCenter.getInstance().initData(this, extras);
		DataCenter data = DataCenter.getInstance();
		mAmount = Common.isNullOrEmpty(data.getAmount()) ? "0" : data.getAmount();
		showUnpaid(this, orderInfo(this, data.getMerchantId(), data.getMerOrderId(), mAmount));
	}

	public static String orderInfo(Activity a, String merchantId, String orderId, String amount) {
		// The amount is converted from fen to yuan, so "1234" shows as 12.34; a null or empty
		// amount shows as empty text.
		return a.getString(R.string.ppplugin_order_info, merchantId, orderId, Common.moneyTran(amount, 1));
	}

	/**
	 * Shows the payment info with the unpaid answer and sets that answer as the screen's result.
	 */
	public static Bundle showUnpaid(final Activity a, String info) {
		// Replaces the whole content view, so callers add their views after this call, as
		// showPayItems does.
		a.setContentView(R.layout.ppplugin_pay);
		((TextView) a.findViewById(R.id.ppplugin_pay_info)).setText(info);
		((TextView) a.findViewById(R.id.ppplugin_pay_status)).setText(R.string.ppplugin_pay_unpaid);
		a.findViewById(R.id.ppplugin_pay_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				a.finish();
			}
		});
		// The same bundle goes into the result intent and is returned, which lets
		// ScanCodePayActivity forward it.
		Bundle result = new Bundle();
		result.putString("resultStatus", "fail");
		result.putString("resultInfo", a.getString(R.string.ppplugin_pay_unpaid));
		// The result is set right away, so the caller gets this answer however the screen closes,
		// by the close button or by back.
		a.setResult(Activity.RESULT_CANCELED, new Intent().putExtras(result));
		return result;
	}

	/**
	 * The pay dialogs: the order amount and the ways to pay passed in (KEY_PAY_ITEMS, the used
	 * card, the account balance and the current medium), answered unpaid.
	 */
	@SuppressWarnings("unchecked")
	public static void showPayItems(Activity a) {
		Intent in = a.getIntent();
		// The order comes from DataCenter and the static mAmount, not from this intent.
		showUnpaid(a, orderInfo(a, DataCenter.getInstance().getMerchantId(), DataCenter.getInstance().getMerOrderId(), mAmount));
		// Unchecked cast of the serialized extra; if the extra is missing, the adapter gets null
		// items.
		ArrayList<UserPayItemInfo> items = (ArrayList<UserPayItemInfo>) in.getSerializableExtra(KEY_PAY_ITEMS);
		((ListView) a.findViewById(R.id.ppplugin_pay_list)).setAdapter(new CreditBindCardAdapter(a, items,
				a.getClass().getSimpleName(), in.getStringExtra(Const.PublicConstants.KEY_CARDNUM),
				in.getStringExtra(Const.PublicConstants.KEY_ACCBALANCE), in.getStringExtra(Const.PublicConstants.KEY_PAYMENTMEDIUM)));
	}
}
