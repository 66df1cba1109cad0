/*
 * Encrypts and decrypts with triple DES in ECB mode with PKCS5 padding, creating a new Cipher on
 * each call. ECB uses no IV, so the same input and key always give the same output.
 */
package com.chinaums.pppay.encrypt;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES ECB PKCS5Padding 加解密
 */
public class DesEdeUtil {

	public static byte[] desEdeEncrypt(byte[] src, byte[] key) throws Exception {
		return desEde(Cipher.ENCRYPT_MODE, src, key);
	}

	public static byte[] desEdeEcbDecrypt(byte[] src, byte[] key) throws Exception {
		return desEde(Cipher.DECRYPT_MODE, src, key);
	}

	private static byte[] desEde(int mode, byte[] src, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "DESede"));
		return cipher.doFinal(src);
	}
}
