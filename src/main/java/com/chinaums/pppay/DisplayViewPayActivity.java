/*
 * Builds a pay code from the stored POS info and the default pay card info, then shows it on the
 * unpaid screen.
 */
package com.chinaums.pppay;

import android.app.Activity;
import android.os.Bundle;

import com.chinaums.pppay.data.DataStorage;
import com.chinaums.pppay.data.OppayDataUtil;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.model.PosInfo;
import com.google.gson.Gson;

/**
 * 付款码页面：由保存的POS信息与默认付款信息生成付款码显示给POS扫描；付款答复未支付
 */
public class DisplayViewPayActivity extends Activity {

	/**
	 * 服务器下发的付款sn（未下发时为空）
	 */
	public static String mSn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PosInfo posInfo = DataStorage.getPosInfoClass(DataStorage.getPOSInfo(this));
		DefaultPayInfo payInfo = new Gson().fromJson(DataStorage.getDefaultPayCardInfo(this), DefaultPayInfo.class);
		// selectPayData runs only when both objects were read; if either is null, or it returns
		// null, the screen shows the no-code text instead.
		String code = posInfo == null || payInfo == null ? null : OppayDataUtil.selectPayData(posInfo, payInfo, this);
		WelcomeActivity.showUnpaid(this, code == null ? getString(R.string.ppplugin_no_paycode) : code);
	}
}
