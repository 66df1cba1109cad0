/*
 * Performs single-DES CBC encryption and decryption without padding through the JCE, wrapping
 * every exception in a RuntimeException.
 */
package com.chinaums.pppay.encrypt;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES CBC NoPadding 加解密
 * 
 */

public class DesCbcUtil {

	/**
	 * Because there is no padding, data length must be a multiple of 8 bytes, the iv must be 8
	 * bytes and the key must give at least 8 bytes; otherwise Cipher fails and the
	 * RuntimeException carries the cause.
	 */
	public static final byte[] encryptDesCbcNoPadding(byte[] data,byte[] key,byte[] iv){				
		byte[] des = null;
		try{						
			Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
			AlgorithmParameterSpec paramSpec=new IvParameterSpec(iv);
			SecretKey secretKey=new SecretKeySpec(key,"DES");				
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, paramSpec);			
			des = cipher.doFinal(data);			
		}catch(Exception e){
			throw new RuntimeException(e);
		}
		return des;
					
	}
	
	/**
	 * Mirrors encryption; the output has the same length as the input, since no padding is
	 * removed.
	 */
	public static final byte[] decryptDesCbcNoPadding(byte[] data,byte[] key,byte[] iv){				
		byte[] siphertext = null;
		try{						
			Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
			AlgorithmParameterSpec paramSpec =new IvParameterSpec(iv);
			SecretKey secretKey=new SecretKeySpec(key,"DES");				
			cipher.init(Cipher.DECRYPT_MODE, secretKey, paramSpec);					
			siphertext = cipher.doFinal(data);	
		}catch(Exception e){
			throw new RuntimeException(e);
		}
		return siphertext;
					
	}
}
