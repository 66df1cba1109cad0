/*
 * Shared helpers for the plugin: money conversion between fen and yuan, display text for cards and
 * banks, DESede plus Base64 encoding of locally stored text, and device and network facts from
 * Android services. riskClientId is created once per process and kept in a static field.
 */
package com.chinaums.pppay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.chinaums.pppay.Const;
import com.chinaums.pppay.R;
import com.chinaums.pppay.encrypt.ConstantDefine;
import com.chinaums.pppay.encrypt.EncryptUtil;

import java.math.BigDecimal;
import java.util.UUID;

/**
 * 插件公共方法
 */
public class Common {

	public static String currentEnvironment = Const.Environment.PROD;

	private static String riskClientId;

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * mode 1: fen to yuan with two decimals ("1234" gives "12.34"); otherwise yuan to fen.
	 */
	public static String moneyTran(String money, int mode) {
		// Null or empty input gives "" rather than "0"; other non-numeric text makes BigDecimal
		// throw NumberFormatException.
		if (isNullOrEmpty(money)) {
			return "";
		}
		BigDecimal value = new BigDecimal(money);
		// Mode 1 moves the point left and rounds half up to two places, so "5" gives "0.05". Any
		// other mode moves it right and rounds to whole fen, so "12.345" becomes 1234.5 and then
		// "1235".
		return mode == 1 ? value.movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				: value.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * The first len characters of the bank name; "" for null.
	 */
	public static String getPreBankName(String bankName, int len) {
		if (bankName == null) {
			return "";
		}
		// A name no longer than len is returned whole.
		return bankName.length() > len ? bankName.substring(0, len) : bankName;
	}

	public static String getCardTail4Nums(String cardNum) {
		// Null or fewer than four characters gives ""; "6222001234" gives "1234".
		if (cardNum == null || cardNum.length() < 4) {
			return "";
		}
		return cardNum.substring(cardNum.length() - 4);
	}

	public static int getBankImg(String bankName) {
		// Matches a fixed substring of the name, so bankName must not be null.
		return bankName.contains("全民花") ? R.drawable.bankimg_quanminhua : R.drawable.bank_logo_default;
	}

	public static String encodeLocalInfoWithDESede(String info) {
		try {
			// Any failure gives "" instead of an exception.
			return EncryptUtil.encodeFromBase64(EncryptUtil.encryptFromDESede(info.getBytes(ConstantDefine.UTF_8),
					ConstantDefine.KEY_LOCAL_DESEDE.getBytes(ConstantDefine.UTF_8)));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Text that was not encoded by encodeLocalInfoWithDESede (e.g. a preference default) comes
	 * back unchanged.
	 */
	public static String decodeLocalInfoWithDESede(String info) {
		try {
			return new String(EncryptUtil.decryptFromDESede(EncryptUtil.decodeFromBase64(info),
					ConstantDefine.KEY_LOCAL_DESEDE.getBytes(ConstantDefine.UTF_8)), ConstantDefine.UTF_8);
		} catch (Exception e) {
			return info;
		}
	}

	/**
	 * Synchronized, so concurrent first calls produce a single random UUID. It lasts for the
	 * process and is not stored across restarts.
	 */
	public static synchronized String getRiskClientId() {
		if (riskClientId == null) {
			riskClientId = UUID.randomUUID().toString();
		}
		return riskClientId;
	}

	public static String getRiskAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getDeviceId(Context context) {
		// Same value as getRiskAndroidId; DataManager uses it as the IMEI fallback.
		return getRiskAndroidId(context);
	}

	public static String getModal() {
		return Build.MODEL;
	}

	public static String getDevVerdor() {
		return Build.MANUFACTURER;
	}

	public static String getNetOperatorName(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
	}

	public static String getDeviceResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width, then height, in pixels for the current orientation, such as "1080*1920".
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static String getWifiName(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Returns "" when the Wi-Fi service or its connection info is missing.
		return wm == null || wm.getConnectionInfo() == null ? "" : wm.getConnectionInfo().getSSID();
	}

	public static String getNetworkStatus(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Gives the active network's type name, such as "WIFI", only while it is connected;
		// otherwise it gives "NONE".
		return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
	}
}
