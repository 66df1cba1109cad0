/*
 * Loads the native library "es" when the class is first initialized and wraps its string encode
 * and decode with a key kept in a shared volatile field. A failed load is only logged, so the
 * class still initializes. The one-argument wrappers pass whatever key setKey last stored, or null
 * if it was never called.
 */
package com.bralefen.utils;

import com.getkeepsafe.relinker.ReLinker;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;

public class EsUtils {

	private static volatile String sKey;

	static {
		
		try {
			ReLinker.loadLibrary(AppConfig.getAppContext(), "es");
		} catch (Throwable t) {
			LogUtils.f("BRALEFEN_DEBUG", "load es.so failed", t);
		}
	}

	public static void setKey(String key) {
		sKey = key;
	}
	
	public static native String encode(String value,String key);

	public static native String decode(String esValue,String key);

	/**
	 * When the native method is missing, this returns an empty string, but in a debug build the
	 * error is rethrown instead.
	 */
	public static String encode(String value) {
		String result = "";
		try {
			result = encode(value,sKey);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			if (AppConfig.DEBUG) {
				throw e;
			}
		}
		return result;
	}

	public static String decode(String esValue) {
		// falls back to the input when the native library is unavailable
		String result = esValue;
		try {
			result = decode(esValue,sKey);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			if (AppConfig.DEBUG) {
				throw e;
			}
		}
		return result;
	}
	
}
