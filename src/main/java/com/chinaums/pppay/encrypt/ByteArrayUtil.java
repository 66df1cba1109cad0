/*
 * Splits a byte array into 100-byte chunks and joins chunk arrays back into one; RSAEncUtil uses
 * these to encrypt data block by block.
 */
package com.chinaums.pppay.encrypt;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 数组工具类
 */
public class ByteArrayUtil {

	/**
	 * 数组分割
	 */
	public static final byte[][] split(byte[] src) {
		// Example: 250 bytes gives size 3 with chunks of 100, 100 and 50; 200 bytes gives two full
		// chunks; empty input gives zero chunks.
		int len = 100;
		int size;
		if (src.length % len == 0)
			size = src.length/len;
		else
			size = src.length/len+1;
		byte[][] data = new byte[size][];
		ByteBuffer buffer = ByteBuffer.wrap(src);
		for (int i=0; i<data.length; i++) {
			if (i == data.length - 1) {
				if (src.length % len == 0)
					len = len;
				else
					len = src.length % len;
			}
			data[i] = new byte[len];
			buffer.get(data[i]);
		}
		((Buffer) buffer).clear();
		return data;
	}

	/**
	 * 数组合并
	 */
	public static final byte[] concat(byte[][] src) {
		int length = 0;
		for (int i=0; i<src.length; i++) {
			// Null entries are skipped in both passes, so a missing chunk adds no bytes to the
			// result.
			if (src[i] != null)
				length += src[i].length;
		}
		ByteBuffer buffer = ByteBuffer.allocate(length);
		for (int i=0; i<src.length; i++) {
			if (src[i] != null)
				buffer.put(src[i]);
		}
		((Buffer) buffer).flip();
		byte[] data = buffer.array();
		((Buffer) buffer).clear();
		return data;
	}
}
