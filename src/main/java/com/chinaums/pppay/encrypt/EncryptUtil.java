/*
 * Gathers Signer, MD5Util, RSAEncUtil, DesEdeUtil and Base64Encoder behind one class. Each method
 * forwards its arguments unchanged and adds no logic, so null returns, swallowed errors and thrown
 * exceptions are exactly those of the delegate.
 */
package com.chinaums.pppay.encrypt;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * 各类加密算法集合类
 * 
 */
public class EncryptUtil {
	
	public static final byte[] signFromSigner(byte[] data,PrivateKey privateKey){
		
		return Signer.sign(data, privateKey);
	}
	
	public static final boolean verifyFromSigner(byte[] data,PublicKey publicKey,byte[] sign){
		return Signer.verify(data, publicKey, sign);		
	}
	
	public static final PublicKey getPublicKeyFromSigner(byte[] n, byte[] e)
	{
		return Signer.parsePublicKey(n, e);
		
	}
	
	public static byte[] getMD5FromMD5(byte[] data){
		
		return MD5Util.md5(data);
		
	}
	
	/**
	 * This method and getMD5Str both return the uppercase hex digest from MD5Util.md5Hex.
	 */
	public static String getMD5StrFromMD5(String data){
		return MD5Util.md5Hex(data);
	}
	
	public static String getMD5Str(String data){
		return MD5Util.md5Hex(data);
	}
	
	/**
	 * Inputs over 100 bytes are encrypted in blocks; a block that fails is dropped from the
	 * output.
	 */
	public static final byte[] encryptFromRSA_BC(byte[] data,byte[] n_,byte[] e_)
	{
		return RSAEncUtil.encrypt(data, n_, e_);
	}
	
	/**
	 * Declares Exception, so DESede failures reach the caller instead of being swallowed.
	 */
	public static byte[] encryptFromDESede(byte[] src, byte[] key) throws Exception{
		
		return DesEdeUtil.desEdeEncrypt(src, key);
							
	}
	
	public static byte[] decryptFromDESede(byte[] src, byte[] key) throws Exception{
		
		return DesEdeUtil.desEdeEcbDecrypt(src, key);
							
	}
	
	public static String encodeFromBase64(byte[] data){
		return Base64Encoder.encode(data);
	}
	
	public static byte[] decodeFromBase64(String data){
		
		return Base64Encoder.decode(data);
	
	}

}
