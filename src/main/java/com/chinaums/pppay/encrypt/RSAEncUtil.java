/*
 * Encrypts with an RSA public key and PKCS#1 v1.5 padding through Spongy Castle. Inputs of up to
 * 100 bytes are encrypted in one block. Larger inputs are split into 100-byte chunks, and each
 * chunk is encrypted separately before the results are concatenated.
 */
package com.chinaums.pppay.encrypt;

import java.math.BigInteger;

import org.spongycastle.crypto.AsymmetricBlockCipher;
import org.spongycastle.crypto.encodings.PKCS1Encoding;
import org.spongycastle.crypto.engines.RSAEngine;
import org.spongycastle.crypto.params.RSAKeyParameters;

/**
 * RSA Encryptor
 * 
 */
public class RSAEncUtil {

	/**
	 * n and e are read as unsigned big-endian integers; any exception returns null.
	 */
	private final static byte[] encryptBlock(byte[] src, byte[] n, byte[] e){
		byte[] bOut = null;
		try{
			BigInteger k_n = new BigInteger(1,n);
			BigInteger k_e = new BigInteger(1,e);
			RSAKeyParameters rsaKeyParam = new RSAKeyParameters(false, k_n, k_e);
			AsymmetricBlockCipher pc = new PKCS1Encoding(new RSAEngine());
			pc.init(true, rsaKeyParam);
			bOut = pc.processBlock(src, 0,src.length);
		}catch(Exception e1){
		}
		return bOut;	
	}

	private final static byte[] encryptAsBlocks(byte[] src, byte[] n, byte[] e){
		byte[][] data = ByteArrayUtil.split(src);
		byte[][] encrypted = new byte[data.length][];
		for(int i=0; i<data.length; i++){
			encrypted[i] = encryptBlock(data[i], n, e);
		}
		// When all blocks succeed, the output is one modulus-length block per chunk; for example,
		// 250 bytes under a 1024-bit modulus gives 3 blocks and 384 bytes.
		byte[] result = ByteArrayUtil.concat(encrypted);
		return result;
	}

	public final static byte[] encrypt(byte[] src, byte[] n, byte[] e){
		byte[] result;
		// Exactly 100 bytes still takes the single-block path.
		if (src.length <= 100)
			result = encryptBlock(src, n, e);
		else
			result = encryptAsBlocks(src, n, e);

		return result;
	}
	
}
