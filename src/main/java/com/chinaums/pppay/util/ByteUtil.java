/*
 * Concatenates byte arrays, adds and reads 4-byte length prefixes, and converts hex text or 4-byte
 * arrays. ByteBuffer's default big-endian order fixes the byte layout.
 */
package com.chinaums.pppay.util;

import java.nio.ByteBuffer;

/**
 * 报文字节工具：长度前缀为4字节大端整数
 */
public class ByteUtil {

	public static byte[] getIntegrationBytes(byte[][] data) {
		int length = 0;
		for (byte[] d : data) {
			length += d.length;
		}
		// The first pass sums the lengths, so the buffer is filled exactly: arrays of 2 and 3
		// bytes give 5 bytes.
		ByteBuffer buffer = ByteBuffer.allocate(length);
		for (byte[] d : data) {
			buffer.put(d);
		}
		return buffer.array();
	}

	public static byte[] getIntegrationBytesWithLength(byte[] data) {
		// Data of length 3 gives 00 00 00 03 followed by the three bytes.
		return ByteBuffer.allocate(4 + data.length).putInt(data.length).put(data).array();
	}

	/**
	 * Reads a 4-byte length and then that many bytes from the buffer.
	 */
	public static byte[] getDataWithLength(ByteBuffer buffer) {
		// If fewer bytes remain than the prefix says, get throws BufferUnderflowException, and the
		// length has already been consumed.
		byte[] data = new byte[buffer.getInt()];
		buffer.get(data);
		return data;
	}

	public static int bytesToInt(byte[] data) {
		// Reads the first four bytes as big-endian; fewer than four bytes throws.
		return ByteBuffer.wrap(data).getInt();
	}

	public static byte[] hexString2ByteArray(String hex) {
		// An odd-length string drops its last character; each pair is parsed as hex, so "0aFF"
		// gives 0x0A, 0xFF.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return data;
	}
}
