/*
 * Reads device identifiers through the context MyApplication recorded, so MyApplication.init must
 * run first. If permission is missing, the IMEI falls back to ANDROID_ID and the IMSI to "".
 */
package com.chinaums.pppay.app;

import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.chinaums.pppay.util.Common;

import android.content.Context;

/**
 * 设备数据：无权限读取设备号时以 ANDROID_ID 代替
 */
public class DataManager
{
	public static String getDeviceIMEI()
	{
		try
		{
			return tm().getDeviceId();
		}
		catch (SecurityException e)
		{
			return Common.getDeviceId(MyApplication.getAppContext());
		}
	}
	public static String getDeviceIMSI()
	{
		try
		{
			return tm().getSubscriberId();
		}
		catch (SecurityException e)
		{
			return "";
		}
	}
	public static String getWifiMac()
	{
		WifiManager wm = (WifiManager) MyApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
		// Returns "" when the Wi-Fi service or its connection info is missing.
		return wm == null || wm.getConnectionInfo() == null ? "" : wm.getConnectionInfo().getMacAddress();
	}
	private static TelephonyManager tm()
	{
		return (TelephonyManager) MyApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
	}
}
