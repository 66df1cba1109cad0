/*
 * Signs and verifies with SHA1withRSA and builds an RSA public key from a raw modulus and
 * exponent. Every error is swallowed: sign returns null, verify returns false and parsePublicKey
 * returns null.
 */
package com.chinaums.pppay.encrypt;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;

/**
 * RSA数字签名和验证
 * 
 */
public class Signer {
	
	//进行数字签名
	public static final byte[] sign(byte[] data,PrivateKey privateKey){
		
		// Stays null if the algorithm is unavailable or the key is rejected.
		byte[] signatureByte = null;
		try{				
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(privateKey);
			signature.update(data);		
			signatureByte = signature.sign();			
		}catch(Exception e){
		}
		return signatureByte;		
	}
	
	//进行验证签名
	public static final boolean verify(byte[] data,PublicKey publicKey,byte[] signatureByte){
		
		Signature signature;
		// False covers both a mismatched signature and any failure, such as a null key, so callers
		// cannot tell the two apart.
		boolean flag = false;
		try{
			signature = Signature.getInstance("SHA1withRSA");			
			signature.initVerify(publicKey);
			signature.update(data);			
			flag =signature.verify(signatureByte);						 			
		}catch(Exception e){
		}
		return flag;
	}
	
	//通过n,e解析公钥
	public static final PublicKey parsePublicKey(byte[] n, byte[] e)
	{
		PublicKey publicKey = null;
		try	{
			// Signum 1 keeps a modulus whose top byte has its high bit set from being read as
			// negative.
			RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(new BigInteger(1, n), new BigInteger(1, e));
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			publicKey = keyFactory.generatePublic(publicKeySpec);
		}catch(Exception ex){
		}
		return publicKey;
	}
}
