/*
 * Derives two DES keys from one seed string, encrypts and decrypts message bodies with DES/CBC,
 * computes an 8-byte MAC, encrypts with an RSA public key given as hex text, and produces an
 * 8-digit time-based code. genWKey and genMKey split a single MD5 digest of the same seed, so one
 * seed yields a matching key pair. des and mac use the same IV.
 */
package com.chinaums.mpos.net;

import com.chinaums.pppay.encrypt.DesCbcUtil;
import com.chinaums.pppay.encrypt.MD5Util;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 报文安全算法：会话密钥由随机因子的MD5导出（前8字节为工作密钥，后8字节为MAC密钥），
 * 报文体用DES/CBC加密，MAC为补零后DES/CBC的末块，随机因子用前置RSA公钥加密。
 */
public class MposLib {

	/**
	 * Eight zero bytes, because Java zero-fills new arrays; it is private and nothing writes to
	 * it.
	 */
	private static final byte[] IV = new byte[8];

	/**
	 * Takes bytes 0 to 7 of the MD5 of the seed's UTF-8 bytes; genMKey takes bytes 8 to 15 of the
	 * same digest.
	 */
	public static byte[] genWKey(String seed) throws Exception {
		return Arrays.copyOfRange(MD5Util.md5(seed.getBytes("UTF-8")), 0, 8);
	}

	public static byte[] genMKey(String seed) throws Exception {
		return Arrays.copyOfRange(MD5Util.md5(seed.getBytes("UTF-8")), 8, 16);
	}

	public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		return des(Cipher.ENCRYPT_MODE, data, key);
	}

	public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
		return des(Cipher.DECRYPT_MODE, data, key);
	}

	/**
	 * Builds a new Cipher on each call, so no state carries over between calls.
	 */
	private static byte[] des(int mode, byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "DES"), new IvParameterSpec(IV));
		return cipher.doFinal(data);
	}

	/**
	 * The last 8-byte block of the zero-padded data encrypted with DES/CBC.
	 */
	public static byte[] mac(byte[] data, byte[] key) {
		// Rounds the length up to a multiple of 8 with zero bytes: 13 bytes become 16, and 16 stay
		// 16.
		byte[] padded = Arrays.copyOf(data, (data.length + 7) / 8 * 8);
		byte[] enc = DesCbcUtil.encryptDesCbcNoPadding(padded, key, IV);
		// In CBC each block is chained through the one before it, so the last block depends on
		// every input byte.
		return Arrays.copyOfRange(enc, enc.length - 8, enc.length);
	}

	/**
	 * n and e are hex; modLen is the modulus length in bits.
	 */
	public static byte[] rsa_encrypt(byte[] data, String n, String e, int modLen) throws Exception {
		// Parsed as unsigned hex; bitLength ignores leading zero digits.
		BigInteger modulus = new BigInteger(n, 16);
		if (modulus.bitLength() > modLen) {
			throw new IllegalArgumentException("modulus longer than " + modLen);
		}
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, new BigInteger(e, 16)));
		// PKCS#1 v1.5 padding adds at least 11 bytes, so data can be at most the modulus size
		// minus 11 bytes (117 for 1024 bits), or doFinal throws.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(data);
	}

	/**
	 * A time-based code: MD5 of the seed and the number of step-second periods since the epoch,
	 * cut to 8 decimal digits.
	 */
	public static String generateKey(String seed, long currentSeconds, long step) throws Exception {
		// Integer division maps a whole window to one period: with step 30, seconds 60 to 89 all
		// give period 2. A step of zero throws ArithmeticException.
		byte[] md5 = MD5Util.md5((seed + (currentSeconds / step)).getBytes("UTF-8"));
		// Reads the first four digest bytes as a big-endian int and clears the sign bit, giving 0
		// to 2147483647.
		int code = ByteBuffer.wrap(md5).getInt() & 0x7fffffff;
		// Keeps the low eight decimal digits and pads on the left with zeros, so 42 gives
		// "00000042".
		return String.format("%08d", code % 100000000);
	}
}
