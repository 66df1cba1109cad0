/*
 * Checked exception that keeps the server's result code; the result text becomes the message.
 */
package com.chinaums.pppay.net;

/**
 * 服务器返回的失败结果
 */
public class SystemException extends Exception {

	public final String resultCode;

	public SystemException(String resultCode, String resultInfo) {
		super(resultInfo);
		this.resultCode = resultCode;
	}
}
