package com.chinaums.pppay.encrypt;

import java.util.Base64;

/**
 * Base64编解码
 */
public class Base64Encoder {

	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	/**
	 * Padding is optional; extra '=' (as in "AQAB=") and line breaks are ignored.
	 */
	public static byte[] decode(String data) {
		return Base64.getDecoder().decode(data.replaceAll("[=\\s]", ""));
	}
}
