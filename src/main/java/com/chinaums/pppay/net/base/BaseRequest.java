/*
 * Base for request objects serialized to JSON with Gson. Each instance fills its public fields at
 * construction from the session, configuration, device and location helpers, so it holds the
 * values current at that moment. Subclasses supply the function code and may override the progress
 * message and the validation.
 */
package com.chinaums.pppay.net.base;

import com.chinaums.pppay.R;
import com.chinaums.pppay.app.ConfigManager;
import com.chinaums.pppay.app.DataManager;
import com.chinaums.pppay.app.LocationManager;
import com.chinaums.pppay.app.MyApplication;
import com.chinaums.pppay.app.SessionManager;
import com.chinaums.pppay.util.Common;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求基类
 */
public abstract class BaseRequest {

	private static Gson gson = new Gson();

	/**
	 * Being transient, this is left out by Gson, so the stored JSON never contains itself.
	 */
	public transient String _rawJson;
	public String billsMID = "";
	public String billsTID = "";
	public String customerId = SessionManager.getCustomerId();
	public String employee = "";
	public String cliVer = ConfigManager.getAppVersion();
	public String dType = "";
	public String udid = DataManager.getDeviceIMEI();
	public String locX = LocationManager.getLocX();//经度
	public String locY = LocationManager.getLocY();//纬度
	public String appName = ConfigManager.getAppName();
	public String orderSource = ConfigManager.getOSType();
	public String sourceLocation = LocationManager.getLocation();	/*地点*/
	public String riskInfo = "";
	public String riskClientId = Common.getRiskClientId();
    public String riskAndroidId = Common.getRiskAndroidId(MyApplication.getAppContext());
	/**
	 * get the functionCode
	 */
	public abstract String getFunctionCode();

	/**
	 * get the string ids of the dialog shown while requesting
	 */
	public int[] getRequestingMsg() {
		// Default string resources for the progress dialog; subclasses can return other ids.
		return new int[]{R.string.connect_internet};
	}

	/**
	 * Serializes every non-transient field, including subclass fields, and keeps the result in
	 * _rawJson.
	 */
	public String toJsonString() {
		_rawJson = gson.toJson(this);
		return _rawJson;
	}
	/**
	 * 构建风控信息
	 *
	 * @param ip ip地址
	 * @return 风控信息字符串
	 */
	public String buildRiskInfo(String ip) {
		// The result is only returned; riskInfo is not set here, so callers must assign it before
		// toJsonString.
		Map<String, String> info = new HashMap<>();
		info.put("imei", DataManager.getDeviceIMEI());
		info.put("imsi", DataManager.getDeviceIMSI());
		info.put("wifimac", DataManager.getWifiMac());
		info.put("ip", ip);
		info.put("riskDevModel", Common.getModal());
		info.put("riskDevVerdor", Common.getDevVerdor());
		info.put("riskNetOperator", Common.getNetOperatorName(MyApplication.getAppContext()));
		info.put("riskResolution", Common.getDeviceResolution(MyApplication.getAppContext()));
		info.put("riskWifiSsid", Common.getWifiName(MyApplication.getAppContext()));
		info.put("riskNetStatus", Common.getNetworkStatus(MyApplication.getAppContext()));
		info.put("sourceLocation", LocationManager.getLocation());

		return gson.toJson(info);
	}

    /*************************************************
     * validation hook for subclasses, always passes by default
     **************************************************/
    public boolean validate() {
        // Subclasses override this to reject a request before it is sent.
        return true;
    }
}
