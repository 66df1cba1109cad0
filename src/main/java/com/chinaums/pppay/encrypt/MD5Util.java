/*
 * Computes MD5 digests either as raw bytes or as uppercase hex text encoded from UTF-8.
 */
package com.chinaums.pppay.encrypt;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5运算
 */
public class MD5Util {

	/**
	 * MD5运算
	 * 
	 * @param source
	 *            源数据
	 * @return 消息摘要
	 */
	public static byte[] md5(byte[] source) {
		// Stays null when MessageDigest throws, and the caller receives that null.
		byte[] buf = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			buf = md5.digest(source);

		} catch (Exception ex) {
		}
		return buf;
	}

	public static String md5Hex(String plainText) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			// Null and empty input both hash zero bytes, so they give the same digest.
			if ((plainText != null) && (!plainText.equals(""))) {
				md.update(plainText.getBytes("UTF-8"));
			}
		} catch (NoSuchAlgorithmException e) {

		} catch (UnsupportedEncodingException e) {

		}

		byte[] bt = md.digest();

		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < bt.length; i++) {
			// Each byte is masked to 0 to 255 and padded to two hex digits; for example, byte 0x0a
			// becomes "0a" and later "0A", for 32 characters in total.
			if (Integer.toHexString(0xff & bt[i]).length() == 1)
				resultSb.append("0").append(Integer.toHexString(0xff & bt[i]));
			else
				resultSb.append(Integer.toHexString(0xff & bt[i]));
		}

		return resultSb.toString().toUpperCase();
	}
}
