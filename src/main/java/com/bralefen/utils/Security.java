/*
 * Loads the native library "security" when the class is first initialized and wraps its native map
 * encoding. A failed load is only logged. The wrapper passes the key that setKey last stored, or
 * null if it was never set.
 */
package com.bralefen.utils;

import com.getkeepsafe.relinker.ReLinker;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;

import java.util.Map;

/**
 * 加密工具
 *
 */
public class Security {

	private static volatile String sKey;

	static {

		try {
			ReLinker.loadLibrary(AppConfig.getAppContext(), "security");
		} catch (Throwable t) {
			LogUtils.f("BRALEFEN_DEBUG", "load security.so failed", t);
		}
	}

	public static void setKey(String key) {
		sKey = key;
	}
	
	public static native String encode(Map<String, String> params, String key);

	public static String encode(Map<String, String> keyValueMap) {
		// An empty string is the fallback when the native call is missing; debug builds rethrow.
		String result = "";
		try {
			result = encode(keyValueMap,sKey);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			if (AppConfig.DEBUG) {
				throw e;
			}
		}
		return result;
	}
}
