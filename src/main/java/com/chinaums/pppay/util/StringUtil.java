package com.chinaums.pppay.util;

/**
 * 字符串定长工具
 */
public class StringUtil {

	/**
	 * Pads with '0' (mode 0: on the left, 1: on the right) or cuts to length.
	 */
	public static String stringToCustomLengthWithZero(String str, int length, int mode) {
		return stringToCustomLengthWithChar(str, length, mode, '0');
	}

	/**
	 * Pads with c (mode 0: on the left, 1: on the right) or keeps the first length characters.
	 * null counts as "".
	 */
	public static String stringToCustomLengthWithChar(String str, int length, int mode, char c) {
		StringBuilder sb = new StringBuilder(str == null ? "" : str);
		if (sb.length() > length) {
			return sb.substring(0, length);
		}
		while (sb.length() < length) {
			if (mode == 0) {
				sb.insert(0, c);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
